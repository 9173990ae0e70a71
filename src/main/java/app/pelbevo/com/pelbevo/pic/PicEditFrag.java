/*
 * Lets the user pick a gallery image or take a camera photo, shows it, then opens an image editor
 * on it and shows the edited result. The shared state is saveImgPath. A gallery pick is copied to
 * a JPEG under myPicSave on external storage by a background thread, a camera shot is written
 * straight to a PNG path there, and the editor starts from whichever path was stored last.
 * Permission and activity results return through onRequestPermissionsResult and onActivityResult,
 * which route by request code to the next step. The editor's output is decoded off the main thread
 * at about a quarter of the screen size before display.
 */
package app.pelbevo.com.pelbevo.pic;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.pelbevo.com.pelbevo.R;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalmebex.lib.base.BaseFragment;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PicEditFrag extends BaseFragment {


    /**
     * Request code for the gallery picker, handled in the first switch of onActivityResult.
     */
    private static final int PHOTO_ZOOM = 1;
    @Bind(R.id.img_pic_edit_show)
    ImageView imgPicEditShow;
    @Bind(R.id.img_pic_edit)
    ImageView imgPicEdit;
    @Bind(R.id.img_pic_camera)
    ImageView imgPicCamera;
    @Bind(R.id.img_edit_photo)
    ImageView imgEditPhoto;

    /**
     * Screen size in pixels, set in initComponents and read by LoadImageTask to size its sampled
     * bitmap.
     */
    private int imageWidth, imageHeight;

    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 1001;
    private static final int OPEN_CAMERA_CODE = 1002;
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * The Uri returned by the picker is shown directly and also copied to a local file.
     */
    private Uri imgUri; // 从相册选择的图片地址

    private String img = "";

    private static final int CAMERA_CUT_BACK = 1004;//裁剪调拍照后的函数 暂时没处理



    @Override
    public void initComponents(View view) {
        // 获取屏幕宽高 用于加载编辑后图片时缩放采样
        DisplayMetrics dm = getResources().getDisplayMetrics();
        imageWidth = dm.widthPixels;
        imageHeight = dm.heightPixels;

    }

    @Override
    public void initData() {

    }

    @Override
    public int getMainContentViewId() {
        return R.layout.frag_picedit;
    }


    /**
     * The binder also wires this method, and the view id tells which of the three buttons was
     * tapped.
     */
    @OnClick({R.id.img_pic_edit, R.id.img_pic_camera, R.id.img_edit_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_pic_edit:
                //编辑图片
                editImageClick();
                break;
            case R.id.img_pic_camera:
                //拍照
                openCamera();
                break;
            case R.id.img_edit_photo:
                //打开相册图片
                localPhoto();
                break;
        }
    }

    /**
     * Input path for the editor. saveImg sets it after a gallery copy, a finished camera shot sets
     * it, and handleEditorImage sets it from the editor's result. It stays empty until one of
     * these happens.
     */
    private String saveImgPath = "";  //最后保存的图片地址

    /**
     * 打开相册
     */


    private void localPhoto() {
        // 注意此处 可以不需要判断是否相机 相册权限都拥有 在打开相机 打开相册则各自判断 sd卡 读写权限

        int hasWriteSDPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without read access the picker opens only after the grant arrives in
        // onRequestPermissionsResult.
        if (hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);

        } else {
            openPic();
        }

    }

    private void openPic() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        startActivityForResult(intent, PHOTO_ZOOM);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                // An empty grantResults array counts as a refusal and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPic();
                } else {
                    Toast.makeText(mActivity, "请求权限失败!", Toast.LENGTH_SHORT).show();
                }
                break;
            case OPEN_CAMERA_CODE:
                // A refused camera request ends without any message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePic();
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery case does not check resultCode and acts only when data and its Uri are
        // non-null.
        switch (requestCode) {

            case PHOTO_ZOOM:
                if (data != null && data.getData() != null) {

                    imgUri = data.getData();
                    //图片回调函数   最后将从相册选择好的图片放在  imgUri 此图片地址中
                    Glide.with(mContext).load(imgUri).into(imgPicEditShow);


                    // try-with-resources closes the stream even when decoding throws.
                    try (InputStream imageStream = getContext().getContentResolver().openInputStream(data.getData())) {
                        // The picked content Uri is copied to a local file so the editor receives
                        // a file path. A picture that can't be decoded is not saved.
                        Bitmap image = BitmapFactory.decodeStream(imageStream);
                        //保存在本地的图片
                        if (image != null) {
                            // The save runs on its own thread, so saveImgPath changes only after
                            // the file is written, and an edit tap before then starts the editor
                            // with the previous path.
                            saveImg(image);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }

        switch (requestCode) {

            case TAKE_PIC_AFTER:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote straight to the file chosen in takePic, so that path is
                    // used without copying.
                    saveImgPath = imgCreateCameraSaveInit;

                    // Glide loads the same file through a FileProvider content Uri, whose
                    // authority must match the provider this app declares.
                    Uri mUri = FileProvider.getUriForFile(mContext, "app.pelbevo.com.pelbevo.fileprovider", new File(imgCreateCameraSaveInit));

                    try {
                        Glide.with(mContext).load(mUri).into(imgPicEditShow);
                    } catch (Exception e) {
                        Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case ACTION_REQUEST_EDITIMAGE:
                // A cancelled editor returns no data.
                if (resultCode == Activity.RESULT_OK) {
                    handleEditorImage(data);
                }
                break;

        }

    }

    /**
     * 保存图片到sd卡
     *
     * @param bitmap 要保存的图片
     */
    private void saveImg(final Bitmap bitmap) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // mkdir creates only this single directory level.
                File appDir = new File(Environment.getExternalStorageDirectory().getPath(), "myPicSave");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }

                // The millisecond timestamp names the JPEG file, e.g. 1500000000000.jpg, so each
                // save gets a new name.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(appDir, fileName);
                FileOutputStream outputStream;
                try {
                    outputStream = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting, and the whole bitmap is encoded
                    // before the stream is flushed and closed.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // The path is built from the same parts as file, so it names the file just
                    // written. It is set only after a successful write, so a failed save keeps the
                    // previous path.
                    saveImgPath = Environment.getExternalStorageDirectory().getPath() + "/myPicSave/" + fileName;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * 打开相机
     */
    private void openCamera() {


        // All three permissions must be held. If any one is missing, all three are requested under
        // OPEN_CAMERA_CODE.
        boolean openCamera = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean openSDCard = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean openWriteSDCard = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;


        if (openCamera && openSDCard && openWriteSDCard) {
            takePic();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, OPEN_CAMERA_CODE);
        }
    }

    private static final int TAKE_PIC_AFTER = 1003;  //拍照后的函数
    private String imgCreateCameraSaveInit;

    private void takePic() {
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //自定义生成路径
        new File(Environment.getExternalStorageDirectory().getPath(), "myPicSave").mkdir();
        // The timestamp name, e.g. .../myPicSave/1500000000000.png, is kept in this field so
        // onActivityResult can find the file after the camera returns.
        imgCreateCameraSaveInit = Environment.getExternalStorageDirectory().getPath() + "/myPicSave/" + System.currentTimeMillis() + ".png";

        //保存图片的uri
        Uri mUri = FileProvider.getUriForFile(mContext, "app.pelbevo.com.pelbevo.fileprovider", new File(imgCreateCameraSaveInit));

        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(mIntent, TAKE_PIC_AFTER);


    }


    //-------------------------------------------------------------------------------
    //-------------------------图片编辑器---------------------------------------
    //-------------------------------------------------------------------------------

    public static final int ACTION_REQUEST_EDITIMAGE = 2329;
    private static final int NONE = 0;

    /**
     * Output path for the editor, rebuilt on each edit tap.
     */
    private String editImgSavePath = ""; //编辑后保存的图片地址

    public void handleEditorImage(Intent data) {
        // The editor reports its output path under "extra_output" and whether anything changed
        // under "image_is_edit". When nothing changed, the unchanged input path under "file_path"
        // is used instead.
        String newFilePath = data.getStringExtra("extra_output");
        boolean isImageEdit = data.getBooleanExtra("image_is_edit", false);
        if (isImageEdit) {
            Toast.makeText(mContext, getString(R.string.save_path, newFilePath), Toast.LENGTH_LONG).show();
        } else {
            newFilePath = data.getStringExtra("file_path");
        }
        Log.d("image is edit", isImageEdit + "");

        //newFilePath 就是要取得图片地址信息
        LoadImageTask loadTask = new LoadImageTask();
        // Decoding runs on a background thread, and onPostExecute shows the result.
        loadTask.execute(newFilePath);

        //图片地址: the edited file, or the original when nothing was edited
        saveImgPath = newFilePath;

    }

    /**
     * 编辑图片
     */
    private void editImageClick() {

        // Each edit writes to a new timestamped PNG, so earlier results stay on disk. A second
        // edit starts from the last result, which handleEditorImage stored in saveImgPath.
        editImgSavePath = Environment.getExternalStorageDirectory().getPath() + "/myPicSave/" + System.currentTimeMillis() + ".png";

        EditImageActivity.start(mActivity, saveImgPath, editImgSavePath, ACTION_REQUEST_EDITIMAGE);  //保存图片的地址传给图片编辑器 编辑后保存到这个地址中


    }

    private final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            // Samples the file toward a quarter of the screen in each direction, so a 1080x1920
            // screen gives a 270x480 target.
            return BitmapUtils.getSampledBitmap(params[0], imageWidth / 4, imageHeight / 4);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the view can be updated here, and a null
            // result clears the view.
            imgPicEditShow.setImageBitmap(result); //这里显示编辑后的图片
        }
    }


}
