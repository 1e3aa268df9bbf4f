package com.draveno.common.utils;

import java.util.regex.Pattern;

/**
 * Checks mainland China mobile numbers: 11 digits starting with 1.
 */
public class ValidatePhoneUtil {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean validateMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
