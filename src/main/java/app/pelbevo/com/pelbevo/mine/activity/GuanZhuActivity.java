/*
 * Lists the accounts the stored user follows and lets the user open one's home page or unfollow
 * after a confirm dialog. The list is fetched on every resume and on pull-to-refresh. Both
 * requests go through HttpProjectApi with this activity as listener. onNext tells them apart by
 * the method name: "findMyFollows" refills the shared datas list shown by the adapter, and any
 * other name is treated as the unfollow reply. deletePos carries the confirmed row from the dialog
 * to that reply. After any successful response, the no-data image is shown only when datas is
 * empty.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.Constants.HttpProjectApi;
import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.mine.adapter.MyFollowsAdpter;
import app.pelbevo.com.pelbevo.mine.bean.IntentUserBean;
import app.pelbevo.com.pelbevo.mine.bean.IsFollowBean;
import app.pelbevo.com.pelbevo.mine.bean.MyFollowBean;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.listener.OnFollowsListener;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;
import app.pelbevo.com.pelbevo.other_home.OtherUserActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GuanZhuActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.layout_guanzhu_title)
    AutoRelativeLayout layoutGuanzhuTitle;
    @Bind(R.id.empty_mine_guanzhu)
    EmptyView emptyMineGuanzhu;
    @Bind(R.id.img_empty_nodata)
    ImageView imgEmptyNodata;
    @Bind(R.id.recy_mine_guanzhu)
    RecyclerView recyMineGuanzhu;
    @Bind(R.id.smart_mine_guanzhu)
    SmartRefreshLayout smartMineGuanzhu;

    private HttpProjectApi httpMineApi;
    private MyFollowsAdpter adapter;
    /**
     * This list is handed to the adapter, so it is changed in place (clear, add, remove) and each
     * change is followed by notifyDataSetChanged.
     */
    private List<MyFollowBean.DataBean> datas = new ArrayList<>();
    /**
     * Stays -1 until an unfollow is confirmed; it is set just before the request so onNext knows
     * which row to remove.
     */
    private int deletePos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_zhu);
        ButterKnife.bind(this);
        httpMineApi = new HttpProjectApi(this, this);
        adapter = new MyFollowsAdpter(this, datas, new OnFollowsListener() {
            @Override
            public void onItemClick(int pos, ImageView userImg) {
                goOtherHome(pos, userImg);
            }

            @Override
            public void onBtnClick(int pos) {
                cancelFollow(pos);
            }
        }, true);
        recyMineGuanzhu.setAdapter(adapter);
        recyMineGuanzhu.setLayoutManager(new LinearLayoutManager(this));
        imgEmptyNodata.setVisibility(View.GONE);
        emptyMineGuanzhu.setState(3);
        // Load-more is off, so refresh is the only way to reload, and it always fetches the whole
        // list.
        smartMineGuanzhu.setEnableLoadMore(false);
        smartMineGuanzhu.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                findDatas();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, so the list is
        // reloaded each time the screen comes to the front.
        findDatas();
    }

    @Override
    public void onNext(String resulte, String method) {
        // Any method name other than "findMyFollows" falls into the unfollow branch.
        if (method.equals("findMyFollows")) {
            MyFollowBean bean = JSONObject.parseObject(resulte, new TypeReference<MyFollowBean>() {
            });
            if (bean != null) {
                // Only status 200 replaces the rows. A null bean or another status keeps the
                // previous rows, but the refresh spinner is still finished.
                if (bean.getStatus() == 200) {
                    datas.clear();
                    // Every returned row is copied in after the clear; for example, three old rows
                    // and a reply of two leave exactly two.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        datas.add(bean.getData().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            emptyMineGuanzhu.setState(3);
            smartMineGuanzhu.finishRefresh();
        } else {//取消关注
            IsFollowBean bean = JSONObject.parseObject(resulte, new TypeReference<IsFollowBean>() {
            });
            if (bean != null) {
                showToast(bean.getMessage());
                // Only status 301 removes the row at deletePos; other statuses just show the
                // message.
                if (bean.getStatus() == 301) {
                    datas.remove(deletePos);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // This runs after either branch, so an emptied list shows the no-data image.
        if (datas.size() == 0) {
            imgEmptyNodata.setVisibility(View.VISIBLE);
        } else {
            imgEmptyNodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // Whichever request failed, including an unfollow, the list is emptied. The failed state
        // is shown instead of the no-data image.
        datas.clear();
        adapter.notifyDataSetChanged();
        imgEmptyNodata.setVisibility(View.GONE);
        emptyMineGuanzhu.setState(EmptyView.STATE_FAILED);
        smartMineGuanzhu.finishRefresh();
    }
    /**
     * 取消关注
     * */
    private void cancelFollow(final int pos) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("是否取消关注？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消关注
                        UserBean bean = UserSp.getUser(GuanZhuActivity.this);
                        // With no stored user, confirming does nothing and deletePos keeps its
                        // previous value.
                        if (bean != null) {
                            deletePos = pos;
                            // Sends the followed account's id together with the signed-in user's
                            // own id.
                            httpMineApi.setFollow(datas.get(pos).getId(), bean.getData().getId());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        alertDialog.show();
        // The button colours are set after show(), since the dialog's buttons are only available
        // once it has been shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.mycolor));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorTextNotSel));
    }

    /**
     * Builds the row's id, name and image into an IntentUserBean for the other user's page. A
     * visitor with no stored user is sent to the login screen instead.
     */
    private void goOtherHome(int pos, View userImg) {
        //判断是否登录
        UserBean userBean = UserSp.getUser(this);
        if (userBean != null) {
                //点击查看TA的首页
                Intent intent = new Intent(this, OtherUserActivity.class);
                IntentUserBean intentUserBean = new IntentUserBean();
                intentUserBean.setId(datas.get(pos).getId());
                intentUserBean.setUserName(datas.get(pos).getUsername());
                intentUserBean.setImg(datas.get(pos).getUserimgurl());
                // "goUserHome" is the extra key the receiving screen has to read.
                intent.putExtra("goUserHome", intentUserBean);
                startActivity(intent);

        } else {
            startActivity(new Intent(this, MyLoginActivity.class));
        }
    }


    private void findDatas() {
        UserBean bean = UserSp.getUser(this);
        // With no stored user, no request is made and the list is left as it is.
        if (bean != null) {
            httpMineApi.findMyFollows(bean.getData().getId());
        }
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
