// Stand-in for the vendor audio library's file helper (com.vc.audio).
package com.vc.audio;

import java.io.File;

public class deletefile {

    public deletefile() {
    }

    public boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private boolean delete(File file) {
        if (!file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
