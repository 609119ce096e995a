/*
 * Bridges JavaScript in the home page's X5WebView to native screens: a `callApp` call with the
 * text "showLoginPage" goes to the `JsInterface` callback given at construction, and `callFlutter`
 * opens a Flutter screen for the given route and parameter.
 */
package home.utils;

import acore.tools.LogManager;

import android.content.Context;
import android.webkit.JavascriptInterface;

import plug.utils.AppCommon;
import plug.webView.Utils.WebViewInterface;
import plug.webView.view.X5WebView;

public class HomeWebViewInterface extends WebViewInterface {

    public JsInterface jsInterface;
    public Context mContext;
    public interface JsInterface{
        void goLogin();
    }

    public HomeWebViewInterface(Context context, X5WebView view,JsInterface jsInterface) {
        super(context, view);
        mContext = context;
        this.jsInterface = jsInterface;
    }

    @Override
    @JavascriptInterface
    public void callApp(String text) {
        LogManager.logInfo("callApp() text:"+text);
        // The text is only logged for any value other than "showLoginPage".
        switch (text){
            case "showLoginPage":
                jsInterface.goLogin();
                break;
        }


    }

    @Override
    @JavascriptInterface
    public void callFlutter(String routeName, String param) {

        LogManager.logWebInfo("callFlutter() routeName: "+routeName+"  param: "+param);
        // Uses the context kept by the constructor, so the Flutter screen is launched from the web
        // view's host.
        AppCommon.openFlutterActivity(mContext, routeName,param);
    }
}
