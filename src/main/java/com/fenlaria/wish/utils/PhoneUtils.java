/*
 * Accepts only a whole 11-digit string starting with 1, and null returns false.
 */
package com.fenlaria.wish.utils;

/**
 * 手机号校验：1开头的11位数字
 */
public class PhoneUtils {

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
