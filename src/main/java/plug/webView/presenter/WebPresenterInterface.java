/*
 * Declares what a web page presenter can ask of the screen that hosts it: access to the X5WebView
 * with its current URL and title, navigation, loading JavaScript, showing or hiding title, search,
 * share and back views, starting activities and requesting permissions. It also exposes the host's
 * Intent, Context and argument Bundle.
 */
package plug.webView.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import plug.webView.view.X5WebView;

public interface WebPresenterInterface {

    X5WebView getX5WebViewt();

    String getCurrentUrl();

    String getCurrentTitle();

    void webViewGoback();

    /**
     * Takes JavaScript source as a string, while loadUrl takes an address.
     */
    void loadJavascriptUrl(String jsCode);

    void setTitle(String title);

    void runOnUiThread(Runnable runnable);

    void finishAcvitity();

    void reload();

    void setSearchText(String title);

    void onProgressChanged(int newProgress);

    boolean canGoBack();

    void loadUrl(String url);

    Intent getIntent();

    void onStartActivityForIntent(Intent intent);

    /**
     * The requestCode lets the host match the later result to this request.
     */
    void onStartActivityForResult(final Intent intent, final int requestCode);

    void setShadowViewVisible(int vis);

    void setSearchLayoutVisible(int vis);

    void setTitleLayoutVisible(int vis);

    void setShareJsonObject(String shareJsonObject);

    void starShare();

    void setShareViewVisible(int vis);

    void addJavascriptInterface(String interfaceName);

    void setTitleRigitTvVisible(int vis);

    void setTitleBtnViewVisible(int vis);

    void setTitleMoreBtnViewVisible(int vis);

    void setTitleRigitTvText(String title);

    void setTitleRigitTvOnClick(View.OnClickListener onClick);

    //-----顶部菜单(如果需要显示更多按钮，需要设置按钮名字)-----
    void initTitlePoputData(ArrayList<WebViewPersenterMenuData> itemList);

    void setCacheMode(int mode);

    Context getContext();

    void setBackImageViewVisible(int vis);

    void setBackImageSearchViewVisible(int vis);

    Bundle getArgument();

    /**
     * As with startActivityForResult, the requestCode identifies which request a result answers.
     */
    void requstPermisson(String[] permissions, int requestCode);
}
