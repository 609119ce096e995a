/*
 * Requests an SMS code with a GET to StringUtils.userVerificationCode followed by the phone
 * number. It starts a 60-second countdown on the two views once the callback reports success.
 */
package user.utils;

import android.content.Context;
import android.widget.TextView;

import com.velritra.mjapp.utils.CountDownTimerUtils;

import plug.utils.StringUtils;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

public class UserLoginUtils {

    /**
     * 获取验证码
     * @param tvVerify 获取验证码的view
     * @param tvHint 倒计时使用的提示view
     */
    public static void requstVerificationCode(Context context, String telephone, final TextView tvVerify, final TextView tvHint){
        ReqInternet.in().doGet(StringUtils.userVerificationCode + telephone, new InternetCallback(context) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                // Only a flag of 50 or more starts the countdown; a lower flag leaves both views
                // as they were.
                if (flag >= 50) {
                    //倒计时60秒，每隔一秒执行一次
                    new CountDownTimerUtils(tvVerify, tvHint,60000,  1000).start();
                }
            }
        });
    }
}
