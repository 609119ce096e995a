/*
 * Shows the logged-in user's shopping cart as a list, keeps the item choices and the count and
 * price totals in step, and sends settle, move-to-favorites and delete requests for the chosen
 * items. loadData fetches the cart into shoppingCartBeanList, which is the list handed to the
 * adapter, and carries earlier choices over by SKU id. Selection changes go through notifyData or
 * showAll, which refresh the adapter and call statistics to recompute the totals. normalMode
 * switches the bottom bar between settlement and edit actions, and isClick holds back further
 * bottom actions while a settlement stock check is pending.
 */
package goods.shopping.fragment;

import acore.tools.LogManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.application.MyApp;

import com.base.view.BaseRereshView;
import com.calralia.dialog.HintDialog;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import goods.shopping.adapter.ShoppingCartAdapter;
import goods.shopping.entity.ShoppingCartBeanNew;
import goods.shopping.view.GuessYouLikeView;

import home.activity.BaseHomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import plug.utils.AppCommon;
import plug.utils.MyToast;
import plug.utils.StringUtils;
import plug.utilsView.HXRefreshView;
import plug.utilsView.MJBaseProgressLayout;
import plug.webView.activity.WebViewActivity;

import third.gdt.Gdt;
import third.internet.InternetCallback;
import third.internet.ReqInternet;
import third.sensors.SensorsUtils;

import user.utils.UserInfo;

/**
 * 购物车
 */
public class ShoppingCartFragment extends BaseHomeFragment implements View.OnClickListener, ShoppingCartAdapter.CheckInterface {
    /**
     * Hosting activity, set in onCreateView before initView; used as the context for requests,
     * dialogs, toasts and intents.
     */
    public Activity mContext;
    public CheckBox ckAll;
    public ListView list_shopping_cart;
    public View rl_bottom;
    public ShoppingCartAdapter shoppingCartAdapter;
    public TextView tvShowPrice, tvTotalCount, tvSettlement, btnEdit, title,
            tvEditTotalCount, txtShoPr;
    public LinearLayout llEdit;
    public LinearLayout llNormal;
    public TextView tv_show_folder, tv_del;
    /**
     * Read by isAllCheck and showAll, which apply different selection rules in each mode.
     */
    public boolean normalMode = true;
    /**
     * Scratch list rebuilt at the start of each load response from the current choices, so that
     * the freshly parsed beans can be re-marked by SKU id.
     */
    public List<String> chosenSkuIds = new ArrayList<>();
    /**
     * Passed to the adapter in initView and only cleared and refilled in place here, so the
     * adapter keeps rendering the current items.
     */
    public List<ShoppingCartBeanNew> shoppingCartBeanList = new ArrayList<>();
    /**
     * Recomputed from zero by statistics on each call; never accumulated across calls.
     */
    public int totalPrice = 0;
    public int totalCount = 0;
    public ScrollView emptyLayout;
    public GuessYouLikeView guessYouLikeView;
    public HXRefreshView mRereshView;
    public MJBaseProgressLayout mProgressLayout;
    /**
     * Ends the refresh view's load with the "no more" flag that the guess-you-like view reports.
     */
    public GuessYouLikeView.OnGuessYouLikeCallback gussInternetCallback;
    public View rlTitleBar;
    public View.OnClickListener rlTitleBarListener;
    /**
     * Holds the back image's visibility and listener when they are set before initView finds the
     * view; initView applies them.
     */
    public int rlTitleBarVisibility = View.GONE;
    /**
     * Set true on pause or when the fragment is hidden, and cleared when a load is started, so
     * onResume and setUserVisibleHint together start one load per showing.
     */
    public boolean isLoadData = true;//是否开始请求接口
    /**
     * False while a bottom action is running; for settlement it stays false until the stock-check
     * reply arrives.
     */
    public boolean isClick = true;

    /**
     * The list and the bottom bar are always shown or hidden together.
     */
    private void changeShoopingViewVisible(int visible) {
        list_shopping_cart.setVisibility(visible);
        rl_bottom.setVisibility(visible);
    }

    /**
     * Requests the cart and rebuilds the shown state from the reply. The full loading view appears
     * only when nothing is listed yet, so a refresh keeps the old items visible until the reply
     * arrives.
     */
    private void loadData() {
        AppCommon.updateMessage(getContext());
        if (shoppingCartBeanList.size() == 0) mProgressLayout.showLoading();
        ReqInternet.in().doGet(StringUtils.shoppingListUrl, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                // Choices are captured before the list is cleared because the replacement beans
                // come fresh from JSON; e.g. if SKU A was chosen and the reply holds A and B, A
                // comes back chosen and B unchosen.
                chosenSkuIds.clear();
                for (int j = 0; j < shoppingCartBeanList.size(); j++) {
                    if (shoppingCartBeanList.get(j).isChoosed())
                        chosenSkuIds.add(shoppingCartBeanList.get(j).getSkuId());
                }
                // Codes of 50 and above are handled as a loaded cart; anything lower goes to the
                // error branch, which keeps a shown cart as it is and ends the pull-to-refresh.
                if (flag >= 50) {
                    // Cleared and refilled in place instead of replaced, keeping the adapter's
                    // list reference valid.
                    shoppingCartBeanList.clear();
                    mProgressLayout.setVisibility(View.GONE);
                    shoppingCartBeanList.addAll(FastJsonConvert.convertJSONToArray(String.valueOf(msg), ShoppingCartBeanNew.class));
                    if (shoppingCartBeanList.size() > 0) {
                        changeShoopingViewVisible(View.VISIBLE);
                        btnEdit.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        mRereshView.onLoadOver(true);
                        for (int j = 0; j < shoppingCartBeanList.size(); j++) {
                            ShoppingCartBeanNew shoppingCartBean = shoppingCartBeanList.get(j);
                            shoppingCartBean.setChoosed(chosenSkuIds.contains(shoppingCartBean.getSkuId()));
                        }
                    } else {
                        // An empty cart hides the list, bottom bar and edit button, shows the
                        // empty layout and starts a guess-you-like load whose callback ends the
                        // refresh.
                        changeShoopingViewVisible(View.GONE);
                        btnEdit.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        mRereshView.onLoadOver(false);
                        guessYouLikeView.loadYouLike(true, gussInternetCallback);
                    }
                    // Runs in both branches so select-all, the rows and the totals match the new
                    // contents.
                    notifyData();
                } else if (shoppingCartBeanList.size() == 0) {
                    // Nothing is shown, so an error view with a retry that calls loadData again
                    // replaces the cart.
                    mProgressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                    mRereshView.onLoadOver();
                } else {
                    mRereshView.onLoadOver();
                }
            }
        });
    }

    /**
     * CheckBox状态改变,更新adapter
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        shoppingCartBeanList.get(position).setChoosed(isChecked);
        notifyData();
    }

    /**
     * adapter通知列表数据变化
     */
    private void notifyData() {
        // Select-all is updated before the adapter refresh and before the totals are recomputed.
        if (isAllCheck()) {
            ckAll.setChecked(true);
        } else {
            ckAll.setChecked(false);
        }
        shoppingCartAdapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * 遍历list集合
     */
    private boolean isAllCheck() {
        // In normal mode an unchosen item of type "sell" or "offShelf" does not count against
        // select-all; any other unchosen item returns false. The result is true only if at least
        // one item is chosen, e.g. [chosen item, unchosen "offShelf"] gives true, [unchosen
        // "offShelf"] gives false, and an empty list gives false.
        boolean result = false;
        if (normalMode) {
            for (ShoppingCartBeanNew shoppingCartBean : shoppingCartBeanList) {
                if (!shoppingCartBean.isChoosed()) {
                    if (!"sell".equals(shoppingCartBean.getProductType()) &&
                            !"offShelf".equals(shoppingCartBean.getProductType())) return false;
                    continue;
                } else {
                    result = true;
                }
            }
        } else
            for (ShoppingCartBeanNew shoppingCartBean : shoppingCartBeanList) {
                if (!shoppingCartBean.isChoosed()) return false;
                else
                    result = true;
            }
        return result;
    }

    /**
     * 全选或全不选
     */
    private void showAll(boolean normalMode) {
        if (normalMode) {
            if (shoppingCartBeanList.size() == 0) {
                return;
            }
            if (ckAll.isChecked()) {
                for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                    ShoppingCartBeanNew scb = shoppingCartBeanList.get(i);
                    String productType = scb.getProductType();
                    // Checking in normal mode only chooses items whose type is neither "offShelf"
                    // nor "sell" and whose stock covers the quantity; other items keep their
                    // previous choice.
                    if (!"offShelf".equals(productType) && !"sell".equals(productType)) {
                        // Stock below quantity skips the item; e.g. stock 2 with quantity 3 stays
                        // as it was, stock 3 with quantity 3 is chosen.
                        if (scb.getAvialStockNum() < scb.getQuantity()) {
                        } else {
                            shoppingCartBeanList.get(i).setChoosed(true);
                        }
                    }
                }
                shoppingCartAdapter.notifyDataSetChanged();
            } else {
                // Unchecking clears the choice on every item regardless of type or stock.
                for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                    shoppingCartBeanList.get(i).setChoosed(false);
                }
                shoppingCartAdapter.notifyDataSetChanged();
            }
            statistics();
        } else {
            if (shoppingCartBeanList.size() == 0) {
                return;
            }
            // In edit mode select-all chooses or clears every item, with no type or stock filter.
            if (ckAll.isChecked()) {
                for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                    shoppingCartBeanList.get(i).setChoosed(true);
                }
                shoppingCartAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                    shoppingCartBeanList.get(i).setChoosed(false);
                }
                shoppingCartAdapter.notifyDataSetChanged();
            }
            statistics();
        }
    }

    private void gotoOrderSett(String skus) {
        // Opens the order page in the web view; the "check" extra is passed with the value "is".
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", skus);
        intent.putExtra("check", "is");
        startActivity(intent);
    }

    /**
     * 删除商品
     */
    private void removeShopping(String skus) {
        // The comma-terminated SKU list built by lementOnder is appended as the skuList query
        // value. Only a successful reply reloads the cart; a failed reply changes nothing.
        String url = StringUtils.shoppingRemoveUrl + "?skuList=" + skus;
        LogManager.logInfo("从购物车里删除 url:" + url);
        ReqInternet.in().doGet(url, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag >= 50) loadData();
            }
        });
    }

    /**
     * 加入收藏
     */
    private void removeCartToFavorite(String skus) {
        // Same request shape as removeShopping but to the move-to-favorites endpoint; success
        // reloads the cart.
        String url = StringUtils.shoppingRemoveCartUrl + "?skuList=" + skus;
        LogManager.logInfo("从购物车里移入到收藏夹 url:" + url);
        ReqInternet.in().doGet(url, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag >= 50) loadData();
            }
        });
    }

    /**
     * op 1 settles, op 2 moves to favorites and op 3 deletes the chosen items. For settlement each
     * SKU id is repeated once per unit, e.g. SKU a with quantity 2 and b with quantity 1 give
     * "a,a,b,"; ops 2 and 3 give "a,b,".
     */
    private void lementOnder(final int op) {
        isClick = false;
        String skus = "";
        for (ShoppingCartBeanNew scb : shoppingCartBeanList) {
            if (scb.isChoosed()) {
                if (op == 1) {
                    for (int i = 0; i < scb.getQuantity(); i++) {
                        skus += scb.getSkuId() + ",";
                    }
                } else
                    skus += scb.getSkuId() + ",";
            }
        }
        LogManager.logInfo("lementOnder() skus:" + skus);
        // An empty string means nothing is chosen, so only the toast is shown.
        if (!StringUtils.isEmpty(skus)) {
            if (op == 1) {//结算
                final LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("skus", skus);
                // A final copy is needed because skus is reassigned in the loop and cannot be read
                // from the anonymous callback.
                final String skuList = skus;
                ReqInternet.in().doPost(StringUtils.check_stock, map, new InternetCallback(mContext) {
                    @Override
                    public void loaded(int flag, String url, Object msg) {
                        // Reset on any reply, so a failed stock check enables the bottom buttons
                        // again.
                        isClick = true;
                        if (flag >= 50) {
                            // The order URL is shoppPlaceOrderUrl with the unit-repeated SKU list
                            // appended directly.
                            gotoOrderSett(StringUtils.shoppPlaceOrderUrl + skuList);
                            new Gdt().logAction(mContext, "PURCHASE");
                        }

                    }
                });
            } else if (op == 2) {//移入收藏夹
                final String cartList = skus;
                new HintDialog.Builder(mContext)
                        .setTitle("确定要移入收藏夹吗？")
                        .setMessage("购物袋将清空移入收藏的商品")
                        .setOnPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Select-all is unchecked at once, before the reply; a successful
                                // reply reloads the cart and re-marks choices by SKU id.
                                removeCartToFavorite(cartList);
                                ckAll.setChecked(false);
                            }
                        })
                        .setOnNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            } else if (op == 3) {//删除
                final String cartList = skus;
                new HintDialog.Builder(mContext)
                        .setTitle("确定要删除选中的商品吗？")
                        .setOnPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeShopping(cartList);
                                ckAll.setChecked(false);
                            }
                        })
                        .setOnNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            }
        } else MyToast.makeText(mContext, "您还未选择商品", Toast.LENGTH_SHORT).show();
        // 结算且已发出请求时，由请求回调恢复可点击
        if (op != 1 || StringUtils.isEmpty(skus)) isClick = true;
    }

    /**
     * 统计操作
     */
    public void statistics() {
        // Sums quantity and price times quantity over chosen items only; e.g. chosen items priced
        // 30 ×2 and 15 ×1 give "共:3件", "已选3件" and "¥75". The totals are ints and the typefaces are
        // set again on each call.
        totalCount = 0;
        totalPrice = 0;
        for (int i = 0; i < shoppingCartBeanList.size(); i++) {
            ShoppingCartBeanNew shoppingCartBean = shoppingCartBeanList.get(i);
            if (shoppingCartBean.isChoosed()) {
                totalCount += shoppingCartBean.getQuantity();
                totalPrice += shoppingCartBean.getPrice() * shoppingCartBean.getQuantity();
            }
        }
        tvTotalCount.setText("共:" + totalCount + "件");
        tvTotalCount.setTypeface(MyApp.typePingFangRegular);
        tvEditTotalCount.setText("已选" + totalCount + "件");
        tvShowPrice.setText("¥" + (totalPrice));
        tvShowPrice.setTypeface(MyApp.typePingFangRegular);
        txtShoPr.setTypeface(MyApp.typePingFangRegular);
        tvSettlement.setText("去结算");
        tvSettlement.setTypeface(MyApp.typePingFangRegular);
    }

    @Override
    public void initView() {
        // Finds every view in mParentView, so onCreateView must inflate it first; also applies any
        // back-image visibility and listener stored before this call.
        super.initView();
        rlTitleBar = mParentView.findViewById(R.id.title_left_img);
        rlTitleBar.setVisibility(rlTitleBarVisibility);
        if (rlTitleBarListener != null)
            rlTitleBar.setOnClickListener(rlTitleBarListener);
        ckAll = mParentView.findViewById(R.id.ck_all);
        ckAll.setOnClickListener(this);
        tvShowPrice = mParentView.findViewById(R.id.tv_show_price);
        txtShoPr = mParentView.findViewById(R.id.tv_showprice);
        tvTotalCount = mParentView.findViewById(R.id.tv_show_total);
        tvEditTotalCount = mParentView.findViewById(R.id.tv_slecct_total);
        tvSettlement = mParentView.findViewById(R.id.tv_settlement);
        tvSettlement.setTypeface(MyApp.typePingFangRegular);
        list_shopping_cart = mParentView.findViewById(R.id.list_shopping_cart);
        btnEdit = mParentView.findViewById(R.id.bt_header_right);
        btnEdit.setTypeface(MyApp.typePingFangRegular);
        title = mParentView.findViewById(R.id.tv_title);
        title.setTypeface(MyApp.typePingFangRegular);
        llEdit = mParentView.findViewById(R.id.ll_edit);
        llNormal = mParentView.findViewById(R.id.ll_normal);
        rl_bottom = mParentView.findViewById(R.id.rl_bottom);
        tv_show_folder = mParentView.findViewById(R.id.tv_show_folder);
        tv_show_folder.setTypeface(MyApp.typePingFangRegular);
        tv_del = mParentView.findViewById(R.id.tv_del);
        tv_show_folder.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        tvSettlement.setOnClickListener(this);
        mProgressLayout = mParentView.findViewById(R.id.progressLayout);
        shoppingCartAdapter = new ShoppingCartAdapter(mContext, shoppingCartBeanList);
        shoppingCartAdapter.setCheckInterface(this);
        list_shopping_cart.setAdapter(shoppingCartAdapter);
        // Quantity changes only recompute totals; they do not refresh select-all.
        shoppingCartAdapter.setOnShoppingListener(new ShoppingCartAdapter.OnShoppingListener() {
            @Override
            public void onNumberListener(int position) {
                statistics();
            }
        });
        emptyLayout = mParentView.findViewById(R.id.emptyLayout);
        mParentView.findViewById(R.id.tv_look).setOnClickListener(this);
        mParentView.findViewById(R.id.tv_fave).setOnClickListener(this);
        guessYouLikeView = mParentView.findViewById(R.id.guessYouLikeView);
        mRereshView = mParentView.findViewById(R.id.home_rereshview);
        // Pull-to-refresh reloads the cart; load-more pages the guess-you-like list.
        mRereshView.setOnLoadListener(new BaseRereshView.OnLoadListener() {
            @Override
            public void onReresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                guessYouLikeView.loadYouLike(false, gussInternetCallback);
            }
        });
        // Assigned after the load listener is set; the listener reads this field only when it
        // fires, so it sees the assigned callback.
        gussInternetCallback = new GuessYouLikeView.OnGuessYouLikeCallback() {
            @Override
            public void onCallback(boolean noMore) {
                mRereshView.onLoadOver(noMore);
            }
        };
        // Adding an item from the guess-you-like list reloads the cart to show it.
        guessYouLikeView.setOnAddCarCallback(new GuessYouLikeView.OnAddCarCallback() {
            @Override
            public void onAddCar() {
                loadData();
            }
        });
    }

    /*响应点击事件*/
    @Override
    public void onClick(View v) {
        // The three bottom actions run only while isClick is true.
        switch (v.getId()) {
            //*********************** 右上角编辑按钮 ************************/
            case R.id.bt_header_right:
                // normalMode true is the settlement mode, false the edit mode. Switching clears
                // every choice and unchecks select-all, so selections never carry over between
                // modes.
                normalMode = !normalMode;
                ckAll.setChecked(false);
                if (shoppingCartBeanList.size() != 0) {//遍历
                    for (int i = 0; i < shoppingCartBeanList.size(); i++) {
                        shoppingCartBeanList.get(i).setChoosed(false);
                    }
                    shoppingCartAdapter.notifyDataSetChanged();
                    statistics();
                }
                // After the clear above, showAll runs with select-all unchecked, which clears the
                // choices again and recomputes the totals when the list is not empty.
                if (normalMode) {
                    btnEdit.setText("编辑");
                    shoppingCartAdapter.isShow(false);
                    llNormal.setVisibility(View.VISIBLE);
                    tvSettlement.setVisibility(View.VISIBLE);
                    tvShowPrice.setVisibility(View.VISIBLE);
                    txtShoPr.setVisibility(View.VISIBLE);
                    tvTotalCount.setVisibility(View.VISIBLE);
                    llEdit.setVisibility(View.GONE);
                    showAll(normalMode);
                } else {
                    btnEdit.setText("完成");
                    shoppingCartAdapter.isShow(true);
                    llNormal.setVisibility(View.GONE);
                    tvSettlement.setVisibility(View.GONE);
                    tvShowPrice.setVisibility(View.GONE);
                    txtShoPr.setVisibility(View.GONE);
                    tvTotalCount.setVisibility(View.GONE);
                    llEdit.setVisibility(View.VISIBLE);
                    showAll(normalMode);
                }
                break;
            //*********************** 底部全选按钮 点击事件 ************************/
            case R.id.ck_all:
                showAll(normalMode);
                break;
            //*********************** 底部去结算点击事件 ************************/
            case R.id.tv_settlement:
                if (isClick) lementOnder(1);
                break;
            //*********************** 底部移入收藏点击事件 ************************/
            case R.id.tv_show_folder:
                if (isClick) lementOnder(2);
                break;
            //*********************** 底部删除按钮点击事件 ************************/
            case R.id.tv_del:
                if (isClick) {
                    lementOnder(3);
                    // The delete event is tracked on each allowed tap, before the dialog is
                    // confirmed and also when only the "nothing chosen" toast shows.
                    SensorsUtils.init().track("delCartProduct", new HashMap<>());
                }
                break;
            case R.id.tv_look:
                // Both links go through AppCommon.oppUrl: one to the home tab route, one to the
                // favorites URL.
                AppCommon.oppUrl(mContext, "home.activity.MainActivity?tag=HOME");
                break;
            case R.id.tv_fave:
                AppCommon.oppUrl(mContext, StringUtils.myFavUrl);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mParentView and mContext are set before initView, which uses both to find views and
        // build the adapter.
        mParentView = inflater.inflate(R.layout.layout_shopping_cart_activity, container, false);
        mContext = getActivity();
        initView();
        return mParentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogManager.logInfo("购物车 onResume() isLoadData:" + isLoadData);
        // The flag is cleared before loading so that a following setUserVisibleHint(true) does not
        // start a second load.
        if (isLoadData && UserInfo.isLogin()) {
            isLoadData = false;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogManager.logInfo("购物车 setUserVisibleHint() isLoadData:" + isLoadData);
        if (isVisibleToUser) {
            // The flag is cleared even when not logged in, so no load happens until the fragment
            // is hidden or paused again.
            if (isLoadData) {
                isLoadData = false;
                if (UserInfo.isLogin())
                    loadData();
            }
        } else isLoadData = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogManager.logInfo("购物车 onPause() isLoadData:" + isLoadData);
        // Ensures the next onResume reloads the cart.
        isLoadData = true;
    }

    public void setBackImageClickListener(View.OnClickListener listener) {
        // Before initView the listener is stored for initView to apply; afterwards it is set on
        // the view directly.
        if (rlTitleBar == null) rlTitleBarListener = listener;
        else rlTitleBar.setOnClickListener(listener);
    }

    public void setBackImageVisibility(int visibility) {
        // Same deferral as the listener: stored before initView, applied directly afterwards.
        if (rlTitleBar == null) rlTitleBarVisibility = visibility;
        else rlTitleBar.setVisibility(visibility);
    }

}
