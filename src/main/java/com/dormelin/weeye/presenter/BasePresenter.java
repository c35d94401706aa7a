/*
 * Presenter contract whose single method takes a Context and a Bundle to set up its data.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;
import android.os.Bundle;

public interface BasePresenter {

    void initData(Context context, Bundle bundle);
}
