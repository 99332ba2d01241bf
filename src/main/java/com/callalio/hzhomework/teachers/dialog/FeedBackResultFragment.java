/*
 * Dialog fragment that shows the result of a wrong-question feedback: resultType 1 sets the
 * success image and text, 2 the failure ones, and any other value keeps the layout's defaults.
 * ButterKnife binds the views in onCreateView and releases them in onDestroyView. The show
 * override commits even after state is saved.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.callalio.hzhomework.teachers.R;

/**
 * 描述：错题反馈结果dialog
 */
public class FeedBackResultFragment extends DialogFragment {

    @Bind(R.id.feedback_IV)
    ImageView feedbackIV;
    @Bind(R.id.feedbackmsg_TV)
    TextView feedbackmsgTV;

    private int resultType;

    /**
     * The framework calls this when it recreates the dialog, so resultType is then 0 and neither
     * case applies.
     */
    public FeedBackResultFragment() {
    }

    /**
     * @param resultType  1:反馈成功  2:反馈失败
     */
    public FeedBackResultFragment(int resultType) {
        this.resultType = resultType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, so this comes
        // before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_feedbackresult, container);
        ButterKnife.bind(this, view);// 视图注入
        // Runs after binding, since the view fields are null until then.
        updateResultView();
        return view;
    }


    private void updateResultView() {
        switch (resultType) {
            case 1:
                feedbackIV.setBackgroundResource(R.drawable.feedback_success_iv);
                feedbackmsgTV.setText(getString(R.string.feedbacksuccess));
                break;
            case 2:
                feedbackIV.setBackgroundResource(R.drawable.feedback_error_iv);
                feedbackmsgTV.setText(getString(R.string.feedbackerror));
                break;
        }
    }


    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        // Unlike commit, this does not throw when the host's state is already saved, but the
        // dialog may then be lost on restore.
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so the fragment keeps no views that were destroyed.
        ButterKnife.unbind(this);
    }
}
