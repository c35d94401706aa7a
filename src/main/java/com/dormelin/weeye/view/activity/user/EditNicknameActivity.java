/*
 * Lets the signed-in user change their nickname. The field starts with the stored name, and either
 * the save button or an Enter key press runs onPostNicknameData. That method checks the trimmed
 * text, URL-encodes it as UTF-8 and posts it as nickName with request id 0 and
 * StringCallback(this). The server reply arrives in callback. On success it re-reads the field,
 * stores it in the user record, sets RESULT_OK and closes the screen; on error it shows a message
 * chosen by the result code.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.EmojiFilter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.ClearEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EditNicknameActivity extends BaseActivity implements HttpRequestCallback {

    @BindView(R.id.clear_et_nickname)
    ClearEditText clearEtNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        setTitle(getString(R.string.user_change_nickname));
        initView();
    }

    @Override
    public void initView() {
        // The field is filled with the stored nickname, so saving without editing it hits the
        // unchanged check below.
        clearEtNickname.setText(FenrofenUser.getInstance().getUserInfo().getNickName());

        clearEtNickname.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // 66 is KeyEvent.KEYCODE_ENTER. Acting only on ACTION_DOWN keeps one press from
                // posting twice, and returning true consumes the key.
                if (66 == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onPostNicknameData();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.btn_save)
    public void onPostNicknameData() {
        String nickname = clearEtNickname.getText().toString().trim();
        // 昵称不能为空
        if (null == nickname || nickname.length() == 0) {
            CommonUtils.showToast(R.string.toast_null_nickname);
            clearEtNickname.clearFocus();
            clearEtNickname.setShakeAnimation();
            return;
        }

        // 与原昵称相同
        if (nickname.equals(FenrofenUser.getInstance().getUserInfo().getNickName())) {
            CommonUtils.showToast(R.string.toast_nickname_unchanged);
            clearEtNickname.clearFocus();
            clearEtNickname.setShakeAnimation();
            return;
        }

        // 昵称长度限制
        if (nickname.length() > 32) {
            CommonUtils.showToast(R.string.toast_nickname_too_long);
            return;
        }

        // 昵称是否包含Emoji表情
        if (EmojiFilter.containsEmoji(nickname)) {
            showToast(getString(R.string.toast_name_format_error));
            return;
        }

        // Encoding comes after all checks, so they see the plain text; a space becomes + and each
        // Chinese character becomes three %XX groups.
        try {
            nickname = URLEncoder.encode(nickname, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 接口请求
        showLoading();
        RequestParams params = new RequestParams();
        params.put("nickName", nickname);
        OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/updateNickName.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/updateNickName.action"))
                .params(params.getParams())
                .id(0)
                .tag(this)
                .execute(new StringCallback(this));
    }

    @Override
    public void callback(ResponseData data, int action) {
        stopProgressDialog();
        if (data.isErrorCaught()) {
            if (data.isErrorCaught()) {
                // Result code 1006 gets the same format-error message as the local emoji check;
                // CommonUtils.getRequestDesc turns any other code into text.
                if (data.getResultCode() == 1006) {
                    showToast(getString(R.string.toast_name_format_error));
                } else {
                    showToast(CommonUtils.getRequestDesc(this, data.getResultCode()));
                }
            }
        } else {
            if (action == 0) {
                // The name to save is read back from the field, not taken from the encoded request
                // value, so the local record holds plain text.
                String nickName = clearEtNickname.getText().toString().trim();
                FenrofenUser.getInstance().getUserInfo().setNickName(nickName);
                FenrofenUser.getInstance().saveUser(FenrofenUser.getInstance().getUserInfo());
                showToast(getString(R.string.toast_modify_success));
                // RESULT_OK tells the calling screen that the nickname changed.
                setResult(RESULT_OK);
                finish();
            }

        }
    }
}
