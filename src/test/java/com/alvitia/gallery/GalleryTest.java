/*
 * Shared base for the viewer tests. setUp rebuilds the same files before every test and registers
 * MediaProvider under the authority media, rooted at external storage. setLastModified fixes the
 * order: a at 3000, b at 2000 and c at 1000, while d and e are newer but lie outside pics. The
 * static helpers open DisplayImage from an intent, read its static media list and its counter,
 * click views and drain the main looper.
 */
package com.alvitia.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.alvitia.gallery.activities.DisplayImage;
import com.alvitia.gallery.models.Medium;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import host.MediaProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts DisplayImage as the Android system would: the media-provider stand-in over external
 * storage, storage permission granted. Folder pics holds a.png (newest), b.png and c.mp4 (oldest);
 * pics/sub and pics2 hold an image each, which the viewer must leave out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GalleryTest {

    protected File storage, pics, a, b, c;

    @Before
    public void setUp() throws IOException {
        // DisplayImage.r is static and outlives any activity; resetting it keeps one test's
        // rotation out of the next.
        DisplayImage.r = 0;
        storage = Environment.getExternalStorageDirectory();
        Robolectric.setupContentProvider(MediaProvider.class, "media").root = storage;
        pics = new File(storage, "pics");
        a = image(new File(pics, "a.png"), 40, 20, 3000);
        b = image(new File(pics, "b.png"), 60, 20, 2000);
        c = new File(pics, "c.mp4");
        Files.write(c.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        c.setLastModified(1000);
        image(new File(pics, "sub/d.png"), 10, 10, 4000);
        image(new File(storage, "pics2/e.png"), 10, 10, 5000);
        // DisplayImage refuses to open without this permission, as ViewerTest shows by denying it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * A PNG whose left half is red and right half blue.
     */
    protected static File image(File file, int width, int height, long time) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Columns below width / 2 are red: for width 60, columns 0 to 29 are red and 30 to
                // 59 blue. ViewerTest reads these colours back to tell which way a rotation
                // turned.
                image.setRGB(x, y, (x < width / 2 ? Color.RED : Color.BLUE).getRGB());
            }
        }
        ImageIO.write(image, "png", file);
        // The modification time sets the viewer's order: in FileActionsTest, moving c to 9000
        // makes it page 1.
        file.setLastModified(time);
        return file;
    }

    protected static DisplayImage open(Intent intent) {
        // setClass only adds the component, so the action and data of a content-Uri intent are
        // kept.
        intent.setClass(RuntimeEnvironment.getApplication(), DisplayImage.class);
        DisplayImage activity = Robolectric.buildActivity(DisplayImage.class, intent).setup().get();
        // setup runs create, start and resume; idle then runs whatever those posted to the main
        // looper.
        idle();
        return activity;
    }

    protected static DisplayImage open(File file) {
        return open(new Intent().putExtra("medium", file.getPath()));
    }

    protected static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (Medium medium : DisplayImage.mMedia) {
            paths.add(medium.getPath());
        }
        return paths;
    }

    protected static Intent lastBroadcast() {
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Throws on an empty list, so it is only called after an action expected to broadcast.
        return broadcasts.get(broadcasts.size() - 1);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String counter(Activity activity) {
        return ((TextView) activity.findViewById(R.id.totalCount)).getText().toString();
    }

    /**
     * Robolectric's main looper holds posted work until idled; every acting helper calls this so
     * that assertions see the settled state.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
