/*
 * Tests the home screen under Robolectric. Camera capture goes to a FileProvider URI and only an
 * OK result opens the editor on the picture just taken, even after the screen is recreated. A
 * gallery pick of a file URI or a content URI is copied into a file for the editor. The albums
 * button opens the album screen. A denied permission leads through a dialog to the app's settings,
 * and rating and back-to-exit go through a three-button dialog. The store listing falls back to
 * the web URL when no store app can open it. Most tests grant the three permissions first, and
 * nextForResult keeps the two started-activity lists in step.
 */
package com.norredex.photoframes;

import static com.norredex.photoframes.TestSupport.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.village.frame.norredex.myvillagephotoframes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The storage and camera permissions that the buttons check before they start anything.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity home;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        shadow = shadowOf(home);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    /** The next activity started for a result; it is taken off the plain list too. */
    private ShadowActivity.IntentForResult nextForResult() {
        // getNextStartedActivityForResult and getNextStartedActivity read separate lists. Taking
        // the same launch off both keeps later getNextStartedActivity checks, such as the
        // assertNull calls, from seeing it again.
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        return next;
    }

    private String startedClass() {
        // Fails with a NullPointerException if nothing was started.
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cameraCapturesToProviderFileAndOpensEditorOnTheNewPictureOnlyOnOk() throws Exception {
        // the storage permissions and paths that the app uses are those of SDK 29
        assertEquals(29, app.getApplicationInfo().targetSdkVersion);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The file the capture must end up in: IMG_hello.tmp in the app's folder on external
        // storage.
        File expected = new File(Environment.getExternalStorageDirectory() + "/" + home.getString(R.string.app_name), "IMG_hello.tmp");
        // two captures in a row write the same file: each opens the editor on the picture just taken
        for (int width : new int[]{200, 50}) {
            click(home.btnCamera);
            ShadowActivity.IntentForResult capture = nextForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
            assertEquals(34, capture.requestCode);
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The capture output is a content URI from the app's provider, not a file URI.
            assertEquals("content", output.getScheme());
            assertEquals("com.village.frame.norredex.myvillagephotoframes.provider", output.getAuthority());

            // A canceled capture must start nothing.
            shadow.receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
            assertNull(shadow.getNextStartedActivity());
            // The picture is written before the OK result, since the editor is expected to open on
            // that file.
            TestSupport.writeJpeg(expected, width, 100, Color.RED);
            shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
            Intent editor = shadow.getNextStartedActivity();
            assertEquals(FrameActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(expected.getAbsolutePath(), editor.getStringExtra("selectedImagePath"));
            // Building the editor from the intent and waiting for the aspect checks that the path
            // really loads as the new picture.
            TestSupport.awaitAspect(Robolectric.buildActivity(FrameActivity.class, editor).setup().get().imgMovable, width / 100f);
        }
        // Home is recreated while the camera is in front: the picture still reaches the editor
        click(home.btnCamera);
        nextForResult();
        // Recreation drops the pending result of the old instance, so the result is given straight
        // to the new one.
        MainActivity again = controller.recreate().get();
        shadowOf(again).callOnActivityResult(34, Activity.RESULT_OK, null);
        // The new instance still knows the capture path and passes it on.
        assertEquals(expected.getAbsolutePath(), shadowOf(again).getNextStartedActivity().getStringExtra("selectedImagePath"));
    }

    @Test
    public void galleryPickOfFileOrContentUriOpensEditorWithItsBytes() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        click(home.btnGallery);
        ShadowActivity.IntentForResult chooser = nextForResult();
        assertEquals(12, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());

        File picked = TestSupport.writeJpeg(new File(Environment.getExternalStorageDirectory(), "picked.jpg"), 40, 30, Color.BLUE);
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String path = shadow.getNextStartedActivity().getStringExtra("selectedImagePath");
        // For a file URI the editor gets a path whose bytes equal the picked file, so the image is
        // read through the resolver and not used in place.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(path).toPath()));

        // Arbitrary bytes; the check is only that they arrive unchanged.
        byte[] other = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Uri content = Uri.parse("content://media/external/images/media/7");
        // Registers the bytes as the stream that the content resolver returns for this URI.
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(other));
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(content));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), editor.getComponent().getClassName());
        // For a content URI the editor's file holds exactly the stream's bytes.
        assertArrayEquals(other, Files.readAllBytes(new File(editor.getStringExtra("selectedImagePath")).toPath()));
    }

    @Test
    public void albumsOpensAlbumScreen() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        click(home.btnCollection);
        assertEquals(ColActivity.class.getName(), startedClass());
    }

    @Test
    public void deniedPermissionAsksForSettingsAndStartsNothingElse() {
        // Storage is granted and only the camera is denied.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        click(home.btnCamera);
        // Robolectric records the permission request as a started activity with this action, and
        // nothing else is started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        assertEquals(123, shadow.getLastRequestedPermission().requestCode);

        // A result that denies the third permission, the camera, brings up the settings dialog.
        home.onRequestPermissionsResult(123, PERMISSIONS, new int[]{0, 0, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button opens this app's details page in Settings for a result with request
        // code 9, and starts nothing more.
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        ShadowActivity.IntentForResult settings = nextForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + home.getPackageName(), settings.intent.getDataString());
        assertEquals(9, settings.requestCode);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void rateOpensListingAndBackAsksToRateBeforeExit() {
        // Rating uses the market URI with the package name.
        String market = "market://details?id=" + home.getPackageName();
        click(home.btnRateUS);
        assertEquals(market, shadow.getNextStartedActivity().getDataString());

        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button only closes the dialog; the app neither finishes nor starts anything.
        click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(!dialog.isShowing() && !home.isFinishing());

        home.onBackPressed();
        // The positive button opens the store listing but does not exit.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(market, shadow.getNextStartedActivity().getDataString());
        assertTrue(!home.isFinishing());

        home.onBackPressed();
        // The negative button exits.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(home.isFinishing());
    }

    @Test
    public void storeListingFallsBackToWebWithoutStoreApp() {
        // With this set, Robolectric fails to start intents that no activity resolves, so the
        // market URI cannot open and only the web URL with its browser entry can.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.rateUs();
        // The started intent must be the Play web URL for this package.
        assertEquals(web.getDataString(), shadow.getNextStartedActivity().getDataString());
    }
}
