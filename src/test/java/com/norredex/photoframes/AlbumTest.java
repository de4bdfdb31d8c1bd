/*
 * Tests the saved-images album and the single-image viewer under Robolectric, using JPEGs written
 * into the app's folder on external storage. FrameHelper.listSavedImages gives the expected order,
 * so list positions map to paths. The album tests check the empty state, the banner, opening the
 * viewer at a tapped position, row long-press actions and the interstitial on back. The viewer
 * tests check wrap-around arrows, titles that follow the page, and sharing and setting the shown
 * image as wallpaper. Sharing is checked through the chooser's FileProvider stream, and wallpaper
 * through the WallpaperManager shadow.
 */
package com.norredex.photoframes;

import static com.norredex.photoframes.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.norredex.photoframes.model.ImageItem;
import com.norredex.photoframes.util.FrameHelper;
import com.village.frame.norredex.myvillagephotoframes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder that listSavedImages scans: external storage plus the app's name.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));

    @After
    public void tearDown() throws Exception {
        // Runs TestSupport's shared cleanup after every test.
        TestSupport.finish();
    }

    /**
     * Writes 100.jpg, 101.jpg and 102.jpg, each 30×20 in red, green and blue, and returns the
     * app's own listing of them. Positions in that list are the positions the album and viewer
     * use.
     */
    private ArrayList<ImageItem> saveThree() throws IOException {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++)
            TestSupport.writeJpeg(new File(folder, "10" + i + ".jpg"), 30, 20, colors[i]);
        return FrameHelper.listSavedImages(app);
    }

    private ColActivity album() {
        // setup() takes the activity through create, start and resume; the idle afterwards lets
        // posted work, such as loading the list, finish.
        ColActivity album = Robolectric.buildActivity(ColActivity.class).setup().get();
        TestSupport.idle();
        return album;
    }

    private ImageShareActivity viewer(int position) {
        // The "position" extra picks which saved image the viewer opens on.
        return Robolectric.buildActivity(ImageShareActivity.class, new Intent().putExtra("position", position)).setup().get();
    }

    private static String title(ImageShareActivity viewer) {
        // The viewer's title is a custom action bar TextView that shows the path of the current
        // image.
        return ((TextView) viewer.getSupportActionBar().getCustomView()).getText().toString();
    }

    private Intent sharedIntent(android.app.Activity activity) {
        // Sharing starts a chooser; the actual send intent is wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void assertShares(android.app.Activity activity, String path) {
        Object stream = sharedIntent(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be the FileProvider URI for the image under the app's provider
        // authority, not a file URI.
        assertEquals(FileProvider.getUriForFile(app, "com.village.frame.norredex.myvillagephotoframes.provider", new File(path)), stream);
    }

    /** Confirms the wallpaper dialog and checks that the wallpaper is the image, at screen size. */
    private void assertWallpaperSetTo(String path, String toast) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The shadow keeps the bitmap last set for the home screen, FLAG_SYSTEM.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The width must equal the screen width, so the image was scaled from its 30-pixel width,
        // not set as it is.
        assertEquals(FrameHelper.getScreenSize(app).x, wallpaper.getWidth());
        // Comparing one pixel with the source file shows that the wallpaper came from this image
        // and not from another of the three.
        assertEquals(BitmapFactory.decodeFile(path).getPixel(5, 5), wallpaper.getPixel(5, 5));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAlbumShowsTextAndNoBanner() {
        ColActivity album = album();
        assertEquals(View.VISIBLE, album.emptyTextView.getVisibility());
        // With no saved images the banner container stays empty.
        assertEquals(0, ((ViewGroup) album.findViewById(R.id.rootViewGroup)).getChildCount());
    }

    @Test
    public void albumListsSavedImagesAndATapOpensTheViewerThere() throws IOException {
        ArrayList<ImageItem> photos = saveThree();
        ColActivity album = album();
        assertEquals(View.GONE, album.emptyTextView.getVisibility());
        assertEquals(3, album.collRecyclerView.getAdapter().getItemCount());
        // When images exist, the container's first child is an AdView.
        assertTrue(((ViewGroup) album.findViewById(R.id.rootViewGroup)).getChildAt(0) instanceof AdView);

        // Tapping the second row must start the viewer with position 1.
        album.collRecyclerView.getChildAt(1).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));
        // A viewer built from that exact intent shows the path of the second image as its title.
        assertEquals(photos.get(1).getPath(), title(Robolectric.buildActivity(ImageShareActivity.class, open).setup().get()));
    }

    @Test
    public void viewerArrowsWrapAroundAndSwipesRetitle() throws IOException {
        ArrayList<ImageItem> photos = saveThree();
        ImageShareActivity viewer = viewer(2);
        // From the last of three images, right wraps to the first, and left from the first wraps
        // back to the last.
        click(viewer.btnRight);
        assertEquals(0, viewer.pager.getCurrentItem());
        assertEquals(photos.get(0).getPath(), title(viewer));
        click(viewer.btnLeft);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(photos.get(2).getPath(), title(viewer));
        // Changing the page directly, as a swipe does, also updates the title.
        viewer.pager.setCurrentItem(1);
        assertEquals(photos.get(1).getPath(), title(viewer));
    }

    @Test
    public void viewerSharesAndSetsAsWallpaperTheShownImage() throws IOException {
        ArrayList<ImageItem> photos = saveThree();
        ImageShareActivity viewer = viewer(1);
        click(viewer.btnShare);
        assertShares(viewer, photos.get(1).getPath());
        // The wallpaper button only opens a confirmation dialog; the helper confirms it.
        click(viewer.btnWall);
        assertWallpaperSetTo(photos.get(1).getPath(), "WallPaper Applied Successfully");
    }

    @Test
    public void rowActionsSetWallpaperAfterAskingOrShare() throws IOException {
        ArrayList<ImageItem> photos = saveThree();
        ColActivity album = album();
        // The third row, whose image is the blue one at position 2.
        View row = album.collRecyclerView.getChildAt(2);
        // Item 0 of the long-press list sets the wallpaper and item 1 shares, so each pass opens
        // the menu again and picks the next item.
        for (int which = 0; which < 2; which++) {
            assertTrue(row.performLongClick());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
            TestSupport.idle();
            if (which == 0)
                assertWallpaperSetTo(photos.get(2).getPath(), "WallPaper Applied Successfully");
        }
        // The share from the second pass is checked after the loop, from the album's started
        // activities.
        assertShares(album, photos.get(2).getPath());
    }

    /** Counts the interstitials that were shown and closed. */
    public static class CountingAlbum extends ColActivity {
        int closed;

        @Override
        public void onInterstitialClosed() {
            closed++;
        }
    }

    @Test
    public void backShowsInterstitialAndFinishes() throws IOException {
        saveThree();
        CountingAlbum album = Robolectric.buildActivity(CountingAlbum.class).setup().get();
        // With images saved, back must go through exactly one interstitial close and then finish
        // the album.
        album.onBackPressed();
        assertEquals(1, album.closed);
        assertTrue(album.isFinishing());
    }

    @Test
    public void savedImagesAreOnlyJpgJpegAndPngInAnyCase() throws IOException {
        // Every file holds JPEG data; only the name differs, so the filter must go by extension
        // alone.
        for (String name : new String[]{"a.JPG", "b.jpeg", "c.Png", "d.txt", "e", "f.gif"})
            TestSupport.writeJpeg(new File(folder, name), 4, 4, Color.BLACK);
        ArrayList<String> names = new ArrayList<>();
        for (ImageItem item : FrameHelper.listSavedImages(app))
            names.add(item.getName());
        // Sorted before comparing, since the order of the listing is not what this test checks.
        names.sort(null);
        // Extensions match regardless of case, and files with no extension, with .txt or with .gif
        // are left out.
        assertEquals("[a.JPG, b.jpeg, c.Png]", names.toString());
    }
}
