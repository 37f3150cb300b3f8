/*
 * Sets Config.IS_TEMP_TEST to false when constructed. In onCreate it closes itself and starts
 * IndexActivity through its companion's start intent. Its private handlers write Config flags and
 * the server address in Config.Url, then start IndexActivity and finish.
 */
package com.belbevo.sc.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belbevo.sc.x.app.config.Config;

public class JmActivity extends AppCompatActivity {
	private EditText editText;
	private Button buttonxu;
	private Button buttonwang;
	private Button button1;
	private Button button2;
	private Button button3;
	private LinearLayout linearLayout,linearLayoutEd;
	public JmActivity() {
		// Runs at construction, before onCreate, so the flag is already false when IndexActivity
		// starts.
		Config.IS_TEMP_TEST = false;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing first keeps this screen off the back stack; the start request that follows
		// still launches IndexActivity.
		finish();
		startActivity(IndexActivity.Companion.getStartIntent(this));
	}

	private void onXuButtonClick(View view) {
		linearLayoutEd.setVisibility(View.VISIBLE);
		buttonxu.setVisibility(View.GONE);
		// IS_Wang_Xu is true from this handler and false from onWangButtonClick; both then install
		// the button3 handler.
		Config.IS_Wang_Xu=true;
		getOn();

	}

	private void onWangButtonClick(View view) {
		linearLayoutEd.setVisibility(View.VISIBLE);
		buttonwang.setVisibility(View.GONE);
		Config.IS_Wang_Xu=false;
		getOn();

	}

	private void onJpButtonClick(View view) {
		Config.IS_LOCATION_URL = false;
		GetJP();
		startActivity(new Intent(this, IndexActivity.class));

		finish();
	}

	/**
	 * Sets location mode, assigns Config.Url and sets IS_Wang_Xu to true, then opens IndexActivity
	 * and closes this screen.
	 */
	private void onLocationButtonClick(View view) {
		linearLayout.setVisibility(View.VISIBLE);
		Config.IS_LOCATION_URL = true;
		button2.setVisibility(View.GONE);
		Config.Url = "10.180";
		Config.IS_Wang_Xu = true;
		startActivity(new Intent(this, IndexActivity.class));
		finish();
	}

	private void restartIndex() {
		finish();
		startActivity(IndexActivity.Companion.getStartIntent(this));
	}
	/**
	 * Toggles the soft keyboard through InputMethodManager.
	 */
	private void GetJP() {

		((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Installs button3's handler, which stores the trimmed text of editText as Config.Url, toggles
	 * the keyboard, opens IndexActivity and finishes.
	 */
	private  void getOn(){

		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Config.Url=  editText.getText().toString().trim();
				GetJP();
				startActivity(new Intent(JmActivity.this, IndexActivity.class));
				finish();
			}
		});


	}
}
