/*
 * A base activity that draws the window under a transparent status bar on API 21 and up and loads
 * a shared layout with a toolbar and a content frame. It registers each instance with
 * ActivityCollector in onCreate and removes it in onDestroy. After super.onCreate, a subclass
 * calls addContentView, which places a default view and the subclass layout together in the frame.
 * showDefaultView and hideDefaultView then switch between them. initDefaultView fills the default
 * view's image and text, and showToast can be called from any thread.
 */
package com.jalmebex.lib.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmebex.lib.R;
import com.jalmebex.lib.activity.ActivityCollector;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {
    private FrameLayout flContent;
    private View mContentView;
    private View mDefaultView;
    protected Toolbar toolBar;
    private ImageView defaultImage;
    private TextView defaultText;
    public TextView titleTv;
    protected ImageView returnIv, rightTv;

    protected Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the inflater context for addContentView.
        mActivity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Lets content draw behind the status bar and asks for dark status bar icons.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The toolbar and title views are looked up only after this layout is set, so subclasses
        // can use them once super.onCreate returns.
        setContentView(R.layout.activity_base);
        flContent = findViewById(R.id.flContent);
        toolBar = findViewById(R.id.tb_toolbar);

        returnIv = findViewById(R.id.return_iv);
        titleTv = findViewById(R.id.title_tv);
        rightTv = findViewById(R.id.right_tv);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeAtivity(this);
    }

    /**
     * Requires onCreate to have set flContent. In the custom case useCustomLayout is called a
     * second time, so the view added is the one from that second call.
     */
    public void addContentView(@LayoutRes int layoutResID) {
        if (useCustomLayout() == null) {
            //注意这里不要attach
            mDefaultView = LayoutInflater.from(mActivity).inflate(R.layout.default_layout, flContent, false);
        } else {
            //这里要注意啊，使用了自定义的布局将不能使用defaultView的setOnClick逻辑
            mDefaultView = useCustomLayout();
        }

        mContentView = LayoutInflater.from(mActivity).inflate(layoutResID, flContent, false);
        // The default view is added first and the content second, so the content sits on top. The
        // default view starts hidden.
        flContent.addView(mDefaultView);
        flContent.addView(mContentView);
        mDefaultView.setVisibility(View.GONE);
    }

    /**
     * 子类可以重写该方法，用来提供一个全新的defaultLayout
     * <p>需要提供点击事件可以参照默认布局，通过{@link #initDefaultView(int, String, View.OnClickListener)} }</p>
     *
     * @return null 使用默认的defaultLayout, notNull使用自定义的defaultLayout
     */
    protected View useCustomLayout() {
        return null;
    }

    /**
     * 根据参数设置默认布局显示的image和text
     * 默认调用{@link #useCustomLayout()}方法
     *
     * @param resImage    如果<=0,则不显示图片，否则显示图片
     * @param description 描述的string,如果为null则不显示文字
     * @param listener    图片的点击事件
     */
    protected void initDefaultView(@DrawableRes int resImage, String description, View.OnClickListener listener) {
        //如果使用了自定义布局，默认布局的图片和文字将不会根据前面的参数进行设置
        if (useCustomLayout() == null) {
            // These ids are searched in the whole window, so they are found only after
            // addContentView has added the default layout.
            defaultImage = findViewById(R.id.default_image_view);
            defaultText = findViewById(R.id.default_text_view);

            // Any value of 0 or below, such as 0, hides the image.
            if (resImage <= 0) {
                defaultImage.setVisibility(View.GONE);
            } else {
                defaultImage.setVisibility(View.VISIBLE);
                defaultImage.setImageResource(resImage);
            }

            // isEmpty covers both null and "", so either one hides the text.
            if (TextUtils.isEmpty(description)) {
                defaultText.setVisibility(View.GONE);
            } else {
                defaultText.setVisibility(View.VISIBLE);
                defaultText.setText(description);
            }

            // A null listener leaves any earlier click handler on the image in place.
            if (listener != null) {
                defaultImage.setOnClickListener(listener);
            }
        }
    }

    /**
     * Both views are assigned only in addContentView, so that call must come first.
     */
    protected void showDefaultView() {
        mDefaultView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
    }

    protected void hideDefaultView() {
        mDefaultView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    public void showToast(final String msg) {
        // Posting to the UI thread lets background callers show toasts. The application context
        // keeps the toast independent of this activity.
        BaseActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(getApplicationContext(),
                            msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
