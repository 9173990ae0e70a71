/*
 * Builds one Retrofit client per instance on first use and runs the observables passed to
 * doHttpDeal on the io scheduler, delivering each String result or an ApiException to the listener
 * on the main thread. Settings must be made before the calls that read them: baseUrl and cache
 * before the first getRetrofit call, and method and showProgress before doHttpDeal. Each request
 * keeps the method name that was current when it started, so overlapping replies can be told
 * apart.
 */
package com.jalmebex.lib.html.Api;

import android.app.ProgressDialog;

import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs requests off the main thread and hands each answer, as a String, to the listener on the
 * main thread with the method name that was set when that request was made. Requests end when
 * the activity is destroyed.
 */
public class HttpManagerApi {
    private final HttpOnNextListener onNextListener;
    private final RxAppCompatActivity appCompatActivity;
    private String baseUrl;
    private boolean cache;
    private boolean showProgress;
    /**
     * Starts as an empty string rather than null, so a request made before setMethod reports an
     * empty name.
     */
    private String method = "";
    private boolean loadding;
    private Retrofit retrofit;

    public HttpManagerApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        this.onNextListener = onNextListener;
        this.appCompatActivity = appCompatActivity;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isLoadding() {
        return loadding;
    }

    public void setLoadding(boolean loadding) {
        this.loadding = loadding;
    }

    public Retrofit getRetrofit() {
        // Built only once; later changes to baseUrl or cache have no effect on the client that
        // already exists.
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);
            if (cache) {
                // 10 * 1024 * 1024 is 10485760 bytes, a 10 MiB response cache in an http folder
                // under the activity's cache directory.
                client.cache(new Cache(new File(appCompatActivity.getCacheDir(), "http"), 10 * 1024 * 1024));
            }
            // The scalars converter lets service methods return raw Strings, and the Rx call
            // adapter lets them return the Observables that doHttpDeal accepts.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    protected void doHttpDeal(Observable<String> observable) {
        // Copied now because setMethod may change the field for the next request before this one
        // answers.
        final String requestMethod = method;
        // The trailing true and false make the dialog indeterminate and not cancelable, so it
        // stays up until a result or an error arrives.
        final ProgressDialog progress = showProgress
                ? ProgressDialog.show(appCompatActivity, null, "加载中...", true, false) : null;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(appCompatActivity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        dismiss(progress);
                        onNextListener.onNext(result, requestMethod);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss(progress);
                        onNextListener.onError(new ApiException(e), requestMethod);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void dismiss(ProgressDialog progress) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
