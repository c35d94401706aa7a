/*
 * Draws its picture through a matrix made of two parts: baseMatrix fits and centres the picture in
 * the view, and suppMatrix holds the user's zoom and pan. applyMatrix multiplies the two into
 * drawMatrix after every change. A pinch detector and a gesture detector both edit suppMatrix.
 * setImageUri either shows a file directly or fetches a web picture on a worker thread, with the
 * bitmap and progress handed back through a main-thread handler.
 */
package com.dormelin.weeye.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dormelin.weeye.util.FileUtil;
import com.fenrofen.sdk.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows an alarm picture that can be pinched, dragged and double-tapped to zoom. A web picture is
 * downloaded into the alarm picture folder (named after the last part of its address, which is
 * also how it is found again to share it); progress 0..100 goes to the download listener.
 */
public class PhotoView extends AppCompatImageView {

    private static final String TAG = "PhotoView";
    /**
     * Zoom bounds are relative to the fitted size: 1x shows the whole picture in the view, and 4x
     * is the furthest a pinch can reach.
     */
    private static final float MAX_SCALE = 4f;

    public interface ImageDownloadListener {
        void onProgress(int process);
    }

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private ImageDownloadListener downloadListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with setImageMatrix; every other scale type
        // ignores the image matrix.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Example: at 3x, a factor of 1.5 would reach 4.5x, so the factor becomes 4/3 and
                // lands on 4x. At 1.2x, a factor of 0.5 becomes 1/1.2 and lands on 1x.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1f) {
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles the zoom: when zoomed in, it goes back to the fitted size;
                // otherwise it zooms to 2x about the tapped point, which stays under MAX_SCALE.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    public void setImageDownloadListener(ImageDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * A local path is shown at once; a web address is downloaded first unless already kept.
     */
    public void setImageUri(final String uri) {
        if (uri == null || uri.isEmpty()) {
            return;
        }
        if (!uri.startsWith("http")) {
            showFile(new File(uri.startsWith("file://") ? uri.substring(7) : uri));
            return;
        }
        // The file name is the text after the last slash, so an address ending in /123.jpg is kept
        // as 123.jpg. Two addresses ending in the same name therefore share one file.
        final File target = new File(FileUtil.getAlertImageCacheDir(getContext()), uri.substring(uri.lastIndexOf("/")));
        // A non-empty file counts as complete because downloads are written to a .part file and
        // renamed only once they finish.
        if (target.exists() && target.length() > 0) {
            showFile(target);
            report(100);
            return;
        }
        // On failure, nothing is shown and no progress 100 is sent. showFile is posted to the main
        // thread because setImageBitmap must run there.
        new Thread(() -> {
            if (download(uri, target)) {
                mainHandler.post(() -> showFile(target));
                report(100);
            }
        }, TAG).start();
    }

    private boolean download(String address, File target) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            long total = conn.getContentLength();
            File part = new File(target.getPath() + ".part");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                int last = -1;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Progress is capped at 99, so 100 always means the file has been renamed
                        // and shown. For example, 5000 of 20000 bytes gives 25, and a report is
                        // posted only when the percentage changes.
                        int p = (int) Math.min(99, done * 100 / total);
                        if (p != last) {
                            last = p;
                            report(p);
                        }
                    }
                }
            }
            return part.renameTo(target);
        } catch (IOException e) {
            Logger.e(TAG, "download " + address + ": " + e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void report(final int process) {
        mainHandler.post(() -> {
            if (downloadListener != null) {
                downloadListener.onProgress(process);
            }
        });
    }

    private void showFile(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // suppMatrix can still be null here: the superclass constructor can call setImageDrawable,
        // for example for a src attribute, before this class's field initialisers run.
        if (suppMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Fit-centre example: a 400x300 picture in an 800x800 view gets scale min(2, 2.67) = 2,
     * becoming 800x600, and then moves down (800-600)/2 = 100 to be centred.
     */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        baseMatrix.reset();
        // Without a laid-out size, or without a drawable that has an intrinsic size, the base
        // matrix stays identity.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        float scale = Math.min((float) vw / d.getIntrinsicWidth(), (float) vh / d.getIntrinsicHeight());
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((vw - d.getIntrinsicWidth() * scale) / 2f, (vh - d.getIntrinsicHeight() * scale) / 2f);
        applyMatrix();
    }

    /**
     * Only the X scale is read. It equals the zoom because suppMatrix is only ever scaled equally
     * on both axes, translated or reset.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, the parent is told not to intercept, so a scrolling parent cannot take
        // the drag; at fitted size it may.
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        return true;
    }
}
