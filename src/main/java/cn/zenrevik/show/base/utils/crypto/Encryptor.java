/*
 * Converts request and response strings to bytes and runs DataCipher.encrypt with the held key,
 * wrapping or unwrapping Base64. decrypt applies the same XOR, which reverses encrypt.
 */
package cn.zenrevik.show.base.utils.crypto;

import cn.zenrevik.jx.base.utils.StringUtils;

///
/// 接口请求体与返回体的加解密（同 DataCipher 的异或，Base64 编码）
///
public class Encryptor {

    /**
     * Held as given, not copied, so a caller changing its array changes later results.
     */
    private final byte[] key;

    public Encryptor() {
        this(DataCipher.DEFAULT_KEY);
    }

    public Encryptor(byte[] key) {
        this.key = key;
    }

    public String encrypt(String content) {
        if (content == null) {
            return null;
        }
        return Base64Codec.encode(DataCipher.encrypt(StringUtils.strToByte(content), key));
    }

    public String decrypt(String content) {
        if (content == null) {
            return null;
        }
        // Bad Base64 or a decoding error gives null, the same as a null input.
        try {
            return new String(DataCipher.encrypt(Base64Codec.decode(content), key), "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
