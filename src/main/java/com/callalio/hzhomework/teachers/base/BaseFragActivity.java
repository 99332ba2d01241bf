/*
 * Base activity that registers each instance with the application's activity list and with the
 * EventBus in onCreate, and undoes both in onDestroy. Its onEvent handlers drive a forced return
 * to login: a BaseMarker calls reLogin directly, and a StringWrapper first shows a message dialog
 * whose listener calls reLogin. reLogin clears the user's platform on the server, clears
 * preferences, opens LoginActivity and posts SwitchAccountEvent, which finishes every registered
 * instance. Touch dispatch hides the soft keyboard when a press lands outside the focused
 * EditText. Lifecycle hooks report page start and end to StatisticsHelper, and protected helpers
 * show TipDialog and WaitDialog messages.
 */
package com.callalio.hzhomework.teachers.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.callalio.hzhomewok.basemodule.event.BaseMarker;
import com.callalio.hzhomewok.basemodule.event.StringWrapper;
import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.TextMessageDialog;
import com.callalio.hzhomework.teachers.event.SwitchAccountEvent;
import com.callalio.hzhomework.teachers.network.common.SignUtils;
import com.callalio.hzhomework.teachers.network.RetrofitClient;
import com.callalio.hzhomework.teachers.remote.api.CommonApi;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.view.main.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BaseFragActivity extends AppCompatActivity {
	/**
	 * Static so it can be called without an activity; the request is enqueued asynchronously and
	 * its result is only logged by SetUserPlatformCallback.
	 */
	public static void cleanUserPlatform(String userId) {
		Map<String, String> stringMap = new HashMap<>();
		stringMap.put("userid", userId);
		stringMap.put("platform", "None");
		// The signature is computed while the map holds only userid and platform, so the sign
		// entry is not part of its own input.
		stringMap.put("sign", SignUtils.sign(stringMap));
		RetrofitClient.getInstance().create(CommonApi.class)
				.setUserPlatform(stringMap)
				.enqueue(new SetUserPlatformCallback());
	}

	private void reLogin() {
		// A login screen never restarts itself, so repeated logout events arriving there do
		// nothing.
		if (this instanceof LoginActivity) {
			return;
		}
		String userId = PreferenceHelper.getString("xueyiteacher_userId");
		// When the stored id is empty, the server call, the preference clearing and the navigation
		// are all skipped.
		if (!userId.equals("")) {
			cleanUserPlatform(userId);
			// The user id was read before this call, so the server request above still gets it
			// after preferences are cleared.
			PreferenceHelper.clearUnkept();
			Intent i = new Intent(this, LoginActivity.class);
			i.putExtra("INPUT_USER_NAME", true);
			startActivity(i);
			// Every registered BaseFragActivity, this one included, finishes through
			// onEvent(SwitchAccountEvent). The LoginActivity started just above has not been
			// created yet, so it is not among the receivers.
			EventBus.getDefault().post(new SwitchAccountEvent());
		}
	}

	private void showIllegalUserDialog(String text) {
		FragmentManager fm = null;
		// If no fragment manager is obtained, the method returns without showing anything.
		try {
			fm = getSupportFragmentManager();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		if (fm == null) {
			return;
		}
		TextMessageDialog textMessageDialog = new TextMessageDialog(text);
		// Closing the dialog through its listener runs reLogin on this activity.
		textMessageDialog.setListener(BaseFragActivity.this::reLogin);
		textMessageDialog.show(fm.beginTransaction(),null);
	}

	protected void dismissWaitDialog() {
		TipDialog.dismiss();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a press runs the keyboard check and the normal super dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm =
						(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// v is non-null here because isShouldHideInput returns false for a null view.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window and then to onTouchEvent, the same path the platform
		// Activity dispatch takes.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when an EditText holds focus and the touch falls outside its bounds in
	 * window coordinates. Example: an EditText at (100,200) sized 300x50 covers x 100..400 and y
	 * 200..250. A tap at (50,220) returns true, and a tap at (150,220) returns false. The
	 * comparisons are strict, so a tap exactly on an edge counts as outside.
	 */
	public boolean isShouldHideInput(View view, MotionEvent event) {
		if (view != null && (view instanceof EditText)) {
			int[] innerCoords = {0, 0};
			view.getLocationInWindow(innerCoords);
			int left = innerCoords[0];
			int top = innerCoords[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration is paired with the one in onDestroy, so the application's list holds
		// only live activities.
		XyApplication.getInstance().addActivity(this);
		EventBus.getDefault().register(this);
		LogUtils.d("class_name_onCreate", this.getClass().getName());
	}

	@Override
	protected void onDestroy() {
		LogUtils.d("class_name_onDestroy", this.getClass().getName());
		// Unregistering before super.onDestroy stops logout events from reaching an activity that
		// is being destroyed.
		EventBus.getDefault().unregister(this);
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public void onEvent(SwitchAccountEvent event) {
		LogUtils.d("event", "切换账号");
		finish();
	}

	@Override
	protected void onPause() {
		// Page end is reported before super.onPause, the reverse of the order used in onResume.
		StatisticsHelper.onPageEnd(this.getClass().getName());
		StatisticsHelper.onPause(this);
		LogUtils.d("class_name_onPause", this.getClass().getName());
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsHelper.onPageStart(this.getClass().getName());
		StatisticsHelper.onResume(this);
		LogUtils.d("class_name_onResume", this.getClass().getName());
	}

	protected TipDialog showErrorMessage(String message) {
		return TipDialog.show(this, message, TipDialog.TYPE.ERROR);
	}

	protected TipDialog showSuccessMessage(String message) {
		return TipDialog.show(this, message, TipDialog.TYPE.SUCCESS);
	}

	protected TipDialog showWaitDialog() {
		return showWaitDialog(getString(R.string.title_loading));
	}

	protected TipDialog showWarnMessage(String message) {
		return TipDialog.show(this, message, TipDialog.TYPE.WARNING);
	}

	protected TipDialog showWaitDialog(String message) {
		// Cancelable, so the user can dismiss the wait dialog. dismissWaitDialog closes it through
		// TipDialog.dismiss.
		return WaitDialog.show(this, message).setCancelable(true);
	}

	/**
	 * Subclasses inherit these handlers, so any registered screen can trigger a return to login.
	 */
	public void onEvent(BaseMarker event) {
		reLogin();
	}

	public void onEvent(StringWrapper event) {
		showIllegalUserDialog(event.getText());
	}
}
