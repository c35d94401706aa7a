/*
 * Pages through the images of a DeviceAlarmMessage from the "alarmtype" extra, shows a
 * "current/total" counter, and shares the current image. URLs come from the message's list or,
 * when imageUrl1 is set, from imageUrl1 and imageUrl2. Paths starting with "dormelin_oss:" are
 * presigned with the OSS client and bucket from Preference. When a page's download reports 100,
 * the adapter writes the URL back into the message and posts it to mHandle, which stores it
 * through AlertMsgDb. The pager position survives recreation through STATE_POSITION.
 */
package com.dormelin.weeye.view.activity.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.model.db.AlertMsgDb;
import com.dormelin.weeye.photoview.PhotoView;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.ShareUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.FenrofenViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class ImagePagerActivity extends BaseActivity {

    public final static String EXTRA_IMAGE_INDEX = "image_index";
    public final static String EXTRA_IMAGE_URLS = "image_urls";
    public final static String EXTRA_DEVICEID = "deviceId";

    @BindView(R.id.fenrofen_view_pager)
    FenrofenViewPager fenrofenViewPager;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;

    @BindView(R.id.layout_share_image)
    RelativeLayout layoutShareImage;

    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Starts from EXTRA_IMAGE_INDEX (default 0) and is replaced by the saved STATE_POSITION after
     * recreation.
     */
    int pagerPosition;

    private DeviceAlarmMessage alarmMessageInfo;
    private AlertMsgDb alertMsgDb;

    private OSSClient ossClient;
    private String bucket;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_image);
        ossClient = Preference.getPreference().getOss();
        bucket = Preference.getPreference().getBucket();
        Bundle extras = getIntent().getExtras();
        // Without extras the activity closes before the pager is set up.
        if (extras == null) {
            finish();
            return;
        }

        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // "alarmtype" must hold a DeviceAlarmMessage; if it is absent, the getUrList call throws
        // NullPointerException.
        alarmMessageInfo = (DeviceAlarmMessage) extras.getSerializable("alarmtype");
        ArrayList<String> urlList = alarmMessageInfo.getUrList();
        if (TextUtils.isEmpty(alarmMessageInfo.getImageUrl1())) {
            urlList = alarmMessageInfo.getUrList();
        } else {
            //处理下url
            urlList = dealImageUrl();
        }
        // The title is only set when the list is longer than pagerPosition, and it always starts
        // at "1/n". For example, three URLs give "1/3". A nonzero setCurrentItem below fires
        // onPageSelected, which corrects the title.
        if (urlList != null && urlList.size() > pagerPosition) {
            CharSequence text = String.format(Locale.CHINA, "%d/%d", 1, urlList.size());
            setTitle(text.toString());
        }
        SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(urlList);
        fenrofenViewPager.setAdapter(pagerAdapter);
        // Unlike the check above, this line needs a non-null list, because getCount calls size on
        // it.
        CharSequence text = String.format(Locale.CHINA, "%d/%d", 1, fenrofenViewPager.getAdapter().getCount());
        tvIndicator.setText(text);

        // 更新下标
        fenrofenViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                SamplePagerAdapter pagerAdapter = (SamplePagerAdapter) fenrofenViewPager.getAdapter();
                if (pagerAdapter == null)
                    return;
                CharSequence text = String.format(Locale.CHINA, "%d/%d", arg0 + 1, pagerAdapter.getCount());
                setTitle(text.toString());
                tvIndicator.setText(text);
            }

        });
        // A restored position takes priority over the extra's index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        fenrofenViewPager.setCurrentItem(pagerPosition);
    }

    /**
     * Keeps the order imageUrl1 then imageUrl2 and skips empty ones. For example, a set url1 with
     * an empty url2 gives a one-element list.
     */
    private ArrayList<String> dealImageUrl() {
        ArrayList<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(alarmMessageInfo.getImageUrl1())) {
            String saveImageKeyUrl = getSaveImageKeyUrl(alarmMessageInfo.getImageUrl1());
            if (saveImageKeyUrl != null)
                result.add(saveImageKeyUrl);
        }
        if (!TextUtils.isEmpty(alarmMessageInfo.getImageUrl2())) {
            String saveImageKeyUrl = getSaveImageKeyUrl(alarmMessageInfo.getImageUrl2());
            if (saveImageKeyUrl != null)
                result.add(saveImageKeyUrl);
        }
        return result;
    }

    private String getSaveImageKeyUrl(String imagePath) {
        // The 13-character "dormelin_oss:" prefix marks an object path that must be signed before
        // loading.
        if (imagePath.startsWith("dormelin_oss:")) {
            StringBuffer stringBuffer = new StringBuffer(imagePath);
            // Removes the 13-character prefix, leaving the bare object path.
            stringBuffer.replace(0, 13, "");
            String objectPath = stringBuffer.toString();
            // Without a bucket or client, the path is returned unchanged, prefix included.
            if (!TextUtils.isEmpty(bucket) && ossClient != null) {
                String[] split = objectPath.split("/");
                if (split.length > 4) {
                    // Keeps the last four segments as the object key. For example,
                    // "x/y/a/b/c/d.jpg" splits into 6 parts and gives "a/b/c/d.jpg". With four or
                    // fewer segments, the original imagePath is returned.
                    String objectKey = split[split.length - 4] + "/" + split[split.length - 3] + "/" + split[split.length - 2] + "/" + split[split.length - 1];
                    try {
                        // The signed link is valid for 60 * 60 = 3600 seconds.
                        String signedURL = ossClient.presignConstrainedObjectURL(bucket, objectKey, 60 * 60);
                        return signedURL;
                    } catch (ClientException e) {
                        Logger.e(getClass().getName(), e.getMessage());
                        return imagePath;
                    }
                }
            }
        }
        return imagePath;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION, fenrofenViewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    /**
     * onViewClicked reads sDrawables directly to find the current image's URL.
     */
    public class SamplePagerAdapter extends PagerAdapter {

        private  ArrayList<String> sDrawables ;

        public SamplePagerAdapter( ArrayList<String> sDrawables) {
            this.sDrawables = sDrawables;
        }

        @Override
        public int getCount() {
            return sDrawables.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setImageUri(sDrawables.get(position));
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setImageDownloadListener(process -> {
                if (process == 100) {
                    if (alertMsgDb == null) {
                        alertMsgDb = AlertMsgDb.getInstance(ImagePagerActivity.this);
                    }
                    // The adapter list may come from dealImageUrl and differ in size from
                    // getUrList, so the write-back only happens for an index that exists there.
                    if (position < alarmMessageInfo.getUrList().size()) {
                        alarmMessageInfo.getUrList().set(position, sDrawables.get(position));
                    }

                    if (mHandle != null) {
                        // Posting through mHandle runs the database update on the thread that
                        // created the activity, whatever thread reports download progress.
                        Message msg = Message.obtain(mHandle, MESSAGE_DOWN_IMAGE);
                        msg.arg1 = position;
                        msg.obj = sDrawables.get(position);
                        msg.sendToTarget();
                    }
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public final int MESSAGE_DOWN_IMAGE = 0x123;
    public Handler mHandle = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_DOWN_IMAGE) {
                int index = msg.arg1;
                String url = (String) msg.obj;
                alertMsgDb.updateAlertMsgImageUrl(alarmMessageInfo, url, index);
            }
            return false;
        }
    });

    @OnClick(R.id.iv_share_image)
    public void onViewClicked() {
        int currentItem = fenrofenViewPager.getCurrentItem();
        SamplePagerAdapter adapter = (SamplePagerAdapter) fenrofenViewPager.getAdapter();
        // lastIndexOf keeps the leading slash, so "a/b/c.jpg" gives "/c.jpg". File(dir, "/c.jpg")
        // still resolves to c.jpg inside the alert image cache directory.
        String imageUrl = adapter.sDrawables.get(currentItem);
        String imageName = imageUrl.substring(imageUrl.lastIndexOf("/"));
        ShareUtil.shareImage(ImagePagerActivity.this, new File(FileUtil.getAlertImageCacheDir(ImagePagerActivity.this), imageName), "");
    }
}
