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
    public TextView tv1,tv2;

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

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_badge, this);
        tv1=(TextView) findViewById(R.id.tv_tab_msg_num);
        tv2=(TextView) findViewById(R.id.tv_tab_msg_tow_num);
    }
    
    //设置TextView背景颜色
    public void setBackground(int color){
        // One drawable is shared by both text views, so they always get the same color and corner
        // radius.
        GradientDrawable gd = new GradientDrawable();//创建drawable 
        gd.setColor(color);
        gd.setCornerRadius(ToolsDevice.dp2px(getContext(),20));
        tv1.setBackgroundDrawable(gd);
        tv2.setBackgroundDrawable(gd);
    }

    /**
     * 1 to 9 shows in tv1; 10 and up shows in tv2, printed as "99+" from 100 on; zero or negative
     * hides both.
     */
    public void setNum(int num){
        if (num>9){
            tv1.setVisibility(GONE);
            tv2.setVisibility(VISIBLE);
            tv2.setText(num>99?"99+":num+"");
        }else if (num>0){
            tv1.setVisibility(VISIBLE);
            tv1.setText(num+"");
            tv2.setVisibility(GONE);
        }else {
            tv1.setVisibility(GONE);
            tv2.setVisibility(GONE);
        }
    }
}
