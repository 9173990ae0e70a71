/*
 * Shows one post with its author and a paged, refreshable list of its comments, and lets a
 * signed-in user add a comment. onCreate reads the post from the intent, binds the views and
 * requests page 1. Pull-to-refresh resets page to 1, load-more raises it, and every reply arrives
 * in onNext or onError tagged with its method name. The page field decides whether a findComments
 * reply replaces or extends datas, the list the adapter reads, and onError rolls it back when a
 * later page fails. A successful send clears the input and reloads page 1.
 */
package app.pelbevo.com.pelbevo.comments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.Constants.HttpProjectApi;
import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.comments.adapter.CommentsAdapter;
import app.pelbevo.com.pelbevo.comments.bean.AddCommentsBean;
import app.pelbevo.com.pelbevo.comments.bean.CommentsBean;
import app.pelbevo.com.pelbevo.comments.bean.CommentsIntentBean;
import app.pelbevo.com.pelbevo.mine.activity.MyLoginActivity;
import app.pelbevo.com.pelbevo.mine.bean.IntentUserBean;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;
import app.pelbevo.com.pelbevo.other_home.OtherUserActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends BaseActivity implements HttpOnNextListener {
    @Bind(R.id.layout_title)
    AutoRelativeLayout layoutTitle;
    @Bind(R.id.img_user)
    ImageView imgUser;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_comments)
    TextView tvComments;
    @Bind(R.id.img_user_comments)
    ImageView imgUserComments;
    @Bind(R.id.layout_use_comments)
    AutoRelativeLayout layoutUseComments;
    @Bind(R.id.layout_comments)
    AutoRelativeLayout layoutComments;
    @Bind(R.id.recy_comments)
    RecyclerView recyComments;
    @Bind(R.id.smart_comments)
    SmartRefreshLayout smartComments;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.edit_add_comments)
    EditText editAddComments;
    @Bind(R.id.btn_send)
    Button btnSend;

    /**
     * The adapter reads the same datas list object it was given, so changes to datas show only
     * after notifyDataSetChanged.
     */
    private CommentsAdapter adapter;
    //网络请求类
    private HttpProjectApi httpProjectApi;
    //上一界面传过来的数据类
    private CommentsIntentBean commentsIntentBean;
    //数据类
    private List<CommentsBean.DataBean> datas=new ArrayList<>();
    //刷新参数
    private int page=1;
    /**
     * This is the page size sent to the server. Since page starts at 1, load-more asks for page 2,
     * then 3, and so on, with up to 10 items each.
     */
    private int count=10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ButterKnife.bind(this);

        httpProjectApi=new HttpProjectApi(this,this);
        //接收数据
        commentsIntentBean= (CommentsIntentBean) getIntent().getSerializableExtra("commentsIntentBean");
        // Without the intent extra the header stays empty and no comments are requested, since
        // every findComments call below checks the same field.
        if(commentsIntentBean!=null){
            //显示用户头像、昵称、内容图片与内容
            String imgCon=commentsIntentBean.getUserConImg().split(";")[0];

            ImageLoadUtils.LoadImgCircle(this,commentsIntentBean.getUserImg(),imgUser);
            tvUserName.setText(""+commentsIntentBean.getUserName());
            // imgCon is the first entry of the ';'-separated image list. For example,
            // "a.jpg;b.jpg" gives "a.jpg", and a value with no ';' is used whole.
            ImageLoadUtils.LoadImgNormal(this,imgCon,imgUserComments);
            tvComments.setText(""+commentsIntentBean.getUserContext());
        }
        adapter=new CommentsAdapter(this,datas);
        recyComments.setAdapter(adapter);
        recyComments.setLayoutManager(new LinearLayoutManager(this));

        //设置刷新与加载
        smartComments.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request. If this page fails, onError lowers it again,
                // so the next load-more retries the same page number.
                page=page+1;
                if(commentsIntentBean!=null){
                    httpProjectApi.findComments(commentsIntentBean.getPassId(),page,count);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onNext clear datas before adding the reply, so the list is
                // replaced rather than extended.
                page=1;
                if(commentsIntentBean!=null){
                    httpProjectApi.findComments(commentsIntentBean.getPassId(),page,count);
                }
            }
        });

        //加载第一页
        if(commentsIntentBean != null){
            httpProjectApi.findComments(commentsIntentBean.getPassId(),page,count);
        }
    }

    @OnClick({R.id.tv_back, R.id.img_user, R.id.img_user_comments, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.img_user:
                // A null user means nobody is signed in, so the login screen opens instead of the
                // author's page.
                UserBean bean= UserSp.getUser(this);
                if(bean !=null){
                    Intent intent=new Intent(this,OtherUserActivity.class);
                    IntentUserBean intentUserBean=new IntentUserBean();
                    intentUserBean.setId(commentsIntentBean.getUserId());
                    intentUserBean.setUserName(commentsIntentBean.getUserName());
                    intentUserBean.setImg(commentsIntentBean.getUserImg());
                    intent.putExtra("goUserHome",intentUserBean);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(this,MyLoginActivity.class));
                }
                break;
            case R.id.img_user_comments:
                // Only the first image of the post is opened in the viewer, the same one shown in
                // the header.
                if (!(commentsIntentBean == null) && !TextUtils.isEmpty(commentsIntentBean.getUserConImg())){
                    String img=commentsIntentBean.getUserConImg().split(";")[0];
                    goBigImg(img);
                }
                break;
            case R.id.btn_send:
                // The text is trimmed first, so input of only spaces counts as empty, and the
                // trimmed text is what gets sent.
                if (!TextUtils.isEmpty(editAddComments.getText().toString().trim())) {
                    UserBean userBean=UserSp.getUser(this);
                    if(userBean != null){
                        if(commentsIntentBean !=null){
                            httpProjectApi.addComments(userBean.getData().getId(),commentsIntentBean.getPassId(),editAddComments.getText().toString().trim());
                        }
                    }else{
                        startActivity(new Intent(this,MyLoginActivity.class));
                    }
                }else{
                    showToast("输入框不能为空！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        // method is the tag HttpProjectApi set for the call; replies with any other tag are
        // ignored here.
        if(method.equals("addComments")){
            AddCommentsBean bean= JSONObject.parseObject(resulte,new TypeReference<AddCommentsBean>(){});
            if(bean !=null){
                // status is compared as the string "200". On any other value the text stays in the
                // box, but the server's message is still shown below.
                if(bean.getStatus().equals("200")){
                    editAddComments.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(btnSend.getWindowToken(), 0);
                    // Reloading from page 1 makes the new comment appear, with the list rebuilt
                    // from scratch.
                    page=1;
                    if(!"".equals(commentsIntentBean.getPassId())){
                        httpProjectApi.findComments(commentsIntentBean.getPassId(),page,count);
                    }
                }
                showToast(bean.getMessage());
            }
        }else if(method.equals("findComments")){
            // The list is cleared before parsing, so a page-1 reply always replaces it. For
            // example, after pages 1 and 2 (20 items), a refresh leaves only the new page's items.
            if(page==1){
                datas.clear();
            }
            CommentsBean commentsBean=JSONObject.parseObject(resulte,new TypeReference<CommentsBean>(){});
            if(commentsBean !=null){
                for(int i=0;i<commentsBean.getData().size();i++){
                    datas.add(commentsBean.getData().get(i));
                }
                adapter.notifyDataSetChanged();
            }
            // Both finish calls are made because the reply may answer either a refresh or a
            // load-more. Load-more is re-enabled here because a page-1 failure turns it off.
            smartComments.finishRefresh();
            smartComments.finishLoadMore();
            smartComments.setEnableLoadMore(true);
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        showToast("网络异常！");
        // A failed send, or a failed next page, leaves the comments already shown.
        if (method.equals("addComments")) {
            return;
        }
        // Example: load-more raised page from 2 to 3 and the request failed, so page drops back to
        // 2 and the 20 items already shown stay.
        if (page > 1) {
            page--;
            smartComments.finishLoadMore();
            return;
        }
        // A failed first page empties the list and turns off load-more until a later findComments
        // reply turns it back on.
        datas.clear();
        adapter.notifyDataSetChanged();
        smartComments.setEnableLoadMore(false);
        smartComments.finishLoadMore();
        smartComments.finishRefresh();
        page=1;
    }

    //跳转PictureViewer查看图片
    private void goBigImg(String img) {
        ArrayList<String> imgDatas=new ArrayList<>();
        imgDatas.add(img);
        PictureConfig config = new PictureConfig.Builder()
                .setListData(imgDatas)                       //图片集合
                .setPosition(0)                              //图片下标（从第position张图片开始浏览）
                .setIsShowNumber(false)                     //是否显示数字下标
                .needDownload(false)       //长按是否支持弹出"保存图片"
                .build();
        ImagePagerActivity.startActivity(this, config);    //启动图片浏览器
    }
}
