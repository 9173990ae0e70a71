/*
 * Checks the my-space tab, which lists the logged-in user's own posts, and the screen for writing
 * a new post. Posts are published for the user and for someone else before the tab opens; the
 * tests then drive likes, comments, the picture viewer, deletion behind a confirm dialog, and the
 * failure toast after the server stops. The new-post test walks the permission request, picture
 * pick and crop, the picture sheet and the upload, then reads the post back from the server and
 * downloads its picture to compare bytes.
 */
package app.pelbevo.com.pelbevo;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.pelbevo.com.pelbevo.comments.CommentsActivity;
import app.pelbevo.com.pelbevo.comments.bean.CommentsIntentBean;
import app.pelbevo.com.pelbevo.main.MainActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyLoginActivity;
import app.pelbevo.com.pelbevo.myspace.MySpaceFrag;
import app.pelbevo.com.pelbevo.myspace.activity.AddInforActivity;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My space tab and a new post. */
public class MySpaceTest extends AppTestSupport {

    /**
     * layout_bianji is the tab that shows MySpaceFrag; a new main screen is started on every call.
     */
    private View mySpace() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.layout_bianji));
        return fragment(main, MySpaceFrag.class).getView();
    }

    @Test
    public void ownPostsOfTypeZeroAreLikedCommentedShownBigAndDeletedAfterAConfirm() throws IOException {
        String me = loggedIn("我").getData().getId();
        // Of these four posts only first and second are expected: other type has type 1 and not
        // mine belongs to another user, so two rows show, second on top as the newer.
        demo.publish(me, "first", "0", PICTURE);
        demo.publish(me, "other type", "1", PICTURE);
        publish(me, "second", 2);
        demo.publish(user(newTel(), "别人"), "not mine", "0", PICTURE);
        View page = mySpace();
        View list = page.findViewById(R.id.recy_space);
        waitUntil("my posts", () -> rows(list) == 2);
        assertEquals("second", text(row(list, 0), R.id.tv_one_item));

        click(row(list, 0).findViewById(R.id.img_one_dianzan));
        waitForToast("点赞成功！共1个赞");
        click(row(list, 0).findViewById(R.id.img_item_pinlun));
        Intent comments = nextStarted();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        // The comments intent names the post's author, here the logged-in user.
        assertEquals("我", ((CommentsIntentBean) comments.getSerializableExtra("commentsIntentBean")).getUserName());
        click(row(list, 0).findViewById(R.id.img_one_item));
        Intent viewer = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Collections.singletonList(firstPicture(me)), viewer.getStringArrayListExtra(ImagePagerActivity.EXTRA_LIST));

        // Delete asks first; the positive button confirms, and the list reloads to the one
        // remaining post.
        click(row(list, 0).findViewById(R.id.img_item_shanchu));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("删除成功！");
        waitUntil("the reloaded posts", () -> rows(list) == 1);
        assertEquals("first", text(row(list, 0), R.id.tv_one_item));

        // With the server stopped, a like fails with the network toast and the row stays.
        server.stop();
        click(row(list, 0).findViewById(R.id.img_one_dianzan));
        waitForToast("网络连接失败，请检查网络");
        assertEquals(1, rows(list));
    }

    @Test
    public void recycledRowsShowNoPictureForPostsWithout() throws IOException {
        String me = loggedIn("我").getData().getId();
        for (int i = 0; i < 9; i++) {
            // Posts 0 to 2 get 0 and posts 3 to 8 get 1 as the third argument, matching the 6
            // passed to the check below.
            publish(me, "post " + i, i < 3 ? 0 : 1);
        }
        View list = mySpace().findViewById(R.id.recy_space);
        waitUntil("my posts", () -> rows(list) == 9);
        assertRowsAfterPicturesShowNone(list, R.id.img_one_item, 6);
    }

    @Test
    public void postButtonOpensANewPostOrLoginAndLoggedOutShowsThePlaceholder() throws IOException {
        View page = mySpace();
        // Logged out, the page shows the empty image and its post button leads to login; after
        // login the same button opens the new-post screen.
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_empty).getVisibility());
        assertWholeLabel(page.findViewById(R.id.btn_set));
        click(page.findViewById(R.id.btn_set));
        assertEquals(MyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        loggedIn("我");
        click(page.findViewById(R.id.btn_set));
        assertEquals(AddInforActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Clicks the button with the given text in the most recent dialog and checks that the click
     * also closes it.
     */
    private static void sheetButton(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(withText(sheet.getWindow().getDecorView(), text));
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void newPostNeedsAPictureOffersASheetAndUploadsPictureAndText() throws IOException {
        String me = loggedIn("我").getData().getId();
        AddInforActivity add = start(AddInforActivity.class);
        // Posting without a picture is refused with a toast.
        click(add.findViewById(R.id.btn_fabu));
        assertToast("请添加图片！");

        // The first tap asks for storage permission; the grant is given to the app and fed back
        // with the same request code, which lets the pick go ahead.
        click(add.findViewById(R.id.img_add_infor));
        ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A pick whose crop is cancelled must leave no picture, so posting is still refused; the
        // toast shadow is reset so the earlier identical toast cannot satisfy the check.
        pickThenCancelCrop(add);
        ShadowToast.reset();
        click(add.findViewById(R.id.btn_fabu));
        assertToast("请添加图片！");
        click(add.findViewById(R.id.img_add_infor));
        pickAndCrop(add);

        // With a picture set, a tap opens a sheet instead of picking: cancel, view the big
        // picture, or choose again.
        click(add.findViewById(R.id.img_add_infor));
        sheetButton("取消");
        assertToast("取消");
        click(add.findViewById(R.id.img_add_infor));
        sheetButton("查看大图");
        Intent viewer = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        click(add.findViewById(R.id.img_add_infor));
        sheetButton("重新选择");
        pickAndCrop(add);

        // The server is expected to store hello without the surrounding spaces.
        type(add.findViewById(R.id.edit_con), " hello ");
        click(add.findViewById(R.id.btn_fabu));
        waitForToast("发布成功！");
        // A successful post finishes the screen.
        assertTrue(add.isFinishing());
        JSONArray posts = call("commentController.do?findArticleUserIds", "userid", me).getJSONArray("data");
        assertEquals(1, posts.size());
        assertEquals("hello", posts.getJSONObject(0).getString("context"));
        // Removing the semicolons from imgurls leaves the URL of the one picture posted.
        String url = posts.getJSONObject(0).getString("imgurls").replace(";", "");
        // The uploaded picture is fetched and must match the file at PICTURE byte for byte;
        // try-with-resources closes the response.
        try (Response picture = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(PICTURE)), picture.body().bytes());
        }
    }
}
