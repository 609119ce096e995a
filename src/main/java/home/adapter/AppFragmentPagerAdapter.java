/*
 * Supplies the pages of a view pager from a list of BaseHomeFragment instances handed in by the
 * caller. A null list, as left by the one-argument constructor, yields zero pages, and a position
 * past the end yields null. The remaining overrides only pass through to FragmentPagerAdapter.
 */
package home.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import home.activity.BaseHomeFragment;

import java.util.List;

/*
 * 主页面_适配器
 */
public class AppFragmentPagerAdapter extends FragmentPagerAdapter {
	
	
	/**
	 * Left null by the one-argument constructor, in which case getCount reports zero pages.
	 */
	public List<BaseHomeFragment> fragmentsList;

	public AppFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public AppFragmentPagerAdapter(FragmentManager fm, List<BaseHomeFragment> fragments) {
		super(fm);
		fragmentsList = fragments;
	}

	@Override
	public Fragment getItem(int position) {

		if (fragmentsList == null)
			return null;
		// Example: with three fragments, position 3 returns null instead of throwing.
		if (position < fragmentsList.size())
			return fragmentsList.get(position);
		else
			return null;
	}

	@Override
	public int getCount() {
		return fragmentsList == null ? 0 : fragmentsList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

}
