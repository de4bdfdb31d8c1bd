/*
 * Tests the frame editor, which is started on a 200×100 red photo with frame 0, under Robolectric.
 * The tests drive touches by hand with MotionEvents and use TestSupport to wait for the photo's
 * aspect and to idle the looper. The photo moves, scales and rotates with gestures, and frames and
 * stickers come from their panels. Stickers can be selected, deleted, brought to the front and
 * dragged, and they block photo touches for a time after use. The tests also cover replacing the
 * photo from the gallery or camera, including after recreation, and saving, sharing and setting
 * the wallpaper. Panel tabs and their close buttons are checked too.
 */
package com.norredex.photoframes;

import static com.norredex.photoframes.TestSupport.click;
import static com.norredex.photoframes.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.norredex.photoframes.view.FrameView;
import com.village.frame.norredex.myvillagephotoframes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    private ActivityController<FrameActivity> controller;
    private FrameActivity editor;

    @Before
    public void setUp() throws Exception {
        // 200×100 gives an aspect of 2, which setUp waits for before any test runs.
        File photo = TestSupport.writeJpeg(new File(Environment.getExternalStorageDirectory(), "photo.jpg"), 200, 100, Color.RED);
        Intent start = new Intent().putExtra("selectedImagePath", photo.getPath()).putExtra("imgframe", 0);
        controller = Robolectric.buildActivity(FrameActivity.class, start).setup();
        editor = controller.get();
        // Waits until the photo view reflects the loaded 200×100 image, aspect 200/100 = 2.
        TestSupport.awaitAspect(editor.imgMovable, 2f);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    /**
     * Checks for an exact ARGB match at any pixel, so a blended or anti-aliased shade does not
     * count.
     */
    private static boolean hasPixel(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color)
                    return true;
        return false;
    }

    @Test
    public void photoShowsAndMovesWithOneFingerScalesAndRotatesWithTwo() {
        View photo = editor.imgMovable;
        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        // Moving the single finger from (50,50) to (80,90) must translate the photo by exactly the
        // finger's change: 30 and 40.
        touch(photo, MotionEvent.ACTION_MOVE, 80, 90);
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(40f, photo.getTranslationY(), 0.01f);

        // second finger 50 px right of the first, then moved to 100 px below it
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs its own id; both PointerProperties start with id 0.
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 80; at[0].y = 90; at[1].x = 130; at[1].y = 90;
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action marks the second finger
        // going down while the first stays.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = 80; at[1].y = 190;
        // The second finger moves from (130,90) to (80,190). Its distance from the first finger at
        // (80,90) goes from 50 to 100, so the scale is 2, and its direction turns from pointing
        // right to pointing down, a rotation of 90°.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);
    }

    @Test
    public void framesPanelIsOpenAndATapPutsThatFrameOverThePhoto() {
        assertEquals(View.VISIBLE, editor.layoutFrames.getVisibility());
        // The frames panel starts open and lists 12 frames.
        assertEquals(12, editor.framesRecycler.getAdapter().getItemCount());
        // Position 2 is the third frame, whose drawable is framebg03.
        editor.framesRecycler.getChildAt(2).performClick();
        assertEquals(R.drawable.framebg03, shadowOf(editor.imageFrame.getBackground()).getCreatedFromResId());
    }

    @Test
    public void stickersAreAddedOneInEditMovedBroughtToFrontAndDeleted() {
        click(editor.findViewById(R.id.layoutLeft));
        // The left tab opens the sticker panel, which lists 150 stickers.
        assertEquals(150, editor.stickerRecycler.getAdapter().getItemCount());
        editor.stickerRecycler.getChildAt(0).performClick();
        editor.stickerRecycler.getChildAt(1).performClick();
        TestSupport.idle();
        // Two children were there before, and the two new stickers sit at indexes 2 and 3.
        assertEquals(4, editor.mainFrame.getChildCount());
        FrameView first = (FrameView) editor.mainFrame.getChildAt(2);
        FrameView second = (FrameView) editor.mainFrame.getChildAt(3);
        // All stickers have the same size, so cx and cy are each one's centre, and the point 32 px
        // up and left of it is where the test touches the delete handle.
        float cx = first.getWidth() / 2f, cy = first.getHeight() / 2f, corner = 32;

        // only the second is in edit: its delete handle deletes it, the same spot on the first selects it
        touch(second, MotionEvent.ACTION_DOWN, cx - corner, cy - corner);
        // Only the second sticker is in edit, so the touch at the handle point removes it.
        assertEquals(3, editor.mainFrame.getChildCount());
        // The same point on the first sticker is consumed but deletes nothing, because that
        // sticker was not in edit.
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, cx - corner, cy - corner));
        touch(first, MotionEvent.ACTION_UP, cx - corner, cy - corner);
        assertEquals(3, editor.mainFrame.getChildCount());

        // a new sticker goes on top; touching the one below brings it to the front
        editor.stickerRecycler.getChildAt(2).performClick();
        TestSupport.idle();
        // The third sticker went on top; touching the first at its centre moves it to the last
        // child index, 3, which is drawn in front.
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, cx, cy));
        assertEquals(first, editor.mainFrame.getChildAt(3));

        // a drag moves the sticker: its old place no longer takes touches, the new one does
        touch(first, MotionEvent.ACTION_MOVE, cx + 100, cy);
        touch(first, MotionEvent.ACTION_UP, cx + 100, cy);
        // After a 100 px drag to the right, a point 20 px left of the old centre is outside the
        // sticker and the touch is not consumed.
        assertFalse(touch(first, MotionEvent.ACTION_DOWN, cx - 20, cy));
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, cx + 100, cy));
        touch(first, MotionEvent.ACTION_UP, cx + 100, cy);

        // the photo takes touches again only 2 s after the sticker touch ended
        assertFalse(touch(editor.imgMovable, MotionEvent.ACTION_DOWN, 10, 10));
        TestSupport.idleFor(2000);
        assertTrue(touch(editor.imgMovable, MotionEvent.ACTION_DOWN, 10, 10));
    }

    @Test
    public void photoPanelGalleryAndCameraReplaceThePhoto() throws Exception {
        // Opens the photo panel, whose gallery and camera entries start the pickers.
        click(editor.findViewById(R.id.layoutPhoto));
        click(editor.mGalleryLayout);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        File tall = TestSupport.writeJpeg(new File(Environment.getExternalStorageDirectory(), "tall.jpg"), 60, 120, Color.GREEN);
        // The gallery result brings a file URI of a 60×120 image, so the photo's aspect must
        // become 0.5.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tall)));
        TestSupport.awaitAspect(editor.imgMovable, 0.5f);

        // each capture overwrites the same camera file; the photo shown is the one just taken
        File capture = new File(Environment.getExternalStorageDirectory() + "/" + editor.getString(R.string.app_name), "IMG_hello.tmp");
        // Each pass writes a different width to the same capture file, so aspect 2 and then aspect
        // 1 show that the newly written picture was loaded, not an older one.
        for (int width : new int[]{200, 100}) {
            click(editor.mCameraLayout);
            Intent camera = shadowOf(editor).getNextStartedActivity();
            TestSupport.writeJpeg(capture, width, 100, Color.BLUE);
            // The camera result brings no data; the editor reads the known capture file.
            shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
            TestSupport.awaitAspect(editor.imgMovable, width / 100f);
        }
        // the editor is recreated while the camera is in front: the picture taken still shows
        click(editor.mCameraLayout);
        // Recreating while the camera is open drops the pending result tied to the old instance,
        // so the result is given straight to the new one below.
        FrameActivity again = controller.recreate().get();
        TestSupport.writeJpeg(capture, 300, 100, Color.BLUE);
        // 34 is the camera's request code, the one MainActivityTest also sees; the new instance
        // must still find the capture file and show the 300×100 picture at aspect 3.
        shadowOf(again).callOnActivityResult(34, Activity.RESULT_OK, null);
        TestSupport.awaitAspect(again.imgMovable, 3f);
    }

    @Test
    public void saveWritesFramedJpegScansItAndToastsAfterProgress() throws Exception {
        click(editor.findViewById(R.id.layoutSave));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The file is already written when the click returns, but the progress dialog stays up
        // until the delay below ends.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        File[] saved = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        // The saved name is digits followed by .jpg, and is the only file in the app's folder.
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG has the frame view's exact size, so the saved image is the framed composition
        // rather than the photo alone.
        assertEquals(editor.mainFrame.getWidth(), image.getWidth());
        assertEquals(editor.mainFrame.getHeight(), image.getHeight());
        // The saved path is passed to the media scanner so that it appears in the gallery.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));

        // 4 s covers the progress delay; then the dialog is gone and the success toast shows.
        TestSupport.idleFor(4000);
        assertFalse(progress.isShowing());
        assertEquals("Image Saved Successfully in Gallery", ShadowToast.getTextOfLatestToast());

        // a file in the folder's place: the save fails and says so
        for (File file : saved)
            assertTrue(file.delete());
        // Replacing the folder with a plain file of the same name makes the next save fail, which
        // must end with the failure toast instead of a crash.
        assertTrue(saved[0].getParentFile().delete() && saved[0].getParentFile().createNewFile());
        click(editor.findViewById(R.id.layoutSave));
        TestSupport.idleFor(4000);
        assertEquals("Unable to save Image,Try Again...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTempJpegThroughTheProvider() {
        click(editor.findViewById(R.id.layoutShare));
        // Sharing first writes temp.jpg at the root of external storage, and it must decode as an
        // image.
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        assertNotNull(BitmapFactory.decodeFile(temp.getPath()));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent carries that file as a FileProvider URI under the app's authority.
        assertEquals(FileProvider.getUriForFile(editor, "com.village.frame.norredex.myvillagephotoframes.provider", temp), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the pictures for real
    public void wallpaperYesSetsTheFramedPictureAtScreenSizeWithoutStickerHandles() {
        click(editor.findViewById(R.id.layoutLeft));
        editor.stickerRecycler.getChildAt(0).performClick();
        TestSupport.idle();
        // A capture while the sticker is in edit shows its handle, so the check below that the
        // wallpaper has no blue pixel is meaningful.
        Bitmap inEdit = editor.captureView(editor.mainFrame);
        click(editor.findViewById(R.id.layoutWall));
        // Confirming the dialog sets the wallpaper.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper is scaled to the screen's width and height as the editor records them.
        assertEquals(editor.screenWidth, wallpaper.getWidth());
        assertEquals(editor.screenHeight, wallpaper.getHeight());
        // the blue disc is the handle of a sticker in edit
        assertTrue(hasPixel(inEdit, Color.BLUE));
        // No pure blue pixel is left, so the wallpaper is drawn with the sticker out of edit.
        assertFalse(hasPixel(wallpaper, Color.BLUE));
        assertEquals("WallPaper Applied Successfully...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsOpenOnePanelAndCloseButtonsSlideItOut() {
        // The three arrays line up by index: each tab opens the panel at the same index, and the
        // closer at that index shuts it.
        View[] panels = {editor.layoutScroll, editor.layoutFrames, editor.layoutPhoto};
        int[] tabs = {R.id.layoutLeft, R.id.layoutFrames, R.id.layoutPhoto};
        View[] closers = {editor.btnClose, editor.btnCloseFrame, editor.btnClosePhoto};
        for (int i = 0; i < 3; i++) {
            click(editor.findViewById(tabs[i]));
            for (int j = 0; j < 3; j++)
                assertEquals(i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
            click(closers[i]);
            // The close slides the panel out; after 1 s of idle time it must be GONE.
            TestSupport.idleFor(1000);
            assertEquals(View.GONE, panels[i].getVisibility());
        }
    }
}
