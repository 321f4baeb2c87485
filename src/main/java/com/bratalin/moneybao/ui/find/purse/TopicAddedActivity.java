/*
 * Displays the activity_topic_added layout and has no further behaviour.
 */
package com.bratalin.moneybao.ui.find.purse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bratalin.moneybao.R;

public class TopicAddedActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_added);
	}



}
