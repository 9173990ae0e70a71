/*
 * Checks the main screen's bottom tabs, the pager of feed pages inside the first tab, recreation
 * of the screen, and leaving with back. Tab state is read two ways: which fragment is resumed, and
 * which drawable resource each tab icon was created from, through Robolectric's drawable shadow.
 */
package app.pelbevo.com.pelbevo;

import android.view.View;
import android.widget.ImageView;

import app.pelbevo.com.pelbevo.infor.FindAttentionFrag;
import app.pelbevo.com.pelbevo.main.MainActivity;
import app.pelbevo.com.pelbevo.mine.MineFrag;
import app.pelbevo.com.pelbevo.myspace.MySpaceFrag;
import app.pelbevo.com.pelbevo.pic.PicEditFrag;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestSupport {

    /**
     * Returns the resource id the icon's drawable was created from, so an icon can be compared
     * with a mipmap id.
     */
    private static int icon(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwapFragmentAndIcons() {
        MainActivity activity = start(MainActivity.class);
        assertTrue(fragment(activity, FindAttentionFrag.class).isResumed());
        assertEquals(R.mipmap.img_guangchang_sel, icon(activity, R.id.img_guangchang));

        // Layout and icon ids do not match the tab names: layout_gaoxiao shows PicEditFrag and
        // lights img_duanzi, layout_bianji shows MySpaceFrag, layout_kongjian shows MineFrag; each
        // switch also returns the previous tab's icon to its normal image.
        click(activity.findViewById(R.id.layout_gaoxiao));
        assertTrue(fragment(activity, PicEditFrag.class).isResumed());
        assertEquals(R.mipmap.img_pic_sel, icon(activity, R.id.img_duanzi));
        assertEquals(R.mipmap.img_guangchang_nor, icon(activity, R.id.img_guangchang));

        click(activity.findViewById(R.id.layout_bianji));
        assertTrue(fragment(activity, MySpaceFrag.class).isResumed());
        assertEquals(R.mipmap.img_kongjian_sel, icon(activity, R.id.img_bianji));
        assertEquals(R.mipmap.img_pic_nor, icon(activity, R.id.img_duanzi));

        click(activity.findViewById(R.id.layout_kongjian));
        assertTrue(fragment(activity, MineFrag.class).isResumed());
        assertEquals(R.mipmap.img_gaoxiao_sel, icon(activity, R.id.img_kongjian));
    }

    @Test
    public void feedFragmentKeepsItsPagesWhenSwappedBackIn() {
        MainActivity activity = start(MainActivity.class);
        // Leaving the first tab and coming back must restore its pager with two tabs and a visible
        // feed page.
        click(activity.findViewById(R.id.layout_kongjian));
        click(activity.findViewById(R.id.layout_guangchang));
        TabLayout tabs = activity.findViewById(R.id.tablayout_findattention);
        assertNotNull(tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("发现", tabs.getTabAt(0).getText());
        feedPageShows(activity);
    }

    private static void feedPageShows(MainActivity activity) {
        // The feed list counts as shown only when it exists, is visible and has been laid out with
        // a height.
        waitUntil("the feed page", () -> {
            View list = activity.findViewById(R.id.recy_find);
            return list != null && list.isShown() && list.getHeight() > 0;
        });
    }

    @Test
    public void feedPagesShowAgainWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The recreated instance must build the feed page again on its own.
        feedPageShows(controller.recreate().get());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity activity = start(MainActivity.class);
        // The first back only warns; sleeping 2100 ms, past the two-second window, makes the next
        // back act as a new first press, so only the third press finishes the screen.
        activity.onBackPressed();
        assertToast("在按一次退出");
        assertFalse(activity.isFinishing());
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
