/*
 * XORs data with a repeating password key and wraps the result in Base64 text, for whole files and
 * for strings. Each XOR loop walks the input once while cycling through the UTF-8 key bytes. XOR
 * with the same key twice restores the bytes, so each encode method is undone by a decode method
 * that Base64-decodes and runs the same loop. The file methods read the entire file into memory,
 * pass it through xorHexEncode or xorHexDecodeBytes, and write the result out.
 */
package cn.zenrevik.show.base.utils.crypto;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * xor算法异或文件加密类。
 */
public class XorFileCipher {

    /**
     * 加密文件数据到内存，并立即写回原文件，覆盖原数据。
     * 
     * @param filename
     *            - 文件名，如果不存在这样的文件，则返回false，文件内容不能超过Int长度，否则返回false。
     * @param pwd
     *            - 密码
     * @return 如果文件加密成功，则返回true。否则返回false。
     */
    public static boolean encryptFileInPlace(final String filename, final String pwd) {
        boolean isSuccess = false;
        try {
            File file = new File(filename);
            long fl = file.length();
            // Files of Integer.MAX_VALUE bytes or more are skipped and the method returns false,
            // since the contents must fit in one byte array.
            if (fl < Integer.MAX_VALUE) {
                int n = (int) fl; // 把大于Integer.MAX_VALUE的文件排除，文件长度小于Integer.MAX_VALUE
                byte[] data = new byte[n];
                FileInputStream input = new FileInputStream(file);
                input.read(data, 0, n);
                input.close();
                // xorHexEncode XORs data in place and Base64-encodes it; any CRLF pairs are then
                // stripped so the file holds one unbroken run of Base64 text.
                String out = xorHexEncode(data, pwd).replaceAll("\r\n", "");
                // Opening for writing truncates the file, which is why the whole input is read and
                // its stream closed first.
                FileOutputStream output = new FileOutputStream(file); // 打开原始文件，写方式打开，覆盖原文件
                output.write(StringUtils.strToByte(out));
                output.flush();
                output.close();
                isSuccess = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * 把文件解码并输出到目标文件中。
     * 
     * @param filename
     *            - 要解码的文件
     * @param dstFileName
     *            - 输出的目标文件
     * @param pwd
     *            - 密码
     * @return 如果解码成功，返回true
     */
    public static boolean decryptFileTo(final String filename, String dstFileName, final String pwd) {
        boolean isSuccess = false;
        try {
            File file = new File(filename);
            File dstFile = new File(dstFileName);
            long fl = file.length();
            if (fl < Integer.MAX_VALUE) {
                int n = (int) fl;
                byte[] data = new byte[n];
                FileInputStream input = new FileInputStream(file);
                input.read(data, 0, n);
                input.close();
                // The file holds Base64 text written through StringUtils.strToByte, so the
                // matching byteToStr turns it back into a string before decoding.
                String hexString = StringUtils.byteToStr(data);
                // If the decoded data is empty this is null, the write below throws, and the
                // method returns false.
                byte[] original = xorHexDecodeBytes(hexString, pwd);
                FileOutputStream output = new FileOutputStream(dstFile);
                output.write(original);
                output.flush();
                output.close();
                isSuccess = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Key cycling example: 5 data bytes with a 2-byte key k0,k1 are XORed with k0,k1,k0,k1,k0. The
     * caller's array is changed in place. An empty key leaves the data unchanged apart from
     * Base64, and a null key leads to an empty string.
     */
    public static String xorHexEncode(final byte[] data, final String pwd) {
        try {
            byte[] pwddata = pwd.getBytes("UTF8");
            int i = 0;
            int j = 0;
            int n = data.length;
            int pwdlen = pwddata.length;

            // The pwdlen > 0 check is needed: with an empty key the inner loop never advances i,
            // so the outer loop would never end.
            for (i = 0; i < n && pwdlen > 0;) {
                for (j = 0; j < pwdlen && i < n; ++j, ++i) {
                    data[i] ^= pwddata[j];
                }
            }
            return Base64Codec.encode(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Reverses xorHexEncode by decoding the Base64 text and XORing the same key cycle over the
     * decoded array in place.
     */
    public static byte[] xorHexDecodeBytes(final String in, final String pwd) {
        byte[] d = Base64Codec.decode(in);
        final int n = d.length;
        // Empty decoded data gives null rather than an empty array.
        if (n <= 0)
            return null;
        try {
            byte[] pwddata = pwd.getBytes("UTF8");
            int pwdlen = pwddata.length;
            int i, j;
            byte[] o = d;
            for (i = 0; i < n && pwdlen > 0;) {
                for (j = 0; j < pwdlen && i < n;) {
                    o[i] ^= pwddata[j];
                    ++j;
                    ++i;
                }
            }
            return o;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same XOR and Base64 steps as xorHexEncode, applied to the bytes of s1 with the UTF-8 bytes
     * of s2 as the key.
     */
    public static String xorEncryptText(final String s1, final String s2) {
        byte[] b1 = null;
        try {
            b1 = s1.getBytes("");

            byte[] b2 = s2.getBytes("UTF8");
            int i = 0;
            int j = 0;
            int n1 = b1.length;
            int n2 = b2.length;
            for (; i < n1 && n2 > 0;) {
                for (j = 0; j < n2 && i < n1; ++j, ++i) {
                    b1[i] ^= b2[j];
                }
            }
            return Base64Codec.encode(b1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Inverse of xorEncryptText; empty decoded data returns an empty string before the key is
     * read.
     */
    public static String xorDecryptText(final String in, final String pwd) {
        byte[] d = Base64Codec.decode(in);
        final int n = d.length;
        if (n <= 0)
            return "";
        try {
            byte[] pwddata = pwd.getBytes("UTF8");
            int pwdlen = pwddata.length;

            int i, j;
            byte[] o = d;

            for (i = 0; i < n && pwdlen > 0;) {
                for (j = 0; j < pwdlen && i < n;) {
                    o[i] ^= pwddata[j];
                    ++j;
                    ++i;
                }
            }
            return new String(o, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Runs the same XOR on the UTF-8 bytes of s1 while printing the input and its progress. The
     * result comes from StringUtils.byteToStr, not Base64, so the decode methods here do not take
     * it as input.
     */
    public static String xorEncryptVerbose(final String s1, final String s2) {

        try {
            System.out.println(s1);
            byte[] b1 = s1.getBytes("UTF8");
            byte[] b2 = s2.getBytes("UTF8");
            int i = 0;
            int j = 0;
            int n1 = b1.length;
            int n2 = b2.length;
            System.out.println(new String(b1, "utf-8"));
            System.out.println("===========");
            for (; i < n1 && n2 > 0;) {
                // Prints the byte that starts each key-length block before it is XORed; e.g. a
                // 3-byte key over 7 bytes prints indices 0, 3 and 6.
                System.out.println(b1[i]);
                for (j = 0; j < n2 && i < n1; ++j, ++i) {
                    b1[i] ^= b2[j];
                }
            }

            return StringUtils.byteToStr(b1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Same as xorDecryptText but builds the result with UTF-8, so it restores text whose UTF-8
     * bytes went through xorHexEncode.
     */
    public static String xorDecryptUtf8(final String in, final String pwd) {
        byte[] d = Base64Codec.decode(in);
        final int n = d.length;
        if (n <= 0)
            return "";
        try {
            byte[] pwddata = pwd.getBytes("UTF8");
            int pwdlen = pwddata.length;

            int i, j;
            byte[] o = d;

            for (i = 0; i < n && pwdlen > 0;) {
                for (j = 0; j < pwdlen && i < n;) {
                    o[i] ^= pwddata[j];
                    ++j;
                    ++i;
                }
            }
            return new String(o, "UTF8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static void main(String[] args) throws UnsupportedEncodingException {
        xorEncryptText("", "");
        System.out.println(xorDecryptText("", ""));
    }

}
