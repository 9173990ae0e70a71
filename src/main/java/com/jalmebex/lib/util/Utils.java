package com.jalmebex.lib.util;

public class Utils {
    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobile(String tel) {
        return tel != null && tel.matches("1[3-9]\\d{9}");
    }
}
