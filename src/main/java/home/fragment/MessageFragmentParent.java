/*
 * Base fragment whose onRefresh does nothing unless a subclass overrides it.
 */
package home.fragment;

import androidx.fragment.app.Fragment;

public class MessageFragmentParent extends Fragment {

    /**
     * 该方法留给子类复写
     * */
    public void onRefresh(){

    }

}
