/*
 * Hosts the app's five-tab home screen: a ViewPager of fragments paired with a bottom menu whose
 * items are built in code. Page index, tab tag and fragment list position all use the same 0–4
 * numbering. onCreate sets the static instance, then initView builds the menu, pager and adapter.
 * initData fills the fragment list and picks the start page, and addListener keeps the highlighted
 * tab in step with the page. Static helpers let other code change the page or the cart badge
 * through that instance, and permission results chain a phone-state request and a first-install
 * report.
 */
package home.activity;

import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import base.activity.BaseMainFragmentActivity;

import com.velritra.mjapp.R;

import goods.shopping.fragment.ShoppingCartFragment;

import home.adapter.AppFragmentPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import plug.utils.AppCommon;
import plug.utils.FileManager;
import plug.utils.PermissionTools;
import plug.utils.StringUtils;
import plug.utilsView.HintTextView;
import plug.utilsView.ViewPagerNoSlide;

import third.ad.HomeScreen;
import third.internet.InternetCallback;
import third.internet.ReqInternet;
import third.pay.WxUtile;
import third.sensors.SensorsUtils;
import third.version.VersionUtils;

import user.activity.User_login;
import user.utils.UserInfo;

public class MainActivity extends BaseMainFragmentActivity implements
        View.OnClickListener {
    /**
     * Starts at -1 so the first setPosition call always passes its same-position check and draws
     * the initial highlight.
     */
    public int curPos = -1;// 底部点位置
    public final int TAB_INDEX = 0;
    public final int TAB_CLASSIFY = 1;
    public final int TAB_SALE = 2;
    public final int TAB_SHOPPING = 3;
    public final int TAB_MY = 4;
    public String[] tabName = {"首页", "分类", "出售", "购物袋", "我的"};
    /**
     * Indexed like tabName; the 0 entry for the sale tab makes initView leave that icon unset.
     */
    public int[] tabDrawable = {R.drawable.bt_menu_0_select,
            R.drawable.bt_menu_1_select, 0, R.drawable.bt_menu_3_select,
            R.drawable.bt_menu_4_select};
    /**
     * Each tag equals its own index, so a tag read back from a clicked item can be used directly
     * as a pager page.
     */
    public int[] tabTag = {TAB_INDEX, TAB_CLASSIFY, TAB_SALE,
            TAB_SHOPPING, TAB_MY};
    public ImageView[] tabIv = new ImageView[tabName.length];
    public TextView[] tabTv = new TextView[tabName.length];
    public List<BaseHomeFragment> fragmentList = new ArrayList<BaseHomeFragment>();
    public ViewPagerNoSlide vp_home;
    public MyFragment userInfoFragment;
    /**
     * Set in onCreate before initView, which reads it; the static helpers below act on it and do
     * nothing while it is null.
     */
    public static MainActivity mainActivity;
    public AppFragmentPagerAdapter adapter;
    /**
     * Time of the last back press that showed the exit hint; 0 until then.
     */
    public long firstTime;
    public View myHintView;
    public HintTextView hintTextView;
    public GifImageView gifImageView;
    public GifDrawable gifFromAssets;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("首页");
        setContentView(R.layout.activity_new_main);
        // Request code 340 is handled in both permission callbacks, and each goes on to ask for
        // the phone-state permission.
        requstPermisson(this,PermissionTools.PERMISS_LIST,340);
        mainActivity = this;
        // initView must run before initData and addListener, because it creates vp_home and the
        // adapter that both of them use.
        initView();
        initData();
        addListener();
    }
    private void addListener(){
        vp_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the menu highlight in step whenever the page changes, including changes
                // made by setCurrentPage or onNewIntent.
                setTabPosition(MainActivity.this,position);
                getViewPager(MainActivity.this).setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Draws the highlight for the page initData already chose; the page-change listener was
        // attached only after that choice was made.
        setPosition(vp_home.getCurrentItem());
        vp_home.setPagingEnabled(false);
    }
    public static void changeGoodsShoopNumber(int n){
        // Either reference may still be null if this runs before the activity has built its menu;
        // the count is then dropped.
        if (null!=mainActivity&&null!=mainActivity.hintTextView){
            mainActivity.hintTextView.setNum(n);
        }
    }
    public static void setCurrentPage(int page){
        if (null!=mainActivity){
            mainActivity.vp_home.setCurrentItem(page);
        }
    }
    private void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // With no url extra a floating window is loaded; otherwise the given url is opened
        // instead.
        if (TextUtils.isEmpty(url)) { // 广告弹出页面
            HomeScreen homeScreen = new HomeScreen();
            homeScreen.loadFloatingWindow(this);
        } else {
            AppCommon.oppUrl(MainActivity.this, url);
        }
        // A limit of 5 keeps all five pages alive once created, so switching tabs does not rebuild
        // fragments.
        vp_home.setOffscreenPageLimit(5);
        // Insertion order must match the TAB_ constants, since the page a tab selects is this list
        // position.
        fragmentList.add(new HomeFragment());//首页
        fragmentList.add(new ClassFragment());
        fragmentList.add(new Sale_F());// 出售
        fragmentList.add(new ShoppingCartFragment()); // 购物车
        userInfoFragment = new MyFragment();
        fragmentList.add(userInfoFragment);
        // The adapter was created in initView over this same list while it was empty, so it must
        // be told the list now has five entries.
        adapter.notifyDataSetChanged();
        // Any nonzero index extra opens the sale tab; zero or a missing extra opens home.
        if(intent.getIntExtra("index",0) == 0){
            vp_home.setCurrentItem(0);
        }else{
            vp_home.setCurrentItem(TAB_SALE);
        }
    }
    private void initView() {
        VersionUtils.in().autoUpdata(mainActivity);
        openFromOther();
        // The sell hint overlay appears only on the first run: the flag is saved at once, and
        // tapping the overlay hides it through onClick.
        if (!FileManager.isHintUser(this)){
            FileManager.setHintUser(this);
            View sellLayout = findViewById(R.id.sell_layout);
            sellLayout.setVisibility(View.VISIBLE);
            sellLayout.setOnClickListener(this);
        }
        WxUtile.init();
        //自定义gif
        gifImageView = findViewById(R.id.gifImageView);
        // If the asset fails to load, the error is only printed and the gif view is left without a
        // drawable.
        try {
            gifFromAssets = new GifDrawable(getAssets(), "g_sell.gif");
            gifImageView.setImageDrawable(gifFromAssets);
            gifFromAssets.start();
        }catch (IOException e) {
            e.printStackTrace();
        }
        LayoutInflater mInflater = LayoutInflater.from(mainActivity);
        LinearLayout menuLayout = findViewById(R.id.layout_menu);
        // 计算控件宽度
        int windowWidth = ToolsDevice.getWindowPx(mainActivity).widthPixels;
        // Splits the screen evenly over the tabs; a 1080 px wide screen gives 1080 / 5 = 216 px
        // per item, any remainder left unused.
        int itemWidth = windowWidth / tabName.length;

        for (int i = 0; i < tabName.length; i++) {
            View item = mInflater.inflate(R.layout.a_home_tab_item, null);
            ImageView iv = item.findViewById(R.id.imageView);
            TextView tv = item.findViewById(R.id.textView);
            if (tabDrawable[i] > 0) {
                iv.setImageResource(tabDrawable[i]);
            }
            tv.setText(tabName[i]);
            item.setTag(tabTag[i]);
            // Only the "my" item keeps its dot view and only the shopping item keeps its count
            // view; changeyMessaegHint and changeGoodsShoopNumber update them.
            if (tabTag[i]==TAB_MY) myHintView = item.findViewById(R.id.hintView);
            else if (tabTag[i]==TAB_SHOPPING) hintTextView = item.findViewById(R.id.hintTextView);
            tabIv[i] = iv;
            tabTv[i] = tv;
            item.setOnClickListener(getOnItemListener());
            menuLayout.addView(item);
            // The item was inflated with no parent, so its layout params exist only after addView;
            // they are then resized in place.
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            lp.width = itemWidth;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        adapter = new AppFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_home = findViewById(R.id.vp_home);
        vp_home.setAdapter(adapter);
    }

    /**
     * @return View.OnClickListener
     */
    private View.OnClickListener getOnItemListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The tag set in initView is converted back to an int; since tags equal indexes,
                // each case selects the page with the same number.
                switch (Integer.parseInt(v.getTag().toString())) {
                    case TAB_INDEX:
                        getViewPager(MainActivity.this).setCurrentItem(TAB_INDEX);
                        break;
                    case TAB_CLASSIFY:
                        getViewPager(MainActivity.this).setCurrentItem(TAB_CLASSIFY);
                        break;
                    case TAB_SALE:
                        getViewPager(MainActivity.this).setCurrentItem(TAB_SALE);
                        break;
                    case TAB_SHOPPING:
                        // The cart and "my" tabs require login; without it the login screen opens
                        // and the current page and highlight stay unchanged.
                        if (UserInfo.isLogin()) {
                            getViewPager(MainActivity.this).setCurrentItem(TAB_SHOPPING);
                        } else {
                            intent.setClass(MainActivity.this, User_login.class);
                            startActivity(intent);
                        }
                        break;
                    case TAB_MY:
                        if (UserInfo.isLogin()) {
                            getViewPager(MainActivity.this).setCurrentItem(TAB_MY);
                        } else {
                            intent.setClass(MainActivity.this, User_login.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        };
    }

    private void setPosition(int position) {
        // Repeat selections and indexes outside 0–4 are ignored, so each tracked event and redraw
        // happens once per real change.
        if (curPos == position) return;
        if (position < 0 || position >= tabName.length) return;
        curPos = position;
        Map<String, String> sensorsParams = new HashMap<String, String>();
        sensorsParams.put("name", tabName[curPos]);
        // Reports the chosen tab's display name, e.g. "分类" for position 1.
        SensorsUtils.init().track("HomeTabNav", sensorsParams);
        // Exactly one tab ends up selected: its icon gets the selected state and its label the
        // selected colour, all others the unselected ones.
        for (int i = 0; i < tabName.length; i++) {
            if (i == position) {
                tabIv[i].setSelected(true);
                tabTv[i]
                        .setTextColor(getResources().getColor(R.color.home_tab_selector_text_color));
            } else {
                tabIv[i].setSelected(false);
                tabTv[i]
                        .setTextColor(getResources().getColor(R.color.home_tab_unselector_text_color));
            }
        }
    }
    public static ViewPagerNoSlide getViewPager(MainActivity mainActivity) {
        return mainActivity.vp_home;
    }

    public static void setTabPosition(MainActivity mainActivity, int position) {
        mainActivity.setPosition(position);
    }

    public void changeNewMessageNumber(int number) {
        // Every fragment receives the same count.
        for (BaseHomeFragment fragment : fragmentList) {
            fragment.setMessageNumber(number);
        }
    }

    public void changeyMessaegHint(boolean messaege, boolean notice) {
        // The dot on the "my" tab shows if either flag is set, while the fragment receives both
        // flags separately.
        myHintView.setVisibility((messaege || notice) ? View.VISIBLE : View.GONE);
        userInfoFragment.changeMessagePoint(messaege, notice);
    }

    @Override
    public void onBackPressed() {
        // From any other tab, back returns to home first; only from home does a press count toward
        // exiting.
        if (curPos > 0) {
            setPosition(0);
            vp_home.setCurrentItem(0);
        } else {
            long secondTime = System.currentTimeMillis();
            // Exit needs two presses within 2000 ms: a press at 10000 ms with firstTime 0 shows
            // the hint and stores 10000; a press at 11500 is 1500 ms later and exits, while one at
            // 12500 would show the hint again.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {// 退出程序
                // Before the process ends, the update helper is shut down and every fragment gets
                // its exitApp call.
                VersionUtils.in().onDestory();
                super.onBackPressed();
                for (BaseHomeFragment fragment : fragmentList) {
                    fragment.exitApp();
                }
                System.exit(0);
            }
        }
    }

    @Override
    public void onRequestPermissionOk(int requestCode) {
        super.onRequestPermissionOk(requestCode);
        switch (requestCode) {
            // Whether 340 is granted or refused, the phone-state permission is requested next
            // under code 323.
            case 340:
                requstPermisson(this,"android.permission.READ_PHONE_STATE",323);
            break;
            case 323:
                // The device id is reported only while the first-install flag is set and the id is
                // non-empty; a result flag of 50 or more clears the flag, and a lower one leaves
                // it set for another attempt.
                if (FileManager.isFirstInstallApp(this)){
                    String deviceId = ToolsDevice.getDeviceId();
                    if (StringUtils.isEmpty(deviceId)) return;
                    ReqInternet.in().doGet(StringUtils.app_activity+"?idfa="+deviceId,new InternetCallback(this) {
                        @Override
                        public void loaded(int flag, String url, Object msg) {
                            if (flag>=50){
                                FileManager.unFirstInstallApp(MainActivity.mainActivity);
                            }
                        }
                    });
                }
                break;
            // For code 260 a grant opens the phone service, while a refusal shows a toast asking
            // for the call permission.
            case 260:
                Tools.gotoPhoneService(MainActivity.this);
                break;
        }
    }

    @Override
    public void onRequestPermissionFaile(int requestCode) {
        super.onRequestPermissionFaile(requestCode);
        switch (requestCode){
            case 340:
                requstPermisson(this,"android.permission.READ_PHONE_STATE",323);
                break;
            case 260:
                Tools.showToast(this,"请打开拨打电话权限");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sell_layout:
                findViewById(R.id.sell_layout).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A url extra is handed to oppUrl before the tag is read; a tag naming a tab switches the
        // pager there, and an empty or unknown tag leaves the page as it is.
        if (null!=intent) {
            AppCommon.oppUrl(MainActivity.this, intent.getStringExtra("url"));
            String tag = intent.getStringExtra("tag");
            if (TextUtils.isEmpty(tag)) return;
            switch (tag){
                case "HOME":
                    setCurrentPage(TAB_INDEX);
                    break;
                case "CLASS":
                    setCurrentPage(TAB_CLASSIFY);
                    break;
                case "SELL":
                    setCurrentPage(TAB_SALE);
                    break;
                case "SHOPPING":
                    setCurrentPage(TAB_SHOPPING);
                    break;
                case "MINE":
                    setCurrentPage(TAB_MY);
                    break;
            }
        }
    }

    /**
     * 通过其他途径打开APP
     */
    private void openFromOther() {
        // The launch data is cleared after it is opened, so a later call on the same intent does
        // not open it twice.
        if (getIntent().getData() != null) {
            String data = getIntent().getData().toString();
            AppCommon.oppUrl(MainActivity.this, data);
            getIntent().setData(null);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Restarts the menu gif from its first frame each time the screen returns.
        gifFromAssets.reset();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
