/*
 * Full-screen activity for editing the on-screen gamepad layout. onCreate builds a
 * SoftwareInputView for the chosen platform, puts it in edit mode and shows it. The activity also
 * acts as the view's GamepadHandler, but it only logs the key and joystick callbacks it receives.
 * The options menu, which also opens when Back is released, can save and close, reset, open the
 * key-combination dialog or exit.
 */
package com.zenverex.virtualpad.test;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenverex.virtualpad.GamepadConfig;
import com.zenverex.virtualpad.GamepadHandler;
import com.zenverex.virtualpad.KeyCombinDialog;
import com.zenverex.virtualpad.R;
import com.zenverex.virtualpad.SoftwareInputView;
import com.zenverex.virtualpad.util.XUtil;

public class VirtualKeysEditor extends Activity implements GamepadHandler {

	public SoftwareInputView inputView;
	boolean inEdit = false;

	public VirtualKeysEditor() {
	}

	public XUtil.platformType getPlatformtype() {
		return platformtype;
	}

	/**
	 * Must be called before onCreate for the value to reach the SoftwareInputView, because the
	 * platform is read only once, when that view is built there.
	 */
	public void setPlatformtype(XUtil.platformType platformtype) {
		this.platformtype = platformtype;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs at the end of this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Drawable Db = this.getResources().getDrawable(R.drawable.black);
		this.getWindow().setBackgroundDrawable(Db);
		// Inflated without a parent and passed to inputView.Initialise instead of being set as the
		// activity's content.
		View main = LayoutInflater.from(this).inflate(
				R.layout.editvirtualpad_activity, null);
		inputView = new SoftwareInputView(this, getPlatformtype());
		inputView.Initialise(this, main, this);
		GamepadConfig.initialise(this, "", "");
		inputView.setEditMode(true);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(inputView, lp);
	}

	@Override
	public void onJoystick(int stick_id, float x, float y) {
		GamepadConfig.log("onJoystick:" + stick_id + " (" + x + "," + y + ")");

	}

	@Override
	public void onKey(boolean down, int keycode) {
		GamepadConfig.log("onKey:" + keycode + " " + down);

	}

	/**
	 * Releasing Back opens the options menu and returns true, so super.onKeyUp is skipped for that
	 * key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.openOptionsMenu();
			return true;
		}
		return super.onKeyUp(keyCode, msg);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.virualpad_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Save and exit both finish the activity, but only save calls inputView.save first; reset
		// leaves the editor open.
		int itemId = item.getItemId();
		if (itemId == R.id.keyCombin) {
			(new KeyCombinDialog(this, inputView)).show();
		} else if (itemId == R.id.savekey) {
			inputView.save();
			this.finish();
		} else if (itemId == R.id.resetkey) {
			inputView.reset();
		} else if (itemId == R.id.exit) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Default platform; as a field initializer it is set at construction, before onCreate reads
	 * it.
	 */
	XUtil.platformType platformtype = XUtil.platformType.MAME;
}
