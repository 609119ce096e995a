/*
 * Binds a list of cart items to list rows. Each item gets a recycled row that shows its name,
 * brand, condition and specs, price, image, activity tag images, a quantity control and a
 * selection checkbox. getView reuses or inflates a row, and ViewHolder.setData then fills it from
 * the item at that position. A quantity edit updates the item at once, notifies the
 * OnShoppingListener and sends the new count to the cart endpoint, rolling the change back on a
 * failing response. Checkbox clicks go to the CheckInterface, and the shared isShow flag can keep
 * every checkbox usable.
 */
package goods.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.application.MyApp;

import com.velritra.mjapp.R;

import goods.shopping.entity.ShoppingCartBeanNew;

import java.util.HashMap;
import java.util.List;

import plug.utils.AppCommon;
import plug.utils.StringUtils;
import plug.utilsView.QuartityView;
import plug.utilsView.XCFlowLayout;
import plug.webView.activity.WebViewActivity;

import third.gdt.Gdt;
import third.internet.InternetCallback;
import third.internet.LoadImage;
import third.internet.ReqInternet;
import third.sensors.SensorsUtils;

public class ShoppingCartAdapter extends BaseAdapter {
    /**
     * When true, every row's checkbox stays enabled and shows the item's own chosen state, even
     * for sold or off-shelf items or a quantity above stock. Change it through isShow(boolean) so
     * the rows redraw.
     */
    public boolean isShow = false;
    public Context mContext;
    /**
     * setData reads and writes quantity and chosen state on these beans directly, so the list
     * passed to the constructor reflects those changes.
     */
    public List<ShoppingCartBeanNew> shoppingCartBeanList;
    public LayoutInflater mInflater;
    /**
     * Called on every checkbox click without a null check, so it has to be set through
     * setCheckInterface before rows can be clicked.
     */
    public CheckInterface checkInterface;
    /**
     * Optional, since every use is null-checked. It is told of a position both when that item's
     * quantity changes and when the change is rolled back.
     */
    public OnShoppingListener listener;

    public interface CheckInterface {
        void checkGroup(int position,boolean ischeck);
    }

    public interface OnShoppingListener {
        void onNumberListener(int position);
    }

    public ShoppingCartAdapter(Context context, List<ShoppingCartBeanNew> shoppingCartBeanList) {
        this.mContext = context;
        this.shoppingCartBeanList = shoppingCartBeanList;
        // This inflater is used only for the activity tag views; rows are inflated through
        // LayoutInflater.from in getView.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return shoppingCartBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingCartBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle. Inflate one and keep its holder in
        // the tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(position);
        return convertView;
    }

    /**
     * Stores the flag and redraws all rows, so each setData call reapplies the checkbox rules with
     * the new value.
     */
    public void isShow(boolean shows) {
        isShow = shows;
        notifyDataSetChanged();
    }

    /**
     * Caches one row's views. A holder stays with its row while the row is recycled across
     * positions, so setData must reset every view and listener it uses.
     */
    public class ViewHolder {
        public CheckBox ckOneChose;
        public TextView tvBrand;
        public TextView tv_Name;
        public TextView tv_property;
        public TextView tv_same_recomm;
        public TextView tvCommodityPrice;
        public ImageView ivShowPic;
        public ImageView ivProductType;
        public QuartityView quartityView;
        public RelativeLayout llItem;
        public XCFlowLayout flowout;

        public ViewHolder(View view) {
            ckOneChose = view.findViewById(R.id.ck_chose);
            ivShowPic = view.findViewById(R.id.iv_show_pic);
            tvBrand = view.findViewById(R.id.tv_brand);
            tvCommodityPrice = view.findViewById(R.id.tv_price);
            tv_Name = view.findViewById(R.id.tv_name);
            tv_property = view.findViewById(R.id.tv_property);
            tv_same_recomm = view.findViewById(R.id.tv_same_recomm);
            tv_same_recomm.setTypeface(MyApp.typePingFangRegular);
            ivProductType = view.findViewById(R.id.iv_product_type);
            llItem = view.findViewById(R.id.ll_item_view);
            quartityView = view.findViewById(R.id.quantityView);
            flowout = view.findViewById(R.id.flowlayout);
        }

        /**
         * 商品状态 是否可用
         *
         * @param isNum
         */
        private void onProductTypeQuestion(boolean isNum) {
            // With isNum true the item is usable: the quantity control shows and the texts take
            // their normal colors. With false the control is hidden, the status icon and
            // similar-items link show, and every text turns gray.
            ivProductType.setVisibility(isNum ? View.GONE : View.VISIBLE);
            tv_same_recomm.setVisibility(isNum ? View.GONE : View.VISIBLE);
            quartityView.setVisibility(isNum ? View.VISIBLE : View.GONE);
            Resources resources = mContext.getResources();
            tvBrand.setTextColor(isNum ? resources.getColor(R.color.base_back_1) : resources.getColor(R.color.txt_Gray_light));
            tv_Name.setTextColor(isNum ? resources.getColor(R.color.base_back_2) : resources.getColor(R.color.txt_Gray_light));
            tv_property.setTextColor(isNum ? resources.getColor(R.color.base_back_3) : resources.getColor(R.color.txt_Gray_light));
            tvCommodityPrice.setTextColor(isNum ? resources.getColor(R.color.base_back_1) : resources.getColor(R.color.txt_Gray_light));
        }

        /**
         * 赋值
         *
         * @param position
         */
        public void setData(final int position) {
            final ShoppingCartBeanNew bean = shoppingCartBeanList.get(position);
            // The tag records which position the row now shows. The listener below compares it
            // with the position it captured, so a change reported after the row was recycled for
            // another item is ignored.
            quartityView.setTag(position);
            quartityView.setNum(bean.getQuantity(), bean.getAvialStockNum());
            quartityView.setOnQuartityListener(new QuartityView.OnQuartityListener() {
                @Override
                public void numberChange(final int number) {
                    int postion = Integer.valueOf(String.valueOf(quartityView.getTag()));
                    // Also skips a reported number equal to the one already held, so only a real
                    // change reaches the listener and the network.
                    if (postion == position && bean.getQuantity() != number) {
                        final int oldQuantity = bean.getQuantity();
                        bean.setQuantity(number);
                        if(listener != null) listener.onNumberListener(position);
                        //修改网络数据
                        String url = StringUtils.cartAdd + "?skuId=" + bean.getSkuId() + "&count=" + number;
                        ReqInternet.in().doGet(url, new InternetCallback(mContext) {
                            @Override
                            public void loaded(int flag, String url, Object msg) {
                                // A flag of 50 or more takes the success path, which refreshes
                                // through AppCommon.updateMessage, redraws and logs the cart
                                // action.
                                if (flag >= 50) {
                                    AppCommon.updateMessage(mContext);
                                    notifyDataSetChanged();
                                    new Gdt().logAction(mContext,"ADD_TO_CART");
                                } else {
                                    // The rollback restores the quantity from before the change,
                                    // whichever way it went: a failed change from 3 to 2 stays at 3.
                                    bean.setQuantity(oldQuantity);
                                    if(listener != null) listener.onNumberListener(position);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
            tv_Name.setText(bean.getProductName());
            tv_property.setText(bean.getNewOldDegree() + "  " + bean.getSpecs());
            tvBrand.setText(bean.getBrandName());
            tvCommodityPrice.setText("￥"+bean.getPrice());
            LoadImage.getInstance().displayImage(mContext, bean.getImage(), ivShowPic);
            // chose becomes true only for items whose type is neither sell nor offShelf, and
            // enable becomes false for those two types.
            boolean chose = false;
            boolean enable = true;
            Log.i("shop", " getView type "+bean.getProductType());
            if ("sell".equals(bean.getProductType())) {
                ivProductType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.a_sold_out_icon));
                onProductTypeQuestion(false);
                enable = false;
            } else if ("offShelf".equals(bean.getProductType())) {
                ivProductType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.e_wodeshoucang_xiajia_icon));
                onProductTypeQuestion(false);
                enable = false;
            } else {
                chose = true;
                onProductTypeQuestion(true);
            }

            // For example, a usable item with quantity 3 and stock 2 gives false, so unless isShow
            // is on, its checkbox is cleared and disabled. Quantity 2 with stock 2 gives true.
            boolean dataEnable = chose && (bean.getQuantity() <= bean.getAvialStockNum());

            // Only this branch shows the bean's saved chosen state. The else branch also writes
            // false back to the bean, so a disabled item drops out of the selection.
            if(isShow || (enable && dataEnable)) {
                chose = bean.isChoosed();
                ckOneChose.setChecked(chose);
                ckOneChose.setEnabled(true);
                ckOneChose.setClickable(true);
            } else {
                bean.setChoosed(false);
                ckOneChose.setChecked(false);
                ckOneChose.setEnabled(false);
                ckOneChose.setClickable(false);
            }

            ckOneChose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the checked state as it stands after the click has toggled it.
                    checkInterface.checkGroup(position, ((CheckBox) v).isChecked());
                }
            });
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the item up in the list at click time by the captured position instead
                    // of using the bean bound when the row was filled.
                    AppCommon.openOrderDetail(mContext, shoppingCartBeanList.get(position).getSkuId());
                }
            });
            tv_same_recomm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracks the event, then opens the similar-items list for this sku in a web
                    // view. FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not an
                    // activity.
                    SensorsUtils.init().track("goSimilarRecommend", new HashMap<>());
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", StringUtils.goodsList+"?type=1&skuId="+bean.getSkuId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            // Removes the tag views left from the item this recycled row showed before, so tags
            // from different items don't pile up.
            flowout.removeAllViews();
            if(bean.getActivityTags() != null) {
                for (int i = 0; i < bean.getActivityTags().length; i++) {
                    String tag = bean.getActivityTags()[i];
                    final View view = mInflater.inflate(R.layout.tag_image_item, flowout, false);
                    ImageView imgTag = view.findViewById(R.id.img_tag);
                    // Each tag string is stored on the image view under a resource key and also
                    // used as the image address to load.
                    imgTag.setTag(com.base.R.string.tag, tag);
                    LoadImage.getInstance().displayImage(mContext, tag, imgTag);
                    flowout.addView(view);
                }
            }
        }
    }

    /**
     * Must be called before any checkbox in the list is clicked.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * Passing null simply turns the quantity notifications off, since every call is guarded.
     */
    public void setOnShoppingListener(OnShoppingListener listener) {
        this.listener = listener;
    }


}
