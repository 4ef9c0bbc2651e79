package com.renrato.gosell.utils;

import android.util.Patterns;

/**
 * Input checks for the login, verification, checkout and partner forms.
 */
public class ValidationUtils {

    public static boolean isValidEmail(String email) {
        return !StringUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * 10 to 15 digits, the local number without the "(+code)" prefix, e.g. "0912345678".
     */
    public static boolean isValidPhone(String phone) {
        return !StringUtils.isEmpty(phone) && phone.trim().matches("[0-9]{10,15}");
    }

    /**
     * At least 6 characters that are not all spaces.
     */
    public static boolean validatePassword(String password) {
        // The length counts spaces, so "  ab  " passes: it has six characters and is not all
        // blank.
        return password != null && password.length() >= 6 && password.trim().length() > 0;
    }

    /**
     * The activation or reset code sent by email or SMS: 6 digits.
     */
    public static boolean validateCode(String code) {
        // Unlike the phone check this is not trimmed, so " 123456" fails.
        return code != null && code.matches("[0-9]{6}");
    }

    public static boolean isValidUrl(String url) {
        return !StringUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
