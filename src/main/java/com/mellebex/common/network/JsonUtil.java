package com.mellebex.common.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Text helpers of the network log.
 */
class JsonUtil {

    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /**
     * Indents JSON by two spaces per level, one member per line (Gson's pretty printing); text
     * that is not JSON is left as it is.
     */
    static String formatJson(String json) {
        try {
            return PRETTY.toJson(JsonParser.parseString(json));
        } catch (JsonParseException e) {
            return json;
        }
    }

    /**
     * Turns \\uXXXX escapes back into the characters they stand for.
     */
    static String decodeUnicode(String text) {
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: kept as it is
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
