package base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment used like an activity: call setContentView in onCreate; it inflates the layout and runs
 * initView() then initData(), and onCreateView hands that view to the host.
 */
public class BaseFragmentCopyActivity extends Fragment {
    public Context mContext;
    public View mParentView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void setContentView(int layoutResID) {
        mParentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
        // 初始化ui
        initView();
        // 设置数据
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mParentView;
    }

    public <T extends View> T findViewById(int id) {
        return mParentView.findViewById(id);
    }

    /**
     * 初始化UI
     */
    public void initView() {
    }

    /**
     * 设置数据
     */
    public void initData() {
    }
}
