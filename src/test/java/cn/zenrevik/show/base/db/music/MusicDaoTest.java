package cn.zenrevik.show.base.db.music;

import static org.junit.Assert.assertEquals;

import com.belvaro.base_lib.UserScreensApp;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.zenrevik.show.base.model.CacheFileEntry;

/**
 * Karaoke cache entries saved through MusicDao into the app's database come back from
 * getLocalMusics with the values they were saved with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class MusicDaoTest {

    @Test
    public void aSavedEntryKeepsItsDuration() throws Exception {
        File source = File.createTempFile("song", ".dat");
        source.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[3 * 1024 * 1024 + 512 * 1024]);
        }
        CacheFileEntry entry = new CacheFileEntry();
        entry.setSongId("music-dao-215");
        entry.setDuration(215);
        entry.setSecondaryDatPath(source.getAbsolutePath());
        MusicDao.getInstance().saveMusic(entry);

        CacheFileEntry read = null;
        for (CacheFileEntry e : MusicDao.getInstance().getLocalMusics()) {
            if ("music-dao-215".equals(e.getSongId())) {
                read = e;
            }
        }
        assertEquals(215, read.getDuration());
    }
}
