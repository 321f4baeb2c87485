/*
 * Copies one file into a directory, creating the directory first, by streaming it through an 8 KB
 * buffer into a file of the same name there. An existing file of that name is overwritten. Both
 * streams are closed in the finally block whether or not the copy succeeds.
 */
package cn.zenrevik.show.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file into a directory under its own name.
 */
public class FileCopyUtil {

    public static void copy(String srcFile, String destDir) throws IOException {
        File src = new File(srcFile);
        File dir = new File(destDir);
        // The directory is created only when missing; a failed creation stops the copy before any
        // file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // The copy keeps the source's last path segment, so /a/b.png copied into /c becomes
        // /c/b.png.
        File dest = new File(dir, src.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            if (in != null) {
                try {
                    // An error closing the input is dropped, while an error closing the output
                    // below still propagates from copy.
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                out.close();
            }
        }
    }
}
