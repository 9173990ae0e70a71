package com.jalmebex.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getMainContentViewId() once per instance, binds it with ButterKnife and runs
 * initComponents and initData on it. Later onCreateView calls hand back the same view, so a
 * fragment that is swapped out and in again keeps its state.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private View mRootView;

    @LayoutRes
    public abstract int getMainContentViewId();

    public abstract void initComponents(View view);

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getMainContentViewId(), container, false);
            ButterKnife.bind(this, mRootView);
            initComponents(mRootView);
            initData();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }
}
