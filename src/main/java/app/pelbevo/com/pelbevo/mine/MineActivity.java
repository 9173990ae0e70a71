/*
 * Shows the account screen as a full activity. onCreate inflates the layout, binds views through
 * MineActivity$$ViewBinder, and paints a blurred background and a circular avatar from one bundled
 * image. Row clicks arrive in onViewClicked, which either finishes, opens another activity, clears
 * the cache, or broadcasts an exit action. The activity listens for that same action while
 * resumed, so the exit row reaches UserSp.clearUserDbData through its own receiver.
 */
package app.pelbevo.com.pelbevo.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.mine.activity.AboutActivity;
import app.pelbevo.com.pelbevo.mine.activity.ChangePwdActivity;
import app.pelbevo.com.pelbevo.mine.activity.FeedBackActivity;
import app.pelbevo.com.pelbevo.mine.activity.GuanZhuActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyFansActivity;
import app.pelbevo.com.pelbevo.mine.activity.PersonActivity;
import app.pelbevo.com.pelbevo.mine.utils.DataCleanManager;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MineActivity extends BaseActivity {
    @Bind(R.id.img_userbg_mine)
    ImageView imgUserbgMine;
    @Bind(R.id.img_user_mine)
    ImageView imgUserMine;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_back)
    TextView tvBack;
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
     * Clears stored user data whenever the exit action arrives; it is registered only between
     * onResume and onPause, so broadcasts sent while this screen is paused or stopped are not seen
     * here.
     */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserSp.clearUserDbData(context);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine2);
        // Must follow setContentView, since binding looks up ids in the inflated layout; the image
        // loads below need the bound fields.
        ButterKnife.bind(this);

        // The background is the bundled image blurred with radius 14 at a sampling factor of 3,
        // meaning it is downscaled by 3 before blurring.
        Glide.with(this).load(R.mipmap.timg).bitmapTransform(new BlurTransformation(this, 14, 3)).into(imgUserbgMine);
        ImageLoadUtils.LoadImgCircle(this,R.mipmap.timg,imgUserMine);

    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // This action string must match the one sent in the exit case below, or the receiver never
        // fires.
        filter.addAction("com.app.pelbevo.exitBrocast");
        registerReceiver(exitReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so each register has one matching unregister,
        // since unregistering a receiver that is not registered throws.
        unregisterReceiver(exitReceiver);
    }

    @OnClick({R.id.tv_back, R.id.layout_change_pwd, R.id.layout_change_infor, R.id.layout_clean, R.id.layout_guanzhu, R.id.layout_fans, R.id.layout_feedback, R.id.layout_about, R.id.layout_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.layout_change_pwd: //修改密码
                startActivity(new Intent(MineActivity.this, ChangePwdActivity.class));
                break;
            case R.id.layout_change_infor: //个人信息
                startActivity(new Intent(MineActivity.this, PersonActivity.class));
                break;
            case R.id.layout_clean: //清理
                DataCleanManager.clearAllCache(MineActivity.this);
                // The toast shows only after clearAllCache returns, so it appears only when
                // clearing did not throw.
                showToast("清理完成！");
                break;
            case R.id.layout_guanzhu: //关注
                startActivity(new Intent(MineActivity.this, GuanZhuActivity.class));
                break;
            case R.id.layout_fans: //粉丝
                startActivity(new Intent(MineActivity.this, MyFansActivity.class));
                break;
            case R.id.layout_feedback: //反馈
                startActivity(new Intent(MineActivity.this, FeedBackActivity.class));
                break;
            case R.id.layout_about:  //关于
                startActivity(new Intent(MineActivity.this, AboutActivity.class));
                break;
            case R.id.layout_exit:  //退出
                // Sent while this activity is resumed, so its own receiver handles it; the screen
                // itself stays open and its images are not reset.
                Intent intent = new Intent("com.app.pelbevo.exitBrocast");
                sendBroadcast(intent);
                break;
        }
    }
}
