/*
 * Second registration step: it receives the avatar path, phone and nickname from MyRegistActivity
 * and asks for a password twice. On OK, the password checks run, then the extras are checked, then
 * the avatar file is sent as a multipart part together with name, password and phone through
 * httpMineApi.registUser. The loading flag stops overlapping requests and is cleared by onNext or
 * onError. The server message is always shown, and a status of 200 closes the screen.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import app.pelbevo.com.pelbevo.Constants.HttpProjectApi;
import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * description：输入密码
 */
public class PwdRegistActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.edit_pwd_ok)
    EditText editPwdOk;
    @Bind(R.id.btn_ok)
    Button btnOk;

    /**
     * Filled from the launching intent in onCreate; they are not changed afterwards.
     */
    private String userImg, tel, name;//从上一个界面传进来的参数

    private HttpProjectApi httpMineApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_regist);
        ButterKnife.bind(this);

        //初始化网路请求
        httpMineApi = new HttpProjectApi(this, this);

        //获取上一个界面的参数
        Intent intent = getIntent();
        // getStringExtra yields null when a key is absent; checkInfor rejects that before anything
        // is sent.
        userImg = intent.getStringExtra("userimg");
        tel = intent.getStringExtra("tel");
        name = intent.getStringExtra("name");
    }

    /**
     * 传给服务器用来注册的几个参数如果有一个为空就设置不合法
     *
     * @return
     */
    private boolean checkInfor() {

        if (TextUtils.isEmpty(userImg) ||
                TextUtils.isEmpty(tel) ||
                TextUtils.isEmpty(name)) {
            showToast("参数传递错误！请返回上一页重试！");
            return false;
        }
        return true;
    }

    /**
     * 检验输入密码是否合法
     *
     * @return
     */
    private boolean checkPwd() {
        String pwd = editPwd.getText().toString().trim();
        String pwdOk = editPwdOk.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码框不能为空！");
            return false;
        }

        if (TextUtils.isEmpty(pwdOk)) {
            showToast("确认密码框不能为空！");
            return false;
        }
        // Both values are compared after trimming, so "abc123 " and "abc123" match.
        if (!pwd.equals(pwdOk)) {
            showToast("新旧密码不一致！");
            return false;
        }

        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空！");
            return false;
        }

        // Five characters such as "abc12" are rejected; "abc123" passes.
        if (pwd.length() < 6 && pwd.length() > 0) {
            showToast("密码长度不小于6位！");
            return false;
        }

        return true;
    }


    @Override
    public void onNext(String resulte, String method) {
        // The flag is cleared before parsing, so a later OK tap can retry whatever the reply
        // holds.
        httpMineApi.setLoadding(false);
        UserBean userBean = JSONObject.parseObject(resulte, new TypeReference<UserBean>() {
        });
        if (userBean != null) {
            showToast(userBean.getMessage());
            //注册成功后关闭当前界面
            if (userBean.getStatus() == 200)
                finish();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        httpMineApi.setLoadding(false);
        // The library's display message is shown and the screen stays open for a retry.
        showToast(e.getDisplayMessage());
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {

        // The password checks run first, so their toast shows before any missing-extras error.
        // A tap while a registration is still on its way sends nothing more.
        if (checkPwd() && checkInfor() && !httpMineApi.isLoadding()) {
            httpMineApi.setLoadding(true);
            // userImg is the crop file path passed on from MyRegistActivity; the request body
            // reads the file at that path.
            File file = new File(userImg);
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The part uses the form field name "txfile" and the full local path as its file name.
            MultipartBody.Part photo = MultipartBody.Part.createFormData("txfile", userImg, photoRequestBody);
            // The password sent is the trimmed text, the same value checkPwd validated.
            httpMineApi.registUser(photo, name, editPwd.getText().toString().trim(), tel);
        }

    }
}
