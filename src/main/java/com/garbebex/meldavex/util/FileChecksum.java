/*
 * Reads a file into bytes through a text helper and HexCodec, and computes the CRC32 of a byte
 * array, returned as bytes via HexCodec.longToBytes.
 */
package com.garbebex.meldavex.util;

import java.io.File;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * 和文件校验和相关的工具类.
 */
public class FileChecksum {


    public static byte[] readFileBytes(final File file) {
        byte[] fileBody = null;
        try {
            // An IOException is swallowed, so the caller gets null instead of an exception.
            fileBody = HexCodec.hexToBytes(b.a.a.a.a_2.a(file));
        } catch (IOException e) {
            // 暂不用处理
        }

        return fileBody;
    }

    /**
     * 功能描述<br>
     * 〈计算文件的crc32〉
     * @param content 文件内容字节数组
     * @return 文件的CRC32值
     */
    public static byte[] crc32Of(final byte[] content) {
        CRC32 crc32Code = new CRC32();
        crc32Code.reset();
        // The checksum covers the whole array; a null array throws from update.
        crc32Code.update(content);

        return HexCodec.longToBytes(crc32Code.getValue());
    }
}
