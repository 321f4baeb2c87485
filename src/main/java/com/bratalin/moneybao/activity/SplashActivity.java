/*
 * Shows a full-screen splash layout, then after a 2.5 second delay chooses where to go. A user for
 * whom SPUtils.isLogin is true gets a splash ad from SplashView, loaded into the container with a
 * started countdown, and the ad's listener decides when to leave. Everyone else goes straight to
 * MainActivity. Each exit path starts MainActivity with REORDER_TO_FRONT and finishes this
 * activity, so Back does not return to the splash.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.belvaro.adtogeter.adview.SplashView;
import com.belvaro.adtogeter.config.AdMobChannel;
import com.belvaro.adtogeter.listener.AdMobLisener;
import com.belvaro.adtogeter.view.CountDownView;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.util.CheckUtil;

public class SplashActivity extends AppCompatActivity {
	private static final String TAG = "SplashActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		// The Handler is built on the main thread's looper, so the delayed runnable also runs
		// there and can look up and change views directly.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (SPUtils.isLogin(SplashActivity.this)) {
					SplashView splashView = new SplashView(SplashActivity.this, "YOUR_AD_APP_ID", "YOUR_SPLASH_CODE_ID", 3);
					CountDownView countDownView = (CountDownView) findViewById(R.id.tt_splash_skip_btn);
					// The countdown is started before the ad loads and handed to loadSplashView,
					// which ties the skip button and the timeout to it.
					countDownView.start();
					splashView.loadSplashView(SplashActivity.this, countDownView, (ViewGroup) findViewById(R.id.rl_container), new AdMobLisener() {

						@Override
						public void onSkipListener(AdMobChannel triad) {
							// Skipping only proceeds when CheckUtil.isFastClick() returns true;
							// any other tap is ignored and the ad stays on screen.
							if(!CheckUtil.isFastClick()){
								return;
							}
							Intent intent = new Intent(SplashActivity.this, MainActivity.class);
							// REORDER_TO_FRONT brings an existing MainActivity in the task to the
							// front instead of stacking a second one.
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							SplashActivity.this.startActivity(intent);
							SplashActivity.this.finish();
						}
						
						@Override
						public void onErrorListener(String msg) {
							Log.i(TAG, "onErrorListener: " + msg);
							Intent intent = new Intent(SplashActivity.this, MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							SplashActivity.this.startActivity(intent);
							SplashActivity.this.finish();
						}

						@Override
						public void onTimeOver(AdMobChannel triad) {

							Log.i(TAG, "onTimeOver: ");
							Intent intent = new Intent(SplashActivity.this, MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							SplashActivity.this.startActivity(intent);
							SplashActivity.this.finish();
						}
					});
				} else {
					Log.i(TAG, "run: ");
					Intent intent = new Intent(SplashActivity.this, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					SplashActivity.this.startActivity(intent);
					SplashActivity.this.finish();
				}
			}
		}, 2500);
	}
}
