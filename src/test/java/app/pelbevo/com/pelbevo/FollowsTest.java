/*
 * Exercises the screens listing whom the logged-in user follows and who follows them. Follow links
 * are made through the setfollow controller call, with followid as the followed user and userid as
 * the follower, before the screen starts. Unfollowing from the list goes through a confirmation
 * dialog taken from Robolectric's latest AlertDialog, and row taps are checked through homeOf.
 */
package app.pelbevo.com.pelbevo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.pelbevo.com.pelbevo.mine.activity.GuanZhuActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyFansActivity;
import app.pelbevo.com.pelbevo.mine.bean.IntentUserBean;
import app.pelbevo.com.pelbevo.other_home.OtherUserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** My follows and my fans. */
public class FollowsTest extends AppTestSupport {

    /**
     * Fails the test unless the intent opens the other user's home, then returns the user id
     * carried in its goUserHome extra.
     */
    private static String homeOf(Intent intent) {
        assertEquals(OtherUserActivity.class.getName(), intent.getComponent().getClassName());
        return ((IntentUserBean) intent.getSerializableExtra("goUserHome")).getId();
    }

    @Test
    public void unfollowAfterAConfirmRemovesThatRow() throws IOException {
        String me = loggedIn("我").getData().getId();
        String first = user(newTel(), "甲");
        String second = user(newTel(), "乙");
        String third = user(newTel(), "丙");
        // The list shows the three users in the order they were followed, which the row assertions
        // below rely on.
        for (String id : new String[]{first, second, third}) {
            call("commentController.do?setfollow", "followid", id, "userid", me);
        }
        GuanZhuActivity follows = start(GuanZhuActivity.class);
        View list = follows.findViewById(R.id.recy_mine_guanzhu);
        waitUntil("the follows", () -> rows(list) == 3);
        // A tap on the row itself, not its button, opens that user's home.
        click(row(list, 0));
        assertEquals(first, homeOf(nextStarted()));

        assertWholeLabel(row(list, 1).findViewById(R.id.btn_follow));
        // The follow button only asks for confirmation; nothing changes until the dialog's
        // positive button is clicked.
        click(row(list, 1).findViewById(R.id.btn_follow));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("已取消关注！");
        // Only the middle row goes, and its neighbours keep their order.
        assertEquals(2, rows(list));
        assertEquals("甲", text(row(list, 0), R.id.tv_follow_name));
        assertEquals("丙", text(row(list, 1), R.id.tv_follow_name));
        // The server's follow list must no longer hold the second user, so the removal is checked
        // beyond the screen.
        assertEquals(0, call("commentController.do?findAllFollows", "userid", me).getJSONArray("data").stream()
                .filter(user -> second.equals(((com.alibaba.fastjson.JSONObject) user).getString("id"))).count());
    }

    @Test
    public void cancelledConfirmKeepsTheFollowAndNoFollowsShowsTheEmptyImage() throws IOException {
        String me = loggedIn("我").getData().getId();
        call("commentController.do?setfollow", "followid", user(newTel(), "甲"), "userid", me);
        GuanZhuActivity follows = start(GuanZhuActivity.class);
        View list = follows.findViewById(R.id.recy_mine_guanzhu);
        waitUntil("the follows", () -> rows(list) == 1);
        click(row(list, 0).findViewById(R.id.btn_follow));
        // Cancelling leaves the row, which is checked here without waiting.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, rows(list));

        click(row(list, 0).findViewById(R.id.btn_follow));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Removing the last follow shows the empty image and leaves no rows.
        waitUntil("the empty image", () -> follows.findViewById(R.id.img_empty_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    @Test
    public void fansListTheirRowsWithoutAButtonAndOpenTheirHome() throws IOException {
        String me = loggedIn("我").getData().getId();
        String fan = user(newTel(), "粉丝");
        // Two users follow me, and a third link makes someone follow the first fan, which must not
        // appear, so two rows are expected.
        call("commentController.do?setfollow", "followid", me, "userid", fan);
        call("commentController.do?setfollow", "followid", me, "userid", user(newTel(), "粉丝二"));
        call("commentController.do?setfollow", "followid", fan, "userid", user(newTel(), "别人的粉丝"));
        MyFansActivity fans = start(MyFansActivity.class);
        View list = fans.findViewById(R.id.recy_mine_guanzhu);
        waitUntil("the fans", () -> rows(list) == 2);
        assertEquals("粉丝", text(row(list, 0), R.id.tv_follow_name));
        // Fan rows hide the follow button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_follow).getVisibility());
        click(row(list, 0));
        assertEquals(fan, homeOf(nextStarted()));

        // Calling setfollow again with the same pair removes that follow, so after the pull only
        // 粉丝二 remains.
        call("commentController.do?setfollow", "followid", me, "userid", fan);
        pullToRefresh(fans.findViewById(R.id.smart_mine_guanzhu));
        waitUntil("the refreshed fans", () -> rows(list) == 1);
        assertEquals("粉丝二", text(row(list, 0), R.id.tv_follow_name));
    }
}
