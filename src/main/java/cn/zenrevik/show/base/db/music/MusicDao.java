/*
 * Stores and reads song records in three tables: "music" holds CacheFileEntry rows, while
 * "audio_music" and "audio_download_music" hold MusicInfo rows, the latter chosen whenever
 * isDownloadMode is true. Column names come from string resources through getString, and the
 * handle from getDatabase, both inherited from BaseDao. Each write runs in its own transaction
 * that first updates the row with the same song id and falls back to replace only when nothing
 * matched. Reads scan a whole table, turn each row into a model object and keep only entries whose
 * files exist on disk; exceptions are printed and swallowed throughout.
 */
package cn.zenrevik.show.base.db.music;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.db.BaseDao;
import cn.zenrevik.show.base.model.CacheFileEntry;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.ui.utils.FileSizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicDao extends BaseDao {
    /**
     * Created on the first call to getInstance; the class lock is taken only while the instance is
     * still null.
     */
    private static MusicDao instance = null;

    public static MusicDao getInstance() {
        if (instance == null) {
            synchronized (MusicDao.class) {
                if (instance == null) {
                    instance = new MusicDao();
                }
            }
        }
        return instance;
    }

    public void saveMusic(CacheFileEntry file) {
        if (file == null) {
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = getDatabase();
            db.beginTransaction();
            ContentValues values = buildMusicValues(file);
            String where = getString(R.string.kwjx_music_id) + " = ?";
            String[] whereArgs = {file.getSongId()};
            // The update is keyed on song id. For a song id of "42" that is already stored, count
            // is 1 and the row is changed in place; for a new id, count is 0 and replace inserts
            // the row.
            int count = db.update("music", values, where, whereArgs);
            if (count <= 0) {
                db.replace("music", null, values);
            }
            // Marking success lets endTransaction commit the work; if any earlier step throws,
            // this line is skipped and endTransaction rolls the work back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // db stays null when getDatabase throws, so in that case there is no transaction to
            // end.
            if (db != null && db.isOpen()) {
                db.endTransaction();
            }
        }
    }

    public void saveMusics(List<MusicInfo> musics) {
        saveMusics(musics, false);
    }

    public void saveMusics(List<MusicInfo> musics, boolean isDownloadMode) {
        if (musics == null || musics.size() == 0) {
            return;
        }
        // false targets the regular list table and true the download list table; saveMusic and
        // queryMusics make the same choice.
        String tableName = "audio_music";
        if (isDownloadMode) {
            tableName = "audio_download_music";
        }
        SQLiteDatabase db = null;
        // Each song gets its own transaction, so a failure on one song rolls back only that song
        // and the loop goes on with the next.
        for (MusicInfo music : musics) {
            try {
                db = getDatabase();
                db.beginTransaction();
                ContentValues values = buildAudioValues(music);
                String where = getString(R.string.kwjx_music_id) + " = ?";
                String[] whereArgs = {music.getSongId()};
                int count = db.update(tableName, values, where, whereArgs);
                if (count <= 0) {
                    db.replace(tableName, null, values);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null && db.isOpen()) {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Single-song form of saveMusics, with the same table choice and the same update-then-replace
     * steps.
     */
    public void saveMusic(MusicInfo music, boolean isDownloadMode) {
        if (music == null) {
            return;
        }
        String tableName = "audio_music";
        if (isDownloadMode) {
            tableName = "audio_download_music";
        }

        SQLiteDatabase db = null;
        try {
            db = getDatabase();
            db.beginTransaction();
            ContentValues values = buildAudioValues(music);
            String where = getString(R.string.kwjx_music_id) + " = ?";
            String[] whereArgs = {music.getSongId()};
            int count = db.update(tableName, values, where, whereArgs);
            if (count <= 0) {
                db.replace(tableName, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.endTransaction();
            }
        }
    }

    /**
     * Removes the rows matching each given song id from "audio_music" only; rows in the download
     * table are left as they are.
     */
    public void deleteMusics(List<MusicInfo> musics) {
        if (musics == null || musics.size() == 0) {
            return;
        }
        SQLiteDatabase db = null;
        for (MusicInfo music : musics) {
            try {
                db = getDatabase();
                db.beginTransaction();
                db.delete("audio_music", getString(R.string.kwjx_music_id) + " = ?",
                        new String[]{music.getSongId()});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null && db.isOpen()) {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Same per-song delete as deleteMusics, run against "audio_download_music".
     */
    public void deleteDownloadMusics(List<MusicInfo> musics) {
        if (musics == null || musics.size() == 0) {
            return;
        }

        SQLiteDatabase db = null;
        for (MusicInfo music : musics) {
            try {
                db = getDatabase();
                db.beginTransaction();
                db.delete("audio_download_music", getString(R.string.kwjx_music_id) + " = ?",
                        new String[]{music.getSongId()});
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null && db.isOpen()) {
                    db.endTransaction();
                }
            }
        }
    }

    public ArrayList<MusicInfo> getMusics() {
        return queryMusics(false);
    }

    public ArrayList<MusicInfo> queryMusics(boolean isDownloadMode) {
        String tableName = "audio_music";
        if (isDownloadMode) {
            tableName = "audio_download_music";
        }
        SQLiteDatabase db = getDatabase();
        Cursor c = null;
        // Stays null when the query throws or returns no cursor; otherwise the method returns a
        // list, possibly empty.
        ArrayList<MusicInfo> ms = null;
        try {
            c = db.query(tableName, null, null, null, null, null, null);
            if (c != null) {
                ms = new ArrayList<MusicInfo>();
                while (c.moveToNext()) {
                    MusicInfo music = parseAudio(c);
                    // A row is kept only if a file exists at its cache key and its millisecond
                    // duration is positive, so a stored row with a duration of 0 is never
                    // returned.
                    if (music != null && isLocalFileExists(music) && music.getDurationMs() > 0) {
                        ms.add(music);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed even when parsing throws, releasing it before the result is
            // returned.
            if (c != null && !c.isClosed()) {
                c.close();
                c = null;
            }
        }
        return ms;
    }

    /**
     * Unlike queryMusics, this applies no duration check to the rows; it returns null on failure.
     */
    public ArrayList<CacheFileEntry> getLocalMusics() {
        SQLiteDatabase db = getDatabase();
        Cursor c = null;
        ArrayList<CacheFileEntry> ms = null;
        try {
            c = db.query("music", null, null, null, null, null, null);
            if (c != null) {
                ms = new ArrayList<CacheFileEntry>();
                while (c.moveToNext()) {
                    CacheFileEntry music = parseMusic(c);
                    // A cached entry is listed when at least one of its two data files, secondary
                    // or primary, is still on disk.
                    if (music != null && (isSourceExists(music) || isAccompanimentExists(music))) {
                        ms.add(music);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
                c = null;
            }
        }
        return ms;
    }

    /**
     * True only when the secondary data path is non-empty and a file exists at it.
     */
    public boolean isSourceExists(CacheFileEntry music) {
        if (music != null && StringUtils.isNotEmpty(music.getSecondaryDatPath())
                && new File(music.getSecondaryDatPath()).exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check as isSourceExists, made on the primary data path.
     */
    public boolean isAccompanimentExists(CacheFileEntry music) {
        if (music != null && StringUtils.isNotEmpty(music.getPrimaryDatPath())
                && new File(music.getPrimaryDatPath()).exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The cache key is treated as a file path and checked on disk.
     */
    public boolean isLocalFileExists(MusicInfo music) {
        return music != null && StringUtils.isNotEmpty(music.getCacheKey()) && new File(music.getCacheKey()).exists();
    }

    /**
     * Null text fields are stored as empty strings, so the text columns written here are never
     * null; duration is stored as given.
     */
    private ContentValues buildMusicValues(CacheFileEntry file) {
        ContentValues values = new ContentValues();
        values.put(getString(R.string.kwjx_music_id), file.getSongId() == null ? "" : file.getSongId());
        values.put(getString(R.string.kwjx_music_name), file.getSongName() == null ? "" : file.getSongName());
        values.put(getString(R.string.kwjx_music_artist), file.getSingerName() == null ? "" : file.getSingerName());
        values.put(getString(R.string.kwjx_music_duration), file.getDuration());
        values.put(getString(R.string.kwjx_music_picpath), file.getPicUrl() == null ? "" : file.getPicUrl());
        values.put(getString(R.string.kwjx_music_localpath), file.getLocalPath() == null ? "" : file.getLocalPath());
        values.put(getString(R.string.kwjx_music_srclocal),
                file.getSecondaryDatPath() == null ? "" : file.getSecondaryDatPath());
        values.put(getString(R.string.kwjx_music_accompaylocal),
                file.getPrimaryDatPath() == null ? "" : file.getPrimaryDatPath());
        return values;
    }

    /**
     * Writes the seconds value and the milliseconds value into separate columns, and queryMusics
     * filters on the milliseconds one; the cache key goes into the local path column.
     */
    private ContentValues buildAudioValues(MusicInfo music) {
        ContentValues values = new ContentValues();
        values.put(getString(R.string.kwjx_music_id), music.getSongId() == null ? "" : music.getSongId());
        values.put(getString(R.string.kwjx_music_name), music.getSongName() == null ? "" : music.getSongName());
        values.put(getString(R.string.kwjx_music_artist), music.getSingerName() == null ? "" : music.getSingerName());
        values.put(getString(R.string.kwjx_music_duration), music.getDurationSec());
        values.put(getString(R.string.kwjx_music_msduration), music.getDurationMs());
        values.put(getString(R.string.kwjx_music_picpath), music.getCoverUrl() == null ? "" : music.getCoverUrl());
        values.put(getString(R.string.kwjx_music_localpath), music.getCacheKey() == null ? "" : music.getCacheKey());
        return values;
    }

    /**
     * Returns null only for a null cursor; otherwise it maps the cursor's current row, looking
     * columns up by name, to a new CacheFileEntry.
     */
    public CacheFileEntry parseMusic(Cursor c) {
        CacheFileEntry file = null;
        if (c != null) {
            file = new CacheFileEntry();
            file.setSongId(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_id))));
            file.setSongName(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_name))));
            file.setSingerName(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_artist))));
            file.setDuration(c.getInt(c.getColumnIndex(getString(R.string.kwjx_music_duration))));
            file.setPicUrl(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_picpath))));
            file.setLocalPath(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_localpath))));
            file.setSecondaryDatPath(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_srclocal))));
            file.setPrimaryDatPath(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_accompaylocal))));
        }
        return file;
    }

    /**
     * Counterpart of parseMusic for MusicInfo that also reads the millisecond duration column; the
     * caller must already have moved the cursor onto a row.
     */
    public MusicInfo parseAudio(Cursor c) {
        MusicInfo file = null;
        if (c != null) {
            file = new MusicInfo();
            file.setSongId(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_id))));
            file.setSongName(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_name))));
            file.setSingerName(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_artist))));
            file.setDurationSec(c.getInt(c.getColumnIndex(getString(R.string.kwjx_music_duration))));
            file.setDurationMs(c.getInt(c.getColumnIndex(getString(R.string.kwjx_music_msduration))));
            file.setCoverUrl(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_picpath))));
            file.setCacheKey(c.getString(c.getColumnIndex(getString(R.string.kwjx_music_localpath))));
        }
        return file;
    }

    /**
     * Returns the file-size text from FileSizeUtils for the secondary data file when that file
     * exists, otherwise for the primary one; returns null when neither exists or the text is
     * empty.
     */
    private String getDuration(CacheFileEntry file) {
        if (file == null) {
            return null;
        }

        String duration = null;
        // The secondary file takes priority, so when both files exist only its size is used.
        if (isSourceExists(file)) {
            if (StringUtils.isNotEmpty(file.getSecondaryDatPath())) {
                duration = FileSizeUtils.getFileSizeText(file.getSecondaryDatPath());
            }
        } else if (isAccompanimentExists(file)) {
            if (StringUtils.isNotEmpty(file.getPrimaryDatPath())) {
                duration = FileSizeUtils.getFileSizeText(file.getPrimaryDatPath());
            }
        }

        if (StringUtils.isNotEmpty(duration)) {
            return duration;
        }
        return null;
    }
}
