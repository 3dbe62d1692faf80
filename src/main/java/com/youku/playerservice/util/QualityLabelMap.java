/*
 * Fixed table of display labels keyed by quality code, filled once in its constructor; codes
 * without an entry look up as null.
 */
package com.youku.playerservice.util;

import java.util.HashMap;

final class QualityLabelMap extends HashMap<Integer, String> {
    QualityLabelMap() {
        put(4, "1080");
        put(0, "超清");
        put(1, "高清");
        put(2, "标清");
        put(5, "省流");
        put(3, "自动");
        put(99, "杜比");
    }
}
