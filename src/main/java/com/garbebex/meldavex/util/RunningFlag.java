/*
 * Lock-guarded boolean that lets only one caller start a run at a time. tryStart sets it
 * atomically and reports whether it was already set, and reset clears it.
 */
package com.garbebex.meldavex.util;

/**
 * 运行中标记.
 *
 */
public class RunningFlag {
	
	private final Object lock = new Object();
	private boolean running = false;
	
	/**
	 * 返回当前是否处于运行中.
	 * 
	 * @return boolean
	 */
	public boolean isRunning() {
		synchronized (lock) {
			return running;
		}
	}
	/**
	 * 尝试标记运行开始，并返回开始前状态.
	 * 
	 * @return 开始前是否正在运行
	 */
	public boolean tryStart() {
		synchronized (lock) {
			if (running) {
				return running;
			} else {
				running = true;
				return false;
			}
		}
	}
	/**
	 * 重置为未运行状态.
	 */
	public void reset() {
		synchronized (lock) {
			running = false;
		}
	}
}
