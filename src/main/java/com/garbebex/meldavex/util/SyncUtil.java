/*
 * Wait and wake handshake on one ReentrantLock and Condition, with a flag and a value slot that
 * callers pass between threads. Each waiting method takes the lock, optionally runs a Runnable or
 * clears the flag, then awaits for up to timeout milliseconds; wakeAll and setFlagAndWakeAll
 * signal every waiter. Running the Runnable under the lock means a signal from another thread
 * cannot land before the await, because the signalling side must take the same lock. No method
 * reports a timeout or interrupt, so callers check getFlag or getValue.
 */
package com.garbebex.meldavex.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 同步锁信号量，带有true/false状态标记
 *
 */

public class SyncUtil {
	private static final Logger log = LoggerFactory.getLogger(SyncUtil.class.getSimpleName());
	
	private Object value;
	private String tag = "SynchUtilstTag";
	private final Lock lock_ = new ReentrantLock();
	private final Condition condition_ = lock_.newCondition();
	private boolean flag_ = false;
	
	public SyncUtil(String tag) {
		super();
		if (StringUtils.isBlank(tag)) {
			throw new IllegalArgumentException("tag cannot be blank");
		}
		this.tag = tag;
	}

	public void waitFor(long timeout) {
		lock_.lock();
		try {
			// Returns after a signal, the timeout or a spurious wakeup. An interrupt is logged and
			// not rethrown, and the thread's interrupt status stays cleared.
			condition_.await(timeout, TimeUnit.MILLISECONDS); 
		} catch(InterruptedException e) {
			log.error("[tag:" + this.tag + "] lockIt InterruptedException", e);
		} finally {
			lock_.unlock();
		}
	}
	
	public void setValue(Object value) {
		this.value = value;
	}
	
	public void runAndWait(Runnable runnable, long timeout) {
		lock_.lock();
		try {
			runnable.run();
			condition_.await(timeout, TimeUnit.MILLISECONDS); 
		} catch(InterruptedException e) {
			log.error("[tag:" + this.tag + "] lockIt Runnable InterruptedException", e);
		}
		finally {
			lock_.unlock();
		}
	}
	
	public void setFlag(boolean flag) {
		flag_ = flag;
	}
	
	public boolean getFlag() {
		return flag_;
	}
	
	public void wakeAll() {
		lock_.lock();
		try {
			condition_.signalAll();
		}finally {
			lock_.unlock();
		}
	}
	
	public void resetAndWait(long timeout) {
		lock_.lock();
		try {
			// The flag is cleared under the lock before waiting, so a later setFlagAndWakeAll both
			// sets it and ends this wait.
			setFlag(false);
			condition_.await(timeout, TimeUnit.MILLISECONDS); 
		} catch (InterruptedException e) {
			log.error("[tag:" + this.tag + "] lockItWithFalse InterruptedException", e);
		}finally {
			lock_.unlock();
		}
	}
	
	public void runResetAndWait(Runnable runnable, long timeout) {
		lock_.lock();
		try {
			setFlag(false);
			runnable.run();
			condition_.await(timeout, TimeUnit.MILLISECONDS); 
		} catch (InterruptedException e) {
			log.error("[tag:" + this.tag + "] lockItWithFalse Runnable InterruptedException", e);
		}finally {
			lock_.unlock();
		}
	}
	
	public void setFlagAndWakeAll() {
		lock_.lock();
		try {
			setFlag(true);
			condition_.signalAll();
		}finally {
			lock_.unlock();
		}
	}
	
	/**
	 * Returns at once if the flag is already true. Otherwise it waits once without rechecking, so
	 * it can return on a timeout or spurious wakeup with the flag still false.
	 */
	public void waitUntilFlagSet(long timeout) {
		lock_.lock();
		try {
			if (getFlag()) {//此时已经是true了，无需等待
				return;
			} else {
				condition_.await(timeout, TimeUnit.MILLISECONDS);
			}
		} catch (InterruptedException e) {
			log.error("[tag:" + this.tag + "] lockItWhenFalse InterruptedException", e);
		}finally {
			lock_.unlock();
		}
	}
	
	public void runAndWaitUntilFlagSet(Runnable runnable, long timeout) {
		lock_.lock();
		try {
			runnable.run();
			if (getFlag()) {//此时已经是true了，无需等待
				return;
			} else {
				condition_.await(timeout, TimeUnit.MILLISECONDS);
			}
		} catch (InterruptedException e) {
			log.error("[tag:" + this.tag + "] lockItWhenFalse Runnable InterruptedException", e);
		}finally {
			lock_.unlock();
		}
	}

	public Object getValue() {
		return value;
	}

	public String getTag() {
		return tag;
	}

}
