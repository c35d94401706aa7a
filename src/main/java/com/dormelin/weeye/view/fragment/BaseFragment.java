package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.ToastUtils;
import com.dormelin.weeye.view.widget.ProgressLoadingDialog;
import com.dormelin.weeye.view.widget.SwitchButton;
import com.fenrofen.sdk.utils.Logger;

/**
 * Base for the app's fragments: toasts, a loading dialog fragment of its own and switch setting
 * without firing the switch's listener work.
 */
public class BaseFragment extends Fragment {

    private ProgressLoadingDialog mProgressDialog;

    public void showToast(String message) {
        ToastUtils.getInstance().showToast(message, Toast.LENGTH_LONG);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void startProgressDialog() {
        startProgressDialog(getString(R.string.alert_loading));
    }

    /**
     * Shows the loading dialog with this text; nothing is shown once the fragment has left its
     * activity or the dialog is already up.
     */
    public void startProgressDialog(String message) {
        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressLoadingDialog();
        }
        if (mProgressDialog.isAdded()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_cancel", false);
        bundle.putString("msg", message);
        mProgressDialog.setArguments(bundle);
        // Added at once, so a stop that follows in the same call finds it and dismisses it.
        mProgressDialog.showNow(getChildFragmentManager(), "DialogFragment");
    }

    public void stopProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isAdded()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
    }

    /**
     * The switch is disabled only while its state is set from code, as in BaseActivity.
     */
    public void setSwitch(SwitchButton sb, boolean isChecked) {
        sb.setEnabled(false);
        sb.setChecked(isChecked);
        sb.setEnabled(true);
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
