/*
 * Stacks home-page modules vertically. It creates one module view per HomeModuleInfo, in list
 * order, and chooses each view's class by module type.
 */
package home.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import home.bean.main.HomeModuleInfo;

import java.util.ArrayList;

public class HomeModuleLayout extends LinearLayout {
    public LayoutInflater inflater;
    public HomeModuleLayout(Context context) {
        super(context);
        init();
    }

    public HomeModuleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeModuleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOrientation(LinearLayout.VERTICAL);
        // Cached inflater for this view's context. setModuleInfo builds its modules through their
        // constructors instead of using it.
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * Only adds views, so calling it again appends another set of modules after the existing
     * children.
     */
    public void setModuleInfo(ArrayList<HomeModuleInfo> createModuleInfoList){
        // Type codes 1, 2, 3, 4, 6 and 8 map to module classes. Any other code leaves the module
        // null, and that entry is skipped without adding a view.
        for (HomeModuleInfo moduleInfo : createModuleInfoList){
            ModuleLaoutParent moduleLaout = null;
            switch (moduleInfo.getModuleType()){
                case 1:
                    moduleLaout = new HomeModuleButtonLayout(getContext());
                    break;
                case 3:
                    moduleLaout = new HomeModuleBrandLayout(getContext());
                    break;
                case 4:
                    moduleLaout = new HomeModuleActivityLayout(getContext());
                    break;
                case 6:
                    moduleLaout = new HomeModuleGoodsListLayout(getContext());
                    break;
                case 8:
                    moduleLaout = new HomeModulePictureLayout(getContext());
                    break;
                case 2:
                    moduleLaout = new HomeModuleMagicLayout(getContext());
                    break;
            }

            if(moduleLaout!=null){
                // The background colour is set and the view attached before setMoudleData, so the
                // module is already inside this layout when it builds its content.
                moduleLaout.setBgColor(moduleInfo.getBgColor());
                addView(moduleLaout);
                moduleLaout.setMoudleData(moduleInfo);
            }
        }
    }
}
