/*
 * Builds app directories under the external storage root, measures files and folders, and reports
 * storage capacity. The two cache methods join getSDCardPath with a root and a sub-folder string
 * resource, create the directory when it is absent, and return its path. getFileSizeStr turns the
 * recursive byte total from calculateSize into a two-decimal K or M label. getSDCardPath yields a
 * path only when hasSDCard reports mounted media, otherwise null. getPackagePath and the two
 * StatFs size methods are instance methods, so unlike the static rest they need an object.
 */
package com.mellebex.lorvitro.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.mellebex.lorvitro.R;

import java.io.File;
import java.math.BigDecimal;

public class SDCardUtil
{
    private static String logTag = SDCardUtil.class.getSimpleName();

    public static String getCacheApkFile(Context context)
    {
        // Plain string concatenation, so the resource values must carry their own separators;
        // getCacheLogFile shares the same root resource and differs only in the last part.
        String path = getSDCardPath() + context.getResources().getString(R.string.path_root_lorvitro) + context.getResources().getString(R.string.path_apk_lorvitro);  
        
        File filePath = new File(path);  
        
        if (!filePath.exists())
        {  
        	filePath.mkdirs();
        }
        
        LorvitroLogUtil.i(logTag, "path:" + filePath.getPath());
        LorvitroLogUtil.i(logTag, "path:" + filePath.getAbsolutePath());
        
        // Returns the path as built, not the absolute form, which is only logged.
        return filePath.getPath();
    }

    public static String getCacheLogFile(Context context)
    {
	    String path = getSDCardPath() + context.getResources().getString(R.string.path_root_lorvitro) + context.getResources().getString(R.string.path_log_lorvitro);  
	    
	    File filePath = new File(path);  
	    
	    if (!filePath.exists())
	    {  
	        filePath.mkdirs();
	    }
	    
	    LorvitroLogUtil.i(logTag, "path:" + filePath.getPath());
	    LorvitroLogUtil.i(logTag, "path:" + filePath.getAbsolutePath());
	    
	    return filePath.getPath();
    }

    public static String getFileSizeStr(File f)
    {
        String filesize;
        double size = calculateSize(f);
        double scale;
        // Only sizes strictly above 1,048,576 bytes use M; exactly 1,048,576 bytes falls to the K
        // branch and shows 1024.0K.
        if(size > 1024.00 * 1024.00)
        {
        	scale = size / 1024.00 / 1024.00;
        	BigDecimal bdl = new BigDecimal(scale); 
        	// Mode 4 is BigDecimal.ROUND_HALF_UP at two decimals, and doubleValue drops trailing
        	// zeros, so 1,572,864 bytes gives 1.5M, not 1.50M.
        	scale = bdl.setScale(2, 4).doubleValue();
            filesize = scale + "M";
        }
        else
        {
        	// Example: 1536 bytes gives 1.5K, and a missing path sums to 0 and gives 0.0K.
        	scale = size / 1024.00;
        	BigDecimal bdl = new BigDecimal(scale); 
        	scale = bdl.setScale(2, 4).doubleValue();
            filesize = scale + "K";
        }
        
        return filesize;
    }

    /**
     * Sums file lengths in bytes, recursing into each directory entry; a missing path, or a
     * directory whose listing returns null, adds nothing and logs a debug message.
     */
    private static double calculateSize(File file)
    {
        double size = 0;
        if(file.exists())
        {
            if(file.isDirectory())
            {
                File[] flist = file.listFiles();
                if(flist == null)
                {
                    LorvitroLogUtil.d(logTag, "文件或者文件夹不存在，请检查路径是否正确！");
                }
                else
                {
                	for(File f : flist)
                    {
                        size += calculateSize(f);
                    }
                }
            }
            else
            {
                size += file.length();
            }
        }
        else
        {
        	LorvitroLogUtil.d(logTag, "文件或者文件夹不存在，请检查路径是否正确！");
        }
        
        return size;
    }

    public String getPackagePath(Context context)
    {
        // 获取APP包目录
        return context.getFilesDir().toString();
    }

    /** 
     * 获取内存卡路径 
     */  
    public static String getSDCardPath()  
    {  
        String sdcardPath = null;  
        boolean sdCardExist = hasSDCard();  
        if (sdCardExist)  
        {  
            sdcardPath = Environment.getExternalStorageDirectory().getPath();  
        }
        
        return sdcardPath;  
    }
    
    /** 
     * 外接存储是否存在 
     */  
    public static boolean hasSDCard()  
    {  
        return Environment.MEDIA_MOUNTED.equals(  
                Environment.getExternalStorageState());  
    }
    
    public long getSDAllSize()
    {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Total is block count times block size in bytes, and two integer divisions truncate it to
        // whole MB: 1,000,000 blocks of 4096 bytes give 3906.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 获取所有数据块数
        long allBlocks = sf.getBlockCount();
        // 返回SD卡大小
        return (allBlocks * blockSize) / 1024 / 1024; // 单位M
    }

    // 获取SD卡的空闲空间大小，返回MB作单位
    public long getSDFreeSize()
    {
        // 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // getAvailableBlocks counts only blocks usable by apps, and the result is truncated to
        // whole MB the same way as getSDAllSize.
        StatFs sf = new StatFs(path.getPath());
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        // 返回SD卡空闲大小
        return (freeBlocks * blockSize) / 1024 / 1024; // 单位M
    }
}
