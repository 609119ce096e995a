/*
 * Builds a message screen from a tab strip over a ViewPager with three pages: buy, sale and system
 * messages. onCreateView inflates the layout, passes it to Common.HideKeyboard, then calls
 * initView. initView fills the fragments array, attaches an adapter backed by the child fragment
 * manager, styles the tabs and binds the strip to the pager. The fragments array is shared by
 * initView, the adapter and onRefresh. onResume refreshes every page each time this fragment
 * resumes.
 */
package user.fragment;

import acore.tools.ToolsDevice;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.Common;

import home.fragment.MessageFragmentParent;
import home.fragment.MyBuy_F;
import home.fragment.MySale_F;
import home.fragment.SysMessage_F;

import plug.utilsView.PagerSlidingTabStrip;

@SuppressLint("NewApi")
public class Message_F extends Fragment{
    public PagerSlidingTabStrip tabs;
    public ViewPager pager;
    public MyPagerAdapter adapter;
    public MessageFragmentParent[] fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_f, container, false);
        Common.HideKeyboard(view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The order here must match TITLES in MyPagerAdapter, because getItem returns
        // fragments[position]. Both have three entries, and a length mismatch would throw out of
        // bounds.
        fragments = new MessageFragmentParent[3];
        fragments[0] = MyBuy_F.newInstance(0);
        fragments[1] = MySale_F.newInstance(1);
        fragments[2] = SysMessage_F.newInstance(2);

        tabs = view.findViewById(R.id.tabs);
        pager = view.findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getChildFragmentManager());

        // ViewPager keeps this many pages on each side of the current one, so with three pages all
        // of them stay created from any position.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);

        initTabs();
        // setPageMargin takes raw pixels, so this 200 gap is not scaled by screen density, unlike
        // the dp and sp values in initTabs.
        pager.setPageMargin(200);
        tabs.setViewPager(pager);
    }


    /**
     * getCount comes from TITLES.length, so three pages are shown, and page titles are looked up
     * by the same index as fragments.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public final String[] TITLES = {"我的购买", "我的出售", "系统消息"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        // A page kept from an earlier view is used again: fragments follows the page shown.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            fragments[position] = (MessageFragmentParent) super.instantiateItem(container, position);
            return fragments[position];
        }
    }

    /**
     * Refreshes every page, not only the visible one. Before initView runs, fragments is null and this
     * does nothing.
     */
    public void onRefresh(){
        if(fragments != null){
            for(int i=0; i<fragments.length; i++){
                // Each slot must be non-null; initView fills all three before any resume, and
                // instantiateItem only replaces them with the attached instances.
                fragments[i].onRefresh();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on the first resume right after onCreateView and again on every return to this
        // fragment, so all three pages reload each time.
        onRefresh();
    }

    /**
     * 初始化Tabs
     */
    private void initTabs(){
        // dm converts dp and sp to pixels, and the int casts truncate. For example, at density 3
        // the 1 dp underline becomes 3 px and the 3 dp indicator becomes 9 px.
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabs.setShouldExpand(true);//均匀填充
        tabs.setDividerColor(Color.TRANSPARENT);// 分隔线颜色
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));//底下片段高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));//游标高度
        // Divider padding is passed as raw pixels, not converted through dm.
        tabs.setDividerPadding(50);//上下间隙
        tabs.setIndicatorPadding(ToolsDevice.dp2px(getActivity(),30));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.f, dm));//文字大小
        tabs.setIndicatorColor(getResources().getColor(R.color.base_theme_color));//游标颜色
    }

}
