/*
 * Forwards tab clicks and fragment changes unchanged to the MainView passed in at construction,
 * and adds no logic of its own.
 */
package app.pelbevo.com.pelbevo.main.presenter;

import android.widget.ImageView;

import app.pelbevo.com.pelbevo.main.inter.MainView;

public class MainPresenter implements MainView {
    /**
     * Every call is forwarded to this receiver, so a null here fails on first use.
     */
    private MainView mainActivity;

    public MainPresenter(MainView mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onMainTabClick(ImageView newImg, int pos) {
        mainActivity.onMainTabClick(newImg, pos);
    }

    @Override
    public void changeFrag(int pos) {
        mainActivity.changeFrag(pos);
    }
}
