/*
 * Demo screen that fills a StepsView with three StepBean entries and runs its sign animation when
 * the text view is tapped. onCreate calls initView before initData and initListener, because both
 * of those use the fields initView looks up.
 */
package com.bratalin.moneybao.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvaro.base_lib.weight.step.bean.StepBean;
import com.belvaro.base_lib.weight.step.ui.widget.StepsView;
import com.bratalin.moneybao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TestActivity extends AppCompatActivity {

	private static final String TAG = "TestActivity";
	private StepsView mStepView;
	private TextView mTvSign;
	/**
	 * Filled once in initData and handed to the step view.
	 */
	private ArrayList<StepBean> mStepBeans = new ArrayList<>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);

		initView();
		initData();
		initListener();
	}

	private void initListener() {
		mTvSign.setOnClickListener(view -> {
			// Each tap starts the animation again with argument 1.
			mStepView.startSignAnimation(1);
		});
	}

	private void initView() {
		mStepView = findViewById(R.id.step_view);
		mTvSign = findViewById(R.id.tv_sign_click);
	}

	private void initData() {
		mStepBeans.add(new StepBean(1, 2));
		mStepBeans.add(new StepBean(0, 10));
		mStepBeans.add(new StepBean(-1, 30));
		// The list is passed only after all three entries are added.
		mStepView.setStepNum(mStepBeans);
	}

	private String getTextPath(String text) {
		try {
			File mReadFile = new File("/sdcard/1/","ffmpeg.txt");
			FileOutputStream fos = new FileOutputStream(mReadFile);
			fos.write(text.getBytes());
			fos.close();
			return "/sdcard/1/" + "ffmpeg.txt";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
}
