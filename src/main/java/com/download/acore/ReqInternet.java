/*
 * A singleton UtilInternet subclass that downloads a URL into a file. getInputStream asks the base
 * class for a stream, saves it on a background thread and hands the saved path to the caller's
 * callback on the main looper. init(context) must run before in() or getInputStream, because both
 * the instance and the handler use initContext.
 */
package com.download.acore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.download.tools.FileUtils;

import java.io.InputStream;

import xh.basic.internet.InterCallback;
import xh.basic.internet.UtilInternet;

public class ReqInternet extends UtilInternet{
	public static ReqInternet instance;
	public static Context initContext;
	
	public ReqInternet(Context context) {
		super(context);
	}
	
	/**
	 * Creates the instance on the first call with the current initContext; later init calls change
	 * initContext but keep the existing instance.
	 */
	public static ReqInternet in(){
		if(instance==null)
			instance = new ReqInternet(ReqInternet.initContext);
		return instance;
	}
	
	public static ReqInternet init(Context context){
		ReqInternet.initContext = context;
		return in();
	}
	
	public void getInputStream(String urlString,final String filePath,final String fileName,final InterCallback callback){
		// Plain concatenation, so filePath needs its trailing separator: "/sdcard/dl/" plus
		// "a.apk" gives "/sdcard/dl/a.apk".
		final String path = filePath+fileName;
		final Handler handler = new Handler(initContext.getMainLooper(), new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// On the main thread the saved path is passed as both urlstr and obj, with what
				// fixed at 70.
				if(msg.what == 70 && callback != null){
					callback.loaded(70, msg.obj.toString(), msg.obj);
				}
				return false;
			}
		});
		super.getInputStream(urlString, new InterCallback(initContext) {
			public void loaded(int what, String urlstr, Object obj) {
				// 取得输入流后在子线程中保存文件，完成后通知主线程
				if(what >= 70){
					new Thread(new Runnable() {
						public void run() {
							FileUtils.saveSDFile(path, (InputStream) obj, false);
							Message msg = handler.obtainMessage(70,path);
							handler.sendMessage(msg);
						}
					}).start();
				}else if(callback!=null){
					callback.loaded(what, urlstr, obj);
				}
				
			}
		});
	}
}
