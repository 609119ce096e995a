/*
 * Keeps the log tags for general, payment and web messages, and the static methods that callers
 * pass a message to, one per tag.
 */
package acore.tools;

import xh.basic.tool.UtilLog;

/**
 * 日志管理
 */
public class LogManager extends UtilLog{
	public static String TAG = "FRJ";
	public static String TAG_PAY = "PAY";
	public static String TAG_WEB = "WEB_LOG";
	public static void logInfo(String message){
	}
	
	/**
	 * 支付
	 * @param message
	 */
	public static void logPayInfo(String message){
	}
	
	public static void logWebInfo(String message){
	}
	
	
}
