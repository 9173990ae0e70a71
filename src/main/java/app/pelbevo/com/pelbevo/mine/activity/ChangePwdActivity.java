/*
 * A screen where a signed-in user changes their password. A click on OK trims the three inputs and
 * runs them through checkEit. If they pass, it sends the stored user's id with the old and new
 * password through HttpProjectApi, which reports back to onNext or onError on this activity. A
 * reply parsed as UserBean always has its message toasted. Only a flag of "1" replaces the stored
 * user with the returned one and closes the screen.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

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

/**
 * 修改密码页面
 * */
public class ChangePwdActivity extends BaseActivity implements HttpOnNextListener{

    @Bind(R.id.edit_pwd)
    EditText editPwd;
    @Bind(R.id.edit_new_pwd)
    EditText editNewPwd;
    @Bind(R.id.edit_check_pwd)
    EditText editCheckPwd;
    @Bind(R.id.btn_ok)
    Button btnOk;

    private HttpProjectApi httpMineApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        // The activity is passed twice: once as the context and once as the HttpOnNextListener
        // that receives onNext and onError.
        httpMineApi=new HttpProjectApi(this, this);
    }

    @Override
    public void onNext(String resulte, String method) {
        httpMineApi.setLoadding(false);
        UserBean bean= JSONObject.parseObject(resulte, new TypeReference<UserBean>() {
        });
        if(bean!=null){
            showToast(bean.getData().getMsg());
            // Only flag "1" counts as success here; any other flag leaves the screen open with
            // just the toast. The old user data is cleared before the returned bean is saved.
            if(bean.getData().getFlag().equals("1")){
                UserSp.clearUserDbData(getApplicationContext());
                UserSp.saveUser(getApplicationContext(),bean);
                finish();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        httpMineApi.setLoadding(false);
        showToast(e.getDisplayMessage());
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        String old=editPwd.getText().toString().trim();
        String newPwd=editNewPwd.getText().toString().trim();
        String check=editCheckPwd.getText().toString().trim();
        // On failure, checkEit has already shown its own toast, so nothing more is done here.
        if(checkEit(old,newPwd,check)){
            // A null stored user means no one is signed in, so no request is sent.
            UserBean bean=UserSp.getUser(ChangePwdActivity.this);
            if(bean!=null){
                httpMineApi.updatePwd(bean.getData().getId(),old,newPwd);
            }else{
                showToast("未登录!请先登录！");
            }

        }

    }

    /**
     * 修改密码输入框判断
     * */
    private boolean checkEit(String old,String newPwd,String check){
        // The checks run in a fixed order, and only the first failure is toasted. For example, an
        // old password of "abc" with an empty new password reports the missing new password,
        // because emptiness is checked before length. Lengths are measured after trimming, so "
        // abc12  " counts as 5 and fails the six-character rule.
        if(TextUtils.isEmpty(old)){
            showToast("请输入旧密码！");
        }else if(TextUtils.isEmpty(newPwd)){
            showToast("请输入新密码！");
        }else if(TextUtils.isEmpty(check)){
            showToast("确认新密码不能为空！");
        }else if(old.length()<6){
            showToast("旧密码长度不能小于6位！");
        }else if(newPwd.length()<6){
            showToast("新密码长度不能小于6位！");
        }else if(!newPwd.equals(check)){
            showToast("新旧密码长度不一致！");
        }else{
            return true;
        }
        return false;
    }
}
