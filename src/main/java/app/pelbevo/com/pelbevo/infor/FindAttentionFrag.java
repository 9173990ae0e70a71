package app.pelbevo.com.pelbevo.infor;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.infor.fragments.FindFrags;
import app.pelbevo.com.pelbevo.infor.fragments.GuanZhuFrag;

import butterknife.Bind;

import com.jalmebex.lib.base.BaseFragment;
import com.jalmebex.lib.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs, each backed by a child fragment in a pager. Tab order follows fragmentList.
 */
public class FindAttentionFrag extends BaseFragment {
    @Bind(R.id.tablayout_findattention)
    TabLayout tablayoutFindattention;
    @Bind(R.id.vpager_findattention)
    CustomViewPager vpagerFindattention;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * The child manager that holds the pages. Swapping this fragment out ends it while the view
     * and its pager are kept, so onViewCreated sets the pages up again on the new one.
     */
    private FragmentManager pagerManager;

    @Override
    public void initComponents(View view) {
        initViews();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pagerManager != getChildFragmentManager()) {
            fragmentList.clear();
            titles.clear();
            initViews();
        }
    }

    /**
     * Appends to both lists, so it must run only once per child manager or the pages repeat.
     */
    private void initViews() {
        fragmentList.add(new FindFrags());
        fragmentList.add(new GuanZhuFrag());
        // titles is read at the same position as fragmentList, so entries must be added to both in
        // matching order.
        titles.add("发现");
        titles.add("关注");
        pagerManager = getChildFragmentManager();
        vpagerFindattention.setAdapter(new FragmentPagerAdapter(pagerManager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        vpagerFindattention.setNoScroll(true);
        // The TabLayout takes its tab labels from getPageTitle.
        tablayoutFindattention.setupWithViewPager(vpagerFindattention);

    }

    @Override
    public void initData() {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_findattention;
    }
}
