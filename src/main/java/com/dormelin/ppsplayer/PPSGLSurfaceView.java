/*
 * An OpenGL ES 2.0 view that draws video through an inner renderer with two paths: hard-decode
 * mode draws through PPSProgram, whose SurfaceTexture and a Surface wrapping it are created at
 * construction; soft-decode mode uploads Y, U and V planes kept in direct ByteBuffers through
 * GLProgram. The view passes video size, snapshot requests and clearing on to the renderer. A
 * snapshot is only armed by takephoto. It is taken during the next hard-decode draw on the GL
 * thread, which writes a JPEG and reports to the listener. Renderer methods that touch the planes,
 * mode or transforms lock the renderer, so updates from other threads cannot interleave with a
 * draw.
 */
package com.dormelin.ppsplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PPSGLSurfaceView extends GLSurfaceView {

    PPSRenderer renderer;

    /**
     * The screen sizes are seeded by the sized constructor and overwritten by onSurfaceChanged;
     * the snapshot and soft-decode draw read them.
     */
    public int screenWidth, screenHeight, videoWidth, videoHeight;
    /**
     * Created lazily once by getSurfaceTexture; surface wraps this same texture.
     */
    public SurfaceTexture texture = null;
    public Surface surface = null;
    boolean playing;

    @Deprecated
    public PPSGLSurfaceView(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    @Deprecated
    public PPSGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The screen sizes given here are pushed into the program before a GL surface exists;
     * onSurfaceChanged later replaces them with the real view size.
     */
    public PPSGLSurfaceView(Context context, int width, int height) {
        super(context);
        init(context);
        screenWidth = width;
        screenHeight = height;
        renderer.program.screenHeight = height;
        renderer.program.screenWidth = width;
        playing = false;
    }

    /**
     * The renderer must exist before getSurfaceTexture, which reads renderer.program; the client
     * version must be set before setRenderer.
     */
    private void init(Context context) {
        setEGLContextClientVersion(2);
        renderer = new PPSRenderer();
        setRenderer(renderer);
        playing = false;
        getSurfaceTexture();
    }

    /**
     * Creates the texture and its Surface on the first call only, then returns the same instance.
     */
    public SurfaceTexture getSurfaceTexture() {
        if (null == texture) {
            texture = renderer.program.createSurfaceTexture();
            surface = new Surface(texture);
        }
        return texture;
    }

    /**
     * Frees both programs' GL resources and drops the renderer; clearblack checks for null
     * afterwards.
     */
    void stopRendering() {
        renderer.release();
        renderer = null;
    }

    /**
     * Only stores the width; plane buffers are resized by update(int,int), which compares against
     * this same renderer field.
     */
    void setVideoWidth(int width) {
        videoWidth = width;
        renderer.videoWidth = width;
    }

    void setVideoHeight(int height) {
        videoHeight = height;
        renderer.videoHeight = height;
    }

    /**
     * Only arms the request; the capture happens on the GL thread during the next hard-decode
     * draw.
     */
    void takephoto(String filepath, CameraPlayerListener listener) {
        renderer.takephoto(filepath, listener);
    }

    public PPSRenderer getGLFrameRenderer() {
        return renderer;
    }

    public void clearblack() {
        if (null != renderer)
            renderer.clearblack();
    }

    class PPSRenderer implements Renderer {

        private static final String TAG = "PPSRenderer";
        private CameraPlayerListener cameraPlayerListener;

        // 视频宽
        public int videoWidth;
        // 视频高
        public int videoHeight;

        private PPSProgram program = new PPSProgram();
        private GLProgram prog = new GLProgram();


        public ByteBuffer y;
        public ByteBuffer u;
        public ByteBuffer v;

        public int HARD_DECODE_MODE = 0;
        public int SOFT_DECODE_MODE = 1;
        /**
         * Starts in hard-decode mode; switchmode changes it.
         */
        public int decode_mode = HARD_DECODE_MODE;

        boolean isTakePicture = false;
        public String filepath = null;

        private int changeVideo = 0;

        /**
         * switchmode with the current mode does nothing, so this only seeds 1280x720 plane buffers
         * unless that size is already set.
         */
        public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
            switchmode(decode_mode);
            update(1280, 720);
        }

        /**
         * Keeps the program and the outer view's sizes in step with the surface.
         */
        public void onSurfaceChanged(GL10 glUnused, int width, int height) {

            GLES20.glViewport(0, 0, width, height);

            program.screenWidth = width;
            program.screenHeight = height;

            screenHeight = height;
            screenWidth = width;
        }

        /**
         * Locked so plane updates and mode switches from other threads do not change state
         * mid-draw.
         */
        public synchronized void onDrawFrame(GL10 glUnused) {

            if (decode_mode == HARD_DECODE_MODE) {
                // A non-positive program id means it was deleted or never built, so it is rebuilt
                // before drawing.
                if (program.program <= 0) {
                    program.glDeleteProgram();
                    program.initTexture();
                }

                program.draw();

                // Runs after draw so the capture reads the frame just rendered.
                snapshot(glUnused);

            } else if (decode_mode == SOFT_DECODE_MODE) {
                // After a switch to soft mode, the program is built here and the planes are seeded
                // with a black frame: Y 0 and U/V 0x80. For 1280x720, size is 921600 and each
                // chroma plane holds 230400 bytes (4:2:0).
                if (!prog.isProgramBuilt()) {
                    prog.buildProgram();
                    int size = videoWidth * videoHeight;
                    int q = size / 4;
                    byte[] y = new byte[size];
                    byte[] u = new byte[q];
                    byte[] v = new byte[q];
                    for (int i = 0; i < q; i++) {
                        u[i] = (byte) 0x80;
                        v[i] = (byte) 0x80;
                    }
                    for (int i = 0; i < size; i++) {
                        y[i] = 0;
                    }
                    update(y, u, v);
                }

                if (null != y) {
                    try {
                        int TEMY = 0;
                        int TEMU = 0;
                        int TEMV = 0;
                        // update(byte[]) advanced the buffer positions by its puts, so they are
                        // rewound before upload.
                        y.position(TEMY);
                        u.position(TEMU);
                        v.position(TEMV);
                        // With a zero video size the planes are empty and nothing is drawn.
                        if (y.array().length == 0 || u.array().length == 0 || v.array().length == 0) {
                            return;
                        } else {
                            prog.buildTextures(y, u, v, videoWidth, videoHeight);

                            // The viewport is reset each frame to the full view size.
                            glUnused.glViewport(0, 0, screenWidth, screenHeight);

                            prog.drawFrame();
                        }
                    } catch (IndexOutOfBoundsException e) {

                    }
                }

            }

        }

        /**
         * Sets the clear colour and refills the planes with black. The refill only lands in soft
         * mode, since update(byte[]) copies only then. It is skipped while the video size is
         * unknown.
         */
        public void clearblack() {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            if (videoHeight > 0 && videoWidth > 0) {
                int size = videoWidth * videoHeight;
                int q = size / 4;
                synchronized (this) {
                    byte[] y = new byte[size];
                    byte[] u = new byte[q];
                    byte[] v = new byte[q];
                    for (int i = 0; i < q; i++) {
                        u[i] = (byte) 0x80;
                        v[i] = (byte) 0x80;
                    }
                    for (int i = 0; i < size; i++) {
                        y[i] = 0;
                    }
                    update(y, u, v);
                }
            }
        }

        void snapshot(GL10 gl) {

            // The flag is cleared on success, when compress returns false, or on an exception.
            if (isTakePicture && (decode_mode == HARD_DECODE_MODE)) {
                // Reads the whole view from its origin at the current screen size.
                Bitmap bitmap = program.createBitmapFromGLSurface(0, 0, screenWidth, screenHeight, gl);
                FileOutputStream out = null;
                File file = new File(filepath);
                try {
                    out = new FileOutputStream(file);
                    // JPEG at quality 100. The listener gets the file path on success. The finally
                    // block closes out again, which has no effect on a FileOutputStream that is
                    // already closed.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        out.flush();
                        out.close();
                        cameraPlayerListener.PPSuccessHandler(filepath);
                        isTakePicture = false;
                    } else {
                        cameraPlayerListener.PPFailureError("snapshot failed");
                        isTakePicture = false;
                    }
                } catch (FileNotFoundException e) {
                    cameraPlayerListener.PPFailureError(e.toString());
                    isTakePicture = false;
                } catch (IOException e) {
                    cameraPlayerListener.PPFailureError(e.toString());
                    isTakePicture = false;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }

            }
        }

        /**
         * No-op when the mode is unchanged. Switching to hard deletes both programs and rebuilds
         * the hard texture at once. Switching to soft deletes both and leaves the soft program to
         * be rebuilt lazily by onDrawFrame.
         */
        public synchronized void switchmode(int mode) {
            if (mode != decode_mode) {
                if (mode == HARD_DECODE_MODE) {
                    decode_mode = HARD_DECODE_MODE;
                    prog.glDeleteProgram();
                    program.glDeleteProgram();
                    program.initTexture();
                } else if (mode == SOFT_DECODE_MODE) {
                    decode_mode = SOFT_DECODE_MODE;
                    program.glDeleteProgram();
                    prog.glDeleteProgram();
                }

            }
        }

        /**
         * A later call replaces the path and listener of a request that has not yet been taken.
         */
        void takephoto(String filepath, CameraPlayerListener listener) {
            this.filepath = filepath;
            isTakePicture = true;
            cameraPlayerListener = listener;
        }

        void release() {
            program.release();
            prog.glDeleteProgram();
        }

        /**
         * Sends the gesture to whichever program is active and returns its int result; move3 below
         * does the same.
         */
        public synchronized int zoom3(float scale, float midx, float midy) {
            if (decode_mode == HARD_DECODE_MODE) {
                return program.zoom3(scale, midx, midy);
            } else {
                return prog.zoom2(scale, midx, midy);
            }
        }

        public synchronized int move3(float mtx, float mty, float midx, float midy) {
            if (decode_mode == HARD_DECODE_MODE) {
                return program.move3(mtx, mty, midx, midy);
            } else {
                return prog.move2(mtx, mty, midx, midy);
            }
        }

        /**
         * Example: 1920x1080 gives a Y buffer of 2073600 bytes and U/V buffers of 518400 each. On
         * OutOfMemoryError the planes are dropped and the size reset to 0, so the soft-decode draw
         * is skipped and any later positive size retries the allocation.
         */
        public synchronized void update(int width, int height) {

            try {
                // The buffers are reallocated only when width and height are both positive and
                // either differs from the current size.
                if (width > 0 && height > 0 && (width != videoWidth || height != videoHeight)) {
                    videoWidth = width;
                    videoHeight = height;
                    int yarraySize = videoWidth * videoHeight;
                    int uvarraySize = yarraySize / 4;
                    // The old buffers are released before the new ones are allocated.
                    y = null;
                    u = null;
                    v = null;
                    y = ByteBuffer.allocateDirect(yarraySize);
                    u = ByteBuffer.allocateDirect(uvarraySize);
                    v = ByteBuffer.allocateDirect(uvarraySize);
                    // These locals shadow the fields; they hold the black frame that
                    // update(byte[]) copies into the new buffers.
                    byte[] y = new byte[yarraySize];
                    byte[] u = new byte[uvarraySize];
                    byte[] v = new byte[uvarraySize];
                    for (int i = 0; i < uvarraySize; i++) {
                        u[i] = (byte) 0x80;
                        v[i] = (byte) 0x80;
                    }
                    for (int i = 0; i < yarraySize; i++) {
                        y[i] = 0;
                    }
                    update(y, u, v);
                }
            } catch (OutOfMemoryError e) {
                y = null;
                u = null;
                v = null;
                videoWidth = 0;
                videoHeight = 0;
            }
        }

        /**
         * Copies only in soft mode once the buffers exist. clear resets position to 0 and limit to
         * capacity. A plane longer than its buffer makes put throw BufferOverflowException.
         */
        public void update(byte[] y, byte[] u, byte[] v) {
            if (decode_mode == SOFT_DECODE_MODE && this.y != null) {
                synchronized (this) {
                    this.y.clear();
                    this.u.clear();
                    this.v.clear();
                    this.y.put(y, 0, y.length);
                    this.u.put(u, 0, u.length);
                    this.v.put(v, 0, v.length);
                }

            }
        }
    }
}
