/*
 * Initialises MobSDK with the application context once the base application has started.
 */
package app.pelbevo.com.pelbevo.application;

import com.mob.MobSDK;
import com.jalmebex.lib.base.BaseApplication;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}
