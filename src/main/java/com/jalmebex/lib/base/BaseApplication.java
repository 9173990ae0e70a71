package com.jalmebex.lib.base;

import android.app.Application;

/**
 * The Application that each app built on this library extends.
 */
public class BaseApplication extends Application {
}
