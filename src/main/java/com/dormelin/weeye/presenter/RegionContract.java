/*
 * Pairs an empty view type with a presenter that loads regions and returns them as a flat list,
 * grouped by letter, along with the language used.
 */
package com.dormelin.weeye.presenter;

import android.os.Bundle;

import com.dormelin.weeye.entity.RegionInfo;

import java.util.ArrayList;

public interface RegionContract {

    interface View extends BaseView {
    }

    interface Presenter {

        void initData(Bundle bundle);

        RegionPresenter.RegionBean getRegionBean();

        ArrayList<RegionInfo> getRegions();

        String getCurLanguage();
    }
}
