/*
 * Turns a record, tag, message and optional throwable into one tab-separated log entry;
 * DefaultLogFormatter is the shipped implementation.
 */
package com.pelvavio;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import common.util.date.DateFormatter;

public abstract class LogFormatter
{
  public abstract String format(LogRecords.LogRecord record, String tag, String message, Throwable throwable);

  public static class DefaultLogFormatter extends LogFormatter
  {
    /**
     * Timestamps include milliseconds and the zone offset.
     */
    private final DateFormatter dateFormat = DateFormatter.getInstance("yyyy-MM-dd HH:mm:ss.SSSZ");

    @Override
    public String format(LogRecords.LogRecord record, String tag, String message, Throwable throwable)
    {
      // A null record or an empty tag or message yields an empty string, even when a throwable is
      // given.
      if ((record == null) || (TextUtils.isEmpty(tag)) || (TextUtils.isEmpty(message)))
        return "";

      StringBuilder builder = new StringBuilder(120);
      // Field order is record name, time, process id, thread id, tag, message.
      builder.append(record.getName());
      builder.append("\t").append(this.dateFormat.format(System.currentTimeMillis()));
      builder.append("\t").append(Process.myPid());
      builder.append("\t").append(Process.myTid());
      builder.append("\t").append(tag).append("\t").append(message);
      if (throwable != null) {
        // The stack trace starts on a new line using the platform line separator.
        builder.append(System.getProperty("line.separator"));
        builder.append(Log.getStackTraceString(throwable));
      }
      return builder.toString();
    }
  }
}
