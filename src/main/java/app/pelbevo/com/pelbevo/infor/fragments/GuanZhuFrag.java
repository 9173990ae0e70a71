/*
 * Shows the logged-in user's followed posts in a two-column staggered list with pull-to-refresh,
 * and handles taps on a post's comments, avatar, image and like button. Loading starts in onResume
 * and on refresh through HttpProjectApi, which reports back to onNext or onError along with a
 * method name. onNext rebuilds the datas list and toggles the empty image, while onError empties
 * the list and puts the EmptyView in its failed state. initComponents calls initViews, which
 * creates the adapter, animation and API object that the other methods use. With no saved user no
 * request is made: the list is cleared and the empty image is shown.
 */
package app.pelbevo.com.pelbevo.infor.fragments;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import app.pelbevo.com.pelbevo.Constants.HttpProjectApi;
import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.comments.CommentsActivity;
import app.pelbevo.com.pelbevo.comments.bean.CommentsIntentBean;
import app.pelbevo.com.pelbevo.infor.adapter.GuangChangAdapter;
import app.pelbevo.com.pelbevo.infor.bean.GuangChangBean;
import app.pelbevo.com.pelbevo.infor.bean.ZanBean;
import app.pelbevo.com.pelbevo.infor.listener.OnGuangChangListener;
import app.pelbevo.com.pelbevo.mine.activity.MyLoginActivity;
import app.pelbevo.com.pelbevo.mine.bean.IntentUserBean;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;
import app.pelbevo.com.pelbevo.other_home.OtherUserActivity;

import butterknife.Bind;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.base.BaseFragment;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GuanZhuFrag extends BaseFragment implements HttpOnNextListener {

    @Bind(R.id.empty_find)
    EmptyView emptyFind;
    @Bind(R.id.recy_find)
    RecyclerView recyFind;
    @Bind(R.id.smart_find)
    SmartRefreshLayout smartFind;
    @Bind(R.id.img_empty)
    ImageView imgEmpty;

    private int page = 1, count = 10;
    /**
     * This is the post list handed to the adapter. It is changed in place, each change is followed
     * by notifyDataSetChanged, and the click handlers index it by the tapped position.
     */
    private List<GuangChangBean.DataBean> datas = new ArrayList<>();
    private GuangChangAdapter adapter;
    private Animation animation;
    private HttpProjectApi httpProjectApi;

    private void initViews() {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.zan);

        // The host activity must be a BaseActivity or this cast throws; request results come back
        // to this fragment through its HttpOnNextListener methods.
        httpProjectApi = new HttpProjectApi(this, (BaseActivity) getActivity());

        adapter = new GuangChangAdapter(mContext, datas, new OnGuangChangListener() {
            @Override
            public void onCommentsImgClick(int pos) {
                CommentsIntentBean commentsIntentBean = new CommentsIntentBean();
                // Each field of the tapped post is turned into text by string concatenation, so
                // numeric ids arrive in their decimal form. The bean reaches CommentsActivity
                // under the key commentsIntentBean.
                commentsIntentBean.setPassId(datas.get(pos).getId() + "");
                commentsIntentBean.setUserConImg(datas.get(pos).getImgurls() + "");
                commentsIntentBean.setUserContext(datas.get(pos).getContext() + "");
                commentsIntentBean.setUserImg(datas.get(pos).getUserimgurl() + "");
                commentsIntentBean.setUserName(datas.get(pos).getUsername() + "");
                commentsIntentBean.setUserId(datas.get(pos).getUserid() + "");
                Intent intent = new Intent(mContext, CommentsActivity.class);
                intent.putExtra("commentsIntentBean", commentsIntentBean);
                mContext.startActivity(intent);
            }

            // A tapped avatar opens that poster's page, or the login screen when no user is saved.
            @Override
            public void onUserImgClick(int pos) {
                //        点击头像
                goOtherHome(pos, null);
            }

            @Override
            public void onItemImgClick(int pos) {
                //        点击图片
                if (!TextUtils.isEmpty(datas.get(pos).getImgurls())) {
                    // The first of the ';'-ended URLs in the stored string is opened as a single
                    // image.
                    goBigImg(datas.get(pos).getImgurls().split(";")[0]);
                } else {
                    Toast.makeText(mContext, "无法加载图片资源！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onZanClick(int pos, View view) {
//        点击赞
                view.startAnimation(animation);
                // The like animation has already started on the tapped view, so it plays whether
                // or not a user is logged in. Only a saved user sends the like request with the
                // post id and that user's id.
                UserBean userBean = UserSp.getUser(mContext);
                if (userBean != null) {
                    httpProjectApi.clickZan(datas.get(pos).getId() + "", userBean.getData().getId());
                } else {
                    Toast.makeText(mContext, "未登录！请前往登录！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        recyFind.setAdapter(adapter);
        // The grid has two columns and scrolls vertically.
        recyFind.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        emptyFind.setState(3);
        // Load more only advances page and ends its indicator. Refresh resets page to 1 and
        // refetches. Without a saved user it empties the list and has to end the refresh itself,
        // because no request will reach onNext or onError.
        smartFind.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                smartFind.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                UserBean userBean = UserSp.getUser(mContext);
                if (userBean != null) {
                    httpProjectApi.findGuanZHu(userBean.getData().getId() + "");
                } else {
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    imgEmpty.setVisibility(View.VISIBLE);
                    smartFind.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the fragment, so a login or logout done on another screen
        // shows up when the user comes back.
        UserBean userBean = UserSp.getUser(mContext);
        if (userBean != null) {
            httpProjectApi.findGuanZHu(userBean.getData().getId() + "");
        } else {
            imgEmpty.setVisibility(View.VISIBLE);
            datas.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initComponents(View view) {
        initViews();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_guanzhu;
    }

    @Override
    public void onNext(String resulte, String method) {
//        === 解析数据 ===
        if (method.equals("findGuanZhu")) {

            GuangChangBean bean = JSONObject.parseObject(resulte, new TypeReference<GuangChangBean>() {
            });
            // Only a parsed bean with status 200 replaces the list; otherwise the old posts stay,
            // yet the indicators below are still reset.
            if (bean != null) {
                if (bean.getStatus() == 200) {
                    datas.clear();
                    // Only posts whose type is "0" are kept. For example, 5 returned posts of
                    // which 2 have type "0" leave datas with 2 entries and hide the empty image.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getType().equals("0")) {
                            datas.add(bean.getData().get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (datas.size() == 0) {
                        imgEmpty.setVisibility(View.VISIBLE);
                    } else {
                        imgEmpty.setVisibility(View.GONE);
                    }
                }
            }
            // Both refresh and load more are finished here so that whichever gesture started the
            // request ends. Load more is turned back on because onError disables it.
            emptyFind.setState(3);
            smartFind.setEnableLoadMore(true);
            smartFind.finishRefresh();
            smartFind.finishLoadMore();
        } else if (method.equals("clickZan")) {
//        === 赞 ===
            ZanBean bean = JSONObject.parseObject(resulte, new TypeReference<ZanBean>() {
            });
            if (bean != null) {
                // The data text of the like response is shown as the toast message.
                Toast.makeText(mContext, bean.getData(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failed like only says so and leaves the feed as it is.
        if (method.equals("clickZan")) {
            Toast.makeText(mContext, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        //        == 加载失败显示缺省页 ===
        datas.clear();
        imgEmpty.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        emptyFind.setState(EmptyView.STATE_FAILED);
        smartFind.setEnableLoadMore(false);
        smartFind.finishLoadMore();
        smartFind.finishRefresh();
    }

    //    跳转到查看大图
    private void goBigImg(String img) {
        // The viewer gets a one-image list, opened at index 0, with its page number and download
        // option turned off.
        ArrayList<String> imgDatas = new ArrayList<>();
        imgDatas.add(img);
        PictureConfig config = new PictureConfig.Builder()
                .setListData(imgDatas)
                .setPosition(0)
                .setIsShowNumber(false)
                .needDownload(false)
                .build();
        ImagePagerActivity.startActivity(mContext, config);
    }

    private void goOtherHome(int pos, View view) {
        // Opening a profile needs a saved user, otherwise the login screen opens. The poster's id,
        // name and avatar are passed under the key goUserHome.
        UserBean userBean = UserSp.getUser(mContext);
        if (userBean != null) {
            Intent intent = new Intent(mContext, OtherUserActivity.class);
            IntentUserBean intentUserBean = new IntentUserBean();
            intentUserBean.setId(datas.get(pos).getUserid() + "");
            intentUserBean.setUserName(datas.get(pos).getUsername());
            intentUserBean.setImg(datas.get(pos).getUserimgurl());
            intent.putExtra("goUserHome", intentUserBean);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, MyLoginActivity.class));
        }

    }
}
