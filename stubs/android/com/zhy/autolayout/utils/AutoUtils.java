// Plain stand-in for the screen-scaling layout library (served by no registry here): the layouts
// are written in dp, so there is nothing to rescale.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    public static void autoSize(View view) {
    }
}
