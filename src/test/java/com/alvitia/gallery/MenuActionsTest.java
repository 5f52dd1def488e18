/*
 * Checks DisplayImage's share, wallpaper, details and crop actions on the base fixtures. Each
 * result is read where Robolectric records it: the next started activity, the WallpaperManager
 * shadow, the latest dialog, and the activity result of a real UCropActivity fed back through
 * receiveResult. The static size formatter is checked directly at each unit boundary. Only the
 * crop test runs native graphics, so that bitmaps hold real pixels for UCrop to read and write.
 */
package com.alvitia.gallery;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.alvitia.gallery.activities.DisplayImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share, set as wallpaper, details and crop.
 */
public class MenuActionsTest extends GalleryTest {

    /**
     * The ACTION_SEND intent travels inside the chooser as EXTRA_INTENT, so it is unwrapped here.
     */
    private static Intent shared(DisplayImage activity, int button) {
        click(activity, button);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void shareSendsAContentUriOfTheCurrentFile() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Intent send = shared(open(a), R.id.share);
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.simplemobiletools.gallery", uri.getAuthority());
        // Reading through the content resolver proves that the Uri leads back to exactly a's
        // bytes.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(a.toPath()), in.readAllBytes());
        }
        // The video menu's share button offers the wildcard type.
        assertEquals("*/*", shared(open(c), R.id.shareV).getType());
    }

    @Test
    public void wallpaperGetsTheDecodedImage() {
        click(open(b), R.id.wallpaper);
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The stored bitmap has b's own 60x20 size, not the screen's.
        assertEquals(60, wallpaper.getWidth());
        assertEquals(20, wallpaper.getHeight());
    }

    @Test
    public void detailsShowPathTypeSizeResolutionAndDate() throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(b, "rw")) {
            // Padding b to exactly 2048 bytes makes the size line predictable: 2048 / 1024 = 2.00
            // KB.
            file.setLength(2048);
        }
        b.setLastModified(1700000000000L);
        click(open(b), R.id.detail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(b.getAbsolutePath(), text(dialog, R.id.path));
        // The type is the file's extension, dot included.
        assertEquals(".png", text(dialog, R.id.type));
        assertEquals("2.00 KB", text(dialog, R.id.size));
        assertEquals("60x20", text(dialog, R.id.resolution));
        // The expected text uses the same pattern in the JVM's default zone, so the check holds in
        // any time zone.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(1700000000000L), text(dialog, R.id.date));
        // Clicking the dialog's root view closes it.
        dialog.findViewById(R.id.main).performClick();
        assertFalse(dialog.isShowing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void sizeIsKbUnderOneMbThenMbOrGbAndEmptyFromOneTb() {
        // Units step by 1024. 512 is 0.50 KB. 1048575 stays in KB and rounds to 1024.00. 1048576
        // is exactly 1 MB. 1610612736 is 1.5 times 1024^3. From 1024^4 = 1099511627776 the result
        // is empty.
        assertEquals("0.50 KB", DisplayImage.size(512));
        assertEquals("1024.00 KB", DisplayImage.size(1048575));
        assertEquals("1.00 MB", DisplayImage.size(1048576));
        assertEquals("1.50 GB", DisplayImage.size(1610612736L));
        assertEquals("", DisplayImage.size(1099511627776L));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropWritesAPngBesideTheImageAndScansIt() throws IOException {
        DisplayImage activity = open(b);
        click(activity, R.id.crop);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The result is addressed by this request code, which the activity must accept.
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        // Confirming with the crop area untouched keeps b's full 60x20.
        crop.findViewById(R.id.done).performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();

        // The output lands in pics beside b and is named IMG, eight digits, an underscore, six
        // digits and .png; exactly one such file must appear.
        File[] outputs = pics.listFiles((dir, name) -> name.matches("IMG\\d{8}_\\d{6}\\.png"));
        assertEquals(1, outputs.length);
        BufferedImage image = ImageIO.read(outputs[0]);
        assertEquals(60, image.getWidth());
        assertEquals(20, image.getHeight());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, lastBroadcast().getAction());
        assertEquals(Uri.fromFile(outputs[0]), lastBroadcast().getData());
    }
}
