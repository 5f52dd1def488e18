/*
 * Drives DisplayImage's delete, copy and move buttons, from both the image and the video menu, on
 * the fixtures of GalleryTest. The outcome is checked on disk, in the static DisplayImage.mMedia
 * list, on the page counter, in the media-scan broadcast and in the latest toast. Copy and move
 * start FolderPicker for a result. pickDest builds that picker under Robolectric, navigates it
 * into dest, and passes its result code and intent back through receiveResult.
 */
package com.alvitia.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.alvitia.gallery.activities.DisplayImage;
import com.alvitia.gallery.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import lib.folderpicker.FolderPicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delete, copy and move from both menus, through the folder picker, with no interstitial loaded.
 */
public class FileActionsTest extends GalleryTest {

    /**
     * Clicks a delete button, then the answer in the confirmation dialog; idle lets the pager and
     * counter settle before anything is asserted.
     */
    private void delete(DisplayImage activity, int button, int answer) {
        click(activity, button);
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        idle();
    }

    /**
     * Clicks the button, goes into storage/dest in the picker that it opened, picks it and hands
     * the picker's result back to DisplayImage.
     */
    private File pickDest(DisplayImage activity, int button) {
        File dest = new File(storage, "dest");
        dest.mkdirs();
        click(activity, button);
        // The picker's start intent is used twice: once to build the picker, and again to address
        // the result to the request that started it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FolderPicker.class.getName(), started.intent.getComponent().getClassName());
        FolderPicker picker = Robolectric.buildActivity(FolderPicker.class, started.intent).setup().get();
        ListView list = picker.getListView();
        // Entry 0 is not a subfolder: clicking it, as done below, chooses the folder being shown,
        // so the search for dest starts at 1.
        for (int i = 1; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals("dest")) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        picker.getListView().performItemClick(null, 0, 0);
        // The picker must have finished with a result before that result is handed back.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return dest;
    }

    @Test
    public void deleteAsksThenKeepsOrDeletes() {
        DisplayImage activity = open(a);
        delete(activity, R.id.delete, R.id.no);
        assertTrue(a.exists());
        // Answering no keeps both the file and the count of 3.
        assertEquals("1 of 3", counter(activity));

        delete(activity, R.id.delete, R.id.yes);
        assertFalse(a.exists());
        // a was newest and so page 1; once it is gone, b and c remain and the counter reads 1 of
        // 2.
        assertEquals(Arrays.asList(b.getPath(), c.getPath()), paths());
        assertEquals("1 of 2", counter(activity));

        // Deleting the last page moves to the one before it.
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        delete(activity, R.id.deleteV, R.id.yes);
        // Deleting c on the last page leaves only b, now shown as page 1 of 1.
        assertEquals(Arrays.asList(b.getPath()), paths());
        assertEquals("1 of 1", counter(activity));
        delete(activity, R.id.delete, R.id.no);
        assertTrue(b.exists());
    }

    @Test
    public void deleteFromTheVideoMenu() {
        // At 9000, c is newer than a at 3000, so it sorts first and opens as page 1 of 3.
        c.setLastModified(9000);
        DisplayImage activity = open(c);
        assertEquals("1 of 3", counter(activity));
        delete(activity, R.id.deleteV, R.id.yes);
        assertFalse(c.exists());
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), paths());
        assertEquals("1 of 2", counter(activity));
    }

    @Test
    public void deletingTheOnlyItemOpensMainActivity() throws IOException {
        // A folder holding one image: deleting it leaves nothing to page to, so the viewer starts
        // MainActivity.
        File only = image(new File(storage, "one/x.png"), 10, 10, 1000);
        DisplayImage activity = open(only);
        delete(activity, R.id.delete, R.id.yes);
        assertFalse(only.exists());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copyPutsTheSameBytesInThePickedFolder() throws IOException {
        DisplayImage activity = open(a);
        // A move whose picker was cancelled does not turn the copy into a move.
        click(activity, R.id.move);
        // The cancelled result carries no data intent; the copy that follows must still keep a in
        // place.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        File copy = new File(pickDest(activity, R.id.copy), "a.png");
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(copy.toPath()));
        // The source stays, so the viewer's list still holds three entries.
        assertEquals(3, DisplayImage.mMedia.size());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, lastBroadcast().getAction());
        // The new file is announced to the media scanner with its file Uri.
        assertEquals(Uri.fromFile(copy), lastBroadcast().getData());
        assertEquals("Copy...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveFromTheVideoMenuDeletesTheSourceAndItsPage() throws IOException {
        DisplayImage activity = open(c);
        byte[] bytes = Files.readAllBytes(c.toPath());
        // c was page 3 of 3; after the move the pager shows the page before it, and the counter
        // reads 2 of 2.
        File moved = new File(pickDest(activity, R.id.moveV), "c.mp4");
        assertArrayEquals(bytes, Files.readAllBytes(moved.toPath()));
        assertFalse(c.exists());
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), paths());
        assertEquals("2 of 2", counter(activity));
        assertEquals("Moved...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMoveThatCannotWriteKeepsTheSource() {
        DisplayImage activity = open(a);
        click(activity, R.id.move);
        // The result names a folder that was never created, so writing fails; the source and the
        // list of 3 stay, and unknown_error is shown.
        Intent picked = new Intent().putExtra("data", new File(storage, "gone").getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        idle();
        assertTrue(a.exists());
        assertEquals(3, DisplayImage.mMedia.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExistingNameStopsTheMove() throws IOException {
        File existing = new File(storage, "dest/a.png");
        existing.getParentFile().mkdirs();
        // A one-byte file already carries the source's name in dest; the move must neither
        // overwrite it nor delete a.
        Files.write(existing.toPath(), new byte[]{1});
        DisplayImage activity = open(a);
        pickDest(activity, R.id.move);
        assertEquals("File allready exits...", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(existing.toPath()));
        assertEquals(3, DisplayImage.mMedia.size());
    }
}
