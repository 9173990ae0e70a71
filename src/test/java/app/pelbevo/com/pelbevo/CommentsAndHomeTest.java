/*
 * Drives the comments screen and another user's home the way a user reaches them: each test starts
 * the main screen, waits for the feed's first row, taps a view in it, and then starts whatever
 * screen the captured intent names. Users, posts, comments and follows are created on the test
 * server beforehand, through the support class and direct controller calls, so the screens load
 * that data themselves. Logging in before or between taps switches the tapped views between the
 * login path and the normal one, and stopping the server turns later requests into failures.
 */
package app.pelbevo.com.pelbevo;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.comments.CommentsActivity;
import app.pelbevo.com.pelbevo.comments.bean.CommentsIntentBean;
import app.pelbevo.com.pelbevo.infor.fragments.FindFrags;
import app.pelbevo.com.pelbevo.main.MainActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyLoginActivity;
import app.pelbevo.com.pelbevo.mine.bean.IntentUserBean;
import app.pelbevo.com.pelbevo.other_home.OtherUserActivity;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Comments and another user's home, opened from the feed as a person would. */
public class CommentsAndHomeTest extends AppTestSupport {

    /** The intent that a tap on the view with the given id of the feed's first post starts. */
    private Intent fromFeed(int id) {
        // Each call starts a new main screen and looks the list up inside its FindFrags fragment,
        // so posts published before the call are part of what it loads.
        View list = fragment(start(MainActivity.class), FindFrags.class).getView().findViewById(R.id.recy_find);
        // Rows arrive from the server asynchronously; tapping before the first row exists would
        // find no view to click.
        waitUntil("the feed", () -> rows(list) > 0);
        click(row(list, 0).findViewById(id));
        // The tap is expected to start an activity; the intent is returned so a test can read its
        // extras or start that screen itself.
        return nextStarted();
    }

    @Test
    public void commentsArePagedAndSent() throws IOException {
        // The logged-in user's id becomes the commenter for the comments sent below, so every
        // comment row shows the name 我.
        String me = loggedIn("我").getData().getId();
        demo.publish(user(newTel(), "作者"), "the post", "0", PICTURE);
        Intent intent = fromFeed(R.id.img_item_pinlun);
        // The post id comes from the intent the feed built, which ties the comments sent below to
        // the same post the screen will open.
        String post = ((CommentsIntentBean) intent.getSerializableExtra("commentsIntentBean")).getPassId();
        // Twelve comments span two pages of ten: the first load shows comment 12 down to comment
        // 3, newest first, and the second page adds 2 and 1, for twelve rows.
        for (int i = 1; i <= 12; i++) {
            call("commentController.do?sendComment", "userid", me, "articleid", post, "content", "comment " + i);
        }
        // All comments are sent before the screen starts, so its first load already sees all
        // twelve.
        CommentsActivity comments = start(CommentsActivity.class, intent);
        // The header shows the post's author and text, not the logged-in commenter.
        assertEquals("作者", ((TextView) comments.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("the post", ((TextView) comments.findViewById(R.id.tv_comments)).getText().toString());
        View list = comments.findViewById(R.id.recy_comments);
        waitUntil("the comments", () -> rows(list) == 10);
        assertEquals("comment 12", text(row(list, 0), R.id.tv_item_context));
        assertEquals("我", text(row(list, 0), R.id.tv_item_user_name));

        // A scroll of 100000 pixels is far beyond ten rows, so it reaches the end of the laid-out
        // list and asks for the next page.
        laidOut(list).scrollBy(0, 100000);
        waitUntil("the second page", () -> rows(list) == 12);
        // Newest first, so the oldest comment ends at the last index, 11.
        assertEquals("comment 1", text(row(list, 11), R.id.tv_item_context));

        // An empty input is refused at once with a toast, so it is asserted without waiting.
        click(comments.findViewById(R.id.btn_send));
        assertToast("输入框不能为空！");
        type(comments.findViewById(R.id.edit_add_comments), "nice");
        click(comments.findViewById(R.id.btn_send));
        waitForToast("评论成功！");
        // After a successful send the screen loads the first page again; both conditions are
        // polled together because the old twelve rows stay until that reload arrives, and then the
        // list drops to ten with the new comment on top.
        waitUntil("the first page again", () -> rows(list) == 10 && "nice".equals(text(row(list, 0), R.id.tv_item_context)));
        // The input is cleared once the comment has been sent.
        assertEquals("", ((TextView) comments.findViewById(R.id.edit_add_comments)).getText().toString());
    }

    @Test
    public void postersAvatarAndPictureOpenHomeLoginAndBigPicture() throws IOException {
        String author = user(newTel(), "作者");
        publish(author, "the post", 2);
        CommentsActivity comments = start(CommentsActivity.class, fromFeed(R.id.img_item_pinlun));
        // Logged out, tapping the author's avatar leads to the login screen instead of the
        // author's home.
        click(comments.findViewById(R.id.img_user));
        assertEquals(MyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Logging in after the screen is up is enough, because the next tap checks the login at
        // tap time.
        loggedIn("我");
        click(comments.findViewById(R.id.img_user));
        Intent home = nextStarted();
        assertEquals(OtherUserActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries the author's id under the goUserHome extra.
        assertEquals(author, ((IntentUserBean) home.getSerializableExtra("goUserHome")).getId());

        click(comments.findViewById(R.id.img_user_comments));
        Intent viewer = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives a one-element list holding the post's first picture URL.
        assertEquals(Collections.singletonList(firstPicture(author)), viewer.getStringArrayListExtra(ImagePagerActivity.EXTRA_LIST));
    }

    @Test
    public void failedCommentsShowTheNetworkError() throws IOException {
        demo.publish(user(newTel(), "作者"), "the post", "0", PICTURE);
        Intent intent = fromFeed(R.id.img_item_pinlun);
        // Stopping the server after the intent is captured lets the feed load but makes the
        // comments screen's own request fail.
        server.stop();
        start(CommentsActivity.class, intent);
        waitForToast("网络异常！");
    }

    @Test
    public void homeShowsFollowStateAndPostsAndTogglesFollow() throws IOException {
        loggedIn("我");
        String author = user(newTel(), "作者");
        // The post published with type 1 must not show on the home, so exactly one row, "shown",
        // is expected.
        demo.publish(author, "hidden", "1", PICTURE);
        publish(author, "shown", 2);
        // The avatar of the feed row opens the author's home.
        OtherUserActivity home = start(OtherUserActivity.class, fromFeed(R.id.img_item_user_guangchang));
        Button follow = home.findViewById(R.id.btn_set);
        View list = home.findViewById(R.id.recy_other);
        waitUntil("the posts", () -> rows(list) == 1);
        assertEquals("未关注", follow.getText().toString());
        assertEquals("shown", text(row(list, 0), R.id.tv_one_item));
        assertWholeLabel(follow);

        // Each tap sends one request and flips the label only after its success toast, so
        // following and then unfollowing returns the label to 未关注.
        click(follow);
        waitForToast("关注成功！");
        assertEquals("已关注", follow.getText().toString());
        click(follow);
        waitForToast("已取消关注！");
        assertEquals("未关注", follow.getText().toString());

        // Home rows offer the same like, comment and big-picture actions as the feed rows.
        click(row(list, 0).findViewById(R.id.img_one_dianzan));
        waitForToast("点赞成功！共1个赞");
        click(row(list, 0).findViewById(R.id.img_item_pinlun));
        Intent comments = nextStarted();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("作者", ((CommentsIntentBean) comments.getSerializableExtra("commentsIntentBean")).getUserName());
        click(row(list, 0).findViewById(R.id.img_one_item));
        Intent viewer = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Collections.singletonList(firstPicture(author)), viewer.getStringArrayListExtra(ImagePagerActivity.EXTRA_LIST));
    }

    @Test
    public void recycledRowsOfTheHomeShowNoPictureForPostsWithout() throws IOException {
        loggedIn("我");
        String author = user(newTel(), "作者");
        // Posts 0 to 2 are published with 0 and posts 3 to 8 with 1 as the third argument, so the
        // six posts with 1 are the newest.
        for (int i = 0; i < 9; i++) {
            publish(author, "post " + i, i < 3 ? 0 : 1);
        }
        OtherUserActivity home = start(OtherUserActivity.class, fromFeed(R.id.img_item_user_guangchang));
        View list = home.findViewById(R.id.recy_other);
        // Waiting for all nine rows first means the check below runs over the full list.
        waitUntil("the posts", () -> rows(list) == 9);
        assertRowsAfterPicturesShowNone(list, R.id.img_one_item, 6);
    }

    @Test
    public void homeOfAFollowedUserSaysFollowed() throws IOException {
        String me = loggedIn("我").getData().getId();
        String author = user(newTel(), "作者");
        // The follow exists before the home opens, so the label can only come from the follow
        // state the screen loads, not from a tap.
        call("commentController.do?setfollow", "followid", author, "userid", me);
        demo.publish(author, "shown", "0", PICTURE);
        OtherUserActivity home = start(OtherUserActivity.class, fromFeed(R.id.img_item_user_guangchang));
        // The label is polled because the follow state arrives with an asynchronous request;
        // contentEquals compares the CharSequence directly.
        waitUntil("the follow state", () -> "已关注".contentEquals(((Button) home.findViewById(R.id.btn_set)).getText()));
    }
}
