/*
 * Dialog for entering a hand-given score for one question. onAttach takes the parent fragment,
 * else the host context, as the ScoreCallback; onCreateView binds the views and fills them from
 * quesDetail, which must be assigned beforehand. On confirm, the typed value is written into
 * quesDetail with the current user name and handed to the callback before the dialog closes.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.tools.ChineseNumberUtil;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

/**
 * 描述：手动打分Fragment
 */
public class HandScoreFragment extends DialogFragment {

    @Bind(R.id.full_score_TV)
    TextView fullScoreTV;
    @Bind(R.id.score_ET)
    EditText scoreET;
    @Bind(R.id.scoretip_TV)
    TextView scoretipTV;//提示文字
    private ScoreCallback callback;//打分监听器
    float score;
    QuesDetail quesDetail;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so a dialog shown from a fragment reports there
        // even if the activity also implements ScoreCallback; if neither does, callback stays null
        // and confirm does nothing.
        if (getParentFragment() instanceof ScoreCallback) {
            callback = (ScoreCallback) getParentFragment();
        } else if (context instanceof ScoreCallback) {
            callback = (ScoreCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_handscore, container);
        ButterKnife.bind(this, view);// 视图注入
        updateViews();
        return view;
    }

    private void updateViews() {
        fullScoreTV.setText(ChineseNumberUtil.formatNumber(quesDetail.getScore() + "")+"分");
        // The watcher is attached before setText, so the prefilled value also passes through it.
        addScoreWatcher(scoreET);
        // A null or empty grader name means no score was entered yet, so the box starts blank;
        // otherwise the stored point is shown.
        if (quesDetail.getEnterPointStudentName() == null
                || quesDetail.getEnterPointStudentName().equals("")) {
            scoreET.setText("");
        } else {
            scoreET.setText(ChineseNumberUtil.formatNumber(quesDetail.getPoint()+""));
        }
    }


    /**
     * 输入框输入值检测
     */
    public void addScoreWatcher(final EditText editText) {
        editText.addTextChangedListener(new ScoreTextWatcher(this, editText));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 确定修改分数
     */
    @OnClick(R.id.confirm_TV)
    public void onClick() {
        if (ClickUtils.isFastClick()) return;
        // Only a GONE tip lets confirm proceed; a visible or invisible tip blocks it.
        if (scoretipTV.getVisibility() != View.GONE) {
            return;
        }
        if (callback != null) {
            try {
                // Text that fails to parse, an empty box for example, becomes -1, which is still
                // written into quesDetail and passed on.
                score = Float.parseFloat(scoreET.getText().toString());
            } catch (Exception e) {
                score = -1;
                e.printStackTrace();
            }
            quesDetail.setPoint(score);
            quesDetail.setEnterPointStudentName( PreferenceHelper.getString("xueyiteacher_userName"));//当前登录用户名
            callback.onScored(quesDetail);//回调打分结果
            dismiss();
        }
    }
}
