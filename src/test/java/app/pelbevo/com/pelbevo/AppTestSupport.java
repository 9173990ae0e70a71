package app.pelbevo.com.pelbevo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.mine.bean.UserBean;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;
import app.pelbevo.com.pelbevo.start.DemoContent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import picapp.PicAppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh stand-in server on the port that the app's server setting names, and
 * runs the app's own screens against it, the way the start does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestSupport {
    protected static final String PICTURE = System.getProperty("user.dir") + "/src/main/res/mipmap-xhdpi/timg.png";
    private static int port;
    private static int telCount;
    protected static PicAppServer server;
    protected static DemoContent demo;
    private static final OkHttpClient client = new OkHttpClient();
    protected Application app;

    @Before
    public void freshServer() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new PicAppServer(port);
        server.start();
        if (port == 0) {
            port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
            System.setProperty("pelbevo.server", server.baseUrl());
        }
        demo = new DemoContent(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    protected static String newTel() {
        return String.format("139%08d", ++telCount);
    }

    /** A user registered on the server, answering the id. */
    protected static String user(String tel, String name) throws IOException {
        return demo.register(tel, name, "123456", PICTURE);
    }

    /** A user registered on the server and stored as the logged-in user. */
    protected UserBean loggedIn(String name) throws IOException {
        String tel = newTel();
        user(tel, name);
        UserBean bean = JSON.parseObject(call("userController.do?login", "tel", tel, "password", "123456").toJSONString(), UserBean.class);
        UserSp.saveUser(app, bean);
        return bean;
    }

    /** A post of type "0" with the given number of pictures, sent as the app sends one. */
    protected static void publish(String userid, String text, int pictures) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("context", text).addFormDataPart("type", "0").addFormDataPart("userid", userid);
        for (int i = 0; i < pictures; i++) {
            body.addFormDataPart("txfiles", "post.png",
                    RequestBody.create(MediaType.parse("image/png"), Files.readAllBytes(Paths.get(PICTURE))));
        }
        Request request = new Request.Builder()
                .url(server.baseUrl() + "picAppService/commentController.do?setArticle").post(body.build()).build();
        client.newCall(request).execute().close();
    }

    /** The first picture of a user's newest post, as the server lists it. */
    protected static String firstPicture(String userid) throws IOException {
        return call("commentController.do?findArticleUserIds", "userid", userid)
                .getJSONArray("data").getJSONObject(0).getString("imgurls").split(";")[0];
    }

    /** A url-encoded call to the server, with its fields as name, value pairs. */
    protected static JSONObject call(String call, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "picAppService/" + call).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until the condition holds, as answers come in. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void assertToast(String text) {
        idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void type(View editText, String text) {
        ((TextView) editText).setText(text);
        idle();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Answers the gallery that the activity opened with a picture. */
    protected static void pick(Activity activity) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        idle();
    }

    /** Answers the gallery with a picture, then cancels the crop screen that opens next. */
    protected static void pickThenCancelCrop(Activity activity) {
        pick(activity);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        idle();
    }

    /**
     * Answers the gallery that the activity opened with a picture, then the crop screen that it
     * opens next, which writes the cropped picture to the file it was given, as that program
     * would. Answers that file.
     */
    protected static File pickAndCrop(Activity activity) throws IOException {
        pick(activity);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        Files.copy(Paths.get(PICTURE), cropped.toPath());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        idle();
        return cropped;
    }

    protected static int rows(View recycler) {
        return ((RecyclerView) recycler).getAdapter().getItemCount();
    }

    /** A list laid out now at the size the screen gave it. */
    protected static RecyclerView laidOut(View recycler) {
        RecyclerView list = (RecyclerView) recycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list;
    }

    /** The view of a row of a list, laid out. */
    protected static View row(View recycler, int position) {
        RecyclerView list = laidOut(recycler);
        list.scrollToPosition(position);
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Fails when a button is too low to show the whole of its label. */
    protected static void assertWholeLabel(View button) {
        TextView label = (TextView) button;
        assertTrue(label.getText() + " is cut off", label.getHeight()
                >= label.getPaddingTop() + label.getLayout().getHeight() + label.getPaddingBottom());
    }

    /**
     * Goes down a list row by row; each of the first rows waits for its picture, and each row
     * after them, whose post has none, must show none, though its row may be a recycled one.
     */
    protected static void assertRowsAfterPicturesShowNone(View recycler, int picture, int withPictures) {
        for (int i = 0; i < rows(recycler); i++) {
            ImageView image = row(recycler, i).findViewById(picture);
            if (i < withPictures) {
                waitUntil("the picture of row " + i, () -> image.getDrawable() != null);
            } else {
                assertNull("row " + i + " shows a picture", image.getDrawable());
            }
        }
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger pulling the refresh layout down far enough to refresh. */
    protected static void pullToRefresh(View layout) {
        long time = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 610; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 610, 0));
        idle();
    }

    /** The first shown view below root whose text is text, or null. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return (T) find(activity.getSupportFragmentManager(), type);
    }

    /** Looks through the fragments of manager and, below each, those of its child manager. */
    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
            Fragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
