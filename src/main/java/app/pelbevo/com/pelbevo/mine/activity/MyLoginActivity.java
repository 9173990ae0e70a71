/*
 * Signs a user in with a phone number and password. A tap on the login button runs checkEdit and
 * sends the trimmed values through the HTTP helper only when every check passes. The register text
 * opens MyRegistActivity. onNext and onError clear the helper's loading flag and show the server
 * or error message. On status 200, the stored user data is replaced with the response and the
 * screen closes.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.Constants.HttpProjectApi;
import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.util.Utils;

/**
 * 登陆
 */
public class MyLoginActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.edit_tel)
    EditText editTel;
    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_regist)
    TextView tvRegist;

    private HttpProjectApi httpMineApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_login);
        ButterKnife.bind(this);

        // The activity is both the context and the response listener, so loginUser answers through
        // onNext or onError.
        httpMineApi = new HttpProjectApi(this, this);

    }

    @OnClick({R.id.btn_login, R.id.tv_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login://登录
                if (checkEdit())
                    httpMineApi.loginUser(editTel.getText().toString().trim(),
                            editPwd.getText().toString().trim());
                break;
            case R.id.tv_regist://注册
                startActivity(new Intent(this, MyRegistActivity.class));
                break;
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        // The loading flag is cleared before parsing, so it is reset even when the response
        // carries a failing status or cannot be parsed into a bean.
        httpMineApi.setLoadding(false);
        UserBean userBean = JSONObject.parseObject(resulte, new TypeReference<UserBean>() {
        });
        if (userBean != null) {
            showToast(userBean.getMessage());
            // The stored user data is cleared first and the new user saved after it. The screen
            // closes only on success, so after a failed login the form stays open with its input
            // for another try.
            if (userBean.getStatus() == 200) {
                //清空数据库
                UserSp.clearUserDbData(this);
                //存储一个新用户信息
                UserSp.saveUser(getApplicationContext(), userBean);
                finish();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        httpMineApi.setLoadding(false);
        showToast(e.getDisplayMessage());
    }

    /**
     * Returns true only when all four checks pass. It shows a toast for the first check that fails
     * and stops there. Lengths count the trimmed text. Example: with both fields empty, only the
     * phone toast appears. With a phone that passes Utils.isMobile and the password 12345, the
     * length check fails because 5 is below 6.
     */
    private boolean checkEdit() {
        boolean result = false;
        String tel = editTel.getText().toString().trim();
        String pwd = editPwd.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showToast("电话号码不能为空!");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空！");
        } else if (!Utils.isMobile(tel)) {
            showToast("电话号码格式不正确");
        } else if (pwd.length() < 6) {
            showToast("密码长度不能小于6位！");
        } else result = true;
        return result;
    }
}
