/*
 * A TextView that, in its init hook, builds one hint sentence with spans. Offsets 0 to 26 cover
 * the text before the first 《 in one color. Offsets 26 to 42 get the theme color and fake bold.
 * Within that range, 26 to 36 opens the registration agreement and 36 to 42 opens the privacy
 * policy. The offsets are fixed numbers, so any change to the text needs them recounted.
 */
package user.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.velritra.mjapp.R;

import plug.fontView.TextViiewPingFangChinese;
import plug.utils.AppCommon;
import plug.utils.StringUtils;

public class RegisterHintTextView extends TextViiewPingFangChinese {

    public RegisterHintTextView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        SpannableStringBuilder sp = new SpannableStringBuilder("您输入的手机号未注册，将为您直接注册，注册即视为同意《示例用户注册协议》《隐私政策》");
        //设置字体颜色
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_back_1)), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_theme_color)), 26, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体为粗体
        sp.setSpan(new StyleSpanBold(Typeface.NORMAL), 26, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体点击事件
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick( View widget ) {
                AppCommon.oppUrl(getContext(), StringUtils.userRegiAgreement);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor( getResources().getColor(R.color.base_theme_color) );
                ds.setUnderlineText(false);
            }
        } , 26, 36 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体点击事件
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppCommon.oppUrl(getContext(), StringUtils.userUserPrivate);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.base_theme_color) );
                ds.setUnderlineText(false);
            }
        } , 36, 42 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without a LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(sp);
        //点击文字后背景透明，不显示背景
        setHighlightColor(Color.parseColor("#00000000"));
    }

    public RegisterHintTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterHintTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
