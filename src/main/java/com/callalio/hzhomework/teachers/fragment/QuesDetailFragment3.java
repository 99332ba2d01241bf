/*
 * Shows one question of a student's work: the question body, choice options marked against the
 * student's answer and the correct answer, the answer text, the analysis, and buttons for audio,
 * video and error reports. Data comes through the constructor, which also totals the section score
 * from the full list, and the saved state keeps it across recreation. onCreateView builds the
 * fixed views, and findViewsAndSetListener ends in showQuesContent, which adds the option rows or
 * the answer view. The click handler, onStop and setUserVisibleHint share the player and its
 * playing flag and stop audio the same way.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.QuesDetail;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.dialog.ErrorQuesDialog;
import com.callalio.hzhomework.teachers.tools.ChineseNumberUtil;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.VideoPlayerActivity;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 学生答题情况
 */
public class QuesDetailFragment3 extends Fragment implements View.OnClickListener {

    /**
     * 选项布局
     */
    private LinearLayout optionsLayout;
    /**
     * Host context captured in onAttach; its application context backs every MyQuesView, so it
     * must be set before onCreateView runs.
     */
    private Context context;
    /**
     * Every option MyQuesView created by addOption or addCheckedOption, kept so releaseWebViews
     * can detach and destroy them.
     */
    private List<MyQuesView> optionViews = new ArrayList<>();
    //播放网络音频的标识
    boolean playing = false;
    /**
     * Null whenever no audio is loaded; each stop path releases it and sets it back to null, and
     * each play creates a new one.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Found in findViewsAndSetListener; the null checks in the stop paths cover calls that arrive
     * before the view exists.
     */
    Button audioButton;
    /**
     * Chooses the levelCode in the constructor and the title format in updateTitle; restored from
     * saved state.
     */
    private int quesMode = 0;
    /**
     * Passed unchanged to the error dialog together with the question id.
     */
    private int position;
    private List<QuesDetail> quesList;
    private QuesDetail ques;
    private TextView typeText;
    private MyQuesView questBodyView;
    private TextView answerText;
    private LinearLayout answerLayout;
    private MyQuesView answerView;
    private MyQuesView analysisView;
    private LayoutInflater inflater;
    /**
     * Set from quesMode in the constructor: 0 gives 11, 1 and 4 give 13, 2 and 3 give 12, and any
     * other mode leaves 0. It is sent to the error dialog.
     */
    private int levelCode;

    /**
     * Used when the system recreates the page; the question fields are then filled from saved
     * state in onCreate.
     */
    public QuesDetailFragment3() {
    }

    /**
     * Question data comes through this constructor; a page that the system recreates through the
     * no-argument constructor takes it back from its saved state in onCreate.
     */
    public QuesDetailFragment3(int position, List<QuesDetail> quesList, QuesDetail ques, int quesMode) {
        this.position = position;
        this.quesList = quesList;
        this.ques = ques;
        this.quesMode = quesMode;
        switch (quesMode) {
            case 0:
                this.levelCode = 11;
                break;
            case 1:
                this.levelCode = 13;
                break;
            case 2:
            case 3:
                this.levelCode = 12;
                break;
            case 4:
                this.levelCode = 13;
                break;
        }
        // Runs last because it reads both ques and quesList assigned above.
        computeParentScore();
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // quesList serves only the constructor's section total, which ques keeps.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
            ques = (QuesDetail) savedInstanceState.getSerializable("ques");
            quesMode = savedInstanceState.getInt("quesMode");
            levelCode = savedInstanceState.getInt("levelCode");
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        // Requires QuesDetail to be Serializable; the restored copy is what
        // findViewsAndSetListener reads after recreation.
        outState.putSerializable("ques", ques);
        outState.putInt("quesMode", quesMode);
        outState.putInt("levelCode", levelCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.question_detail_fragment, container, false);
        // A separate inflater from the activity serves the option rows built later by addOption
        // and addCheckedOption. It must be set before findViewsAndSetListener, which ends in
        // showQuesContent.
        this.inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        findViewsAndSetListener(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Builds one single-choice row. Marking is by substring: key "A" matches any answer string
     * that contains "A", so "AC" marks both A and C. A correct option the student did not pick is
     * still shown with the right mark, so the teacher sees the expected answer. A null
     * getQuesAnswer() marks no unpicked option.
     */
    private void addCheckedOption(String key, String value) {
        // The row is inflated without a parent and added to optionsLayout at the end of the
        // method.
        RelativeLayout option = (RelativeLayout) inflater.inflate(
                R.layout.checked_option, null);
        Button optionBtn = (Button) option.findViewById(R.id.option_btn);
        optionBtn.setText(key);

        // 添加选项内容
        LinearLayout optionLayout = (LinearLayout) option
                .findViewById(R.id.option_layout);
        MyQuesView optionView = new MyQuesView(context.getApplicationContext());
        optionView.setText(value);
        optionLayout.addView(optionView);
        optionViews.add(optionView);

        // 设置选项标签，即答案字母
        option.setTag(key);

        // 判断学生答案是否为空
        if (ques.getStudentAnswer() == null
                || !ques.getStudentAnswer().toUpperCase().trim()
                .contains(key)) {
            // 判断是否是答案之一
            if (ques.getQuesAnswer() != null
                    && ques.getQuesAnswer().toUpperCase().trim().contains(key)) {
                optionBtn.setBackgroundResource(R.drawable.right_checked);
            }
        } else { // 学生有答案
            // 判断是否是正确答案之一
            if (ques.getQuesAnswer() != null
                    && ques.getQuesAnswer().toUpperCase().trim()
                    .contains(key)) {
                optionBtn.setBackgroundResource(R.drawable.right_checked);
            } else { // 不是正确答案
                // Example: correct answer "AC" and student answer "AB" give A and C the right mark
                // and B the wrong mark, while D keeps the layout's default background.
                optionBtn.setBackgroundResource(R.drawable.wrong_checked);
            }
        }
        // Rows are appended in call order, which addSingleChoiceOptions keeps as A to G.
        optionsLayout.addView(option);
    }

    /**
     * 回收web资源
     */
    private void releaseWebViews() {
        // Each view is detached from its parent before removeAllViews and destroy; a view that was
        // never created is skipped by the null check.
        if (questBodyView != null) {
            ViewParent parent = questBodyView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(questBodyView);
            }

            questBodyView.removeAllViews();
            questBodyView.destroy();
        }

        if (answerView != null) {
            ViewParent parent = answerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(answerView);
            }

            answerView.removeAllViews();
            answerView.destroy();
        }

        if (analysisView != null) {
            ViewParent parent = analysisView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(analysisView);
            }

            analysisView.removeAllViews();
            analysisView.destroy();
        }

        // Covers the option views of both single and multiple choice rows, since both builders add
        // to optionViews.
        for (MyQuesView optionView : optionViews) {
            if (optionView != null) {
                ViewParent parent = optionView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(optionView);
                }

                optionView.removeAllViews();
                optionView.destroy();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here resets the flag, the button icon and the player together, the same way as
        // the second tap in onClick.
        playing = false;
        if (audioButton != null) {
            audioButton.setBackgroundResource(R.drawable.teacher_operate_play);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Also cancels the application's pending requests under this tag when the page stops.
        XyApplication.getInstance().cancelRequests(
                "get_student_answer_img_request");
    }

    @Override
    public void onDestroy() {
        // Views are released before super.onDestroy. The player may already be null after onStop,
        // so the check guards against a second release.
        releaseWebViews();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void showAnswer() {
        // Used only for choice questions: the raw answer letters go into answerText, and the rich
        // answerView is hidden.
        answerText.setText(ques.getQuesAnswer());
        answerLayout.setVisibility(View.VISIBLE);
        answerView.setVisibility(View.GONE);
    }

    /**
     * Builds the fixed part of the page and ends by filling the answer part. It reads ques,
     * context and the inflater field, so it runs only from onCreateView after these are set.
     */
    @SuppressLint("SetTextI18n")
    private void findViewsAndSetListener(View rootView) {
        Button videoBtn = rootView.findViewById(R.id.play_video_btn);
        videoBtn.setOnClickListener(this);

        audioButton = rootView.findViewById(R.id.audio_type);
        audioButton.setOnClickListener(this);

        // The student video button is always hidden here, whatever the question holds.
        videoBtn.setVisibility(View.GONE);
        String audioPath = ques.getAudioPath();
        // The audio button shows only for a non-blank audio path, so the audio branch of onClick
        // has a path to play.
        if (audioPath != null && !audioPath.trim().equals("")) {
            audioButton.setVisibility(View.VISIBLE);
        } else {
            audioButton.setVisibility(View.GONE);
        }

        typeText = rootView.findViewById(R.id.content_period_tv);
        TextView bigOrderTextView = rootView.findViewById(R.id.tv_big_order);
        RelativeLayout big = rootView.findViewById(R.id.big);
        Button errorBtn = rootView.findViewById(R.id.sub_tv_caption);
        errorBtn.setOnClickListener(this);

        TextView orderTv = rootView.findViewById(R.id.order_tv);
        // This plain number is replaced below by the number with a dot for small questions, and
        // hidden for big ones.
        orderTv.setText(String.valueOf(ques.getOrderNumber()));

        // 题体
        LinearLayout questBodyLayout = rootView
                .findViewById(R.id.quest_body_layout);
        // The three rich views are created here rather than in the layout and are held in fields,
        // so releaseWebViews can destroy them.
        questBodyView = new MyQuesView(context.getApplicationContext());
        questBodyView.setFocusable(false);
        questBodyLayout.addView(questBodyView);

        // 答案布局
        LinearLayout quesAnswerLayout = rootView
                .findViewById(R.id.quest_answer_layout);
        answerView = new MyQuesView(context.getApplicationContext());
        answerView.setFocusable(false);
        quesAnswerLayout.addView(answerView);

        // 题目解析布局
        LinearLayout quesParseLayout = rootView.findViewById(R.id.quest_parse_layout);
        analysisView = new MyQuesView(context.getApplicationContext());
        analysisView.setFocusable(false);
        quesParseLayout.addView(analysisView);

        Button playParseVideoBtn = rootView.findViewById(R.id.quest_play_parse_video);
        playParseVideoBtn.setOnClickListener(this);

        // 获取选项容器
        optionsLayout = rootView.findViewById(R.id.quest_option_layout);
        // 清除选项布局
        optionsLayout.removeAllViews();

        // 标准答案布局
        answerLayout = rootView.findViewById(R.id.show_answer_layout);
        answerText = rootView.findViewById(R.id.show_answer_text);

        // typeText must already be found, since updateTitle writes into it.
        updateTitle();
        // 判断大小题
        if (ques.isBigQues()) {
            // Big questions show the header row with the question number and "、", so 3 gives "3、";
            // small questions show their order number with a dot, so 5 gives "5.".
            big.setVisibility(View.VISIBLE);
            orderTv.setVisibility(View.GONE);
            bigOrderTextView.setText(ques.getQuesNumber() + "、");
        } else {
            big.setVisibility(View.GONE);
            orderTv.setVisibility(View.VISIBLE);
            orderTv.setText(ques.getOrderNumber() + ".");
        }

        // An empty body leaves the body view without text.
        if (!ques.getQuesBody().equals("")) {
            questBodyView.setText(ques.getQuesBody());
        }

        if (ques.getParseVideoURL() != null
                && !ques.getParseVideoURL().equals("")) {
            // The analysis video button appears only for a non-empty URL, which playParseVideo
            // then hands to VideoPlayerActivity.
            playParseVideoBtn.setVisibility(View.VISIBLE);
        } else {
            playParseVideoBtn.setVisibility(View.GONE);
        }

        String parsePre = "解析：";
        String analysis = ques.getQuesParseWithoutVideo();
        // Strips the "【解析】" marker wherever it appears and adds the "解析：" prefix, so "【解析】见图"
        // becomes "解析：见图".
        analysis = analysis.replace("【解析】", "");
        analysis = parsePre + analysis;
        analysisView.setText(analysis);
        // Runs last because it fills optionsLayout, answerLayout and answerText found above.
        showQuesContent();
    }

    /**
     * Sums the points of every question in quesList that belongs to the same group. A big
     * question's group is its own type, and a small question's group is its parent's type. The
     * total is written into ques, starting from 0 so that a repeat call does not add twice.
     * Example: a big question of type T with 0 points and two small questions under parent type T
     * with 2 and 3 points give 5.
     */
    private void computeParentScore() {

        String type = ques.isBigQues() ? ques.getQuesType() : ques
                .getParentQuesType();
        ques.setParentQuesScore(0);

        for (QuesDetail detail : quesList) {
            if (type.equals(detail.isBigQues() ? detail.getQuesType() : detail
                    .getParentQuesType())) {
                ques.setParentQuesScore(ques.getParentQuesScore()
                        + detail.getPoint());
            }
        }
    }

    /**
     * Mode 0 titles only big questions, with their type. Mode 1 titles big questions as a numeral,
     * "、", the type and the total such as "(共5.0分)", and small ones with their type. Mode 2 always
     * shows the type, and other modes leave typeText unchanged.
     */
    private void updateTitle() {
        switch (quesMode) {
            case 0:
                if (ques.isBigQues()) {
                    typeText.setText(ques.getQuesType());
                }
                break;
            case 1:
                if (ques.isBigQues()) {
                    String type = ques.getQuesType();
                    float score = ques.getParentQuesScore();
                    int orderNumber = ques.getParentQuesOrder();

                    typeText.setText(ChineseNumberUtil.toChineseNumber(orderNumber) + "、"
                            + type + "(共" + String.format("%.1f", score) + "分)");
                } else {
                    String type = ques.getQuesType();
                    typeText.setText(type);
                }
                break;
            case 2:
                String type = ques.getQuesType();
                typeText.setText(type);
                break;
        }
    }

    /**
     * A question without a type shows no options or answer. Single choice is tested first, so a
     * question flagged as both is built as single choice. A question of neither kind shows its
     * answer in answerView, with "【答案】" removed and "答案：" added, so "【答案】12" becomes "答案：12".
     */
    public void showQuesContent() {
        if (ques == null) {
            return;
        }

        String type = ques.getQuesType();
        if (type == null) {
            return;
        }

        // 是否是单选或多选题
        if (ques.isSingleChoice()) {
            addSingleChoiceOptions();
            showAnswer();
        } else {
            if (ques.isMultipleChoice()) {
                addMultipleChoiceOptions();
                showAnswer();
            } else {
                String answerPre = "答案：";
                String answer = ques.getQuesAnswer();
                answer = answer.replace("【答案】", "");
                answer = answerPre + answer;
                answerView.setText(answer);
                answerLayout.setVisibility(View.GONE);
                answerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 填充多选内容
     */
    private void addMultipleChoiceOptions() {
        // Options A to G are tried in order, and any null or blank one is skipped while keeping
        // its letter, so a blank C gives rows A, B, D.
        String optionA = ques.getOptionA();
        String optionB = ques.getOptionB();
        String optionC = ques.getOptionC();
        String optionD = ques.getOptionD();
        String optionE = ques.getOptionE();
        String optionF = ques.getOptionF();
        String optionG = ques.getOptionG();

        if (optionA != null && !optionA.trim().equals("")) {
            addOption("A", optionA);
        }

        if (optionB != null && !optionB.trim().equals("")) {
            addOption("B", optionB);
        }

        if (optionC != null && !optionC.trim().equals("")) {
            addOption("C", optionC);
        }

        if (optionD != null && !optionD.trim().equals("")) {
            addOption("D", optionD);
        }

        if (optionE != null && !optionE.trim().equals("")) {
            addOption("E", optionE);
        }

        if (optionF != null && !optionF.trim().equals("")) {
            addOption("F", optionF);
        }

        if (optionG != null && !optionG.trim().equals("")) {
            addOption("G", optionG);
        }
    }

    /**
     * 添加单选选项
     */
    private void addSingleChoiceOptions() {
        // Same A to G walk as addMultipleChoiceOptions, but builds single-choice rows through
        // addCheckedOption.
        String optionA = ques.getOptionA();
        String optionB = ques.getOptionB();
        String optionC = ques.getOptionC();
        String optionD = ques.getOptionD();
        String optionE = ques.getOptionE();
        String optionF = ques.getOptionF();
        String optionG = ques.getOptionG();

        if (optionA != null && !optionA.trim().equals("")) {
            addCheckedOption("A", optionA);
        }

        if (optionB != null && !optionB.trim().equals("")) {
            addCheckedOption("B", optionB);
        }

        if (optionC != null && !optionC.trim().equals("")) {
            addCheckedOption("C", optionC);
        }

        if (optionD != null && !optionD.trim().equals("")) {
            addCheckedOption("D", optionD);
        }

        if (optionE != null && !optionE.trim().equals("")) {
            addCheckedOption("E", optionE);
        }

        if (optionF != null && !optionF.trim().equals("")) {
            addCheckedOption("F", optionF);
        }

        if (optionG != null && !optionG.trim().equals("")) {
            addCheckedOption("G", optionG);
        }
    }

    /**
     * Builds one multiple-choice row with the same substring marking as addCheckedOption, using
     * the right_choice and wrong_choice backgrounds. An option neither picked nor correct keeps
     * the multi_choice_option background set first.
     */
    private void addOption(String key, String value) {
        RelativeLayout option = (RelativeLayout) inflater.inflate(
                R.layout.checked_option, null);
        Button optionBtn = (Button) option.findViewById(R.id.option_btn);
        optionBtn.setText(key);
        optionBtn.setBackgroundResource(R.drawable.multi_choice_option);

        // 添加选项内容
        LinearLayout optionLayout = (LinearLayout) option
                .findViewById(R.id.option_layout);
        MyQuesView optionView = new MyQuesView(context.getApplicationContext());
        optionView.setText(value);
        optionLayout.addView(optionView);
        optionViews.add(optionView);

        // 设置选项标签，即答案字母
        option.setTag(key);

        // 判断学生答案是否为空
        if (ques.getStudentAnswer() == null
                || !ques.getStudentAnswer().toUpperCase().trim()
                .contains(key)) {
            // 判断是否是答案之一
            if (ques.getQuesAnswer() != null
                    && ques.getQuesAnswer().toUpperCase().trim().contains(key)) {
                optionBtn.setBackgroundResource(R.drawable.right_choice);
            }
        } else { // 学生有答案
            // 判断是否是正确答案之一
            if (ques.getQuesAnswer() != null
                    && ques.getQuesAnswer().toUpperCase().trim()
                    .contains(key)) {
                optionBtn.setBackgroundResource(R.drawable.right_choice);
            } else { // 不是正确答案
                // Both strings are upper-cased before the test, so a student answer "ab" picks A
                // and B; the option keys are always upper-case letters.
                optionBtn.setBackgroundResource(R.drawable.wrong_choice);
            }
        }
        optionsLayout.addView(option);
    }

    /**
     * 显示错题提交窗口
     */
    private void showErrorDialog() {
        // The dialog receives the question id, levelCode and this page's position, and is shown
        // with no tag through the fragment manager that holds this page.
        ErrorQuesDialog exerciseTypeDialog = ErrorQuesDialog.newInstance(ques.getId(), levelCode, position);
        exerciseTypeDialog.show(getFragmentManager().beginTransaction(), null);
    }

    /**
     * 播放视频解析
     */
    private void playParseVideo() {
        // Opens the in-app video player with the analysis video URL under the "VIDEO_PATH" extra.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("VIDEO_PATH", ques.getParseVideoURL());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; only the ids wired in findViewsAndSetListener reach here.
        switch (v.getId()) {
            case R.id.sub_tv_caption:
                showErrorDialog();
                break;
            case R.id.audio_type: {
                // 如果正在播放
                if (playing) {
                    playing = false;
                    audioButton.setBackgroundResource(R.drawable.teacher_operate_play);
                    // A second tap stops and releases the player; the next play creates a new one.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    return;
                } else {
                    // 判断网络是否可用
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        ToastUtils.showToast(getActivity(),
                                getString(R.string.please_check_network), Toast.LENGTH_SHORT);
                        return;
                    }
                }

                // Reached only when nothing is playing and the network is available.
                audioButton.setBackgroundResource(R.drawable.teacher_operate_pause);
                // playing turns true before the player is prepared, so a second tap during
                // preparation stops and releases the preparing player.
                playing = true;
                String audioPath = ques.getAudioPath();
                // A new player is created on each play and starts once prepareAsync has prepared
                // it. On failure the error is only logged and the button stays in the pause state.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                ReplaceQuesAudioCompletionListener listener = new ReplaceQuesAudioCompletionListener(this);
                mediaPlayer.setOnCompletionListener(listener);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                try {
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.play_video_btn:
                // Any audio is stopped before the video takes over the screen.
                if (playing) {
                    playing = false;
                    // 恢复播放按钮的图标
                    if (audioButton != null) {
                        audioButton.setBackgroundResource(R.drawable.teacher_operate_play);
                    }
                    // 停止播放
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }

                // 判断网络是否可用
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showToast(getActivity(),
                            getString(R.string.please_check_network), Toast.LENGTH_SHORT);
                    return;
                }
                String path = ques.getVideoPath();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(path), "video/*");
                startActivity(intent);
                break;
            case R.id.quest_play_parse_video:
                playParseVideo();
                break;
            default:
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the hidden case acts: audio stops and the button shows play again, while becoming
        // visible does not resume playback.
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            playing = false;
            if (audioButton != null) {
                audioButton.setBackgroundResource(R.drawable.teacher_operate_play);
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
