// Stand-in for lib_zxing's CameraManager, and for the phone's camera behind it: its frames are the
// picture whose file a run or a test names in the system property "phone.camera.picture".
package com.uuzuche.lib_zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public final class CameraManager {
    public static final String PICTURE_PROPERTY = "phone.camera.picture";
    private static CameraManager cameraManager;

    /** true: the whole frame is scanned; false: only the square scan box in its middle. */
    public boolean isFullScreen = true;
    private Bitmap picture;

    public static synchronized CameraManager get() {
        if (cameraManager == null) cameraManager = new CameraManager();
        return cameraManager;
    }

    public void openDriver() throws IOException {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null) throw new IOException("No camera on this device");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) throw new IOException("Camera gives no picture: " + path);
        picture = bitmap;
    }

    public void closeDriver() {
        picture = null;
    }

    /** The current preview frame, cut to the scan box unless full screen; null when closed. */
    public Bitmap getFrame() {
        if (picture == null || isFullScreen) return picture;
        int side = Math.min(picture.getWidth(), picture.getHeight());
        return Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
    }
}
