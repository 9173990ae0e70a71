/*
 * Hosts the app's four main screens behind a bottom tab bar and swaps the shown fragment into
 * framelayoutMain when a tab is tapped. onCreate binds the views and fills index-aligned lists of
 * titles, selected icons, normal icons and fragments. It then selects tab 0 through MainPresenter.
 * Tab clicks go from onViewClicked to the presenter, and the activity's own onMainTabClick and
 * changeFrag, which implement MainView, update the icons and replace the fragment. Back needs a
 * second press within two seconds to exit, and permission and image-editor results are passed to
 * the fragment at index 1.
 */
package app.pelbevo.com.pelbevo.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.infor.FindAttentionFrag;
import app.pelbevo.com.pelbevo.main.inter.MainView;
import app.pelbevo.com.pelbevo.main.presenter.MainPresenter;
import app.pelbevo.com.pelbevo.mine.MineFrag;
import app.pelbevo.com.pelbevo.myspace.MySpaceFrag;
import app.pelbevo.com.pelbevo.pic.PicEditFrag;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.base.BaseFragment;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainView {

    @Bind(R.id.img_guangchang)
    ImageView imgGuangchang;
    @Bind(R.id.img_duanzi)
    ImageView imgDuanzi;
    @Bind(R.id.img_kongjian)
    ImageView imgKongjian;
    @Bind(R.id.tv_guangchang)
    TextView tvGuangchang;
    @Bind(R.id.tv_gaoxiao)
    TextView tvGaoxiao;
    @Bind(R.id.tv_kongjian)
    TextView tvKongjian;
    @Bind(R.id.layout_guangchang)
    AutoLinearLayout layoutGuangchang;
    @Bind(R.id.layout_gaoxiao)
    AutoLinearLayout layoutGaoxiao;
    @Bind(R.id.layout_kongjian)
    AutoLinearLayout layoutKongjian;
    @Bind(R.id.framelayout_main)
    FrameLayout framelayoutMain;
    @Bind(R.id.img_bianji)
    ImageView imgBianji;
    @Bind(R.id.tv_bianji)
    TextView tvBianji;
    @Bind(R.id.layout_bianji)
    AutoLinearLayout layoutBianji;
    private List<String> titles = new ArrayList<>();
    private List<Integer> imgSel = new ArrayList<>();
    private List<Integer> imgNor = new ArrayList<>();
    /**
     * The fragments are created once and reused, so each tab keeps the same object across
     * switches. Index 1 must stay a PicEditFrag for the forwarding and the cast below.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * onActivityResult checks this request code to recognise the image editor's result.
     */
    public static final int ACTION_REQUEST_EDITIMAGE = 2329;

    private FragmentManager fragmentManager;
    /**
     * oldImg and oldPos remember the current tab, so the next switch can put that tab's normal
     * icon back.
     */
    private ImageView oldImg;
    private int oldPos;
    private Animation animationBig, animationSmall;
    private MainPresenter mainPresenter;

    /**
     * This holds the time of the last back press that showed the hint, and it starts at 0.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the binder looks the views up in the content
        // just set. It must also come before initViews, which uses those views.
        ButterKnife.bind(this);
        // initDatas fills the fragment list before initViews asks for tab 0, which would otherwise
        // index an empty list.
        initDatas();
        initViews();
    }

    private void initViews() {
        mainPresenter = new MainPresenter(this);
        animationBig = AnimationUtils.loadAnimation(this, R.anim.anim_big);
        animationSmall = AnimationUtils.loadAnimation(this, R.anim.anim_small);
        // Tab 0 starts selected, so its icon gets the enlarge animation and becomes oldImg.
        imgGuangchang.startAnimation(animationBig);
        oldImg = imgGuangchang;
        oldPos = 0;

        fragmentManager = getSupportFragmentManager();
        mainPresenter.changeFrag(0);
    }

    private void initDatas() {
        titles.add("广场");
        titles.add("编辑");
        titles.add("空间");
        titles.add("我的");

        imgSel.add(R.mipmap.img_guangchang_sel);
        imgSel.add(R.mipmap.img_pic_sel);
        imgSel.add(R.mipmap.img_kongjian_sel);
        imgSel.add(R.mipmap.img_gaoxiao_sel);

        imgNor.add(R.mipmap.img_guangchang_nor);
        imgNor.add(R.mipmap.img_pic_nor);
        imgNor.add(R.mipmap.img_kongjian_nor);
        imgNor.add(R.mipmap.img_gaoxiao_nor);

        fragments.add(new FindAttentionFrag());
        fragments.add(new PicEditFrag());
        fragments.add(new MySpaceFrag());
        fragments.add(new MineFrag());
    }

    @Override
    public void onMainTabClick(ImageView newImg, int pos) {
        // Tapping the tab that is already selected does nothing, so the fragment is not replaced
        // again.
        if (oldImg != newImg) {
            // pos picks the selected icon from imgSel and, below, the fragment. For example, pos 2
            // shows img_kongjian_sel on newImg, gives the old tab its imgNor icon back and shows
            // fragments.get(2), the MySpaceFrag.
            newImg.setImageResource(imgSel.get(pos));
            newImg.startAnimation(animationBig);
            oldImg.setImageResource(imgNor.get(oldPos));
            oldImg.startAnimation(animationSmall);
            switch (pos) {
                case 0:
                    mainPresenter.changeFrag(0);
                    break;
                case 1:
                    mainPresenter.changeFrag(1);
                    break;
                case 2:
                    mainPresenter.changeFrag(2);
                    break;
                case 3:
                    mainPresenter.changeFrag(3);
                    break;
            }
            oldImg = newImg;
            oldPos = pos;
        }
    }

    @Override
    public void changeFrag(int pos) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in framelayoutMain and adds this one; commit
        // schedules the change rather than running it at once.
        fragmentTransaction.replace(R.id.framelayout_main, fragments.get(pos));
        fragmentTransaction.commit();
    }

    @OnClick({R.id.layout_guangchang, R.id.layout_gaoxiao, R.id.layout_bianji, R.id.layout_kongjian})
    public void onViewClicked(View view) {
        // Each tab layout maps to its icon and a list index. The index, not the layout, decides
        // which fragment and icons are used.
        switch (view.getId()) {
            case R.id.layout_guangchang:
                mainPresenter.onMainTabClick(imgGuangchang, 0);
                break;
            case R.id.layout_gaoxiao:
                mainPresenter.onMainTabClick(imgDuanzi, 1);
                break;
            case R.id.layout_bianji:
                mainPresenter.onMainTabClick(imgBianji, 2);
                break;
            case R.id.layout_kongjian:
                mainPresenter.onMainTabClick(imgKongjian, 3);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        //  长时间没有操作 只显示“再按一次退出按键”
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            // exitTime starts at 0, so the first press always shows the hint. For example, a press
            // at time t sets exitTime to t; a second press at t + 1500 ms exits, while one at t +
            // 2500 ms shows the hint again and restarts the window.
            showToast("在按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PicEditFrag asks for its permissions on this activity, so the answer is passed on to it.
        fragments.get(1).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTION_REQUEST_EDITIMAGE){
            if (resultCode == RESULT_OK) {
                // Only an OK result for the editor request reaches PicEditFrag. The cast holds
                // because initDatas put a PicEditFrag at index 1.
                PicEditFrag frag = (PicEditFrag) fragments.get(1);

                frag.handleEditorImage(data);
            }
        }
    }
}
