package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Android's media provider, which Robolectric lacks: answers content://media queries
 * for images or videos (columns _data, datetaken, _size and _id) from the files under root, with the
 * caller's selection, and item Uris by their _id. Register it with
 * Robolectric.setupContentProvider(MediaProvider.class, "media") and set root.
 */
public class MediaProvider extends ContentProvider {

    public File root;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Only these four columns exist, so a projection naming any other MediaStore column fails
        // here, where the platform provider offers it.
        db.execSQL("create table media (_id integer primary key, _data text, datetaken integer, _size integer)");
        String kind = uri.getPathSegments().contains("video") ? "video/" : "image/";
        List<File> files = new ArrayList<>();
        list(root, files);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type != null && type.startsWith(kind)) {
                ContentValues values = new ContentValues();
                values.put("_id", i + 1);
                values.put("_data", file.getPath());
                // The file's last-modified time stands in for datetaken, not the capture time the
                // platform reads from the file's metadata.
                values.put("datetaken", file.lastModified());
                values.put("_size", file.length());
                db.insert("media", null, values);
            }
        }
        if (!uri.getLastPathSegment().equals("media")) {
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        // The database lives as long as the cursor.
        return new CursorWrapper(db.query("media", projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    /**
     * Every file under folder, in a stable order, so that each keeps its _id between queries.
     */
    private static void list(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                list(child, files);
            } else {
                files.add(child);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // Null for every Uri, where the platform provider returns the MIME type of the item or
        // directory.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts, deletes and updates are ignored, giving null or 0, unlike the platform
        // provider, which writes them.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
