/*
 * Binds one list row per question of a homework's statistics: order number, type, score, average
 * score, the sizes of two student lists, and the answer rate of each option. Single-choice and
 * multiple-choice questions each use their own option panel, and other types hide both panels.
 * Each getView call first clears every option row of a possibly recycled view, then fills only the
 * rows whose option exists, so no row keeps the previous question's text or listener. A tapped
 * option row passes its student list to a listener; the Option*ClickListener classes call back
 * into showOptionDialog and then showStudentListDialog, which picks a dialog based on the stored
 * teacher flag.
 */
package com.callalio.hzhomework.teachers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetQuesStatisticsResult;
import com.callalio.hzhomework.teachers.dialog.HomeworkDetailDialog;
import com.callalio.hzhomework.teachers.dialog.QuesPreviewDialog;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;

import java.util.List;

/**
 * 作业统计界面各个题目统计结果列表
 */
public class QuesStatisticsAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to read strings, colours and drawables while binding.
     */
    Context context;
    /**
     * Read once in the constructor. showStudentListDialog compares it with 2, so a later change to
     * the stored preference only affects adapters created after that change.
     */
    int teacherFlag;
    /**
     * Each dialog opened from a tapped row is shown through a new transaction taken from this
     * manager.
     */
    androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Held by reference; getCount and getView read it directly, so the caller must refresh the
     * adapter after changing it.
     */
    private List<GetQuesStatisticsResult.DataEntity> quesList;

    /**
     * These letters are final fields set from literals, which makes them compile-time constants;
     * that is what allows them as case labels in getView's switch statements, and making them
     * non-final or computing them would stop those switches compiling.
     */
    private final String  optionLetterA = "A";
    private final String  optionLetterB = "B";
    private final String  optionLetterC = "C";
    private final String  optionLetterD = "D";
    private final String  optionLetterE = "E";
    private final String  optionLetterF = "F";
    private final String  optionLetterG = "G";

    public QuesStatisticsAdapter(Context context, androidx.fragment.app.FragmentManager fragmentManager,
                                 List<GetQuesStatisticsResult.DataEntity> quesList){
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.quesList = quesList;

        // The flag comes from shared preferences under this key and is fixed for the life of the
        // adapter.
        teacherFlag = PreferenceHelper.getInt("xueyiteacher_pFlag");
    }

    @Override
    public int getCount() {
        return quesList.size();
    }

    @Override
    public Object getItem(int position) {
        return quesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuesViewHolder mviewHolder = null;
        View mview = null;
        // Only a new row pays for inflation and for looking up every child view; a recycled row
        // brings its holder back through the tag.
        if(convertView==null){
            mview=View.inflate(context,R.layout.ques_statistics_item,null);
            mviewHolder = new QuesViewHolder();
            mviewHolder.quesOrderText = (TextView) mview.findViewById(R.id.tv_ques_item_id);
            mviewHolder.quesTypeText = (TextView) mview.findViewById(R.id.tv_ques_item_type);
            mviewHolder.scoreText = (TextView) mview.findViewById(R.id.tv_ques_item_score);

            mviewHolder.avgScoreText = (TextView) mview.findViewById(R.id.tv_ques_item_avg_score);
            mviewHolder.diffCountText = (TextView) mview.findViewById(R.id.tv_ques_item_diff_count);
            mviewHolder.vedioCountText = (TextView) mview.findViewById(R.id.tv_ques_item_vedio_count);

            mviewHolder.diffLayout = (LinearLayout)mview.findViewById(R.id.ques_statistics_item1);
            mviewHolder.vedioLayout = (LinearLayout)mview.findViewById(R.id.ques_statistics_item2);
            mviewHolder.detailButton = (Button) mview.findViewById(R.id.btn_ques_statistics_item);

            // Child views of the single-choice panel: seven percentage labels A to G and their
            // clickable rows. The extra layout holds the rows beyond the first four.
            mviewHolder.singleChoiceLayout = (LinearLayout) mview.findViewById(R.id.ln_ques_statistics_single);
            mviewHolder.singleOptionsExtraLayout =
                    (LinearLayout) mview.findViewById(R.id.ln_ques_statistics_parser_single_extra);
            mviewHolder.singleOptionPercentA = (TextView) mview.findViewById(R.id.tv_ques_statistics_single_A);
            mviewHolder.singleOptionPercentB = (TextView) mview.findViewById(R.id.tv_ques_statistics_single_B);
            mviewHolder.singleOptionPercentC = (TextView) mview.findViewById(R.id.tv_ques_statistics_single_C);
            mviewHolder.singleOptionPercentD = (TextView) mview.findViewById(R.id.tv_ques_statistics_single_D);
            mviewHolder.singleOptionPercentE = (TextView) mview.findViewById(R.id.tv_ques_statistics_single_E);
            mviewHolder.singleOptionPercentF = (TextView) mview.findViewById(R.id.tv_ques_statistics_single_F);
            mviewHolder.singleOptionPercentG = (TextView) mview.findViewById(R.id.tv_ques_statistics_single_G);
            mviewHolder.singleOptionRowA = (RelativeLayout) mview.findViewById(R.id.rl_ques_statistics_single_A);
            mviewHolder.singleOptionRowB = (RelativeLayout) mview.findViewById(R.id.rl_ques_statistics_single_B);
            mviewHolder.singleOptionRowC = (RelativeLayout) mview.findViewById(R.id.rl_ques_statistics_single_C);
            mviewHolder.singleOptionRowD = (RelativeLayout) mview.findViewById(R.id.rl_ques_statistics_single_D);
            mviewHolder.singleOptionRowE = (RelativeLayout) mview.findViewById(R.id.rl_ques_statistics_single_E);
            mviewHolder.singleOptionRowF = (RelativeLayout) mview.findViewById(R.id.rl_ques_statistics_single_F);
            mviewHolder.singleOptionRowG = (RelativeLayout) mview.findViewById(R.id.rl_ques_statistics_single_G);

            // Child views of the multiple-choice panel: one row for the full answer and rows A to
            // E, each with a percentage text and a label text.
            mviewHolder.multiChoiceLayout = (LinearLayout) mview.findViewById(R.id.ln_ques_statistics_parser_multi);
            mviewHolder.multiAnswerPercent = (TextView) mview.findViewById(R.id.tv_ques_statistics_tab);
            mviewHolder.multiPercentA = (TextView) mview.findViewById(R.id.tv_ques_statistics_tabA);
            mviewHolder.multiPercentB = (TextView) mview.findViewById(R.id.tv_ques_statistics_tabB);
            mviewHolder.multiPercentC = (TextView) mview.findViewById(R.id.tv_ques_statistics_tabC);
            mviewHolder.multiPercentD = (TextView) mview.findViewById(R.id.tv_ques_statistics_tabD);
            mviewHolder.multiPercentE = (TextView) mview.findViewById(R.id.tv_ques_statistics_tabE);

            mviewHolder.multiAnswerLabel = (TextView) mview.findViewById(R.id.tv_ques_statistics_tab_label);
            mviewHolder.multiLabelA = (TextView) mview.findViewById(R.id.tv_ques_statistics_tabA_label);
            mviewHolder.multiLabelB = (TextView) mview.findViewById(R.id.tv_ques_statistics_tabB_label);
            mviewHolder.multiLabelC = (TextView) mview.findViewById(R.id.tv_ques_statistics_tabC_label);
            mviewHolder.multiLabelD = (TextView) mview.findViewById(R.id.tv_ques_statistics_tabD_label);
            mviewHolder.multiLabelE = (TextView) mview.findViewById(R.id.tv_ques_statistics_tabE_label);

            mviewHolder.multiAnswerRow = (RelativeLayout) mview.findViewById(R.id.ln_option_ques_statistics_tab);
            mviewHolder.multiRowA = (RelativeLayout) mview.findViewById(R.id.rl_option_ques_statistics_tabA);
            mviewHolder.multiRowB = (RelativeLayout) mview.findViewById(R.id.rl_option_ques_statistics_tabB);
            mviewHolder.multiRowC = (RelativeLayout) mview.findViewById(R.id.rl_option_ques_statistics_tabC);
            mviewHolder.multiRowD = (RelativeLayout) mview.findViewById(R.id.rl_option_ques_statistics_tabD);
            mviewHolder.multiRowE = (RelativeLayout) mview.findViewById(R.id.rl_option_ques_statistics_tabE);

            // The holder travels with the view, so a recycled view skips every findViewById above.
            mview.setTag(mviewHolder);
        }
        else{
            mview = convertView;
            mviewHolder=(QuesViewHolder) convertView.getTag();
        }

        GetQuesStatisticsResult.DataEntity quesItem = quesList.get(position);
        // Order number and score are inserted into string resources, so their wording lives in the
        // resources.
        mviewHolder.quesOrderText.setText(context.getString(R.string.ques_statistics_id, quesItem.getOrderNumber()));
        mviewHolder.quesTypeText.setText(quesItem.getQuesType());
        mviewHolder.scoreText.setText(context.getString(R.string.ques_statistics_score, quesItem.getScore()));

        int studentCnt = quesItem.getCount();
        // The guard keeps an empty class at 0 instead of dividing by zero. For example, total
        // points 85 over 20 students give 4.25, shown as "4.25"; with 0 students the row shows
        // "0.00".
        float avgScore = studentCnt > 0 ? (float)quesItem.getTotalPoint()/(float)studentCnt : 0;
        String avgScoreString = String.format("%.2f", avgScore);
        mviewHolder.avgScoreText.setText(context.getString(R.string.ques_avg_score, avgScoreString));
        mviewHolder.diffCountText.setText(String.valueOf(quesItem.getDiffUser().size()));
        // The count is always written, but its layout is hidden when the list is empty, so the
        // count is only visible when it is at least 1.
        mviewHolder.diffLayout.setVisibility(quesItem.getDiffUser().isEmpty() ? View.GONE : View.VISIBLE);
        // Listeners are rebuilt on every bind with the current item, so a recycled row never opens
        // the previous question's students.
        mviewHolder.diffLayout.setOnClickListener(new OpenDifficultStudentsClickListener(this, quesItem));

        mviewHolder.vedioCountText.setText(String.valueOf(quesItem.getVedioUser().size()));
        mviewHolder.vedioLayout.setVisibility(quesItem.getVedioUser().isEmpty() ? View.GONE : View.VISIBLE);
        mviewHolder.vedioLayout.setOnClickListener(new OpenVideoStudentsClickListener(this, quesItem));

        // The detail button is rebound to the current question on every bind.
        mviewHolder.detailButton.setOnClickListener(new ViewQuesBodyClickListener(this, quesItem));

        //单选题与多选题分别显示各选项的统计，其他题型两者都隐藏
        if(quesItem.isSingleChoice()){
            // Only one panel is visible at a time, and both visibilities are set because a
            // recycled row may still show the other one.
            mviewHolder.singleChoiceLayout.setVisibility(View.VISIBLE);
            mviewHolder.multiChoiceLayout.setVisibility(View.GONE);

            List<GetQuesStatisticsResult.DataEntity.OptionsEntity> optionsEntity = quesItem.getOptions();

            // Resetting all seven rows comes first; the loop below then fills only the letters
            // this question has, so a four-option question recycled from a seven-option one shows
            // empty E to G rows with no click action.
            clearOptionRow(mviewHolder.singleOptionPercentA, null, mviewHolder.singleOptionRowA);
            clearOptionRow(mviewHolder.singleOptionPercentB, null, mviewHolder.singleOptionRowB);
            clearOptionRow(mviewHolder.singleOptionPercentC, null, mviewHolder.singleOptionRowC);
            clearOptionRow(mviewHolder.singleOptionPercentD, null, mviewHolder.singleOptionRowD);
            clearOptionRow(mviewHolder.singleOptionPercentE, null, mviewHolder.singleOptionRowE);
            clearOptionRow(mviewHolder.singleOptionPercentF, null, mviewHolder.singleOptionRowF);
            clearOptionRow(mviewHolder.singleOptionPercentG, null, mviewHolder.singleOptionRowG);

            //判断是否超过4个选项
            mviewHolder.singleOptionsExtraLayout.setVisibility(optionsEntity.size()>4 ? View.VISIBLE : View.GONE);

            for (GetQuesStatisticsResult.DataEntity.OptionsEntity option : optionsEntity) {
                // studentCnt equals quesItem.getCount(), so the guard protects this same divisor.
                // For example, 10 of 40 students give 0.25, which is multiplied by 100 and shown
                // as "25.00%"; with 0 students every option shows "0.00%".
                float variablePercent = studentCnt > 0 ? (float)option.getCount()/(float)quesItem.getCount() : 0;
                String percentString = String.format("%.2f", variablePercent * 100) + "%";
                // Trimming lets a name with surrounding spaces, such as " A ", still match its
                // case label.
                String optionName = option.getName().trim();
                // The raw list is passed as-is to the row's listener.
                List students = option.getStudents();

                // Each row's text and listener are set when the option exists; rows without a
                // matching option were cleared above.
                switch (optionName){
                    // Rows A to C and G use listener classes defined elsewhere, while D to F use
                    // OptionD/E/FClickListener, which call showOptionDialog with their letter. A
                    // name outside A to G falls to default and fills no row.
                    case optionLetterA:
                        mviewHolder.singleOptionPercentA.setText(percentString);
                        mviewHolder.singleOptionRowA.setOnClickListener(new QuesStatTabAAltClickListener(this, students, quesItem));
                        break;
                    case optionLetterB:
                        mviewHolder.singleOptionPercentB.setText(percentString);
                        mviewHolder.singleOptionRowB.setOnClickListener(new QuesStatTabBAltClickListener(this, students, quesItem));
                        break;
                    case optionLetterC:
                        mviewHolder.singleOptionPercentC.setText(percentString);
                        mviewHolder.singleOptionRowC.setOnClickListener(new QuesStatTabCAltClickListener(this, students, quesItem));
                        break;
                    case optionLetterD:
                        mviewHolder.singleOptionPercentD.setText(percentString);
                        mviewHolder.singleOptionRowD.setOnClickListener(new OptionDClickListener(this, students, quesItem));
                        break;
                    case optionLetterE:
                        mviewHolder.singleOptionPercentE.setText(percentString);
                        mviewHolder.singleOptionRowE.setOnClickListener(new OptionEClickListener(this, students, quesItem));
                        break;
                    case optionLetterF:
                        mviewHolder.singleOptionPercentF.setText(percentString);
                        mviewHolder.singleOptionRowF.setOnClickListener(new OptionFClickListener(this, students, quesItem));
                        break;
                    case optionLetterG:
                        mviewHolder.singleOptionPercentG.setText(percentString);
                        mviewHolder.singleOptionRowG.setOnClickListener(new QuesStatGroupClickListener(this, students, quesItem));
                        break;
                    default:
                        break;
                }
            }

            //正确答案包含的选项高亮显示
            if(quesItem.getQuesAnswer().contains(optionLetterA)){
                mviewHolder.singleOptionPercentA.setBackgroundResource(R.drawable.ques_stat_choice_right);
                mviewHolder.singleOptionPercentA.setTextColor(context.getResources().getColor(R.color.white));
            }
            else{
                mviewHolder.singleOptionPercentA.setBackgroundResource(R.drawable.ques_stat_choice_unchecked);
                mviewHolder.singleOptionPercentA.setTextColor(context.getResources().getColor(R.color.theme));
            }

            if(quesItem.getQuesAnswer().contains(optionLetterB)){
                mviewHolder.singleOptionPercentB.setBackgroundResource(R.drawable.ques_stat_choice_right);
                mviewHolder.singleOptionPercentB.setTextColor(context.getResources().getColor(R.color.white));
            }
            else{
                mviewHolder.singleOptionPercentB.setBackgroundResource(R.drawable.ques_stat_choice_unchecked);
                mviewHolder.singleOptionPercentB.setTextColor(context.getResources().getColor(R.color.theme));
            }

            if(quesItem.getQuesAnswer().contains(optionLetterC)){
                mviewHolder.singleOptionPercentC.setBackgroundResource(R.drawable.ques_stat_choice_right);
                mviewHolder.singleOptionPercentC.setTextColor(context.getResources().getColor(R.color.white));
            }
            else{
                mviewHolder.singleOptionPercentC.setBackgroundResource(R.drawable.ques_stat_choice_unchecked);
                mviewHolder.singleOptionPercentC.setTextColor(context.getResources().getColor(R.color.theme));
            }

            if(quesItem.getQuesAnswer().contains(optionLetterD)) {
                mviewHolder.singleOptionPercentD.setBackgroundResource(R.drawable.ques_stat_choice_right);
                mviewHolder.singleOptionPercentD.setTextColor(context.getResources().getColor(R.color.white));
            }
            else{
                mviewHolder.singleOptionPercentD.setBackgroundResource(R.drawable.ques_stat_choice_unchecked);
                mviewHolder.singleOptionPercentD.setTextColor(context.getResources().getColor(R.color.theme));
            }

            if(quesItem.getQuesAnswer().contains(optionLetterE)) {
                mviewHolder.singleOptionPercentE.setBackgroundResource(R.drawable.ques_stat_choice_right);
                mviewHolder.singleOptionPercentE.setTextColor(context.getResources().getColor(R.color.white));
            }
            else{
                mviewHolder.singleOptionPercentE.setBackgroundResource(R.drawable.ques_stat_choice_unchecked);
                mviewHolder.singleOptionPercentE.setTextColor(context.getResources().getColor(R.color.theme));
            }

            if(quesItem.getQuesAnswer().contains(optionLetterF)) {
                mviewHolder.singleOptionPercentF.setBackgroundResource(R.drawable.ques_stat_choice_right);
                mviewHolder.singleOptionPercentF.setTextColor(context.getResources().getColor(R.color.white));
            }
            else{
                mviewHolder.singleOptionPercentF.setBackgroundResource(R.drawable.ques_stat_choice_unchecked);
                mviewHolder.singleOptionPercentF.setTextColor(context.getResources().getColor(R.color.theme));
            }

            if(quesItem.getQuesAnswer().contains(optionLetterG)) {
                mviewHolder.singleOptionPercentG.setBackgroundResource(R.drawable.ques_stat_choice_right);
                mviewHolder.singleOptionPercentG.setTextColor(context.getResources().getColor(R.color.white));
            }
            else{
                mviewHolder.singleOptionPercentG.setBackgroundResource(R.drawable.ques_stat_choice_unchecked);
                mviewHolder.singleOptionPercentG.setTextColor(context.getResources().getColor(R.color.theme));
            }

        }
        else if(quesItem.isMultiChoice()){
            // The single-choice panel is hidden, so its rows keep whatever they last showed; they
            // are reset the next time a single-choice question binds.
            mviewHolder.singleChoiceLayout.setVisibility(View.GONE);
            mviewHolder.multiChoiceLayout.setVisibility(View.VISIBLE);

            List<GetQuesStatisticsResult.DataEntity.OptionsEntity> optionsEntity = quesItem.getOptions();
            // This is compared with each option name: an exact match goes to the answer row,
            // otherwise contains decides which label each letter row gets.
            String answer = quesItem.getQuesAnswer();
            // Row E is hidden before the loop; only an E option, in case E below, shows it again.
            mviewHolder.multiRowE.setVisibility(View.GONE);
            // Labels are cleared here too, because the multiple-choice rows print the option name
            // or a formatted label next to the percentage.
            clearOptionRow(mviewHolder.multiAnswerPercent, mviewHolder.multiAnswerLabel, mviewHolder.multiAnswerRow);
            clearOptionRow(mviewHolder.multiPercentA, mviewHolder.multiLabelA, mviewHolder.multiRowA);
            clearOptionRow(mviewHolder.multiPercentB, mviewHolder.multiLabelB, mviewHolder.multiRowB);
            clearOptionRow(mviewHolder.multiPercentC, mviewHolder.multiLabelC, mviewHolder.multiRowC);
            clearOptionRow(mviewHolder.multiPercentD, mviewHolder.multiLabelD, mviewHolder.multiRowD);
            clearOptionRow(mviewHolder.multiPercentE, mviewHolder.multiLabelE, mviewHolder.multiRowE);
            for (GetQuesStatisticsResult.DataEntity.OptionsEntity option : optionsEntity) {
                float variablePercent = studentCnt > 0 ? (float)option.getCount()/(float)quesItem.getCount() : 0;
                String percentString = String.format("%.2f", variablePercent * 100) + "%";

                String optionName = option.getName().trim();
                List students = option.getStudents();

                // equals is false for a null answer, so a question without an answer sends every
                // option to the letter rows. For example, with answer "AC" an option named "AC"
                // fills the answer row, while an option named "A" goes to row A.
                if (optionName.equals(answer)) {
                    mviewHolder.multiAnswerPercent.setText(percentString);
                    mviewHolder.multiAnswerLabel.setText(optionName);
                    mviewHolder.multiAnswerRow.setOnClickListener(new QuesStatTagClickListener(this, answer ,students, quesItem));
                } else {
                    switch (optionName) {
                        case optionLetterA:
                            mviewHolder.multiPercentA.setText(percentString);
                            // When the answer is null or lacks this letter, the row shows just the
                            // option name and gets the plain listener; otherwise the label is
                            // built from ques_stat_wrong_selection with the name, and the Flag
                            // listener is used.
                            if (answer == null || !answer.contains(optionLetterA)) {
                                mviewHolder.multiLabelA.setText(optionName);
                                mviewHolder.multiRowA.setOnClickListener(new QuesStatTabAClickListener(this, students, quesItem));
                            } else {
                                mviewHolder.multiLabelA.setText(context.getString(R.string.ques_stat_wrong_selection,
                                        optionName));
                                mviewHolder.multiRowA.setOnClickListener(new QuesStatTabAFlagClickListener(this, students, quesItem));
                            }
                            break;
                        case optionLetterB:
                            mviewHolder.multiPercentB.setText(percentString);
                            if (answer == null || !answer.contains(optionLetterB)) {
                                mviewHolder.multiLabelB.setText(optionName);
                                mviewHolder.multiRowB.setOnClickListener(new QuesStatTabBClickListener(this, students, quesItem));
                            } else {
                                mviewHolder.multiLabelB.setText(context.getString(R.string.ques_stat_wrong_selection,
                                        optionName));
                                mviewHolder.multiRowB.setOnClickListener(new QuesStatTabBFlagClickListener(this, students, quesItem));
                            }
                            break;
                        case optionLetterC:
                            mviewHolder.multiPercentC.setText(percentString);
                            if (answer == null || !answer.contains(optionLetterC)) {
                                mviewHolder.multiLabelC.setText(optionName);
                                mviewHolder.multiRowC.setOnClickListener(new QuesStatTabCClickListener(this, students, quesItem));
                            } else {
                                mviewHolder.multiLabelC.setText(context.getString(R.string.ques_stat_wrong_selection,
                                        optionName));
                                mviewHolder.multiRowC.setOnClickListener(new QuesStatTabCFlagClickListener(this, students, quesItem));
                            }
                            break;
                        case optionLetterD:
                            mviewHolder.multiPercentD.setText(percentString);
                            if (answer == null || !answer.contains(optionLetterD)) {
                                mviewHolder.multiLabelD.setText(optionName);
                                mviewHolder.multiRowD.setOnClickListener(new QuesStatTabDClickListener(this, students, quesItem));
                            } else {
                                mviewHolder.multiLabelD.setText(context.getString(R.string.ques_stat_wrong_selection,
                                        optionName));
                                mviewHolder.multiRowD.setOnClickListener(new QuesStatTabDFlagClickListener(this, students, quesItem));
                            }
                            break;
                        case optionLetterE:
                            // Row E is hidden above and shown only for a question with an E option.
                            mviewHolder.multiRowE.setVisibility(View.VISIBLE);
                            mviewHolder.multiPercentE.setText(percentString);
                            if (answer == null || !answer.contains(optionLetterE)) {
                                mviewHolder.multiLabelE.setText(optionName);
                                mviewHolder.multiRowE.setOnClickListener(new QuesStatTabEClickListener(this, students, quesItem));
                            } else {
                                mviewHolder.multiLabelE.setText(context.getString(R.string.ques_stat_wrong_selection,
                                        optionName));
                                mviewHolder.multiRowE.setOnClickListener(new QuesStatTabEFlagClickListener(this, students, quesItem));
                            }
                            break;
                        // The multiple-choice panel only has rows for A to E, so options F, G or
                        // any other name that is not the exact answer are not shown here.
                        default:
                            break;
                    }
                }
            }
        }
        else {
            // Questions that are neither single nor multiple choice show no option statistics,
            // only the common fields above.
            mviewHolder.singleChoiceLayout.setVisibility(View.GONE);
            mviewHolder.multiChoiceLayout.setVisibility(View.GONE);
        }

        return mview;
    }

    /**
     * labelText may be null because single-choice rows have no separate label view. Removing the
     * listener makes an unfilled row do nothing when tapped.
     */
    private static void clearOptionRow(TextView percentText, TextView labelText, View row) {
        percentText.setText("");
        if (labelText != null) {
            labelText.setText("");
        }
        row.setOnClickListener(null);
    }

    /**
     * 选项标签点击后调用的方法
     */
    final void showOptionDialog(String option, List<String> students,
            GetQuesStatisticsResult.DataEntity entity) {
        // Calls from option rows always request the wrong-only view.
        showStudentListDialog(option, students, true, entity);
    }

    /**
     * 根据pFlag弹出不同的对话框
     *
     * @param optionLabel       选项标签
     */
    final void showStudentListDialog(String optionLabel, List<String> students, boolean showWrongOnly,
            GetQuesStatisticsResult.DataEntity entity) {
        // A flag of 2 opens HomeworkDetailDialog with just the label, students and the wrong-only
        // setting; any other value opens QuesPreviewDialog, which also gets the question id and
        // its data. Both are shown through a new transaction with a null tag.
        if (teacherFlag == 2) {
            HomeworkDetailDialog.newInstanceWithArgs(optionLabel, students, showWrongOnly)
                    .show(fragmentManager.beginTransaction(), null);
        } else {
            // EntityBodyCallback is built with this adapter and the same entity, so the preview's
            // listener acts on the question whose row was tapped.
            QuesPreviewDialog.newInstanceWithOptions(optionLabel, students, showWrongOnly,
                    entity.getQuesID(), entity.getQuesDataBean())
                    .setListener(new EntityBodyCallback(this, entity))
                    .show(fragmentManager.beginTransaction(), null);
        }
    }

    /**
     * Holds the child views found once per inflated row. The fields are package-private so getView
     * can fill them directly.
     */
    static class QuesViewHolder{
        TextView quesOrderText;
        TextView quesTypeText;
        TextView scoreText;

        TextView avgScoreText;
        TextView diffCountText;
        TextView vedioCountText;

        LinearLayout diffLayout;
        LinearLayout vedioLayout;
        Button detailButton;

        //单选
        LinearLayout singleChoiceLayout;
        LinearLayout singleOptionsExtraLayout;
        TextView singleOptionPercentA;
        TextView singleOptionPercentB;
        TextView singleOptionPercentC;
        TextView singleOptionPercentD;
        TextView singleOptionPercentE;
        TextView singleOptionPercentF;
        TextView singleOptionPercentG;
        RelativeLayout singleOptionRowA;
        RelativeLayout singleOptionRowB;
        RelativeLayout singleOptionRowC;
        RelativeLayout singleOptionRowD;
        RelativeLayout singleOptionRowE;
        RelativeLayout singleOptionRowF;
        RelativeLayout singleOptionRowG;

        //多选
        LinearLayout multiChoiceLayout;
        TextView multiAnswerPercent;
        TextView multiPercentA;
        TextView multiPercentB;
        TextView multiPercentC;
        TextView multiPercentD;
        TextView multiPercentE;
        TextView multiAnswerLabel;
        TextView multiLabelA;
        TextView multiLabelB;
        TextView multiLabelC;
        TextView multiLabelD;
        TextView multiLabelE;
        RelativeLayout multiAnswerRow;
        RelativeLayout multiRowA;
        RelativeLayout multiRowB;
        RelativeLayout multiRowC;
        RelativeLayout multiRowD;
        RelativeLayout multiRowE;
    }
}
