/*
 * Loads messages page by page from StringUtils.messageBuyUrl with type "3" into a list, switching
 * a progress layout between loading, empty and error states. onCreateView builds the row list and
 * calls initView, which hooks up the refresh view, attaches the adapter and sends the first
 * request. Pull-down, load-more and outside refresh calls all end in getBuyData. That method and
 * its callback share pageNumber and mlist: the counter is advanced before each request and put
 * back on failure, and rows are replaced only by a successful reset.
 */
package home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.base.view.BaseRereshView;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import home.adapter.MessageListViewAdapter;
import home.bean.SellMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import plug.listener.OnRefreshListener;
import plug.utils.StringUtils;
import plug.utilsView.HXRefreshView;
import plug.utilsView.MJBaseProgressLayout;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

@SuppressLint("ValidFragment")
public class MySale_F extends MessageFragmentParent implements OnRefreshListener {

    public ListView lstSell;
    /**
     * Row data for the adapter. It is created in onCreateView and later only cleared or appended
     * to by the request callback.
     */
    public List<SellMessage> mlist;
    public MessageListViewAdapter adapter;

    /**
     * Shows loading, empty or error content. It is hidden while rows are listed and shown again
     * when a request begins with mlist empty.
     */
    public MJBaseProgressLayout baseProgressLayout;
    public HXRefreshView baseRereshView;
    /**
     * The fragment argument key for the position.
     */
    public static final String ARG_POSITION = "position";

    /**
     * Returns a new instance of this fragment for the given position.
     */
    public static MySale_F newInstance(int position) {
        MySale_F fragment = new MySale_F();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page most recently requested. It stays at 0 until the first request turns it into 1.
     */
    public int pageNumber = 0;


    public MySale_F() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.message_sell_f, null);
        // Needed before initView, since the adapter is built with it and getBuyData checks its
        // size.
        mlist = new ArrayList<SellMessage>();
        initView(view);
        return view;
    }


    private void initView(View view) {
        baseRereshView = view.findViewById(R.id.baseRereshView);
        baseProgressLayout = view.findViewById(R.id.baseProgressLayout);

        // Both gestures go to getBuyData: refresh with reset true, load-more with reset false.
        baseRereshView.setOnLoadListener(new BaseRereshView.OnLoadListener() {
            @Override
            public void onReresh() {
                getBuyData(true);
            }

            @Override
            public void onLoadMore() {
                getBuyData(false);
            }
        });
        lstSell = view.findViewById(R.id.sell_lst);
        adapter = new MessageListViewAdapter(getActivity(), mlist, 2);
        lstSell.setAdapter(adapter);

        // The first request is a reset, so page 1 is sent.
        getBuyData(true);
    }

    /**
     * Fetches one page and merges it. For example, after pages 1 to 3 have loaded (pageNumber 3),
     * load-more sends 4. A pull-down sends 1, and if it fails, pageNumber goes back to 3.
     */
    private void getBuyData(final boolean reset) {
        // A failure, refresh included, goes back to the pages still listed.
        final int listedPages = pageNumber;
        if (reset) {
            pageNumber = 0;
        }
        // Incremented before the response arrives, so two quick load-more calls request
        // consecutive pages.
        pageNumber++;
        if (mlist.size() == 0) {
            // Shown again: loaded rows set it GONE, which would also hide the loading,
            // empty and error views.
            baseProgressLayout.setVisibility(View.VISIBLE);
            baseProgressLayout.showLoading();
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", "3");
        map.put("pageNumber", String.valueOf(pageNumber));
        ReqInternet.in().doPost(StringUtils.messageBuyUrl, map,
                new InternetCallback(getActivity()) {

                    @Override
                    public void loaded(int what, String url, Object o) {
                        // Remains null on a failed request or an unparsable body; onLoadOver below
                        // reads that as no new rows.
                        List<SellMessage> array = null;
                        // codes of 50 and above are handled as a successful response
                        if (what >= 50) {
                            JSONObject jo = FastJsonConvert
                                    .convertString2JSONObject(String.valueOf(o));
                            if (jo != null) {
                                // Clearing waits for a parsed reset answer, so rows stay on screen
                                // if a refresh fails.
                                if (reset) {
                                    mlist.clear();
                                }
                                array = FastJsonConvert.convertJSONToArray(
                                        jo.getString("items"), SellMessage.class);
                                mlist.addAll(array);
                                // The merged list is empty: show the empty icon and text in place
                                // of the list.
                                if (mlist.size() == 0) {
                                    baseProgressLayout.showEmpty(ContextCompat.getDrawable(getActivity(), R.drawable.c_no_news_icon),
                                            "没有消息了");
                                    lstSell.setVisibility(View.GONE);
                                } else {
                                    lstSell.setVisibility(View.VISIBLE);
                                    // Rows exist, so the progress layout is hidden and the list is
                                    // shown and redrawn.
                                    baseProgressLayout.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        } else {
                            pageNumber = listedPages;
                            // The error view is offered only on an empty list; a failed load-more
                            // keeps the rows already shown.
                            if (mlist.size() == 0) {
                                baseProgressLayout
                                        .showError(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Because pageNumber was set back on failure,
                                                // this asks for the same page again.
                                                getBuyData(reset);
                                            }
                                        });
                            }
                        }
                        // Signals the refresh view that loading is done, with true when no rows
                        // came back from this call.
                        baseRereshView.onLoadOver((array == null)
                                || (array.size() == 0) ? true : false);
                    }
                });
    }

    /**
     * These OnRefreshListener callbacks repeat the refresh view's own behaviour.
     */
    @Override
    public void onDownPullRefresh() {
        //下拉刷新
        getBuyData(true);

    }

    @Override
    public void onLoadingMore() {
        //加载更多
        getBuyData(false);

    }

    /**
     * Skipped until the view is built: mlist is set in onCreateView and adapter in initView.
     */
    @Override
    public void onRefresh() {
        if (mlist != null) {
            if (adapter != null)
                getBuyData(true);
        }
    }
}
