/*
 * Lets the user switch a device's ONVIF service on or off, see its URL and change its password.
 * Dagger injects the presenter, which reads the intent extras, and every read or request then
 * branches on presenter.isIothub(): IotPropertyInfo is used for one kind of device and SettingInfo
 * for the other. Each user action shows a loading indicator, and the presenter's callbacks
 * showOnvifInfo, showSwitchOnvifEnable and showChangeOnvifPwd dismiss it and refresh or toast.
 * finish hands the presenter's current objects back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerOnvifSettingComponent;
import com.dormelin.weeye.di.modules.setting.OnvifSettingModule;
import com.dormelin.weeye.presenter.setting.OnvifSettingContact;
import com.dormelin.weeye.presenter.setting.OnvifSettingPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

import java.util.Locale;

import javax.inject.Inject;

public class OnvifSettingActivity extends BaseActivity implements OnvifSettingContact.View{

    @BindView(R.id.switch_onvif)
    SwitchButton switch_onvif;

    @BindView(R.id.layout_onvif_info)
    LinearLayout layout_onvif_info;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.edt_pwd)
    EditText edt_pwd;

    @BindView(R.id.cb_show_pwd)
    CheckBox cb_show_pwd;

    @BindView(R.id.iv_sent_pwd)
    ImageView iv_sent_pwd;

    @BindView(R.id.tv_device_name)
    TextView tv_device_name;

    @Inject
    OnvifSettingPresenter presenter;

    /**
     * Makes the change-default-password prompt appear at most once per activity instance;
     * showPwdDialog clears it.
     */
    private boolean isFirstShowTips=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onvif_setting);
        // Injection must come before initData, which uses the presenter.
        DaggerOnvifSettingComponent.builder().onvifSettingModule(new OnvifSettingModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        title.setText(getString(R.string.device_setting_onvif));

        TextView tvUrl = (TextView) findViewById(R.id.tv_url);
        int result = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        // In right-to-left locales the label's last character is moved to the front, e.g. "URL:"
        // becomes ":URL"; the label is assumed non-empty.
        if(result == View.LAYOUT_DIRECTION_RTL) {
            String text = tvUrl.getText().toString().trim();
            String last = text.substring(text.length() - 1);
            String first = text.substring(0,text.length()-1);
            tvUrl.setText(last + first);
        }
        tv_device_name.setText(presenter.getCameraInfo().getDeviceName());
        Logger.i("tag","---devicename:"+presenter.getCameraInfo().getDeviceName());

        // The switch and visibility set here are set again by initOnvifView at the end of
        // initView.
        if (presenter.isIothub()){
            setSwitch(switch_onvif, presenter.getIotPropertyInfo().getOnvifEnable() == 1);
            tv_address.setText(presenter.getIotPropertyInfo().getOnvifUrl());
            edt_pwd.setText(presenter.getIotPropertyInfo().getOnvifPwd());
            if (presenter.getIotPropertyInfo().getOnvifEnable()==0){
                layout_onvif_info.setVisibility(View.GONE);
            }
        }else {
            setSwitch(switch_onvif, presenter.getSettingInfo().getOnvifEnable() == 1);
            layout_onvif_info.setVisibility(View.GONE);
        }
        switch_onvif.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Requests go out only while the switch is enabled.
            if(buttonView.isEnabled()){
                showLoading();
                if(isChecked) {
                    if (presenter.isIothub()){
                        presenter.switchOnvifEnableIot(1);
                    }else {
                        presenter.switchOnvifEnable(1);
                    }
                } else {
                    // Turning ONVIF off dismisses the keyboard, because the password area is
                    // hidden once the result arrives and initOnvifView runs.
                    hideSoftInput();
                    if (presenter.isIothub()){
                        presenter.switchOnvifEnableIot(0);
                    }else {
                        presenter.switchOnvifEnable(0);
                    }
                }
            }
        });

        // The password starts masked; each toggle swaps the input type and puts the caret back at
        // the end of the text.
        cb_show_pwd.setChecked(false);
        cb_show_pwd.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if(!isChecked) {
                edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_TEXT);
                Editable etable = edt_pwd.getText();
                Selection.setSelection(etable, etable.length());

            } else {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                Editable etable = edt_pwd.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        iv_sent_pwd.setOnClickListener(v -> {
            showLoading();
            String pwd = edt_pwd.getText().toString().trim();
            // The trimmed password is checked locally: 17 characters gives a toast and no request,
            // while 16 or fewer, including an empty string, is sent.
            if (pwd.length()>16){
                dismissLoading();
                CommonUtils.showToast(R.string.toast_onvif_pwd_length);
                return;
            }
            if (presenter.isIothub()){
                presenter.changeOnvifPwdIot(pwd);
            }else {
                presenter.changeOnvifPwd(pwd);
            }
        });
        initOnvifView();
    }

    /**
     * Re-renders the switch, URL, password and detail visibility from the presenter's current
     * data, showing details only when the enable value is 1. While ONVIF is enabled and the
     * password is "admin", it also prompts for a change, but only the first time. It is called at
     * the end of initView and after each switch result.
     */
    private void initOnvifView() {
        if (presenter.isIothub()){
            IotPropertyInfo onvifInfo = presenter.getIotPropertyInfo();
            setSwitch(switch_onvif, onvifInfo.getOnvifEnable() == 1);
            tv_address.setText(onvifInfo.getOnvifUrl());
            edt_pwd.setText(onvifInfo.getOnvifPwd());

            if(onvifInfo.getOnvifEnable() == 1) {
                layout_onvif_info.setVisibility(View.VISIBLE);
            } else {
                layout_onvif_info.setVisibility(View.GONE);
            }

            if(isFirstShowTips && onvifInfo.getOnvifEnable() == 1
                    && !TextUtils.isEmpty(onvifInfo.getOnvifPwd()) && onvifInfo.getOnvifPwd().equals("admin")) {
                showPwdDialog();
            }
        }else {
            SettingInfo settingInfo = presenter.getSettingInfo();
            setSwitch(switch_onvif, settingInfo.getOnvifEnable() == 1);
            tv_address.setText(settingInfo.getOnvifUrl());
            edt_pwd.setText(settingInfo.getOnvifPwd());

            if(settingInfo.getOnvifEnable() == 1) {
                layout_onvif_info.setVisibility(View.VISIBLE);
            } else {
                layout_onvif_info.setVisibility(View.GONE);
            }

            if(isFirstShowTips && settingInfo.getOnvifEnable() == 1
                    && !TextUtils.isEmpty(settingInfo.getOnvifPwd()) && settingInfo.getOnvifPwd().equals("admin")) {
                showPwdDialog();
            }
        }


    }

    @Override
    public void showOnvifInfo(boolean isSuccess) {
        dismissLoading();
        if(isSuccess) {
            setSwitch(switch_onvif, presenter.getSettingInfo().getOnvifEnable() == 1);
            tv_address.setText(presenter.getSettingInfo().getOnvifUrl());
            edt_pwd.setText(presenter.getSettingInfo().getOnvifPwd());

            if(presenter.getSettingInfo().getOnvifEnable() == 1) {
                layout_onvif_info.setVisibility(View.VISIBLE);
            } else {
                layout_onvif_info.setVisibility(View.GONE);
            }

            if(isFirstShowTips && presenter.getSettingInfo().getOnvifEnable() == 1
                    && !TextUtils.isEmpty(presenter.getSettingInfo().getOnvifPwd()) && presenter.getSettingInfo().getOnvifPwd().equals("admin")) {
                showPwdDialog();
            }
        } else {
            showToast(R.string.toast_fail);
        }
    }

    @Override
    public void showPwdDialog() {
        // The flag is cleared before the dialog opens, so later refreshes do not prompt again.
        isFirstShowTips = false;
        CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.alert_tips_change_pwd),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    // OK moves straight into editing the password field; Cancel only closes the
                    // dialog.
                    showSoftInput();
                }, getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                }, false);
    }

    private void showSoftInput() {
        // Runs 200 ms later, after the OK handler has dismissed the dialog; the field is made
        // focusable, focused and given a caret at the end before the keyboard is requested.
        edt_pwd.postDelayed(() -> {
            edt_pwd.setFocusable(true);
            edt_pwd.setFocusableInTouchMode(true);
            edt_pwd.requestFocus();
            //移动光标到EditText最后面
            Editable etable = edt_pwd.getText();
            Selection.setSelection(etable, etable.length());

            InputMethodManager inputManager =
                    (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            inputManager.showSoftInput(edt_pwd,InputMethodManager.SHOW_FORCED);
        }, 200);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_pwd.getWindowToken(), 0);
    }

    @Override
    public void showSwitchOnvifEnable(boolean isSuccess) {
        dismissLoading();
        initOnvifView();

        if(isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showChangeOnvifPwd(boolean isSuccess) {
        dismissLoading();
        if(isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK, including when the user leaves with back;
        // iotPropertyInfo is added only for isIothub devices, while cameraInfo and settingInfo are
        // always added.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("settingInfo", presenter.getSettingInfo());
        if (presenter.isIothub()){
            bundle.putSerializable("iotPropertyInfo", presenter.getIotPropertyInfo());
        }

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
