/*
 * Target screen for WeChat callbacks; all handling is inherited from WXCallbackActivity, and
 * onCreate only delegates to it.
 */
package com.velritra.mjapp.wxapi;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
