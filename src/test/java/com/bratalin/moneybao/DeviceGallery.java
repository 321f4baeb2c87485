/*
 * A media-store content provider backed by an in-memory SQLite database, with a files table and an
 * empty thumbnails table. install creates the DCIM/Camera folder and registers the provider, then
 * fetches two pictures and one video from the given server and adds a row for each. Files that the
 * app later has scanned through call are added in the same way. Every query, in either its Bundle
 * or its string form, ends in one select: it maps the URI path to a table, a media-type filter and
 * an optional row id, then appends the sort order and limit. getType and openFile reuse select to
 * look up a row's mime_type or _data path, so a row's URI resolves to its file on disk.
 */
package com.bratalin.moneybao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The device's gallery for the start command (the host's part): the media store (authority {@code media}) with the
 * files of DCIM/Camera, two pictures and a short video whose bytes come from the server replacement. Queries run as
 * SQL over a table of the media store's columns (and an empty one of thumbnails), so the selections, sort orders, limits and offsets that
 * PictureSelector sends are answered as the system's media provider answers them; a file's URI opens the file, and a
 * file that the app has the media scanner scan joins the store.
 */
public class DeviceGallery extends ContentProvider {

    /**
     * Set in onCreate, which runs inside install's create(info). add writes to it, which is why
     * install registers the provider before it adds any file.
     */
    private SQLiteDatabase db;

    /** Puts the files under DCIM/Camera and registers the provider; {@code server} is the server replacement. */
    static void install(String server) throws Exception {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The folder must exist before the downloads write into it. mkdirs does nothing when it
        // already exists.
        camera.mkdirs();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        DeviceGallery gallery = Robolectric.buildContentProvider(DeviceGallery.class).create(info).get();
        // Pictures get a duration of 0. The video is recorded as 5000 ms, the same length that
        // call gives a scanned video.
        gallery.add(photo(server + "pic/cook/1.png", new File(camera, "IMG_0001.jpg")), "image/jpeg", 0);
        gallery.add(photo(server + "pic/cover/2.png", new File(camera, "IMG_0002.jpg")), "image/jpeg", 0);
        gallery.add(download(server + "video/3.mp4", new File(camera, "VID_0003.mp4")), "video/mp4", 5000);
    }

    private static File download(String url, File file) throws Exception {
        // Both streams close when the copy ends or fails. A failed request propagates out of
        // install and ends the run.
        try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        return file;
    }

    /** the server's placeholder picture as a camera keeps it: 1280x960, JPEG (the picker lists no file under 1 KB) */
    private static File photo(String url, File file) throws Exception {
        android.graphics.Bitmap picture;
        try (InputStream in = new URL(url).openStream()) {
            // The decoded picture is rescaled before it is compressed, so the bounds that add
            // later reads back from the file are the rescaled size, not the size of the server's
            // picture.
            picture = android.graphics.Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), 1280, 960, true);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, media_type INTEGER,"
                + " width INTEGER, height INTEGER, duration INTEGER, _size INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, _display_name TEXT, title TEXT, relative_path TEXT, orientation INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, resolution TEXT)");
        // the thumbnails the media store has made: none yet (a viewer then reads the picture itself)
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER, video_id INTEGER,"
                + " kind INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    /** a file of the gallery; a picture's size is read from its bytes, a video (no decoder here) is 320x240 */
    private long add(File file, String mime, long durationMs) {
        // A video is recognised by its mime prefix alone, and its bytes are never decoded.
        boolean video = mime.startsWith("video/");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header into outWidth and outHeight, without allocating
        // pixels. For a video these fields are never filled, and the fixed size is used instead.
        bounds.inJustDecodeBounds = true;
        if (!video) {
            BitmapFactory.decodeFile(file.getPath(), bounds);
        }
        File folder = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("mime_type", mime);
        values.put("media_type", video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        values.put("width", video ? 320 : bounds.outWidth);
        values.put("height", video ? 240 : bounds.outHeight);
        // Built from the two values just put, so for the video it reads 320×240.
        values.put("resolution", values.get("width") + "\u00d7" + values.get("height")); // as the media scanner writes it
        values.put("duration", durationMs);
        if (video) { // the same size and length for MediaMetadataRetriever, as a camera's file carries them
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        }
        values.put("_size", file.length());
        // The bucket id is the hash of the lower-cased folder path, so every file in the same
        // folder gets the same bucket_id and bucket_display_name.
        values.put("bucket_id", folder.getAbsolutePath().toLowerCase().hashCode());
        values.put("bucket_display_name", folder.getName());
        values.put("_display_name", file.getName());
        // The title is the name up to its last dot: IMG_0001.jpg gives IMG_0001.
        values.put("title", file.getName().substring(0, file.getName().lastIndexOf('.')));
        values.put("relative_path", Environment.DIRECTORY_DCIM + "/" + folder.getName() + "/");
        values.put("orientation", 0);
        // File times are in milliseconds and these columns are in seconds, hence the division by
        // 1000.
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        // Returns the new row id, which call uses to build the file's content URI.
        return db.insert("files", null, values);
    }

    /**
     * The media scanner (MediaStore.scanFile, which MediaScannerConnection calls): a file that is not in the store yet
     * is added (a video, the server's bytes, is taken as 5 seconds as the gallery's is), and its URI is answered.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any other method, a missing path, or a path that is not an existing file falls back to
        // the base ContentProvider behaviour.
        if (!"scan_file".equals(method) || arg == null || !new File(arg).isFile()) {
            return super.call(method, arg, extras);
        }
        long id;
        // A file already in the table keeps its id, so scanning the same path twice adds no second
        // row.
        try (Cursor row = db.rawQuery("SELECT _id FROM files WHERE _data = ?", new String[]{arg})) {
            // The mime type comes from the extension in the file name only.
            String mime = java.net.URLConnection.guessContentTypeFromName(arg);
            id = row.moveToFirst() ? row.getLong(0) : add(new File(arg), mime, mime.startsWith("video/") ? 5000 : 0);
        }
        Bundle result = new Bundle();
        // The answer is the file's URI in the external files collection, ending in the row id that
        // was found or just added.
        result.putParcelable(android.content.Intent.EXTRA_STREAM, android.content.ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id));
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // A null Bundle is replaced by the shared empty one, so every lookup below returns null or
        // its default instead of failing.
        args = args == null ? Bundle.EMPTY : args;
        // A raw SQL limit takes precedence. Otherwise the structured limit and offset are
        // combined: limit 20 with offset 40 becomes "20 OFFSET 40". An offset given without a
        // limit is ignored.
        String limit = args.getString(android.content.ContentResolver.QUERY_ARG_SQL_LIMIT); // "n offset m"
        if (limit == null && args.containsKey(android.content.ContentResolver.QUERY_ARG_LIMIT)) {
            limit = args.getInt(android.content.ContentResolver.QUERY_ARG_LIMIT) + " OFFSET "
                    + args.getInt(android.content.ContentResolver.QUERY_ARG_OFFSET, 0);
        }
        // Sorting also prefers the raw SQL order. Sort columns are joined with commas, and
        // direction 1 appends DESC: [date_modified] with direction 1 becomes "date_modified DESC".
        String order = args.getString(android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        if (order == null && args.containsKey(android.content.ContentResolver.QUERY_ARG_SORT_COLUMNS)) {
            order = String.join(", ", args.getStringArray(android.content.ContentResolver.QUERY_ARG_SORT_COLUMNS))
                    + (args.getInt(android.content.ContentResolver.QUERY_ARG_SORT_DIRECTION) == 1 ? " DESC" : "");
        }
        return select(uri, projection, args.getString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), order, limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The string form of query carries no limit, so none is passed.
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] args, String order, String limit) {
        String where = selection == null || selection.isEmpty() ? "1" : selection;
        String path = uri.getPath();
        // Any path that contains /thumbnails reads the thumbnails table, and every other URI reads
        // files. The filters below then narrow the rows by path.
        String table = path.contains("/thumbnails") ? "thumbnails" : "files";
        // the media store's tables by path: images, video, audio, or all files; a last number is one row's id
        if (table.equals("thumbnails")) {
            where = (path.contains("/video/") ? "video_id" : "image_id") + " IS NOT NULL AND (" + where + ")";
        } else if (path.contains("/images/")) {
            where = "media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " AND (" + where + ")";
        } else if (path.contains("/video/")) {
            where = "media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " AND (" + where + ")";
        } else if (path.contains("/audio/")) {
            where = "media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO + " AND (" + where + ")";
        }
        // Only a numeric last segment is taken as a row id, so images/media/12 filters on _id = 12
        // while images/media lists every image.
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where = "_id = " + last + " AND (" + where + ")";
        }
        // the system provider puts the selection into "WHERE (...)": a selection may close that bracket and group
        String sql = "SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM " + table + " WHERE (" + where + ")";
        if (order != null && !order.isEmpty()) {
            sql += " ORDER BY " + order;
        }
        // The limit text goes in unchanged, so both "20" and "20 OFFSET 40" produce valid SQL.
        if (limit != null) {
            sql += " LIMIT " + limit;
        }
        // The args bind to the ? placeholders of the caller's selection.
        return db.rawQuery(sql, args);
    }

    @Override
    public String getType(Uri uri) {
        // The first row that the URI selects gives the type. A URI that selects no row gives null.
        try (Cursor row = select(uri, new String[]{"mime_type"}, null, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // _data holds the absolute path that add stored, so a row's URI opens that file in the
        // mode the caller asked for. A URI that matches no row throws FileNotFoundException.
        try (Cursor row = select(uri, new String[]{"_data"}, null, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts always go into files, whatever the URI. The answer is the given URI with the new
        // id appended as a path segment.
        long id = db.insert("files", null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete and update act on the files table, and only the caller's selection picks the
        // rows.
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, selection, selectionArgs);
    }
}
