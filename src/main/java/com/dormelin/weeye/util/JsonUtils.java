/*
 * Builds a lookup from country code to phone code out of a JSON array of country objects.
 */
package com.dormelin.weeye.util;

import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;

import java.util.HashMap;

public class JsonUtils {

    /**
     * Country code → phone code, from res/raw/country
     * ([{"countryCode":"AF","phoneCode":"93","name":"Afghanistan"},…]).
     */
    public static HashMap<String, String> getPhoneCode(BaseJSONArray array) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            BaseJSONObject json = array.getJSONObject(i);
            if (json != null) {
                // Null elements are skipped; a missing key becomes "", and a repeated country code
                // keeps the last phone code read.
                map.put(json.optString("countryCode", ""), json.optString("phoneCode", ""));
            }
        }
        return map;
    }
}
