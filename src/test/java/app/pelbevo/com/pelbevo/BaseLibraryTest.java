/*
 * Checks the base library that the screens rest on: a page's content frame and its hidden default
 * view, registration in ActivityCollector while an activity is alive, and toasts shown from a
 * background thread. It also covers HttpProjectApi passing each answer or error to an
 * HttpOnNextListener under its method name, the progress dialog, and dropping answers once the
 * activity is destroyed. The last tests check Utils.isMobile and the user stored by UserSp.
 * Requests run against the server started fresh before each test, and waitUntil idles the main
 * looper until the listener's state changes.
 */
package app.pelbevo.com.pelbevo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;

import app.pelbevo.com.pelbevo.Constants.HttpProjectApi;
import app.pelbevo.com.pelbevo.mine.activity.AboutActivity;
import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;

import com.jalmebex.lib.activity.ActivityCollector;
import com.jalmebex.lib.html.exception.ApiException;
import com.jalmebex.lib.html.listener.HttpOnNextListener;
import com.jalmebex.lib.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The base library and the rules the screens rest on. */
public class BaseLibraryTest extends AppTestSupport {
    /** What reached the listener: each answer by its method name, and the last error's message. */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Stays null until onError runs; the failure test polls for it being set.
     */
    private String error;

    private final HttpOnNextListener listener = new HttpOnNextListener() {
        @Override
        public void onNext(String result, String method) {
            // A second answer for the same method overwrites the first, so the map's size counts
            // distinct methods.
            answers.put(method, result);
        }

        @Override
        public void onError(ApiException e, String method) {
            error = method + ": " + e.getDisplayMessage();
        }
    };

    @Test
    public void pageHoldsTheContentOverAHiddenDefaultViewAndIsCollectedWhileOpen() throws InterruptedException {
        // The controller is kept so that the page can be taken through pause, stop and destroy
        // later.
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity page = controller.get();
        ViewGroup content = page.findViewById(R.id.flContent);
        assertEquals(2, content.getChildCount());
        assertEquals(ViewGroup.GONE, content.getChildAt(0).getVisibility());
        assertNotNull(content.getChildAt(0).findViewById(R.id.default_image_view));
        assertNotNull(content.getChildAt(1).findViewById(R.id.tv_about_version));
        assertTrue(ActivityCollector.activities.contains(page));

        // join makes sure the toast was posted before assertToast idles the main looper to show
        // it.
        Thread background = new Thread(() -> page.showToast("from a background thread"));
        background.start();
        background.join();
        assertToast("from a background thread");

        controller.pause().stop().destroy();
        assertFalse(ActivityCollector.activities.contains(page));
    }

    @Test
    public void eachAnswerReachesTheListenerWithTheMethodOfItsRequest() throws IOException {
        UserBean me = loggedIn("我");
        demo.publish(me.getData().getId(), "post", "0", PICTURE);
        // The server was started fresh for this test, so the only post is at index 0.
        String post = call("commentController.do?findAllArticles", "page", "1", "count", "10")
                .getJSONArray("data").getJSONObject(0).getString("id");
        HttpProjectApi api = new HttpProjectApi(listener, start(AboutActivity.class));
        api.findAll(1, 10);
        api.clickZan(post, me.getData().getId());
        // Both requests are in flight together; the wait ends when two distinct method names have
        // answered.
        waitUntil("both answers", () -> answers.size() == 2);
        // The key is spelled exactly as the request reports its method.
        assertTrue(answers.get("findALl").contains("\"context\":\"post\""));
        assertTrue(answers.get("clickZan").contains("点赞成功"));
    }

    @Test
    public void failedRequestReachesOnErrorWithAReadableMessage() {
        // Stopping the server first makes the connection fail, which sends the readable message to
        // onError with the method name.
        server.stop();
        new HttpProjectApi(listener, start(AboutActivity.class)).findMyFollows("1");
        waitUntil("the error", () -> error != null);
        assertEquals("findMyFollows: 网络连接失败，请检查网络", error);
        assertTrue(answers.isEmpty());
    }

    @Test
    public void progressShowsWhileTheRequestRunsAndAnswersEndWithTheActivity() {
        HttpProjectApi api = new HttpProjectApi(listener, start(AboutActivity.class));
        api.loginUser("13900000000", "123456");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog is checked right after the call, before any idling, while the request is
        // still running.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitUntil("the answer", () -> !answers.isEmpty());
        assertFalse(progress.isShowing());

        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        new HttpProjectApi(listener, controller.get()).findAll(1, 10);
        // The activity is destroyed right after the request starts; idling for 500 ms gives a late
        // answer the chance to arrive, and none may reach the listener.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
        }
        assertNull(answers.get("findALl"));
    }

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(Utils.isMobile("13912345678"));
        assertTrue(Utils.isMobile("19912345678"));
        // Rejected cases: second digit 2, ten digits, twelve digits, a letter, and null, which
        // answers false.
        assertFalse(Utils.isMobile("12912345678"));
        assertFalse(Utils.isMobile("1391234567"));
        assertFalse(Utils.isMobile("139123456789"));
        assertFalse(Utils.isMobile("1391234567a"));
        assertFalse(Utils.isMobile(null));
    }

    @Test
    public void storedUserIsNullUntilSavedAndAfterClearing() throws IOException {
        // Nothing is stored at the start of the test.
        assertNull(UserSp.getUser(app));
        UserBean me = loggedIn("我");
        UserBean stored = UserSp.getUser(app);
        assertEquals(me.getData().getId(), stored.getData().getId());
        assertEquals(me.getData().getTel(), stored.getData().getTel());
        UserSp.clearUserDbData(app);
        assertNull(UserSp.getUser(app));
    }
}
