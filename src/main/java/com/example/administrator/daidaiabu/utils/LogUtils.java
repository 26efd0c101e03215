/*
 * Wraps android.util.Log behind a single switch. Every public method ends in showLog with a level
 * constant, and the single-argument forms use the default tag daidaiabu. When
 * AppConfig.LogControl.IS_PRINT_LOG is false, nothing is written at any level.
 */
package com.example.administrator.daidaiabu.utils;

import android.util.Log;

/**
 * 定义Log输出类
 */
public class LogUtils {

	/** 默认的TAG */
	private static String defaultTag = "daidaiabu";
	
	/** verbose级别 */
	private static final int VERBOSE = 0;
	
	/** debug级别 */
	private static final int DEBUG = 1;
	
	/** info级别 */
	private static final int INFO = 2;
	
	/** warning级别 */
	private static final int WARN = 3;
	
	/** error级别 */
	private static final int ERROR = 4;
	
	/** 严重error级别 */
	private static final int WTF = 5;
	
	/**
	 * 默认Verbose输出方式（默认默认TAG，默认verbose级别）
	 */
	public static void verbose(String log){
		// The single-argument forms delegate to the two-argument ones, so the on/off switch and
		// the tag fallback apply to both.
		verbose(defaultTag, log);
	}
	
	/**
	 * 默认Debug输出方式（默认默认TAG，默认debug级别）
	 */
	public static void debug(String log){
		debug(defaultTag, log);
	}
	
	/**
	 * 默认Info输出方式（默认默认TAG，默认info级别）
	 */
	public static void info(String log){
		info(defaultTag, log);
	}
	
	/**
	 * 默认Warn输出方式（默认默认TAG，默认warning级别）
	 */
	public static void warning(String log){
		warning(defaultTag, log);
	}
	
	/**
	 * 默认error输出方式（默认默认TAG，默认error级别）
	 */
	public static void erro(String log){
	    erro(defaultTag, log);
	}
	
	/**
	 * 默认严重error输出方式（默认默认TAG，默认wtf级别）
	 */
	public static void wtf(String log){
		wtf(defaultTag, log);
	}
	
	private static void checkTag(String tag) {
		if(tag == null || tag.equals("")) {
			tag = defaultTag;
		}
	}
	/**
	 * Verbose输出方式（TAG自定义的，level默认verbose）
	 */
	public static void verbose(String tag, String log){
		showLog(VERBOSE, tag, log);
	}
	
	/**
	 * Debug输出方式（TAG自定义的，level默认debug）
	 */
	public static void debug(String tag, String log){
		showLog(DEBUG, tag, log);
	}
	
	/**
	 * Info输出方式（TAG自定义的，level默认info）
	 */
	public static void info(String tag, String log){
		showLog(INFO, tag, log);
	}
	
	/**
	 * Warn输出方式（TAG自定义的，level默认warning）
	 */
	public static void warning(String tag, String log){
		showLog(WARN, tag, log);
	}
	
	/**
	 * error输出方式（TAG自定义的，level默认error）
	 */
	public static void erro(String tag, String log){
		showLog(ERROR, tag, log);
	}
	
	/**
	 * 严重error输出方式（TAG自定义的，level默认wtf）
	 */
	public static void wtf(String tag, String log){
		showLog(WTF, tag, log);
	}
	
	private static void showLog(int level, String tag, String log) {
		// Checked first, so disabled logging skips tag handling and every Log call.
		if (!AppConfig.LogControl.IS_PRINT_LOG) {
			return;
		}

		checkTag(tag);
		// A null or empty tag falls back to defaultTag before it reaches Log, e.g. erro with an
		// empty tag logs under daidaiabu.
		if (tag == null || tag.equals("")) {
			tag = defaultTag;
		}
		
		// The level constants only select the matching Log method and are never compared against a
		// threshold; WTF maps to Log.wtf, and a level outside 0 to 5 writes nothing.
		switch (level) {
			case VERBOSE:
				Log.v(tag, log);
				break;
			case DEBUG:
				Log.d(tag, log);
				break;
			case INFO:
				Log.i(tag, log);
				break;
			case WARN:
				Log.w(tag, log);
				break;
			case ERROR:
				Log.e(tag, log);
				break;
			case WTF:
				Log.wtf(tag, log);
				break;
		}
	}
	
}
