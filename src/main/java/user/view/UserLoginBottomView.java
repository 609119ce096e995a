/*
 * A RelativeLayout that inflates a bar with WeChat, Weibo and policy views and handles their
 * clicks itself. A WeChat or Weibo tap records the type string, then builds a UmengLoginUtils with
 * the matching SHARE_MEDIA and the current loginListener and calls Login. The policy view opens
 * the privacy URL. All three constructors call init, so the view works the same when built in code
 * or inflated from XML.
 */
package user.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.velritra.mjapp.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;

import plug.utils.AppCommon;
import plug.utils.StringUtils;

import third.share.UmengLoginUtils;

public class UserLoginBottomView extends RelativeLayout implements View.OnClickListener {
    public Activity mActivity;
    public View imgWeixin;
    public View imgWeibo;
    public View tvPolicy;
    public LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    public boolean isauth;
    public String logintType = "";
    public ProgressDialog dialog;
    public UmengLoginUtils.OnThreadLoginListener loginListener;

    public UserLoginBottomView(Context context) {
        super(context);
        init(context);
    }

    public UserLoginBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserLoginBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // The context must be an Activity; any other Context fails this cast when the view is
        // built.
        mActivity = (Activity) context;

        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_user_login_bootm, this);

        imgWeixin = findViewById(R.id.img_weixin);
        imgWeibo = findViewById(R.id.img_weibo);
        tvPolicy = findViewById(R.id.tv_policy);

        dialog = new ProgressDialog(mActivity);
        dialog.setIcon(R.drawable.a_round_1_icon);

        imgWeixin.setOnClickListener(this);
        imgWeibo.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_weixin:
                // logintType holds the platform of the latest tap and is overwritten on each one.
                logintType = "wechat";
                //第一个参数为上下文，第二个是登录类型，微信（"wechat"）、微博（"weibo"），
                //第三个是媒体，第四个是回调
                new UmengLoginUtils(mActivity, logintType, SHARE_MEDIA.WEIXIN, loginListener).Login();
                break;
            case R.id.img_weibo:
                logintType = "weibo";
                // Same flow as WeChat, with type "weibo" and SHARE_MEDIA.SINA.
                new UmengLoginUtils(mActivity, logintType, SHARE_MEDIA.SINA, loginListener).Login();
                break;
            case R.id.tv_policy:
                //隐私策略
                AppCommon.oppUrl(mActivity, StringUtils.userUserPrivate);
                break;
        }
    }

    /**
     * loginListener is read at click time, so it should be set before the first tap; a later call
     * applies only to later taps.
     */
    public void setOnThreadLoginListener(UmengLoginUtils.OnThreadLoginListener loginListener){
        this.loginListener = loginListener;
    }
}
