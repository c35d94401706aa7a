/*
 * Builds a three-column grid in onCreate and fills it from initData, which scans the current
 * account's folder under Constant.DOCUMENT_ROOT_PATH. The adapter's list is the screen's only copy
 * of the file set. Taps read it by position, and a confirmed long-press delete removes the file
 * from disk and then from that list. showEmpty runs after each change, so the empty label follows
 * the list size.
 */
package com.dormelin.weeye.view.activity.user;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.ShareUtil;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The screenshots (.jpg) and recordings (.mp4) that live view and cloud playback saved in the
 * user's own folder, newest first. A tap plays a recording or shares a picture; a long press
 * deletes the file.
 */
public class BrowseActivity extends BaseActivity {
    private BrowseAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        // initView must run first, because initData hands its list to the adapter created there.
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.com_screenshots));
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_browse);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BrowseAdapter();
        // The item is looked up at click time, so positions stay right after deletions shift the
        // list.
        adapter.setOnItemClickListener((a, view, position) -> openFile(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        List<File> files = new ArrayList<>();
        // The account name is appended with no separator, so any separator has to come from the
        // root constant. listFiles returns null when the folder is missing or unreadable, which
        // leaves the list empty.
        File[] all = new File(Constant.DOCUMENT_ROOT_PATH + FenrofenUser.getInstance().getUserInfo().getUserAccount()).listFiles();
        if (all != null) {
            for (File file : all) {
                // The suffix match is case-sensitive: clip.mp4 is kept, photo.JPG is skipped, and
                // directories are skipped even if so named.
                if (file.isFile() && (file.getName().endsWith(".jpg") || file.getName().endsWith(".mp4"))) {
                    files.add(file);
                }
            }
        }
        // Sorts by modification time, descending: files stamped 200 and 100 come out 200 first.
        // Long.compare avoids the overflow a subtraction cast to int could give.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        adapter.setNewData(files);
        showEmpty();
    }

    private void showEmpty() {
        tvEmpty.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void openFile(File file) {
        // Only .jpg and .mp4 files are listed, so the other branch always gets a picture.
        if (file.getName().endsWith(".mp4")) {
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", file.getPath());
            start2Activity(PlayVideoActivity.class, bundle);
        } else {
            ShareUtil.shareImage(this, file, getString(R.string.com_screenshots));
        }
    }

    private void deleteFile(File file) {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_delete_image),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    // The list entry is removed only after the disk delete succeeds; on failure
                    // both stay as they were.
                    if (file.delete()) {
                        adapter.remove(adapter.getData().indexOf(file));
                        showEmpty();
                        showToast(R.string.toast_delete_success);
                    } else {
                        showToast(R.string.toast_fail);
                    }
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    private class BrowseAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
        /**
         * Shared by all rows and formatted in the device's locale.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        BrowseAdapter() {
            super(R.layout.item_browse);
        }

        @Override
        protected void convert(BaseViewHolder helper, File item) {
            View itemView = helper.getConvertView();
            SimpleDraweeView sdvBrowse = itemView.findViewById(R.id.sdv_browse);
            sdvBrowse.setImageURI(Uri.fromFile(item));
            // The play badge marks .mp4 rows. It is set both ways because rows are recycled.
            itemView.findViewById(R.id.iv_video).setVisibility(item.getName().endsWith(".mp4") ? View.VISIBLE : View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_time)).setText(format.format(item.lastModified()));
            // Set on every bind, so a recycled row deletes the file it now shows. Returning true
            // consumes the press, so no click follows.
            itemView.setOnLongClickListener(v -> {
                deleteFile(item);
                return true;
            });
        }
    }
}
