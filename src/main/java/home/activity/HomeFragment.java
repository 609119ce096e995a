/*
 * Inflates the home screen, wires its search bar and message button, and builds a tabbed pager of
 * web pages from a tag list fetched over the network. onCreateView inflates the layout and calls
 * initView, which attaches an adapter to the pager, styles the tab strip, binds the strip to the
 * pager, then starts two requests: one for the tab list and one for the search hint. The titles
 * and fragments lists are shared state: the adapter reads both by position, and the tag callback
 * appends to both together before notifying the strip and adapter. exitApp destroys and empties
 * the page list.
 */
package home.activity;

import acore.tools.ToolsDevice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import home.bean.main.HomeTagEntity;
import home.fragment.HomeWebviewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plug.utils.StringUtils;
import plug.utilsView.PagerSlidingTabStrip;
import plug.webView.Utils.WebViewUtils;

import search.activity.SearchHistoryActivity;
import search.entity.SearchListData;

import third.internet.InternetCallback;
import third.internet.ReqInternet;
import third.sensors.SensorsUtils;

import user.activity.UserMessageActivity;
import user.activity.User_login;
import user.utils.UserInfo;

public class HomeFragment extends BaseHomeFragment implements View.OnClickListener {

  /**
   * Parallel to fragments: the title at index i labels the page at index i, because the tag
   * callback adds one of each per accepted tag.
   */
  private List<String> titles = new ArrayList<>();
  private List<Fragment> fragments = new ArrayList<>();
  private PagerSlidingTabStrip tabs;
  private ViewPager pager;
  private MyPagerAdapter adapter;
  private TextView searchTv;

  @Override
  public void initView() {
    super.initView();
    WebViewUtils.init().clearCatch(getActivity());

    mParentView.findViewById(R.id.searchParent).setOnClickListener(this);
    mParentView.findViewById(R.id.img_news).setOnClickListener(this);

    tabs = mParentView.findViewById(R.id.tabs);
    pager = mParentView.findViewById(R.id.pager);
    searchTv = mParentView.findViewById(R.id.v_title_search_tv);
    searchTv.setVisibility(View.VISIBLE);
    mParentView.findViewById(R.id.v_title_search_et).setVisibility(View.GONE);

    // The child fragment manager is used because the pages live inside this fragment rather than
    // directly in the activity.
    adapter = new MyPagerAdapter(getChildFragmentManager());
    // Keeps up to two pages on each side of the current one alive, so from page 0, pages 1 and 2
    // stay created.
    pager.setOffscreenPageLimit(2);
    pager.setAdapter(adapter);

    initTabs();
    pager.setPageMargin(200);

    // The adapter has zero pages at this point, since the lists stay empty until the tag request
    // returns.
    tabs.setViewPager(pager);

    // Both requests are asynchronous, so tabs and the hint appear only when their callbacks run.
    loadTabInfo();
    loadDefaultWord();
  }

  private void initTabs() {
    final DisplayMetrics dm = getResources().getDisplayMetrics();
    tabs.setShouldExpand(false);
    tabs.setDividerColor(Color.TRANSPARENT);
    // applyDimension converts dp to pixels, so 1 dp on a density-2.0 screen gives 2 px, and the
    // int cast drops any fraction.
    tabs.setUnderlineHeight(
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
    tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));
    tabs.setTabPaddingLeftRight(ToolsDevice.dp2px(getActivity(), 20));
    tabs.setIndicatorPadding(ToolsDevice.dp2px(getActivity(), 30));
    // Given in sp, so the size also follows the user's font scale setting.
    tabs.setTextSize(
        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
    tabs.setIndicatorColor(getResources().getColor(R.color.base_theme_color));
    tabs.setTabSelectedTextColor(getResources().getColor(R.color.base_theme_color));
    tabs.setFakeBoldSelectedText(true);
  }

  @Override
  public @Nullable
  View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // mParentView must be assigned before initView, which looks up every view inside it.
    mParentView = inflater.inflate(R.layout.f_home, container, false);
    initView();
    return mParentView;
  }

  @Override
  public void onClick(View v) {
    Map<String, String> params = new HashMap<>();
    // Each handled button sends a tracking event with a name before navigating, while other ids do
    // nothing.
    switch (v.getId()) {
      case R.id.searchParent:
        params.put("name", "搜索");
        SensorsUtils.init().track("HomeSearchBtn", params);
        startActivity(new Intent(getActivity(), SearchHistoryActivity.class));
        break;
      case R.id.img_news:
        params.put("name", "消息");
        SensorsUtils.init().track("HomeMsgBtn", params);
        // The message screen needs a logged-in user, and otherwise the login screen opens instead.
        if (UserInfo.isLogin()) {
          startActivity(new Intent(getActivity(), UserMessageActivity.class));
        } else {
          startActivity(new Intent(getActivity(), User_login.class));
        }
        break;
    }
  }

  @Override
  public void exitApp() {
    super.exitApp();
    // Each page gets onDestroy called directly, then the list is emptied so those instances are
    // not handed out again.
    for (Fragment fragment : fragments) {
      fragment.onDestroy();
    }
    fragments.clear();
  }


  private class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      // The page count comes from titles, so getItem relies on fragments holding a page at every
      // such index.
      return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }

  private void loadDefaultWord() {

    ReqInternet.in().doGet(StringUtils.searchDefaultKeywordUrl, new InternetCallback(getActivity()) {
      @Override
      public void loaded(int flag, String url, Object msg) {
        // A flag of 50 or more is taken as success, and lower flags leave the hint unchanged.
        if (flag >= 50) {
          SearchListData data = FastJsonConvert.convertJSONToObject(String.valueOf(msg), SearchListData.class);
          searchTv.setHint(data.getKeyword());
        }
      }
    });
  }

  private void loadTabInfo() {
    ReqInternet.in().doGet(StringUtils.homeTagList, new InternetCallback(getActivity()) {
      @Override
      public void loaded(int flag, String url, Object msg) {
        if (flag >= 50) {
          List<HomeTagEntity> homeTagEntities = FastJsonConvert
              .convertJSONToArray(String.valueOf(msg), HomeTagEntity.class);
          // Tags arrive in display order, and any link type other than "1" or "2" adds neither a
          // title nor a page.
          for (HomeTagEntity entity : homeTagEntities) {
            // A tab (title and page) is added only for link types "1" and "2".
            // "1": page built from the home URL and tag id, "2": page at the tag's own link
            switch (entity.getLink_type()) {
              case "1":
                Fragment mainFragment = new HomeWebviewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.getId());
                // The tag id is appended directly to homeUrl, followed by a timestamp of the
                // current milliseconds, so each load requests a different URL.
                bundle.putString("url",
                    StringUtils.homeUrl + entity.getId() + "&timestamp=" + System.currentTimeMillis());
                mainFragment.setArguments(bundle);
                titles.add(entity.getTag_name());
                fragments.add(mainFragment);
                break;
              case "2":
                Fragment fragment = new HomeWebviewFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", entity.getId());
                bundle2.putString("url", entity.getLink_url());
                fragment.setArguments(bundle2);
                titles.add(entity.getTag_name());
                fragments.add(fragment);
                break;
            }
          }
          // Notified after the loop so the strip rebuilds its tabs from the adapter's new count
          // and titles in a single pass.
          tabs.notifyDataSetChanged();
          adapter.notifyDataSetChanged();
        }
      }
    });
  }

}
