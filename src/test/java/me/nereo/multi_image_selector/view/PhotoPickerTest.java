package me.nereo.multi_image_selector.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.Folder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /** MediaStore rows, newest first: two in Camera, one in Download, on a scratch sdcard. */
    public static class Media extends ContentProvider {
        static final String SDCARD = new File(System.getProperty("java.io.tmpdir"), "sdcard").getPath();
        static final String[] PATHS = {SDCARD + "/DCIM/Camera/a.jpg", SDCARD + "/Download/b.jpg", SDCARD + "/DCIM/Camera/c.jpg"};

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < PATHS.length; i++) {
                cursor.addRow(new Object[]{PATHS[i], PATHS[i].substring(PATHS[i].lastIndexOf('/') + 1), 100 - i, i});
            }
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    ActivityController<PhotoListActivity> controller;
    PhotoListActivity picker;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** Starts the picker as the app does and waits for the MediaStore load. */
    private void open(int maxsize, int imagenum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class)
                .putExtra("maxsize", maxsize).putExtra("imagenum", imagenum);
        controller = Robolectric.buildActivity(PhotoListActivity.class, intent).setup();
        picker = controller.get();
        long end = System.nanoTime() + 10_000_000_000L;
        while ((picker.folders.isEmpty() || picker.getSupportLoaderManager().hasRunningLoaders()) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Taps a folder row and lets the delayed (re)load and the layout pass run. */
    private GridView openFolder(int row) {
        ListView list = picker.findViewById(R.id.list_photo);
        list.performItemClick(null, row, row);
        long end = System.nanoTime() + 10_000_000_000L;
        GridView grid = picker.findViewById(R.id.grid);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        } while ((grid.getChildCount() < grid.getAdapter().getCount() || picker.getSupportLoaderManager().hasRunningLoaders())
                && System.nanoTime() < end);
        return grid;
    }

    @Test
    public void listsFoldersGroupedByDirectoryAndOpensOne() {
        open(1, 0);
        ListView list = picker.findViewById(R.id.list_photo);
        assertEquals(3, list.getAdapter().getCount());
        View all = list.getAdapter().getView(0, null, list);
        assertEquals("所有图片", ((TextView) all.findViewById(R.id.name)).getText().toString());
        assertEquals("3张", ((TextView) all.findViewById(R.id.size)).getText().toString());
        View camera = list.getAdapter().getView(1, null, list);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.name)).getText().toString());
        assertEquals("2张", ((TextView) camera.findViewById(R.id.size)).getText().toString());

        GridView grid = openFolder(1);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        openFolder(0); // reloads every image; the folders are grouped once, the newest image their cover
        assertEquals(2, picker.folders.size());
        Folder cameraFolder = picker.folders.get(0);
        assertEquals(Media.SDCARD + "/DCIM/Camera", cameraFolder.path);
        assertEquals(Media.PATHS[0], cameraFolder.cover.path);
        assertEquals(2, cameraFolder.images.size());
    }

    @Test
    public void ticksUpToTheLimitAndConfirms() {
        open(3, 1); // two more images allowed
        GridView grid = openFolder(0);
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).findViewById(R.id.checkmark).performClick();
        }
        assertEquals(2, PhotoListActivity.selectedImages.size());
        assertEquals("2/2", ((TextView) picker.findViewById(R.id.num_pic)).getText().toString());
        assertFalse(((android.widget.CheckBox) grid.getChildAt(2).findViewById(R.id.checkmark)).isChecked());

        picker.findViewById(R.id.btn_finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        assertEquals(Media.PATHS[0], PhotoListActivity.selectedImages.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewSelectsDeselectsAndFinishesThePicker() throws IOException {
        for (String path : Media.PATHS) { // the preview decodes the files themselves
            new File(path).getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(path));
        }
        open(8, 0);
        GridView grid = openFolder(0);
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("image_position", -1));

        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, started).setup().get();
        ViewPager pager = details.findViewById(R.id.view_pager);
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        ToggleButton toggle = details.findViewById(R.id.toggle_button);
        toggle.performClick();
        assertEquals(Media.PATHS[1], PhotoListActivity.selectedImages.get(0));
        assertEquals("1/8", ((TextView) details.findViewById(R.id.page_text)).getText().toString());
        toggle.performClick();
        assertTrue(PhotoListActivity.selectedImages.isEmpty());
        toggle.performClick();

        details.findViewById(R.id.btn_finish).performClick();
        assertTrue(details.isFinishing());
        controller.pause().resume();
        assertTrue(picker.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aZoomViewDraggedWhileItsBitmapLoadsDrawsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZoomImageView zoom = new ZoomImageView(activity, null);
        activity.setContentView(zoom);
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 10, 0));
        zoom.draw(new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void backReturnsToFoldersThenCancels() {
        open(8, 0);
        GridView grid = openFolder(2);
        grid.getChildAt(0).findViewById(R.id.checkmark).performClick();
        picker.onBackPressed();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.list_photo).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(PhotoListActivity.selectedImages.isEmpty());
    }

    @Test
    public void previewRefusesBeyondMaxSize() {
        open(1, 0);
        GridView grid = openFolder(0);
        grid.getChildAt(0).findViewById(R.id.checkmark).performClick();
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        ToggleButton toggle = details.findViewById(R.id.toggle_button);
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals(1, PhotoListActivity.selectedImages.size());
    }
}
