/*
 * Personal-info screen built on the library's UserInfoActivity; this class supplies the network
 * helper and handles the profile-update reply. initApi creates httpMineApi with this object as
 * listener, so replies come back to onNext or onError here. onRegistViewClicked sends the new
 * nickname and image part for the cached user's id, using the helper's loading flag so updates do
 * not overlap. A reply with flag "1" replaces the cached user and closes the screen.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import app.pelbevo.com.pelbevo.Constants.HttpProjectApi;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalmebex.lib.activity.UserInfoActivity;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;

import okhttp3.MultipartBody;

/**
 * description：个人信息
 */
public class PersonActivity extends UserInfoActivity implements HttpOnNextListener {


    private HttpProjectApi httpMineApi;

    @Override
    protected void initApi() {
        //初始话网路请求
        httpMineApi = new HttpProjectApi(this, this);

    }

    @Override
    protected void onRegistViewClicked(String nameTv, MultipartBody.Part img) {
        // Without a cached user there is no id to update, so the request is not sent.
        if (UserSp.getUser(getApplicationContext()) == null) {
            showToast("用户缓存数据丢失!");
            return;
        }
        // The loading flag is set before sending and cleared in both onNext and onError, so a
        // second tap while one update is pending is ignored.
        if(!httpMineApi.isLoadding()){
            httpMineApi.setLoadding(true);
            httpMineApi.updateUserInfor(UserSp.getUser(getApplicationContext()).getData().getId(), img, nameTv);
        }
    }

    @Override
    public void onNext(String resulte, String method) {
        // The flag is cleared first, so a later parse failure does not block further updates.
        httpMineApi.setLoadding(false);
        UserBean bean = JSONObject.parseObject(resulte, new TypeReference<UserBean>() {
        });
        if (bean != null) {
            showToast(bean.getData().getMsg());
            // The server message is shown on every parsed reply; only flag "1" refreshes the cache
            // and closes the screen.
            if (bean.getData().getFlag().equals("1")) {
                UserSp.clearUserDbData(getApplicationContext());
                UserSp.saveUser(getApplicationContext(), bean);
                finish();
            }
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        httpMineApi.setLoadding(false);
        showToast(e.getDisplayMessage());
    }
}
