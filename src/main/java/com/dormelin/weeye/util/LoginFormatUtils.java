package com.dormelin.weeye.util;

import java.util.regex.Pattern;

/**
 * Whether an account is an e-mail address or a phone number.
 */
public class LoginFormatUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^\\+?[0-9]{5,15}$");

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isMobileNOs(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }
}
