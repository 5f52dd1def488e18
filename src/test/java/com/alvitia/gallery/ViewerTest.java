/*
 * Opens DisplayImage by file path and by MediaStore content Uri, and checks that it finishes when
 * the permission or a usable path is missing. It follows page changes through the counter, the
 * rotate button, the two menus and the static angle DisplayImage.r. The angle tests press right,
 * left and rotateall and trace every value the angle takes, including the wrap past 360 and the
 * negative side reached by left. Back must finish the activity and leave the static
 * DisplayImage.flag at 1.
 */
package com.alvitia.gallery;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.alvitia.gallery.activities.DisplayImage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Open by path or content Uri, refusals, paging and menus, rotate and back.
 */
public class ViewerTest extends GalleryTest {

    private static int visibility(DisplayImage activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensTheFolderOfAPathOnThatFile() {
        DisplayImage activity = open(b);
        // Opening b lists its whole folder in date order, leaving out d in pics/sub.
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath()), paths());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // The pager starts on b's index 1, shown as 2 of 3.
        assertEquals("2 of 3", counter(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.rotate));

        DisplayImage video = open(c);
        assertEquals("3 of 3", counter(video));
        // A video page hides the rotate button.
        assertEquals(View.GONE, visibility(video, R.id.rotate));
    }

    @Test
    public void opensAContentUriThroughItsDataColumn() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        long id;
        // The id is looked up by the _data column, so the test uses whatever id the provider gave
        // b.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(images, new String[]{"_id"}, "_data = ?", new String[]{b.getPath()}, null)) {
            cursor.moveToFirst();
            id = cursor.getLong(0);
        }
        DisplayImage activity = open(new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(images, id)));
        // The Uri resolves back to b's path, so it gives the same list and page as opening the
        // path.
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath()), paths());
        assertEquals("2 of 3", counter(activity));
    }

    @Test
    public void closesWithoutPermissionOrPath() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without the read permission the viewer finishes, even for a valid file.
        assertTrue(open(b).isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // An intent with neither the medium extra nor data gives no path at all.
        assertTrue(open(new Intent()).isFinishing());
        assertEquals(app.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());

        // A content Uri without a DATA column, or without a row, gives no path either.
        Uri shared = FileProvider.getUriForFile(app, "com.simplemobiletools.gallery", b);
        assertTrue(open(new Intent(Intent.ACTION_VIEW, shared)).isFinishing());
        // Id 99 matches no row among the fixtures.
        assertTrue(open(new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99))).isFinishing());
        assertEquals(app.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingUpdatesCounterAndRotateAndMenusFollowThePage() {
        DisplayImage activity = open(a);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // r is set by hand to show that changing page resets it to 0.
        DisplayImage.r = 90;
        pager.setCurrentItem(2);
        idle();
        assertEquals("3 of 3", counter(activity));
        assertEquals(View.GONE, visibility(activity, R.id.rotate));
        assertEquals(0, DisplayImage.r);

        click(activity, R.id.menu);
        // On a video page the menu button shows moreV and keeps the image menu more hidden;
        // clicking the open menu hides it again.
        assertEquals(View.VISIBLE, visibility(activity, R.id.moreV));
        assertEquals(View.GONE, visibility(activity, R.id.more));
        click(activity, R.id.moreV);
        assertEquals(View.GONE, visibility(activity, R.id.moreV));

        pager.setCurrentItem(1);
        idle();
        assertEquals("2 of 3", counter(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.rotate));
        click(activity, R.id.menu);
        // Back on an image page the roles swap: more shows and moreV stays hidden.
        assertEquals(View.VISIBLE, visibility(activity, R.id.more));
        assertEquals(View.GONE, visibility(activity, R.id.moreV));
        click(activity, R.id.more);
        assertEquals(View.GONE, visibility(activity, R.id.more));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rotateTurnsTheCurrentImage() {
        DisplayImage activity = open(b);
        click(activity, R.id.rotate);
        assertEquals(View.VISIBLE, visibility(activity, R.id.rotate_lay));
        click(activity, R.id.right);
        assertEquals(View.GONE, visibility(activity, R.id.rotate_lay));
        assertEquals(90, DisplayImage.r);

        // b is 60x20, red on the left: turned right, it stands 20x60 with red on top.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Bitmap turned = null;
        // The pager also holds neighbouring pages, but only the rotated page is taller than wide,
        // and there must be exactly one such page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (!(pager.getChildAt(i) instanceof ImageView)) {
                continue;
            }
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap();
            if (bitmap.getHeight() > bitmap.getWidth()) {
                assertEquals(null, turned);
                turned = bitmap;
            }
        }
        assertEquals(20, turned.getWidth());
        assertEquals(60, turned.getHeight());
        // Point (10, 5) lies in the top band, which is red after the 90-degree turn; (10, 55) near
        // the bottom is blue.
        assertEquals(Color.RED, turned.getPixel(10, 5));
        assertEquals(Color.BLUE, turned.getPixel(10, 55));

        // A second right adds another 90.
        click(activity, R.id.right);
        assertEquals(180, DisplayImage.r);
    }

    @Test
    public void rotationStepsOfRightLeftAndRotateAll() {
        DisplayImage activity = open(a);
        // right adds 90 per press and wraps to 90 after 360, so 360 itself is a value r can hold.
        for (int expected : new int[]{90, 180, 270, 360, 90}) {
            click(activity, R.id.right);
            assertEquals(expected, DisplayImage.r);
        }
        DisplayImage.r = 0;
        // left mirrors this on the negative side, wrapping to -90 after -360.
        for (int expected : new int[]{-90, -180, -270, -360, -90}) {
            click(activity, R.id.left);
            assertEquals(expected, DisplayImage.r);
        }
        DisplayImage.r = 180;
        // From a positive angle, left subtracts 90: 180 becomes 90.
        click(activity, R.id.left);
        assertEquals(90, DisplayImage.r);

        // rotateall adds 180 and wraps past 360: 270 becomes 90 and 360 becomes 180. From a
        // negative angle the result is always positive, with -180 landing on 360 rather than 0.
        int[][] halfTurns = {{0, 180}, {90, 270}, {180, 360}, {270, 90}, {360, 180}, {-90, 90}, {-180, 360}, {-270, 270}, {-360, 180}};
        for (int[] turn : halfTurns) {
            DisplayImage.r = turn[0];
            click(activity, R.id.rotateall);
            assertEquals("from " + turn[0], turn[1], DisplayImage.r);
        }
    }

    @Test
    public void backClosesTheViewer() {
        DisplayImage activity = open(a);
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
        // flag is static, so its value is still readable after the activity finishes.
        assertEquals(1, DisplayImage.flag);
    }
}
