/*
 * Pairs a view that adds no methods with a presenter that builds, from a Context, the list of
 * SeriesTypeInfo entries for choosing a device series.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;

import com.dormelin.weeye.entity.SeriesTypeInfo;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

import java.util.ArrayList;

public interface AddSeriesTypeContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {

        ArrayList<SeriesTypeInfo> getData(Context context);
    }
}
