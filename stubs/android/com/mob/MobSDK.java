// Plain stand-in for the vendor SDK that the application starts (served by no registry here).
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
