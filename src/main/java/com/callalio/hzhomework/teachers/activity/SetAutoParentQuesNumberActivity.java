/*
 * Shows a bottom-aligned, full-width window where the teacher types a number of small questions.
 * The limit, position, current count and quesDiff arrive as intent extras, each defaulting to 0.
 * Confirm parses the text, caps it at the limit with a toast, and posts a ParentQuesNumberEvent
 * carrying the number with the unchanged position and quesDiff before finishing. Cancel finishes
 * without posting anything.
 */
package com.callalio.hzhomework.teachers.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.ParentQuesNumberEvent;
import com.callalio.hzhomework.teachers.tools.PageTracker;
import com.callalio.hzhomework.teachers.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;

/**
 * 设置小题数量
 *
 */
public class SetAutoParentQuesNumberActivity extends Activity implements View.OnClickListener {
	EditText numberEdit;
	private TextView cancelText,confirmText;
	private int position;
	private int quesDiff;
	private int maxNumber;
	int currentNumber;
	private LinearLayout editLayout;

	/**
	 * ParentQuesHandler is given this activity.
	 */
	Handler handler = new ParentQuesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra yields 0; with a max of 0, any positive entry is capped to 0 on confirm.
		maxNumber = getIntent().getIntExtra("max", 0);
		position = getIntent().getIntExtra("position", 0);
		currentNumber = getIntent().getIntExtra("current", 0);
		quesDiff = getIntent().getIntExtra("quesDiff", 0);
		setContentView(R.layout.activity_setauto_parentquesnumber);

		Window window = this.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
		// Full width, wrapped height and bottom gravity pin the window to the bottom of the
		// screen.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);

		XyApplication.getInstance().addActivity(this);
		initViews();
	}

	private void initViews() {
		editLayout=(LinearLayout) findViewById(R.id.editLayout);
		numberEdit = (EditText) findViewById(R.id.smallquesnumber_EDT);
		cancelText=(TextView) findViewById(R.id.cancelTV);
		confirmText = (TextView) findViewById(R.id.confirmTV);
		editLayout.setVisibility(View.VISIBLE);

		Timer timer = new Timer();
		// Runs ShowKeyboardTask once, 100 ms later, on the Timer's own thread rather than the UI
		// thread.
		timer.schedule(new ShowKeyboardTask(this), 100);

		confirmText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == confirmText) {
            try {
                // Empty or non-numeric text falls back to 0, e.g. "" or "abc" gives 0, while "7"
                // gives 7.
                currentNumber = Integer.parseInt(numberEdit.getText().toString());
            } catch (Exception e) {
                currentNumber = 0;
            }
            // Only values above maxNumber change. With a max of 10, entering 15 becomes 10, the
            // field shows 10 and a toast is shown, and the event is still posted.
            if(currentNumber>maxNumber){
                currentNumber=maxNumber;
                numberEdit.setText(""+currentNumber);
                ToastUtil.show(this, "对不起，题库中没有这么多题目", Toast.LENGTH_LONG);
            }
            // Subscribers get position and quesDiff exactly as this page received them, next to
            // the confirmed number.
            ParentQuesNumberEvent event = new ParentQuesNumberEvent();
			event.setNumber(currentNumber);
			event.setPosition(position);
			event.setQuesDiff(quesDiff);
			EventBus.getDefault().post(event);

			// Finishing right after posting closes the window on every confirm, whether or not the
			// number was capped.
			finish();
		} else if (v == cancelText) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        PageTracker.onPageStart(getClass().getName());
        PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
        PageTracker.onPageEnd(getClass().getName());
        PageTracker.onPause(this);
        super.onPause();
	}

	@Override
	protected void onDestroy() {
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
