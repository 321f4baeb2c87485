/*
 * Runs Mandarin speech-to-text through the iFlytek cloud SDK and broadcasts the outcome through
 * VoiceNotifier. start(Context) clears earlier text, creates or reuses the SDK recognizer when
 * none is held, and starts listening with the shared listener. When speech begins, the listener
 * mutes the seat module's volume. It stores each partial result keyed by its "sn" value, and on
 * the last result it joins the stored pieces, restores the volume to 1.0 and reports success. An
 * error also restores the volume and reports the SDK error code.
 */
package cn.zenrevik.show.mod.voice;

import android.content.Context;
import android.os.Bundle;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IflytekVoiceRecognizer implements VoiceRecognizer {

	private SpeechRecognizer recognizer;
	private Context appContext;

	/**
	 * The LinkedHashMap keeps the pieces in arrival order, so the joined text follows the order in
	 * which results came. A repeated "sn" replaces the earlier text but keeps its first position.
	 */
	private HashMap<String, String> results = new LinkedHashMap<String, String>();
	private String engineType = SpeechConstant.TYPE_CLOUD;

	private RecognizerListener listener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			Modules.getSeatModule().setVolume(0.0F, 0.0F);
			VoiceNotifier.notifyReset();
		}

		@Override
		public void onError(SpeechError error) {
			Modules.getSeatModule().setVolume(1.0F, 1.0F);
			VoiceNotifier.notifyResult(false, null, error.getErrorCode());
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			saveResult(results);

			if (isLast) {
				// 获取识别最终结果
				StringBuffer content = new StringBuffer();
				for (String key : IflytekVoiceRecognizer.this.results.keySet()) {
					content.append(IflytekVoiceRecognizer.this.results.get(key));
				}
				Modules.getSeatModule().setVolume(1.0F, 1.0F);
				VoiceNotifier.notifyResult(true, content.toString(), -1);
			}
		}

		@Override
		public void onEndOfSpeech() {
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle arg3) {
		}

		private void saveResult(RecognizerResult results) {
			String text = parseResult(results.getResultString());
			// If the result string is not JSON, sn stays null and the text is stored under a null
			// key, which LinkedHashMap accepts.
			String sn = null;
			try {
				JSONObject resultJson = new JSONObject(results.getResultString());
				sn = resultJson.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			IflytekVoiceRecognizer.this.results.put(sn, text);
		}
	};

	private InitListener initListener = new InitListener() {
		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				ToastUtil2.showToast("初始化失败");
			}
		}
	};
	
	@Override
    public void release() {
    }

    /**
     * The no-argument start is empty; recognition begins only through start(Context).
     */
    @Override
    public void start() {
    }

	@Override
	public boolean start(Context context) {
		results.clear();
		// Initialisation runs on the first call, or again if an earlier attempt left recognizer
		// null. The method returns false when no recognizer could be obtained.
		if (appContext == null || recognizer == null) {
			init(context);
		}

		if (recognizer == null) {
			return false;
		}

		recognizer.startListening(listener);
		return true;
	}

	@Override
	public void stop(Context context) {
		if (recognizer == null) {
			return;
		}
		recognizer.stopListening();
	}

	private void init(Context context) {
		appContext = context.getApplicationContext();
		// A recognizer the SDK already holds is reused as it is, so applyParameters runs only for
		// a recognizer created here.
		if (SpeechRecognizer.getRecognizer() == null) {
			SpeechUtility.createUtility(appContext, "appid=YOUR_APP_ID");

			recognizer = SpeechRecognizer.createRecognizer(appContext,
					initListener);
			applyParameters();
		} else {
			recognizer = SpeechRecognizer.getRecognizer();
		}
	}

	/**
	 * 解析语音识别结果
	 */
	public static String parseResult(String json) {
		// Joins the first candidate word of each "ws" entry. For example,
		// {"ws":[{"cw":[{"w":"你好"}]},{"cw":[{"w":"。"}]}]} yields "你好。". Any parse error stops the
		// loop and returns the words gathered so far.
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 转写结果词，默认使用第一个结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	/**
	 * Needs an existing recognizer and does nothing before one exists. Clearing PARAMS first means
	 * that only the values set below are in effect.
	 */
	public void applyParameters() {
		if (recognizer == null) {
			return;
		}
		// 清空参数
		recognizer.setParameter(SpeechConstant.PARAMS, null);
		// 设置识别引擎
		recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
		// 设置返回结果格式
		recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
		// 设置语言
		recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		// 设置语言区域
		recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
		// 设置语音前端点:静音超时时间，单位ms，即用户多长时间不说话则当做超时处理
		recognizer.setParameter(SpeechConstant.VAD_BOS, "10000");
		// 设置语音后端点:后端点静音检测时间，单位ms，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		recognizer.setParameter(SpeechConstant.VAD_EOS, "10000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
		// 设置音频保存格式和路径
		recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH,
				KwDirs.getDir(33) + "/iat.wav");
	}
}
