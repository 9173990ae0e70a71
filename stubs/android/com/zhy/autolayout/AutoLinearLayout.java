// Plain stand-in for the screen-scaling layout library (served by no registry here): the layouts
// are written in dp, so there is nothing to rescale.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
