/*
 * Hosts one WebViewFragment and forwards lifecycle events to it. onCreate shows the layout and
 * adds the fragment into contentLayout. Back presses and activity results go to the fragment.
 * onNewIntent swaps in the new intent so the fragment can re-read its payment extras.
 */
package plug.webView.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import base.activity.BaseFragmentActivity;

import com.velritra.mjapp.R;

import plug.webView.fragment.WebViewFragment;

public class WebViewActivity extends BaseFragmentActivity {
    /**
     * Created together with the activity; every override below forwards to this same instance.
     */
    public WebViewFragment webViewFragment = new WebViewFragment();

    @JavascriptInterface
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_shopping_cart);
        initView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 支付成功回调
        Log.i("pay","支付成功回调"+",onNewIntent");
        // The fragment reads extras through mActivity.getIntent(), so without setIntent
        // processExtraData would still see the old intent's errCode.
        setIntent(intent);
        // The argument only labels the log line; onCreateView passes "2" for the first check.
        webViewFragment.processExtraData("1");
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so closing the activity is left to the fragment's presenter.
        webViewFragment.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webViewFragment.onActivityResult(requestCode, resultCode, data);
    }


    private void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentLayout,webViewFragment).commit();
    }
}
