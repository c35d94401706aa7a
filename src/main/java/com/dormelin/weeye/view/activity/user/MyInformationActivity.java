/*
 * onCreate injects the presenter, builds the rows and passes the intent extras to
 * presenter.initData. The MyInformationContract.View setters further down are where its results
 * reach the screen. Avatar changes run through TakePhoto: a tap opens a single-image pick,
 * onActivityResult forwards every result to it, and takeSuccess uploads the chosen file. A
 * nickname edit returns under REQUEST_NICKNAME and makes the presenter reload the name. Log out
 * asks for confirmation, then calls presenter.logout behind a loading dialog that logoutSuccess
 * closes.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IAvatarCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.StringConstants;
import com.dormelin.weeye.di.components.user.DaggerMyInformationComponent;
import com.dormelin.weeye.di.modules.user.MyInformationModule;
import com.dormelin.weeye.presenter.user.MyInformationContract;
import com.dormelin.weeye.presenter.user.MyInformationPresenter;
import com.dormelin.weeye.push.PushManageUtil;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import javax.inject.Inject;

/**
 * The user's profile: avatar, nickname, account with its share QR code, region, password change
 * and log out. Started by the account tab, which reloads avatar and nickname on return.
 */
public class MyInformationActivity extends BaseActivity implements MyInformationContract.View,
        TakePhoto.TakeResultListener {
    /**
     * Request code for the nickname editor; on RESULT_OK the name is re-read through
     * presenter.initNickname.
     */
    private static final int REQUEST_NICKNAME = 1;

    @Inject
    MyInformationPresenter presenter;

    private SimpleDraweeView sdvAvatar;
    private TextView tvNickname;
    private TextView tvAccount;
    private TextView tvRegion;
    private ImageView ivQrCode;
    /**
     * Created on first use by getTakePhoto and then kept, so the instance that started a pick also
     * receives its result.
     */
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        DaggerMyInformationComponent.builder().myInformationModule(new MyInformationModule(this)).build().inject(this);
        initView();
        // getExtras is null when the screen was started without a bundle; the value goes to the
        // presenter as it is.
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_my_information));
        sdvAvatar = findViewById(R.id.sdv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvAccount = findViewById(R.id.tv_account);
        tvRegion = findViewById(R.id.tv_region);
        ivQrCode = findViewById(R.id.iv_qr_code);
        View.OnClickListener listener = this::onViewClick;
        findViewById(R.id.layout_avatar).setOnClickListener(listener);
        findViewById(R.id.layout_nickname).setOnClickListener(listener);
        findViewById(R.id.layout_change_password).setOnClickListener(listener);
        findViewById(R.id.tv_logout).setOnClickListener(listener);
    }

    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_avatar:
                // Picks at most one image; the outcome arrives in takeSuccess, takeFail or
                // takeCancel.
                getTakePhoto().onPickMultiple(1);
                break;
            case R.id.layout_nickname:
                start2ActivityForResult(EditNicknameActivity.class, REQUEST_NICKNAME);
                break;
            case R.id.layout_change_password:
                // No region is passed, so the password screen uses the user's own country.
                Bundle bundle = new Bundle();
                // activityType 2 marks the change-password entry; login's forgotten-password entry
                // sends 1 along with a region.
                bundle.putInt("activityType", 2);
                bundle.putString("userAccount", FenrofenUser.getInstance().getUserInfo().getUserAccount());
                start2Activity(PasswordActivity.class, bundle);
                break;
            case R.id.tv_logout:
                // Nothing happens until the user confirms; the loading dialog then stays open
                // until logoutSuccess stops it.
                CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.user_logout),
                        getString(R.string.com_ok), (dialog, which) -> {
                            dialog.dismiss();
                            showLoading();
                            presenter.logout();
                        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
                break;
            default:
                break;
        }
    }

    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result before the nickname check, so it can finish a pick it
        // started.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NICKNAME && resultCode == RESULT_OK) {
            presenter.initNickname();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        showLoading();
        // Uploads the picked file's path, with this activity passed as context.
        FenrofenUser.getInstance().uploadUserAvatar(result.getImage().getPath(), this, new IAvatarCallback() {
            @Override
            public void onSuccess(String avatarUrl) {
                stopProgressDialog();
                setProfilePhoto(avatarUrl);
                // RESULT_OK tells the opener that the avatar changed; with no upload, the activity
                // keeps its default result.
                setResult(RESULT_OK);
            }

            @Override
            public void onError(int code, String error) {
                stopProgressDialog();
                // The loading dialog closes in both branches, and showRequestErrorDesc turns the
                // error code into a message.
                showRequestErrorDesc(code);
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showToast(msg);
    }

    /**
     * Cancelling leaves the avatar and the result unchanged.
     */
    @Override
    public void takeCancel() {
    }

    @Override
    public void setProfilePhoto(String url) {
        // Rounds the avatar into a circle. If loading fails, the personalhead image is shown
        // stretched to fit. A null url becomes an empty string, so parsing never sees null.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        sdvAvatar.getHierarchy().setRoundingParams(roundingParams);
        sdvAvatar.getHierarchy().setFailureImage(R.mipmap.personalhead, ScalingUtils.ScaleType.FIT_XY);
        sdvAvatar.setImageURI(Uri.parse(url == null ? "" : url));
    }

    /**
     * The QR code carries {"WYQRCodeAccount": account}, which the share scanner reads.
     */
    @Override
    public void setUserAccount(String account) {
        tvAccount.setText(account);
        BaseJSONObject json = new BaseJSONObject();
        json.put(StringConstants.USER_QR_CODE_KEY, account);
        // The QR image is a square half the screen width: a display 1080 px wide gives 540 by 540.
        int size = DisplayUtil.getDisplayPxWidth(this) / 2;
        // No logo bitmap is drawn into the code.
        ivQrCode.setImageBitmap(CodeUtils.createImage(json.toString(), size, size, null));
    }

    @Override
    public void setNickname(String nickname) {
        tvNickname.setText(nickname);
    }

    @Override
    public void setRegion(String region) {
        tvRegion.setText(region);
    }

    @Override
    public void hideRegionLayout() {
        findViewById(R.id.layout_region).setVisibility(View.GONE);
    }

    /**
     * Leaves the way the token-expiry handler does: login screen, exit broadcast, home closed.
     */
    @Override
    public void logoutSuccess() {
        stopProgressDialog();
        // Push is stopped before any screen closes.
        PushManageUtil.getInstance().stopPush(FenrofenApplication.getInstance());
        Intent intent = new Intent(this, LoginActivity.class);
        // LoginActivity is started before the exit broadcast. It registers no exit receiver, so it
        // stays open when the broadcast goes out.
        intent.putExtra("token", false);
        startActivity(intent);
        Intent exitIntent = new Intent();
        exitIntent.putExtra("msgId", 1);
        exitIntent.setAction("com.fenrofen.test.exit_app");
        sendBroadcast(exitIntent);
        // MainActivity is also finished directly, if its instance is still held.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().finish();
        }
        finish();
    }
}
