/*
 * Plain stand-in for the project's native library "native-lib" (loaded by
 * com.belvaro.base_lib.encryption.HttpEncryption; the library is not in the tree). What it does, decode the
 * app's own hidden address, may not be rebuilt: each of its three functions decodes nothing and answers null.
 * build/resources.sh builds it with gcc against the JDK's jni.h into target/native/libnative-lib.so.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_belvaro_base_1lib_encryption_HttpEncryption_httpEncryptionMethod(JNIEnv *env, jobject self, jstring content)
{
    return NULL;
}

JNIEXPORT jstring JNICALL
Java_com_belvaro_base_1lib_encryption_HttpEncryption_httpDecryptionMethod(JNIEnv *env, jobject self, jstring content)
{
    return NULL;
}

JNIEXPORT jstring JNICALL
Java_com_belvaro_base_1lib_encryption_HttpEncryption_generateAppToken(JNIEnv *env, jobject self, jstring appToken)
{
    return NULL;
}
