// Small working replacement for the flow layout library: children are laid out left to right in
// rows that wrap at the layout's width, by the app's own XCFlowLayout.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import plug.utilsView.XCFlowLayout;

public class FlowLayout extends XCFlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
