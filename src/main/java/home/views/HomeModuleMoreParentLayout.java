/*
 * Base for modules whose title row also shows a "more" area. It overrides the title to reveal that
 * area and attach the listener each subclass supplies. It also drops the side padding of
 * ModuleLaoutParent and pads the title text itself instead.
 */
package home.views;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velritra.mjapp.R;

import plug.utils.StringUtils;

public abstract class HomeModuleMoreParentLayout extends ModuleLaoutParent {
    public HomeModuleMoreParentLayout(Context context) {
        super(context);
    }

    public HomeModuleMoreParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModuleMoreParentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTitleView(String moudleName) {
        setModuleName(moudleName);
        if(!StringUtils.isEmpty(moudleName)){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.f_home_module_item_name,this);
            TextView textView = view.findViewById(R.id.textView);
            textView.setText(moudleName);
            int p = ToolsDevice.dp2px(getContext(),15);
            textView.setPadding(p,p,0,p);
            View moreLayout = view.findViewById(R.id.moreLayout);
            moreLayout.setVisibility(View.VISIBLE);
            moreLayout.setOnClickListener(getOnMoreClick());
            moreLayout.setPadding(p,p,p,p);
        }
    }

    /**
     * Called once per non-empty title added; the returned listener handles taps on the more area.
     */
    public abstract OnClickListener getOnMoreClick();

    @Override
    public void setPadding(){
        int bottom = ToolsDevice.dp2px(getContext(),5);
        int top = ToolsDevice.dp2px(getContext(),10);
        setPadding(0,top,0,bottom);
    }
}
