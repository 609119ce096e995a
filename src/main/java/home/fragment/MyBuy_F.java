/*
 * Loads messages page by page from StringUtils.messageBuyUrl with type "2" and shows them in a
 * list, using a progress layout for the loading, empty and error states. onCreateView creates the
 * row list and calls initView, which wires the refresh view, binds the adapter and starts the
 * first load. Every refresh or load-more hook then goes through getBuyData. getBuyData and its
 * network callback share pageNumber and mlist: the page counter moves before the request is sent
 * and is restored on failure, and old rows are cleared only when a reset succeeds.
 */
package home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Log;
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

@SuppressLint({"ValidFragment", "NewApi"})
public class MyBuy_F extends MessageFragmentParent implements OnRefreshListener {

    public ListView lstSell;
    // Rows behind the list. It is created in onCreateView, and getBuyData's callback only clears
    // it or appends to it, never reassigns it.
    public List<SellMessage> mlist;
    public MessageListViewAdapter adapter;

    // Hosts the loading, empty and error views. It is set GONE once rows arrive and made visible
    // again only when a request starts on an empty list.
    public MJBaseProgressLayout baseProgressLayout;
    public HXRefreshView baseRereshView;
    /**
     * The fragment argument key for the position.
     */
    public static final String ARG_POSITION = "position";

    /**
     * Returns a new instance of this fragment for the given position.
     */
    public static MyBuy_F newInstance(int position) {
        MyBuy_F fragment = new MyBuy_F();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        // nPosition is static, so each call overwrites it for every instance and the last fragment
        // created wins; onCreateView only logs it.
        nPosition = position;
        return fragment;
    }

    public static int nPosition = 0;
    // Last page requested. It is 0 before the first request, then 1 for the first page.
    public int pageNumber = 0;


    public MyBuy_F() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.message_sell_f, null);
        // Must exist before initView, which hands it to the adapter and whose first getBuyData
        // reads its size.
        mlist = new ArrayList<SellMessage>();
        Log.i("mb", "nPosition " + nPosition);

        initView(view);
        return view;
    }


    private void initView(View view) {
        baseRereshView = view.findViewById(R.id.baseRereshView);
        baseProgressLayout = view.findViewById(R.id.baseProgressLayout);

        // Pull-down restarts from page 1; load-more asks for the page after pageNumber.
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

        // With pageNumber still 0, this reset request sends page 1.
        getBuyData(true);
    }

    // Requests one page and merges it into mlist. For example, with pages 1 and 2 shown
    // (pageNumber 2), load-more sends 3. A refresh sends 1, and if that fails pageNumber returns
    // to 2, so the next load-more still asks for 3.
    private void getBuyData(final boolean reset) {
        // A failure, refresh included, goes back to the pages still listed.
        final int listedPages = pageNumber;
        if (reset) {
            pageNumber = 0;
        }
        // The counter advances before sending, so a second call made before the first answer
        // arrives asks for the page after it.
        pageNumber++;
        if (mlist.size() == 0) {
            // Shown again: loaded rows set it GONE, which would also hide the loading,
            // empty and error views.
            baseProgressLayout.setVisibility(View.VISIBLE);
            baseProgressLayout.showLoading();
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("type", "2");
        map.put("pageNumber", String.valueOf(pageNumber));
        ReqInternet.in().doPost(StringUtils.messageBuyUrl, map,
                new InternetCallback(getActivity()) {

                    @Override
                    public void loaded(int what, String url, Object o) {
                        // Stays null when the request fails or the body does not parse; the
                        // closing onLoadOver call treats that as no rows.
                        List<SellMessage> array = null;
                        // codes of 50 and above are handled as a successful response
                        if (what >= 50) {
                            JSONObject jo = FastJsonConvert
                                    .convertString2JSONObject(String.valueOf(o));
                            if (jo != null) {
                                // Old rows are dropped only here, after a reset answer parsed, so
                                // a failed refresh leaves the list unchanged.
                                if (reset) {
                                    mlist.clear();
                                }
                                array = FastJsonConvert.convertJSONToArray(
                                        jo.getString("items"), SellMessage.class);
                                if (array != null) {
                                    mlist.addAll(array);
                                }
                                // Nothing listed after merging, so the empty icon and message
                                // replace the list.
                                if (mlist.size() == 0) {
                                    baseProgressLayout.showEmpty(ContextCompat.getDrawable(getActivity(), R.drawable.c_no_news_icon),
                                            "没有消息了");
                                    lstSell.setVisibility(View.GONE);
                                } else {
                                    lstSell.setVisibility(View.VISIBLE);
                                    baseProgressLayout.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        } else {
                            pageNumber = listedPages;
                            // The error view and its retry appear only when nothing is listed;
                            // otherwise a failed load leaves the existing rows on screen.
                            if (mlist.size() == 0) {
                                baseProgressLayout
                                        .showError(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Same reset flag as the failed call. Because
                                                // pageNumber was restored, the same page is sent
                                                // again.
                                                getBuyData(reset);
                                            }
                                        });
                            }
                        }
                        // Ends the refresh view's loading state, passing true when this response
                        // added no rows: a failure, an unparsed body or an empty page.
                        baseRereshView.onLoadOver((array == null)
                                || (array.size() == 0) ? true : false);
                    }
                });
    }

    // The OnRefreshListener hooks mirror the refresh view's own gestures: pull-down resets and
    // load-more continues.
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

    // Runs only after onCreateView and initView have created the list and adapter; before then
    // both are null and the call is skipped.
    @Override
    public void onRefresh() {
        if (mlist != null) {
            if (adapter != null)
                getBuyData(true);
        }
    }
}
