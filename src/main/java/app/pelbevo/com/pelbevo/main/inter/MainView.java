/*
 * Callback contract for switching the main screen's tabs and fragments by position.
 */
package app.pelbevo.com.pelbevo.main.inter;

import android.widget.ImageView;

public interface MainView {
    void onMainTabClick(ImageView newImg, int pos);

    void changeFrag(int pos);
}
