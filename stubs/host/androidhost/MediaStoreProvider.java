// Stand-in for the Android host's media store, which Robolectric lacks (its own FakeMediaProvider
// refuses _data). Registered for authority "media" by the tests and the start, as the host's
// part. Each query lists the video files found under external storage at that moment into an
// SQLite table and runs the query there; delete deletes the files too, as Android's does.
package androidhost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] VIDEO_ENDINGS = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov"};

    private final Map<String, Long> ids = new HashMap<String, Long>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = listVideos();
        try {
            // The uri argument is not consulted: every URI is answered from the same video table,
            // unlike Android's provider, which picks its table from the URI.
            Cursor rows = db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
            MatrixCursor copy = new MatrixCursor(rows.getColumnNames(), rows.getCount());
            while (rows.moveToNext()) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rows.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i) : rows.getString(i);
                }
                copy.addRow(row);
            }
            rows.close();
            return copy;
        } finally {
            db.close();
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor rows = query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        int deleted = 0;
        while (rows.moveToNext()) {
            if (new File(rows.getString(0)).delete()) {
                deleted++;
            }
        }
        rows.close();
        return deleted;
    }

    /** A database of the video files under external storage as they are now. */
    private SQLiteDatabase listVideos() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, datetaken INTEGER, date_added INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT)");
        addVideos(db, Environment.getExternalStorageDirectory());
        return db;
    }

    private void addVideos(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addVideos(db, file);
            } else if (isVideo(file.getName())) {
                String path = file.getAbsolutePath();
                Long id = ids.get(path);
                if (id == null) {
                    id = (long) ids.size() + 1;
                    ids.put(path, id);
                }
                File parent = file.getParentFile();
                ContentValues row = new ContentValues();
                row.put("_id", id);
                row.put("_data", path);
                row.put("_display_name", file.getName());
                row.put("_size", file.length());
                row.put("datetaken", file.lastModified());
                row.put("date_added", file.lastModified() / 1000);
                row.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
                row.put("bucket_display_name", parent.getName());
                db.insert("video", null, row);
            }
        }
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ending : VIDEO_ENDINGS) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI, whereas Android's provider names one for its video
        // URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert is refused here, while Android's media store accepts new rows.
        throw new UnsupportedOperationException("the media store lists the files themselves");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media store lists the files themselves");
    }
}
