/*
 * Shows a question text and its answer in two EditText fields. They are filled from the arguments
 * that newInstance sets and are enabled only when EDITABLE is true. Callers read the current texts
 * back as HTML through getHtmlText and getAnswerHtml, which both go through toHtml.
 */
package app.photosearch.print;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.photosearch.R;

/**
 * 编辑文字: the text recognised in the searched picture and its answer, to correct by hand; the
 * corrected texts are printed as the edited question.
 */
public class AnswerFragment extends Fragment {

    private EditText quesText;
    private EditText answerText;

    public static AnswerFragment newInstance(String imgUrl, String quesText, String answerText, boolean editable) {
        Bundle args = new Bundle();
        args.putString("IMG_URL", imgUrl);
        args.putString("QUES_TEXT", quesText);
        args.putString("ANSWER_TEXT", answerText);
        args.putBoolean("EDITABLE", editable);
        AnswerFragment fragment = new AnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photosearch_fragment_answer, container, false);
        quesText = view.findViewById(R.id.et_ques_body);
        answerText = view.findViewById(R.id.et_ques_answer);
        quesText.setText(getArguments().getString("QUES_TEXT"));
        answerText.setText(getArguments().getString("ANSWER_TEXT"));
        quesText.setEnabled(getArguments().getBoolean("EDITABLE"));
        answerText.setEnabled(getArguments().getBoolean("EDITABLE"));
        return view;
    }

    /** The question text, its lines as HTML line breaks. */
    public String getHtmlText() {
        return toHtml(quesText, "QUES_TEXT");
    }

    public String getAnswerHtml() {
        return toHtml(answerText, "ANSWER_TEXT");
    }

    private String toHtml(EditText field, String key) {
        // field is still null before onCreateView has run, so the text passed in the arguments is
        // used. Once the view exists, the user's edits are returned instead.
        String text = field == null ? getArguments().getString(key) : field.getText().toString();
        // Null stays null. Otherwise each newline becomes an HTML break, so "a\nb" gives "a<br
        // />b".
        return text == null ? null : text.replace("\n", "<br />");
    }
}
