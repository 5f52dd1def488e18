/*
 * Static helpers shared by the activities: a check that the read-external-storage permission is
 * granted at the moment of the call, a short toast from a string resource, and sharing of one
 * Medium. Sharing turns the medium's path into a content Uri through FileProvider and offers an
 * ACTION_SEND intent through a chooser titled with the share_via string.
 */
package com.alvitia.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alvitia.gallery.models.Medium;

import java.io.File;

public class Utils {

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends one file through a chooser, with a content Uri of the app's FileProvider.
     */
    public static void shareMedium(Medium medium, Activity activity) {
        // getUriForFile throws IllegalArgumentException unless the authority names a declared
        // FileProvider whose configured paths cover this file.
        Uri uri = FileProvider.getUriForFile(activity, "com.simplemobiletools.gallery", new File(medium.getPath()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(medium.isImage() ? "image/*" : "*/*");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }
}
