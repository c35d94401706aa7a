/*
 * Streams a response body into a file chunk by chunk and sends throttled progress updates through
 * the main-thread Handler of OkGo. Subclasses must implement onSuccess and may override onBefore,
 * downloadProgress and onError, whose default only logs. saveFile resolves the folder and name,
 * creates the folder, copies the body, and returns the File for the caller to pass on. Speed is
 * measured between two progress posts, not from the start of the download.
 */
package com.fenrofen.sdk.http.callback;

import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.request.BaseRequest;
import com.fenrofen.sdk.utils.OkLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Saves a download into destFileDir/destFileName (by default the download folder of external
 * storage and the last segment of the url). Progress, success and error are reported on the main
 * thread; progress is a fraction from 0 to 1 and networkSpeed is in bytes per second.
 */
public abstract class FileCallback {
    /**
     * Minimum gap in milliseconds between progress posts, which allows about five updates a second
     * plus a final one.
     */
    private static final long PROGRESS_INTERVAL = 200;

    /**
     * Null or empty values here make saveFile fall back to its default folder or file name.
     */
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(File file, Call call, Response response, int id);

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void onError(Call call, Response response, Exception e, int id) {
        OkLogger.e(e);
    }

    /** Writes the body to the destination file; runs on the HTTP thread. */
    public File saveFile(Response response) throws IOException {
        String dir = destFileDir;
        if (TextUtils.isEmpty(dir)) {
            dir = Environment.getExternalStorageDirectory().getPath() + "/download";
        }
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            List<String> segments = response.request().url().pathSegments();
            // With no path segments, or an empty last one as for a url ending in a slash such as
            // /files/, whose segments are "files" and "", the name becomes "download".
            name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (TextUtils.isEmpty(name)) {
                name = "download";
            }
        }
        File folder = new File(dir);
        // mkdirs also creates missing parent folders. If it fails, this throws before any byte is
        // read.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A file with the same name is overwritten, because FileOutputStream truncates it on
        // opening.
        File file = new File(folder, name);
        // contentLength is -1 when the server gives no length, so progress stays at 0 until the
        // closing post below.
        long total = response.body().contentLength();
        long current = 0;
        long lastTime = SystemClock.elapsedRealtime();
        long lastSize = 0;
        byte[] buffer = new byte[8192];
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = SystemClock.elapsedRealtime();
                // A post is made when the interval has passed or when the last byte of a known
                // length arrives, so the final 100 percent update is never skipped.
                if (now - lastTime >= PROGRESS_INTERVAL || current == total) {
                    // Converts the bytes since the last post to bytes per second. Math.max keeps
                    // the divisor at least 1 when both posts fall in the same millisecond. For
                    // example, 40960 bytes over 250 ms gives 40960*1000/250 = 163840.
                    long speed = (current - lastSize) * 1000 / Math.max(1, now - lastTime);
                    postProgress(current, total, speed);
                    lastTime = now;
                    lastSize = current;
                }
            }
        }
        // With an unknown length the loop's current == total check never matches, so one closing
        // update reports current as both sizes.
        if (total <= 0) {
            postProgress(current, current, 0);
        }
        return file;
    }

    private void postProgress(long current, long total, long speed) {
        // An unknown total gives 0f rather than a negative fraction; for example, 512 of 2048
        // gives 0.25. The lambda captures these values and runs later on the main thread.
        float progress = total > 0 ? current * 1f / total : 0f;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(current, total, progress, speed));
    }
}
