/*
 * Declares the callbacks a UI flow implements: lifecycle steps such as start, launch, stop, finish
 * and reset, and user events such as selection, text input, toggles and tab changes.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 
 * @ClassName: ActionCallback
 */
public interface ActionCallback {

		void onStart();

		void onLaunch(Context context, Bundle params);

		void onSelect(int i);

		void onInput(String value);

		void onToggle(boolean isChecked);

		void onBind(Context context, View view);

		void onStop();

		void onError(String message);

		void onReset();

		void onProgress(int progress);

		void onFinish();

		void onRetry();

		void onTabChange(int i);

	}
