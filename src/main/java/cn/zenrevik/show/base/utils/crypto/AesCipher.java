/*
 * The string-level calls use the fixed DEFAULT_SEED, while decrypt(byte[], String) takes a
 * caller's seed. All paths meet in crypt, which hashes the seed with MD5 for the key, so one seed
 * always gives one key. Failures never throw: encrypt returns an empty string and the decrypt
 * forms return null.
 */
package cn.zenrevik.show.base.utils.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

///
/// AES/ECB/PKCS5Padding 加解密，密钥取种子字符串的MD5；字符串形式为Base64
///
public class AesCipher {

    private static final String DEFAULT_SEED = "kwjx_show_sign";

    public static String encrypt(byte[] data) {
        byte[] out = crypt(Cipher.ENCRYPT_MODE, data, DEFAULT_SEED);
        return out == null ? "" : Base64Codec.encode(out);
    }

    public static String decrypt(String base64Text) {
        if (base64Text == null) {
            return null;
        }
        try {
            byte[] out = crypt(Cipher.DECRYPT_MODE, Base64Codec.decode(base64Text), DEFAULT_SEED);
            return out == null ? null : new String(out, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, String seed) {
        return crypt(Cipher.DECRYPT_MODE, data, seed);
    }

    /**
     * Any exception, such as a bad key, bad padding on decrypt or null data, ends as null for the
     * callers to map.
     */
    private static byte[] crypt(int mode, byte[] data, String seed) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Md5Utils.md5(seed), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
