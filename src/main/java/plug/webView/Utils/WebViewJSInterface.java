/*
 * Host-side operations that MJWebInterface forwards JavaScript calls to, mostly on the UI thread.
 */
package plug.webView.Utils;

import android.content.Intent;

public interface WebViewJSInterface{
	void showShare(String shareText);

	void onStartActivityForResult(Intent it, int sid);

	void setTitleMoreBtnVisible(boolean isShow);

	void setTitleBtnViewVisible(boolean isShow);

	void setShadowViewVisible(boolean isShow);

	void changeBackMoudle(int module);

    void callApp(String text);

}
