package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.View;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Cameras found by the LAN scan or the QR code, with their add buttons. The rows are those of
 * SearchResultAdapter, except that an added camera keeps a disabled "added" button instead of the
 * rename icon, since this screen offers no rename.
 */
public class ScanningResultAdapter extends SearchResultAdapter {

    public interface DealImpl {
        void dealDevice(CameraInfo info);
    }

    public ScanningResultAdapter(Context context, DealImpl dealImpl) {
        super(context, new SearchResultAdapter.DealImpl() {
            @Override
            public void dealDevice(CameraInfo info) {
                dealImpl.dealDevice(info);
            }

            @Override
            public void onEditDeviceClick(CameraInfo info) {
            }
        });
    }

    @Override
    protected void convert(CameraAddHolder holder, CameraInfo info) {
        super.convert(holder, info);
        if (info.getAddStatus() == 1) {
            holder.iv_edit_device_name.setVisibility(View.GONE);
            holder.btn_add.setVisibility(View.VISIBLE);
            holder.btn_add.setText(R.string.com_added);
            holder.btn_add.setBackgroundResource(R.drawable.shape_rectangle_gray);
            holder.btn_add.setEnabled(false);
        }
    }
}
