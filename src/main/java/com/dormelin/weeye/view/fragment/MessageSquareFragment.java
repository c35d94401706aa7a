/*
 * Shows the message hub: three entries that each open a message activity, plus red dots for new
 * alarm and share messages. Clicks reach onViewClicked through the ButterKnife binding. The dots
 * are refreshed by asking MainActivity for message state in onResume and whenever the fragment
 * becomes visible to the user; the callback's first flag drives the alarm dot and the second
 * drives the share dot.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.AlarmMessageActivity;
import com.dormelin.weeye.view.activity.device.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.device.SystemMessageActivity;

public class MessageSquareFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView; unbinding nulls the dot fields, which
     * setRedDot checks.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_share_dot)
    ImageView ivShareDot;
    @BindView(R.id.iv_alarm_dot)
    ImageView ivAlarmDot;


    public static MessageSquareFragment newInstance() {
        MessageSquareFragment fragment = new MessageSquareFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_square_message, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.system_message_layout, R.id.device_share_message_layout, R.id.alarm_message_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.system_message_layout:
                startActivity(new Intent(getContext(),SystemMessageActivity.class));
                break;
            case R.id.device_share_message_layout:
                startActivity(new Intent(getContext(), DeviceShareMessageActivity.class));
                break;
            case R.id.alarm_message_layout:
                startActivity(new Intent(getContext(), AlarmMessageActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // getActivity is cast to MainActivity, so this fragment must be hosted there.
        super.onResume();
        ((MainActivity)getActivity()).getMessageHas((aBoolean, bBoolean) -> setRedDot(aBoolean,bBoolean));
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This hint can be set before the fragment is attached, when getActivity is null, so the
        // lookup waits for an attached, visible fragment.
        if (isVisibleToUser && getActivity() != null) {
            ((MainActivity)getActivity()).getMessageHas((aBoolean, bBoolean) -> setRedDot(aBoolean,bBoolean));
        }
    }

    private void setRedDot(boolean alarm, boolean share) {
        // Returns without change when the views are not bound, which is the case before
        // onCreateView binds them and after onDestroyView unbinds them.
        if (ivShareDot == null || ivAlarmDot == null) {
            return;
        }
        if(share) {
            ivShareDot.setVisibility(View.VISIBLE);
        } else{
            ivShareDot.setVisibility(View.GONE);
        }
        if(alarm) {
            ivAlarmDot.setVisibility(View.VISIBLE);
        } else{
            ivAlarmDot.setVisibility(View.GONE);
        }
    }

}
