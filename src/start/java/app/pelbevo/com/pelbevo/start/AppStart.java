/*
 * Starts a PicAppServer, puts its baseUrl in the pelbevo.server property, registers one user and
 * publishes two posts with images through DemoContent, then runs the manifest's launcher activity
 * under Robolectric. After pumping the main looper for a while, it prints the visible view tree,
 * renders the window to a PNG and stops the server in finally.
 */
package app.pelbevo.com.pelbevo.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import picapp.PicAppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stand-in server on 127.0.0.1 with a little content from another user, the app's
 * server setting pointed at it, then the app as Android runs it (its Application, then the
 * launcher activity from the manifest). It prints what the screen shows and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from the pelbevo.port system property, or is 0 when that property is
        // unset.
        PicAppServer server = new PicAppServer(Integer.getInteger("pelbevo.port", 0));
        server.start();
        // Set before the launcher activity is built, so code that reads this property during
        // startup sees the address.
        System.setProperty("pelbevo.server", server.baseUrl());
        System.out.println("stand-in server: " + server.baseUrl());
        try {
            String res = System.getProperty("user.dir") + "/src/main/res/mipmap-xhdpi/";
            DemoContent demo = new DemoContent(server.baseUrl());
            // The returned userid ties both posts below to this user.
            String userid = demo.register("13800000000", "小明", "123456", res + "ic_launcher.png");
            demo.publish(userid, "第一张图", "0", res + "timg.png");
            demo.publish(userid, "今天的晚霞", "0", res + "img_guangchang_sel.png");

            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Resolving through the package manager picks whichever activity the manifest marks as
            // launcher, so this keeps working if that activity changes.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            System.out.println("launcher activity: " + info.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            // setup() takes the activity through create, start, postCreate, resume and visible.
            Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

            // Waits pelbevo.wait milliseconds, 3000 by default, in rounds that idle the main
            // looper and then sleep 50 ms: about 60 rounds, giving background requests time to
            // answer and their callbacks time to run.
            long end = System.currentTimeMillis() + Long.getLong("pelbevo.wait", 3000);
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View screen = activity.getWindow().getDecorView();
            System.out.println("---- screen ----");
            describe(screen, "");
            File png = new File("target/start/" + activityClass.getSimpleName() + ".png");
            png.getParentFile().mkdirs();
            // Drawn at the decor view's laid-out size, so the image matches the window.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("---- saved " + png.getAbsolutePath());
        } finally {
            // Runs even when a step above throws, so the server is stopped on failure too.
            server.stop();
        }
    }

    private static void describe(View view, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text prints; a RecyclerView prints
        // only its item count.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof RecyclerView) {
            System.out.println(indent + "[list of " + ((RecyclerView) view).getAdapter().getItemCount() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
