package app.pelbevo.com.pelbevo.mine.listener;

import android.widget.ImageView;

/**
 * Clicks on a row of the follows or fans list; pos indexes the adapter's list.
 */
public interface OnFollowsListener {
    void onItemClick(int pos, ImageView userImg);

    void onBtnClick(int pos);
}
