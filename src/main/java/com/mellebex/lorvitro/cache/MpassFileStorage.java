/*
 * Reads and writes string content through the storage library's ZSecurity file streams. The target
 * is one ZExternalFile that generateFile builds from a fixed group id and name, so each call
 * addresses the same file. file2String and string2File copy text in chunks of DEFAULT_BUFFER_SIZE
 * chars and report failure as null or false after printing the stack trace. insertFile writes
 * through string2File, and deleteFile acts only on the static mData list.
 */
package com.mellebex.lorvitro.cache;

import android.content.ContextWrapper;

import com.alipay.android.phone.mobilesdk.storage.file.BaseFile;
import com.alipay.android.phone.mobilesdk.storage.file.ZExternalFile;
import com.alipay.android.phone.mobilesdk.storage.file.ZSecurityFileInputStream;
import com.alipay.android.phone.mobilesdk.storage.file.ZSecurityFileOutputStream;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class MpassFileStorage {


    /**
     * 文件存储的GID
     */
    protected final static String GROUP_ID = "com_mpaas_demo_storage";

    /**
     * 数据列表
     */
    public static final List<BaseFile> mData = new LinkedList<BaseFile>();

    /**
     * 时间格式化
     */
    protected final static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");

    /**
     * 缓存
     */
    public static int DEFAULT_BUFFER_SIZE = 1024;

    /**
     * 把安全文件的内容作为字符串读取.
     *
     * @param file 文件
     * @return 文件内容字符串，失败或没有文件时返回null
     */
    public static String file2String(File file, ContextWrapper context) {
        StringWriter writer = new StringWriter();
        InputStreamReader reader = null;

        try {
            // InputStreamReader here uses the platform default charset, as does the writer in
            // string2File, so both sides decode and encode alike.
            reader = new InputStreamReader(new ZSecurityFileInputStream(file, context));

            // Chars are read in chunks of DEFAULT_BUFFER_SIZE until read returns -1; a 2500-char
            // file comes in chunks of 1024, 1024 and 452.
            char[] buffer = new char[DEFAULT_BUFFER_SIZE];
            int n = 0;
            while (-1 != (n = reader.read(buffer))) {
                writer.write(buffer, 0, n);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including opening the stream, gives null rather than partial text.
            return null;
        } finally {
            // reader stays null if its construction failed, so only a reader that was opened gets
            // closed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return writer.toString();
    }

    /**
     * 把字符串写入文件.
     *
     * @param res  字符串值
     * @param file 文件
     * @return 操作成功时返回true，失败返回false
     */
    public static boolean string2File(String res, File file, ContextWrapper context) {
        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;

        try {
            // A null res makes StringReader throw, which lands in the catch and returns false.
            bufferedReader = new BufferedReader(new StringReader(res));
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new ZSecurityFileOutputStream(file, context)));

            char[] buf = new char[DEFAULT_BUFFER_SIZE];
            int len = 0;
            while ((len = bufferedReader.read(buf)) != -1) {
                bufferedWriter.write(buf, 0, len);
            }
            bufferedWriter.flush();
            bufferedReader.close();
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 向缓存中插入数据。
     *
     * @param file 文件对象
     * @param data 业务数据
     */
    public static void insertFile(BaseFile file, String data, ContextWrapper context) {

        // 写入安全文件
        if (file != null) {
            // The boolean result is not checked, so a failed write shows only as a printed stack
            // trace.
            string2File(data, file, context);
            try {
                // createNewFile runs only after the write, and only if the file is still absent.
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 删除缓存
     *
     * @param file 文件对象
     */
    public static void deleteFile(BaseFile file) {
        try {
            // LinkedList.remove matches by equals and returns false when the object is not in
            // mData.
            mData.remove(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成存放二维码数据的File对象。
     *
     * @param context 上下文
     * @return
     */
    public static BaseFile generateFile(ContextWrapper context) {

        // 获取用户存储信息
        String head = "JTLH";
        // 获取文件
        BaseFile file = new ZExternalFile(context, GROUP_ID, head);

        return file != null ? file : null;
    }

}
