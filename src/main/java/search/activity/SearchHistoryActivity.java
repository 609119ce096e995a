/*
 * Search entry screen for goods. It fills tag rows with search history read from a local database
 * and with hot words and categories fetched from the server, shows suggestion words while the user
 * types, and loads a guess-you-like list under a pull-to-refresh view. Every search ends by
 * starting WebViewActivity with "keywordText" and "url" extras, and all but the keyboard action go
 * through onStarSearch. initView must assign the views and the guess-you-like callback before
 * initData or addClick runs, because both read those fields. loadData starts all five loads
 * together and runs again on pull to refresh.
 */
package search.activity;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import base.activity.BaseActivity;

import com.base.view.BaseRereshView;
import com.calralia.dialog.BaseDialog;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import goods.shopping.view.GuessYouLikeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plug.utils.StringUtils;
import plug.utilsView.HXRefreshView;
import plug.webView.activity.WebViewActivity;

import search.adapter.SearchHistoryAdapter;
import search.db.RecordSQLiteOpenHelper;
import search.entity.SearchListData;

import third.internet.InternetCallback;
import third.internet.ReqInternet;
import third.sensors.SensorsUtils;

import xh.basic.tool.UtilString;

public class SearchHistoryActivity extends BaseActivity implements View.OnClickListener {

    public LayoutInflater mInflater;

    public TextView tv_search;
    public EditText clear_et;

    public TagFlowLayout historyLayout;
    /**
     * Holds the history keywords last delivered by the database thread;
     * changeHistoryViewVisibility reads only its size.
     */
    public List<String> listHotory = new ArrayList<>();

    public ListView lv_search_associational;
    /**
     * Backing list for associational_adapter. onLoadWord mutates it in place, so the adapter sees
     * new words once notifyDataSetChanged is called.
     */
    public ArrayList<String> listAssociational = new ArrayList<>();
    public SearchHistoryAdapter associational_adapter;
    public HXRefreshView mRereshView;
    public GuessYouLikeView guessYouLikeView;
    public RecordSQLiteOpenHelper helper;

    /**
     * Stays null until the default-word request succeeds; the search button treats null as having
     * no default word.
     */
    public SearchListData defaultWordData;


    /**
     * One helper per activity instance, shared by the history load thread, insertData and
     * deleteData.
     */
    public SearchHistoryActivity() {
        helper = new RecordSQLiteOpenHelper(this);// 初始化
    }


    public GuessYouLikeView.OnGuessYouLikeCallback gussInternetCallback;

    /**
     * 加载历史记录
     */
    private void LoadHistoryData() {
        // A Handler built with no arguments binds to the looper of the thread that creates it, so
        // handleMessage runs on the thread that called LoadHistoryData and can touch the views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Clearing first replaces the old history instead of appending to it, so a refresh
                // does not duplicate tags.
                listHotory.clear();
                listHotory.addAll((List<String>) msg.obj); //添加数据
                ArrayList<SearchListData> list = new ArrayList<>();
                for (int i = 0; i < listHotory.size(); i++) {
                    String name = listHotory.get(i);
                    SearchListData data = new SearchListData();
                    data.setKeyword(name);
                    // Uri.encode turns a keyword such as "red shoes" into "red%20shoes", so spaces
                    // and reserved characters cannot break the query string.
                    data.setUrl(StringUtils.goodsList + "?keyword=" + Uri.encode(name));
                    list.add(data);
                }
                // Visibility is set before the tags are built, so an empty history hides both the
                // header and the flow layout.
                changeHistoryViewVisibility();
                initFlowLyoutView(R.id.history_flowlayout, list);
            }
        };

        // The database read runs off the UI thread; the rows go to the UI thread in the message,
        // and listHotory is refilled there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(0, helper.loadAllData()).sendToTarget();
            }
        }).start();
    }

    private void changeHistoryViewVisibility() {
        // The header and the tag row are shown or hidden together, driven only by the in-memory
        // list.
        if (listHotory.size() > 0) {
            findViewById(R.id.history_layout).setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.history_layout).setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void deleteData() {
        // The database rows, the in-memory list and the inflated tags are all cleared, so the
        // section hides without a reload.
        helper.dedeleAllData();
        listHotory.clear();
        historyLayout.removeAllViews();
        changeHistoryViewVisibility();
    }

    /**
     * Builds a goods-list search entry, for example "shoes" gives StringUtils.goodsList +
     * "?keyword=shoes". The keyword is URL-encoded.
     */
    private SearchListData getGoodsList(String keyword) {
        SearchListData data = new SearchListData();
        data.setKeyword(keyword);
        data.setUrl(StringUtils.goodsList + "?keyword=" + Uri.encode(keyword));
        return data;
    }

    private void initFlowLyoutView(int id, final ArrayList<SearchListData> list) {
        // dataList is built in the same order as list, so a tag's position indexes the matching
        // SearchListData in the click listener.
        ArrayList<String> dataList = new ArrayList<>();
        for (SearchListData data : list) {
            dataList.add(data.getKeyword());
        }

        final TagFlowLayout flowLayout = findViewById(id);
        // Each call sets a fresh adapter and click listener on the layout, so reloading a section
        // replaces its tags rather than adding to them.
        flowLayout.setAdapter(new TagAdapter<String>(dataList) {
            @Override
            public View getView(final FlowLayout parent, final int position, final String data) {
                TextView view = (TextView) mInflater.inflate(R.layout.tag_item,
                        flowLayout, false);
                view.setText(data);
                return view;
            }
        });

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tags from the history, hot and category rows all report isHistory false and
                // isRecommend true.
                onStarSearch(list.get(position), false, true);
                return true;
            }
        });
    }

    private void insertData(String keyword) {
        helper.insertData(keyword);
    }

    private void loadClassData() {
        InternetCallback callback = new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                // The result is parsed only when flag is at least 50. Otherwise the category hint
                // and row are hidden.
                if (flag >= 50) {
                    ArrayList<Map<String, String>> listmap = UtilString.getListMapByJson(msg);
                    ArrayList<SearchListData> list = new ArrayList<>();
                    for (int j = 0; j < listmap.size(); j++) {
                        Map<String, String> map = listmap.get(j);
                        SearchListData data = new SearchListData();
                        data.setKeyword(map.get("name"));
                        // Category entries keep the url from the server, unlike hot words, which
                        // get a goods-list url from getGoodsList.
                        data.setUrl(map.get("url"));
                        list.add(data);
                    }
                    // An empty category list hides the hint and the row but still builds the
                    // adapter, so no stale tags remain.
                    if (list.size() < 1) {
                        findViewById(R.id.class_hint_tv).setVisibility(View.GONE);
                        findViewById(R.id.class_flowlayout).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.class_hint_tv).setVisibility(View.VISIBLE);
                        findViewById(R.id.class_flowlayout).setVisibility(View.VISIBLE);
                    }

                    initFlowLyoutView(R.id.class_flowlayout, list);
                } else {
                    findViewById(R.id.class_hint_tv).setVisibility(View.GONE);
                    findViewById(R.id.class_flowlayout).setVisibility(View.GONE);
                }
            }
        };
        ReqInternet.in().doGet(StringUtils.searchCommonCategoryUrl, callback);
    }

    private void loadData() {
        loadDefaultWord();
        loadHotSearch();
        loadClassData();
        LoadHistoryData();
        // The first page is requested with true, while onLoadMore passes false.
        guessYouLikeView.loadYouLike(true, gussInternetCallback);
    }

    private void loadDefaultWord() {
        InternetCallback callback = new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag >= 50) {
                    // The response replaces any earlier default word, and its keyword becomes the
                    // input hint that the search button falls back on when the field is empty.
                    defaultWordData = FastJsonConvert.convertJSONToObject(String.valueOf(msg), SearchListData.class);
                    clear_et.setHint(defaultWordData.getKeyword());
                }
            }
        };
        ReqInternet.in().doGet(StringUtils.searchDefaultKeywordUrl, callback);
    }

    private void loadHotSearch() {
        InternetCallback callback = new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag >= 50) {
                    // Only the "name" of each hot entry is used; its url is rebuilt by
                    // getGoodsList.
                    ArrayList<Map<String, String>> listmap = UtilString.getListMapByJson(msg);

                    ArrayList<SearchListData> list = new ArrayList<>();
                    for (int j = 0; j < listmap.size(); j++) {
                        Map<String, String> map = listmap.get(j);
                        list.add(getGoodsList(map.get("name")));
                    }
                    initFlowLyoutView(R.id.hot_flowlayout, list);
                }
            }
        };
        ReqInternet.in().doGet(StringUtils.searchHotUrl, callback);
    }

    private void onLoadWord(String keyword) {
        // Surrounding spaces are dropped, so "  " counts as empty: the suggestion list hides and
        // no request is sent.
        keyword = keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            lv_search_associational.setVisibility(View.GONE);
            return;
        }
        InternetCallback callback = new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                // Old suggestions are dropped on every response, whether it succeeded or not.
                listAssociational.clear();
                if (flag >= 50) {
                    listAssociational.addAll(FastJsonConvert.convertJSONToArray(msg.toString(), String.class));
                    associational_adapter.notifyDataSetChanged();
                }
                // The list shows only when at least one suggestion remains.
                if (listAssociational.size() > 0) {
                    lv_search_associational.setVisibility(View.VISIBLE);
                } else {
                    lv_search_associational.setVisibility(View.GONE);
                }
            }
        };

        ReqInternet.in().doGet(StringUtils.searchAssociationalWordUrl + keyword, callback);
    }

    /**
     * isHistory and isRecommend are sent under the same names in the "search" event.
     * The keyword is saved to history only when data.isAddHistory() is true. This screen finishes
     * after the results page starts.
     */
    private void onStarSearch(SearchListData data, boolean isHistory, boolean isRecommend) {
        // The keyword is saved before the event is tracked and the next screen opens.
        if (data.isAddHistory()) {
            insertData(data.getKeyword());
        }

        Map<String, Object> map = new HashMap<>();
        map.put("keyWord", data.getKeyword());
        map.put("isHistory", isHistory);
        map.put("isRecommend", isRecommend);
        SensorsUtils.init().track("search", map);

        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("keywordText", data.getKeyword());
        intent.putExtra("url", data.getUrl());
        startActivity(intent);
        // Finishing here removes this screen from the back stack once the results page has been
        // started.
        SearchHistoryActivity.this.finish();
    }

    @Override
    public void addClick() {
        super.addClick();
        findViewById(R.id.layout_back).setOnClickListener(this);
        tv_search.setOnClickListener(this);
        findViewById(R.id.clear_search_history_btn).setOnClickListener(this);
        // The keyboard search action builds its goods-list url inline and saves the raw text
        // directly. It does not track a "search" event or finish this screen, and returning false
        // leaves the action unconsumed.
        clear_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //隐藏键盘
                ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                insertData(clear_et.getText().toString());//保存历史搜索记录
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("keywordText", clear_et.getText().toString());
                intent.putExtra("url", StringUtils.goodsList + "?keyword=" + Uri.encode(clear_et.getText().toString()));
                startActivity(intent);
                return false;
            }
        });

        clear_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new suggestion request built from the current text.
                onLoadWord(s.toString());
            }
        });
        lv_search_associational.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyword = listAssociational.get(position);
                // Suggestion taps report isHistory true and isRecommend false.
                onStarSearch(getGoodsList(keyword), true, false);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        // The optional "search" extra prefills the field, and setSelection puts the cursor after
        // it: "shoes" gives cursor position 5.
        String keyword = intent.getStringExtra("search");
        clear_et.setText(keyword);
        if (!StringUtils.isEmpty(keyword)) {
            clear_et.setSelection(keyword.length());
        }
        loadData();
        ToolsDevice.openKeybord(clear_et, mContext);
    }

    @Override
    public void initView() {
        mInflater = LayoutInflater.from(this);

        tv_search = findViewById(R.id.tv_search);
        tv_search.setVisibility(View.VISIBLE);
        clear_et = findViewById(R.id.v_title_search_et);
        historyLayout = findViewById(R.id.history_flowlayout);

        //联想词汇
        lv_search_associational = findViewById(R.id.search_associationalWord_lv);
        // The adapter shares listAssociational, so onLoadWord only needs to mutate the list and
        // notify.
        associational_adapter = new SearchHistoryAdapter(listAssociational, this);
        lv_search_associational.setAdapter(associational_adapter);
        guessYouLikeView = findViewById(R.id.guessYouLikeView);

        mRereshView = findViewById(R.id.home_rereshview);
        // The listener reads gussInternetCallback when a refresh happens, so assigning that field
        // below is early enough.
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

        gussInternetCallback = new GuessYouLikeView.OnGuessYouLikeCallback() {
            @Override
            public void onCallback(boolean noMore) {
                // noMore is passed on so the refresh view can end its refresh or load-more
                // state.
                mRereshView.onLoadOver(noMore);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_et_activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                this.finish();
                break;
            case R.id.tv_search:
                String keyword = clear_et.getText().toString();
                // Empty input falls back to the server's default word with setAddHistory(false),
                // so the hint is not saved to history; without a default word the tap does
                // nothing.
                if (StringUtils.isEmpty(keyword)) {
                    if (defaultWordData != null) {
                        defaultWordData.setAddHistory(false);
                        onStarSearch(defaultWordData, false, false);
                    }
                } else {
                    // Typing exactly the default keyword reuses its server url instead of a
                    // goods-list url; for example, if the hint is "tea" and the user types "tea",
                    // defaultWordData is opened.
                    if (defaultWordData != null && keyword.equals(defaultWordData.getKeyword())) {
                        onStarSearch(defaultWordData, false, false);
                    } else {
                        onStarSearch(getGoodsList(keyword), false, false);
                    }
                }

                break;

            case R.id.clear_search_history_btn:
                final BaseDialog dialog = new BaseDialog(mContext);
                // History is deleted only after the user confirms; either button closes the
                // dialog.
                dialog.setTitle("确定清空历史搜索吗？").setSureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteData();
                        dialog.cancel();
                    }
                }).setCanselButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                })
                        .show();
                break;
        }
    }
}
