// Stand-in for TakePhoto's TImage: one picked photo, with its compressed copy when there is one.
package com.jph.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private final String originalPath;
    private String compressPath;

    private TImage(String path) {
        this.originalPath = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The compressed file when compression ran, else the original. */
    public String getPath() {
        return compressPath != null ? compressPath : originalPath;
    }
}
