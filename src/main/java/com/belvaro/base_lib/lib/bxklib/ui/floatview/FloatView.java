/*
 * Shows a floating image fetched from the component service and reports the outcome to an
 * IFloatViewListener. initViewData signs the query parameters and sends a GET with OkHttp. The
 * background callback hands the parsed result to show or fail, and both post their work to the
 * main thread. There the view becomes visible only on success and is hidden on any failure. The
 * view starts hidden, so call setListener before initViewData to receive the load result.
 */
package com.belvaro.base_lib.lib.bxklib.ui.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belvaro.base_lib.databinding.FloatViewLayoutBinding;
import com.belvaro.base_lib.lib.bxklib.http.retrofit.ApiConstants;
import com.belvaro.base_lib.lib.bxklib.http.util.AssembleUtil;
import com.belvaro.base_lib.lib.bxklib.interfaces.IFloatViewListener;
import com.belvaro.base_lib.lib.bxklib.util.Bxk;
import com.belvaro.base_lib.util.GlideLoader;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 悬浮组件：按组件 id 拉取配置，显示图片与角标，点击图片回调地址，点关闭隐藏。
 * 拉取前先隐藏，成功后才显示。
 */
public class FloatView extends FrameLayout {
    private final FloatViewLayoutBinding binding;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IFloatViewListener listener;
    /**
     * Set only by show; while it is null or empty, a tap on the image does nothing.
     */
    private String clickUrl;

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = FloatViewLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        // Hidden until a fetch succeeds, so a failed or pending load never shows an empty frame.
        setVisibility(GONE);
        binding.image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !TextUtils.isEmpty(clickUrl)) {
                    listener.clickImg(clickUrl);
                }
            }
        });
        binding.closeImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides this view; a later initViewData call can show it again.
                setVisibility(GONE);
                if (listener != null) {
                    listener.closeFloatView();
                }
            }
        });
    }

    public void setListener(IFloatViewListener listener) {
        this.listener = listener;
    }

    /**
     * 拉取组件 id 对应的悬浮配置
     */
    public void initViewData(Context context, String componentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appKey", Bxk.appKey);
        params.put("id", componentId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        HttpUrl.Builder url;
        try {
            // The signature covers only appKey, id and timestamp, because sign is put into the map
            // after getSign returns.
            params.put("sign", AssembleUtil.getSign(params));
            url = HttpUrl.get(ApiConstants.BASE_URL + ApiConstants.GET_FLOAT_DATA).newBuilder();
        } catch (RuntimeException e) {
            fail("-1", e.getMessage());
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value, such as appKey before Bxk.init runs, is left out of the query instead
            // of being sent.
            if (entry.getValue() != null) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // enqueue runs the callbacks on an OkHttp worker thread, which is why show and fail post
        // to mainHandler.
        new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail("-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    JSONObject json = new JSONObject(body);
                    String code = json.optString("code");
                    JSONObject data = json.optJSONObject("data");
                    // optString gives an empty string for a missing code, so a reply without code
                    // "0" or without data counts as a failure that carries the server's msg.
                    if (!"0".equals(code) || data == null) {
                        fail(code, json.optString("msg"));
                        return;
                    }
                    show(data.optString("img"), data.optString("logo"), data.optString("url"));
                } catch (Exception e) {
                    fail(String.valueOf(response.code()), e.getMessage());
                }
            }
        });
    }

    private void show(final String img, final String logo, final String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                clickUrl = url;
                GlideLoader.loadImage(getContext(), img, binding.image);
                // With an empty logo the corner image is left as it was.
                if (!TextUtils.isEmpty(logo)) {
                    GlideLoader.loadImage(getContext(), logo, binding.logoImg);
                }
                setVisibility(VISIBLE);
                if (listener != null) {
                    listener.loadSuccess();
                }
            }
        });
    }

    private void fail(final String code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (listener != null) {
                    listener.loadFail(code, msg);
                }
            }
        });
    }
}
