/*
 * Runs as a JUnit test only to launch DisplayImage on the file named by the medium system property
 * and report what it shows. The MediaProvider is rooted at that file's own folder and both storage
 * permissions are granted. The screen is fixed at 360x640 dp at xxhdpi, that is 1080x1920 pixels.
 * It prints the counter, whether rotate is visible and every page's path. It then draws the decor
 * view into a bitmap and writes screen.png to the working directory.
 */
package com.alvitia.gallery;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alvitia.gallery.activities.DisplayImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import host.MediaProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: opens DisplayImage under Robolectric on the file given as
 * -Dmedium, as the Android system would, prints what the screen shows and saves it as screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Without -Dmedium, getProperty returns null and the File constructor throws, so the run
        // stops here.
        File file = new File(System.getProperty("medium")).getAbsoluteFile();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaProvider.class, "media").root = file.getParentFile();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DisplayImage activity = GalleryTest.open(file);

        System.out.println("counter: " + GalleryTest.counter(activity));
        System.out.println("rotate button: " + (activity.findViewById(R.id.rotate).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        for (int i = 0; i < DisplayImage.mMedia.size(); i++) {
            System.out.println("page " + (i + 1) + ": " + DisplayImage.mMedia.get(i).getPath());
        }
        View screen = activity.getWindow().getDecorView();
        // setup has already laid out the decor view, so its width and height size the bitmap, and
        // native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved as " + new File("screen.png").getAbsolutePath());
    }
}
