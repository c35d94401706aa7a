package com.dormelin.weeye.util;

import android.icu.text.Transliterator;

/**
 * Latin spelling of Chinese region names, so they sort by pinyin.
 */
public class TextPinyinUtil {

    public static String getPinYin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        return transliterator.transliterate(text).replace(" ", "");
    }
}
