package com.garbebex.meldavex.util;

/**
 * 运行任务接口.
 *
 */
public interface RunTask {
	/**
	 * 返回当前任务的名称，用于日志输出识别.
	 * 
	 * @return String
	 */
	String getName();
	/**
	 * 执行任务.
	 * 
	 * @return int 执行结果
	 */
	int execute();
	
}
