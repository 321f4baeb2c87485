/*
 * Stand-in for the Mzip-Android library (ir.mahdi.mzip), which is not served: unpacks a zip file
 * with java.util.zip. Passwords are not supported; the game hall passes an empty one.
 */
package ir.mahdi.mzip.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipArchive {

    /** Unpacks zipFile into destination; returns false when the archive can't be read. */
    public static boolean unzip(String zipFile, String destination, String password) {
        File destDir = new File(destination);
        try {
            String destPath = destDir.getCanonicalPath() + File.separator;
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = in.getNextEntry()) != null) {
                    File out = new File(destDir, entry.getName());
                    // entries may not leave the destination folder
                    if (!out.getCanonicalPath().startsWith(destPath)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(in, os, buffer);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
