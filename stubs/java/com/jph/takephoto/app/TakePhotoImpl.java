// Stand-in for TakePhoto's TakePhotoImpl: asks the system gallery or camera through intents and
// hands the (optionally compressed) files back as a TResult.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    public static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;
    public static final int RC_PICK_MULTIPLE = 1008;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private Uri outPutUri;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Restores what a capture or pick under way needs when the activity is made again. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            limit = savedInstanceState.getInt("limit", 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putInt("limit", limit);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = Math.max(1, limit);
        // The system content picker opens here, unlike the library's onPickMultiple, which opens
        // its own album screen.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, this.limit > 1);
        start(intent, RC_PICK_MULTIPLE);
    }

    /** The camera writes into outPutUri through a FileProvider ("<package>.fileprovider") when one is
     * declared; without it the camera's small "data" bitmap is saved there on return. */
    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri target = outPutUri;
        if ("file".equals(outPutUri.getScheme())) {
            try {
                target = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        new File(outPutUri.getPath()));
            } catch (IllegalArgumentException e) {
                target = null;
            }
        }
        if (target != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, target)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(intent, RC_PICK_PICTURE_FROM_CAPTURE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored in this stub, so no progress dialog shows while
        // compressing, unlike the library.
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(new ArrayList<>()), "No activity found to handle " + intent.getAction());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_MULTIPLE && requestCode != RC_PICK_PICTURE_FROM_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == RC_PICK_PICTURE_FROM_CAPTURE) {
                File file = new File(outPutUri.getPath());
                Bitmap thumb = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (!file.exists() && thumb != null) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                }
                if (file.exists()) images.add(TImage.of(file.getPath()));
            } else if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    // The system picker cannot cap how many photos are chosen, so any past limit
                    // are dropped here without notice.
                    for (int i = 0; i < clip.getItemCount() && images.size() < limit; i++) {
                        images.add(TImage.of(toFile(clip.getItemAt(i).getUri())));
                    }
                } else if (data.getData() != null) {
                    images.add(TImage.of(toFile(data.getData())));
                }
            }
            if (images.isEmpty()) {
                listener.takeFail(TResult.of(images), "No image selected");
                return;
            }
            if (compressConfig != null) {
                for (TImage image : images) {
                    image.setCompressPath(compress(image.getOriginalPath()));
                }
            }
            listener.takeSuccess(TResult.of(images));
        } catch (IOException e) {
            listener.takeFail(TResult.of(images), e.getMessage());
        }
    }

    private File newCacheFile(String prefix) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, prefix + System.nanoTime() + ".jpg");
    }

    private String toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File file = newCacheFile("pick_");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Can't read " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return file.getPath();
    }

    /** Scales the longest side down to maxPixel, then lowers JPEG quality until the file fits maxSize. */
    private String compress(String path) throws IOException {
        File src = new File(path);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int longest = Math.max(o.outWidth, o.outHeight);
        int sample = 1;
        while (longest / sample > compressConfig.getMaxPixel()) sample *= 2;
        if (sample == 1 && src.length() <= compressConfig.getMaxSize()) return path;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        if (bitmap == null) throw new IOException("Not an image: " + path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > compressConfig.getMaxSize() && quality > 10);
        bitmap.recycle();
        File file = newCacheFile("compress_");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file.getPath();
    }
}
