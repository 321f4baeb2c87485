/*
 * Bridges a WebView page and native code. Methods marked @JavascriptInterface are called from the
 * page's script, and most forward to the attached WebWindow: the title, the reload-on-resume flag,
 * commands and load errors. nativeCallJavascript sends data back by running a javascript: call,
 * and ring-player state reaches the page as JSON through ReSetPlayer. The class also plays the
 * recorded file at mPathMp3 with a MediaPlayer and uploads it as multipart form data, reporting
 * play and upload status to the page's feedback_h5_record function. webWindow may be null, so
 * every forward checks it first.
 */
package cn.zenrevik.show.base.uilib;

import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/** The type Kw java script interface. */
public class KwJavaScriptInterface {
	private static final String TAG = "KwJavaScriptInterface";
	/**
	 * When loaded as a URL, this passes the inner HTML of the page's first h1 to webSource through
	 * the page-side bridge object; the try/catch makes a page without an h1 do nothing.
	 */
	public static final String httpStatusCodeJS = "javascript:try{window.KuwoInterface.webSource("
			+ "document.getElementsByTagName('h1')[0].innerHTML);}catch(e){}";

	/** 录音存放文件夹 **/
	private String mPathDirectory;
	/** 录音文件原始文件路径 **/
	private String mPathRaw;
	/** 转换后新文件路径 **/
	private String mPathMp3;
	/** 转换后新文件的文件名称 **/
	private String mPathFileName;
	private MediaPlayer myPlayer;

	/** The Web window. */
    private WebWindow webWindow = null;

	public boolean resetplay = false;

	public boolean resorce = true;

	public String key = "";

	/** The Replay. */
	public boolean replay = false;

	static String provider = "";
	public static String RingId = "";
	public String ringplaystate = "";
	public String ringwebplayerid = "";

	/** The Repase. */
	public boolean repase = true;

	/** The State. */
	public int state = 0;

	static public boolean dralogishow = true;

	static public String fromsource = "";

	/** The Constant TIME_OUT. */
	// 超时时间
	private final static int TIME_OUT = 10 * 1000;
	/** The Constant CHARSET. */
	// 编码格式
	private final static String CHARSET = "utf-8";

	public boolean isVipPayFinished() {
		return isVipPayFinished;
	}
	public void setVipPayFinished(boolean vipPayFinished) {
		isVipPayFinished = vipPayFinished;
	}

	private boolean isVipPayFinished = false;

    public KwJavaScriptInterface() {
	}

	/** Instantiates a new Kw java script interface. */
	public KwJavaScriptInterface(WebWindow webWindow) {
		this.webWindow = webWindow;
	}

    public WebWindow getWebWindow() {
        return this.webWindow;
    }

    public void setWebWindow(WebWindow webWindow) {
        this.webWindow = webWindow;
    }

    /**
     * Builds javascript:name(arg) and runs it on the WebView. Null data gives name(), empty data
     * gives name(''), and any other data is wrapped in single quotes after each ' is replaced with
     * &#39; so it cannot end the literal early. Example: name cb with data {"t":"it's"} gives
     * javascript:cb('{"t":"it&#39;s"}'), so the page receives the entity text rather than a quote.
     */
    public void nativeCallJavascript(String methodName, String data) {
        try {
            if (TextUtils.isEmpty(methodName)) return;
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:");
            sb.append(methodName);
            if (data == null) {
                sb.append("()");
            } else if ("".equals(data)) {
                sb.append("('')");
            } else {
                String repJson = data.replaceAll("'", "&#39;");
                sb.append("('");
                sb.append(repJson);
                sb.append("')");
            }
            if (webWindow != null && webWindow.getWebView_WebWindow() != null) {
            	// evaluateJavascript exists from KitKat on; older releases run the same
            	// javascript: URL through loadUrl.
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            		webWindow.getWebView_WebWindow().evaluateJavascript(sb.toString(),null);
            	}
            	else {
                    webWindow.getWebView_WebWindow().loadUrl(sb.toString());
				}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Set title.
	 * 
	 * @param title the title
	 */
	@JavascriptInterface
	public void set_title(String title) {
		LogMgr.d("KwJavaScriptInterface", "set_title: " + title);
		if (webWindow != null) {
			webWindow.setTitle_WebWindow(title);
		}
	}

	/**
	 * Set resume reload.
	 * 
	 * @param resume_reload the resume reload
	 */
	@JavascriptInterface
	public void set_resume_reload(boolean resume_reload) {
		LogMgr.d("KwJavaScriptInterface", "set_resume_reload: ");
		if (webWindow != null) {
			webWindow.setResume_Reload(resume_reload);
		}
	}

	/**
	 * Jscallnative.
	 * 
	 * @param callBackData the call back data
	 */
	@JavascriptInterface
	public void jsCallNative(String callBackData) {
		LogMgr.d("KwJavaScriptInterface", "jsCallNative: " + callBackData);
	}

	/**
	 * Gets the dev info.
	 * 
	 * @return the dev info
	 */
	@JavascriptInterface
	public String get_dev_info() {
		// Returns a flat JSON object of strings for the page, with the keys uname, uid, sid,
		// channel and netstatus.
		HashMap<String, String> paramsmap = new HashMap<String, String>();
		UserInfo2 mUserInfo2 = Modules.getLiveModule()
				.getCurrentUser();

		String uname = null;
		if (mUserInfo2 != null) {
			uname = mUserInfo2.getName();
		}
		// uname is blanked whenever the live module reports no login, even if a user object
		// exists.
		if (TextUtils.isEmpty(uname)
				|| !Modules.getLiveModule()
						.isLogin()) {
			uname = "";
		}
		paramsmap.put("uname", uname);
		String uid = "";
		if (mUserInfo2 != null) {
			// Concatenating with an empty string turns the value into text, so a null reference
			// becomes the string null.
			uid = mUserInfo2.getDisplayName() + "";
		} else {
			uid = "";
		}
		paramsmap.put("uid", uid);
		String sid = "";
		if (mUserInfo2 != null) {
			sid = mUserInfo2.getDisplayPic();
		} else {
			sid = "";
		}
		paramsmap.put("sid", sid);
		String channel = AppInfo.getChannel();
		paramsmap.put("channel", channel);
		// netstatus is 0 without a network, 2 on Wi-Fi and 1 on any other connection.
		String netstatus = "0";
		if (!NetworkStateUtil.isAvailable()) {
			netstatus = "0";
		} else {
			if (NetworkStateUtil.isWifi()) {
				netstatus = "2";
			} else {
				netstatus = "1";
			}
		}
		paramsmap.put("netstatus", netstatus);
		JSONObject obj;
		String json = "{}";
		// A NullPointerException while building the JSON leaves the {} fallback as the result.
		try {
			obj = new JSONObject(paramsmap);
			json = obj.toString();
		} catch (NullPointerException npe) {

		}
		return json;
	}

	/**
	 * 页面显示HTTP错误状态时通知窗口。
	 * 
	 * @param status_code
	 *            the status code
	 */
	@JavascriptInterface
	public void webSource(String status_code) {
		LogMgr.d("KwJavaScriptInterface", "webSource: " + status_code);
		if (TextUtils.isEmpty(status_code))
			return;

		try {
			// matches() must cover the whole string. A heading like HTTP Status 404 - Not Found
			// triggers onLoadError, and so does exactly Service Temporarily Unavailable; any other
			// heading is ignored.
			if (status_code.matches("HTTP Status \\d+ -[\\s\\S]*")) {
				if (webWindow != null)
					webWindow.onLoadError();
			} else if (status_code.matches("Service Temporarily Unavailable")) {
				if (webWindow != null)
					webWindow.onLoadError();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Web command.
	 * 
	 * @param command the command
	 */
	@JavascriptInterface
	public void web_command(String command) {
		LogMgr.d("KwJavaScriptInterface", "web_command:" + command);
		if (webWindow != null)
			webWindow.onWebCommand(command);
	}

    public boolean mIsNew = true;
	@JavascriptInterface
	public void StartRingplayer(String rongid) {
		// Only the offline case acts: it shows a toast and pushes ring state 2 to the page through
		// ChangeWebplayer. With a network, the call returns without doing anything.
		if (!NetworkStateUtil.isAvailable()) {
			ToastUtil2.showToast("亲，网络不通哦！不能试听哦！");
			ChangeWebplayer("2");
			return;
		}
	}

	/**
	 * Releace player.
	 */
	public void ReleacePlayer() {
		// Sets the same three flags as Releace.
		mIsNew = true;
		resetplay = true;
		repase = true;
	}

	/**
	 * Re set ringplayer.
	 */
	public void ReSetRingplayer() {
		// Sends the JSON from getRingplaystate, whose id comes from the static RingId, to the
		// page's ReSetPlayer.
		String data = getRingplaystate();
		try {
			nativeCallJavascript("ReSetPlayer", data);
		} catch (Exception e) {
			LogMgr.e(TAG, e);
		}
	}

	/**
	 * 改变彩铃状态
	 * 
	 * @param ringplayerstate
	 */
	public void ChangeWebplayer(String ringplayerstate) {
		// The state is stored before ReSetRingplayer serializes it, so the page receives the new
		// value in the same call.
		ringplaystate = ringplayerstate;
		ReSetRingplayer();
	}

	/**
	 * Re set webplayer.
	 */
	public void ReSetwebplayer() {
		String data;
		HashMap<String, String> paramsmap = new HashMap<String, String>();
		// Same payload shape as getRingplaystate, but the id comes from ringwebplayerid instead of
		// the static RingId; the rindid key is used as it stands.
		paramsmap.put("rindid", ringwebplayerid);
		paramsmap.put("ringplaystate", ringplaystate);
		data = "{}";
		try {
			JSONObject obj = new JSONObject(paramsmap);
			data = obj.toString();
		} catch (Exception e) {

		}
		try {
			nativeCallJavascript("ReSetPlayer", data);
		} catch (Exception e) {
			LogMgr.e(TAG, e);
		}
	}

	/**
	 * Releace.
	 */
	public void Releace() {
		mIsNew = true;
		resetplay = true;
		repase = true;
	}

	/**
	 * Gets the ringplaystate.
	 * 
	 * @return the ringplaystate
	 */
	public String getRingplaystate() {
		String data;
		HashMap<String, String> paramsmap = new HashMap<String, String>();
		paramsmap.put("rindid", RingId);
		paramsmap.put("ringplaystate", ringplaystate);
		data = "{}";
		try {
			JSONObject obj = new JSONObject(paramsmap);
			data = obj.toString();
		} catch (Exception e) {

		}
		return data;
	}

	/**
	 * 用手机播放mp3歌声
	 */
	public void StartMediaPlayer() {
		// Does nothing without a file path or while already playing; an existing player object is
		// reused.
		if (TextUtils.isEmpty(mPathMp3))
			return;

		if (myPlayer != null && myPlayer.isPlaying()) {
			return;
		}

		if (myPlayer == null) {
			myPlayer = new MediaPlayer();
		}

		try {
			// reset() returns a used player to the idle state, which setDataSource requires.
			myPlayer.reset();
			myPlayer.setDataSource(mPathMp3);
			myPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() { // 媒体文件出错监听

						@Override
						public boolean onError(MediaPlayer mp, int what,
								int extra) {
							mp.stop();
							mp.release();
							try {
								JSONObject mybdjson = new JSONObject();
								mybdjson.put("action", "playStatus");
								mybdjson.put("status", "-1");
								mybdjson.put("platform", "android");
								nativeCallJavascript("feedback_h5_record",
										mybdjson.toString());
							} catch (Exception e) {
								LogMgr.e(TAG, e);
							}
							return false;
						}
					});

			myPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				// 装载完成监听
				@Override
				public void onPrepared(MediaPlayer mp) {
					try {
						// Reports status 0 once loading finishes, then starts playback.
						JSONObject mybdjson = new JSONObject();
						mybdjson.put("action", "playStatus");
						mybdjson.put("status", "0");
						mybdjson.put("platform", "android");
						nativeCallJavascript("feedback_h5_record",
								mybdjson.toString());
					} catch (Exception e) {
						LogMgr.e(TAG, e);
					}

					myPlayer.start();
				}
			});

			myPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				// 一个文件播放完成监听
				@Override
				public void onCompletion(MediaPlayer mp) {

					// Releases and drops the player so the next StartMediaPlayer builds a fresh
					// one, then reports status 1.
					myPlayer.stop();
					myPlayer.release();
					myPlayer = null;
					try {
						JSONObject mybdjson = new JSONObject();
						mybdjson.put("action", "playStatus");
						mybdjson.put("status", "1");
						mybdjson.put("platform", "android");
						nativeCallJavascript("feedback_h5_record",
								mybdjson.toString());
					} catch (Exception e) {
						LogMgr.e(TAG, e);
					}

				}
			});

			// Called only after all listeners are attached; prepare() blocks until the file is
			// loaded.
			myPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upload file.
	 */
	// 上传文件
	public String uploadFile() {
		// Posts the recorded file as one multipart/form-data part and returns the response body.
		// It returns null when there is no file path, the status is not 200, or an I/O error
		// occurs. The call is synchronous over HttpURLConnection, so it must run off the main
		// thread. The random UUID boundary makes it unlikely that the boundary appears inside the
		// file bytes.
		final String boundary = UUID.randomUUID().toString();
		final String end = "\r\n";
		final String twoHyphens = "--";
		String result = null;
		final String url = "http://upload.example/sale/RecorderServlet";
		try {
			URL uRL = new URL(url);
			HttpURLConnection httpUrl = (HttpURLConnection) uRL
					.openConnection();
			httpUrl.setReadTimeout(TIME_OUT);
			// 设置连接超时时间
			httpUrl.setConnectTimeout(TIME_OUT);
			// 设置是否从httpUrlConnection读入，默认情况下是true
			httpUrl.setDoInput(true);
			// 设置是否向httpUrlConnection输出
			httpUrl.setDoOutput(true);
			// 设置不使用缓存
			httpUrl.setUseCaches(false);
			// 设置请求类型
			httpUrl.setRequestMethod("POST");
			httpUrl.setRequestProperty("Charset", "UTF-8");
			httpUrl.setRequestProperty("connection", "keep-alive");
			httpUrl.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			if (mPathMp3 != null) {
				DataOutputStream dos = new DataOutputStream(
						httpUrl.getOutputStream());
				StringBuffer sb = new StringBuffer();
				// The body is written as: --boundary and CRLF, a Content-Disposition line with
				// part name mPathFileName and filename mPathMp3, a Content-Type line, an empty
				// line, the raw file bytes, a CRLF, and finally --boundary-- with CRLF to close.
				sb.append(twoHyphens).append(boundary).append(end);
				sb.append("Content-Disposition: form-data; name=\""
						+ mPathFileName + "\"; filename=\"" + mPathMp3 + "\""
						+ end);
				sb.append("Content-Type: application/octet-stream; charset="
						+ CHARSET + end);
				sb.append(end);
				dos.write(StringUtils.strToByte(sb.toString()));
				// 将录音数据写入到数据流中

				InputStream fis = new FileInputStream(new File(mPathMp3));
				byte[] b = new byte[1024];
				int i = 0;
				// Copies the file in chunks of up to 1024 bytes; read returns -1 at end of file.
				while ((i = fis.read(b)) != -1) {

					dos.write(b, 0, i);
				}
				// 关闭文件流
				fis.close();
				dos.write(StringUtils.strToByte(end));
				dos.write(StringUtils.strToByte(twoHyphens + boundary
						+ twoHyphens + end));
				dos.flush();

				// 获取响应码 200=成功
				// 当响应成功，获取响应的流
				int res = httpUrl.getResponseCode();
				if (res == HttpURLConnection.HTTP_OK) {

					InputStream input = httpUrl.getInputStream();
					StringBuffer sb1 = new StringBuffer();
					int ss;
					// Reads the response one byte at a time, appending each byte as one char.
					while ((ss = input.read()) != -1) {
						sb1.append((char) ss);
					}
					result = sb1.toString();

					try {
						JSONObject mybdjson = new JSONObject();
						mybdjson.put("action", "uploadStatus");
						// The body must parse as JSON to be forwarded to the page as callBackData.
						// Otherwise the callback is skipped, but the raw text is still returned.
						mybdjson.put("callBackData", new JSONObject(result));
						mybdjson.put("platform", "android");
						nativeCallJavascript("feedback_h5_record",
								mybdjson.toString());
					} catch (Exception e) {
						LogMgr.e(TAG, e);
					}
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Delete folder file.
	 * 
	 * @param path the path
	 * @param deleteThisPath the delete this path
	 */
	// 先删除文件夹内的文件，然后删除文件夹
	public void deleteFolderFile(String path, boolean deleteThisPath) {
		// Walks the tree depth first, calling itself with deleteThisPath true for every child.
		// Only entries that are not directories are deleted, so directories, including path
		// itself, stay in place. With deleteThisPath false and a file path, nothing is deleted; a
		// directory whose listing returns null is only logged.
		if (!TextUtils.isEmpty(path)) {
			try {
				File file = new File(path);
				if (file.isDirectory()) {// 如果下面还有文件
					File files[] = file.listFiles();
					if (files != null) {
						for (int i = 0; i < files.length; i++) {
							deleteFolderFile(files[i].getAbsolutePath(), true);
						}
					} else {
						LogMgr.e(TAG, "deleteFolderFile--->" + path);
					}
				}
				if (deleteThisPath) {
					if (!file.isDirectory()) {// 如果是文件，删除
						file.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * On destroy.
	 */
	protected void onDestroy() {
		// Stops only when playing, then releases and clears the field so a later StartMediaPlayer
		// creates a new player.
		if (myPlayer != null) {
			if (myPlayer.isPlaying()) {
				myPlayer.stop();
			}
			myPlayer.release();
			myPlayer = null;
		}
	}

	public static void sendmessage(String type) {
	}

	/**
	 * Sets the music.
	 *
	 * @param music the music
	 */
	public void setMusic(MusicInfo music) {
	}
}
