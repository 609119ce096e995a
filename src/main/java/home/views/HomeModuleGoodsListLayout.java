/*
 * Shows a goods module made of a title, a row of product cards built from the info items, and a
 * trailing "more" tile when there is more than one item. Each card shows the image, the English
 * brand name and the sale price. When the list price is higher, the card also shows it struck
 * through, together with a discount in tenths. Tapping a card opens WebViewActivity on a
 * goods-details URL built from the SKU id. The "more" tile opens the module's product URL through
 * AppCommon.oppUrl and reads it from the info that setMoudleData stored.
 */
package home.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritra.mjapp.R;

import home.bean.main.HomeModuleInfo;
import home.bean.main.HomeModuleInfoItem;

import java.util.ArrayList;

import plug.utils.AppCommon;
import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;

import third.internet.LoadImage;

public class HomeModuleGoodsListLayout extends HomeModuleMoreParentLayout {
    public LinearLayout contentLayout;
    /**
     * Null until setMoudleData runs. The "more" tile listener reads it at click time.
     */
    public HomeModuleInfo homeModuleInfo;

    public HomeModuleGoodsListLayout(Context context) {
        super(context);
    }

    public HomeModuleGoodsListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeModuleGoodsListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static HomeModuleInfo getHomeModuleInfo(HomeModuleGoodsListLayout layout) {
        return layout.homeModuleInfo;
    }

    /**
     * Inflated with a null root, so the card only gets layout params when contentLayout.addView
     * adds it.
     */
    private View getItem(final HomeModuleInfoItem infoItem) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.f_home_moudle_goodslist_item,null);
        ImageView imageView = itemView.findViewById(R.id.imageView);
        TextView tv_name = itemView.findViewById(R.id.tv_name);
        TextView tv_price = itemView.findViewById(R.id.tv_price);

        View layout_constPrice = itemView.findViewById(R.id.layout_constPrice);

        LoadImage.getInstance().displayImage(getContext(),infoItem.getMainImg(),imageView);
        tv_name.setText(infoItem.getBrandEn());
        tv_price.setText("￥"+infoItem.getSalePrice());

        // The original-price row shows only when the list price is positive and above the sale
        // price. An equal, lower or zero list price hides it.
        if(infoItem.getPublicPrice() > 0 && infoItem.getPublicPrice() > infoItem.getSalePrice()){
            layout_constPrice.setVisibility(VISIBLE);
            TextView tv_constPrice = itemView.findViewById(R.id.tv_constPrice);
            TextView tv_priceDiscount = itemView.findViewById(R.id.tv_priceDiscount);

            tv_constPrice.setText("￥"+infoItem.getPublicPrice());
            tv_constPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_constPrice.getPaint().setAntiAlias(true);

            // Discount shown in tenths, e.g. 8.5
            int dis = (int) (((float)infoItem.getSalePrice()) / infoItem.getPublicPrice() *100);
            // dis is the sale-to-list ratio in percent, truncated. Sale 85 with list 100 gives 85,
            // shown as 8.5. Sale 99 with list 120 gives 82.5, which is cut to 82 and shown as 8.2.
            tv_priceDiscount.setText(dis/10.0+"折");
        }else {
            layout_constPrice.setVisibility(GONE);
        }

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at tap time from the fixed goodsDetails prefix, the SKU id and a fixed
                // trailing path segment.
                String web_url = StringUtils.goodsDetails + infoItem.getSkuId() + "/广告位";
                Intent intent = new Intent(getContext(),WebViewActivity.class);
                intent.putExtra("url",web_url);
                getContext().startActivity(intent);
            }
        });
        return itemView;
    }

    @Override
    public OnClickListener getOnMoreClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCommon.oppUrl(getContext(),getHomeModuleInfo(HomeModuleGoodsListLayout.this).getProductUrl());
            }
        };
    }

    @Override
    public void setMoudleData(HomeModuleInfo homeModuleInfo) {
        this.homeModuleInfo = homeModuleInfo;
        addTitleView(homeModuleInfo.getModuleName());
        setPadding();
        // Inflated into this module. contentLayout comes from this layout, and each card is
        // appended to it in list order.
        LayoutInflater.from(getContext()).inflate(R.layout.f_home_moudle_goodslist,this);
        contentLayout = findViewById(R.id.content_layout);

        ArrayList<HomeModuleInfoItem> infoList = homeModuleInfo.getInfo();
        for (HomeModuleInfoItem homeModuleInfoItem : infoList){
            contentLayout.addView(getItem(homeModuleInfoItem));
        }
        // A single item gets no "more" tile. With two or more items, the tile is the last child of
        // contentLayout.
        if(infoList.size() > 1) {
            View moreView = LayoutInflater.from(getContext()).inflate(R.layout.f_home_moudle_goodslist_item_more, null);
            contentLayout.addView(moreView);
            // The cast holds because the tile had no params, so addView gave it contentLayout's
            // default LinearLayout params. The tile is then stretched to the row's height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) moreView.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            moreView.setOnClickListener(getOnMoreClick());
        }
    }
}
