/*
 * Translates display labels into two-digit codes: getSex maps the two sex labels to 01 and 02, and
 * getIdentityCardNo maps seven identity-document labels to 01 through 07. Each call refills a
 * shared static map before the lookup, and any label not in the map yields null.
 */
package com.mellebex.trafficcardservice.utils;

import java.util.HashMap;
import java.util.Map;

public class InsuranceUtils {
    public static Map<String, String> sexMap;
    public static Map<String, String> noInfoMap;
    public static String getSex(String name) {
        if(sexMap == null) {
            sexMap = new HashMap<>();
        }else {
            sexMap.clear();
        }
        sexMap.put("男","01");
        sexMap.put("女","02");
        return sexMap.get(name);
    }
    public static String getIdentityCardNo(String name) {
        if(noInfoMap == null) {
            noInfoMap = new HashMap<>();
        }else {
            noInfoMap.clear();
        }
        noInfoMap = new HashMap<>();
        noInfoMap.put("身份证","01");
        noInfoMap.put("护照","02");
        noInfoMap.put("军人证","03");
        noInfoMap.put("港澳通行证","04");
        noInfoMap.put("驾驶证","05");
        noInfoMap.put("港澳回乡证或台胞证","06");
        noInfoMap.put("临时身份证","07");

        return noInfoMap.get(name);
    }
}
