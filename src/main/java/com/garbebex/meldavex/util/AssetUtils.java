/*
 * Copies bundled assets out of the APK into an "asset" folder under the app's external files
 * directory. copyAsset streams one asset to any path and reports success as a boolean instead of
 * throwing. copyAssetToSdcard and the path helpers place files under the directory that
 * getAssetDir computes.
 */
package com.garbebex.meldavex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copy Asset To Sdcard
 */
public class AssetUtils {
    private static final Logger logger = LoggerFactory.getLogger(AssetUtils.class.getSimpleName());

    public static File getAssetDir() {
        File sdFile = VersionUtils.getContext().getExternalFilesDir(null);
        logger.info("AppSDFile:{}", sdFile.getPath());
        // The folder itself is not created here; copyAsset creates it through mkdirs when the
        // first file is written.
        return new File(sdFile, "asset");
    }

    /**
     * 如果需要返回asset文件夹请用 getAssetDir()
     *
     */
    public static boolean copyAssetToSdcard(String assetPath) {
        File assetDir = getAssetDir();
        // The asset's relative path is kept, so "model/a.bin" lands at <external
        // files>/asset/model/a.bin.
        return copyAsset(assetPath, new File(assetDir, assetPath).getPath());
    }

    public static boolean copyAsset(String srcAsset, String destPath) {
        boolean result = false;

        InputStream inputStream = null;

        FileOutputStream outputStream = null;
        try {
            inputStream = VersionUtils.getContext().getAssets().open(srcAsset);

            File destFile = new File(destPath);
            // 保证输出文件的正常
            destFile.getParentFile().mkdirs();
            outputStream = new FileOutputStream(destFile);

            byte buffer[] = new byte[1024];
            int leng = inputStream.read(buffer);
            while (leng > 0) {
                outputStream.write(buffer, 0, leng);
                leng = inputStream.read(buffer);
            }
            outputStream.flush();

            // Reached only after the last chunk is written and flushed; any exception on the way,
            // such as a missing asset, leaves the result false.
            result = true;
        } catch (Exception e) {
            logger.error("AssetCopyUtil", e);
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * asset目录下文件的路径
     *
     */
    public static String getAssetDirPath() {
        // The trailing slash lets callers append a file name directly.
        return getAssetDir().getPath() + "/";
    }
}
