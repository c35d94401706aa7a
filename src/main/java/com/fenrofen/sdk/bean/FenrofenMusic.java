package com.fenrofen.sdk.bean;

/**
 * Holds one music item: id, name, format and URL strings, plus a download percentage and a playing
 * flag. All six fields have setters. musicFormat has no getter here, and the playing flag is read
 * through isIs_playing. Values are stored as given, so this class does not keep download_percent
 * within 0 to 100.
 */
public class FenrofenMusic {
    private String musicID;
    private int download_percent;
    private boolean is_playing;
    private String musicName;
    private String musicFormat;
    private String musicUrl;

    public void setMusicID(String musicID) {
        this.musicID = musicID;
    }

    public void setDownload_percent(int download_percent) {
        this.download_percent = download_percent;
    }

    public void setIs_playing(boolean is_playing) {
        this.is_playing = is_playing;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicFormat(String musicFormat) {
        this.musicFormat = musicFormat;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getMusicID() {
        return musicID;
    }

    public int getDownload_percent() {
        return download_percent;
    }

    public boolean isIs_playing() {
        return is_playing;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }
}
