package com.dormelin.weeye.presenter;

import android.os.Bundle;

/**
 * Screen-side contract for presenters. isViewClose lets a presenter check whether the screen is
 * closed before updating it.
 */
public interface BaseView {

    void initData(Bundle savedInstanceState);

    void initData();

    /**
     * 初始化View
     */
    void initView();

    /**
     * TOAST信息
     *
     * @param msg
     */
    void showToast(String msg);

    /**
     * TOAST信息
     *
     * @param resId
     */
    void showToast(int resId);

    /**
     * Request接口错误码解析
     */
    void showRequestErrorDesc(int errCode);

    /**
     * 显示LOADING信息
     */
    void showLoading();

    /**
     * 显示LOADING信息
     */
    void showLoading(String tip);


    /**
     * 还原界面
     */
    void dismissLoading();

    /**
     * 停止显示LOADING信息
     */
    void stopProgressDialog();


    /**
     * Basic View closed
     */
    boolean isViewClose();
}
