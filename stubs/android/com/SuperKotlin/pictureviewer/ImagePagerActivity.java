// Stand-in for the picture viewer library's screen (served by no registry here): the pictures of
// the list (URLs or local files, loaded with Glide) in a pager, starting at the given position,
// with an "n/total" label only when asked.
package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImagePagerActivity extends Activity {
    public static final String EXTRA_LIST = "picture_list";
    public static final String EXTRA_POSITION = "picture_position";
    public static final String EXTRA_SHOW_NUMBER = "picture_show_number";

    /**
     * Only the list, the position and the number flag go into the intent, so needDownload has no
     * effect in this stub, while the library's viewer shows a download button when it is true.
     */
    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_LIST, config.listData);
        intent.putExtra(EXTRA_POSITION, config.position);
        intent.putExtra(EXTRA_SHOW_NUMBER, config.showNumber);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> pictures = getIntent().getStringArrayListExtra(EXTRA_LIST);
        final TextView number = new TextView(this);
        number.setTextColor(Color.WHITE);
        number.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_NUMBER, false) ? View.VISIBLE : View.GONE);

        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView picture = new ImageView(ImagePagerActivity.this);
                picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
                picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImagePagerActivity.this).load(pictures.get(position)).into(picture);
                container.addView(picture);
                return picture;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                number.setText((position + 1) + "/" + pictures.size());
            }
        });
        int start = getIntent().getIntExtra(EXTRA_POSITION, 0);
        pager.setCurrentItem(start);
        number.setText((start + 1) + "/" + pictures.size());

        FrameLayout root = new FrameLayout(this);
        root.addView(pager);
        root.addView(number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }
}
