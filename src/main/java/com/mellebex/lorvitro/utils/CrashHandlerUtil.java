/*
 * Installs itself as the default handler for uncaught exceptions across the process and logs each
 * exception's thread id and messages. It absorbs BasePresenter.MvpViewNotAttachedException, and
 * passes any other exception to the handler that was the default before init ran. init must be
 * called once on the singleton, and early, so that the earlier handler is captured before it is
 * replaced.
 */
package com.mellebex.lorvitro.utils;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.commonui.app.BasePresenter;

/**
 * Android程序异常捕获并记录工具类
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {


    private Thread.UncaughtExceptionHandler mDefautHandler;// 系统默认的UncaughtException处理类
    private static CrashHandlerUtil INSTANCE = null;// CrashHandler实例
    private Context mContext;// 程序的Context对象

    /** 保证只有一个CrashHandler实例 */
    private CrashHandlerUtil() {

    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandlerUtil getInstance() {

        if (INSTANCE == null) {
            synchronized (CrashHandlerUtil.class){
                if (INSTANCE == null) {
                    INSTANCE = new CrashHandlerUtil();
                }
            }
        }
        return INSTANCE;

    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {

        mContext = context;
        // The earlier handler is saved before the replacement so that exceptions this class does
        // not handle can be passed on to it; a second call to init would save this instance
        // instead.
        mDefautHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);//设置该CrashHandler为程序的默认处理器

    }

    /**
     * 当UncaughtExceptions发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        long threadId = thread.getId();
        String message = ex.getMessage();
        String localizedMessage = ex.getLocalizedMessage();
        Log.i("==exception","------------------------------------------------------");
        Log.i("==exception","threadId = "+threadId);
        Log.i("==exception","message = "+message);
        Log.i("==exception","localizedMessage = "+localizedMessage);
        Log.i("==exception","------------------------------------------------------");

        ex.printStackTrace();

        Log.i("==exception","------------------------------------------------------");

        // A handled exception stops here, so the default handler's crash processing never runs. If
        // there was no earlier handler, the exception is only logged.
        if (!handlerCrash(ex) && mDefautHandler != null) {

            mDefautHandler.uncaughtException(thread, ex);// 如果用户没有处理则让系统默认的异常处理器来处理

        }

    }

    private boolean handlerCrash(Throwable ex) {
        boolean handlerResult = false;

        //activity未初始化异常
        if (ex != null&&ex instanceof BasePresenter.MvpViewNotAttachedException) {
            LogUtils.d("------------------自定义MvpViewNotAttachedException异常----------------");
            handlerResult = true;
        }

        return handlerResult;
    }

}
