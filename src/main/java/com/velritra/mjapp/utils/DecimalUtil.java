/*
 * Validates mainland mobile numbers with one anchored regular expression.
 */
package com.velritra.mjapp.utils;

public class DecimalUtil {

    /** 大陆手机号：11 位，1 开头，第二位 3-9 */
    public static boolean isChinaPhoneLegal(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }
}
