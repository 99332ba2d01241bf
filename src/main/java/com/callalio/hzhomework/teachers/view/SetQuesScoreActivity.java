/*
 * Bottom-anchored input window for editing one question's score. onCreate reads quesid and point
 * from the intent and pins the window to the bottom at full width. After a 100 ms timer the
 * main-thread handler shows the formatted score, installs an input filter, selects the text and
 * opens the keyboard. Confirm parses the text, clamps it to 1–100, hides the keyboard and posts a
 * NumberPair (ratio = score, count = quesid) on EventBus before finishing; cancel finishes without
 * posting.
 */
package com.callalio.hzhomework.teachers.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.callalio.hzhomework.teachers.event.NumberPair;
import com.callalio.hzhomework.teachers.tools.ChineseNumberUtil;
import com.callalio.hzhomework.teachers.tools.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置题目分值
 */
public class SetQuesScoreActivity extends BaseFragActivity implements
        View.OnClickListener {
    private TextView mConfirmBtn;
    private TextView mCancelBtn;
    private LinearLayout editLayout;// 底部弹出的输入布局
    private EditText editText;// 显示当前题目分值
    private float point;// 当前题目分值
    private int quesid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        quesid = getIntent().getIntExtra("quesid", 0);
        // A missing score defaults to 0, which confirm raises to 1 if left unchanged.
        point = getIntent().getFloatExtra("point", 0);

        setContentView(R.layout.edittext_score);

        Window window = getWindow();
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
        // 延迟后在主线程填入分值并弹出软键盘
        Timer timer = new Timer();
        // The TimerTask runs off the main thread, so it only messages uiHandler, which does the
        // view work.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(1);
            }
        }, 100);

        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            editText.setText(ChineseNumberUtil.format(String.valueOf(point)));
            // The filter is installed after setText, so the prefilled value is never filtered;
            // only later typing is.
            editText.setFilters(new InputFilter[]{lendFilter});
            editText.setSelectAllOnFocus(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    };

    /**
     * A "0" or "." typed at the start becomes "1", with a range toast. Deletions are accepted.
     * Once the text after a '.' holds digits, input placed after the point is shortened by that
     * many characters. Example: with "12.5", typing "3" after the point gives an empty result and
     * the key is dropped, so at most one decimal digit is kept.
     */
    private InputFilter lendFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (dstart == 0){
                if ("0".equals(source.toString()) || ".".equals(source.toString())){
                    ToastUtils.showToast("分值范围：1—100");
                    return "1";
                }
                return source;
            }
            if ("".equals(source.toString())){
                return null;
            }
            // 已有小数部分时限制继续输入
            String[] splitArray = dest.toString().split("\\.");
            // "12." splits into one part, so the first digit after the point is still allowed.
            if (splitArray.length > 1 && dstart > dest.toString().indexOf('.')){
                String dVlue = splitArray[1];
                int diff = dVlue.length() + 1 - 1;
                if (diff > 0){
                    return source.subSequence(start, Math.max(start, end - diff));
                }
            }
            return null;
        }
    };

    @Override
    public void onClick(View view) {
        if (view == mConfirmBtn) {
            try {
                // Empty or unparsable text becomes 0, which the lower bound below turns into 1.
                point = Float.parseFloat(editText.getText().toString());
            } catch (Exception e) {
                point = 0;
            }

            // Examples: 150 becomes 100 and 0.5 becomes 1, each with a toast before the event is
            // posted.
            if (point > 100) {
                point = 100;
                editText.setText(ChineseNumberUtil.format(String.valueOf(point)));
                ToastUtils.showToast(this, "对不起，单道题不能超过100分", 1);
            }
            if (point < 1) {
                point = 1;
                editText.setText(ChineseNumberUtil.format(String.valueOf(point)));
                ToastUtils.showToast(this, "对不起，单道题不能小于1分", 1);
            }
            NumberPair event = new NumberPair();
            event.setRatio(point);
            event.setCount(quesid);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Shows the keyboard and then hides it from the window token, so it is closed before
            // the window finishes.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            EventBus.getDefault().post(event);
            finish();
        } else if (view == mCancelBtn) {
            finish();
        }

    }

}
