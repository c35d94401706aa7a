/*
 * Shows hard-decoded video. A decoder writes into the SurfaceTexture, and draw latches the newest
 * frame into an external OES texture and renders it on GLProgram's quad and vertex shader.
 * createSurfaceTexture may run before any GL context exists, and initTexture then builds the
 * program and attaches the texture on the GL thread. glDeleteProgram detaches it again without
 * releasing it, and release frees it. Zoom and pan work as in GLProgram but measure against the
 * public screenWidth and screenHeight, which callers set. scale and offsets are shared with draw
 * under the object lock.
 */
package com.dormelin.ppsplayer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the hard decode mode: a decoder renders into the SurfaceTexture, which this program
 * shows through an external OES texture, with zoom and pan.
 */
public class PPSProgram {

    /**
     * Frames from a SurfaceTexture can only be sampled through samplerExternalOES, which needs
     * this extension line first.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES s_texture;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(s_texture, tc);\n"
                    + "}\n";

    /**
     * The touch math guards these sizes with Math.max(1, ...), so a zero size does not divide by
     * zero.
     */
    public int screenWidth, screenHeight;
    public int program = 0;

    private SurfaceTexture surfaceTexture;
    private final int[] textureId = new int[1];
    /**
     * Tracks whether the SurfaceTexture is bound to a context, so draw and glDeleteProgram touch
     * it only while it is bound.
     */
    private boolean attached = false;
    private int positionHandle, coordHandle, scaleHandle, offsetHandle;
    private final FloatBuffer vertexBuffer = GLProgram.floatBuffer(GLProgram.VERTICES);
    private final FloatBuffer coordBuffer = GLProgram.floatBuffer(GLProgram.COORDS);

    private float scale = 1f, offsetX = 0f, offsetY = 0f;

    /**
     * Runs before any GL context exists, so the texture starts detached and is attached in
     * initTexture on the GL thread.
     */
    public SurfaceTexture createSurfaceTexture() {
        // Later calls return the same instance, so the decoder's output surface can outlive GL
        // context rebuilds.
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(false);
        }
        return surfaceTexture;
    }

    public void initTexture() {
        program = GLProgram.createProgram(GLProgram.VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
        scaleHandle = GLES20.glGetUniformLocation(program, "u_scale");
        offsetHandle = GLES20.glGetUniformLocation(program, "u_offset");
        GLES20.glGenTextures(1, textureId, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // If no SurfaceTexture exists yet, the texture stays unattached, and draw then renders
        // without updating the image.
        if (surfaceTexture != null && !attached) {
            surfaceTexture.attachToGLContext(textureId[0]);
            attached = true;
        }
    }

    public void draw() {
        if (program <= 0) return;
        if (attached) {
            // This must run on the thread owning the attached context; it latches the most recent
            // decoded frame.
            surfaceTexture.updateTexImage();
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 8, coordBuffer);
        GLES20.glEnableVertexAttribArray(coordHandle);
        synchronized (this) {
            GLES20.glUniform2f(scaleHandle, scale, scale);
            GLES20.glUniform2f(offsetHandle, offsetX, offsetY);
        }
        // Unit 0 matches the sampler's default value of 0, so no glUniform1i call is needed.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId[0]);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
    }

    public void glDeleteProgram() {
        if (program > 0) {
            GLES20.glDeleteProgram(program);
        }
        program = 0;
        // Detaching lets a later initTexture attach the same SurfaceTexture to a new context and
        // texture name.
        if (attached) {
            surfaceTexture.detachFromGLContext();
            attached = false;
            GLES20.glDeleteTextures(1, textureId, 0);
        }
    }

    /**
     * Reads the drawn frame; GL rows run bottom-up and RGBA, so they are flipped and swapped.
     */
    public Bitmap createBitmapFromGLSurface(int x, int y, int w, int h, GL10 gl) {
        // GL rows start at the bottom, so with h = 3 source row 0 becomes row 2. Within each pixel
        // the low and third bytes swap: 0xFF0000FF becomes 0xFFFF0000, with alpha and green
        // unchanged.
        int[] pixels = new int[w * h];
        int[] flipped = new int[w * h];
        IntBuffer buffer = IntBuffer.wrap(pixels);
        buffer.position(0);
        // (x, y) are window coordinates measured from the lower-left corner.
        gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
        for (int row = 0; row < h; row++) {
            int src = row * w;
            int dst = (h - row - 1) * w;
            for (int col = 0; col < w; col++) {
                int p = pixels[src + col];
                flipped[dst + col] = (p & 0xff00ff00) | ((p << 16) & 0x00ff0000) | ((p >> 16) & 0xff);
            }
        }
        return Bitmap.createBitmap(flipped, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Frees the SurfaceTexture's buffers; the GL program and texture are freed separately by
     * glDeleteProgram on the GL thread.
     */
    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
    }

    /**
     * Same anchoring as GLProgram.zoom2. With screenWidth 800, a touch at x = 200 gives mx = -0.5,
     * so zooming from 1 to 2 sets offsetX = -0.5 + 0.5 * 2 = 0.5.
     */
    public synchronized int zoom3(float newScale, float midx, float midy) {
        if (newScale < 1f) newScale = 1f;
        float mx = 2f * midx / Math.max(1, screenWidth) - 1f;
        float my = 1f - 2f * midy / Math.max(1, screenHeight);
        offsetX = mx - (mx - offsetX) * newScale / scale;
        offsetY = my - (my - offsetY) * newScale / scale;
        scale = newScale;
        clamp();
        return 0;
    }

    /**
     * Pixels convert to clip units by 2 / screenWidth, with screen y inverted, as in
     * GLProgram.move2.
     */
    public synchronized int move3(float mtx, float mty, float midx, float midy) {
        offsetX += 2f * mtx / Math.max(1, screenWidth);
        offsetY -= 2f * mty / Math.max(1, screenHeight);
        clamp();
        return 0;
    }

    /**
     * Keeps |offset| ≤ scale - 1 so the quad still covers the whole view, for example ±0.5 at
     * scale 1.5.
     */
    private void clamp() {
        float limit = scale - 1f;
        offsetX = Math.max(-limit, Math.min(limit, offsetX));
        offsetY = Math.max(-limit, Math.min(limit, offsetY));
    }
}
