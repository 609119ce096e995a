/*
 * A red-dot badge that inflates a layout holding two TextViews and shows a count in one of them,
 * chosen by how many digits it has. setBackground gives both views the same rounded, solid fill.
 */
package com.base.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.R;
import acore.tools.ToolsDevice;

//红点
public class BadgeView extends RelativeLayout{
    public TextView singleDigitTv,multiDigitTv;

    public BadgeView(Context context) {
        super(context);
        init(context);
    }
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this after super, so both TextViews exist before setNum or
     * setBackground can run.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_badge, this);
        singleDigitTv=findViewById(R.id.tv_tab_msg_num);
        multiDigitTv=findViewById(R.id.tv_tab_msg_tow_num);
    }
    
    //设置TextView背景颜色
    public void setBackground(int color){
        // One drawable instance backs both TextViews, so any later change to gd shows in both.
        GradientDrawable gd = new GradientDrawable();//创建drawable 
        gd.setColor(color);
        // Converts a 20 dp corner radius to pixels for the current screen density.
        gd.setCornerRadius(ToolsDevice.dp2px(getContext(),20));
        singleDigitTv.setBackgroundDrawable(gd);
        multiDigitTv.setBackgroundDrawable(gd);
    }

    /**
     * 1 to 9 shows in singleDigitTv; 10 and up shows in multiDigitTv, printed as "99+" from 100 on;
     * zero or negative hides both.
     */
    public void setNum(int num){
        if (num>9){
            singleDigitTv.setVisibility(GONE);
            multiDigitTv.setVisibility(VISIBLE);
            // For example, 42 shows "42" and 150 shows "99+", each in the wider view.
            multiDigitTv.setText(num>99?"99+":num+"");
        }else if (num>0){
            singleDigitTv.setVisibility(VISIBLE);
            singleDigitTv.setText(num+"");
            multiDigitTv.setVisibility(GONE);
        }else {
            singleDigitTv.setVisibility(GONE);
            multiDigitTv.setVisibility(GONE);
        }
    }
}
