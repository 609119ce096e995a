/*
 * Nothing shows until the caller starts the timer with the base class's start(). Each tick swaps
 * the request view for the hint and writes the seconds left, and onFinish swaps them back.
 */
package com.velritra.mjapp.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 获取验证码后的倒计时：倒计时时隐藏获取按钮、提示 view 显示剩余秒数，结束后恢复按钮
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTvVerify;
    private TextView mTvHint;

    /**
     * @param tvVerify 获取验证码的 view
     * @param tvHint 倒计时提示 view
     */
    public CountDownTimerUtils(TextView tvVerify, TextView tvHint, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTvVerify = tvVerify;
        mTvHint = tvHint;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTvVerify.setVisibility(View.GONE);
        mTvHint.setVisibility(View.VISIBLE);
        // Rounds up to whole seconds: 59001 ms left shows 60, and 59000 shows 59.
        mTvHint.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mTvHint.setVisibility(View.GONE);
        mTvVerify.setVisibility(View.VISIBLE);
        mTvVerify.setText("重新获取");
    }
}
