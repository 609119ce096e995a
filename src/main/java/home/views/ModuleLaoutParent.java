/*
 * Base vertical LinearLayout for home-page modules. Every constructor calls init, so a subclass
 * override runs during the super call, before that subclass's own field initializers and
 * constructor body. Subclasses fill themselves in setMoudleData. HomeModuleMagicLayout and
 * HomeModulePictureLayout call addTitleView and setPadding there before adding content.
 */
package home.views;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritra.mjapp.R;

import home.bean.main.HomeModuleInfo;

import plug.utils.AppCommon;
import plug.utils.StringUtils;

/**
 * 模块布局的父类，所有的子模块布局类需要继承此类
 * 公用部分：1，模块名称
 * 2，模块内容,根据类型，确定样式，项目有图片，有文字，有图片+文字，内容不一样
 */
public abstract class ModuleLaoutParent extends LinearLayout{
    public String moduleName; // 模块名称

    public ModuleLaoutParent(Context context) {
        super(context);
        init();
    }

    public ModuleLaoutParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModuleLaoutParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化，一个view 必须的操作
     */
    public void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 填充数据
     */
    public abstract void setMoudleData(HomeModuleInfo item);

    /**
     * 设置模块名称
     * @param moudleName 模块名称
     */
    public void addTitleView(String moudleName){
        // The name is stored even when empty, so click tracking can read it, but a title row is
        // inflated only for non-empty names.
        setModuleName(moudleName);
        if(!StringUtils.isEmpty(moudleName)){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.f_home_module_item_name,this);
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(moudleName);
            int p = ToolsDevice.dp2px(getContext(),15);
            textView.setPadding(0,p,0,p);
        }
    }

    public void onViewClick(String oppUrl,int type){
        AppCommon.onHomeOpenUrl(getContext(),oppUrl,type);
    }

    /**
     * 15dp on the sides, matching the margins HomeModuleMagicLayout subtracts when sizing tiles;
     * 10dp top, 5dp bottom.
     */
    public void setPadding(){
        int bottom = ToolsDevice.dp2px(getContext(),5);
        int top = ToolsDevice.dp2px(getContext(),10);
        int dp15 = ToolsDevice.dp2px(getContext(),15);
        setPadding(dp15,top,dp15,bottom);
    }
    public void setTopBottomPadding(){
        int dp5 = ToolsDevice.dp2px(getContext(), 5);
        setPadding(0,dp5,0,dp5);
    }

    public void setBgColor(String bgColor){
        // Only strings that StringUtils.isColor accepts are parsed, trimmed first; otherwise the
        // background stays as it was.
        if(StringUtils.isColor(bgColor))
            setBackgroundColor(Color.parseColor(bgColor.trim()));
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
