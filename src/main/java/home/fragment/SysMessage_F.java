/*
 * Loads messages page by page from StringUtils.messageBuyUrl with type "1" and lists them, with a
 * progress layout covering loading, empty and error states. onCreateView creates a fresh row list
 * and calls initView, which wires the refresh view, sets the adapter and sends the first request.
 * Every refresh or load-more path leads to getBuyData. That method and its callback share
 * pageNumber and mlist: the counter advances before sending and is restored on failure, and rows
 * are swapped out only when a reset response arrives.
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

@SuppressLint({"ValidFragment", "NewApi"})
public class SysMessage_F extends MessageFragmentParent implements OnRefreshListener {

    public ListView lstSell;
    // Starts non-null from the field initializer, so onRefresh's null check on it always passes.
    // onCreateView replaces it with a fresh list before the adapter is built.
    public List<SellMessage> mlist = new ArrayList<>();
    public MessageListViewAdapter adapter;

    // Holds the loading, empty and error views. Loaded rows set it GONE, and a request on an empty
    // list makes it visible again.
    public MJBaseProgressLayout baseProgressLayout;
    public HXRefreshView baseRereshView;
    /**
     * The fragment argument key for the position.
     */
    public static final String ARG_POSITION = "position";

    /**
     * Returns a new instance of this fragment for the given position.
     */
    public static SysMessage_F newInstance(int position) {
        SysMessage_F fragment = new SysMessage_F();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    // The first reset request zeroes this before incrementing, so page 1 is sent either way. If
    // that first request fails, pageNumber is restored to 1.
    public int pageNumber = 1;


    public SysMessage_F() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.message_sell_f, null);
        // Replaces the field's list so the adapter created in initView gets the list this view
        // uses.
        mlist = new ArrayList<>();
        initView(view);
        return view;
    }


    private void initView(View view) {
        baseRereshView = (HXRefreshView) view.findViewById(R.id.baseRereshView);
        baseProgressLayout = (MJBaseProgressLayout) view.findViewById(R.id.baseProgressLayout);

        // Refresh asks for page 1 with reset; load-more asks for pageNumber plus one.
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
        lstSell = (ListView) view.findViewById(R.id.sell_lst);
        adapter = new MessageListViewAdapter(getActivity(), mlist, 2);
        lstSell.setAdapter(adapter);

        // Initial request, with reset true.
        getBuyData(true);
    }

    // Requests one page and merges it into mlist. For example, with two pages loaded (pageNumber
    // 2), load-more sends 3. A refresh sends 1, and on failure pageNumber is restored to 2 while
    // the listed rows remain.
    private void getBuyData(final boolean reset) {
        // A failure, refresh included, goes back to the pages still listed.
        final int listedPages = pageNumber;
        if (reset) {
            pageNumber = 0;
        }
        // Moved before the answer arrives, so an overlapping call requests the following page.
        pageNumber++;
        if (mlist.size() == 0) {
            // Shown again: loaded rows set it GONE, which would also hide the loading,
            // empty and error views.
            baseProgressLayout.setVisibility(View.VISIBLE);
            baseProgressLayout.showLoading();
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", "1");
        map.put("pageNumber", String.valueOf(pageNumber));
        ReqInternet.in().doPost(StringUtils.messageBuyUrl, map,
                new InternetCallback(getActivity()) {

                    @Override
                    public void loaded(int what, String url, Object o) {
                        // Null unless the response succeeded and parsed; onLoadOver below then
                        // reports no rows.
                        List<SellMessage> array = null;
                        // codes of 50 and above are handled as a successful response
                        if (what >= 50) {
                            JSONObject jo = FastJsonConvert
                                    .convertString2JSONObject(String.valueOf(o));
                            if (jo != null) {
                                // Rows are cleared only once a reset answer has parsed, never on
                                // failure.
                                if (reset) {
                                    mlist.clear();
                                }
                                array = FastJsonConvert.convertJSONToArray(
                                        jo.getString("items"), SellMessage.class);
                                mlist.addAll(array);
                                // No rows at all after merging: the empty icon and message take
                                // the list's place.
                                if (mlist.size() == 0) {
                                    baseProgressLayout.showEmpty(ContextCompat.getDrawable(getActivity(), R.drawable.c_no_news_icon),
                                            "没有消息了");
                                    lstSell.setVisibility(View.GONE);
                                } else {
                                    lstSell.setVisibility(View.VISIBLE);
                                    // With rows present, the progress layout is hidden and the
                                    // adapter is told the data changed.
                                    baseProgressLayout.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        } else {
                            pageNumber = listedPages;
                            // Only an empty list gets the error view and retry; otherwise the old
                            // rows stay visible.
                            if (mlist.size() == 0) {
                                baseProgressLayout
                                        .showError(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Retries the page that failed, since pageNumber was
                                                // set back.
                                                getBuyData(reset);
                                            }
                                        });
                            }
                        }
                        // Finishes the refresh view's loading state, with true when this call
                        // yielded no rows: a failure, an unparsed body or an empty page.
                        baseRereshView.onLoadOver((array == null)
                                || (array.size() == 0) ? true : false);
                    }
                });
    }

    // The OnRefreshListener entry points match the refresh view's gestures.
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

    // The adapter check is what skips this before initView has run, since mlist is never null
    // here.
    @Override
    public void onRefresh() {
        if (mlist != null) {
            if (adapter != null)
                getBuyData(true);
        }
    }
}
