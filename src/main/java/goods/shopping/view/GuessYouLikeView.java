/*
 * Shows a grid of recommended products, filled page by page from the guess-you-like request, and
 * lets the user open a product or add one unit of it to the cart. The adapter and both click
 * handlers share productLists, so a grid position is always an index into that list. loadYouLike
 * moves pageNumber forward before it sends the request. Its callback then appends to the list or
 * replaces it, and reports whether the page came back empty. Adding to the cart needs a logged-in
 * user; otherwise the login screen opens.
 */
package goods.shopping.view;

import acore.tools.Tools;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import goods.shopping.adapter.Adapter_GridView_hot;

import home.bean.ProductList;

import java.util.ArrayList;
import java.util.List;

import plug.utils.AppCommon;
import plug.utils.StringUtils;
import plug.utilsView.GridViewByScrollView;

import third.gdt.Gdt;
import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.activity.User_login;
import user.utils.UserInfo;

public class GuessYouLikeView extends RelativeLayout {

    public Context mContext;
    public GridViewByScrollView gridView;
    /**
     * The adapter is built around this list, and loadYouLike only changes it in place and then
     * calls notifyDataSetChanged, so the grid and the click positions stay in step.
     */
    public List<ProductList> productLists = new ArrayList<>();
    public Adapter_GridView_hot myAdapter;
    /**
     * Number of the last page requested; 0 means nothing has been requested yet, so the next load
     * asks for page 1.
     */
    public int pageNumber = 0;
    /**
     * May stay null; the cart handler checks it before calling.
     */
    public OnAddCarCallback onAddCarCallback;

    public GuessYouLikeView(Context context) {
        super(context);
        init();
    }

    public GuessYouLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuessYouLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here; the layout must be inflated into this view before initHot looks
     * up the grid inside it.
     */
    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.f_shopping_youlike, this);
        initHot();
    }

    // 初始化猜你喜欢
    private void initHot() {
        gridView = findViewById(R.id.my_gridview_hot);
        myAdapter = new Adapter_GridView_hot(mContext, productLists);
        gridView.setAdapter(myAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                // The clicked position indexes productLists directly, because the adapter was
                // built from the same list.
                AppCommon.openOrderDetail(mContext, productLists.get(pos).getSkuId());
            }
        });
        myAdapter.setOnAddCarListener(new Adapter_GridView_hot.OnAddCarListener() {
            @Override
            public void onAddCar(int pos) {
                // When no user is logged in, no request is sent and the login screen opens
                // instead, so the item is not added.
                if (UserInfo.isLogin()) {
                    String sku = productLists.get(pos).getSkuId();
                    // The query always asks for a count of 1, with the SKU appended as it is.
                    String path = StringUtils.cartAdd + "?skuId=" + sku + "&count=1";
                    ReqInternet.in().doGet(path, new InternetCallback(mContext) {
                        @Override
                        public void loaded(int flag, String url, Object msg) {
                            // Flag values of 50 and above count as success here and in
                            // loadYouLike; on any lower value the cart step does nothing visible.
                            if (flag >= 50) {
                                AppCommon.updateMessage(mContext);
                                if (onAddCarCallback != null) onAddCarCallback.onAddCar();
                                Tools.showToast(mContext, "加入购物袋成功");
                                new Gdt().logAction(mContext, "ADD_TO_CART");
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, User_login.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Example: after two loads pageNumber is 2; loadYouLike(true) resets it to 0 and then raises
     * it to 1, so page 1 is requested and the list is replaced. The callback is always invoked, so
     * it must not be null.
     */
    public void loadYouLike(final boolean clear, final OnGuessYouLikeCallback onGuessYouLikeCallback) {
        if (clear) pageNumber = 0;
        pageNumber++;
        String path = StringUtils.guessYouLike + "?pageNumber=" + pageNumber + "&skuId=";
        ReqInternet.in().doGet(path, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag >= 50) {
                    List page = FastJsonConvert.convertJSONToArray(String.valueOf(msg), ProductList.class);
                    // The list is cleared only after a successful reply, so old items stay on
                    // screen while a refresh is pending or if it fails.
                    if (clear) productLists.clear();
                    productLists.addAll(page);
                    myAdapter.notifyDataSetChanged();
                    // An empty page sets noMore to true, telling the caller that paging has
                    // reached the end.
                    boolean noMore = page == null || page.size() == 0;
                    onGuessYouLikeCallback.onCallback(noMore);
                } else {
                    // A failed page is asked for again by the next load.
                    pageNumber--;
                    // A failure never reports the end of the list, so the caller can try again.
                    onGuessYouLikeCallback.onCallback(false);
                }
            }
        });
    }

    public void setOnAddCarCallback(OnAddCarCallback onAddCarCallback) {
        this.onAddCarCallback = onAddCarCallback;
    }

    public interface OnGuessYouLikeCallback {
        void onCallback(boolean noMore);
    }

    public interface OnAddCarCallback {
        void onAddCar();
    }
}
