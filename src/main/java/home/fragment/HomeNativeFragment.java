/*
 * Shows a category home page: a header layout loaded by the category id from the fragment
 * arguments, above a paged grid of guess-you-like products. initView wires the grid and the
 * pull-to-refresh view and makes the first load. Refresh reloads the header and the first page,
 * and load more fetches the next page. Each response rewrites image paths, merges into
 * productLists and tells the refresh view whether the load came back empty.
 */
package home.fragment;

import acore.tools.ToolsDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import base.application.MyApp;

import com.base.view.BaseRereshView;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import goods.shopping.adapter.Adapter_GridView_hot;

import home.bean.ProductList;
import home.views.HomeHeardLayout;

import java.util.ArrayList;
import java.util.List;

import plug.utils.StringUtils;
import plug.utilsView.HXRefreshView;
import plug.webView.activity.WebViewActivity;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

/**
 * 首页条目分类界面
 */

public class HomeNativeFragment extends Fragment {

    private HomeHeardLayout mHomeHeardLayout;
    private GridView mGridView;
    private HXRefreshView mRereshView;
    private View mParentView;
    private Adapter_GridView_hot mAdapter;
    /**
     * Backing list shared with mAdapter; pages are appended, and a refresh clears it only once its
     * response arrives.
     */
    private List<ProductList> productLists = new ArrayList<>();
    private int pageNumber = 1;//瀑布流

    private String id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.f_home_native,container,false);
        initView();
        return mParentView;
    }

    public void initView(){
        // Expects an "id" string among the arguments set before the fragment is shown;
        // getArguments() returns null otherwise and this line throws.
        id = getArguments().getString("id");
        mHomeHeardLayout = mParentView.findViewById(R.id.home_head);
        mGridView = mParentView.findViewById(R.id.home_gridview);
        mAdapter = new Adapter_GridView_hot(getActivity(),productLists);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the product page in WebViewActivity, building its url from the tapped
                // product's skuId.
                String url = StringUtils.goodsDetails + productLists.get(position).getSkuId() + "/广告位";
                Intent intent = new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
        mRereshView = mParentView.findViewById(R.id.home_rereshview);
        mRereshView.setOnLoadListener(new BaseRereshView.OnLoadListener() {
            @Override
            public void onReresh() {
                mHomeHeardLayout.loadData(id);
                loadLikelyData(true);
            }

            @Override
            public void onLoadMore() {
                loadLikelyData(false);
            }
        });

        mHomeHeardLayout.loadData(id);
        loadLikelyData(true);
    }

    private void loadLikelyData(final boolean isReresh){
        if(isReresh){
            // A refresh resets the counter to 0 and the increment below makes it 1, while load
            // more goes on from the last requested page, e.g. 1 to 2. The counter moves when the
            // request is sent.
            pageNumber = 0;
        }
        pageNumber++;
        String args = "pageNumber="+pageNumber+"&skuId=";
        ReqInternet.in().doGet(StringUtils.guessYouLike + "?" + args, new InternetCallback(getActivity()) {

            @Override
            public void loaded(int what, String url, Object object) {
                List<ProductList> lists = null;
                if (what >= 50) {
                    lists = FastJsonConvert.convertJSONToArray(String.valueOf(object),ProductList.class);
                    if(lists!=null && lists.size()>0){
                        // Each product image path is rewritten through ToolsDevice.getNewImagePath
                        // for a 145dp square, converted to pixels for this device.
                        int withAndHeight = ToolsDevice.dp2px(MyApp.mContext, 145);
                        for(ProductList productList:lists){
                            productList.setImage(ToolsDevice.getNewImagePath(productList.getImage()
                                    , withAndHeight, withAndHeight));
                        }
                    }
                    if(isReresh) productLists.clear();
                    productLists.addAll(lists);
                    mAdapter.notifyDataSetChanged();
                }
                // onLoadOver gets true when nothing came back, including a flag below 50, where
                // lists stays null.
                mRereshView.onLoadOver(lists==null||lists.size()==0);
            }
        });
    }
}
