/*
 * Checks the main screen's feed page and its followed-users page against posts, users and follows
 * created on the test server before each screen starts. Both pages are read from the list with id
 * recy_find inside their fragment; rows load asynchronously, so tests wait on the row count before
 * reading text. Taps on a row's like, avatar, comment and picture views are checked through the
 * toast they show or the intent they start, and stopping the server covers the failure paths.
 */
package app.pelbevo.com.pelbevo;

import android.content.Intent;
import android.view.View;

import app.pelbevo.com.pelbevo.comments.CommentsActivity;
import app.pelbevo.com.pelbevo.infor.fragments.FindFrags;
import app.pelbevo.com.pelbevo.infor.fragments.GuanZhuFrag;
import app.pelbevo.com.pelbevo.main.MainActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyLoginActivity;
import app.pelbevo.com.pelbevo.mine.bean.IntentUserBean;
import app.pelbevo.com.pelbevo.other_home.OtherUserActivity;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedTest extends AppTestSupport {

    /**
     * Every call starts a new main screen and returns the root view of its FindFrags fragment
     * without waiting for any data.
     */
    private View feedView(String what) {
        return fragment(start(MainActivity.class), FindFrags.class).getView();
    }

    /**
     * Returns the fragment's root view, not the list, once the list holds at least one row, so
     * callers can reach both the list and the refresh layout from it.
     */
    private View feedList() {
        View feed = feedView("feed");
        View list = feed.findViewById(R.id.recy_find);
        waitUntil("the feed", () -> rows(list) > 0);
        return feed;
    }

    @Test
    public void feedShowsNewestPostsOfTypeZeroTenAPageAndLoadsMore() throws IOException {
        String author = user(newTel(), "作者");
        // Twelve posts of type 0 and then one of type 1 make thirteen; the newest ten hold the
        // type 1 post and posts 12 to 4, so nine rows show first and the second page adds posts 3
        // to 1 for twelve.
        for (int i = 1; i <= 12; i++) {
            demo.publish(author, "post " + i, "0", PICTURE);
        }
        demo.publish(author, "another type", "1", PICTURE);
        View feed = feedList();
        View list = feed.findViewById(R.id.recy_find);
        // The first page of ten holds the post of type "1", which is left out.
        assertEquals(9, rows(list));
        assertEquals("post 12", text(row(list, 0), R.id.tv_item_context));
        assertEquals("作者", text(row(list, 0), R.id.tv_item_user_name_guangchang));

        // A scroll of 100000 pixels reaches the end of the laid-out list and asks for the next
        // page.
        laidOut(list).scrollBy(0, 100000);
        waitUntil("the second page", () -> rows(list) == 12);
        assertEquals("post 1", text(row(list, 11), R.id.tv_item_context));
    }

    @Test
    public void pullingDownReloadsTheFirstPage() throws IOException {
        String author = user(newTel(), "作者");
        demo.publish(author, "old", "0", PICTURE);
        View feed = feedList();
        // Published after the first load, so only a reload can bring it in.
        demo.publish(author, "new", "0", PICTURE);
        // The pull goes to the refresh layout, not to the list inside it.
        pullToRefresh(feed.findViewById(R.id.smart_find));
        View list = feed.findViewById(R.id.recy_find);
        waitUntil("the new post", () -> rows(list) == 2);
        // Newest first, so the new post takes row 0.
        assertEquals("new", text(row(list, 0), R.id.tv_item_context));
    }

    @Test
    public void emptyFeedShowsTheEmptyImage() {
        View feed = feedView("feed");
        // With no posts the empty image shows while the error layout stays hidden; the failed case
        // below expects the reverse.
        waitUntil("the empty image", () -> feed.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feed.findViewById(R.id.empty_find).getVisibility());
    }

    @Test
    public void failedFeedShowsTheErrorState() {
        // Stopping the server before the screen starts makes its very first load fail.
        server.stop();
        View feed = feedView("feed");
        waitUntil("the error state", () -> feed.findViewById(R.id.empty_find).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(feed.findViewById(R.id.recy_find)));
        assertEquals(View.GONE, feed.findViewById(R.id.img_empty).getVisibility());
    }

    @Test
    public void followedFeedShowsOnlyPostsOfFollowedUsers() throws IOException {
        String me = loggedIn("我").getData().getId();
        String followed = user(newTel(), "关注的人");
        String other = user(newTel(), "路人");
        // Only one of the two authors is followed while both publish, so the followed page must
        // filter by follow.
        call("commentController.do?setfollow", "followid", followed, "userid", me);
        demo.publish(followed, "followed post", "0", PICTURE);
        demo.publish(other, "other post", "0", PICTURE);
        View guanZhu = fragment(start(MainActivity.class), GuanZhuFrag.class).getView();
        View list = guanZhu.findViewById(R.id.recy_find);
        waitUntil("the followed feed", () -> rows(list) > 0);
        // Waiting for any row and then asserting exactly one catches the other user's post if it
        // arrived in the same load.
        assertEquals(1, rows(list));
        assertEquals("followed post", text(row(list, 0), R.id.tv_item_context));
    }

    @Test
    public void followedFeedIsEmptyWhenLoggedOut() throws IOException {
        demo.publish(user(newTel(), "作者"), "post", "0", PICTURE);
        View guanZhu = fragment(start(MainActivity.class), GuanZhuFrag.class).getView();
        // Logged out, the followed page is checked at once, without waiting: it stays empty and
        // shows the empty image.
        assertEquals(0, rows(guanZhu.findViewById(R.id.recy_find)));
        assertEquals(View.VISIBLE, guanZhu.findViewById(R.id.img_empty).getVisibility());
    }

    @Test
    public void likeShowsTheServersTextOrAsksToLogIn() throws IOException {
        demo.publish(user(newTel(), "作者"), "post", "0", PICTURE);
        View list = feedList().findViewById(R.id.recy_find);
        click(row(list, 0).findViewById(R.id.img_item_zan));
        // A like while logged out is refused before any request, so its toast is already there.
        assertToast("未登录！请前往登录！");

        loggedIn("我");
        click(row(list, 0).findViewById(R.id.img_item_zan));
        // The toast text follows the server's answer: the first like reports a count of 1, and a
        // second like by the same user is refused.
        waitForToast("点赞成功！共1个赞");
        click(row(list, 0).findViewById(R.id.img_item_zan));
        waitForToast("您已经赞过了！");
    }

    @Test
    public void postPictureOpensTheBigPictureOfTheFirstPicture() throws IOException {
        String author = user(newTel(), "作者");
        publish(author, "post", 2);
        View list = feedList().findViewById(R.id.recy_find);
        click(row(list, 0).findViewById(R.id.img_item));
        Intent viewer = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        String url = firstPicture(author);
        // The first picture's URL points at the test server under picAppService/upload/.
        assertTrue(url.startsWith(server.baseUrl() + "picAppService/upload/"));
        assertEquals(Collections.singletonList(url), viewer.getStringArrayListExtra(ImagePagerActivity.EXTRA_LIST));
    }

    @Test
    public void failedLikeKeepsBothFeedsAndSaysSo() throws IOException {
        String me = loggedIn("我").getData().getId();
        String followed = user(newTel(), "关注的人");
        call("commentController.do?setfollow", "followid", followed, "userid", me);
        demo.publish(followed, "post", "0", PICTURE);
        MainActivity main = start(MainActivity.class);
        View feed = fragment(main, FindFrags.class).getView().findViewById(R.id.recy_find);
        View followedFeed = fragment(main, GuanZhuFrag.class).getView().findViewById(R.id.recy_find);
        // Both pages of the same main screen load the one followed post, and the wait covers both.
        waitUntil("both feeds", () -> rows(feed) == 1 && rows(followedFeed) == 1);
        server.stop();
        for (View list : new View[]{feed, followedFeed}) {
            // Resetting the toast shadow keeps the second page from passing on the first page's
            // toast.
            ShadowToast.reset();
            click(row(list, 0).findViewById(R.id.img_item_zan));
            waitForToast("网络连接失败，请检查网络");
            // A failed like leaves the row in place instead of clearing the list.
            assertEquals(1, rows(list));
        }
    }

    @Test
    public void avatarOpensThePostersHomeOrLogin() throws IOException {
        String author = user(newTel(), "作者");
        demo.publish(author, "post", "0", PICTURE);
        View list = feedList().findViewById(R.id.recy_find);
        // Logged out, the avatar leads to login; after login the same tap opens the poster's home
        // with the poster's id and name.
        click(row(list, 0).findViewById(R.id.img_item_user_guangchang));
        assertEquals(MyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loggedIn("我");
        click(row(list, 0).findViewById(R.id.img_item_user_guangchang));
        Intent home = nextStarted();
        assertEquals(OtherUserActivity.class.getName(), home.getComponent().getClassName());
        IntentUserBean bean = (IntentUserBean) home.getSerializableExtra("goUserHome");
        assertEquals(author, bean.getId());
        assertEquals("作者", bean.getUserName());

        // The comment icon of the same row opens the comments screen.
        click(row(list, 0).findViewById(R.id.img_item_pinlun));
        assertEquals(CommentsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
