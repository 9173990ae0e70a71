/*
 * Checks the mine tab, the separate profile screen that offers the same rows, and the feedback and
 * about screens. ROWS and SCREENS are parallel arrays, and rowsOpenTheirScreens and
 * cleanCacheEmptiesTheCacheFolders take any page view, so the tab and the profile screen are held
 * to the same behaviour. Login state is set through the support class and read back through
 * UserSp.
 */
package app.pelbevo.com.pelbevo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.main.MainActivity;
import app.pelbevo.com.pelbevo.mine.MineActivity;
import app.pelbevo.com.pelbevo.mine.MineFrag;
import app.pelbevo.com.pelbevo.mine.activity.AboutActivity;
import app.pelbevo.com.pelbevo.mine.activity.ChangePwdActivity;
import app.pelbevo.com.pelbevo.mine.activity.FeedBackActivity;
import app.pelbevo.com.pelbevo.mine.activity.GuanZhuActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyFansActivity;
import app.pelbevo.com.pelbevo.mine.activity.MyLoginActivity;
import app.pelbevo.com.pelbevo.mine.activity.PersonActivity;
import app.pelbevo.com.pelbevo.mine.utils.UserSp;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The mine tab, the profile screen, feedback and about. */
public class MineTest extends AppTestSupport {
    /**
     * Index i here pairs with index i of SCREENS; a new row needs its screen at the same position.
     */
    private static final int[] ROWS = {R.id.layout_change_pwd, R.id.layout_change_infor, R.id.layout_guanzhu,
            R.id.layout_fans, R.id.layout_feedback, R.id.layout_about};
    private static final Class<?>[] SCREENS = {ChangePwdActivity.class, PersonActivity.class, GuanZhuActivity.class,
            MyFansActivity.class, FeedBackActivity.class, AboutActivity.class};

    /**
     * Clicks each row in order and compares the class of the activity it starts with SCREENS at
     * the same index.
     */
    private void rowsOpenTheirScreens(View page) {
        for (int i = 0; i < ROWS.length; i++) {
            click(page.findViewById(ROWS[i]));
            assertEquals(SCREENS[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    private void cleanCacheEmptiesTheCacheFolders(View page) throws IOException {
        // One file sits in a nested folder of the internal cache and one in the external cache, so
        // the check that both caches end with no entries also covers removal of folders.
        File internal = new File(app.getCacheDir(), "a/b.tmp");
        File external = new File(app.getExternalCacheDir(), "c.tmp");
        internal.getParentFile().mkdirs();
        internal.createNewFile();
        external.createNewFile();
        click(page.findViewById(R.id.layout_clean));
        assertToast("清理完成！");
        assertEquals(0, app.getCacheDir().listFiles().length);
        assertEquals(0, app.getExternalCacheDir().listFiles().length);
    }

    private View mineTab() {
        MainActivity main = start(MainActivity.class);
        // layout_kongjian is the tab that shows MineFrag.
        click(main.findViewById(R.id.layout_kongjian));
        return fragment(main, MineFrag.class).getView();
    }

    @Test
    public void loggedOutTabShowsThePlaceholderAndItsAvatarOpensLogin() {
        View mine = mineTab();
        assertEquals("点击头像登录", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        click(mine.findViewById(R.id.img_user_mine));
        assertEquals(MyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInTabShowsTheUserOpensRowsCleansAndExits() throws IOException {
        loggedIn("小明");
        View mine = mineTab();
        TextView name = mine.findViewById(R.id.tv_user_name);
        assertEquals("小明", name.getText().toString());
        click(mine.findViewById(R.id.img_user_mine));
        // Logged in, the avatar starts nothing.
        assertNull(nextStarted());
        rowsOpenTheirScreens(mine);
        cleanCacheEmptiesTheCacheFolders(mine);

        // Exit clears the stored user, and the same name view falls back to the placeholder.
        click(mine.findViewById(R.id.layout_exit));
        assertNull(UserSp.getUser(app));
        assertEquals("点击头像登录", name.getText().toString());
    }

    @Test
    public void profileScreenOpensRowsCleansAndItsExitBroadcastLogsOut() throws IOException {
        loggedIn("小明");
        MineActivity profile = start(MineActivity.class);
        View page = profile.getWindow().getDecorView();
        rowsOpenTheirScreens(page);
        cleanCacheEmptiesTheCacheFolders(page);

        // Exit on the profile screen logs out, and back finishes it.
        click(profile.findViewById(R.id.layout_exit));
        assertNull(UserSp.getUser(app));
        click(profile.findViewById(R.id.tv_back));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void exitBroadcastReachesTheProfileScreenOnlyWhileItIsShown() throws IOException {
        loggedIn("小明");
        org.robolectric.android.controller.ActivityController<MineActivity> profile =
                org.robolectric.Robolectric.buildActivity(MineActivity.class).setup();
        // While paused the exit broadcast is not acted on, so the user stays logged in; after
        // resume the same broadcast logs out, and each idle lets the broadcast be delivered before
        // its check.
        profile.pause();
        app.sendBroadcast(new Intent("com.app.pelbevo.exitBrocast"));
        idle();
        assertNotNull(UserSp.getUser(app));
        profile.resume();
        app.sendBroadcast(new Intent("com.app.pelbevo.exitBrocast"));
        idle();
        assertNull(UserSp.getUser(app));
    }

    @Test
    public void feedbackNeedsTextThenGoesToTheShareSheet() {
        FeedBackActivity feedback = start(FeedBackActivity.class);
        // titleTv is read as a field of the activity.
        assertEquals("意见反馈", feedback.titleTv.getText().toString());
        click(feedback.findViewById(R.id.btn_feedback_send));
        assertToast("反馈内容不能为空！");
        type(feedback.findViewById(R.id.edit_feedback), "很好用");
        click(feedback.findViewById(R.id.btn_feedback_send));
        // The send goes through a chooser wrapping an ACTION_SEND intent whose text is the typed
        // feedback.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("很好用", send.getStringExtra(Intent.EXTRA_TEXT));
        click(feedback.findViewById(R.id.return_iv));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        Activity about = start(AboutActivity.class);
        assertEquals("图说 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        assertFalse(about.isFinishing());
        // The back icon finishes the screen.
        click(about.findViewById(R.id.return_iv));
        assertTrue(about.isFinishing());
    }
}
