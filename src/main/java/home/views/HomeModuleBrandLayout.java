/*
 * Builds a home-page module that shows six brand images in a grid of two rows with three images
 * each, and opens an image's link when it is tapped. setMoudleData adds the title, sets the
 * padding and then fills the grid. The grid's height comes from the window width and the dp sizes
 * that init caches, so init has to run before setMoudleData. Each tap records a HomeBrandModule
 * analytics event and then passes the item's link URL and type to onViewClick.
 */
package home.views;

import acore.tools.LogManager;
import acore.tools.ToolsDevice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.ImageUtil;

import home.bean.main.HomeModuleInfo;
import home.bean.main.HomeModuleInfoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import third.internet.LoadImage;
import third.sensors.SensorsUtils;

public class HomeModuleBrandLayout extends ModuleLaoutParent {
    /**
     * Screen width plus the 6 dp and 15 dp spacings in pixels. init fills them and addView reads
     * them, and all three stay zero until init runs.
     */
    public int windowW;
    public int dp6;
    public int dp15;
    public HomeModuleBrandLayout(Context context) {
        super(context);
    }

    public HomeModuleBrandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModuleBrandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs at least six items. Only the first six are shown, and a shorter list makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    private void addView(final ArrayList<HomeModuleInfoItem> infoList) {
        // With a non-null root the layout is attached to this view and inflate returns this, so
        // the findViewById calls below search the whole module.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.f_home_moudle_magic_item_img6,this);
        ImageView imageView1 = view.findViewById(R.id.imageView1);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageView imageView3 = view.findViewById(R.id.imageView3);
        ImageView imageView4 = view.findViewById(R.id.imageView4);
        ImageView imageView5 = view.findViewById(R.id.imageView5);
        ImageView imageView6 = view.findViewById(R.id.imageView6);
        LinearLayout viewParent = view.findViewById(R.id.viewParent);

        // Three images per row, separated by two gaps of dp6 within dp15 side padding
        int maxW = (windowW - dp15*2 - dp6*2)/3;
        // The 111 by 115 dp artwork size is passed with maxW to ImageUtil to get each cell's
        // height. For example, at 1080 px wide and density 3, dp15 is 45 and dp6 is 18, so maxW is
        // (1080-90-36)/3 = 318.
        int bitmapW = ToolsDevice.dp2px(getContext(),111);
        int bitmapH = ToolsDevice.dp2px(getContext(),115);

        int viewH = ImageUtil.getImageViewHByBitmapWH(maxW,bitmapW,bitmapH);
        LogManager.logInfo("addView6() viewH:"+viewH);

        // Two rows of images plus the gap between them
        ViewGroup.LayoutParams layoutParams = viewParent.getLayoutParams();
        // The params object is changed in place. For example, a viewH of 330 with dp6 of 18 makes
        // the grid 678 px tall.
        layoutParams.height = viewH*2+dp6;


        LoadImage.getInstance().displayImage(getContext(),infoList.get(0).getPictureUrl(),imageView1);
        LoadImage.getInstance().displayImage(getContext(),infoList.get(1).getPictureUrl(),imageView2);
        LoadImage.getInstance().displayImage(getContext(),infoList.get(2).getPictureUrl(),imageView3);
        LoadImage.getInstance().displayImage(getContext(),infoList.get(3).getPictureUrl(),imageView4);
        LoadImage.getInstance().displayImage(getContext(),infoList.get(4).getPictureUrl(),imageView5);
        LoadImage.getInstance().displayImage(getContext(),infoList.get(5).getPictureUrl(),imageView6);

        setListener(imageView1,infoList.get(0));
        setListener(imageView2,infoList.get(1));
        setListener(imageView3,infoList.get(2));
        setListener(imageView4,infoList.get(3));
        setListener(imageView5,infoList.get(4));
        setListener(imageView6,infoList.get(5));
    }

    /**
     * item is final so the anonymous listener can capture it. The event records the module name,
     * the picture URL and the link URL at tap time.
     */
    private void setListener(ImageView imageView,final HomeModuleInfoItem item){
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("name",getModuleName());
                properties.put("imgURL", item.getPictureUrl());
                properties.put("url", item.getLinkUrl());
                SensorsUtils.init().track("HomeBrandModule",properties);
                onViewClick(item.getLinkUrl(),item.getLinkType());
            }
        });
    }
    @Override
    public void init() {
        // The parent's setup runs first, and then the sizes that addView depends on are cached.
        super.init();
        windowW = ToolsDevice.getWindowPx(getContext()).widthPixels;
        dp6 = ToolsDevice.dp2px(getContext(),6);
        dp15 = ToolsDevice.dp2px(getContext(),15);
    }

    @Override
    public void setMoudleData(HomeModuleInfo homeModuleInfo) {
        addTitleView(homeModuleInfo.getModuleName());
        setPadding();
        addView(homeModuleInfo.getInfo());
    }
}
