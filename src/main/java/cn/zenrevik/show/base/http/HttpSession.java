/*
 * Performs HTTP GET and POST requests over HttpURLConnection, either blocking on the calling
 * thread or on a KwThreadPool worker, and can stream the body into a resumable download file.
 * Synchronous calls go from request or post to doRequest, which runs checkRequest and connect and
 * reads the body into memory. Asynchronous calls validate through checkRequest on the caller's
 * thread, then run() goes through prepareFile, connect, getResponseLength and the read loop to
 * finish(), which posts listener callbacks to a Handler. Each instance keeps one request's state
 * in its fields and its HttpResponse, and checkRequest lets it be issued once, from the thread
 * that built it. The static Bitmap upload helpers at the end open their own connections and use
 * only the static proxy and globalParams.
 */
package cn.zenrevik.show.base.http;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.http.DnsResolver.DnsResult;
import cn.zenrevik.show.base.http.HttpCache.CacheResult;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverManager.Callback2;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.utils.FormUploader;
import cn.zenrevik.show.ui.utils.ImageUploader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpSession extends Callback2 {
	
	static String logTag = "HttpSession";
	
	/**
	 * Upper bound on the URL length enforced by checkRequest; a longer URL fails with code -1.
	 */
	public static final int MAX_URL_LENGTH = 8192;
	
	/**
	 * Signing parameters read by postBitmap and postBitmapFile; when null, those uploads are sent
	 * without the signature headers.
	 */
	static Map<String, String> globalParams;
	
	/**
	 * When false, canUseCache refuses every cache fallback, for both synchronous and asynchronous
	 * requests.
	 */
	boolean useCache = true;
	
	static final AtomicLong idCounter = new AtomicLong();
	
	
	/**
	 * Total budget in milliseconds, measured from response.startTime and shared by connect and
	 * read; 0 means no timeout.
	 */
	long timeoutMs;
	RequestCallback listener;
	/**
	 * Incremented by checkRequest; only the value 1 passes, so a session serves a single request.
	 */
	int retryCount;
	String url = "";
	/**
	 * Byte offset a download resumes from; prepareFile resets it to 0 when the file on disk is
	 * shorter than this.
	 */
	int startPosition;
	byte[] postData;
	InputStream inputStream;
	OutputStream outputStream;
	/**
	 * Collects the body for in-memory requests; downloads leave it empty and write straight to the
	 * file.
	 */
	ByteArrayOutputStream buffer;
	HttpResponse response;
	HttpURLConnection connection;
	/**
	 * Id of the constructing thread, compared against the current thread by checkRequest and the
	 * setters.
	 */
	long threadId;
	/**
	 * Volatile because cancel() sets it from the caller's thread while the worker polls it between
	 * reads.
	 */
	volatile boolean cancelled;
	volatile boolean finished;
	boolean isPost;
	String downloadPath;
	/**
	 * Thread on which listener callbacks are delivered; when null, notifyListener and notifyData
	 * post nothing.
	 */
	Handler handler;
	/**
	 * Reapplied to every connection attempt in connect(), so a Host header added during the IP
	 * fallback takes effect on the retry.
	 */
	Map<String, String> headers;
	
	/**
	 * One runnable reused for progress chunks; it holds the offsets and bytes until the handler
	 * runs it.
	 */
	DataChunkNotifier notifier = new DataChunkNotifier();
	/**
	 * Set once NOTIFY_START has been posted, so finish() does not post it again before a cache
	 * fallback.
	 */
	private boolean notifiedStart = false;
	enum NotifyType {
		NOTIFY_START, 
		NOTIFY_FAILED, 
		NOTIFY_FINISH,
	}
	
	/**
	 * Shared by all sessions. The upload helpers connect through it, and canUseCache disables
	 * fallback when it is anything but null or NO_PROXY.
	 */
	static Proxy proxy = Proxy.NO_PROXY;
	
	/**
	 * Delegates to the platform default verifier. connect() calls it with the original request
	 * host, so after the IP fallback the certificate is still checked against the domain name
	 * rather than the IP.
	 */
	final static HostnameVerifier trustAllHostnames = new HostnameVerifier() {
	      public boolean verify(String hostname, SSLSession session) {
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
	};
	
	/**
	 * Synchronous GET on a fresh session that decodes the body as UTF-8; returns null on any
	 * failure.
	 */
	public static String get(String url) {
		
		return new HttpSession().getHeader(url, "UTF-8");
	}
	public void setUseCache(boolean value){
		useCache = value ;
	}
	/**
	 * Returns the whole response body decoded with the given charset when the request succeeded
	 * with a body, otherwise null.
	 */
	public String getHeader(String url, String chartset) {
		HttpResponse response = request(url);
		if (response != null && response.isSuccess() && response.data != null) {
			return response.decodeBody(chartset);
		}
		return null;
	}
	
	/**
	 * Tells an empty successful body (a zero-length array) apart from a failure (null).
	 */
	public byte[] getBytes(String url){
		HttpResponse response = request(url);
		if (response != null && response.isSuccess()) {
			if(response.data == null)
				return new byte[0];
			return response.data;
		}
		return null;
	}
	/**
	 * Blocking GET on the caller's thread. If the failure is one canUseCache accepts, the cached
	 * copy replaces the data and the response becomes a 200 success with the cost time recomputed.
	 * Example: a 404 with a cached entry returns the cached bytes and code 200.
	 */
	public HttpResponse request(String url){		
		this.url = url;
		LogMgr.i(logTag, "http url=" + url);
		HttpResponse response = doRequest();
		if (canUseCache(response)) {
			CacheResult cacheResult = HttpCache.getInstance().get(url, null);
			if (cacheResult != null && cacheResult.success) {
				response.data = cacheResult.data;
				response.code = HttpURLConnection.HTTP_OK;
				response.url = "";
				response.success = true;
				response.costTime = System.currentTimeMillis() - response.createTime;
			}
		}
		return response;
	}
	
	/**
	 * Like request, but sends postData, and the cache lookup is keyed by both url and body, so a
	 * different body never gets another body's cached result.
	 */
	public  HttpResponse post(String url, byte[] postData) {
		this.isPost = true;
		this.postData = postData;
		this.url = url;
		
		HttpResponse response = this.doRequest();
		if (canUseCache(response)) {
			CacheResult cacheResult = HttpCache.getInstance().get(url, postData);
			if (cacheResult != null && cacheResult.success) {
				response.data = cacheResult.data;
				response.code = HttpURLConnection.HTTP_OK;
				response.url = "";
				response.success = true;
				response.costTime = System.currentTimeMillis() - response.createTime;
			}
		}
		return response;
	}
	
	
	
	/**
	 * Clears the listener so notifyListener and notifyData post nothing more, and raises
	 * cancelled, which the read loops and the queued status callbacks check. It holds the same
	 * lock those callbacks take, so a callback that has not yet entered its synchronized block
	 * will see the flag. Always returns true.
	 */
	public synchronized boolean cancel() {
		listener = null;
		if (true==this.cancelled)
			return true;
		this.cancelled = true;
		return true;
	}
	
	
	public static void setProxy(Proxy proxy) {
		HttpSession.proxy = proxy;
	}
	
	
	/**
	 * Records the constructing thread for later checks and defaults callbacks to the SDK handler.
	 * Accept and Connection: Close are sent unless addHeader overwrites them.
	 */
	public HttpSession() {
		super();
		response = new HttpResponse();
		threadId = Thread.currentThread().getId();
		
		this.handler = KuwoLiveSdk.getHandler();
		this.headers = new HashMap<String,String>();
		addHeader("Accept", "*/*");
		addHeader("Connection", "Close");
	}
	
	
	/**
	 * Call before the request starts; the budget counts from response.startTime and covers connect
	 * and read together.
	 */
	public void setTimeout(long timeout) {
		ErrorReporter.check(Thread.currentThread().getId()==threadId, this.url);
		timeoutMs = timeout;
	}
	
	
	public void addHeader(String name, String value) {
		this.headers.put(name, value);
	}
	
	public static Map<String, String> getGlobalParams() {
		return globalParams;
	}

	/**
	 * Passing null restores the SDK handler instead of disabling callbacks.
	 */
	public void setHandler(Handler handler) {
		ErrorReporter.check(Thread.currentThread().getId()==threadId,this.url);
		
		if (handler==null) {
			this.handler = KuwoLiveSdk.getHandler();
		} else {
			this.handler = handler;
		}
	}
	/**
	 * Validates on the caller's thread, then hands the session to KwThreadPool, where run() does
	 * the work. A false return means no callback will follow and response.code is -1.
	 */
	public boolean asyncGet(String url, RequestCallback listener){
		this.url = url;
		this.listener = listener;
		if (!this.checkRequest()){
			this.response.code = -1;
			return false;
		}
		KwThreadPool.runThread(this);
		return true;
	}
	/**
	 * A null url or body is rejected at once, before any session field is changed.
	 */
	public boolean asyncPost2(String url, RequestCallback listener, byte[] postData) {
		ErrorReporter.check(Thread.currentThread().getId()==threadId, this.url);
		if (url == null || postData == null) {
			ErrorReporter.check(false, this.url);
			LogMgr.d(logTag,"asyncPost(error):null");
			return false;
		}
		this.isPost = true;
		this.postData = postData;
		this.url = url;
		this.listener = listener;
		
		if (!this.checkRequest()) {
			this.response.code = -1;
			LogMgr.d(logTag,"asyncPost(error):requestCheck error");
			return false;
		}
		KwThreadPool.runThread(this);
		return true;
	}
	public boolean asyncDownload(String url, String downloadPath, RequestCallback listener){
		return this.asyncDownloadFrom(url, 0, downloadPath, listener);
	}
	/**
	 * prepareFile reconciles startPosition with the file's real length before connecting. Example:
	 * asyncDownloadFrom(url, 400, path, l) on a 1000-byte file truncates it to 400 bytes and asks
	 * for bytes=400-.
	 */
	public boolean asyncDownloadFrom(String url, int startPosition,
			String downloadPath, RequestCallback listener) {
		if (url == null || startPosition < 0 || downloadPath == null) {
			ErrorReporter.check(false, this.url);
			return false;
		}
		this.downloadPath = downloadPath;
		this.startPosition = startPosition;
		
		return asyncGet(url, listener);
	}
	
	
	/**
	 * Rejects an empty or overlong URL, a POST without a body, a call from a thread other than the
	 * constructor's, and any second call on the same session. Because of the else-if chain,
	 * retryCount is incremented only when every earlier check has passed.
	 */
	boolean checkRequest() {
		if (TextUtils.isEmpty(url)) {
			
			ErrorReporter.check(false, this.url);
			return false;
		} else if (url.length() > MAX_URL_LENGTH) {
			ErrorReporter.check(false, this.url);
			return false;
		} else if (this.isPost && this.postData == null) {
			ErrorReporter.check(false, this.url);
			return false;
		} else if (Thread.currentThread().getId()!=threadId) {
			ErrorReporter.check(false, this.url);
			return false;
		} else if (1 != ++retryCount){
			ErrorReporter.check(false, this.url+" retry=" + retryCount);
			return false;
		} else {
			return true;
		}
	}
	
	
	/**
	 * Milliseconds left of timeoutMs, or 0 when the budget is spent or none is set. Example: a
	 * 5000 budget with 1200 ms elapsed gives 3800; with 6000 ms elapsed it gives 0. Callers test
	 * timeoutMs != 0 first, because 0 has both meanings.
	 */
	int remainingTimeout() {
		if (0==timeoutMs || timeoutMs<=System.currentTimeMillis()-this.response.startTime) {
			return 0;
		} else {
			return (int)(timeoutMs-(System.currentTimeMillis()-this.response.startTime));
		}
	}
	
	
	/**
	 * Opens the connection, applies the headers and the remaining connect timeout, then writes the
	 * POST body, which connects implicitly, or connects for a GET. On the first send failure it
	 * resolves the host through DnsResolver and retries once against the IP, with the original
	 * name in the Host header. Returns true only when this.connection is ready for the response.
	 */
	boolean connect() {
		String urlWithHttp = this.url;
		if (!urlWithHttp.toUpperCase().startsWith("HTTP")) {
			urlWithHttp = "http://" + urlWithHttp;
		}
		URL urlAddress = null;
		boolean dnsDetected = false;
		try {
			urlAddress = new URL(urlWithHttp);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			ErrorReporter.check(false, this.url);
			
			this.response.url = "url error";
			this.response.code = -7;
			return false;
		}
		final String requestHost = urlAddress.getHost();
		try {
			do {
				try {
					this.connection = (HttpURLConnection) urlAddress.openConnection();
					if (this.connection instanceof HttpsURLConnection) {
						((HttpsURLConnection)this.connection).setHostnameVerifier(new HostnameVerifier() {
							public boolean verify(String hostname, SSLSession session) {
								return trustAllHostnames.verify(requestHost, session);
							}
						});
					}
					this.connection.setInstanceFollowRedirects(true);
				} catch (IOException e) {
					this.response.code = -508;
					String msg = e.getMessage();
					if(msg!=null && msg.length() > 128 )
						msg = msg.substring(0, 128);
					this.response.url = "connect error" + msg;
					return false;
				}
				
				if (this.headers!=null) {
					String key;
					Set<String> keys = this.headers.keySet();
					for (Iterator<String> it = keys.iterator(); it.hasNext();) {
						key = it.next();
						this.connection.setRequestProperty(key,this.headers.get(key));
					}
				}
				
				
				//连接超时
				if (0!=this.timeoutMs) {
					// Each attempt gets only what remains of the overall budget. An exhausted
					// budget aborts with -500, which canUseCache still treats as eligible for a
					// cache fallback.
					int remainingTimeout = this.remainingTimeout();
					if (remainingTimeout<=0) {
						this.response.code = -500;
						this.response.url = "connect timeout";
						return false;
					} else {
						this.connection.setConnectTimeout(remainingTimeout);
					}
				}
				try {
					if (this.isPost) {
						if (null != this.postData) {
							connection.setDoOutput(true);
							connection.setDoInput(true);
							outputStream = new BufferedOutputStream(connection.getOutputStream());
							outputStream.write(this.postData);
							outputStream.flush();
						}
						
					} else {
						this.connection.connect();
						this.response.sendTime = System.currentTimeMillis() - this.response.startTime;
					}
					
					break;
				} catch (IOException e) {
					// dnsDetected limits the fallback to one attempt, so a failure against the IP
					// ends with -506 instead of resolving again.
					if (!dnsDetected) {
						dnsDetected = true;
						// 失败则 fallback到IP
						String host = urlAddress.getHost();
						DnsResult dnsResult = DnsResolver.getInstance().resolve(host);
						if (dnsResult != null && !TextUtils.isEmpty(dnsResult.ip)) {
							StringBuilder sb = new StringBuilder(urlAddress.getProtocol());
							sb.append("://").append(dnsResult.ip);
							int port = urlAddress.getPort();
							if (port != -1) {
								sb.append(":").append(port);
							}
							sb.append(urlAddress.getPath());
							String query = urlAddress.getQuery();
							if (!TextUtils.isEmpty(query)) {
								sb.append("?").append(query);
							}
							try {
								urlAddress = new URL(sb.toString());
								this.headers.put("Host", host);
								
								// 尝试IP http请求时长调整为:1次请求时长
								if (this.timeoutMs != 0) {
									// Extends the budget by the time already spent, so the IP
									// attempt gets the full original budget. Example: 5000 with
									// 3000 ms gone becomes 8000, leaving 5000 for the retry.
									this.timeoutMs += (System.currentTimeMillis() - this.response.startTime);
								}
								continue;
							} catch (MalformedURLException mue) {
								mue.printStackTrace();
							}
						}
					}
					this.response.code = -506;
					this.response.url = ErrorReporter.stackTraceOf(e);
					return false;
				}
			} while (true);
			
			return true;
			
		} catch (Exception e) {
			
			// An exception raised after cancel is not reported and leaves the code unchanged.
			if (!this.cancelled) {
				this.response.code = -501;
				this.response.url = "unknown";
				ErrorReporter.check(this.cancelled, "connectAndSendData莫名异常：" + e.getMessage() + this.url);
			}
			return false;
		}
	}
	
	
	/**
	 * Synchronized so it does not interleave with cancel or the posted callbacks. Each close
	 * swallows its own IOException, so the resources after it are still released.
	 */
	synchronized void closeStreams() {
		try {
			if (buffer != null) {
				buffer.close();
			}
		} catch (IOException e){
		}
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException e){
		}
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e){
		}
		if (null != connection) {
			this.connection.disconnect();
		}
	}
	
	
	/**
	 * Synchronous core behind request and post. On success, response.data holds the whole body and
	 * success is true. Otherwise success stays false with a code: -1 rejected, -3 cancelled, -5
	 * out of memory, 600 read IOException, 601 other exception, the HTTP status for other
	 * statuses, or connect's own codes.
	 */
	HttpResponse doRequest() {
		
		ErrorReporter.checkThread();
		
		if (!this.checkRequest()){
			this.response.code = -1;
			return this.response;
		}
		
		this.response.charset = this.url;
		
		if (this.cancelled) {
			this.response.url = "user cancel";
			this.response.code = -3;
			return this.response;
		}
		
		//连接建立
		if (this.connect()) {
			
			if (this.cancelled) {
				this.response.url = "user cancel";
				this.response.code = -3;
				return this.response;
			}
			
			try {
				this.response.code = this.connection.getResponseCode();
				
				// Only 200, 201 and 206 are accepted; any other code is left in response.code and
				// returned with success still false.
				if (HttpURLConnection.HTTP_OK==this.response.code || HttpURLConnection.HTTP_CREATED == this.response.code || HttpURLConnection.HTTP_PARTIAL == this.response.code ) {
					//do nothing
				} else {
					this.response.url = "resqonse code error ";
					return this.response;
				}
				this.inputStream = new BufferedInputStream(this.connection.getInputStream());
				this.buffer = new ByteArrayOutputStream();
				byte[] data = null;
				try {
					data = new byte[4096];
				} catch (OutOfMemoryError e2) {
					this.response.code = -5;
					this.response.url = "OutOfMemoryError";
					return this.response;
				}
				int len;
				// The read timeout is refreshed before every read, so the whole body must arrive
				// within what is left of timeoutMs. An expired budget returns with the HTTP status
				// still in code and success false, which lets request fall back to the cache.
				if (0!=this.timeoutMs) {
					if (this.remainingTimeout()<=0) {
						this.response.url = "read timeout";
						return this.response;
					} else {
						this.connection.setReadTimeout(this.remainingTimeout());
					}
				}
				// Stops at end of stream, on a zero-length read, or once cancelled.
				while (((len=this.inputStream.read(data,0,4096))>0) && !this.cancelled) {
					if (0!=this.timeoutMs) {
						if (this.remainingTimeout()<=0) {
							this.response.url = "read timeout";
							
							return this.response;
						} else {
							this.connection.setReadTimeout(this.remainingTimeout());
						}
					}
					try {
						this.buffer.write(data, 0, len);
					} catch (OutOfMemoryError e2) {
						LogMgr.e(logTag, e2);
						this.response.code = -5;
						this.response.url = "write data failed";
						return this.response;
					}
				}
				
				if (!this.cancelled) {
					this.response.receiveTime = (System.currentTimeMillis() - response.startTime) - response.sendTime;
					try {
						this.response.data = this.buffer.toByteArray();
					} catch (OutOfMemoryError e4) {
						this.response.code = -5;
						this.response.url = "OutOfMemoryError";
						return this.response;
					}
					this.response.success = true;
				} else {
					this.response.url = "user cancel";
					this.response.code = -3;
				}
				
			} catch (IOException e) {
				this.response.code = 600;
				this.response.url = "read data failed";
			} catch (Exception e) {
				this.response.code = 601;
				this.response.url = "unknown";
			} finally {
				// Runs on every exit from the try block, including the early returns, so streams
				// and the connection are closed whenever connect succeeded.
				this.response.costTime = System.currentTimeMillis() - this.response.createTime;		
				this.finished = true;
				this.closeStreams();
			}
			
		} else {
			LogMgr.w(logTag,"connectAndSendData failed,code:"+this.response.code+",errorDescribe:"+this.response.url);
		}
		
		//返回
		return this.response;
	}
	
	
	/**
	 * Posts one status callback to the handler. The posted runnable takes the session lock and
	 * skips the call if cancel has run by then.
	 */
	void notifyListener(NotifyType notifyType, int totalSize) {
		if (listener == null)
			return;
		if (handler != null) {
			ObserverManager.post(handler, new Callback2() {
				@Override
				public void run() {
					synchronized(HttpSession.this) {
						if (!HttpSession.this.cancelled)
							switch(notifyType) {
							case NOTIFY_START:
								listener.onResponse(HttpSession.this, totalSize, response);
								break;
							case NOTIFY_FAILED:
								listener.onFinish(HttpSession.this, response);
								break;
							case NOTIFY_FINISH:
								listener.onStart(HttpSession.this, response);
								break;
							}
					}
				}
			});
		}
	}
	
	
	/**
	 * Reuses the single notifier for each chunk rather than creating a runnable per read.
	 */
	void notifyData(int start, int total, byte[] data, int len) {
		if (listener == null)
			return;
		if (handler != null) {
			ObserverManager.post(handler, notifier.set(start, total, data, len));
		}
	}
	
	
	/**
	 * Progress runnable; run() skips delivery after cancel and drops its reference to the byte
	 * array once delivered.
	 */
	class DataChunkNotifier extends Callback2 {
		
		int start;
		int total;
		byte[] data;
		int length;
		
		public DataChunkNotifier set(int start, int total, byte[] data, int len) {
			this.start = start;
			this.total = total;
			this.data = data;
			this.length = len;
			return this;
		}
		@Override
		public void run() {
			if (cancelled) return;
			synchronized(HttpSession.this) {
				listener.onProgress(HttpSession.this, this.start, this.total, this.data,this.length);
			}
			this.data = null;
		}
	}
	
	
	/**
	 * Acts only for downloads. It creates the file if missing and then aligns its length with
	 * startPosition: a shorter file is emptied and the download restarts from 0, a longer one is
	 * cut to startPosition, and a Range header asks for the rest. Accept-Encoding: identity is
	 * always set, which getResponseLength relies on to trust Content-Length. Example: a 200-byte
	 * file with startPosition 400 ends at length 0, startPosition 0 and no Range.
	 */
	boolean prepareFile() {
		if (!TextUtils.isEmpty(this.downloadPath)) {
			File f = null;
			try {
				f = new File(this.downloadPath);
				if (!f.exists()) {
					f.createNewFile();
					LogMgr.d(logTag,"downloadFileProcess: createNewFile "+this.downloadPath);
				}
			} catch (IOException e) {
				LogMgr.e(logTag, e);
				return false;
			}
			
			if (f.length()<this.startPosition) {
				LogMgr.d(logTag,"downloadFileProcess:f.length() < startPosition");
				RandomAccessFile raf = null;
				try {
					raf = new RandomAccessFile(this.downloadPath, "rw");
					raf.setLength(0);
				} catch (IOException e) {
					LogMgr.d(logTag,"downloadFileProcess: RandomAccessFile setLength "+e.getMessage());
					e.printStackTrace();
					return false;
				} finally {
					if (null!=raf) {
						try {
							raf.close();
						} catch (IOException e) {
						}
					}
				}
				this.startPosition = 0;
				this.addHeader("Accept-Encoding", "identity");
			} else if (f.length()>this.startPosition) {
				RandomAccessFile raf = null;
				try {
					raf = new RandomAccessFile(this.downloadPath, "rw");
					raf.setLength(this.startPosition);
				} catch (IOException e) {
					LogMgr.d(logTag,"downloadFileProcess: RandomAccessFile setLength "+e.getMessage());
					e.printStackTrace();
					return false;
				} finally {
					if (null!=raf) {
						try {
							raf.close();
						} catch (IOException e) {
						}
					}
				}
				if (this.startPosition > 0) {
					this.addHeader("Range", "bytes=" + this.startPosition + "-");
				}
				this.addHeader("Accept-Encoding", "identity");
			} else {
				if (this.startPosition > 0) {
					this.addHeader("Range", "bytes=" + this.startPosition + "-");
				}
				this.addHeader("Accept-Encoding", "identity");
			}
		}
		return true;
	}
	
	
	/**
	 * Opens, seeks and closes the file for every chunk, so the file length itself tracks progress.
	 * Without a download path it writes nothing and returns true.
	 */
	boolean writeToFile(final byte[] data, int length, int fileOffset) {
		if (null != this.downloadPath) {
			RandomAccessFile raf = null;
			try {
				raf = new RandomAccessFile(this.downloadPath, "rw");
				raf.seek(fileOffset);
				raf.write(data, 0, length);
			} catch (IOException e) {
				return false;
			} finally {
				if (null!=raf) {
					try {
						raf.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return true;
	}
	
	
	/**
	 * Returns -2 for other statuses or exceptions, and -1 when Content-Length is not trusted
	 * because identity encoding was not requested. Otherwise it returns Content-Length, which is
	 * itself -1 when the server sends none. A redirect to another host stores the final URL in
	 * response.errorMsg.
	 */
	int getResponseLength() {
		try {
			String host = this.connection.getURL().getHost();
			// 获取响应值之前,如果[重定向],此时响应码从301悄悄的变成了200
			this.response.code = this.connection.getResponseCode();
			
			if (!this.connection.getURL().getHost().equalsIgnoreCase(host)) {
				this.response.errorMsg = this.connection.getURL().toString();
			}
			
			if (HttpURLConnection.HTTP_OK==this.response.code || HttpURLConnection.HTTP_CREATED == this.response.code || HttpURLConnection.HTTP_PARTIAL == this.response.code ) {
				//do nothing
			} else {
				this.response.url = "response code error"+response.code;
				return -2;
			}
			int contentLength = this.connection.getContentLength();
		
			if (headers !=null && "identity".equals(this.headers.get("Accept-Encoding"))) {
				return contentLength;
			} else {
				return -1;
			}
			
		} catch (IOException e) {
			this.response.url = "get response code exception";
			return -2;
		} catch (Exception e) {
			if (!this.cancelled) {
				this.response.url = "unknown";
				ErrorReporter.check(this.cancelled, "getResponseHeader莫名异常：" + e.getMessage() + this.url);
			}
			return -2;
		}
	}
	
	
	public static Proxy getProxy() {
		return proxy;
	}
	
	
	/**
	 * Same timeout refresh as in doRequest; false sets "read timeout" when the budget is spent.
	 */
	boolean applyReadTimeout() {
		try {
			if (0 != this.timeoutMs) {
				if (this.remainingTimeout() <= 0) {
					this.response.url = "read timeout";
					return false;
				} else {
					this.connection.setReadTimeout(this.remainingTimeout());
				}
			}
			return true;
		} catch (Exception e) {
			if (!this.cancelled) {
				this.response.url = "unknown";
				ErrorReporter.check(this.cancelled, "setReadTime莫名异常：" + e.getMessage() + this.url);
			}
			return false;
		}
	}
	
	
	/**
	 * Common end of run(): releases resources, records cost time and posts the outcome. On a
	 * failure that was not cancelled, a cache-eligible request first gets NOTIFY_START if none was
	 * posted, and may become a 200 success from HttpCache before the final status is posted.
	 */
	void finish() {
		this.closeStreams();
		this.finished = true;
		this.response.costTime = System.currentTimeMillis() - this.response.createTime;
		
		if (this.response.isSuccess()) {
			this.notifyListener(NotifyType.NOTIFY_FINISH, 0);
		} else {
			if (!cancelled) {
				if (canUseCache(response)) {
					if (!notifiedStart) {
						this.notifyListener(NotifyType.NOTIFY_START, 0);
					}
					
					CacheResult cacheResult = HttpCache.getInstance().get(url, postData);							
					if (cacheResult != null && cacheResult.success) {
						this.response.data = cacheResult.data;
						this.response.code = HttpURLConnection.HTTP_OK;
						this.response.url = "";
						this.response.success = true;
						this.response.costTime = System.currentTimeMillis() - this.response.createTime;
					}
				}
			}
			if (!cancelled) {
				if (this.response.isSuccess()) {
					notifyListener(NotifyType.NOTIFY_FINISH, 0);
				} else {
					notifyListener(NotifyType.NOTIFY_FAILED, 0);
				}
			}
		}
		
	}
	
	
	@Override
	public void run() {
		ErrorReporter.checkThread();
		
		this.response.startTime = System.currentTimeMillis();
		this.response.charset = this.url;
		
		if (!this.prepareFile()) {
			this.response.url = "file error";
			this.response.code = -6;
			this.finish();
			return;
		}
		
		
		if (this.cancelled) {
			this.response.url = "user cancel";
			this.response.code = -3;
			this.finish();
			return;
		}
		
		if (!this.connect()) {
			this.finish();
			return;
		}
		
		// -2 aborts. An unknown length on a download postpones NOTIFY_START to the end; otherwise
		// the start notice carries startPosition plus the length. Example: resuming at 400 with
		// Content-Length 600 announces 1000.
		int responseLength = getResponseLength();
		if (-2 == responseLength) {
			this.finish();
			return;
		} else if (-1 == responseLength && null != this.downloadPath) {
			//do nothing
		} else {
			this.notifyListener(NotifyType.NOTIFY_START, this.startPosition + responseLength);
			notifiedStart = true;
		}
		
		int len;
		byte[] data = null;
		//连接
		try {
			inputStream = new BufferedInputStream(connection.getInputStream());
		} catch (IOException e2) {
			e2.printStackTrace();
			this.response.url = "read data failed";
			this.finish();
			return;
		}
		
		
		//读响应内容
		this.buffer = new ByteArrayOutputStream();
		
		try {
			data = new byte[16*1024];
		} catch (OutOfMemoryError e2) {
			this.response.url = "OutOfMemoryError";
			return;
		}
		if (null==this.buffer) {
			this.finish();
			return;
		}
		
		
		//首先检查超时
		if (!this.applyReadTimeout()) {
			this.finish();
			return;
		}
		
		//读响应内容
		int downloadLength = 0;
		
					// len < 0 marks the end, 0 is ignored, and positive chunks are checked,
					// written and reported.
					while (!this.cancelled) {
						try {
							len=this.inputStream.read(data,0,16*1024);
						} catch (IOException e1) {
							LogMgr.i(logTag,"call(): read error");
							this.response.url = "read error";
							this.finish();
							return;
						} catch (Exception e) {
							if (!this.cancelled) {
								this.response.url = "unknown";
								ErrorReporter.check(this.cancelled, "setReadTime莫名异常：" + e.getMessage() + this.url);
							}
							this.finish();
							return;
						}
						
						
						
						// For downloads, the byte count must equal a known Content-Length, and the
						// file must end exactly at startPosition plus the bytes written. Example:
						// start 400 with 600 bytes read requires a 1000-byte file.
						if (len<0) {
							if (null!=this.downloadPath) {
								if (downloadLength==responseLength || -1==responseLength) {
									// do nothing, succeed
								} else {
									this.response.url = "ContentLength error";
									this.finish();
									return;
								}
								File f = new File(this.downloadPath);
								if (this.startPosition + downloadLength == f.length()) {
									//do nothing,succeed
								} else {
									this.response.url = "io error (file lenght error) ";
									this.finish();
									return;
								}
							}
							break;
						}
		
						if (!this.applyReadTimeout()) {
							this.finish();
							return;
						}
						
						if (0!=len) {
							if (null==this.downloadPath) {
								try {
									this.buffer.write(data, 0, len);
								} catch (OutOfMemoryError e) {
									this.response.url = "out of memory error";
									this.finish();
									return;
								}
							}
							
							// Each write assumes the file ends where the previous chunk ended; a
							// different length means the file changed between chunks.
							if (null!=this.downloadPath) {
								File f = new File(this.downloadPath);
								if (this.startPosition + downloadLength != f.length()) {
									this.response.url = "io error (check file length error)";
									this.finish();
									return;
								}
							}
							
							//写入文件(Position由缓冲区策略决定，所以没有缓冲区需要自行跟踪)
							if (!this.writeToFile(data,len,this.startPosition+downloadLength)) {
								this.response.url = "write file error";
								this.finish();
								return;
							} else {
								downloadLength += len;
							}
							
							if (-1==responseLength && null!=this.downloadPath) {
								//如果不知道总长、写入文件，没法通知观察者。
							} else {
								// Reports the expected overall size and the bytes reached so far,
								// both offset by startPosition.
								this.notifyData(this.startPosition+responseLength, this.startPosition+downloadLength, data, len);
							}								
							
						} else {
							//nothing
						}
		
						
					}
					
					// No code is set here, so response.code keeps the HTTP status while success
					// stays false.
					if (this.cancelled) {
						this.response.url = "user cancel";
						this.finish();
						return;
					}
				
				//完成
				this.response.receiveTime = System.currentTimeMillis() - response.startTime - response.sendTime;
	
				
				try {
					// For downloads the buffer was never written, so data is an empty array.
					this.response.data = this.buffer.toByteArray();
				} catch (OutOfMemoryError e) {
					this.response.url = "OutOfMemoryError";
					this.finish();
					return;
				}
				this.response.success = true;
			
			// The deferred start notice for downloads of unknown length, posted only after the
			// body is complete.
			if (-1==responseLength && null != this.downloadPath) {
				//通知start，在此通知
				this.notifyListener(NotifyType.NOTIFY_START, this.startPosition+responseLength);
				notifiedStart = true;
			} else {
				
			}
			
			this.finish();
	}
	
	
	
	
	/**
	 * Allows a fallback only when caching is on, the request failed with a non-negative code (HTTP
	 * status or read failure) or -500, no proxy is set, and it is not a download. Example: a 503
	 * qualifies, while -3 (cancel) or -506 (send failure) does not.
	 */
	private boolean canUseCache(HttpResponse response) {
		if (!useCache) {
			return false;
		} else if (!response.isSuccess()
				&& (response.code >= 0 || response.code == -500)
				&& (proxy == null || proxy == Proxy.NO_PROXY)
				&& TextUtils.isEmpty(downloadPath)) {
			return true;
		}
		return false;
	}
	
	
	//以下为杂存
	
	public static String postBitmap(String urlStr, Bitmap bitmap) {
		// Compresses to JPEG at quality 100 and posts the raw bytes with an explicit
		// Content-Length through the shared proxy. Returns the body on 200; any other status or an
		// IOException gives the string "-1".
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bytes = bos.toByteArray();
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection(proxy);	
			conn.setConnectTimeout(3000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "utf-8");
			conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
			conn.setRequestProperty("comp", "39");

			// Signs the request. FormUploader.computeSignature combines spId, spKey, host, the
			// current millisecond timestamp and the device id into the token, and the same host
			// and timestamp go out as headers so they match. A port other than 80 is appended,
			// e.g. 8080 gives host:8080, while an unspecified port (-1) leaves the bare host.
			if (globalParams != null) {
				String spId = globalParams.get("spId");
				String spKey = globalParams.get("spKey");
				String deviceId = globalParams.get("mobile");
				String deviceFlag = globalParams.get("imsi");
				String host = url.getHost();
				if (url.getPort() != 80 && url.getPort() > 0) {
					host += ":" + url.getPort();
				}
				String time  = Long.toString(System.currentTimeMillis());
				String base = FormUploader.computeSignature(spId, spKey, host, 
						time, deviceId);
							
				conn.setRequestProperty("spid", spId);
				conn.setRequestProperty("Host", host);
				conn.setRequestProperty("x-up-calling-line-id", deviceId);
				conn.setRequestProperty("timestamp",time);
				conn.setRequestProperty("token", base);
				conn.setRequestProperty("imsi", deviceFlag);
			}
			
			conn.getOutputStream().write(bytes);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				return readString(is);			
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "-1";
	}
	/**
	 * Like postBitmap, but streams a compressed temporary file from ImageUploader in 4 KB chunks
	 * and deletes it after sending.
	 */
	public static String postBitmapFile(String urlStr, Bitmap bitmap) {
		try {
			URL url = new URL(urlStr);		
			HttpURLConnection conn = (HttpURLConnection) url.openConnection(proxy);	
			conn.setConnectTimeout(3000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "utf-8");
			conn.setRequestProperty("comp", "39");

			if (globalParams != null) {
				String spId = globalParams.get("spId");
				String spKey = globalParams.get("spKey");
				String deviceId = globalParams.get("mobile");
				String deviceFlag = globalParams.get("imsi");
				String host = url.getHost();
				if (url.getPort() != 80 && url.getPort() > 0) {
					host += ":" + url.getPort();
				}
				String time  = Long.toString(System.currentTimeMillis());
				String base = FormUploader.computeSignature(spId, spKey, host, 
						time, deviceId);
							
				conn.setRequestProperty("spid", spId);
				conn.setRequestProperty("Host", host);
				conn.setRequestProperty("x-up-calling-line-id", deviceId);
				conn.setRequestProperty("timestamp",time);
				conn.setRequestProperty("token", base);
				conn.setRequestProperty("imsi", deviceFlag);
			}
			DataOutputStream ds= new DataOutputStream(conn.getOutputStream());
			conn.connect();
			
			File mFile = ImageUploader.compressToFile(bitmap);
			
			FileInputStream fis = new FileInputStream(mFile);
			byte[] buffer = new byte[4096];  
			long bytesRead = -1;
			long totalBytesRead = 0;
			while ((bytesRead = fis.read(buffer)) != -1) {  
			
				ds.write(buffer, 0, (int)bytesRead);  
				totalBytesRead += bytesRead;
	            // Integer percent progress: bytes sent divided by one hundredth of the file size.
	            // Example: a 50000-byte file gives divisor 500, so after 10000 bytes it reports
	            // 20.
	            RoomNotifier.notifyRoomLongChanged( totalBytesRead/(mFile.length()/100)) ;
			}
			ds.close();
			ds.flush();
			fis.close();
			mFile.delete();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				return HttpSession.readString(is);			
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "-1";
	}
	/**
	 * Sends the JPEG as one multipart/form-data part named usermyphoto, between the fixed boundary
	 * and the closing boundary line. It skips the shared proxy and the signature headers, and
	 * returns the body on 200, otherwise "-1".
	 */
	public static String postMultipart(String url, Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bytes = bos.toByteArray();
		final String MULTIPART_FROM_DATA = "multipart/form-data";
		final String CHARSET = "utf-8";
        final String PREFIX = "--";
        final String BOUNDARY = "*****";
        final String LINE_END = "\r\n";
        
		HttpURLConnection conn = null;
		try{
			URL imageUrl = new URL(url);			
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA +";boundary=" + BOUNDARY);	
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
           
            dos.writeBytes(PREFIX+BOUNDARY+LINE_END);
            dos.writeBytes("Content-Disposition:form-data;name=\"usermyphoto\";filename=\"11.jpg\""+LINE_END);
            dos.writeBytes(LINE_END);
            dos.write(bytes,0,bytes.length);
            dos.writeBytes(LINE_END);            
            dos.writeBytes(PREFIX+BOUNDARY+PREFIX+LINE_END);            
            
            dos.close();
            
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            	InputStream is = conn.getInputStream();
            	return readString(is);
            }
		}catch (Exception e) {
			e.printStackTrace();
		}
		return "-1";
	}
	
	
	/**
	 * Reads to end of stream in 1 KB chunks. An IOException stops the reading, but whatever
	 * arrived is still converted by StringUtils.byteToStr; the stream is not closed here.
	 */
	public static String readString(InputStream is) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		try {
			int length = 0;
			while ((length = is.read(data)) != -1) {
				baos.write(data, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return StringUtils.byteToStr(baos.toByteArray());
	}

	/**
	 * Same as postBitmap.
	 */
	public static String uploadBitmap(String urlStr, Bitmap bitmap) {
		return postBitmap(urlStr, bitmap);
	}

	/**
	 * Same as postBitmapFile, including its progress reports through RoomNotifier.
	 */
	public static String uploadPhoto(String urlStr, Bitmap bitmap) {
		return postBitmapFile(urlStr, bitmap);
	}
}
