/*
 * Serializable pair of a display name and a stream id, both kept as strings; nothing here parses
 * the stream id or checks either value.
 */
package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * A video quality the camera offers and its stream id.
 */
public class VideoTypeInfo implements Serializable {
    private String videoTypeName;
    private String streamId;

    public String getVideoTypeName() {
        return videoTypeName;
    }


    public void setVideoTypeName(String videoTypeName) {
        this.videoTypeName = videoTypeName;
    }

    public String getStreamId() {
        return streamId;
    }


    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
