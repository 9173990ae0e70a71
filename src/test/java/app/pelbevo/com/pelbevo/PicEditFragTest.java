/*
 * Drives the picture tab of MainActivity under Robolectric, answering each screen the tab starts
 * by hand through the activity's shadow. The gallery test grants storage permission, serves a file
 * behind a content URI, and expects one copy in myPicSave on external storage and a preview. It
 * then runs that copy through the stub editor and checks that an answer with no edit keeps the
 * editor's output as the next input. The other tests feed a file that is not a picture and catch
 * uncaught exceptions from any thread, and play the camera by writing through the FileProvider
 * URI.
 */
package app.pelbevo.com.pelbevo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import app.pelbevo.com.pelbevo.main.MainActivity;
import app.pelbevo.com.pelbevo.pic.PicEditFrag;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture tab: gallery, camera and editor. */
public class PicEditFragTest extends AppTestSupport {
    /**
     * Set by pictureTab and read by pickFromGallery and the tests, so pictureTab has to run before
     * anything that uses it.
     */
    private MainActivity main;

    private View pictureTab() {
        main = start(MainActivity.class);
        // Clicking the layout_gaoxiao view switches MainActivity to the picture fragment, whose
        // root view is then returned.
        click(main.findViewById(R.id.layout_gaoxiao));
        return fragment(main, PicEditFrag.class).getView();
    }

    /**
     * True once the preview holds any drawable; it does not tell which picture is shown.
     */
    private static boolean shows(View page) {
        return ((ImageView) page.findViewById(R.id.img_pic_edit_show)).getDrawable() != null;
    }

    /** Picks from the gallery, after the permission, an item whose content is that of file. */
    private void pickFromGallery(View page, String file) {
        click(page.findViewById(R.id.img_edit_photo));
        // The permission is granted on the application so later permission checks pass, and is
        // also reported back to the activity; the pick intent is looked for only after both.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Any content URI will do: the resolver shadow opens a new stream of the file each time it
        // is asked. An IOException is turned into an AssertionError so that a missing file fails
        // the test.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void galleryPickShowsAndSavesTheCopyThatTheEditorOpensAndItsResultShows() throws IOException {
        View page = pictureTab();
        pickFromGallery(page, PICTURE);
        File saved = new File(Environment.getExternalStorageDirectory(), "myPicSave");
        // Waits for exactly one non-empty file, so an empty copy or a second copy keeps the wait
        // going until it gives up.
        waitUntil("the saved copy", () -> saved.listFiles() != null && saved.listFiles().length == 1 && saved.listFiles()[0].length() > 0);
        waitUntil("the picked picture", () -> shows(page));

        click(page.findViewById(R.id.img_pic_edit));
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor has to be given the saved copy's path, not the content URI of the pick.
        assertEquals(saved.listFiles()[0].getPath(), edit.intent.getStringExtra(EditImageActivity.FILE_PATH));
        // The stub editor is started with the same intent, so its save button copies FILE_PATH to
        // EXTRA_OUTPUT. The result code and intent it sets are then handed to main as if the
        // editor had returned.
        Activity editor = start(EditImageActivity.class, edit.intent);
        click(withText(editor.getWindow().getDecorView(), "保存"));
        shadowOf(main).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        String output = edit.intent.getStringExtra(EditImageActivity.EXTRA_OUTPUT);
        assertEquals(main.getString(R.string.save_path, output), ShadowToast.getTextOfLatestToast());
        // Stricter than shows(): after the edit the preview has to hold a BitmapDrawable.
        waitUntil("the edited picture", () ->
                ((ImageView) page.findViewById(R.id.img_pic_edit_show)).getDrawable() instanceof BitmapDrawable);

        // An editor that saves with no edit answers the picture it was given, which the next
        // edit opens again.
        click(page.findViewById(R.id.img_pic_edit));
        // The second edit has to open the first edit's output, not the saved copy.
        edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(output, edit.intent.getStringExtra(EditImageActivity.FILE_PATH));
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, new Intent()
                .putExtra(EditImageActivity.FILE_PATH, output).putExtra(EditImageActivity.IMAGE_IS_EDIT, false));
        // Checks that the answer with no edit left the path to edit at output.
        click(page.findViewById(R.id.img_pic_edit));
        assertEquals(output, shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra(EditImageActivity.FILE_PATH));
    }

    @Test
    public void undecodableGalleryPickSavesNothingAndDoesNotCrash() throws IOException, InterruptedException {
        // A .png name with text content, so that only decoding can tell it is not a picture.
        File notAPicture = File.createTempFile("not-a-picture", ".png");
        notAPicture.deleteOnExit();
        Files.write(notAPicture.toPath(), "not a picture".getBytes());
        // A copy-on-write list, since the handler can be called on a background thread while the
        // test thread reads the list.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler catches exceptions thrown on background threads that would otherwise
        // pass unseen. It is restored in finally so later tests get the handler they had before.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            pickFromGallery(pictureTab(), notAPicture.getPath());
            // The sleep leaves any background decode time to finish before idle() and the checks
            // run.
            Thread.sleep(500);
            idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
        // File.listFiles gives null when the directory does not exist, so this also requires that
        // myPicSave was never created.
        assertNull(new File(Environment.getExternalStorageDirectory(), "myPicSave").listFiles());
    }

    @Test
    public void cameraShotThroughTheFileProviderShows() throws IOException {
        // All three permissions are granted before the tab opens, so the camera click is expected
        // to start the capture intent with no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View page = pictureTab();
        click(page.findViewById(R.id.img_pic_camera));
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("app.pelbevo.com.pelbevo.fileprovider", output.getAuthority());
        // The test plays the camera by writing PICTURE's bytes through the resolver into the
        // EXTRA_OUTPUT URI, then answers with no data intent.
        try (OutputStream camera = app.getContentResolver().openOutputStream(output)) {
            camera.write(Files.readAllBytes(Paths.get(PICTURE)));
        }
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitUntil("the shot", () -> shows(page));
        File taken = new File(Environment.getExternalStorageDirectory(), "myPicSave").listFiles()[0];
        assertArrayEquals(Files.readAllBytes(Paths.get(PICTURE)), Files.readAllBytes(taken.toPath()));
        // The URI path ends with the stored file's name, which ties the provider URI to the file
        // found in myPicSave.
        assertTrue(output.getPath().endsWith(taken.getName()));
    }
}
