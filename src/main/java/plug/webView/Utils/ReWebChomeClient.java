/*
 * Chrome client that shows JavaScript alerts as toasts and passes title, progress and file-chooser
 * events to an MJChromeClientInterface. The no-argument constructor keeps a no-op callback, so
 * every forward works without a null check. For a file-chooser request, it derives a photo limit
 * from the chooser mode and claims the request by returning true. The host then owns the callback
 * and must answer it.
 */
package plug.webView.Utils;

import acore.tools.Tools;

import android.net.Uri;

import base.application.MyApp;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ReWebChomeClient extends WebChromeClient{


	/**
	 * Default no-op implementation, replaced when the constructor is given a callback.
	 */
	private MJChromeClientInterface mCallback = new MJChromeClientInterface(){

		@Override
		public void setTitle(String title){

		}

		@Override
		public void onProgressChanged(WebView view,int progress){
		}

		@Override
		public void onOpenFileChooserCallBack(ValueCallback<Uri> mUploadMsg,String acceptType){
		}

		@Override
		public void onShowFileChooserCallBackFroAndroid5(int maxChooseNum,
                                                         ValueCallback<Uri[]> mUploadMsg5Plus){
		}
	};

	public ReWebChomeClient(){
	}

	public ReWebChomeClient(MJChromeClientInterface call){
		mCallback = call;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// The message is shown as a toast, then handling is left to the base class.
		Tools.showToast(MyApp.mContext,message);
		return super.onJsAlert(view, url, message,result);
	}


	@Override
	public void onReceivedTitle(WebView view,String title){
		super.onReceivedTitle(view,title);
		mCallback.setTitle(title);
	}



	@Override
	public void onProgressChanged(WebView view,int newProgress){
		// The GrowingIO agent hooks bracket both the base call and the forward.
		VdsAgent.onProgressChangedStart(view,newProgress);
		super.onProgressChanged(view,newProgress);
		mCallback.onProgressChanged(view,newProgress);
		VdsAgent.onProgressChangedEnd(view,newProgress);
	}

	/**
	 * 用于H5上传文件-低版本系统
	 * @param filePathCallback 文件回调接口
	 */
	@Override
	public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType,
            String capture){
		// The capture hint is dropped; only the callback and accept type are forwarded.
		mCallback.onOpenFileChooserCallBack(filePathCallback,acceptType);
	}

	/**
	 * 用于H5上传文件-安卓5.0之后
	 * @param filePathCallback 文件回调接口
	 */
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams){
        // A single-file request allows 1 photo. Any other mode, such as multiple selection, allows
        // 6.
        int maxChooseNum = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN?1:6;
        mCallback.onShowFileChooserCallBackFroAndroid5(maxChooseNum,filePathCallback);
		// Returning true means the page's callback must later be answered, even with null.
		return true;
	}


}
