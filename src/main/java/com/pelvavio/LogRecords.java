package com.pelvavio;

/**
 * The kinds of log entry; each entry's record names its kind at the head of its log line.
 */
public class LogRecords
{
  public static class LogRecord
  {
    private final String name;

    public LogRecord(String name)
    {
      this.name = name;
    }

    public String getName()
    {
      return this.name;
    }
  }
}
