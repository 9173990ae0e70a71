/*
 * Lets the user stored by UserSp publish a post made of one picture and optional text. Tapping the
 * empty picture first checks storage read permission and then opens the gallery. The chosen image
 * goes to a crop screen, and only a completed crop stores its output path in img and shows it.
 * Once a picture exists, tapping it again offers a full-screen view or a new choice. The publish
 * button uploads img and the text through HttpProjectApi, whose reply comes back to onNext or
 * onError because the activity registers itself as its listener.
 */
package app.pelbevo.com.pelbevo.myspace.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.Constants.HttpProjectApi;
import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;
import app.pelbevo.com.pelbevo.myspace.bean.AddRiJiBean;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddInforActivity extends BaseActivity implements HttpOnNextListener {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.btn_fabu)
    Button btnFabu;
    @Bind(R.id.edit_con)
    EditText editCon;
    @Bind(R.id.img_add_infor)
    ImageView imgAddInfor;

    /**
     * Request codes: OPEN_PHOTO tags the permission request, PIC_BACK the gallery pick and
     * PIC_CUT_BAC the crop, so the result callbacks can tell the three apart.
     */
    private static final int OPEN_PHOTO = 1001;
    private static final int PIC_BACK = 2002;
    private static final int PIC_CUT_BAC = 3003;
    private HttpProjectApi httpProjectApi;
    /**
     * Rebuilt on every send, so it holds at most one part.
     */
    private List<MultipartBody.Part> photos = new ArrayList<>();
    /**
     * Path of the cropped picture; null or empty means no picture is chosen, which sendRj and
     * addImg both test.
     */
    private String img;
    /**
     * The file the crop screen is asked to write; it becomes img only when the crop comes back.
     */
    private String cropImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_infor);
        ButterKnife.bind(this);
        // The activity is passed as the listener, so every request made through httpProjectApi
        // reports back to onNext or onError.
        httpProjectApi = new HttpProjectApi(this, this);
    }

    @OnClick({R.id.tv_back, R.id.btn_fabu, R.id.img_add_infor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_fabu:

                sendRj();
                break;
            case R.id.img_add_infor:
                addImg();
                break;
        }
    }

    //发布日记
    private void sendRj() {
        // Without a picture nothing is uploaded and a toast is shown instead.
        if (!TextUtils.isEmpty(img)) {
            photos.clear();
            File file = new File(img);
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The form field is named txfiles and the part's file name is the full local path held
            // in img.
            MultipartBody.Part photo = MultipartBody.Part.createFormData("txfiles", img, photoRequestBody);
            photos.add(photo);
            UserBean bean = UserSp.getUser(this);

            String con;
            // Blank or whitespace-only text is sent as an empty string; otherwise the trimmed text
            // is sent.
            if (TextUtils.isEmpty(editCon.getText().toString().trim())) {
                con = "";
            } else {
                con = editCon.getText().toString().trim();
            }
            // With no stored user, no request is made and no message is shown.
            if (bean != null) {
                httpProjectApi.addRiJi(photos, con, "0", bean.getData().getId());
            }

        } else {
            showToast("请添加图片！");
        }
    }

    //添加照片
    private void addImg() {
        // With no picture yet, the gallery opens at once if read permission is already granted;
        // otherwise the permission request goes out and onRequestPermissionsResult opens the
        // gallery after a grant.
        if (TextUtils.isEmpty(img)) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        OPEN_PHOTO);
            } else {
                openXiangCe();
            }
        } else {
            // With a picture present, a bottom sheet offers cancel, a full-screen view, or
            // choosing again.
            PromptDialog promptDialog = new PromptDialog(this);
            promptDialog.getAlertDefaultBuilder().sheetCellPad(0).round(0);

            PromptButton cancle = new PromptButton("取消", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton button) {
                    showToast("取消");
                }
            });
            cancle.setTextColor(getResources().getColor(R.color.colorBlack));

            PromptButton seeBig = new PromptButton("查看大图", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton promptButton) {
                    goBigImg();
                }
            });
            seeBig.setTextColor(getResources().getColor(R.color.colorBlack));

            PromptButton delImg = new PromptButton("重新选择", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton promptButton) {
                    // Clearing img first makes the recursive addImg call take the no-picture
                    // branch and restart the permission and gallery flow.
                    img = "";
                    addImg();
                }
            });
            delImg.setTextColor(getResources().getColor(R.color.colorBlack));
            promptDialog.showAlertSheet("", true, cancle, seeBig, delImg);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case OPEN_PHOTO: {
                // A denial, or an empty result from an interrupted request, leaves the gallery
                // closed without a message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openXiangCe();
                }
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PIC_BACK) {//相册选取
            // A cancelled pick arrives without data and ends here.
            if (data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            // 1080 by 1920 matches the 9:16 ratio set in imgCutStart, since 1080/9 and 1920/16
            // both equal 120.
            imgCutStart(uri, 1080, 1920);
        }

        if (requestCode == PIC_CUT_BAC) {//裁剪完成
            // cropImg was set in imgCutStart before the crop screen opened, so here it names the
            // file the crop was asked to write. A cancelled crop leaves img as it was.
            if (resultCode == RESULT_OK && cropImg != null) {
                img = cropImg;
                ImageLoadUtils.LoadImgNormal(AddInforActivity.this, img, imgAddInfor);
            }
        }
    }

    //打开相册
    private void openXiangCe() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PIC_BACK);
    }

    //场景 图片裁剪
    public void imgCutStart(Uri uri, int outputX, int outputY) {
        // Asks an app that handles this crop action to crop the picked image and write the result
        // to the file named by cropImg; the result returns under PIC_CUT_BAC.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        intent.putExtra("noFaceDetection", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 9);
        intent.putExtra("aspectY", 16);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        long time = System.currentTimeMillis();
        // The output path is fixed now, before the crop result arrives. A time of 12345 gives a
        // file named 12345.png in the external storage directory. sendRj and addImg treat a
        // picture as chosen only once the crop has come back.
        cropImg = "/"
                + Environment.getExternalStorageDirectory().getPath()
                + "/" + time + ".png";
        Uri mUritempFile = Uri.parse("file://" + cropImg);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // If no app handles the crop action, a toast is shown and img keeps its earlier value.
        try {
            startActivityForResult(intent, PIC_CUT_BAC);
        } catch (ActivityNotFoundException e) {
            showToast("无法裁剪图片！");
        }
    }

    //查看大图
    private void goBigImg() {
        // The viewer gets a one-entry list holding only the current picture path.
        ArrayList<String> imgDatas = new ArrayList<>();
        imgDatas.add(img);
        PictureConfig config = new PictureConfig.Builder()
                .setListData(imgDatas)//图片数据List<String>
                .setPosition(0)//图片下标（从第position张图片开始浏览）
                .setIsShowNumber(false)//是否显示数字indicator
                .needDownload(false)//是否支持图片下载
                .build();
        ImagePagerActivity.startActivity(AddInforActivity.this, config);
    }

    @Override
    public void onNext(String resulte, String method) {
        // The method argument is not checked, so every reply is parsed as an AddRiJiBean; its
        // message is shown whatever the status, and only status 200 counts as success.
        AddRiJiBean addRiJiBean = JSONObject.parseObject(resulte, new TypeReference<AddRiJiBean>() {
        });
        if (addRiJiBean != null) {
            showToast(addRiJiBean.getMessage());
            if (addRiJiBean.getStatus() == 200) {
                // The keyboard is hidden through the text box's window token before finishing, so
                // it does not stay open over the screen returned to.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editCon.getWindowToken(), 0);
                finish();
            }
        }

    }

    @Override
    public void onError(ApiException e, String method) {
        // Any failure shows the same network-error toast and keeps the screen and its inputs, so
        // the user can press publish again.
        showToast("网络异常！");
    }
}
