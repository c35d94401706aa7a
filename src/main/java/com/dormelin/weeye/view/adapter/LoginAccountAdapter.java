/*
 * Lists stored login accounts, each with a delete icon that asks for confirmation before removing
 * the entry. After a confirmed delete the remaining list is handed to the callback to save. The
 * callback is also told when the list becomes empty so it can change what is shown.
 */
package com.dormelin.weeye.view.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.util.CommonUtils;

import java.util.List;

public class LoginAccountAdapter extends BaseQuickAdapter<UserInfo, LoginAccountAdapter.AccountViewHolder> {

    private LoginAccountCallback mCallback;

    public LoginAccountAdapter(LoginAccountCallback callback) {
        super(R.layout.item_account);
        this.mCallback = callback;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(AccountViewHolder holder, UserInfo userInfo) {

        holder.accountDel.setVisibility(View.VISIBLE);
        holder.account.setText(userInfo.getUserAccount());
        // The position is stored as a tag at bind time and used both for the account named in the
        // prompt and for the removal, so it is the position from the last bind.
        holder.accountDel.setTag(holder.getLayoutPosition());
        holder.accountDel.setOnClickListener(view -> {
            int position = (int) view.getTag();
            String removeAccount = getItem(position).getUserAccount();
            // OK and Cancel each get an AccountDelClick for the same position. Only the one built
            // with cancel=false removes the entry.
            CommonUtils.showDlg(mContext, mContext.getString(R.string.android_app_name),
                    mContext.getString(R.string.alert_delete) + " " + removeAccount + " ?",
                    mContext.getString(R.string.com_ok), new AccountDelClick(position, false),
                    mContext.getString(R.string.com_cancel), new AccountDelClick(position, true), false);

        });

    }

    public class AccountViewHolder extends BaseViewHolder {
        @BindView(R.id.accountNum_input)
        public TextView account;
        @BindView(R.id.accountNum_delete)
        public ImageView accountDel;

        public AccountViewHolder(View itemView) {
            super(itemView);
            // Binds this holder's annotated views explicitly when it is created.
            ButterKnife.bind(this, itemView);
        }


    }


    /**
     * Dialog button handler. It always dismisses the dialog; unless it is the cancel button, it
     * then removes the item at the stored position, saves the remaining data, reports an empty
     * list and rebinds all rows.
     */
    private class AccountDelClick implements DialogInterface.OnClickListener {

        private int mPosition;
        private boolean isCancel;

        AccountDelClick(int position, boolean cancel) {
            this.mPosition = position;
            this.isCancel = cancel;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

            dialogInterface.dismiss();
            if (isCancel) return;
            remove(mPosition);
            mCallback.saveAccountData(getData());
            // showHideStatus runs only when the last account has just been removed.
            if (getData().size() == 0) mCallback.showHideStatus();
            notifyDataSetChanged();

        }
    }

    public interface LoginAccountCallback {
        void showHideStatus();

        void saveAccountData(List<UserInfo> mData);
    }
}
