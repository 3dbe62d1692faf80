/*
 * Runs one RunTask at a time, guarded by a RunningFlag. runTask claims the flag, executes the task
 * and resets the flag in finally, even if execute throws. A concurrent call finds the flag set,
 * logs the task name and returns ALREADY_RUNNING_CODE instead of the task's result. setTask is
 * ignored while a run is in progress.
 */
package com.garbebex.meldavex.util;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 任务运行器
 *
 */
public class TaskRunner {
	private static final Logger log = LoggerFactory.getLogger(TaskRunner.class.getSimpleName());
	public static final int ALREADY_RUNNING_CODE = 1000;
	
	private final RunningFlag runningFlag = new RunningFlag();
	private RunTask task;

	public TaskRunner() {
		super();
	}
	/**
	 * @param task task
	 */
	public TaskRunner(RunTask task) {
		super();
		this.task = task;
	}
	/**
	 * getRunTask.
	 * @return RunTask
	 */
	public RunTask getTask() {
		return task;
	}
	/**
	 * setRunTask.
	 * 
	 * @param runTask runTask
	 */
	public void setTask(RunTask runTask) {
		if (runningFlag.isRunning()) {
			log.warn("task running, setRunTask do nothing!");
			return;
		}
		this.task = runTask;
	}
	/**
	 * 当前运行器是否正在执行中.
	 * 
	 * @return boolean
	 */
	public boolean isRunning() {
		return runningFlag.isRunning();
	}
	
	/**
	 * runTask.
	 * 
	 * @return int
	 */
	public int runTask() {
		if (task == null) {
			throw new IllegalStateException("setRunTask first!");
		}
		
		if (runningFlag.tryStart()) {
			//already running!
			String name = task.getName();
			if (StringUtils.isBlank(name)) {
				// A blank name falls back to the task's simple class name, so the log line still
				// identifies the task.
				name = task.getClass().getSimpleName();
			}
			log.info("{} already running...", name);
			return ALREADY_RUNNING_CODE;
		} else {
			try {
				return task.execute();
			} finally {
				runningFlag.reset();
			}
		}
	}
}
