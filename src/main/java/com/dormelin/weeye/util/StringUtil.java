package com.dormelin.weeye.util;

public class StringUtil {

    /**
     * Neither null nor empty nor the text "null".
     */
    public static boolean isNotNull(String s) {
        return s != null && !s.trim().isEmpty() && !"null".equalsIgnoreCase(s.trim());
    }
}
