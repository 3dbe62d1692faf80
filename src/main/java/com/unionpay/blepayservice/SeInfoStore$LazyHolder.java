/*
 * Holds the lone SeInfoStore, created when getInstance first loads this class.
 */
package com.unionpay.blepayservice;

final class SeInfoStore$LazyHolder
{
	static final SeInfoStore ins = new SeInfoStore();
	
	private SeInfoStore$LazyHolder()
	{
	}
}
