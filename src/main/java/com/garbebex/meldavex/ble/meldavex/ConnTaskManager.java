/*
 * Runs delayed Runnables on a private HandlerThread, so queued tasks execute one at a time on its
 * looper. The running flag, guarded by lock, is set by each submit and cleared when any posted
 * task starts or by cancelTasks, which also drops all queued callbacks; shutdown additionally
 * quits the thread.
 */
package com.garbebex.meldavex.ble.meldavex;

import android.os.Handler;
import android.os.HandlerThread;

public class ConnTaskManager {
	private Object lock = new Object();
	private HandlerThread thread;
	private Handler handler;
	private boolean running;
	public ConnTaskManager() {
		thread = new HandlerThread("ConnTaskManager");
		thread.start();
		handler = new Handler(thread.getLooper());
	}
	public void submitTask(final Runnable task, final long delayMillis){
		synchronized (lock) {
			setRunning(true);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setRunning(false);
					task.run();
				}
			}, delayMillis);
		}
	}
	
	public void cancelTasks(){
		synchronized (lock) {
			setRunning(false);
			handler.removeCallbacksAndMessages(null);
		}
	}
	public void shutdown(){
		cancelTasks();
		thread.quit();
	}
	
	public boolean isRunning() {
		synchronized (lock) {
			return running;
		}
	}

	private void setRunning(boolean running) {
		synchronized (lock) {
			this.running = running;
		}
	}
	
}
