/*
 * Shows the signed-in user's own posts in a pull-to-refresh list, under a blurred header and an
 * avatar. Each onResume reads the stored user and builds a new MySpaceAdapter over the shared
 * datas list. When a user exists it asks httpProjectApi for that user's posts; otherwise it clears
 * the list and shows the empty image. Replies come back through onNext or onError, told apart by
 * method name, and change datas in place before notifying the adapter. Taps on an item's like,
 * delete, comment and image go through the adapter's listener to a request, a confirm dialog or
 * another activity.
 */
package app.pelbevo.com.pelbevo.myspace;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import app.pelbevo.com.pelbevo.mine.activity.MyLoginActivity;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;
import app.pelbevo.com.pelbevo.mine.view.ArcImageView;
import app.pelbevo.com.pelbevo.myspace.activity.AddInforActivity;
import app.pelbevo.com.pelbevo.myspace.adpter.MySpaceAdapter;
import app.pelbevo.com.pelbevo.myspace.bean.DelBean;
import app.pelbevo.com.pelbevo.myspace.listener.OnMySpaceItemListener;
import app.pelbevo.com.pelbevo.other_home.bean.OthersHomeBean;

import butterknife.Bind;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.base.BaseFragment;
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

/**
 * As an HttpOnNextListener, this fragment receives the replies to all three requests it sends:
 * findOthersHome, clickZan and delMySpace.
 */
public class MySpaceFrag extends BaseFragment implements HttpOnNextListener {

    @Bind(R.id.arcimg_space)
    ArcImageView arcimgSpace;
    @Bind(R.id.layout_myspace)
    AutoRelativeLayout layoutMyspace;
    @Bind(R.id.recy_space)
    RecyclerView recySpace;
    @Bind(R.id.smart_space)
    SmartRefreshLayout smartSpace;
    @Bind(R.id.img_user)
    ImageView imgUser;
    @Bind(R.id.empty_myspace)
    EmptyView emptyMyspace;
    @Bind(R.id.img_empty)
    ImageView imgEmpty;
    @Bind(R.id.btn_set)
    Button btnSet;
    /**
     * Built in initComponents with this fragment as listener, so each request it sends reports
     * back to onNext or onError. onResume relies on it already existing.
     */
    private HttpProjectApi httpProjectApi;
    /**
     * Each new adapter is given this same list object. Response handlers therefore change it in
     * place and call notifyDataSetChanged rather than handing the adapter a new list. The pos
     * passed to item callbacks indexes into it.
     */
    private List<OthersHomeBean.DataBean> datas = new ArrayList<>();
    private MySpaceAdapter adapter;
    private Animation animation;

    @Override
    public void initComponents(View view) {
        // Loaded once here and replayed on each like view that is tapped.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.zan);
        httpProjectApi = new HttpProjectApi(this, (BaseActivity) getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header background is the bundled timg image, blurred. It is reloaded on every
        // resume, whatever the login state.
        Glide.with(mContext).load(R.mipmap.timg).
                bitmapTransform(new BlurTransformation(mContext, 14, 3)).
                into(arcimgSpace);
        // Reading the user on every resume means a login or logout made elsewhere switches
        // branches the next time the fragment shows.
        UserBean userBean = UserSp.getUser(mContext);
        //判断用户信息是否存在，存在则已登录
        if (userBean != null) {
            ImageLoadUtils.LoadImgCircle(mContext, userBean.getData().getUserimgurl(), imgUser);
            // A new adapter is made on each resume and carries the user's avatar URL for the rows.
            adapter = new MySpaceAdapter(mContext, userBean.getData().getUserimgurl(), datas, new OnMySpaceItemListener() {
                @Override
                public void onZanClick(int pos, View view) {
                    // The animation plays before the login check, so a tap while logged out still
                    // animates.
                    view.startAnimation(animation);
                    UserBean bean = UserSp.getUser(mContext);
                    if (bean != null) {
                        // The post id becomes a String by concatenation. The reply is handled
                        // under clickZan in onNext.
                        httpProjectApi.clickZan(datas.get(pos).getId() + "",
                                bean.getData().getId());
                    } else {
                        Toast.makeText(mContext, "未登录！请前往登录！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDelClick(int pos) {
                    goDelItem(datas.get(pos).getId() + "");
                }

                @Override
                public void onPinLunClick(int pos) {
                    // The comment screen gets the post's id, images, text and author id from
                    // datas, plus the name and avatar of the stored user.
                    UserBean bean = UserSp.getUser(mContext);
                    CommentsIntentBean commentsIntentBean = new CommentsIntentBean();
                    commentsIntentBean.setPassId(datas.get(pos).getId() + "");
                    commentsIntentBean.setUserConImg(datas.get(pos).getImgurls() + "");
                    commentsIntentBean.setUserContext(datas.get(pos).getContext() + "");
                    commentsIntentBean.setUserImg(bean.getData().getUserimgurl() + "");
                    commentsIntentBean.setUserName(bean.getData().getUsername() + "");
                    commentsIntentBean.setUserId(datas.get(pos).getUserid() + "");
                    Intent intent = new Intent(mContext, CommentsActivity.class);
                    intent.putExtra("commentsIntentBean", commentsIntentBean);
                    mContext.startActivity(intent);
                }

                @Override
                public void onBigImgClick(int pos) {
                    if (!TextUtils.isEmpty(datas.get(pos).getImgurls())) {
                        // The first of the ";"-ended URLs is opened. For example, "a.jpg;b.jpg;"
                        // opens "a.jpg".
                        goBigImg(datas.get(pos).getImgurls().split(";")[0]);
                    } else {
                        Toast.makeText(mContext, "无法加载图片资源！", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            recySpace.setAdapter(adapter);
            recySpace.setLayoutManager(new LinearLayoutManager(mContext));
            emptyMyspace.setState(3);
            imgEmpty.setVisibility(View.GONE);
            if (userBean != null) {
                // The reply arrives in onNext as findOthersHome and replaces the contents of
                // datas.
                httpProjectApi.findOthersHome(userBean.getData().getId());
            }
        } else {
            // With no stored user, the adapter gets an empty avatar URL. The list is emptied so an
            // earlier user's posts do not linger, the empty image shows, and the avatar falls back
            // to the bundled timg image.
            adapter = new MySpaceAdapter(mContext, "", datas, new OnMySpaceItemListener() {
                @Override
                public void onZanClick(int pos, View view) {
                    view.startAnimation(animation);
                    UserBean bean = UserSp.getUser(mContext);
                    if (bean != null) {
                        httpProjectApi.clickZan(datas.get(pos).getId() + "",
                                bean.getData().getId());
                    } else {
                        Toast.makeText(mContext, "未登录！请前往登录！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onDelClick(int pos) {
                    goDelItem(datas.get(pos).getId() + "");
                }

                @Override
                public void onPinLunClick(int pos) {
                    UserBean bean = UserSp.getUser(mContext);
                    CommentsIntentBean commentsIntentBean = new CommentsIntentBean();
                    commentsIntentBean.setPassId(datas.get(pos).getId() + "");
                    commentsIntentBean.setUserConImg(datas.get(pos).getImgurls() + "");
                    commentsIntentBean.setUserContext(datas.get(pos).getContext() + "");
                    commentsIntentBean.setUserImg(bean.getData().getUserimgurl() + "");
                    commentsIntentBean.setUserName(bean.getData().getUsername() + "");
                    commentsIntentBean.setUserId(datas.get(pos).getUserid() + "");
                    Intent intent = new Intent(mContext, CommentsActivity.class);
                    intent.putExtra("commentsIntentBean", commentsIntentBean);
                    mContext.startActivity(intent);
                }

                @Override
                public void onBigImgClick(int pos) {
                    if (!TextUtils.isEmpty(datas.get(pos).getImgurls())) {
                        goBigImg(datas.get(pos).getImgurls().split(";")[0]);
                    } else {
                        Toast.makeText(mContext, "无法加载图片资源！", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            recySpace.setAdapter(adapter);
            recySpace.setLayoutManager(new LinearLayoutManager(mContext));
            emptyMyspace.setState(3);
            imgEmpty.setVisibility(View.VISIBLE);
            datas.clear();
            adapter.notifyDataSetChanged();
            ImageLoadUtils.LoadImgCircle(mContext, R.mipmap.timg, imgUser);
        }
        // Pulling to refresh or to load more only closes the indicator at once and sends no
        // request. The list reloads only on resume or after a delete.
        smartSpace.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                smartSpace.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                smartSpace.finishRefresh();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_myspace;
    }

    @Override
    public void onNext(String resulte, String method) {
        // The method string is the name of the HttpProjectApi call that produced resulte.
        if (method.equals("findOthersHome")) {
            OthersHomeBean bean = JSONObject.parseObject(resulte, new TypeReference<OthersHomeBean>() {
            });
            // Only a parsed reply with status 200 replaces the list; any other reply leaves the
            // old rows in place.
            if (bean != null && bean.getStatus() == 200) {
                datas.clear();
                for (int i = 0; i < bean.getData().size(); i++) {
                    // Only posts whose type is "0" are kept. For example, types "0", "1", "0"
                    // leave two rows.
                    if (bean.getData().get(i).getType().equals("0")) {
                        datas.add(bean.getData().get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty image follows the filtered count, so a reply holding only posts of
                // other types still shows it.
                if (datas.size() == 0) {
                    imgEmpty.setVisibility(View.VISIBLE);
                } else {
                    imgEmpty.setVisibility(View.GONE);
                }
            }
        } else if (method.equals("clickZan")) {
            ZanBean bean = JSONObject.parseObject(resulte, new TypeReference<ZanBean>() {
            });
            if (bean != null) {
                // The like reply's data text is shown as it is. The list is not reloaded.
                Toast.makeText(mContext, bean.getData(), Toast.LENGTH_SHORT).show();
            }
        } else if (method.equals("delMySpace")) {
            DelBean bean = JSONObject.parseObject(resulte, new TypeReference<DelBean>() {
            });
            if (bean != null) {
                // A successful delete fetches the whole list again rather than removing the row
                // locally. The server message is shown whether or not the status was 200.
                if (bean.getStatus() == 200) {
                    UserBean userBean = UserSp.getUser(mContext);
                    if (userBean != null) {
                        httpProjectApi.findOthersHome(userBean.getData().getId());
                    } else {
                        Toast.makeText(mContext, "用户信息丢失，请重新登录！", Toast.LENGTH_SHORT).show();
                    }
                }
                Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after every reply, whatever its method or status, so the empty view's state is
        // reset and both spinners close.
        emptyMyspace.setState(3);
        smartSpace.finishRefresh();
        smartSpace.finishLoadMore();
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failed like or delete only says so and leaves the list as it is.
        if (!method.equals("findOthersHome")) {
            Toast.makeText(mContext, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A failed load empties the list. The empty image is hidden so that only the EmptyView
        // state shows.
        datas.clear();
        // adapter is set in onResume before any request from this fragment is sent, so it exists
        // here.
        adapter.notifyDataSetChanged();
        imgEmpty.setVisibility(View.GONE);
        emptyMyspace.setState(EmptyView.STATE_FAILED);
        smartSpace.finishRefresh();
        smartSpace.finishLoadMore();
    }

    @OnClick(R.id.btn_set)
    public void onViewClicked() {
        // The set button opens the add-post screen when a user is stored and the login screen
        // otherwise.
        UserBean bean = UserSp.getUser(mContext);
        if (bean != null) {
            mContext.startActivity(new Intent(mContext, AddInforActivity.class));
        } else {
            mContext.startActivity(new Intent(mContext, MyLoginActivity.class));
        }
    }

    /**
     * 显示大图
     */
    private void goBigImg(String img) {
        // The viewer gets a one-item list opened at index 0, so only the tapped post's first image
        // can be browsed.
        ArrayList<String> imgDatas = new ArrayList<String>();
        imgDatas.add(img);
        PictureConfig config = new PictureConfig.Builder()
                .setListData(imgDatas)//图片资源
                .setPosition(0)//图片下标（从第position张图片开始浏览）
                .setIsShowNumber(false)//是否显示数字下标
                .needDownload(false)//是否需要显示下载按钮
                .build();
        ImagePagerActivity.startActivity(mContext, config);
    }

    /**
     * 删除我的空间说说
     */
    private void goDelItem(final String id) {
        // The delete request goes out only after the positive button is pressed; the negative
        // button just closes the dialog. The outcome returns to onNext as delMySpace.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("是否删除？").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        httpProjectApi.delMySpace(id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        alertDialog.show();
        // Button colours are set after show(), because AlertDialog creates its buttons when the
        // dialog is shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorMain));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorBlack));
    }

}
