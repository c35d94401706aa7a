/*
 * Collects a user feedback report and posts it to the server as one multipart request. Issue
 * categories are picked in a popup and shown as tags, and one of seven light-state rows can be
 * toggled; each row's selection lives in its layout's view tag ("1" selected, "0" not). An SN
 * image and extra photos come from the camera or gallery through the TakePhoto base class, and the
 * isSnImage flag, set when the photo popup opens, decides whether the next result goes to the SN
 * view or to the photo list. On submit, uploadFeedback validates the inputs and sends request id
 * 1, and callback toasts and closes the screen for that id.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.entity.QuestionInfo;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.LoginFormatUtils;
import com.dormelin.weeye.view.adapter.PhotoAdapter;
import com.dormelin.weeye.view.pop.SelectPhotoPop;
import com.dormelin.weeye.view.pop.SelectQuestionPop;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 反馈
 */
public class FeedbackActivity extends TakePhotoActivity implements HttpRequestCallback {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_select_sn)
    ImageView ivSelectSn;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.iv_test)
    SimpleDraweeView ivTest;
    @BindView(R.id.sdv_sn)
    SimpleDraweeView sdvSn;//SN图片选择
    @BindView(R.id.et_sn)
    EditText etSn;
    @BindViews({R.id.iv_light_1, R.id.iv_light_2, R.id.iv_light_3, R.id.iv_light_4, R.id.iv_light_5, R.id.iv_light_6, R.id.iv_light_7})
    List<ImageView> list_iv_light;
    @BindViews({R.id.layout_light_1, R.id.layout_light_2, R.id.layout_light_3, R.id.layout_light_4, R.id.layout_light_5, R.id.layout_light_6, R.id.layout_light_7})
    List<LinearLayout> list_layout_light;
    @BindView(R.id.sdv_1)
    SimpleDraweeView sdv_1;
    @BindView(R.id.sdv_2)
    SimpleDraweeView sdv_2;
    @BindView(R.id.sdv_3)
    SimpleDraweeView sdv_3;
    @BindView(R.id.sdv_4)
    SimpleDraweeView sdv_4;
    @BindView(R.id.sdv_5)
    SimpleDraweeView sdv_5;
    @BindView(R.id.sdv_6)
    SimpleDraweeView sdv_6;
    @BindView(R.id.sdv_7)
    SimpleDraweeView sdv_7;


    /**
     * Kept so updateSelect can inflate one TextView per selected issue tag.
     */
    private LayoutInflater inflater;
    private PhotoAdapter adapter;
    /**
     * Holds the picked photos plus a trailing TImage with an empty path; takeSuccess removes and
     * re-adds that entry so it stays last, and uploadFeedback sends every element except the last
     * one.
     */
    private List<TImage> imageList;//展示选择框用
    private SelectPhotoPop selectPhotoPop;
    private SelectQuestionPop selectQuestionPop;
    /**
     * Six issue entries made in initView; the popup's list replaces it on confirm or reset, and
     * the 1-based position of each checked entry becomes the issue number sent.
     */
    private List<QuestionInfo> questionInfos;
    /**
     * Set by showSelectPhotoPop before any picker starts; true sends the next takeSuccess result
     * to the SN view, false appends it to imageList.
     */
    private boolean isSnImage = true;
    /**
     * True once an SN image is shown, which turns the iv_select_sn click into a delete prompt
     * instead of opening the picker.
     */
    private boolean isDeleteSnImage = false;
    private TakePhoto takePhoto;
    /**
     * An empty value means no SN image, so uploadFeedback attaches no SN file.
     */
    private String snImgPath = "";
    /**
     * Picker limit stored by showSelectPhotoPop and read by itemsOnClick for gallery picks only.
     */
    private int imgNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must happen before initView, which reads the bound views such as etSn and sdvSn.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);

        tvTitle.setText(R.string.user_feedback);
        initView();

        takePhoto = getTakePhoto();
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(1024 * 1024)
                .create();
        // The list starts with a single empty-path entry, so the adapter has something to show
        // before any photo is picked.
        imageList = new ArrayList<>();
        imageList.add(TImage.of(""));
        adapter = new PhotoAdapter(this, imageList);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager2.setReverseLayout(false);
        // The horizontal linear manager is the one attached, so the photos scroll in a single row.
        recyclerView.setLayoutManager(manager2);
        recyclerView.setAdapter(adapter);
        StatInterface.getInstance().reportData();
    }

    @Override
    public void initView() {
        // An optional "snNum" extra fills the SN field; with no extras the field stays blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String snNum = bundle.getString("snNum", "");
            etSn.setText(snNum);
        }

        Uri uri = Uri.parse("res://" + getPackageName() + "/2131624032");
        sdvSn.setImageURI(uri);


        // All six issues start unchecked (0); their order matters because uploadFeedback sends
        // each checked issue's position plus one.
        questionInfos = new ArrayList<>();
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_1), 0));
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_2), 0));
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_3), 0));
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_4), 0));
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_5), 0));
        questionInfos.add(new QuestionInfo(getString(R.string.user_feedback_issue_6), 0));

        // sdv_1, sdv_2, sdv_4 and sdv_5 get controllers with autoplaying animation, while sdv_3,
        // sdv_6 and sdv_7 only get a plain image URI.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + getPackageName() + "/2131624044"))
                .build();
        sdv_1.setController(draweeController);

        AbstractDraweeController draweeController2 = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + getPackageName() + "/2131624045"))
                .build();
        sdv_2.setController(draweeController2);

        sdv_3.setImageURI(Uri.parse("res://" + getPackageName() + "/2131624046"));

        AbstractDraweeController draweeController4 = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + getPackageName() + "/2131624047"))
                .build();
        sdv_4.setController(draweeController4);

        AbstractDraweeController draweeController5 = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + getPackageName() + "/2131624048"))
                .build();
        sdv_5.setController(draweeController5);

        sdv_6.setImageURI(Uri.parse("res://" + getPackageName() + "/2131624049"));

        sdv_7.setImageURI(Uri.parse("res://" + getPackageName() + "/2131624050"));
    }

    /**
     * Every response stops the progress dialog. Only id 1, the feedback POST from uploadFeedback,
     * shows the success toast and closes the activity. responseData is not read.
     */
    @Override
    public void callback(ResponseData responseData, int requestId) {
        stopProgressDialog();
        if (requestId == 1) {
            CommonUtils.showToast(getString(R.string.toast_feedback_success));
            finish();
        }
    }

    //取消
    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    //发生错误
    @Override
    public void takeFail(TResult result, String msg) {
        // Hands off to the base class, then logs the picker's message.
        super.takeFail(result, msg);
        Log.i("tag", "-----" + msg);

    }

    /**
     * The SN branch skips super.takeSuccess and stores the single image's path. The list branch
     * swaps the trailing empty entry to the end again: [A, empty] plus picks B and C becomes [A]
     * then [A, B, C] then [A, B, C, empty].
     */
    @Override
    public void takeSuccess(TResult result) {
        if (isSnImage) {
            sdvSn.setImageURI(Uri.parse("file://" + result.getImage().getPath()));
            snImgPath = result.getImage().getPath();
            // Flipping this flag together with the delete icon makes the next iv_select_sn tap ask
            // to remove the image.
            isDeleteSnImage = true;
            ivSelectSn.setImageResource(R.mipmap.img_feedback_delete);
        } else {
            super.takeSuccess(result);
            imageList.remove(imageList.size() - 1);
            imageList.addAll(result.getImages());
            imageList.add(TImage.of(""));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除对应位置的图片
     */
    public void deletePhoto(int position) {
        // position comes from the adapter; the list shrinks by one and the whole adapter
        // refreshes.
        imageList.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择图片  从相册中
     *
     * @param limit 最多选择的图片数量
     */
    public void selectPhoto(int limit) {
        // Gallery picks are compressed to at most 500 KB each before onPickMultiple returns up to
        // limit images.
        takePhoto = getTakePhoto();
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(500 * 1024)
                .create();
        takePhoto.onEnableCompress(compressConfig, false);
        takePhoto.onPickMultiple(limit);
    }

    /**
     * 从相机中获取图片
     */
    public void takePhoto() {
        // The file name comes from the current time in milliseconds under DOCUMENT_CACHE_PATH, and
        // the parent folder is created if it is missing so the camera has somewhere to write.
        File file = new File(Constant.DOCUMENT_CACHE_PATH + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        Log.i("tag", "-----file" + file.getPath());

        // Compression (500 KB, 800 px) and the own-gallery option are applied before the capture
        // starts, so they affect the image it returns.
        configCompress(getTakePhoto());//配置压缩参数
        configTakePhotoOpthion(getTakePhoto());//配置图库参数
        takePhoto.onPickFromCapture(imageUri);
    }

    //配置压缩参数
    private void configCompress(TakePhoto photo) {
        // 500 * 1024 = 512000 bytes is the size cap, and 800 is the cap on pixel size passed to
        // setMaxPixel.
        int maxSize = 500 * 1024;
        int width = 800;

        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width)
                .create();
        photo.onEnableCompress(config, false);
    }

    //配置图库和拍照参数
    private void configTakePhotoOpthion(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Builds 300 x 300 output with a 200:200 (square) aspect ratio, and turns the library's own
     * crop screen off.
     */
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(300).setOutputY(300);
        builder.setWithOwnCrop(false);
        builder.setAspectX(200).setAspectY(200);
        return builder.create();
    }

    /**
     * The seven light layouts map to indexes 0 to 6, in the same order as list_layout_light and
     * list_iv_light.
     */
    @OnClick({R.id.iv_select_sn, R.id.tv_submit, R.id.ll_select_question, R.id.layout_light_1, R.id.layout_light_2, R.id.layout_light_3, R.id.layout_light_4, R.id.layout_light_5, R.id.layout_light_6, R.id.layout_light_7})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.ll_select_question:
                showSelectQuestionPop();
                break;
            case R.id.iv_select_sn:
                // A single control both picks the SN image (limit 1) and deletes it, depending on
                // isDeleteSnImage.
                if (!isDeleteSnImage) {
                    showSelectPhotoPop(true, 1);
                } else {
                    deleteSnImage();
                }
                break;
            case R.id.layout_light_1: {
                checkLight(view, 0);

                break;
            }
            case R.id.layout_light_2: {
                checkLight(view, 1);
                break;
            }
            case R.id.layout_light_3: {
                checkLight(view, 2);
                break;
            }
            case R.id.layout_light_4: {
                checkLight(view, 3);
                break;
            }
            case R.id.layout_light_5: {
                checkLight(view, 4);
                break;
            }
            case R.id.layout_light_6: {
                checkLight(view, 5);
                break;
            }
            case R.id.layout_light_7: {
                checkLight(view, 6);
                break;
            }

            case R.id.tv_submit:
                uploadFeedback();
                break;
            default:
                break;

        }

    }

    /**
     * Relies on every light layout carrying a String tag of "0" or "1". Clicking an unselected row
     * marks it "1" and resets every other row to "0", so at most one row is ever selected.
     * Clicking the selected row clears all rows. For example, tapping row 2 twice leaves no
     * selection.
     */
    private void checkLight(View view, int check) {
        String tag = (String) view.getTag();
        if (tag.equals("0")) {
            for (int i = 0; i < list_layout_light.size(); i++) {
                if (i == check) {
                    list_layout_light.get(i).setTag("1");
                    list_iv_light.get(i).setImageResource(R.mipmap.ic_checkbox_circle_mid_p);
                } else {
                    list_iv_light.get(i).setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
                    list_layout_light.get(i).setTag("0");
                }
            }
        } else {
            for (int i = 0; i < list_layout_light.size(); i++) {
                list_iv_light.get(i).setImageResource(R.mipmap.ic_checkbox_circle_mid_n);
                list_layout_light.get(i).setTag("0");
            }
        }
    }

    //显示问题选择框
    private void showSelectQuestionPop() {
        // A new popup is built on each open from the current questionInfos and anchored
        // bottom-center on scroll_view.
        selectQuestionPop = new SelectQuestionPop(this, questionInfos, QuestionOnClick);
        selectQuestionPop.showAtLocation(findViewById(R.id.scroll_view), Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM, 0, 0);
    }


    private void deleteSnImage() {
        // OK puts sdvSn back on the same resource number that initView loads, clears the path and
        // the flag, and restores the photo icon; cancel only closes the dialog.
        CommonUtils.showDlg(this, getString(R.string.app_name), getString(R.string.alert_delete_image), getString(R.string.com_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Uri uri = Uri.parse("res://abc/2131624032");
                sdvSn.setImageURI(uri);
                snImgPath = "";
                isDeleteSnImage = false;
                ivSelectSn.setImageResource(R.mipmap.img_feedback_photo);

            }
        }, getString(R.string.com_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    //显示选择图片框
    public void showSelectPhotoPop(boolean isSnImage, int limit) {
        //实例化SelectPhotoPop
        selectPhotoPop = new SelectPhotoPop(this, itemsOnClick);
        //显示窗口
        selectPhotoPop.showAtLocation(findViewById(R.id.scroll_view), Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM, 0, 0);
        // Setting the flags after showing the popup still works, because picking only starts from
        // a later click in itemsOnClick.
        this.isSnImage = isSnImage;
        imgNumber = limit;
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup closes first; the camera always returns one image, while the gallery uses
            // the stored imgNumber limit.
            selectPhotoPop.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePhoto();
                    break;
                case R.id.btn_pick_photo:
                    selectPhoto(imgNumber);
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener QuestionOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ok:
                    // Confirming copies the popup's list and rebuilds the tags.
                    questionInfos = selectQuestionPop.getQuestionInfos();
                    selectQuestionPop.dismiss();
                    updateSelect();
                    break;
                case R.id.tv_reset://重置
                    // Reset updates questionInfos but does not call updateSelect, so the tags on
                    // screen keep the old selection until the user confirms.
                    selectQuestionPop.resetItem();
                    questionInfos = selectQuestionPop.getQuestionInfos();
                    break;
                default:
                    break;
            }
        }
    };


    private void updateSelect() {
        // Gathers the text of each question whose isCheck is 1, in list order.
        final List<String> strings = new ArrayList<>();
        for (int i = 0; i < questionInfos.size(); i++) {
            if (questionInfos.get(i).getIsCheck() == 1) {
                strings.add(questionInfos.get(i).getQuestion());
            }
        }

        // A new TagAdapter replaces the old one on every call; each tag is inflated from
        // item_flow_layout without being attached to tagFlowLayout.
        tagFlowLayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_flow_layout, tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    public void update(List<QuestionInfo> questionInfoss) {
        // Replaces the list without touching the tags; only updateSelect redraws them.
        questionInfos = questionInfoss;
    }


    private void uploadFeedback() {

        //问题选择
        StringBuilder issueSb = new StringBuilder();
        // Checked issues 1 and 3 build "1,3,", and the trailing comma is cut below to give "1,3".
        for (int i = 0; i < questionInfos.size(); i++) {
            if (questionInfos.get(i).getIsCheck() == 1) {
                issueSb.append((i + 1) + ",");
            }
        }
        String issue = issueSb.toString();
        // Checks run in the order issue, content, email present, email format; the first failure
        // shows its toast and stops before any request is sent.
        if (TextUtils.isEmpty(issue)) {
            CommonUtils.showToast(R.string.toast_null_issue);
            return;
        }

        issue = issue.substring(0, issue.length() - 1);
        //反馈内容
        String feedback = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            CommonUtils.showToast(R.string.toast_null_content);
            return;
        }
        //邮箱
        String email = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            CommonUtils.showToast(R.string.toast_email_not_null);
            return;
        }

        if (!LoginFormatUtils.isEmail(email)) {
            CommonUtils.showToast(R.string.toast_email_not_correct);
            return;
        }

        //图片
        List<File> files = new ArrayList<>();
        // The SN image is attached first, then the picked photos.
        if (!TextUtils.isEmpty(snImgPath)) {
            files.add(new File(snImgPath));
        }
        // A size above 1 means at least one real photo; the loop stops before the trailing empty
        // entry.
        if (imageList.size() > 1) {
            for (int i = 0; i < imageList.size() - 1; i++) {
                files.add(new File(imageList.get(i).getPath()));
            }
        }

        // The SN is sent even when it is empty.
        String sn = etSn.getEditableText().toString().trim();

        // Stays -1 when no light row is selected, which matches no case below, so light is sent as
        // "".
        int selectIndex = -1;
        for (int i = 0; i < list_layout_light.size(); i++) {
            String tag = (String) list_layout_light.get(i).getTag();
            if (tag.equals("1")) {
                selectIndex = i;
                break;
            }
        }
        String light = "";
        // Indexes 0 to 6 map to fixed strings in the same order as the light rows.
        switch (selectIndex) {
            case 0:
                light = "\u7ea2\u706f\u6162\u95ea";
                break;
            case 1:
                light = "\u7ea2\u706f\u5feb\u95ea";
                break;
            case 2:
                light = "\u7ea2\u706f\u5e38\u4eae";
                break;
            case 3:
                light = "\u84dd\u706f\u6162\u95ea";
                break;
            case 4:
                light = "\u84dd\u706f\u5feb\u95ea";
                break;
            case 5:
                light = "\u84dd\u706f\u5e38\u4eae";
                break;
            case 6:
                light = "\u65e0\u706f";
                break;
        }
        // Device brand, model, OS release and build host go into a JSON string sent as "mark".
        String manufacturer = Build.BRAND;
        String model = android.os.Build.MODEL;
        String release = android.os.Build.VERSION.RELEASE;
        String host = Build.HOST;
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("brand", manufacturer);
        jsonObject.put("model", model);
        jsonObject.put("version", release);
        jsonObject.put("host", host);
        String mark = jsonObject.toString();
        showLoading();

        /**
         type 问题,用英文逗号隔开，和问题列表一一对应1,2,3,4,5,6
         sn 设备SN
         content 反馈内容
         contactInfo 联系邮箱
         lightStatus 灯光状态
         mark 手机信息JSON：brand 手机厂商, model 手机型号, version 系统版本号, host 编译主机
         files 问题截图
         */
        RequestParams requestParams = new RequestParams();
        // Field names and their meanings follow the block comment above; type holds the
        // comma-joined issue numbers.
        requestParams.put("type", issue);
        requestParams.put("sn", sn);
        requestParams.put("content", feedback);
        requestParams.put("contactInfo", email);
        requestParams.put("lightStatus", light);
        requestParams.put("mark", mark);
        // id(1) is the value callback checks, and the headers are built for the same action path.
        // Files go as multipart parts under "files", the request is tagged with this activity, and
        // StringCallback(this) routes the response to callback.
        OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/feedBack.action").
                id(1).
                headers(SdkUtils.getOKHttpHeader("/ppstrongs/feedBack.action")).
                addFileParams("files", files).
                params(requestParams.getParams()).
                tag(this).
                execute(new StringCallback(this));

    }
}
