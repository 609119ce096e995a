/*
 * Shows the shopping cart fragment full-screen and makes the fragment's back image close this
 * activity. The activity registers itself as that image's click listener. Each new intent is
 * stored so that later getIntent calls return it.
 */
package goods.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.activity.BaseFragmentActivity;

import com.velritra.mjapp.R;

import goods.shopping.fragment.ShoppingCartFragment;

public class ShoppingCartActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	public ShoppingCartFragment shoppingCartFragment;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_img:
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_shopping_cart);
		init();
	}
	
	private void init() {
		// After a recreation the restored fragment is used again, not stacked with a new one.
		shoppingCartFragment = (ShoppingCartFragment) getSupportFragmentManager().findFragmentById(R.id.contentLayout);
		boolean restored = shoppingCartFragment != null;
		if (!restored) shoppingCartFragment = new ShoppingCartFragment();
		// The listener is set again even on a restored fragment, because after a recreation this
		// is a new activity instance.
		shoppingCartFragment.setBackImageVisibility(View.VISIBLE);
		shoppingCartFragment.setBackImageClickListener(this);
		if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.contentLayout, shoppingCartFragment).commit();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without this, getIntent would keep returning the intent that first started the activity.
		setIntent(intent);
	}
}
