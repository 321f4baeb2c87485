/*
 * Both methods cycle the UTF-8 bytes of the key over the data, so an empty key leaves the bytes
 * unchanged apart from Base64. Decrypting needs the same key string that was used to encrypt.
 */
package cn.zenrevik.show.base.utils.crypto;

///
/// 二进制字符串的异或加解密处理
/// 这里的加解密是指把原始字符串与密码异或后编码成Base64字符串返回，同样根据Base64字符串解码并异或还原成原始字符串
/// 
public class XorStringCipher {

    /**
     * The key index j restarts at 0 for each block while i keeps counting, so key byte j lands on
     * every data byte whose index leaves remainder j.
     */
    public static String xorEncrypt(final String s1, final String s2) {

        try {
            byte[] b1 = s1.getBytes("");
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
     * Empty decoded data returns an empty string; otherwise the decoded array is XORed in place
     * and turned back into a string.
     */
    public static String xorDecrypt(final String in, final String pwd) {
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
}
