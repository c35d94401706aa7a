/*
 * Test screen: on init it logs how double and String-built BigDecimal values print. It then wires
 * two buttons, one showing a system long toast and one showing CommonUtils' custom toast with a
 * 5000 ms duration.
 */
package com.dormelin.weeye.view.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.widget.CalendarDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TestActivity extends BaseActivity implements CalendarDialog.CalendarDayInterface {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initView();
    }

    @Override
    public void initView() {
        // new BigDecimal(0.1) keeps the exact binary value of the double, so it prints a long
        // expansion rather than 0.1.
        System.out.println(new BigDecimal(0.1).toString());
        Logger.i("tag", "--->" + new BigDecimal(0.1).toString());
        Logger.i("tag", "--->" + new BigDecimal(2.99).toString());
        Logger.i("tag", "--->" + 2.99);
        // This is a double product, so the printed value can carry binary rounding error.
        Logger.i("tag", "--->" + (2.99 * 5));
        // Built from the String "2.99", the product is exactly 14.95.
        Logger.i("tag", "--->" + (new BigDecimal("2.99").multiply(new BigDecimal(5)).toString()));

        findViewById(R.id.btn_test1).setOnClickListener(view -> show1());
        findViewById(R.id.btn_test2).setOnClickListener(view -> show2());
    }

    /**
     * Counts presses of the second button; the count is appended to the toast text, so the first
     * press shows 1, the next 2.
     */
    private int n = 1;

    private void show1() {
        Toast.makeText(TestActivity.this,"这是系统吐司--------",Toast.LENGTH_LONG).show();
    }

    private void show2() {
        CommonUtils.showCustomToast(TestActivity.this,"这是可以随意设置时间的Toast"+ n,5000);
        n++;
    }


    @Override
    public ArrayList<Integer> getDaysOfMonth(int year, int month) {
        return null;
    }

    @Override
    public void searchVideoByMonth(int year, int month) {

    }
}
