/*
 * Uploads one local file as a multipart/form-data POST on a pool thread and hands the server's
 * reply to a callback. When HttpSession provides global parameters, the request also carries
 * identity headers and an MD5 token that computeSignature builds over the same host and timestamp
 * it sends. decryptDefault Base64-decodes and AES-decrypts the response body with the session seed
 * before it reaches the callback. Every callback is dispatched through ObserverManager.asyncRun
 * rather than called on the worker thread.
 */
package cn.zenrevik.show.ui.utils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.FileIoUtils;
import cn.zenrevik.show.base.utils.crypto.AesCipher;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;
import cn.zenrevik.show.observer.ObserverManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 *  以multipart表单上传文件
 */
public class FormUploader {

    /**
     * Eagerly built singleton; the private constructor leaves getInstance as the only access.
     */
    private static FormUploader INSTANCE = new FormUploader();

    private FormUploader() {
    }

    public static FormUploader getInstance() {
        return INSTANCE;
    }

    private final static String LINE_END = "\r\n";
    /**
     * The same boundary is declared in the Content-Type header and written before and after the
     * file part, so all three must stay identical.
     */
    private final static String BOUNDARY = "---------------------------251811773417148";
    private final static String TWO_HYPHENS = "--";
    private final static String CHARSET_UTF8 = "utf-8";// 设置编码

    /**
     * 上传文件
     *
     * @param inputName 表单中文件字段的名字
     * @param filePath  文件路径
     */
    public void upload(final String inputName, final String filePath, final String url, final UploadCallback callback) {
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = HttpConnectionUtils.openConnection(url, 0L, HttpSession.getProxy());
                try {
                    // 允许Input、Output，不使用Cache
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    // 设置contentType
                    conn.setRequestProperty("connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", CHARSET_UTF8);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    Map<String, String> globalParams = HttpSession.getGlobalParams();
                    // Without global parameters the request goes out with no identity or token
                    // headers; any key missing from the map yields a null value here.
                    if (globalParams != null) {
                        String spid = globalParams.get("spId");
                        String securityKey = globalParams.get("spKey");
                        String mobileNum = globalParams.get("mobile");
                        String imsi = globalParams.get("imsi");
                        URL urlStr = new URL(url);
                        String host = urlStr.getHost();
                        if (urlStr.getPort() != 80 && urlStr.getPort() > 0) {
                            host = host + ":" + urlStr.getPort();
                        }
                        String timeStemp = Long.toString(System.currentTimeMillis());
                        String token = computeSignature(spid, securityKey, host, timeStemp, mobileNum);

                        conn.setRequestProperty("spid", spid);
                        conn.setRequestProperty("Host", host);
                        conn.setRequestProperty("x-up-calling-line-id", mobileNum);
                        conn.setRequestProperty("timestamp", timeStemp);
                        conn.setRequestProperty("token", token);
                        conn.setRequestProperty("imsi", imsi);
                    }
                    // 设置传送的method=POST
                    conn.setRequestMethod("POST");
                    conn.connect();
                    File file = new File(filePath);
                    FileInputStream fStream = new FileInputStream(file);

                    String contentDisposition = "Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + file.getName() + "\"";

                    OutputStream out = conn.getOutputStream();
                    // Part header: the opening boundary line, the disposition naming the form
                    // field and file, a content type line, then the blank line that separates
                    // headers from the raw file bytes written next.
                    String strs = TWO_HYPHENS + BOUNDARY + LINE_END
                            + contentDisposition + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END + LINE_END;
                    out.write(StringUtils.strToByte(strs));

                    int len = 0;
                    byte[] buffer = new byte[1024];
                    //读文件并输出
                    while ((len = fStream.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    // 结束分割线
                    out.write(StringUtils.strToByte(LINE_END + TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_END));
                    out.flush();
                    out.close();
                    fStream.close();
                    int responseCode = conn.getResponseCode();
                    // HttpURLConnection.getInputStream throws for status codes of 400 and above,
                    // so those go to the catch and report onError(null); only other non-200 codes
                    // reach the else branch with a decrypted body.
                    InputStream in = conn.getInputStream();
                    final String responseBody = FileIoUtils.readString(in);
                    in.close();
                    // A 200 status reports through onResult, any other through onError, each with
                    // the decrypted body.
                    if (responseCode == 200) {
                        if (callback != null) {
                            ObserverManager.asyncRun(new ObserverManager.Runner() {
                                @Override
                                public void call() {
                                    callback.onResult(decryptDefault(responseBody));
                                }
                            });
                        }
                    } else {
                        if (callback != null) {
                            ObserverManager.asyncRun(new ObserverManager.Runner() {
                                @Override
                                public void call() {
                                    callback.onError(decryptDefault(responseBody));
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        ObserverManager.asyncRun(new ObserverManager.Runner() {
                            @Override
                            public void call() {
                                callback.onError(null);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * onResult gets the decrypted body of a 200 reply; onError gets a decrypted body or null.
     */
    public interface UploadCallback {
        public void onResult(String result);

        public void onError(String error);
    }

    /**
     * 计算签名
     * MD5(appId + appKey + host + time + mobile)，以十六进制字符串返回
     */
    public static String computeSignature(String appId, String appKey, String uri, String time, String mobile){
        StringBuilder sb = new StringBuilder();
        sb.append(appId);
        sb.append(appKey);
        sb.append(uri);
        sb.append(time);
        sb.append(mobile);
        byte[] source = sb.toString().getBytes(Charset.forName("utf-8"));
        byte[] signatureBytes = null;
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(source);
            signatureBytes = mdInst.digest();
        } catch (NoSuchAlgorithmException e) {
            signatureBytes = null;
        }
        if(signatureBytes == null)
            return null;
        sb.delete(0, sb.length());
        for (byte b : signatureBytes){
            // Masking drops sign extension, so byte -1 becomes 255 and prints as "ff". Values
            // below 0x10, such as 10, get a leading zero to give "0a".
            int i = (int) b & 0xFF;
            if(i < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(i));
        }
        return sb.toString();
    }

    public static String decryptDefault(String content) {
        return decrypt(content, StringUtils.strToByte(AppInfo.sessionSeed));
    }

    /**
     * Base64-decodes the content, AES-decrypts it with the seed turned back into a string, and
     * trims the text. Any exception is logged and yields an empty string, never null.
     */
    public static String decrypt(String content, byte[] seed) {
        String reString = "";
        try {
            byte[] decodeByte = Base64Codec.decode(content);
            byte[] AESByte = AesCipher.decrypt(decodeByte, StringUtils.byteToStr(seed));
            reString = StringUtils.byteToStr(AESByte).trim();
        } catch (Exception e) {
            LogMgr.e(FormUploader.class.getSimpleName(), e);
        }
        return reString;
    }
}
