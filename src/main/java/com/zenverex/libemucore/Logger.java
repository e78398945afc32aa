package com.zenverex.libemucore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * The Class Logger.
 * 
 * Wrapper of android Log
 */
public class Logger {

  public static boolean logEnabled = true;
  /**
   * Minimum android.util.Log priority that is emitted. The default 1 is below Log.VERBOSE (2), so
   * every level passes until this is raised.
   */
  public static int logLevel = 1;
  /**
   * Number of stack frames printed when a trace is requested without an explicit depth.
   */
  private static final int STACK_TRACE_LEVELS_UP = 14;
  public static String tag = "libEmuCore";
  public static boolean traceEnabled = false;
  public static boolean logTODO = true;
  /**
   * Filled by initLogger() and prefixed to a message only when format arguments are given.
   */
  public static String version="";

  /**
   * The version prefix stays empty if the package lookup fails.
   */
  public static void initLogger(Context context){
    PackageManager packageManager = context.getPackageManager();
    try {
      PackageInfo info = packageManager.getPackageInfo(context.getPackageName(),0);
      version = info.versionName+"("+info.versionCode+") ";
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }
  /**
   * Log a Debug message.
   * 
   * @param msg
   *          The message to log. Formatted using String.format() when
   *          arguments are given
   * 
   * @param args
   *          Arguments for String.format()
   */
  public static void d(final String msg, Object... args) {
    if (logEnabled && Log.DEBUG >= logLevel) {
      Log.d(tag, formatString(getTraceInfo() + msg, args));
    }
  }

  /**
   * Log an Error message.
   * 
   * @param msg
   *          The message to log. Formatted using String.format() when
   *          arguments are given
   * 
   * @param args
   *          Arguments for String.format()
   */
  public static void e(final String msg, Object... args) {
    if (logEnabled && Log.ERROR >= logLevel) {
      Log.e(tag, formatString(getTraceInfo() + msg, args));
    }
  }

  /**
   * Log an Error message with the stack trace.
   *
   * @param msg
   *          The message to log. Formatted using String.format() when
   *          arguments are given
   *
   * @param args
   *          Arguments for String.format()
   */
  public static void e_trace(final String msg, Object... args) {
    if (logEnabled && Log.ERROR >= logLevel) {
      Log.e(tag, formatString(getTraceInfo(true)+'\n'+msg, args));
    }
  }

  @SuppressLint("DefaultLocale")
  private static String formatString(String msg, Object... args) {
    // With no arguments the message is returned untouched, without the version prefix, so a
    // literal '%' in an argument-less message cannot make String.format throw.
    return args.length < 1 ? msg : String.format(version+msg, args);
  }

  @SuppressLint("DefaultLocale")
  private static String getTraceInfo() {
    // Frame lines are added to every level only when traceEnabled is set.
    return traceEnabled ? getTraceInfo(true) : "";
  }

  /**
   * Log an Info message.
   * 
   * @param msg
   *          The message to log. Formatted using String.format() when
   *          arguments are given
   * 
   * @param args
   *          Arguments for String.format()
   */
  public static void i(final String msg, Object... args) {
    if (logEnabled && Log.INFO >= logLevel) {
      Log.i(tag, formatString(getTraceInfo() + msg, args));
    }
  }

  /**
   * Log a Verbose message.
   * 
   * @param msg
   *          The message to log. Formatted using String.format() when
   *          arguments are given
   * 
   * @param args
   *          Arguments for String.format()
   */
  public static void log(final String msg, Object... args) {
    // Unlike v(), this ignores logLevel and is gated only by logEnabled.
    if (logEnabled) {
      Log.v(tag, formatString(getTraceInfo() + msg, args));
    }
  }

  /**
   * Log a TODO message.
   *
   * @param msg
   *          The message to log. Formatted using String.format() when
   *          arguments are given
   *
   * @param args
   *          Arguments for String.format()
   */
  public static void todo(final String msg, Object... args) {
    // Gated only by logTODO, not by logEnabled or logLevel, and always prints the caller's frame
    // (depth 1).
    if (logTODO) {
      Log.e(tag, formatString(getTraceInfo(true,1)+'\n'+msg, args));
    }
  }

  /**
   * Log a Verbose message.
   * 
   * @param msg
   *          The message to log. Formatted using String.format() when
   *          arguments are given
   * 
   * @param args
   *          Arguments for String.format()
   */
  public static void v(String msg, Object... args) {
    if (logEnabled && Log.VERBOSE >= logLevel) {
      Log.v(tag, formatString(getTraceInfo() + msg, args));
    }
  }

  /**
   * Log a Warning message.
   * 
   * @param msg
   *          The message to log. Formatted using String.format() when
   *          arguments are given
   * 
   * @param args
   *          Arguments for String.format()
   */
  public static void w(final String msg, Object... args) {
    if (logEnabled && Log.WARN >= logLevel) {
      Log.w(tag, formatString(getTraceInfo() + msg, args));
    }
  }

  private static String getTraceInfo(boolean isException) {
    return getTraceInfo(isException, STACK_TRACE_LEVELS_UP);
  }

  /**
   * Returns up to levelsUp lines of the form " \n[File.java - 42 : method]", starting at the frame
   * that called into Logger.
   */
  @SuppressLint("DefaultLocale")
  private static String getTraceInfo(boolean isException, int levelsUp) {
    if (!isException) {
      return "";
    }

    StackTraceElement[] traces = Thread.currentThread().getStackTrace();
    int index;
    boolean found = false;
    // Search for logger trace index
    for (index = 0; index < traces.length; ++index) {
      StackTraceElement trace = traces[index];
      if (trace.getFileName().endsWith("Logger.java")
          && !trace.getMethodName().equals("getTraceInfo")) {
        ++index;
        found = true;
        break;
      }
    }
    // Not found: start from the top of the stack
    if (!found) {
      // Without a Logger frame, printing starts at the very top of the stack.
      index = 0;
    }
    final StringBuilder sb = new StringBuilder();
    int count = 0;
    for (; index < traces.length && count < levelsUp;) {
      StackTraceElement trace = traces[index++];
      sb.append(String.format(" \n[%s - %d : %s]", trace.getFileName(),
          trace.getLineNumber(), trace.getMethodName()));
      ++count;
    }
    return sb.toString();
  }
}
