/*
 * Builds a request signature from a BaseReqBean. The bean is serialized to JSON with fastjson and
 * read back as a map. All leaf values are then concatenated, with keys visited in MyComparator
 * order and nested maps and collections walked depth-first. The resulting string is hashed by
 * MD5Utils.encodeMd5.
 */
package com.mellebex.lorvitro.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mellebex.common.entity.BaseReqBean;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ParamsSortUtil {

    private static Map transJsonToMap(BaseReqBean requestBody) {
        // Round-tripping through JSON turns the bean and any nested beans into
        // JSONObject/JSONArray, which implement Map and Collection and so feed the recursive
        // walkers.
        String jsonStr = JSON.toJSONString(requestBody);
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        return jsonObject;
    }

    //取出一个Map或List中所有的value值：
    @SuppressWarnings("rawtypes")
    private static String getValueByParam(Map<String, Object> param) {
        String rets = "";
        if (param == null || param.size() == 0) return rets;
        StringBuffer retBuffer = new StringBuffer();
        // Keys that MyComparator ranks as equal collapse into one TreeSet entry, so only one of
        // them contributes a value.
        Set<String> keys = new TreeSet<>(new MyComparator());
        keys.addAll(param.keySet());
        for (String key : keys) {
            if (param.get(key) instanceof Map) {
                retBuffer.append(getValueByParam((Map) param.get(key)));
            } else if (param.get(key) instanceof Collection) {
                retBuffer.append(getValueByParam((Collection) param.get(key)));
            } else {
                // Null values add nothing, so a null field and an absent field sign the same.
                if (param.get(key) != null) {
                    retBuffer.append(param.get(key).toString());
                }
            }
        }
        rets = retBuffer.toString();
        return rets;
    }

    @SuppressWarnings("rawtypes")
    private static String getValueByParam(Collection<Object> param) {
        String rets = "";
        if (param == null || param.size() == 0) return rets;
        StringBuffer retBuffer = new StringBuffer();
        // Only elements that are themselves maps or collections add anything; a list of plain
        // strings or numbers contributes an empty string.
        for (Object obj : param) {
            if (obj instanceof Map) {
                retBuffer.append(getValueByParam((Map<String, Object>) obj));
            } else if (obj instanceof Collection) {
                retBuffer.append(getValueByParam((Collection<Object>) obj));
            }
        }
        rets = retBuffer.toString();
        return rets;
    }

    /**
     * 传入参数Bean
     * 1．	把所有业务参数按照键名排序（MyComparator）
     * 2．	排列完成后把参数值依次串联成一个字符串
     * 3．	加盐后使用MD5加密，得到签名
     *
     * @param body
     * @return
     */
    public static String getSign(BaseReqBean body) {
        Map bodyMap = transJsonToMap(body);
        String value = getValueByParam(bodyMap);
        String sign = MD5Utils.encodeMd5(value);
        return sign;
    }
}
