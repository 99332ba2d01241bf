/*
 * Bottom-anchored input window where the teacher sets how many questions of one big-question entry
 * automatic picking should use. onCreate reads max, position, current and quesDiff from the intent
 * and sizes the window to full width at the bottom. After a 100 ms timer the main-thread handler
 * fills in the current count, selects it and opens the soft keyboard. Confirm parses the text,
 * caps it at max and posts an IntTriple (first = position, second = quesDiff, third = count) on
 * EventBus before finishing; cancel finishes without posting.
 */
package com.callalio.hzhomework.teachers.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.base.BaseFragActivity;
import com.callalio.hzhomework.teachers.event.IntTriple;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动抽题的大题设置题目所选数目
 */
public class SetAutoParentQuesNumberActivity extends BaseFragActivity implements View.OnClickListener  {
	private TextView mConfirmBtn;
	private TextView mCancelBtn;
	private LinearLayout editLayout;// 底部弹出的输入布局
	private EditText editText;// 显示当前题目所选数目
	private int position;// 题目所在数组位置
	private int current;// 当前所选中的大题数
	private int max;// 题库允许的最大大题数
	private int quesDiff;// 该大题的难度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing extras default to 0; with max 0 any number confirmed above 0 is cut back to 0.
		max = getIntent().getIntExtra("max", 0);
		position = getIntent().getIntExtra("position", 0);
		current = getIntent().getIntExtra("current", 0);
		quesDiff = getIntent().getIntExtra("quesDiff", 0);

		setContentView(R.layout.edittext);

		Window window = getWindow();
		// Clearing the decor padding and setting full width, content height and bottom gravity
		// makes the window sit flush along the screen's bottom edge.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

		wlp.gravity = Gravity.BOTTOM;
		window.setAttributes(wlp);
		findViewsAndSetListener();
	}

	/**
	 * findViewAndSetLinstener
	 */
	private void findViewsAndSetListener() {
		editLayout = (LinearLayout) findViewById(R.id.ll_edit_text);
		editText = (EditText) findViewById(R.id.msg_input_edittext);
		mCancelBtn = (TextView) findViewById(R.id.tv_cancel);
		mConfirmBtn = (TextView) findViewById(R.id.tv_confirm);

		editLayout.setVisibility(View.VISIBLE);
		// 延迟后在主线程填入数值并弹出软键盘
		Timer timer = new Timer();
		// The TimerTask runs on a background thread, so it only sends a message and leaves the
		// view work to uiHandler.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				uiHandler.sendEmptyMessage(1);
			}
		}, 100);

		mConfirmBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
	}

	/**
	 * Created in a field initializer on the main thread, so the no-argument Handler is tied to the
	 * main looper and handleMessage may touch views.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			editText.setText("" + current);
			editText.setSelectAllOnFocus(true);
			editText.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's state rather than forcing it open, so it relies
			// on the keyboard being hidden at this point.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	};

	@Override
	public void onClick(View view) {
		if (view == mConfirmBtn) {
			try {
				// Empty or non-numeric text becomes 0.
				current = Integer.parseInt(editText.getText().toString());
			} catch (Exception e) {
				current = 0;
			}

			// Example: max 5 and input 8 gives current 5, a toast, and an event whose third value
			// is 5.
			if (current > max) {
				current = max;
				editText.setText("" + current);
				ToastUtils.showToast(this,"对不起，题库中没有这么多题目",1);
			}
			IntTriple event = new IntTriple();
			event.setThird(current);
			event.setFirst(position);
			event.setSecond(quesDiff);
			EventBus.getDefault().post(event);
			finish();
		} else if (view == mCancelBtn) {
			// 取消
			finish();
		}
	}

}
