/*
 * Builds the home header's channel navigation from a `HomeChannelNav`: up to four entries share
 * one horizontal row, and five or more are laid out in rows of three inside a vertical layout.
 * Each entry is an inflated item with Chinese and English names and a fixed width worked out from
 * the window width. Entries are separated by an oblique-line image. Tapping an entry records a
 * "HomeChannel" tracking event and opens its link. Sizes in dp are converted to pixels once in
 * `init` and reused by `setData` and `addItemView`.
 */
package home.views;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritra.mjapp.R;

import home.bean.main.HomeChannelNav;
import home.bean.main.HomeChannelNavItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import plug.utils.AppCommon;
import plug.utils.StringUtils;

import third.sensors.SensorsUtils;

public class HomeHeardChannelLayout extends LinearLayout{

    public LayoutInflater inflater;
    /**
     * Pixel sizes converted once from 15, 16, 26 and 29 dp; `dp16` is both the separator width and
     * the space allowed for it in the width sums.
     */
    public int dp15,dp16,dp26,dp29;
    public int windW;
    public HomeHeardChannelLayout(Context context) {
        super(context);
        init(context);
    }

    public HomeHeardChannelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeHeardChannelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflater=LayoutInflater.from(context);
        dp15= ToolsDevice.dp2px(context,15);
        dp16= ToolsDevice.dp2px(context,16);
        dp26= ToolsDevice.dp2px(context,26);
        dp29= ToolsDevice.dp2px(context,29);
        windW= ToolsDevice.getWindowPx(getContext()).widthPixels;
    }

    public void setData(HomeChannelNav homeChannelNav){
        // With an empty channel list the view keeps no padding and no children.
        if( homeChannelNav.getChnlNav().size()<1)
            return;
        setPadding(0, ToolsDevice.dp2px(getContext(), 25),0,dp15);
        // The background colour is applied only when the string passes `StringUtils.isColor`; it
        // is trimmed before `Color.parseColor`.
        if( StringUtils.isColor(homeChannelNav.getBgColor())) {
            setBackgroundColor(Color.parseColor(homeChannelNav.getBgColor().trim()));
        }
        ArrayList<HomeChannelNavItem> data=homeChannelNav.getChnlNav();
        // The last entry never gets a separator after it, so the row does not end with a line.
        HomeChannelNavItem lastItem=data.get(data.size()-1);
        lastItem.setAddLineView(false);
        // Example: seven entries give rows of 3, 3 and 1; five entries give rows of 3 and 2.
        if( data.size()>4){
            setOrientation(VERTICAL);

            LinearLayout v=null;
            // Each row holds three items and two separators, so the width left after two `dp16`
            // gaps is split in three, e.g. with a window 1080 px wide and `dp16` = 48, each item
            // is (1080 - 96) / 3 = 328 px.
            int containerW=(windW-dp16*2)/3;
            for (int i=0;i<data.size();i++){
                // A new horizontal row starts at entries 0, 3, 6 and so on, and `v` stays pointed
                // at it for the next two entries.
                if( i%3==0){
                    v=new LinearLayout(getContext());
                    v.setOrientation(HORIZONTAL);
                    v.setGravity(Gravity.CENTER_VERTICAL);
                    addView(v);
                    // Only rows after the first get the 26 dp top gap.
                    if( i >0)
                        v.setPadding(0,dp26,0,0);
                }
                // The third entry of each row drops its separator, so no row ends with a line.
                if( (i+1)%3==0){
                    data.get(i).setAddLineView(false);
                }
                addItemView(v,data.get(i),containerW);
            }
        }else {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // Each entry has a separator except the last, so there are size - 1 gaps, e.g. 4
            // entries in 1080 px with `dp16` = 48 give (1080 - 144) / 4 = 234 px each.
            int containerW=(windW-dp16*(data.size()-1))/data.size();
            for (int i=0;i<data.size();i++){
                addItemView(this,data.get(i),containerW);
            }
        }

    }

    /**
     * Adds one channel item, and its separator when needed, to the given row `v`.
     */
    private void addItemView(LinearLayout v,final HomeChannelNavItem mHomeChannelNavItem,int containerW){
        View itemView=inflater.inflate(R.layout.f_home_channet_item,null);
        TextView nameTv =itemView.findViewById(R.id.name_tv);
        TextView nameEnTv =itemView.findViewById(R.id.name_en_tv);
        nameTv.setText(mHomeChannelNavItem.getChnlNameCn());
        nameEnTv.setText(mHomeChannelNavItem.getChnlNameEn());

        v.addView(itemView);
        // The params are non-null because `addView` gave the item default `LinearLayout` params;
        // the width only takes effect because the item is already attached.
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)itemView.getLayoutParams();
        params.width=containerW;
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String,String> map=new HashMap<>();
                map.put("name",mHomeChannelNavItem.getChnlNameCn());
                SensorsUtils.init().track("HomeChannel",map);
                AppCommon.onHomeOpenUrl(getContext(), mHomeChannelNavItem.getLinkUrl(), mHomeChannelNavItem.getLinkType());
            }
        });
        // The separator is 16 dp wide and 29 dp high and sits right after the item in the same
        // row.
        if( mHomeChannelNavItem.isAddLineView()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.i_obliqueline_icon);
            v.addView(imageView);

            params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = dp16;
            params.height = dp29;
        }
    }


}
