// Stand-in for the camera's video encoder and the native library's snapshot and MP4 writers.
package stubs.camera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

final class Media {

    private Media() {
    }

    /** Blank picture with a moving bar, a seconds bar and stripes that follow the pan angle. */
    static int drawFrame(int stream, long timeMs, float pan, byte[] y, byte[] u, byte[] v, int w, int h) {
        byte[] row = new byte[w];
        Arrays.fill(row, (byte) 32);
        int shift = Math.round(pan * 8);
        for (int x = 0; x < w; x++) {
            if (Math.floorMod(x + shift, 160) < 8) row[x] = (byte) 64;
        }
        int bar = (int) ((timeMs / 10) % w);
        for (int x = bar; x < Math.min(w, bar + 24); x++) row[x] = (byte) 220;
        for (int r = 0; r < h; r++) System.arraycopy(row, 0, y, r * w, w);
        int seconds = (int) ((timeMs / 1000) % 60);
        int progress = w * seconds / 60;
        for (int r = h - 24; r < h - 8; r++) Arrays.fill(y, r * w, r * w + progress, (byte) 180);
        Arrays.fill(u, 0, w * h / 4, (byte) (stream == 0 ? 128 : 112));
        Arrays.fill(v, 0, w * h / 4, (byte) 128);
        return (stream == 0 ? 24000 : 8000) + (int) ((timeMs / 100) % 7) * 500;
    }

    /** A half-size JPEG of an I420 frame. */
    static byte[] jpeg(byte[] y, byte[] u, byte[] v, int w, int h) throws IOException {
        int ow = w / 2, oh = h / 2;
        BufferedImage image = new BufferedImage(ow, oh, BufferedImage.TYPE_INT_RGB);
        for (int r = 0; r < oh; r++) {
            for (int c = 0; c < ow; c++) {
                int luma = y[(r * 2) * w + c * 2] & 0xff;
                int cu = (u[r * (w / 2) + c] & 0xff) - 128;
                int cv = (v[r * (w / 2) + c] & 0xff) - 128;
                int red = clip(luma + 1.403f * cv);
                int green = clip(luma - 0.344f * cu - 0.714f * cv);
                int blue = clip(luma + 1.770f * cu);
                image.setRGB(c, r, (red << 16) | (green << 8) | blue);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static int clip(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Begins an MP4 file with its ftyp box. */
    static void startClip(File file) throws IOException {
        // Only an ftyp box is written here, and finishClip adds only a moov box holding an mvhd;
        // no mdat or trak boxes are written. The file therefore carries a duration but no video
        // samples, unlike an MP4 holding a recorded stream, which needs both to be playable.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(24);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isommp41");
        }
    }

    /** Ends the MP4 file with a movie header of the clip's duration. */
    static void finishClip(File file, long durationMs) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file, true))) {
            long now = System.currentTimeMillis() / 1000 + 2082844800L;
            out.writeInt(116);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeInt((int) now);
            out.writeInt((int) now);
            out.writeInt(1000);
            out.writeInt((int) durationMs);
            out.writeInt(0x00010000);
            out.writeShort(0x0100);
            out.write(new byte[10]);
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int m : matrix) out.writeInt(m);
            out.write(new byte[24]);
            out.writeInt(1);
        }
    }
}
