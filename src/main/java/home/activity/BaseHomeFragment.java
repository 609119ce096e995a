/*
 * Base for home tabs: a subclass sets mParentView and then calls initView, which finds the hint
 * view that setMessageNumber toggles.
 */
package home.activity;

import android.view.View;

import base.fragment.BaseFragment;

import com.velritra.mjapp.R;

public class BaseHomeFragment extends BaseFragment {


    public View mParentView;
    public View hintView;

    public void initView() {
        hintView = mParentView.findViewById(R.id.hintView);
    }

    /**
     * 更新消息状态
     */
    public void setMessageNumber(int number) {
        // Counts above zero show the hint and anything else hides it; before initView runs, this
        // call does nothing.
        if (hintView != null) hintView.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }

    public void exitApp() {
    }
}
