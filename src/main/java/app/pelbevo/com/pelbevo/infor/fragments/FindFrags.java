/*
 * Shows a two-column staggered feed of posts and handles its paging, likes and navigation.
 * initComponents builds the adapter and its click listener, the layout manager and the refresh and
 * load-more hooks. onResume and each pull call findAll with the page and count, and the replies
 * come back through onNext or onError, keyed by method name. Page 1 replaces the list, later pages
 * append to it, and only entries of type "0" are kept. A logged-in user's likes go through
 * clickZan. Taps on comments, avatars and pictures open other screens with data from the tapped
 * entry.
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

public class FindFrags extends BaseFragment implements HttpOnNextListener {
    /**
     * page is the 1-based page asked for last; count is the page size, 10. Refresh, onResume and a
     * failed feed request all set page back to 1.
     */
    private int page = 1, count = 10;
    private HttpProjectApi httpProjectApi;
    @Bind(R.id.empty_find)
    EmptyView emptyFind;
    @Bind(R.id.recy_find)
    RecyclerView recyFind;
    @Bind(R.id.smart_find)
    SmartRefreshLayout smartFind;
    @Bind(R.id.img_empty)
    ImageView imgEmpty;
    private GuangChangAdapter adapter;
    private List<GuangChangBean.DataBean> datas = new ArrayList<>();
    private Animation animation;

    @Override
    public void initComponents(View view) {
        initViews();
    }

    private void initViews() {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.zan);
        // This fragment is passed as the reply listener, so results arrive in onNext and onError.
        // The host activity must be a BaseActivity or the cast throws.
        httpProjectApi = new HttpProjectApi(this, (BaseActivity) getActivity());
        // Every pos given to the listener indexes datas, the same list the adapter shows.
        adapter = new GuangChangAdapter(mContext, datas, new OnGuangChangListener() {
            @Override
            public void onCommentsImgClick(int pos) {
                CommentsIntentBean commentsIntentBean = new CommentsIntentBean();
                // Every field is sent as text, so a null value arrives as "null".
                commentsIntentBean.setPassId("" + datas.get(pos).getId());
                commentsIntentBean.setUserConImg("" + datas.get(pos).getImgurls());
                commentsIntentBean.setUserContext("" + datas.get(pos).getContext());
                commentsIntentBean.setUserImg("" + datas.get(pos).getUserimgurl());
                commentsIntentBean.setUserName("" + datas.get(pos).getUsername());
                commentsIntentBean.setUserId(""+datas.get(pos).getUserid());
                Intent intent = new Intent(mContext, CommentsActivity.class);
                intent.putExtra("commentsIntentBean", commentsIntentBean);
                mContext.startActivity(intent);
            }

            @Override
            public void onUserImgClick(int pos) {
                goOtherHome(pos, null);
            }

            @Override
            public void onItemImgClick(int pos) {
                // Only the first picture URL is opened, the same one the row shows.
                if (!TextUtils.isEmpty(datas.get(pos).getImgurls()))
                    goBigImg(datas.get(pos).getImgurls().split(";")[0]);
                else {
                    Toast.makeText(mContext, "无法加载图片资源！", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onZanClick(int pos, View view) {
                // The animation plays before the login check, so it runs even when no user is
                // saved.
                view.startAnimation(animation);
                UserBean bean = UserSp.getUser(mContext);
                if (bean != null) {
                    // Sends the post id and the saved user's id; onNext shows the reply as a
                    // toast.
                    httpProjectApi.clickZan("" + datas.get(pos).getId(), bean.getData().getId());
                } else {
                    Toast.makeText(mContext, "未登录！请前往登录！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        recyFind.setAdapter(adapter);
        // Two columns, scrolling vertically.
        recyFind.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        emptyFind.setState(3);
        smartFind.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request. For example, after page 1 a load-more asks
                // for page 2, and its reply is appended because page is no longer 1.
                page += 1;
                httpProjectApi.findAll(page, count);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                httpProjectApi.findAll(page, count);
            }
        });


    }


    @Override
    public void onResume() {
        // Each time the fragment resumes, for example on returning from comments, the feed reloads
        // from page 1 and replaces what was shown.
        page = 1;
        count = 10;
        httpProjectApi.findAll(page, count);
        super.onResume();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_find;
    }

    @Override
    public void onNext(String resulte, String method) {
        // The method names must match the strings HttpProjectApi reports, including the spelling
        // "findALl".
        if (method.equals("findALl")) {
            // The list is cleared before the reply is parsed, so a page-1 reply with a non-200
            // status still leaves the list empty; the adapter is told below whatever the status.
            if (page == 1) {
                datas.clear();
            }
            GuangChangBean bean = JSONObject.parseObject(resulte, new TypeReference<GuangChangBean>() {
            });
            if (bean != null) {
                if (bean.getStatus() == 200) {
                    // For example, a reply of 10 entries with 3 of another type adds 7 rows.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getType().equals("0"))
                            datas.add(bean.getData().get(i));
                    }
                    // The empty image depends on the whole list, not on this page, so an empty
                    // later page keeps the earlier rows and hides the image.
                    if (datas.size() == 0) {
                        imgEmpty.setVisibility(View.VISIBLE);
                    } else {
                        imgEmpty.setVisibility(View.GONE);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            emptyFind.setState(3);
            smartFind.finishRefresh();
            smartFind.finishLoadMore();
            // Any findALl reply turns load-more back on, undoing the switch-off in onError.
            smartFind.setEnableLoadMore(true);
        } else if (method.equals("clickZan")) {
            ZanBean bean = JSONObject.parseObject(resulte, new TypeReference<ZanBean>() {
            });
            if (bean != null) {
                // The toast shows the data text of the reply as returned.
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
        // A failed feed request empties the feed and returns to page 1. Load-more stays disabled
        // until a later findALl reply.
        datas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        imgEmpty.setVisibility(View.GONE);
        emptyFind.setState(EmptyView.STATE_FAILED);
        smartFind.setEnableLoadMore(false);
        smartFind.finishLoadMore();
        smartFind.finishRefresh();

    }

    /**
     * The viewer gets a one-picture list opened at index 0, with no page number and no download
     * option.
     */
    private void goBigImg(String img) {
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
        // With no saved user, the tap opens the login screen instead of the user's page.
        UserBean bean = UserSp.getUser(mContext);
        if (bean != null) {
            Intent intent = new Intent(mContext, OtherUserActivity.class);
            IntentUserBean intentUserBean = new IntentUserBean();
            intentUserBean.setId("" + datas.get(pos).getUserid());
            // The avatar URL is passed as received and may be null; the name and id go through ""
            // + below.
            intentUserBean.setImg(datas.get(pos).getUserimgurl());
            // A null name is passed on as the text "null".
            intentUserBean.setUserName("" + datas.get(pos).getUsername());
            intent.putExtra("goUserHome", intentUserBean);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, MyLoginActivity.class));
        }
    }
}
