/*
 * First registration step: it collects a phone number, a nickname, a cropped avatar image and an
 * SMS verification code. Tapping the avatar area checks storage permission, opens the gallery and
 * then a square crop; the crop's file path becomes img. Tapping the send-code text asks SMSSDK for
 * a code. The EventHandler registered in onCreate gets the SDK result, moves it to the main thread
 * and starts a 60-step countdown on handler that locks out resending. Tapping next validates every
 * input, then submits the code; only when the SDK accepts it does PwdRegistActivity start, with
 * the avatar path, phone and nickname as extras.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.jalmebex.lib.util.Utils;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * description：用户注册1，电话+头像，如没有注册直接下一步然后输入密码
 */
public class MyRegistActivity extends BaseActivity {

    /**
     * Fields are filled by the generated view binder during ButterKnife.bind; they are null before
     * that call.
     */
    @Bind(R.id.layout_userimg)
    AutoRelativeLayout layoutUserimg;
    @Bind(R.id.edit_tel)
    EditText editTel;
    @Bind(R.id.edit_pwd)
    EditText editName;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.img_user_head)
    ImageView imgUserHead;
    @Bind(R.id.edit_yanzheng)
    EditText editYanzheng;
    @Bind(R.id.tv_send_yanzheng)
    TextView tvSendYanzheng;

    /**
     * 用以保存从相册或者是拍照获取的资源
     */
    private String img = "";
    /**
     * The file the crop screen is asked to write; it becomes img only when the crop comes back.
     */
    private String cropImg;

    // 判断权限
    public static final int REQUEST_PERMISSION = 1001;

    // 常量
    private static final int PHOTO_ZOOM = 1; // 缩放
    private static final int PHOTO_RESOULT = 2;// 结果
    /**
     * Wildcard MIME type so the gallery offers any image format.
     */
    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Equals the platform's cancelled result code (0), so a cancelled gallery pick or crop is
     * ignored in onActivityResult.
     */
    private final static int NONE = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_regist);
        // Views are bound before the SMS callback is registered, so results that touch
        // tvSendYanzheng or the edit fields never find null fields.
        ButterKnife.bind(this);

        //初始化短信验证
        yanZhengMa();
    }

    /**
     * 判断电话 昵称 头像 是否符合条件
     *
     * @return
     */
    private boolean canNext() {
        // Checks run in a fixed order and stop at the first failure, so only one toast shows; with
        // an empty phone and an empty nickname, only the phone message appears.
        String tel = editTel.getText().toString().trim();
        String name = editName.getText().toString().trim();
        String code = editYanzheng.getText().toString().trim();

        if (TextUtils.isEmpty(tel)) {
            showToast("电话号码不能为空！");
            return false;
        }
        if (!Utils.isMobile(tel)) {
            showToast("电话号码格式不正确！");
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            showToast("昵称不能为空！");
            return false;
        }

        // img becomes non-empty once a crop has come back.
        if (TextUtils.isEmpty(img)) {
            showToast("请设置头像!");
            return false;
        }

        // Only presence is checked here; whether the code is right is decided by SMSSDK after
        // submit and reported in the EVENT_SUBMIT_VERIFICATION_CODE branch.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码！");
            return false;
        }

        return true;
    }

    /**
     * 权限申请
     *
     * @param context
     */
    private void checkPermission(Activity context) {
        // Runtime permission requests exist only from Android M on; older versions grant
        // permissions at install, so the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives later in onRequestPermissionsResult under REQUEST_PERMISSION,
                // and the gallery opens only from there.
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSION);
            } else {
                openPic();
            }
        } else {
            openPic();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // An empty result array means the request was interrupted, so it counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPic();
                } else {
                    showToast("打开相册失败！");
                }
                break;
        }

    }

    /**
     * 跳转到相册选择头像
     */
    private void openPic() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_UNSPECIFIED);
        // The PHOTO_ZOOM request code sends the picked image's Uri on to the crop step in
        // onActivityResult.
        startActivityForResult(intent, PHOTO_ZOOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or a missing result intent stops here, before either request code is
        // handled.
        if (resultCode == NONE || data == null)
            return;

        switch (requestCode) {

            case PHOTO_ZOOM:
                // The picked image is cropped to a 200 by 200 pixel square.
                ImageCut(data.getData(), 200, 200);
                break;

            // 2003 is the crop request code used in ImageCut. The cropped file is expected at
            // cropImg.
            case 2003:
                // cropImg is null only if ImageCut never ran in this instance; img keeps its old
                // value in that case.
                if (cropImg != null) {
                    img = cropImg;
                    ImageLoadUtils.LoadImgCircle(MyRegistActivity.this, img, imgUserHead);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds a crop intent with a 1:1 aspect ratio and the given output size in pixels. cropImg is
     * set before the launch so the 2003 result branch knows which file the crop screen was asked
     * to write. If no app can handle the crop action, a toast shows and img stays unchanged.
     */
    public void ImageCut(Uri uri, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1); // 输出是X方向和Y方向的比例
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY); // 输出是X方向和Y方向的像素
        // The current time in milliseconds gives each crop its own file name, so a second crop
        // does not reuse the first file.
        long time = System.currentTimeMillis();
        cropImg = "/" + Environment.getExternalStorageDirectory().getPath() + "/" + time + ".png";
        Uri mUritempFile = Uri.parse("file://" + cropImg);
        intent.putExtra("output", mUritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 保存图片的格式

        try {
            startActivityForResult(intent, 2003);
        } catch (ActivityNotFoundException e) {
            showToast("无法裁剪图片！");
        }
    }

    /**
     * Seconds left in the resend countdown; handler lowers it each tick and resets it to 60 when
     * it runs out.
     */
    private int waitTime = 60;
    /**
     * Gate for the send-code tap: cleared when a request is sent, set again on send failure or
     * when the countdown ends.
     */
    private boolean canSendYanZheng = true;

    public static final int SEND_YAN_ZHENG = 1011;

    /**
     * Created during construction on the main thread, so its ticks run there and may update
     * tvSendYanzheng. Trace: the first tick shows 59, the sixtieth shows 0, and the sixty-first
     * unlocks sending, shows the resend text and restores 60, about 61 seconds in all.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == SEND_YAN_ZHENG) {
                if (waitTime > 0) {
                    waitTime--;
                    // canSendYanZheng stays false from the send tap until the countdown ends.
                    canSendYanZheng = false;
                    tvSendYanzheng.setText(waitTime + "");
                    // Each tick schedules the next one second later; onDestroy removes any tick
                    // still pending.
                    handler.sendEmptyMessageDelayed(SEND_YAN_ZHENG, 1000);
                } else {
                    canSendYanZheng = true;
                    tvSendYanzheng.setText("重新发送！");
                    waitTime =60;
                }
            }
            // Returning false lets the Handler's own handleMessage run too; here it adds nothing.
            return false;
        }
    });

    /**
     * 短信验证的关联代码
     */
    private EventHandler eventHandler;

    /**
     * Registers the SMS result callback; it must run before any SMSSDK request so that results
     * have somewhere to go.
     */
    private void yanZhengMa() {
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Event, result and payload are copied into a Message so they can be handed to a
                // main-thread Handler.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;

                // A Handler on the main looper runs the UI work below on the main thread, whatever
                // thread calls afterEvent.
                new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        int event = msg.arg1;
                        int result = msg.arg2;
                        Object data = msg.obj;

                        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 请求验证码后，开始倒计时

                            // 成功
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                // A successful send starts the countdown with its first tick one
                                // second later; canSendYanZheng is already false from the tap.
                                handler.sendEmptyMessageDelayed(SEND_YAN_ZHENG, 1000);

                            } else {
                                // 失败
                                canSendYanZheng = true;
                                ((Throwable) data).printStackTrace();
                                // On failure the gate was reopened, so the user can tap send again
                                // at once.
                                showToast("发送失败！");
                            }


                        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码后
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                // The extra keys "userimg", "tel" and "name" must match the keys
                                // PwdRegistActivity reads in its onCreate.
                                Intent intent = new Intent(MyRegistActivity.this, PwdRegistActivity.class);
                                intent.putExtra("userimg", img);
                                intent.putExtra("tel", editTel.getText().toString().trim());
                                intent.putExtra("name", editName.getText().toString().trim());
                                startActivity(intent);
                                // Finishing removes this step from the back stack, so Back from
                                // the password step does not return here.
                                finish();
                            } else {
                                ((Throwable) data).printStackTrace();
                                // A rejected code leaves the screen as it is, so the user can
                                // correct the code and tap next again.
                                showToast("验证码错误！");
                            }
                        }
                        return false;
                    }
                }).sendMessage(msg);
            }
        };

        // 注册一个事件回调，用于处理SMSSDK接口请求的结果
        SMSSDK.registerEventHandler(eventHandler);
    }


    @Override
    protected void onDestroy() {
        // Unregisters the SMS callback and drops pending countdown ticks, so neither calls into
        // this activity after it is destroyed.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        /** 解注册短信回调 */
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @OnClick({R.id.btn_next, R.id.layout_userimg, R.id.tv_send_yanzheng})
    public void onViewClicked(View view) {
        // One handler serves all three clickable views; the view id picks the action.
        switch (view.getId()) {
            case R.id.layout_userimg:
                checkPermission(MyRegistActivity.this);
                break;

            case R.id.btn_next:
                //验证验证码
                if (canNext()) {
                    // The country code is fixed at "86"; phone and code are read again from the
                    // fields that canNext just checked.
                    SMSSDK.submitVerificationCode("86", editTel.getText().toString().trim(), editYanzheng.getText().toString().trim());
                }
                break;

            case R.id.tv_send_yanzheng:
                //发送验证码
                //请求验证码，其中country表示国家代码，如“86”；phone表示手机号码
                if (canSendYanZheng) {
                    // Only emptiness is checked before sending. The Utils.isMobile format check
                    // runs in canNext on submit. Clicks do nothing from the send until the
                    // countdown ends.
                    if(!TextUtils.isEmpty(editTel.getText().toString().trim())) {
                        // The gate closes before the request, so a second tap while the first is
                        // pending sends nothing.
                        canSendYanZheng = false;
                        SMSSDK.getVerificationCode("86", editTel.getText().toString().trim());
                    } else
                        showToast("请输入正确格式的电话号码");
                }

                break;
        }
    }
}
