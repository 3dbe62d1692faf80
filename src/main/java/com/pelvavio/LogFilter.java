/*
 * Declares one check that decides whether a given record, tag and message get logged.
 */
package com.pelvavio;

public abstract class LogFilter
{
  public abstract boolean isLoggable(LogRecords.LogRecord record, String tag, String message);
}
