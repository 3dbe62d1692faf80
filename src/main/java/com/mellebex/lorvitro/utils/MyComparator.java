/*
 * Natural String order, compared by UTF-16 code unit and case-sensitive, so "B" sorts before "a";
 * a null key throws.
 */
package com.mellebex.lorvitro.utils;

import java.util.Comparator;

/**
 * 签名时参数键名的排序：按字符串的字典序。
 */
public class MyComparator implements Comparator<String> {

    @Override
    public int compare(String key1, String key2) {
        return key1.compareTo(key2);
    }
}
