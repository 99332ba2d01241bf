/*
 * Shows a full-width input window docked at the bottom for one question's score, taking the
 * question id and the current point from the intent. After a 100 ms delay a Timer thread posts
 * message 1 to a Handler on the main thread, which focuses the edit box and opens the soft
 * keyboard. Confirm parses and caps the score, hides the keyboard, posts a QuesScoreEvent with the
 * id and score on the default EventBus and closes; cancel only closes.
 */
package com.callalio.hzhomework.teachers.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.QuesScoreEvent;
import com.callalio.hzhomework.teachers.tools.StatUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置小题分数
 */
public class SetQuesScoreActivity extends Activity implements View.OnClickListener {
    EditText scoreEdit;
    private TextView cancelText;
    private TextView confirmText;
    private LinearLayout editLayout;
    private int quesId;
    /**
     * Starts as the point extra, default 0, and is replaced by the parsed edit-box value on
     * confirm.
     */
    int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quesId = getIntent().getIntExtra("quesid", 0);
        score = getIntent().getIntExtra("point", 0);
        setContentView(R.layout.activity_setquesscore);
        Window win = getWindow();
        // Zero decor padding together with MATCH_PARENT width lets the window reach both edges of
        // the screen.
        win.getDecorView().setPadding(0, 0, 0, 0);

        // 窗口宽度铺满，显示在底部
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        XyApplication.getInstance().addActivity(this);
        initViews();
    }

    /**
     * 初始化views
     */
    private void initViews() {
        editLayout = (LinearLayout) findViewById(R.id.editLayout);
        scoreEdit = (EditText) findViewById(R.id.smallquesnumber_EDT);
        cancelText = (TextView) findViewById(R.id.cancelTV);
        confirmText = (TextView) findViewById(R.id.confirmTV);
        editLayout.setVisibility(View.VISIBLE);
        //编辑框获取焦点，并显示软键盘
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 100);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    scoreEdit.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(scoreEdit, 0);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        if (v == confirmText) {
            try {
                // Empty or non-numeric text such as "" or "abc" throws and falls back to 0; a
                // number too large for an int, such as "99999999999", also gives 0.
                score = Integer.parseInt(scoreEdit.getText().toString());
            } catch (Exception e) {
                score = 0;
            }
            // Only the upper bound is enforced: "120" becomes 100, the box shows 100 and a toast
            // appears, while a negative value passes through unchanged.
            if (score > 100) {
                score = 100;
                scoreEdit.setText(score + "");
                ToastUtil.show(this, "对不起，单道题不能超过100分", Toast.LENGTH_LONG);
            }
            QuesScoreEvent scoreEvent = new QuesScoreEvent();
            scoreEvent.setScore(score);
            scoreEvent.setQuesId(quesId);

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(v, 2);
            // Hides the keyboard using the confirm button's window token before the event is
            // posted and the window closes.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            EventBus.getDefault().post(scoreEvent);
            finish();
        } else if (v == cancelText) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatUtil.onPageStart(getClass().getName());
        StatUtil.onResume(this);
    }

    @Override
    protected void onPause() {
        StatUtil.onPageEnd(getClass().getName());
        StatUtil.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        XyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
