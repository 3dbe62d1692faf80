package com.mellebex.common.network;

/**
 * Text helpers of the network log.
 */
class JsonUtil {

    /**
     * Indents JSON by two spaces per level, one member per line; quoted text is left as it is.
     */
    static String formatJson(String json) {
        StringBuilder out = new StringBuilder();
        int level = 0;
        boolean quoted = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (quoted) {
                out.append(c);
                if (c == '\\' && i + 1 < json.length()) {
                    out.append(json.charAt(++i));
                } else if (c == '"') {
                    quoted = false;
                }
                continue;
            }
            switch (c) {
                case '"':
                    quoted = true;
                    out.append(c);
                    break;
                case '{':
                case '[':
                    out.append(c).append('\n');
                    indent(out, ++level);
                    break;
                case '}':
                case ']':
                    out.append('\n');
                    indent(out, --level);
                    out.append(c);
                    break;
                case ',':
                    out.append(c).append('\n');
                    indent(out, level);
                    break;
                default:
                    out.append(c);
                    break;
            }
        }
        return out.toString();
    }

    private static void indent(StringBuilder out, int level) {
        for (int i = 0; i < level; i++) {
            out.append("  ");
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
