package privador.photoblender;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** The media store as a gallery pick sees it: each photo's content URI resolves to its file. */
public class Gallery extends ContentProvider {
    /**
     * Static map: URIs keep resolving across calls. Adding the same path twice gives two URIs.
     */
    private static final Map<Uri, String> paths = new HashMap<>();

    /** Puts a file in the gallery and returns the URI that a pick of it gives. */
    public static Uri add(String path) {
        // Registering under the media store authority sends content-resolver queries for these
        // URIs here.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The id is the map size plus one, so the first photo gets EXTERNAL_CONTENT_URI + "/1".
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(paths.size() + 1));
        paths.put(uri, path);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Always one row holding only the DATA column, whatever projection is asked for. An
        // unknown URI gives a null path.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{paths.get(uri)});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as a JPEG.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
