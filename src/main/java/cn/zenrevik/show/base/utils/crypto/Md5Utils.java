/*
 * Computes MD5 digests of strings and byte arrays. Results come as full 16-byte digests, 8-byte
 * middle slices, or a lowercase hex string. The byte-returning methods share one lazily created
 * MessageDigest held in a static field. Each of them is static synchronized, so calls on that
 * instance never overlap. For null or empty input they return null, and a missing MD5 provider
 * becomes an IllegalAccessError. md5Hex builds its own instance on every call and reports any
 * failure by returning null.
 */
package cn.zenrevik.show.base.utils.crypto;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 码摘要工具类
 */
public class Md5Utils {

    /** 用于采集摘要的具体实现 */
    private static MessageDigest digest;

    /**
     * 返回缓存的摘要实例，首次调用时创建
     * 
     * @return 摘要实例，获取失败时返回 null
     */
    private static synchronized MessageDigest getDigest() {
        // Created on first use under the class lock. If creation fails, the field stays null and a
        // later call tries again.
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e1) {
                e1.printStackTrace();
                return null;
            }
        }
        return digest;
    }

    /**
     * 对字符串做摘要，字符串先由 {@link StringUtils#strToByte(String)} 转换为字节序列。
     * 
     * @param str
     *            摘要的输入字符串
     * @return 返回摘要字节数据，总是字节组合，共 16 个字节；输入为空时返回 null
     */
    public static synchronized byte[] md5(String str) {
        // Empty input never reaches the digest: callers get null, not the MD5 of zero bytes.
        if (str == null || str.length() == 0) return null;
        MessageDigest md = getDigest();
        // getDigest returns null only when the MD5 algorithm cannot be obtained.
        if (md == null) throw new IllegalAccessError("no md5 algorithm");
        // digest(byte[]) finishes the hash and resets the shared instance, so the next caller
        // starts from a clean state.
        return md.digest(StringUtils.strToByte(str));
    }

    /**
     * 功能与 {@link #md5(String)} 相同，不同得是， md5Half 摘要处理的结果是 16 个字节数据的中间 4 到 11 这 8个字节。
     * 
     * @param str
     *            摘要处理的字符串
     * @return 返回摘要字节数据，总是字节组合，共 8 个字节，是 16 个字节摘要数据的中间 4 到 11 这 8个字节
     */
    public static synchronized byte[] md5Half(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        MessageDigest md = getDigest();
        if (md == null) throw new IllegalAccessError("no md5 algorithm");
        byte[] digest = md.digest(StringUtils.strToByte(str));
        byte[] digest2 = new byte[8];
        // Copying 8 bytes from index 4 keeps offsets 4 through 11 of the 16-byte digest and drops
        // bytes 0-3 and 12-15.
        System.arraycopy(digest, 4, digest2, 0, 8);
        return digest2;
    }

    /**
     * 功能与 {@link #md5(String)} 相同，只是摘要计算时，采用用户指定的字符编码
     * 
     * @param str
     *            摘要的输入字符串
     * @param encoding
     *            字符内码
     * @return 返回摘要字节数据，总是字节组合，共 16 个字节
     * @throws UnsupportedEncodingException
     *             如果不支持指定的字符编码。
     */
    public static synchronized byte[] md5WithCharset(String str, final String encoding) throws UnsupportedEncodingException {
        if (str == null || str.length() == 0) return null;
        MessageDigest md = getDigest();
        if (md == null) throw new IllegalAccessError("no md5 algorithm");
        // Unlike md5, the bytes come from the named charset; an unknown name throws
        // UnsupportedEncodingException before any hashing.
        return md.digest(str.getBytes(encoding));
    }

    /**
     * 功能与 {@link #md5Half(String)} 相同，只是摘要计算时，采用用户指定的字符编码
     * 
     * @param str
     *            摘要的输入字符串
     * @param encoding
     *            字符内码
     * @return 返回摘要字节数据，总是字节组合，共 8 个字节
     * @throws UnsupportedEncodingException
     *             如果不支持指定的字符编码。
     */
    public static synchronized byte[] md5HalfWithCharset(String str, final String encoding) throws UnsupportedEncodingException {
        if (str == null || str.length() == 0) {
            return null;
        }
        MessageDigest md = getDigest();
        if (md == null) throw new IllegalAccessError("no md5 algorithm");
        byte[] digest = md.digest(str.getBytes(encoding));
        byte[] digest2 = new byte[8];
        System.arraycopy(digest, 4, digest2, 0, 8);
        return digest2;
    }

    /**
     * 功能与 {@link #md5(String)} 相同，只是输入的参数是字节数组
     * 
     * @param bytes
     *            摘要的输入字节数组
     * @return 返回摘要字节数据，总是字节组合，共 16 个字节
     */
    static synchronized public byte[] digestBytes(byte[] bytes) {
        // An empty array also returns null, so a digest is produced only for at least one input
        // byte.
        if (bytes == null || bytes.length == 0) return null;
        MessageDigest md = getDigest();
        if (md == null) throw new IllegalAccessError("no md5 algorithm");
        return md.digest(bytes);
    }

    /**
     * 功能与 {@link #md5Half(String)} 相同，只是输入的参数是字节数组
     * 
     * @param bytes
     *            摘要的输入字节数组
     * @return 返回摘要字节数据，总是字节组合，共 8 个字节，是 16 个字节摘要数据的中间 4 到 11 这 8个字节
     */
    static synchronized public byte[] digestHalfBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        MessageDigest md = getDigest();
        if (md == null) throw new IllegalAccessError("no md5 algorithm");
        byte[] digest = md.digest(bytes);
        byte[] digest2 = new byte[8];
        System.arraycopy(digest, 4, digest2, 0, 8);
        return digest2;
    }

    /**
     * Hashes the UTF-8 bytes of str and returns 32 lowercase hex characters, two per digest byte.
     * It is not synchronized and does not use the cached instance. Any exception, including one
     * from a null str, is printed and leads to null.
     */
    public static String md5Hex(String str) {

        try {
            
            StringBuffer sb = new StringBuffer(); 
            
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5"); 
            
            md.reset(); 
            
            md.update(str.getBytes("UTF-8")); 
            
            byte[] bytes = md.digest(); 

            for (int i = 0; i < bytes.length; i++) { 

                // Masking with 0xFF maps the signed byte to 0-255, and values below 16 get a
                // leading zero. For example, byte 10 gives "a" and is written "0a", while byte -1
                // gives "ff".
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) { 

                    sb.append("0").append(Integer.toHexString(0xFF & bytes[i])); 

                } else { 

                    sb.append(Integer.toHexString(0xFF & bytes[i])); 

                } 
            } 

            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
