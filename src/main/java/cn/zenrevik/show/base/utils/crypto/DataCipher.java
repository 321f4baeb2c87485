/*
 * encrypt XORs byte i with key byte i mod key length into a new array and leaves the input
 * unchanged. Applying it again with the same key therefore decrypts, and an empty key gives a
 * plain copy.
 */
package cn.zenrevik.show.base.utils.crypto;

///
/// 请求参数的加密：数据与密钥逐字节异或，encryptToString 再编码成Base64字符串
///
public class DataCipher {

    public static final byte[] DEFAULT_KEY = "kwjx_show_param".getBytes();

    public static byte[] encrypt(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; ++i) {
            out[i] = key.length > 0 ? (byte) (data[i] ^ key[i % key.length]) : data[i];
        }
        return out;
    }

    public static String encryptToString(byte[] data) {
        return Base64Codec.encode(encrypt(data, DEFAULT_KEY));
    }
}
