/*
 * Encrypts each message with Encryptor and posts the resulting bytes to the configured URL. When
 * the response is not a success, it logs the error message at debug level. cachePath is read only
 * by getWriter.
 */
package cn.zenrevik.show.base.stat.sink;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.crypto.Encryptor;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class HttpSink implements LogSink {

	private static final String TAG = "stat-PostSender";

	private StreamSink writer; 
	private String url;
	private String cachePath;
	
	public HttpSink(String url, String cachePath){
		this.url = url;
		this.cachePath = cachePath;
	}

	@Override
	public boolean write(String logMsg){
		String encryptStat; 
		encryptStat = new Encryptor().encrypt(logMsg);
		
		HttpSession session = new HttpSession();
		HttpResponse resp = session.post(url, StringUtils.strToByte(encryptStat));
		
		if(!resp.isSuccess()) {
			LogMgr.d(TAG, String.format("send fail:%s", resp.errorMsg));
		} 
		return false;
	}
	
	/**
	 * Creates the StreamSink once, opening cachePath in overwrite mode. If the file cannot be
	 * opened, the stream stays null and the resulting StreamSink skips every write.
	 */
	private StreamSink getWriter() {
		if(writer == null) {
			FileOutputStream stream = null;
			try {
				stream = new FileOutputStream(cachePath);
			} catch (FileNotFoundException e) {
			}
			writer = new StreamSink(stream);
		}
		
		return writer;
	}
}
