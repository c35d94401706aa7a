/*
 * Lists Wi-Fi networks in a RecyclerView, one row each with the decoded SSID, a signal icon
 * bucketed from the signal value, and a check mark when that SSID equals the current network name.
 * Tapping a row opens a password dialog. Confirming it with a non-empty password sends the raw
 * SSID, the encoded password bytes and the network's cfg to WifiSettingActivity.setWifiInfo, so
 * the context must be that activity. Calling setCurrent_wifi_name redraws every row so the check
 * mark follows the new name.
 */
package com.dormelin.weeye.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.sdk.utils.BaseUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.WifiInfo;
import com.dormelin.weeye.view.activity.setting.WifiSettingActivity;

import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiHolder> {

    /**
     * The caller's list is kept by reference, so the caller must notify the adapter after changing
     * it.
     */
    private List<WifiInfo> wifiInfoList;
    private Context context;
    /**
     * Starts empty so no row is checked until a name is set.
     */
    private String current_wifi_name = "";

    public WifiListAdapter(Context context, List<WifiInfo> wifiInfoList) {
        this.context = context;
        this.wifiInfoList = wifiInfoList;
    }

    public String getCurrent_wifi_name() {
        return current_wifi_name;
    }

    public void setCurrent_wifi_name(String current_wifi_name) {
        this.current_wifi_name = current_wifi_name;
        // Every row is rebound, because any of them may gain or lose the check mark.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WifiHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View wifiView = LayoutInflater.from(context).inflate(R.layout.item_wifi_list, viewGroup, false);
        return new WifiHolder(wifiView);
    }

    @Override
    public void onBindViewHolder(@NonNull WifiHolder holder, int i) {
        WifiInfo wifiInfo = wifiInfoList.get(i);
        holder.tv_wifi_name.setText(BaseUtils.getDecodeString(wifiInfo.getSsid()));
        // Buckets of 20: for example, 65 fails the 80 test, passes the 60 test and shows
        // ic_wifi_3. Negative values match no branch and leave the image as it was.
        int sig = wifiInfo.getSig();
        if (sig >= 80) {
            holder.iv_wifi_signal.setImageResource(R.drawable.ic_wifi_4);
        } else if (sig >= 60) {
            holder.iv_wifi_signal.setImageResource(R.drawable.ic_wifi_3);
        } else if (sig >= 40) {
            holder.iv_wifi_signal.setImageResource(R.drawable.ic_wifi_2);
        } else if (sig >= 20) {
            holder.iv_wifi_signal.setImageResource(R.drawable.ic_wifi_1);
        } else if (sig >= 0){
            holder.iv_wifi_signal.setImageResource(R.drawable.ic_wifi_0);
        }

        // The decoded SSID is compared, the same form shown in the row.
        if (BaseUtils.getDecodeString(wifiInfo.getSsid()).equals(current_wifi_name)) {
            holder.iv_is_checked.setVisibility(View.VISIBLE);
        } else  {
            holder.iv_is_checked.setVisibility(View.GONE);
        }
        // The listener is set again on each bind and captures this row's WifiInfo, so a recycled
        // row opens the dialog for its new network.
        holder.wifiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null parent is passed because the dialog supplies its own container for the
                // view.
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_wifi_list, null);
                TextView tv_ssid = view.findViewById(R.id.tv_ssid);
                EditText et_pwd = view.findViewById(R.id.et_pwd);
                CheckBox cb_show_pwd = view.findViewById(R.id.cb_show_pwd);
                TextView negativeButton = view.findViewById(R.id.negativeButton);
                TextView positiveButton = view.findViewById(R.id.positiveButton);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view);
                // The dialog is kept so both buttons can close it.
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                tv_ssid.setText(BaseUtils.getDecodeString(wifiInfo.getSsid()));

                cb_show_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Switching the input type between visible-password and password
                        // variations toggles masking while keeping the typed text.
                        if (isChecked) {
                            //显示密码
                            et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            //隐藏密码
                            et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                    }
                });
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first, but its EditText can still be read after
                        // dismissal.
                        alertDialog.dismiss();
                        String pwd = et_pwd.getText().toString();
                        Log.i("tag", "---获取pwd");
                        // An empty password closes the dialog without saving anything. Otherwise
                        // the context is cast to WifiSettingActivity, which throws if the adapter
                        // was built with any other context, and the SSID is passed in its
                        // original, undecoded form.
                        if (!TextUtils.isEmpty(pwd)) {
                            //保存wifi信息到设备
                            ((WifiSettingActivity) context).setWifiInfo(wifiInfo.getSsid(), BaseUtils.encode(pwd.getBytes()),wifiInfo.getCfg());
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return wifiInfoList.size();
    }

    /**
     * Looks up the row's views once, so each bind reuses them instead of searching again.
     */
    class WifiHolder extends RecyclerView.ViewHolder {
        View wifiView;
        private TextView tv_wifi_name;
        private ImageView iv_wifi_signal;
        private ImageView iv_is_checked;

        public WifiHolder(View wifiView) {
            super(wifiView);
            this.wifiView = wifiView;
            tv_wifi_name = wifiView.findViewById(R.id.tv_wifi_name);
            iv_wifi_signal = wifiView.findViewById(R.id.iv_wifi_signal);
            iv_is_checked = wifiView.findViewById(R.id.iv_is_checked);
        }
    }
}
