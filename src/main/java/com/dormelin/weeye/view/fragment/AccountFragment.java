/*
 * Shows the signed-in user's account page: avatar, nickname, account, a push-sound switch, a
 * hardware-decoding switch and rows that open other screens. Views are bound and the presenter
 * injected in onCreateView. Once the host activity exists, onActivityCreated caches it as
 * MainActivity, asks the presenter to load data and wires the switches. The presenter sends
 * results back through the AccountContract.View setters and the loading calls. Push-sound changes
 * go to the presenter, hardware decoding is stored through PreferenceUtils, and each switch
 * listener acts only while its switch is enabled.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.di.components.user.DaggerAccountComponent;
import com.dormelin.weeye.di.modules.user.AccountModule;
import com.dormelin.weeye.presenter.user.AccountContract;
import com.dormelin.weeye.presenter.user.AccountPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.TestActivity;
import com.dormelin.weeye.view.activity.setting.DeviceShareActivity;
import com.dormelin.weeye.view.activity.user.AccountMoreActivity;
import com.dormelin.weeye.view.activity.user.BrowseActivity;
import com.dormelin.weeye.view.activity.user.FeedbackActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.OnlineHelpSelectActivity;
import com.dormelin.weeye.view.activity.user.UserPolicyActivity;
import com.dormelin.weeye.view.widget.SwitchButton;

import javax.inject.Inject;

public class AccountFragment extends BaseFragment implements AccountContract.View {

    private static final String TAG = "AccountFragment";

    @BindView(R.id.simple_drawee_view_head)
    SimpleDraweeView simpleDraweeViewHead;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.switch_push_sound)
    SwitchButton switchPushSound;

    @BindView(R.id.switch_hardware_acceleration)
    SwitchButton switchHardwareAcceleration;

    @BindView(R.id.data_migration_layout)
    LinearLayout dataMigrationLayout;

    @BindView(R.id.line_above_data_migration_layout)
    TextView aboveDataMigrationLine;

    @BindView(R.id.policy)
    LinearLayout policyLayout;

    /**
     * Null until the Dagger component injects it in onCreateView, so nothing may call the
     * presenter before then.
     */
    @Inject
    AccountPresenter presenter;
    /**
     * Root view kept so initView can look up btn_test, which has no ButterKnife binding.
     */
    private View fragmentView;
    /**
     * Null until onActivityCreated; showPushSoundDialog returns early on null, but the other uses
     * here do not check.
     */
    private MainActivity mainActivity;

    /**
     * Creates the fragment with the user info stored under the "userInfo" key of its arguments
     * bundle.
     */
    public static Fragment newInstance(UserInfo userInfo) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putParcelable("userInfo", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_account, null);
        fragmentView = view;
        ButterKnife.bind(this, view);
        // The module receives this fragment, so the presenter it builds reports back through the
        // AccountContract.View methods below.
        DaggerAccountComponent.builder().
                accountModule(new AccountModule(this))
                .build().inject(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getActivity();
        // mainActivity must be set first, because initView passes it to PreferenceUtils and the
        // dialogs.
        presenter.initData(mainActivity, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        int supportClient = FenrofenSmartSdk.supportClient;
    }

    public void initView() {
        initPushSoundSwitch();
        initHardwareSwitch();
        initDataMigrationLayout();


        fragmentView.findViewById(R.id.btn_test).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), TestActivity.class));
        });
    }


    private void initPushSoundSwitch() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // With no user info the switch keeps its layout state, but the listener below is still
        // attached.
        if (userInfo != null) {
            // A sound flag of "0" shows the switch on.
            setSwitch(switchPushSound, userInfo.getSoundFlag().equals("0"));
        }
        switchPushSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Acts only while the switch is enabled, so changes made with the switch disabled are
            // ignored.
            if (switchPushSound.isEnabled()) {
                if (isChecked) {
                    // Turning sound on is sent at once as 0, while turning it off first asks for
                    // confirmation.
                    presenter.setPushSound(0);
                } else {
                    showPushSoundDialog();
                }
            }
        });
    }

    private void showPushSoundDialog() {
        if (mainActivity == null)
            return;
        // The dialog is shown with the final argument false. OK sends 1 to the presenter, and
        // Cancel puts the switch back on.
        CommonUtils.showDlg(mainActivity,
                getString(R.string.alert_tips),
                getString(R.string.device_setting_no_disturb),
                getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    presenter.setPushSound(1);
                },
                getString(R.string.com_cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                    setSwitch(switchPushSound, true);
                },
                false);

    }

    private void initHardwareSwitch() {
        switchHardwareAcceleration.setEnabled(false);
        // The initial state comes from the stored hard-decoding preference, which defaults to
        // false. The listener is attached only after this, so this change is not stored again.
        switchHardwareAcceleration.setChecked(PreferenceUtils.getInstance().init(mainActivity).getHardDecoding(false));
        switchHardwareAcceleration.setEnabled(true);
        switchHardwareAcceleration.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                if (isChecked) {
                    // Turning acceleration on changes the stored value only after OK; Cancel turns
                    // the switch back off.
                    CommonUtils.showDlg(mainActivity,
                            getString(R.string.device_open_hardware_acceleration),
                            getString(R.string.device_hardware_acceleration_tips),
                            getString(R.string.com_ok),
                            (dialog, which) -> {
                                dialog.dismiss();
                                PreferenceUtils.getInstance().init(mainActivity).setHardDecoding(true);
                                showToast(R.string.toast_set_success);
                            },
                            getString(R.string.com_cancel),
                            (dialog, which) -> {
                                dialog.dismiss();
                                // Disabled while unchecking, so this listener skips the change
                                // and nothing is stored.
                                switchHardwareAcceleration.setEnabled(false);
                                switchHardwareAcceleration.setChecked(false);
                                switchHardwareAcceleration.setEnabled(true);
                            },
                            false);
                } else {
                    // Turning it off needs no confirmation and is stored at once.
                    PreferenceUtils.getInstance().init(mainActivity).setHardDecoding(false);
                    showToast(R.string.toast_set_success);
                }
            }

        }));

    }

    private void initDataMigrationLayout() {
        // When MIGRATE is false, the row and its divider keep the visibility set in the layout.
        if (Preference.MIGRATE) {
            dataMigrationLayout.setVisibility(View.VISIBLE);
            aboveDataMigrationLine.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.user_information_layout, R.id.device_share_layout, R.id.screen_shot_layout, R.id.switch_push_sound, R.id.faq_layout
            , R.id.feedback_layout, R.id.online_help_layout, R.id.more_layout, R.id.data_migration_layout, R.id.policy})
    public void onViewClicked(View view) {
        // Ids listed in @OnClick without a case here, such as faq_layout and switch_push_sound,
        // fall to default and do nothing in this method.
        switch (view.getId()) {
            case R.id.user_information_layout:
                Intent intent = new Intent();
                intent.setClass(mainActivity, MyInformationActivity.class);
                // Request code 0x44 (68) is matched in onActivityResult to refresh the profile
                // after this screen returns.
                startActivityForResult(intent, 0x44);
                break;
            case R.id.device_share_layout:
                startActivity(new Intent(mainActivity, DeviceShareActivity.class));
                break;
            case R.id.screen_shot_layout:
                startActivity(new Intent(mainActivity, BrowseActivity.class));
                break;
            case R.id.feedback_layout:
                startActivity(new Intent(mainActivity, FeedbackActivity.class));
                break;
            case R.id.online_help_layout:
                startActivity(new Intent(mainActivity, OnlineHelpSelectActivity.class));
                break;
            case R.id.more_layout:
                startActivity(new Intent(mainActivity, AccountMoreActivity.class));
                break;
            case R.id.data_migration_layout:
                // Migration is handled by the host activity, not by this fragment.
                mainActivity.migrateData();
                break;
            case R.id.policy:
                startActivity(new Intent(mainActivity, UserPolicyActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void setProfilePhoto(String url) {
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);//设置圆角
        simpleDraweeViewHead.getHierarchy().setRoundingParams(roundingParams);
        //设置加载失败图片
        simpleDraweeViewHead.getHierarchy().setFailureImage(R.mipmap.personalhead, ScalingUtils.ScaleType.FIT_XY);
        // The presenter supplies the URL string; the view loads it through Fresco.
        Uri uri = Uri.parse(url);
        simpleDraweeViewHead.setImageURI(uri);
    }

    @Override
    public void setUserAccount(String account) {
        tvAccount.setText(account);
    }

    @Override
    public void setNickname(String nickname) {
        tvNickname.setText(nickname);
    }

    @Override
    public void showLoading() {
        startProgressDialog();
    }

    @Override
    public void dismissLoading() {
        stopProgressDialog();
    }

    /**
     * 设置模糊图片
     */
    private void showUrlBlur(SimpleDraweeView eiv, Uri url) {
        try {
            // Three blur passes with radius 15 are applied to the decoded image before it is
            // shown.
            ImageRequest request =
                    ImageRequestBuilder.newBuilderWithSource(url)
                            .setPostprocessor(new IterativeBoxBlurPostProcessor(3, 15))
                            .build();
            eiv.setController(
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(eiv.getController())
                            .setImageRequest(request)
                            .build());
        } catch (Exception e) {
            // On failure the stack trace is printed and the view keeps whatever it already showed.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the refresh, so photo and nickname are reloaded even when the
        // user backs out without changes.
        if (requestCode == 0x44) {
            presenter.initProfilePhoto();
            presenter.initNickname();
        }
    }
}
