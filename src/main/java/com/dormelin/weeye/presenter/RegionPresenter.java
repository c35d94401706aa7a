/*
 * initData rebuilds all state. It parses the bundled JSON array, skips entries that lack a code,
 * and builds a RegionInfo with a localised name for each. It then sorts them with the default
 * locale's Collator and fills a fresh RegionBean in that order. The getters return the live
 * objects, so they show the result of the latest initData call; before the first call they hold
 * nothing, and the language is null.
 */
package com.dormelin.weeye.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.entity.RegionGroup;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.TextPinyinUtil;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Reads the country list from res/raw/country, names each country in the device language and
 * groups the countries by the first letter of their display name.
 */
public class RegionPresenter implements RegionContract.Presenter {

    private RegionContract.View view;
    private String curLanguage;
    /**
     * Cleared and refilled in place, so a list taken earlier from getRegions sees the new
     * contents; regionBean, by contrast, is replaced with a new object.
     */
    private ArrayList<RegionInfo> regions = new ArrayList<>();
    private RegionBean regionBean = new RegionBean();

    @Inject
    public RegionPresenter(RegionContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Bundle bundle) {
        // Set before parsing because toRegionInfo reads it for every entry.
        curLanguage = Locale.getDefault().getLanguage();
        regions.clear();
        String receive = CommonUtils.getStringDataByResourceId(FenrofenApplication.getInstance(), R.raw.country);
        try {
            // A JSONException stops the loop; entries read before it are kept, and they are still
            // sorted and grouped.
            BaseJSONArray array = new BaseJSONArray(receive);
            for (int i = 0; i < array.length(); i++) {
                BaseJSONObject json = array.getJSONObject(i);
                // Entries without a country or phone code cannot be used to log in.
                if (json == null || TextUtils.isEmpty(json.optString("countryCode", ""))
                        || TextUtils.isEmpty(json.optString("phoneCode", ""))) {
                    continue;
                }
                regions.add(toRegionInfo(json));
            }
        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        Collator collator = Collator.getInstance(Locale.getDefault());
        // For Chinese, the display names are lowercase pinyin, so the order follows the romanised
        // spelling.
        Collections.sort(regions, (a, b) -> collator.compare(a.getRegionDisplayName(), b.getRegionDisplayName()));
        // A new bean stops groups from piling up over repeated calls. Groups are created in the
        // order their first members appear in the sorted list.
        regionBean = new RegionBean();
        for (RegionInfo info : regions) {
            regionBean.add(info);
        }
    }

    private RegionInfo toRegionInfo(BaseJSONObject json) {
        RegionInfo info = new RegionInfo();
        info.setCountryCode(json.optString("countryCode", ""));
        info.setPhoneCode(json.optString("phoneCode", ""));
        info.setLanguage(curLanguage);
        Locale loc;
        // Names use the device language only when CommonUtils.isSupportLanguage() is true,
        // otherwise US English: code DE gives Allemagne under French and Germany in the fallback.
        if (CommonUtils.isSupportLanguage()) {
            loc = new Locale(curLanguage, info.getCountryCode());
        } else {
            loc = new Locale(Locale.US.getLanguage(), info.getCountryCode());
        }
        String name = loc.getDisplayCountry(loc);
        // Codes the locale data does not know come back unchanged; the list's own name is used.
        if (TextUtils.isEmpty(name) || name.equals(info.getCountryCode())) {
            name = json.optString("name", info.getCountryCode());
        }
        // For these three codes, the CN country name in the same language is appended in
        // parentheses.
        if (info.getCountryCode().equals("TW") || info.getCountryCode().equals("HK")
                || info.getCountryCode().equals("MO")) {
            Locale cnLoc = CommonUtils.isSupportLanguage() ? new Locale(curLanguage, "CN")
                    : new Locale(Locale.US.getLanguage(), "CN");
            name = name + " (" + cnLoc.getDisplayCountry(cnLoc) + ")";
        }
        info.setRegionName(name);
        // regionName keeps the localised name; only the sort and index key becomes pinyin, so
        // Chinese names are filed under Latin letters.
        if (curLanguage.equals("zh")) {
            info.setRegionDisplayName(TextPinyinUtil.getPinYin(name).toLowerCase());
        } else {
            info.setRegionDisplayName(name);
        }
        return info;
    }

    @Override
    public RegionBean getRegionBean() {
        return regionBean;
    }

    @Override
    public ArrayList<RegionInfo> getRegions() {
        // Returns the internal list itself, so changes a caller makes to it affect the presenter.
        return regions;
    }

    @Override
    public String getCurLanguage() {
        return curLanguage;
    }

    /**
     * The regions grouped by first letter, in list order, and the letters for the index bar.
     */
    public static class RegionBean {
        private final List<RegionGroup> regionGroupList = new ArrayList<>();

        /**
         * Groups are searched linearly; there can be at most 27 of them, A to Z plus #.
         */
        void add(RegionInfo info) {
            String name = info.getRegionDisplayName();
            // Accents are dropped from the letter, so "É" is indexed under "E".
            String letter = name.isEmpty() ? "#" : Normalizer.normalize(name.substring(0, 1), Normalizer.Form.NFD)
                    .replaceAll("\\p{M}", "").toUpperCase(Locale.US);
            if (letter.isEmpty() || letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                letter = "#";
            }
            RegionGroup group = null;
            for (RegionGroup g : regionGroupList) {
                if (g.getFirstLetter().equals(letter)) {
                    group = g;
                    break;
                }
            }
            if (group == null) {
                group = new RegionGroup();
                group.setFirstLetter(letter);
                group.setRegions(new ArrayList<>());
                regionGroupList.add(group);
            }
            // Members join in call order, which is the sorted order in which initData feeds them.
            group.getRegions().add(info);
        }

        public List<RegionGroup> getRegionGroupList() {
            return regionGroupList;
        }

        /**
         * Letters come in group order, so index i of this array matches group i of
         * getRegionGroupList.
         */
        public String[] getinitialsNames() {
            String[] names = new String[regionGroupList.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = regionGroupList.get(i).getFirstLetter();
            }
            return names;
        }
    }
}
