/*
 * Renders decoded I420 frames with OpenGL ES 2.0. The Y, U and V planes go into three luminance
 * textures, and the fragment shader converts them to RGB on a full-screen quad. Calls must come in
 * order on the GL thread: buildProgram, then buildTextures and drawFrame once per frame, then
 * glDeleteProgram, after which buildProgram must run again. zoom2 and move2 may run on another
 * thread. They change scale and offsets under the object lock, and drawFrame reads those values
 * under the same lock. The vertex shader, quad arrays, floatBuffer and createProgram are reused by
 * PPSProgram.
 */
package com.dormelin.ppsplayer;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws I420 frames (three luminance textures) for the soft decode mode, with zoom and pan.
 */
public class GLProgram {

    /**
     * Zoom and pan move the quad in clip space, scaled first and then shifted, while texture
     * coordinates pass through unchanged. A scale of 2 therefore shows the middle half of the
     * picture across the whole view.
     */
    static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n"
                    + "attribute vec2 a_texCoord;\n"
                    + "uniform vec2 u_scale;\n"
                    + "uniform vec2 u_offset;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  gl_Position = vec4(vPosition.xy * u_scale + u_offset, 0.0, 1.0);\n"
                    + "  tc = a_texCoord;\n"
                    + "}\n";

    /**
     * U and V are centred by subtracting 0.5 before mixing. A sample with y, u and v all 0.5 gives
     * gray (0.5, 0.5, 0.5), and raising v to 1.0 adds 0.70 to red and takes 0.36 from green.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_y;\n"
                    + "uniform sampler2D tex_u;\n"
                    + "uniform sampler2D tex_v;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  float y = texture2D(tex_y, tc).r;\n"
                    + "  float u = texture2D(tex_u, tc).r - 0.5;\n"
                    + "  float v = texture2D(tex_v, tc).r - 0.5;\n"
                    + "  gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.770 * u, 1.0);\n"
                    + "}\n";

    /**
     * Triangle-strip order: bottom-left, bottom-right, top-left, top-right, covering clip space
     * from -1 to 1.
     */
    static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * The bottom vertices take t = 1, so the first uploaded row, which is the top of the image,
     * appears at the top of the screen.
     */
    static final float[] COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private int program = 0;
    private int positionHandle, coordHandle, scaleHandle, offsetHandle;
    private final int[] textures = new int[3];
    /**
     * The -1 sentinel makes the first buildTextures call allocate storage with glTexImage2D.
     */
    private int texWidth = -1, texHeight = -1;
    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer coordBuffer = floatBuffer(COORDS);

    private float scale = 1f, offsetX = 0f, offsetY = 0f;
    private int viewWidth = 1, viewHeight = 1;

    public boolean isProgramBuilt() {
        return program > 0;
    }

    public void buildProgram() {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
        scaleHandle = GLES20.glGetUniformLocation(program, "u_scale");
        offsetHandle = GLES20.glGetUniformLocation(program, "u_offset");
        // Resetting the size forces fresh allocation for these new texture names on the next
        // frame.
        GLES20.glGenTextures(3, textures, 0);
        texWidth = -1;
        texHeight = -1;
    }

    /**
     * The chroma planes are half size in both directions. For example, 640x480 uploads Y at
     * 640x480 and U and V at 320x240, while an odd width of 641 gives chroma width 320.
     */
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        if (program <= 0) return;
        boolean resized = width != texWidth || height != texHeight;
        texWidth = width;
        texHeight = height;
        upload(0, y, width, height, resized);
        upload(1, u, width / 2, height / 2, resized);
        upload(2, v, width / 2, height / 2, resized);
    }

    private void upload(int index, ByteBuffer data, int w, int h, boolean resized) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
        // An alignment of 1 lets rows of any byte width, such as a 150-wide chroma plane, be read
        // without the default 4-byte padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        if (resized) {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Clamp-to-edge and non-mipmap filters keep non-power-of-two textures complete in
            // OpenGL ES 2.0.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
        } else {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, w, h,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
        }
    }

    public void drawFrame() {
        if (program <= 0) return;
        // The viewport is read every frame, and zero sizes are ignored, so the zoom math keeps the
        // last valid size.
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        if (viewport[2] > 0 && viewport[3] > 0) {
            viewWidth = viewport[2];
            viewHeight = viewport[3];
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 8, coordBuffer);
        GLES20.glEnableVertexAttribArray(coordHandle);
        // Locking here pairs with zoom2 and move2, so the scale and offsets always come from one
        // finished update.
        synchronized (this) {
            GLES20.glUniform2f(scaleHandle, scale, scale);
            GLES20.glUniform2f(offsetHandle, offsetX, offsetY);
        }
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
        }
        // Sampler units match the texture units bound in the loop above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex_y"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex_u"), 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex_v"), 2);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
    }

    public void glDeleteProgram() {
        if (program > 0) {
            GLES20.glDeleteTextures(3, textures, 0);
            GLES20.glDeleteProgram(program);
        }
        program = 0;
    }

    /**
     * Scales about the screen point (midx, midy), keeping that point in place. Returns 0.
     */
    public synchronized int zoom2(float newScale, float midx, float midy) {
        // Scales below 1 are raised to 1, so zooming out stops at the full view. With a 1000x1000
        // view, a touch at (750, 500) gives mx = 0.5. Going from scale 1 to 2 with offset 0 sets
        // offsetX = 0.5 - 0.5 * 2 = -0.5. That quad point then lands at 0.5 * 2 - 0.5 = 0.5, still
        // under the finger.
        if (newScale < 1f) newScale = 1f;
        float mx = 2f * midx / viewWidth - 1f;
        // Screen y grows downward and clip y grows upward, hence the flip.
        float my = 1f - 2f * midy / viewHeight;
        offsetX = mx - (mx - offsetX) * newScale / scale;
        offsetY = my - (my - offsetY) * newScale / scale;
        scale = newScale;
        clamp();
        return 0;
    }

    /**
     * Pans by (mtx, mty) screen pixels while zoomed. Returns 0.
     */
    public synchronized int move2(float mtx, float mty, float midx, float midy) {
        // One pixel is 2 / viewWidth clip units. With a 1000-pixel view, a 100-pixel drag shifts
        // the offset by 0.2.
        offsetX += 2f * mtx / viewWidth;
        offsetY -= 2f * mty / viewHeight;
        clamp();
        return 0;
    }

    /**
     * The quad spans offset ± scale. Keeping |offset| ≤ scale - 1 leaves its edges at or beyond
     * ±1, so no empty border shows. At scale 1 the offset is forced to 0.
     */
    private void clamp() {
        float limit = scale - 1f;
        offsetX = Math.max(-limit, Math.min(limit, offsetX));
        offsetY = Math.max(-limit, Math.min(limit, offsetY));
    }

    /**
     * Client-side vertex arrays need a direct buffer in native order, at 4 bytes per float.
     * Rewinding to 0 makes GL read from the first value.
     */
    static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // Shaders are only flagged for deletion here; they stay alive while attached to the linked
        // program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
