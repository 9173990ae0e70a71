/*
 * Shows another user's profile, passed in as an IntentUserBean under the "goUserHome" extra, with
 * a follow button and a list of that user's posts. Requests go through HttpProjectApi, and each
 * reply comes back to onNext or onError tagged with its method name. Loading is a chain: onCreate
 * asks isFollow, the isFollow reply sets the button text and then asks findOthersHome, and that
 * reply refills datas, the list the adapter shares. Both steps run only when a user is logged in
 * through UserSp and a target user was passed in. Follow and like taps send their own requests,
 * whose replies only change the button or show a toast.
 */
package app.pelbevo.com.pelbevo.other_home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.pelbevo.com.pelbevo.Constants.HttpProjectApi;
import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.comments.CommentsActivity;
import app.pelbevo.com.pelbevo.comments.bean.CommentsIntentBean;
import app.pelbevo.com.pelbevo.infor.bean.ZanBean;
import app.pelbevo.com.pelbevo.infor.listener.OnGuangChangListener;
import app.pelbevo.com.pelbevo.mine.bean.IntentUserBean;
import app.pelbevo.com.pelbevo.mine.bean.IsFollowBean;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;
import app.pelbevo.com.pelbevo.mine.view.ArcImageView;
import app.pelbevo.com.pelbevo.other_home.adapter.OtherUserAdapter;
import app.pelbevo.com.pelbevo.other_home.bean.CheckIsFollowBean;
import app.pelbevo.com.pelbevo.other_home.bean.OthersHomeBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.jalmebex.lib.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class OtherUserActivity extends BaseActivity implements HttpOnNextListener {
    @Bind(R.id.img_bg)
    ArcImageView imgBg;
    @Bind(R.id.img_user)
    ImageView imgUser;
    @Bind(R.id.layout_other)
    AutoRelativeLayout layoutOther;
    @Bind(R.id.btn_set)
    Button btnSet;
    @Bind(R.id.recy_other)
    RecyclerView recyOther;
    @Bind(R.id.empty_other)
    EmptyView emptyOther;
    @Bind(R.id.img_empty)
    ImageView imgEmpty;
    @Bind(R.id.smart_other)
    SmartRefreshLayout smartOther;
    private HttpProjectApi httpProjectApi;
    /**
     * Target user from the launching intent; when the extra is absent it stays null, and no follow
     * check, follow request or post load is sent.
     */
    private IntentUserBean intentUserBean;
    /**
     * Like animation, played on the tapped view in onZanClick.
     */
    private Animation animation;
    private OtherUserAdapter adapter;
    /**
     * The adapter reads this same list instance, so it is cleared and refilled in place and then
     * followed by notifyDataSetChanged, never replaced.
     */
    private List<OthersHomeBean.DataBean> datas = new ArrayList<>();
    private int page = 1,count=10;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user);
        ButterKnife.bind(this);
        httpProjectApi = new HttpProjectApi(this,this);
        // Must run before the adapter is built, because it sets intentUserBean, which supplies the
        // avatar url handed to the adapter.
        initViewsHead();
        animation = AnimationUtils.loadAnimation(this, R.anim.zan);

        // Falls back to an empty avatar url when no target user was passed.
        String usrImg="";
        if (intentUserBean!=null)
        {
            usrImg=intentUserBean.getImg();
        }
        adapter = new OtherUserAdapter(this, usrImg, datas, new OnGuangChangListener() {
            @Override
            public void onUserImgClick(int pos) {

            }

            @Override
            public void onItemImgClick(int pos) {
                // A null or empty url string shows a toast instead of opening the viewer.
                if (!TextUtils.isEmpty(datas.get(pos).getImgurls()))
                {

                        // The first of the ";"-ended urls is opened, so "a.jpg;b.jpg;" opens as
                        // "a.jpg".
                        goBigImg(datas.get(pos).getImgurls().split(";")[0]);

                }else {
                    Toast.makeText(OtherUserActivity.this, "无法加载图片资源！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCommentsImgClick(int pos) {
                // Packs the post's id, image urls and text, plus the target user's avatar and
                // name, for the comments screen. Each value is appended to "", so a null field
                // arrives as the text "null".
                CommentsIntentBean commentsIntentBean = new CommentsIntentBean();
                commentsIntentBean.setPassId(""+datas.get(pos).getId());
                commentsIntentBean.setUserConImg(""+datas.get(pos).getImgurls());
                commentsIntentBean.setUserContext(""+datas.get(pos).getContext());
                commentsIntentBean.setUserImg(""+intentUserBean.getImg());
                commentsIntentBean.setUserName(""+intentUserBean.getUserName());
                commentsIntentBean.setUserId(""+datas.get(pos).getUserid());
                Intent intent = new Intent(OtherUserActivity.this, CommentsActivity.class);
                intent.putExtra("commentsIntentBean", commentsIntentBean);
                startActivity(intent);
            }

            @Override
            public void onZanClick(int pos, View v) {
                // The animation plays before the login check, so a logged-out tap still animates
                // and then shows the login toast.
                v.startAnimation(animation);

                UserBean userBean = UserSp.getUser(OtherUserActivity.this);
                // The reply comes back to onNext as clickZan and only shows a toast; the list item
                // itself is not changed.
                if (userBean != null) {
                    //点赞
                    httpProjectApi.clickZan("" + datas.get(pos).getId(), userBean.getData().getId());
                } else {
                    //请前往登录

                    Toast.makeText(OtherUserActivity.this, "未登录！请前往登录！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        recyOther.setAdapter(adapter);
        recyOther.setLayoutManager(new LinearLayoutManager(this));

        emptyOther.setState(3);
        // Pull-to-refresh and load-more only stop their indicators and send no request, so the
        // list changes only through the isFollow to findOthersHome chain.
        smartOther.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                smartOther.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                smartOther.finishRefresh();
            }
        });
        // Starts the load chain; posts appear only after the isFollow reply arrives.
        initGuangZhu();
    }

    private void initViewsHead() {
        //接收传进来的数据
        intentUserBean = (IntentUserBean) getIntent().getSerializableExtra("goUserHome");
        if (intentUserBean != null) {
            ImageLoadUtils.LoadImgCircle(this,intentUserBean.getImg(),imgUser);
            // The blurred header uses the bundled timg image, not the user's avatar, with a blur
            // radius of 14 and sampling of 2.
            Glide.with(this).load(R.mipmap.timg).bitmapTransform(new BlurTransformation(this, 14, 2)).into(imgBg);//设置模糊度
        }
    }


    /**
     * Sends a follow request only when a user is logged in and a target user exists; otherwise the
     * tap does nothing. The button text changes only when the setFollow reply reaches onNext.
     */
    @OnClick(R.id.btn_set)
    public void onViewClicked() {
        //点击添加关注，进行网络请求
        UserBean user = UserSp.getUser(this);
        if (user != null && intentUserBean != null) {//已经登录，添加关注
            httpProjectApi.setFollow(intentUserBean.getId(),user.getData().getId());
        }
    }

    //进行网络请求，判断用户是否已经关注了目标用户
    private void initGuangZhu() {
        // When logged out, the button shows 未关注 and no request is sent, so the post list is never
        // requested either.
        UserBean userBean = UserSp.getUser(this);
        if (userBean != null) {//已经登录，进行网络请求判断是否已经关注过该用户
            if (intentUserBean!=null)
            {
                httpProjectApi.isFollow(intentUserBean.getId(),userBean.getData().getId());
            }

        } else {//未登录，未关注

            btnSet.setText("未关注");
        }
    }

    /**
     * Dispatches on the method tag; a tag that matches no branch goes straight to the shared tail
     * at the end.
     */
    @Override
    public void onNext(String resulte, String method) {

        if (method.equals("findOthersHome")) {

            OthersHomeBean othersHomeBean = JSONObject.parseObject(resulte, new TypeReference<OthersHomeBean>() {
            });

            if (othersHomeBean != null) {
                if (othersHomeBean.getStatus() == 200) {

                    // Only a status 200 reply replaces the list; a null parse or any other status
                    // leaves the earlier posts on screen.
                    datas.clear();

                    for (int i = 0; i < othersHomeBean.getData().size(); i++) {

                        // Keeps only posts whose type is "0". For types "0", "1", "0" the list
                        // ends with two posts; if no post has type "0" it ends empty and imgEmpty
                        // becomes visible.
                        if (othersHomeBean.getData().get(i).getType().equals("0"))
                        {
                            datas.add(othersHomeBean.getData().get(i));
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
        } else if (method.equals("setFollow")) {

            IsFollowBean isFollowBean = JSONObject.parseObject(resulte, new TypeReference<IsFollowBean>() {
            });

            if (isFollowBean != null) {
                showToast(isFollowBean.getMessage());
                // Status 200 marks the user as followed and 301 as not followed; any other status
                // leaves the button text unchanged, although the server message is still shown.
                if (isFollowBean.getStatus() == 200) {//已关注
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnSet.setText("已关注");
                        }
                    });
                } else if (isFollowBean.getStatus() == 301) {//未关注
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnSet.setText("未关注");
                        }
                    });
                }
            }
        } else if (method.equals("clickZan")) {

            ZanBean zanBean = JSONObject.parseObject(resulte, new TypeReference<ZanBean>() {
            });

            if (zanBean != null) {
                Toast.makeText(this, zanBean.getData(), Toast.LENGTH_SHORT).show();
            }
        } else if (method.equals("isFollow")) {
            CheckIsFollowBean checkIsFollowBean = JSONObject.parseObject(resulte, new TypeReference<CheckIsFollowBean>() {
            });
            if (checkIsFollowBean != null) {

                // isFollow uses different codes from setFollow: here 200 means not followed and
                // 202 means followed.
                if (checkIsFollowBean.getStatus() == 200) {//未关注
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            btnSet.setText("未关注");
                        }
                    });
                } else if (checkIsFollowBean.getStatus() == 202) {//已关注
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            btnSet.setText("已关注");
                        }
                    });
                }
            }

            // Runs even when the isFollow reply parsed to null, so every isFollow reply received
            // while logged in requests the post list.
            if (intentUserBean!=null)
            {
                //请求数据
                UserBean userBean = UserSp.getUser(this);
                if (userBean!=null)
                {
                    httpProjectApi.findOthersHome(intentUserBean.getId());
                }
            }
        }

        // Runs after every reply, including like and follow replies: it resets the empty view to
        // the state onCreate sets and stops both refresh indicators.
        emptyOther.setState(3);
        smartOther.finishRefresh();
        smartOther.finishLoadMore();
    }

    /**
     * An isFollow failure also reaches the clearing branch below. Since only the isFollow reply
     * requests findOthersHome, the posts then stay unloaded.
     */
    @Override
    public void onError(ApiException e, String method) {

        showToast("网络异常！");
        // A failed like or follow leaves the loaded posts as they are.
        if (method.equals("clickZan") || method.equals("setFollow")) {
            return;
        }
        // A failed load empties the list, hides imgEmpty and sets the empty view to state 1.
        datas.clear();
        adapter.notifyDataSetChanged();
        imgEmpty.setVisibility(View.GONE);
        emptyOther.setState(EmptyView.STATE_FAILED);
        smartOther.finishRefresh();
        smartOther.finishLoadMore();
    }

    //进行图片预览
    private void goBigImg(String img) {
        // Wraps the single url in a one-item list that starts at index 0, so the viewer shows just
        // that image, with no index number and no download option.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(img);

        PictureConfig config = new PictureConfig.Builder()
                .setListData(strings)   // 图片地址list<srting>
                .setPosition(0)                         // 图片下标（从第position张图片开始浏览）
                .setIsShowNumber(false)                  // 是否显示数字下标
                .needDownload(false)                     // 是否需要长按下载
                .build();
        ImagePagerActivity.startActivity(this, config);
    }
}
