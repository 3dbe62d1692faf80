/*
 * Counts ticks process-wide. Each tick increments the counter, and the twentieth tick since the
 * last reset sets it back to zero and calls the registered ExceptionHandler, or only logs a
 * warning when none is set.
 */
package com.garbebex.meldavex.ble.meldavex;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//异常计数器, 累计达到 20 次时清零并交给异常处理器处理
public class ExpTimeCounter {


	private static final Logger LOG = LoggerFactory.getLogger(ExpTimeCounter.class.getSimpleName());
	
	private static final int MAX_COUNT = 20;
	
	private static int counter;
	
	private static ExceptionHandler handler;
	
	public synchronized static void tick(){
		counter++;
		if(counter >= MAX_COUNT){
			counter = 0;
			if(handler == null){
				LOG.warn("exptime come, but no excepHandel!");
			}else{
				LOG.warn("exptime come, excepHandel!");
				handler.handleException();
			}
		}
	}
	public synchronized static void reset(){
		counter = 0 ;
	}
	
	public static void setHandler(ExceptionHandler ExceptionHandler) {
		ExpTimeCounter.handler = ExceptionHandler;
	}
}
