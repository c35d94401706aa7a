/*
 * Shows a contact found by search and lets the user ask to share a device with them. onCreate
 * binds the views, injects the presenter through a Dagger component built around this activity,
 * then hands the presenter either the saved state or the intent extras. The presenter reports back
 * through loadSuccess, showError, shareRequestSuccess and shareRequestFail. setShareContactInfo
 * maps the contact's share state to the button's label and enabled flag, and fills in the avatar,
 * description and name text. It also logs a statistics event. The name text is first set on one
 * line, then reflowed after layout into a name line and an account line, with the name shortened
 * to fit the width.
 */
package com.dormelin.weeye.view.activity.setting;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.ShareContactInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerContactSearchResultComponent;
import com.dormelin.weeye.di.modules.setting.ContactSearchResultModule;
import com.dormelin.weeye.presenter.setting.ContactSearchResultContract;
import com.dormelin.weeye.presenter.setting.ContactSearchResultPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ContactSearchResultActivity extends BaseActivity implements ContactSearchResultContract.View {

    @BindView(R.id.sdv_head_icon)
    SimpleDraweeView sdvHeadIcon;
    @BindView(R.id.tv_nickname_account)
    TextView tvNicknameAccount;
    @BindView(R.id.tv_share_desc)
    TextView tvShareDesc;
    @BindView(R.id.tv_share)
    TextView tvShare;

    @Inject
    ContactSearchResultPresenter presenter;

    /**
     * Last share state applied. It lets setShareContactInfo skip a repeat of the same state.
     */
    private String state;
    /**
     * Intent extras kept for onSaveInstanceState, which copies two keys from them.
     */
    private Bundle bundle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contact);
        ButterKnife.bind(this);
        // Injection must come before the next lines, which call the presenter.
        DaggerContactSearchResultComponent.builder()
                .contactSearchResultModule(new ContactSearchResultModule(this))
                .build().inject(this);
        bundle = getIntent().getExtras();
        // On recreation, the saved state holds the deviceID and userAccount keys that
        // onSaveInstanceState copied from the extras. The presenter therefore sees the same keys
        // either way.
        presenter.initData(this, savedInstanceState == null ? bundle : savedInstanceState);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatInterface.getInstance().addData(null, "050301");
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_share));

        // Clips the avatar to a circle.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        sdvHeadIcon.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Any load error closes the screen after the toast.
     */
    @Override
    public void showError(String msg) {
        dismissLoading();
        showToast(msg);
        finish();
    }

    @Override
    public void loadSuccess(ShareContactInfo shareContactInfo, String deviceId) {
        dismissLoading();
        setShareContactInfo(shareContactInfo, deviceId);
    }

    @Override
    public void shareRequestSuccess() {
        dismissLoading();
        showToast(getString(R.string.toast_friend_wait_deal));
        tvShare.setText(getString(R.string.device_share_waiting_acceptance));
        tvShare.setEnabled(false);
        finish();
    }

    @Override
    public void shareRequestFail(String msg) {
        dismissLoading();
        showToast(msg);
        tvShare.setText(msg);
        tvShare.setEnabled(false);

        finish();
    }

    @Override
    public synchronized void setShareContactInfo(ShareContactInfo shareContactInfo, String deviceId) {
        // The first call always proceeds, because state starts as null. A later call with an
        // unchanged state returns early, so nothing is redrawn and no second stat event is logged.
        if (shareContactInfo.getState().equals(state)) {
            return;
        }
        state = shareContactInfo.getState();
        // "0" and any unknown value show an enabled request button. "1" shows an already-shared
        // label and "2" shows waiting for acceptance; both disable the button.
        switch (state) {
            case "0":
                tvShare.setText(getString(R.string.toast_request_share));
                tvShare.setEnabled(true);
                break;
            case "1":
                tvShare.setText(getString(R.string.add_shared));
                tvShare.setEnabled(false);
                break;
            case "2":
                tvShare.setText(getString(R.string.device_share_waiting_acceptance));
                tvShare.setEnabled(false);
                break;
            default:
                tvShare.setText(getString(R.string.toast_request_share));
                tvShare.setEnabled(true);
                break;
        }
        sdvHeadIcon.setImageURI(shareContactInfo.getShareImageUrl());
        tvShareDesc.setText(String.format(getString(R.string.device_setting_share_confirm_des), deviceId));

        String shareName = shareContactInfo.getShareName();
        String shareAccount = shareContactInfo.getShareAccount();
        // Example: name "Ann" and account "a1" give "Ann (a1)". Bold covers indices 0 to 3, while
        // 3 to 8, " (a1)", is shrunk to 65% and drawn in the light colour.
        String appendString = shareName + " (" + shareAccount + ")";
        SpannableString spannableString = new SpannableString(appendString);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.65f);
        spannableString.setSpan(relativeSizeSpan, shareName.length(), appendString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, shareName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.font_light));
        spannableString.setSpan(colorSpan, shareName.length(), appendString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvNicknameAccount.setText(spannableString);

        // The spans are passed on so the reflowed two-line text keeps the same styling.
        fixTextLineFeed(tvNicknameAccount, shareName, shareAccount, relativeSizeSpan, styleSpan, colorSpan);

        Map<String, String> params = new HashMap<>();
        params.put("account", shareAccount);
        params.put("deviceid", deviceId);
        // sharestatus is read from the button, so it is the label chosen by the switch above.
        params.put("sharestatus", tvShare.getText().toString());
        StatInterface.getInstance().addData(params, "050302");
    }

    private void fixTextLineFeed(TextView textView, String name, String shareAccount, CharacterStyle... chars) {
        // Posting delays the work until the TextView has been laid out, so getLayout and the
        // measured width are real. If the layout is still null, the one-line text is left as is.
        textView.post(() -> {
            String shareName = name;
            Layout layout = textView.getLayout();
            if (layout != null) {
                layout.getEllipsisCount(layout.getLineCount() - 1);
                textView.setSingleLine(false);
                textView.setMaxLines(2);
                // Width available for text, inside the padding.
                int contentWidth = textView.getMeasuredWidth() - textView.getPaddingStart() - textView.getPaddingEnd();
                int maxLineNumber = getLineMaxNumber(shareName, textView.getPaint(), contentWidth);
                // Example: if 10 characters fit on one line and the name has 14, the name becomes
                // its first 6 characters plus "…".
                if (shareName.length() > maxLineNumber) {
                    shareName = shareName.substring(0, maxLineNumber - 4) + "…";
                }
                // The name goes on the first line and the account, in parentheses, on the second.
                String text = shareName + "\n" + "(" + shareAccount + ")";
                SpannableString spannableString = SpannableString.valueOf(text);
                // The bold StyleSpan covers only the name. Every other span covers the rest, from
                // the newline through the closing parenthesis.
                for (CharacterStyle aChar : chars) {
                    if (aChar instanceof StyleSpan) {
                        spannableString.setSpan(aChar, 0, shareName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        spannableString.setSpan(aChar, shareName.length(), text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                textView.setText(spannableString);
            }
        });

    }

    /**
     * Returns how many leading characters of text fit on one line of lineWidth pixels with the
     * given paint, taken as the end offset of the first line of a StaticLayout. Returns 0 for null
     * or empty text. Example: if "Alexandria" wraps after "Alexan", the result is 6.
     */
    private int getLineMaxNumber(String text, TextPaint textPaint, int lineWidth) {
        if (text == null || "".equals(text)) return 0;
        StaticLayout staticLayout = new StaticLayout(text, textPaint, lineWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        return staticLayout.getLineEnd(0);
    }

    /**
     * Only asks the presenter to share; the outcome arrives through the shareRequest callbacks.
     */
    @OnClick(R.id.tv_share)
    public void onViewClicked() {
        presenter.shareDevice();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The defaults are -1 for the device id and "" for the account when the extras lack those
        // keys.
        long deviceId = bundle.getLong("deviceID", -1);
        String userAccount = bundle.getString("userAccount", "");
        outState.putLong("deviceID", deviceId);
        outState.putString("userAccount", userAccount);
        super.onSaveInstanceState(outState);
    }
}
