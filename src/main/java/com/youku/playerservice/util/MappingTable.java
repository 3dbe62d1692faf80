/*
 * Turns integer quality codes and error codes into display strings through static lookup tables,
 * with quality code 99 taking its label from the Dolby stream type instead of the table.
 */
package com.youku.playerservice.util;

import android.text.TextUtils;

import com.youku.playerservice.data.SdkVideoInfo;

import java.util.Map;

public class MappingTable {
    private static Map<Integer, String> definitionmaps = new QualityLabelMap();
    private static final Map<Integer, String> mErrorDetailMap = new ErrorDetailMap();

    public static String getQualityText(int definition) {
        return definitionmaps.get(Integer.valueOf(definition));
    }

    public static String getQualityText(SdkVideoInfo video) {
        // For 99 the table's own entry is bypassed, so if the stream type yields no format the
        // caller gets null.
        if (video.getCurrentQuality() == 99) {
            return getDolbyVideoFormat(video.getDolbyStreamType());
        }
        return definitionmaps.get(Integer.valueOf(video.getCurrentQuality()));
    }

    public static String getDolbyVideoFormat(String streamType) {
        if (TextUtils.isEmpty(streamType)) {
            return null;
        }
        // For example "hd3v2abc" splits into "" and "abc", giving "abc"; "xhd3v2" splits into just
        // "x" because trailing empty parts are dropped, giving null.
        String[] sources = streamType.split("hd3v2");
        // The format name follows the "hd3v2" marker; without one there is nothing to return
        if (sources != null && sources.length > 1) {
            return sources[1];
        }
        return null;
    }

    public static String getErrorDetailMsg(int errorCode) {
        return mErrorDetailMap.get(Integer.valueOf(errorCode));
    }

    /**
     * Hands out the same instance that getErrorDetailMsg reads, not a copy.
     */
    public static Map<Integer, String> getErrorDetailMap() {
        return mErrorDetailMap;
    }
}
