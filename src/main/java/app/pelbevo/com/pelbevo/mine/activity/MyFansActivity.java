/*
 * Shows the stored user's fans list with pull-to-refresh. onCreate wires the adapter to the datas
 * list and requests the first load through findDatas, and each pull-down gesture calls findDatas
 * again. The HTTP helper answers through onNext or onError. These refill or clear datas, notify
 * the adapter, toggle the no-data image and end the refresh animation. Tapping a row opens that
 * user's home page, or the login screen when no user is stored.
 */
package app.pelbevo.com.pelbevo.mine.activity;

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

/**
 * 我的粉丝
 */
public class MyFansActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.layout_guanzhu_title)
    AutoRelativeLayout layoutGuanzhuTitle;
    @Bind(R.id.img_empty_nodata)
    ImageView imgEmptyNodata;
    @Bind(R.id.empty_mine_guanzhu)
    EmptyView emptyMineGuanzhu;
    @Bind(R.id.recy_mine_guanzhu)
    RecyclerView recyMineGuanzhu;
    @Bind(R.id.smart_mine_guanzhu)
    SmartRefreshLayout smartMineGuanzhu;
    private HttpProjectApi httpMineApi;
    private List<MyFollowBean.DataBean> datas = new ArrayList<>();
    private MyFollowsAdpter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        ButterKnife.bind(this);

        // The activity is passed twice, once as context and once as the HttpOnNextListener whose
        // onNext and onError receive this helper's responses.
        httpMineApi = new HttpProjectApi(this, this);

        // The adapter gets the same datas list that onNext and onError refill in place, so a
        // position passed to the listener is used as an index into datas. The button callback is
        // left empty here.
        adapter = new MyFollowsAdpter(this, datas, new OnFollowsListener() {
            @Override
            public void onBtnClick(int pos) {
            }

            @Override
            public void onItemClick(int pos, ImageView view) {
                //点击进入用户主页
                goOtherUserHome(pos, view);
            }
        }, false);

        recyMineGuanzhu.setAdapter(adapter);
        recyMineGuanzhu.setLayoutManager(new LinearLayoutManager(this));

        // Starts in the same EmptyView state that onNext sets after every response, with the
        // no-data image hidden until a response shows an empty list. Load-more is off because
        // findDatas requests by user id alone, with no page argument.
        emptyMineGuanzhu.setState(3);
        imgEmptyNodata.setVisibility(View.GONE);
        smartMineGuanzhu.setEnableLoadMore(false);

        smartMineGuanzhu.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                findDatas();
            }
        });

        findDatas();
    }

    @Override
    public void onNext(String resulte, String method) {
        // The response is parsed as MyFollowBean, and the list is replaced only when parsing gives
        // an object whose status is 200. Any other status leaves the previous rows on screen but
        // still resets the EmptyView and stops the refresh.
        MyFollowBean bean = JSONObject.parseObject(resulte, new TypeReference<MyFollowBean>() {
        });
        if (bean != null && bean.getStatus() == 200) {
            datas.clear();
            for (int i = 0; i < bean.getData().size(); i++) {
                datas.add(bean.getData().get(i));
            }
            adapter.notifyDataSetChanged();
            // Example: a 200 response with an empty data array clears the rows and shows the
            // no-data image, while one with three entries shows three rows and hides it.
            if (datas.size() == 0) {
                imgEmptyNodata.setVisibility(View.VISIBLE);
            } else {
                imgEmptyNodata.setVisibility(View.GONE);
            }
        }
        emptyMineGuanzhu.setState(3);
        smartMineGuanzhu.finishRefresh();
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failed request empties the list instead of keeping old rows. It also hides the no-data
        // image and lets the EmptyView show its failed state in its place.
        datas.clear();
        imgEmptyNodata.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        emptyMineGuanzhu.setState(EmptyView.STATE_FAILED);
        smartMineGuanzhu.finishRefresh();
    }

    private void findDatas() {
        // The request is sent only when a user is stored. Otherwise a toast is shown and no
        // callback follows, so the refresh indicator is stopped here.
        UserBean bean = UserSp.getUser(this);
        if (bean != null)
            httpMineApi.myFans(bean.getData().getId());
        else {
            showToast("未登录！请前往登录！");
            smartMineGuanzhu.finishRefresh();
        }
    }

    /**
     * pos comes from the adapter and must be a valid index into datas. The id, name and image of
     * that row are packed into an IntentUserBean under the extra key goUserHome. Without a stored
     * user, the login screen opens instead.
     */
    private void goOtherUserHome(int pos, View view) {
        UserBean bean = UserSp.getUser(this);
        if (bean != null) {
            Intent intent = new Intent(this, OtherUserActivity.class);
            IntentUserBean intentUserBean = new IntentUserBean();
            intentUserBean.setId(datas.get(pos).getId());
            intentUserBean.setUserName(datas.get(pos).getUsername());
            intentUserBean.setImg(datas.get(pos).getUserimgurl());
            intent.putExtra("goUserHome", intentUserBean);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MyLoginActivity.class));
        }
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
