/*
 * An abstract screen where the user enters a nickname and may pick an avatar; the subclass
 * supplies its API setup through initApi and receives the result through onRegistViewClicked.
 * Tapping the logo checks storage permission and opens the gallery with request PHOTO_ZOOM.
 * onActivityResult then passes the chosen uri to ImageCut, which starts a square crop that writes
 * to the path kept in cropImg. When the crop returns, that path becomes img and is shown as a
 * circle. The register button is enabled only while the trimmed name is non-empty. A click wraps
 * img, if set, as a multipart part.
 */
package com.jalmebex.lib.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalmebex.lib.R;
import com.jalmebex.lib.base.BaseActivity;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.jalmebex.lib.util.PermissionUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 根据不同项目的需求，对页面进行定制没做请求
 */

public abstract class UserInfoActivity extends BaseActivity {
    EditText etName;
    private String nameTv;
    ImageView close_iv2;
    ImageView logoIv;
    Button btnRegist;
    /**
     * Compared with resultCode; 0 equals Activity.RESULT_CANCELED, so a cancelled pick or crop is
     * ignored.
     */
    private static final int NONE = 0;
    /**
     * Request code for the gallery pick; its result is sent on to the crop step rather than used
     * directly.
     */
    private static final int PHOTO_ZOOM = 1;
    private static final int PHOTO_RESOULT = 2;
    /**
     * One MIME pattern serves the gallery pick, the crop intent and the upload body.
     */
    private static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * 初始化相关API
     */
    protected abstract void initApi();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the content frame that super.onCreate set up, so it must follow that call; the
        // toolbar is hidden because this screen has no title bar.
        addContentView(R.layout.activity_userinfo);
        toolBar.setVisibility(View.GONE);
        // initApi runs before initView, so a subclass cannot rely on the views being found yet.
        initApi();
        initView();
    }

    /**
     * Also refreshes nameTv. A name of "  " trims to empty and leaves the button disabled.
     */
    private void initBtnRegist() {
        nameTv = etName.getText().toString().trim();
        if (!TextUtils.isEmpty(nameTv)) {
            btnRegist.setEnabled(true);
        } else {
            btnRegist.setEnabled(false);
        }
    }
    /**
     * Stays empty until a crop succeeds; an empty img means no avatar part is sent.
     */
    private String img="";
    /**
     * The file the crop screen is asked to write; it becomes img only when the crop comes back.
     */
    private String cropImg;
    /*
     * 裁剪后接收最终的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both results need an Intent here: the pick reads data.getData(), and a crop result with
        // null data is dropped even if the file was written.
        if (resultCode == NONE || data == null)
            return;
        if (requestCode == PHOTO_ZOOM) {
            // The picked image is cropped to a 200 by 200 output.
            ImageCut(data.getData(), 200, 200);
        }
        // 2003 is the request code ImageCut uses, and cropImg holds the path the crop was told to
        // write to.
        if (requestCode == 2003&&cropImg!=null) {
            img=cropImg;
            ImageLoadUtils.LoadImgCircle(this,img,logoIv);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片
     *
     * @param uri     图片的uri
     * @param outputX 裁剪框的宽度
     * @param outputY 裁剪框的高度
     */

    public void ImageCut(Uri uri, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("noFaceDetection", true);// 去除人脸检测
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // The millisecond timestamp names the file, so each crop request writes a new file, for
        // example "1700000000000.png".
        long time = System.currentTimeMillis();
        cropImg ="/"+Environment.getExternalStorageDirectory().getPath() + "/" + time + ".png";
        // This uri is passed as EXTRA_OUTPUT, so the crop app writes the image to cropImg.
        Uri mUritempFile = Uri.parse("file://" + cropImg);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            // If no app handles the crop action, only a toast is shown. cropImg is already set,
            // but img changes only when a 2003 result arrives.
            startActivityForResult(intent, 2003);
        } catch (ActivityNotFoundException e) {
            showToast("无法裁剪图片！");
        }
    }

    /**
     * Reads the field again so the click uses the current trimmed name, not an older value.
     */
    private boolean canRegister() {
        nameTv = etName.getText().toString().trim();
        if (nameTv.length() == 0) {
            showToast("昵称不能为空!");
            return false;
        }
        return true;
    }
    private void initView() {
        etName = findViewById(R.id.etName);
        close_iv2 = findViewById(R.id.close_iv2);
        btnRegist = findViewById(R.id.btn_regist);
        logoIv = findViewById(R.id.iv_logo);
        logoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the gallery is not opened, so no avatar can be
                // chosen.
                if(!PermissionUtils.grantStorageGroup(UserInfoActivity.this)){
                    Toast.makeText(UserInfoActivity.this,"请检查sd卡读取权限",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(intent, PHOTO_ZOOM);
                }
            }
        });
        btnRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRegister()) {
                    // Stays null when no avatar was chosen; the subclass receives null in that
                    // case.
                    MultipartBody.Part sFile=null;

                    //txfile 表单名字  img  本地文件路径
                    if(!TextUtils.isEmpty(img)){
                        File file = new File(img);
                        RequestBody requestBody = RequestBody.create(
                                MediaType.parse(IMAGE_UNSPECIFIED),
                                file);
                        // The form field is "txfile" and the part's filename is the full local
                        // path held in img.
                        sFile =
                                MultipartBody.Part.createFormData("txfile", img, requestBody);
                    }
                    onRegistViewClicked(nameTv, sFile);
                }
            }
        });
        close_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher below, which disables the button and hides
                // this clear icon.
                etName.setText("");
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit, so the button state always follows the current text.
                initBtnRegist();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while there is text to clear.
                if (s.length() > 0) {
                    close_iv2.setVisibility(View.VISIBLE);
                } else {
                    close_iv2.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击注册按钮后回调，传入昵称和头像文件（未选择头像时为null）
     */
    protected abstract void onRegistViewClicked(String name, MultipartBody.Part sFile);
}
