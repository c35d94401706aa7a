/*
 * Help screen that only sets its layout and a help title.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;

public class AccountNotExistHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_not_exist_help);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.com_help));
    }

}
