package com.jalmebex.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The state of a list screen: 1 shows that loading failed, 3 (nothing to show) hides it.
 */
public class EmptyView extends TextView {
    public static final int STATE_FAILED = 1;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("加载失败，请下拉刷新重试");
    }

    public void setState(int state) {
        setVisibility(state == STATE_FAILED ? VISIBLE : GONE);
    }
}
