/*
 * Dagger builds the presenter with this screen as its view. The presenter then gets the saved
 * state or the launch extras and is asked for a first token behind a loading indicator. From there
 * the presenter drives the screen: it shows or hides the refresh button, reports a failed refresh,
 * asks for the code to be redrawn, and opens the smart Wi-Fi or the scan-failed step. An OK result
 * from either step is passed back to the caller and closes this screen.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.zxing.CodeUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerQRCodeComponent;
import com.dormelin.weeye.di.modules.add.QRCodeModule;
import com.dormelin.weeye.presenter.add.QRCodeContract;
import com.dormelin.weeye.presenter.add.QRCodePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Shows the Wi-Fi QR code for the camera to scan. The presenter keeps the token fresh and calls
 * createQrImage each time a new one arrives.
 */
public class QRCodeActivity extends BaseActivity implements QRCodeContract.View {

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @Inject
    QRCodePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        // Injection must come before the next lines, since the presenter field stays null until
        // inject runs.
        DaggerQRCodeComponent.builder()
                .qRCodeModule(new QRCodeModule(this))
                .build().inject(this);
        // After recreation the presenter's own saved values, written in onSaveInstanceState, take
        // the place of the launch extras.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        presenter.initData(this, bundle);
        initView();
        showLoading();
        presenter.postTokenChange();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_qr_code));
        // A bright screen makes the code easier for the camera to read.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }

    @OnClick({R.id.tv_next, R.id.tv_help, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                presenter.clickNext();
                break;
            case R.id.tv_help:
                presenter.clickHelp();
                break;
            case R.id.tv_refresh:
                // A manual refresh uses the same loading-then-request order as the first load.
                showLoading();
                presenter.postTokenChange();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any request code with an OK result is forwarded with its data unchanged, so the
            // caller learns the device was added.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state before super, so the bundle read on restore holds it.
        presenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.onActivityDestory();
        super.onDestroy();
    }

    @Override
    public void hideRefreshButton() {
        tvRefresh.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshButton() {
        tvRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshFailed() {
        // The stale code is removed and the refresh button shown, so the user can ask for a new
        // token.
        ivQrCode.setImageBitmap(null);
        showRefreshButton();
    }

    @Override
    public void goSmartWiFiActivity(Bundle bundle) {
        intoNextStep(SmartWiFiActivity.class, bundle, 35);
    }

    @Override
    public void goScanQRFailedActivity(Bundle bundle) {
        intoNextStep(ScanQRFailedActivity.class, bundle, 66);
    }

    @Override
    public void createQrImage() {
        // A square of four fifths of the screen width; a screen 1080 px wide gives an 864 by 864
        // px code.
        int size = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // The text is read from the presenter on each call, so each redraw encodes the newest
        // token.
        Bitmap bitmap = CodeUtils.createImage(presenter.getContentText(), size, size, null);
        ivQrCode.setImageBitmap(bitmap);
    }
}
