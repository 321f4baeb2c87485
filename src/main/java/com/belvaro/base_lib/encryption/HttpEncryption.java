/*
 * Exposes three native string functions backed by the native-lib library.
 */
package com.belvaro.base_lib.encryption;

public class HttpEncryption {
    static {
        // Runs when the class is first initialised. If the library cannot be found, initialisation
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * 返回加密结果
     */
    public native String httpEncryptionMethod(String encryptionContent);

    /**
     * 返回解密结果
     */
    public native  String  httpDecryptionMethod(String decryptionContent);
    /**
     * 生成应用令牌
     */
    public native String generateAppToken(String appToken);
}
