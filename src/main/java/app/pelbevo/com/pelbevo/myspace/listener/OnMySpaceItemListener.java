/*
 * Callbacks for per-position list item taps: like (with its view), image, delete and comment.
 */
package app.pelbevo.com.pelbevo.myspace.listener;

import android.view.View;

/**
 * 我的空间列表条目点击接口
 */

public interface OnMySpaceItemListener {

    void onZanClick(int pos,View v);

    void onBigImgClick(int pos);

    void onDelClick(int pos);

    void onPinLunClick(int pos);
}
