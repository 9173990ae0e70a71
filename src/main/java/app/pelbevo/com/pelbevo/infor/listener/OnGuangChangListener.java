/*
 * Click callbacks for a post's comments, avatar, image and like views, each given the post's list
 * position.
 */
package app.pelbevo.com.pelbevo.infor.listener;

import android.view.View;

public interface OnGuangChangListener {
    void onCommentsImgClick(int pos);

    void onUserImgClick(int pos);

    void onItemImgClick(int pos);

    void onZanClick(int pos, View view);
}
