/*
 * AP network-setup help screen: it inflates activity_apsetting and sets its title from
 * R.string.com_help.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * AP配网提示界面
 */
public class APHelpActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apsetting);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.com_help));
    }

}
