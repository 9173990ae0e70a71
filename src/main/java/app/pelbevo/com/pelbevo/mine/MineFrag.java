/*
 * Shows the account section as a fragment whose header reflects the stored login. Each onResume
 * reads the user from UserSp and fills the blurred background, circular avatar and name from it,
 * or from a bundled image and a login prompt when no user is stored. Clicks arrive through
 * onViewClicked. The avatar opens the login activity only when no user is stored, the exit row
 * clears stored user data and resets the header directly, and the other rows open activities or
 * clear the cache.
 */
package app.pelbevo.com.pelbevo.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.mine.activity.AboutActivity;
import app.pelbevo.com.pelbevo.mine.activity.ChangePwdActivity;
import app.pelbevo.com.pelbevo.mine.activity.FeedBackActivity;
import app.pelbevo.com.pelbevo.mine.activity.GuanZhuActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyFansActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyLoginActivity;
import app.pelbevo.com.pelbevo.mine.activity.PersonActivity;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.DataCleanManager;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalmebex.lib.base.BaseFragment;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MineFrag extends BaseFragment {
    @Bind(R.id.img_userbg_mine)
    ImageView imgUserbgMine;
    @Bind(R.id.img_user_mine)
    ImageView imgUserMine;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.layout_change_pwd)
    AutoRelativeLayout layoutChangePwd;
    @Bind(R.id.layout_change_infor)
    AutoRelativeLayout layoutChangeInfor;
    @Bind(R.id.layout_clean)
    AutoRelativeLayout layoutClean;
    @Bind(R.id.layout_guanzhu)
    AutoRelativeLayout layoutGuanzhu;
    @Bind(R.id.layout_fans)
    AutoRelativeLayout layoutFans;
    @Bind(R.id.layout_feedback)
    AutoRelativeLayout layoutFeedback;
    @Bind(R.id.layout_about)
    AutoRelativeLayout layoutAbout;
    @Bind(R.id.layout_exit)
    AutoRelativeLayout layoutExit;

    /**
     * Layout id that the base fragment inflates for this screen; every bound id must exist in it.
     */
    @Override
    public int getMainContentViewId() {
        return R.layout.frag_eachday;
    }

    /**
     * Left empty because all header content is set in onResume, so it refreshes each time the
     * fragment returns to the foreground, for example after login.
     */
    @Override
    public void initComponents(View parentView) {

    }

    /**
     * No data is loaded here; onResume reads the stored user instead.
     */
    @Override
    public void initData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than cached, so a login or logout done elsewhere shows on
        // return.
        UserBean userBean = UserSp.getUser(mContext);
        if (userBean != null) {
            // The same image URL feeds both the blurred background (radius 14, sampling 3) and the
            // circular avatar.
            Glide.with(this).load(userBean.getData().getUserimgurl()).bitmapTransform(new BlurTransformation(mContext, 14, 3)).into(imgUserbgMine);
            ImageLoadUtils.LoadImgCircle(mContext, userBean.getData().getUserimgurl(), imgUserMine);
            // Concatenating an empty string gives setText a String; a null name would display as
            // the text null.
            tvUserName.setText(userBean.getData().getUsername() + "");
        } else {
            // Logged-out state; the exit case below repeats these three lines so both paths show
            // the same header.
            Glide.with(this).load(R.mipmap.timg).bitmapTransform(new BlurTransformation(mContext, 14, 3)).into(imgUserbgMine);
            ImageLoadUtils.LoadImgCircle(mContext, R.mipmap.timg, imgUserMine);
            tvUserName.setText("点击头像登录");
        }
    }

    @OnClick({R.id.img_user_mine, R.id.layout_change_pwd, R.id.layout_change_infor, R.id.layout_clean, R.id.layout_guanzhu,
            R.id.layout_fans, R.id.layout_feedback, R.id.layout_about, R.id.layout_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_user_mine: //点击头像
                // Fetched fresh on each tap; when a user is stored, the tap does nothing.
                UserBean userBean = UserSp.getUser(mContext);
                if (userBean == null) {
                    // Started from the context; onResume refreshes the header when the fragment is
                    // shown again after login.
                    mContext.startActivity(new Intent(mContext, MyLoginActivity.class));
                }
                break;
            case R.id.layout_change_pwd: //修改密码
                startActivity(new Intent(mContext, ChangePwdActivity.class));
                break;
            case R.id.layout_change_infor: //个人信息
                startActivity(new Intent(mContext, PersonActivity.class));
                break;
            case R.id.layout_clean: //清理
                DataCleanManager.clearAllCache(mContext);
                Toast.makeText(mContext, "清理完成！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_guanzhu: //关注
                startActivity(new Intent(mContext, GuanZhuActivity.class));
                break;
            case R.id.layout_fans: //粉丝
                startActivity(new Intent(mContext, MyFansActivity.class));
                break;
            case R.id.layout_feedback: //反馈
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.layout_about:  //关于
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            // Clears the stored data directly rather than by broadcast, so the effect is immediate
            // within this fragment.
            case R.id.layout_exit:  //退出，清除账号
                //清除数据库
                UserSp.clearUserDbData(mContext);
                // Redraws the logged-out header right after clearing, since no resume follows to
                // do it; these lines match the else branch of onResume.
                Glide.with(this).load(R.mipmap.timg).bitmapTransform(new BlurTransformation(mContext, 14, 3)).into(imgUserbgMine);
                ImageLoadUtils.LoadImgCircle(mContext, R.mipmap.timg, imgUserMine);
                tvUserName.setText("点击头像登录");
                break;
        }
    }

}
