/*
 * Shows three message pages (bought, sold, system) in a ViewPager under a sliding tab strip, and a
 * cart icon that opens ShoppingCartActivity. onCreateView builds a join point and passes a
 * MessageCreateViewClosure to FragmentAspectj; the closure calls buildView, which inflates the
 * layout, runs initView and wires the cart click. The array of page fragments is shared with
 * MyPagerAdapter, which overwrites its entries with the fragments the child FragmentManager
 * returns, and onResume refreshes every entry. The static block must fill joinPointStaticPart
 * before onCreateView first runs.
 */
package home.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.Common;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import goods.shopping.activity.ShoppingCartActivity;

import home.fragment.MessageFragmentParent;
import home.fragment.MyBuy_F;
import home.fragment.MySale_F;
import home.fragment.SysMessage_F;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint("NewApi")
public class Message_F extends Fragment{
	/**
	 * Application context stored by buildView and used by the cart click to build its Intent.
	 */
	Context mContext;
	private final Handler handler = new Handler();
	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;
	/**
	 * Pages indexed by tab position; null until initView runs.
	 */
	private MessageFragmentParent[] array;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		try {
			// Records this fragment and the three call arguments against the onCreateView
			// description that preClinit built.
			JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
			// the fragment tracking aspect builds the view through the closure
			return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod2(
					new MessageCreateViewClosure(new Object[]{this, inflater, container, savedInstanceState, joinPoint})
							.linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// The generic cast lets any Throwable, checked ones included, leave unwrapped; rethrow
			// never returns, and the throw keyword only satisfies the compiler.
			throw Message_F.<RuntimeException>rethrow(throwable);
		}
	}
	
	/**
	 * Puts the position into the new fragment's arguments under the "position" key.
	 */
	public static SysMessage_F newInstance(int position) {
		SysMessage_F f = new SysMessage_F();
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		f.setArguments(args);
		return f;
	}

	private static final String ARG_POSITION = "position";

	/**
	 * Static so the closure can call it. The parameter named Message_F shadows the class name, so
	 * every Message_F.x here refers to that instance. The layout is inflated with a null parent,
	 * so container plays no part.
	 */
	static final View buildView(final Message_F Message_F, LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint joinPoint) {

		View v = LayoutInflater.from(Message_F.getActivity()).inflate(
				R.layout.message_f, null);
		// getActivity must be non-null here, or this line throws.
		Message_F.mContext = Message_F.getActivity().getApplicationContext();

    	Common.HideKeyboard(v);
    	// Fills array, pager and tabs before the click listener is attached.
    	Message_F.initView(v);
    	
    	Message_F.iv_shopping = (ImageView) v.findViewById(R.id.iv_shopping);
    	Message_F.iv_shopping.setOnClickListener(new View.OnClickListener() {
			// join point description handed to the click tracking aspect
			private final JoinPoint.StaticPart clickStaticPart = createClickStaticPart();

			private JoinPoint.StaticPart createClickStaticPart() {
				// Built once per listener, describing its onClick for the tracking aspect.
				Factory factory = new Factory("Message_F.java", getClass());
				return factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "home.activity.Message_F$1", "android.view.View", "v", "", "void"), 73);
			}

			@Override
			public void onClick(View v) {
				try {
					JoinPoint clickJoinPoint = Factory.makeJP(clickStaticPart, this, this, v);
					try {
						Intent intent = new Intent();
						intent.setClass(Message_F.mContext, ShoppingCartActivity.class);
						// The finally block reports the click even when startActivity throws.
						Message_F.startActivity(intent);
					} finally {
						ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(clickJoinPoint);
					}
				} catch (Throwable throwable) {
					throw this.<RuntimeException>rethrow(throwable);
				}
			}

			@SuppressWarnings("unchecked")
			private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		});
		return v;
	}

	private void initView(View v) {
		// Order 0, 1, 2 must match the TITLES order in MyPagerAdapter.
		array = new MessageFragmentParent[3];
		
		array[0] = MyBuy_F.newInstance(0);
		array[1] = MySale_F.newInstance(1);
		array[2] = SysMessage_F.newInstance(2);

		this.tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
		this.pager = (ViewPager) v.findViewById(R.id.pager);
		// The child fragment manager keeps the pages nested inside this fragment.
		this.adapter = new MyPagerAdapter(getChildFragmentManager());

		// With three pages and a limit of 2, every other page is within two positions of the one
		// shown, so all three stay alive.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(adapter);
		
		initTabs();

		pager.setPageMargin(200);
		
		// Bound only after the adapter is set, because the strip reads page count and titles from
		// the pager's adapter.
		tabs.setViewPager(pager);
	}
	
	private void initTabs() {

		// dp and sp become pixels; for example, 3 dp at density 2.0 gives 6 px, and the int cast
		// truncates fractions.
		final DisplayMetrics dm = getResources().getDisplayMetrics();

		tabs.setShouldExpand(true);
		tabs.setDividerColor(Color.TRANSPARENT);
		tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, dm));
		// These padding values are passed as raw numbers, without dp conversion.
		tabs.setDividerPadding(50);

		tabs.setIndicatorPadding(1);
		tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		tabs.setIndicatorColor(Color.BLACK);
	}
	
	public class MyPagerAdapter extends FragmentPagerAdapter {

		private final String[] TITLES = {"我的购买", "我的出售", "系统消息" };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// position must be 0 to 2, or the lookup throws ArrayIndexOutOfBoundsException.
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment made in initView instead of creating a new one.
			return array[position];
		}

		// A page kept from an earlier view is used again: array follows the page shown.
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			array[position] = (MessageFragmentParent) super.instantiateItem(container, position);
			return array[position];
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes every page each time this fragment resumes.
		onRefresh();
	}
	
	/**
	 * Does nothing before initView; afterwards all three slots are filled, so no element is null.
	 */
	public void onRefresh() {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				array[i].onRefresh();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves nothing beyond what the superclass saves.
		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	/**
	 * Filled by preClinit from the static block at the end of the class.
	 */
	private static JoinPoint.StaticPart joinPointStaticPart = null;
	
	/**
	 * Describes the onCreateView signature so each call can build a join point from it.
	 */
	private static void preClinit() {
		Factory factory = new Factory("Message_F.java",Message_F.class);
		joinPointStaticPart=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "home.activity.Message_F", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 63);
	}
	
	/**
	 * Set in buildView; the cart icon.
	 */
	private ImageView iv_shopping;
	static{preClinit();}
	
}
