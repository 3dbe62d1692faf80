/*
 * Writes log messages to files in the background. Callers queue (path, message) pairs. A batcher
 * thread joins consecutive messages for the same path into CRLF-separated chunks and passes them
 * through a second queue to a writer thread, which appends each chunk to its file. Both queues
 * hold at most 50 entries, so producers block when a queue is full. startWorkers must run before
 * anything reaches disk; until then enqueue only fills logQueue.
 */
package com.pelvavio;

import android.text.TextUtils;
import android.util.Log;

import lib.common.core.util.StringUtil2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class FileLogger
{
  /**
   * Created lazily by startWorkers with two threads, one for each endless worker loop.
   */
  private static ExecutorService executor = null;

  /**
   * Pending {path, message} pairs from enqueue, consumed by LogBatcher.
   */
  private static BlockingQueue<String[]> logQueue = new ArrayBlockingQueue<>(50);
  /**
   * Joined {path, text} batches from LogBatcher, consumed by LogWriter.
   */
  private static BlockingQueue<String[]> fileQueue = new ArrayBlockingQueue<>(50);

  /**
   * Blocks while 50 entries are pending; if interrupted while waiting, the message is dropped and
   * the stack trace is printed.
   */
  protected static void enqueue(String path, String message)
  {
    try
    {
      String[] entry = new String[2];
      entry[0] = path;
      entry[1] = message;
      logQueue.put(entry);
      return;
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns without writing when openLogFile gives null, which happens only for an empty path.
   * IOExceptions are printed and the content is lost.
   */
  private static void writeToFile(String path, String content)
  {
    File file = openLogFile(path);
    if (file != null)
    {
      FileWriter fileWriter = null;
      BufferedWriter bufferedWriter = null;
      try
      {
        // Append mode keeps the text of earlier batches in the file.
        fileWriter = new FileWriter(file, true);
        BufferedWriter openedWriter = new BufferedWriter(fileWriter);
          bufferedWriter = openedWriter;
        openedWriter.append(content);
        openedWriter.flush();
          return;
      }
      catch (IOException e) {
          e.printStackTrace();
      }
      finally
      {
          try
          {
              if (bufferedWriter != null) {bufferedWriter.close();}
              if (fileWriter != null) {fileWriter.close();}
          }
          catch (IOException e) {
              e.printStackTrace();
          }
      }
    }
  }

  /**
   * Each call submits another batcher/writer pair to the two-thread pool. Because the first pair
   * never returns, tasks from later calls wait in the pool's queue and never start.
   */
  protected static void startWorkers()
  {
    if (executor == null) {
      executor = Executors.newFixedThreadPool(2);
    }

    if (executor != null)
    {
      executor.execute(new LogBatcher());
      executor.execute(new LogWriter());
    }
  }

  /**
   * Returns a File for any non-empty path, even when creation failed or the file is not writable;
   * those cases are only logged. Returns null only for a null or empty path.
   */
  private static File openLogFile(String path)
  {
    File file = null;
    if (!TextUtils.isEmpty(path))
    {
      file = new File(path);
      boolean exists = file.exists();
      boolean canWrite = file.canWrite();
      if (!exists) {
          try
          {
              if (file.createNewFile())
                  Log.i("Success", "The Log file was successfully created! -" + file.getAbsolutePath());
              else {
                  // createNewFile returns false when the file already exists, for example if it
                  // appeared after the exists() check.
                  Log.i("Success", "The Log file exist! -" + file.getAbsolutePath());
              }

              if (!file.canWrite()) {
                  Log.e("Error", "The Log file can not be written.");

              }

          }
          catch (IOException e) {
              Log.e("Error", "Failed to create The Log file.");
              e.printStackTrace();
          }


      }else if (!canWrite)
              Log.e("Error", "The Log file can not be written.");

    }else{
        Log.e("Error", "The path of Log file is Null.");
    }

      return file;
  }

  // Groups queued messages per file path; a batch is handed to the writer when the
  // path changes, when it grows past 4000 chars, or after 200 ms without new messages.
  private static class LogBatcher
    implements Runnable
  {
    @Override
    public void run()
    {
      StringBuilder buffer = new StringBuilder(4000);
      String currentPath = null;
      // True means nothing is buffered, so the loop waits indefinitely. False means it polls for
      // 200 ms so a partial batch is flushed once input goes idle.
      boolean blockForNext = true;
      while (true)
      {

          try
          {
              String[] entry;
              if (blockForNext)

                      entry = FileLogger.logQueue.take();

              else
                  entry = FileLogger.logQueue.poll(200L, TimeUnit.MILLISECONDS);

              boolean samePath;
              // A null entry here means the 200 ms poll timed out.
              if ((entry == null) || (entry.length == 0))
              {
                  if (buffer.length() > 0)
                  {

                      FileLogger.fileQueue.put(new String[]{currentPath, buffer.toString()});
                      buffer.setLength(0);
                  }
                  blockForNext = true;

              }else{
                  if ((currentPath != null) && (currentPath.length() != 0))
                  {
                      samePath = StringUtil2.equals(currentPath, entry[0]);
                      // A new path flushes the previous path's text first. That text can be empty
                      // right after a size flush, and LogWriter discards empty batches.
                      if (!samePath) {
                          FileLogger.fileQueue.put(new String[]{currentPath, buffer.toString()});
                          buffer.setLength(0);
                          currentPath = entry[0];

                      }

                  }else{
                      currentPath = entry[0];
                  }
                  buffer.append(entry[1]).append("\r\n");
                  // Example: three 1500-char messages become 1502 chars each with CRLF. After the
                  // third the buffer holds 4506 chars, which exceeds 4000, so it is flushed.
                  if (buffer.length() > 4000)
                  {
                      FileLogger.fileQueue.put(new String[]{currentPath, buffer.toString()});
                      buffer.setLength(0);

                      blockForNext = true;

                  }else{
                      blockForNext = false;
                  }
              }

          }catch (InterruptedException e) {

              // After an interruption the loop keeps running, and the current buffer and path are
              // kept.
              e.printStackTrace();
          }

      }

    }
  }

  private static class LogWriter
    implements Runnable
  {
    @Override
    public void run()
    {
      while (true)
      {
          try
          {
              String[] batch = FileLogger.fileQueue.take();
              // Empty batches are skipped, so no zero-length append reaches the file.
              if ((batch != null) && (batch[1].length() > 0))
                  FileLogger.writeToFile(batch[0], batch[1]);

          }
          catch (InterruptedException e)
          {
              e.printStackTrace();
          }

      }

    }
  }
}
