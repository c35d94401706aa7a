// Stand-in for lib_zxing's CaptureFragment: shows the camera's frames and decodes QR codes in them with ZXing.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.camera.CameraManager;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class CaptureFragment extends Fragment {
    private static final long FRAME_INTERVAL_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack callBack;
    private ImageView preview;
    private boolean scanning;

    /** Told once the camera is opened: null on success, else why it failed. */
    public interface CameraInitCallBack {
        void callBack(Exception e);
    }

    public CaptureFragment() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Frames are shown as bitmaps in a plain ImageView with no viewfinder overlay, unlike the
        // library, which previews on a SurfaceView under a ViewfinderView.
        FrameLayout root = new FrameLayout(inflater.getContext());
        preview = new ImageView(inflater.getContext());
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            CameraManager.get().openDriver();
        } catch (IOException e) {
            if (callBack != null) callBack.callBack(e);
            return;
        }
        if (callBack != null) callBack.callBack(null);
        scanning = true;
        handler.post(scanFrame);
    }

    @Override
    public void onPause() {
        scanning = false;
        handler.removeCallbacks(scanFrame);
        CameraManager.get().closeDriver();
        super.onPause();
    }

    private final Runnable scanFrame = new Runnable() {
        @Override
        public void run() {
            if (!scanning) return;
            Bitmap frame = CameraManager.get().getFrame();
            if (frame == null) return;
            preview.setImageBitmap(frame);
            Result result = decode(frame);
            if (result == null) {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
                return;
            }
            scanning = false;
            if (analyzeCallback == null) return;
            if (result.getText() == null || result.getText().isEmpty()) {
                analyzeCallback.onAnalyzeFailed();
            } else {
                analyzeCallback.onAnalyzeSuccess(frame, result.getText());
            }
        }
    };

    /**
     * Decoding runs here on the main thread, at most once every FRAME_INTERVAL_MS, whereas the
     * library decodes preview frames on its own worker thread.
     */
    private Result decode(Bitmap frame) {
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
