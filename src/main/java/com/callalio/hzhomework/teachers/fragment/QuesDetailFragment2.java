/*
 * Shows one question of a homework as a page: body, options or answer, analysis, optional audio,
 * video and analysis-video buttons, and a score area that depends on the mode. The constructor
 * that takes the list stores the question and mode, picks the dialog type and sums the section
 * total. onCreateView then builds the views through findViewsAndSetListener, which ends in
 * updateTitle and refreshContent. Score changes arrive through EventBus as NumberPair events; they
 * update the point, recompute the total, rewrite the title and notify the PointChangeListener. The
 * MediaPlayer, the playing flag and the audio icon change together and are released when the page
 * is hidden, stopped or destroyed.
 */
package com.callalio.hzhomework.teachers.fragment;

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
import com.callalio.hzhomework.teachers.event.NumberPair;
import com.callalio.hzhomework.teachers.tools.ChineseNumberUtil;
import com.callalio.hzhomework.teachers.tools.ClickUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.view.SetQuesScoreActivity;
import com.callalio.hzhomework.teachers.view.VideoPlayerActivity;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuesDetailFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Passed with the question id and dialogType to ErrorQuesDialog.
     */
    private int homeworkId;
    /**
     * Questions whose points computeParentScore sums when they share quesDetail's section.
     */
    private List<QuesDetail> quesList;
    private QuesDetail quesDetail;
    /**
     * Told after each NumberPair event; it stays null when the page comes from the no-argument
     * constructor, since onCreate does not restore it.
     */
    private PointChangeListener listener;
    private MyQuesView bodyView;// 题目
    private MyQuesView answerView;// 答案
    private MyQuesView parseView;// 解析
    private TextView typeText;
    /**
     * Taken from the activity in onCreateView; addOptionPlain and addOptionStyled inflate rows
     * with it, so options can only be added after onCreateView.
     */
    private LayoutInflater inflater;
    private TextView answerText;
    private TextView scoreText;
    private LinearLayout optionsLayout;
    private LinearLayout answerLayout;
    /**
     * Every option view created, kept so releaseWebViews can detach and destroy them.
     */
    private List<MyQuesView> optionViews = new ArrayList<MyQuesView>();
    /**
     * True from the tap that starts audio until the player is released; the audio icon is switched
     * together with it.
     */
    boolean playing = false;
    private MediaPlayer mediaPlayer = null;
    /**
     * Null until findViewsAndSetListener runs, which is why onStop and setUserVisibleHint check
     * it.
     */
    Button audioButton;


    /**
     * 显示模式，取值0到4
     */
    private int mode;

    /**
     * Set in onAttach; the view builders, intents and option views all depend on it.
     */
    private Context context;
    /**
     * Chosen from mode in the full constructor and restored in onCreate; its only use is as an
     * argument to ErrorQuesDialog.
     */
    private int dialogType;

    /**
     * Leaves every field at its default until onCreate reads the saved bundle.
     */
    public QuesDetailFragment2() {
        super();
    }

    /**
     * Detaches each MyQuesView from its parent, then clears and destroys it. The null checks let
     * it run when onCreateView never built the views. onDestroy calls it after the player is
     * released.
     */
    private void releaseWebViews() {
        if (bodyView != null) {
            ViewParent parent = bodyView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(bodyView);
            }
            bodyView.removeAllViews();
            bodyView.destroy();
        }

        if (answerView != null) {
            ViewParent parent = answerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(answerView);
            }
            answerView.removeAllViews();
            answerView.destroy();
        }

        if (parseView != null) {
            ViewParent parent = parseView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(parseView);
            }
            parseView.removeAllViews();
            parseView.destroy();
        }

        for (MyQuesView view : optionViews) {
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view);
                }
                view.removeAllViews();
                view.destroy();
            }
        }
    }

    /**
     * Choice questions show the answer as plain text in answerLayout and hide the rich answerView;
     * the non-choice branch of refreshContent does the opposite.
     */
    private void showAnswer() {
        answerText.setText(quesDetail.getQuesAnswer());
        answerLayout.setVisibility(View.VISIBLE);
        answerView.setVisibility(View.GONE);
    }

    /**
     * Builds the page from quesDetail, which must be set. It wires the click listeners, shows or
     * hides the media, header and score controls, and adds one MyQuesView each for body, answer
     * and analysis. It then fills the score area by mode and finishes with updateTitle and
     * refreshContent.
     */
    private void findViewsAndSetListener(View view) {
        Button videoButton = (Button) view
                .findViewById(R.id.stu_detail_video_btn);
        videoButton.setOnClickListener(this);
        audioButton = (Button) view.findViewById(R.id.stu_detail_audio_btn);
        audioButton.setOnClickListener(this);
        String videoPath = quesDetail.getVideoPath();
        if (videoPath == null || videoPath.trim().equals("")) {
            videoButton.setVisibility(View.GONE);
        } else {
            videoButton.setVisibility(View.GONE);
        }

        String audioPath = quesDetail.getAudioPath();

        // The audio button appears only for a non-blank path; a path of only spaces counts as
        // blank.
        if (audioPath == null || audioPath.trim().equals("")) {
            audioButton.setVisibility(View.GONE);
        } else {
            audioButton.setVisibility(View.VISIBLE);
        }

        typeText = (TextView) view.findViewById(R.id.question_type);
        TextView orderText = (TextView) view
                .findViewById(R.id.question_order);
        RelativeLayout headLayout = (RelativeLayout) view
                .findViewById(R.id.question_layout);
        // The section header and the assign-score button appear only when isBigQues is true.
        headLayout
                .setVisibility(quesDetail.isBigQues() ? View.VISIBLE : View.GONE);

        Button scoreButton = (Button) view.findViewById(R.id.btn_assign_score);
        scoreButton.setOnClickListener(this);
        scoreButton
                .setVisibility(quesDetail.isBigQues() ? View.VISIBLE : View.GONE);

        TextView number = (TextView) view.findViewById(R.id.stu_detail_num);
        number.setText(String.valueOf(quesDetail.getOrderNumber()));// 在序号textview显示小题序号

        LinearLayout bodyLayout = (LinearLayout) view
                .findViewById(R.id.question_content_layout);
        // Built on the application context; releaseWebViews destroys each of these later.
        bodyView = new MyQuesView(context.getApplicationContext());
        bodyView.setFocusable(false);
        bodyLayout.addView(bodyView);

        LinearLayout answerViewLayout = (LinearLayout) view
                .findViewById(R.id.question_answer_layout);
        answerView = new MyQuesView(context.getApplicationContext());
        answerView.setFocusable(false);
        answerViewLayout.addView(answerView);

        LinearLayout parseLayout = (LinearLayout) view
                .findViewById(R.id.question_parse_layout);
        parseView = new MyQuesView(context.getApplicationContext());
        parseView.setFocusable(false);
        parseLayout.addView(parseView);


        Button parseVideoButton = (Button) view
                .findViewById(R.id.detail_video_parse_btn);
        parseVideoButton.setOnClickListener(this);

        optionsLayout = (LinearLayout) view
                .findViewById(R.id.question_options_linearlayout);
        optionsLayout.removeAllViews();

        answerLayout = (LinearLayout) view
                .findViewById(R.id.stu_detail_answer_layout);
        answerText = (TextView) view.findViewById(R.id.question_answer);
        scoreText = (TextView) view.findViewById(R.id.detail_score);
        LinearLayout pointLayout = (LinearLayout) view
                .findViewById(R.id.right_layout);

        // Modes 0 and 3 show the earned score (getScore), mode 1 shows the assigned point and
        // opens SetQuesScoreActivity on tap, and modes 2 and 4 hide the score area. Any other
        // value leaves the layout as inflated.
        switch (mode) {
            case 0:
                pointLayout.setVisibility(View.VISIBLE);
                scoreText.setText(ChineseNumberUtil
                        .format(String.valueOf(quesDetail.getScore())));
                break;
            case 1:
                // 分值可点击修改
                pointLayout.setVisibility(View.VISIBLE);
                scoreText.setText(ChineseNumberUtil.format(String.valueOf(quesDetail
                        .getPoint())));
                pointLayout.setOnClickListener(new ScoreClickListener());
                break;
            case 2:
                pointLayout.setVisibility(View.GONE);
                break;
            case 3:
                pointLayout.setVisibility(View.VISIBLE);
                scoreText.setText(ChineseNumberUtil.format(String.valueOf(quesDetail
                        .getScore())));
                break;
            case 4:
                pointLayout.setVisibility(View.GONE);
                break;
        }

        updateTitle();
        // Only questions that are not the section lead get the numbered label, e.g. order 3 gives
        // "(第3题)".
        if (!quesDetail.isBigQues()) {
            orderText.setText("(" + "第" + quesDetail.getOrderNumber()
                    + "题)");// 设置小题序号
        }
        // getQuesBody must not be null here; an empty string skips setText and leaves the body
        // blank.
        if (!quesDetail.getQuesBody().equals("")) {
            bodyView.setText(quesDetail.getQuesBody());
        }

        if (quesDetail.getParseVideoURL() != null
                && !quesDetail.getParseVideoURL().equals("")) {
            parseVideoButton.setVisibility(View.VISIBLE);
        } else {
            parseVideoButton.setVisibility(View.GONE);
        }
        // The analysis is always set, prefixed with "解析：" and with any "【解析】" marker removed, e.g.
        // "【解析】见图" becomes "解析：见图".
        String parseContent = "解析：" + quesDetail.getQuesParseWithoutVideo().replace("【解析】", "");
        parseView.setText(parseContent);
        refreshContent();
    }

    // 计算同一大题下各小题的总分
    private void computeParentScore() {
        // The section key is the question's own type for a lead and its parent type otherwise, and
        // it must not be null. Every list entry with the same key adds its point, lead included.
        // E.g. a 填空题 lead with point 0 and two children under 填空题 with points 3 and 5 gives 8.0.
        String parentType = quesDetail.isBigQues() ? quesDetail.getQuesType()
                : quesDetail.getParentQuesType();
        // The reset keeps each NumberPair event from adding onto the previous total; the result is
        // stored on quesDetail only.
        quesDetail.setParentQuesScore(0.0f);
        for (QuesDetail ques : quesList) {
            String quesParentType = ques.isBigQues() ? ques.getQuesType() : ques
                    .getParentQuesType();
            if (parentType.equals(quesParentType)) {
                quesDetail.setParentQuesScore(quesDetail.getParentQuesScore()
                        + ques.getPoint());
            }
        }
    }

    /**
     * 更新小题标题
     */
    private void updateTitle() {
        // Mode 0 shows the type on a lead only. Mode 1 gives a lead the formatted section order,
        // "、", the type and the total with one decimal, e.g. a total of 12.5f ends in "(共12.5分)".
        // Mode 2 always shows the plain type. Modes 3 and 4 leave the title as it is.
        switch (mode) {
            case 0:
                if (quesDetail.isBigQues()) {
                    typeText.setText(quesDetail.getQuesType());
                }
                break;
            case 1:
                if (quesDetail.isBigQues()) {
                    // 设置大题标题以及分数
                    typeText.setText(ChineseNumberUtil.format(quesDetail
                            .getParentQuesOrder())
                            + "、"
                            + quesDetail.getQuesType()
                            + "(共"
                            + String.format("%.1f",
                            quesDetail.getParentQuesScore()) + "分)");
                } else {
                    typeText.setText(quesDetail.getQuesType());
                }
                break;
            case 2:
                typeText.setText(quesDetail.getQuesType());
                break;
        }
    }

    /**
     * Adds a row for each non-blank option A to G in that order, using the drawables of
     * addOptionStyled; null or blank options are skipped, so letters can be missing in between.
     */
    private void addMultipleOptions() {
        String optionA = quesDetail.getOptionA();
        String optionB = quesDetail.getOptionB();
        String optionC = quesDetail.getOptionC();
        String optionD = quesDetail.getOptionD();
        String optionE = quesDetail.getOptionE();
        String optionF = quesDetail.getOptionF();
        String optionG = quesDetail.getOptionG();

        if (optionA != null && !optionA.trim().equals("")) {
            addOptionStyled("A", optionA);
        }
        if (optionB != null && !optionB.trim().equals("")) {
            addOptionStyled("B", optionB);
        }
        if (optionC != null && !optionC.trim().equals("")) {
            addOptionStyled("C", optionC);
        }
        if (optionD != null && !optionD.trim().equals("")) {
            addOptionStyled("D", optionD);
        }
        if (optionE != null && !optionE.trim().equals("")) {
            addOptionStyled("E", optionE);
        }
        if (optionF != null && !optionF.trim().equals("")) {
            addOptionStyled("F", optionF);
        }
        if (optionG != null && !optionG.trim().equals("")) {
            addOptionStyled("G", optionG);
        }
    }

    /**
     * Same option walk as addMultipleOptions, but rows get the selected-style drawables of
     * addOptionPlain.
     */
    private void addSingleOptions() {
        String optionA = quesDetail.getOptionA();
        String optionB = quesDetail.getOptionB();
        String optionC = quesDetail.getOptionC();
        String optionD = quesDetail.getOptionD();
        String optionE = quesDetail.getOptionE();
        String optionF = quesDetail.getOptionF();
        String optionG = quesDetail.getOptionG();

        if (optionA != null && !optionA.trim().equals("")) {
            addOptionPlain("A", optionA);
        }
        if (optionB != null && !optionB.trim().equals("")) {
            addOptionPlain("B", optionB);
        }
        if (optionC != null && !optionC.trim().equals("")) {
            addOptionPlain("C", optionC);
        }
        if (optionD != null && !optionD.trim().equals("")) {
            addOptionPlain("D", optionD);
        }
        if (optionE != null && !optionE.trim().equals("")) {
            addOptionPlain("E", optionE);
        }
        if (optionF != null && !optionF.trim().equals("")) {
            addOptionPlain("F", optionF);
        }
        if (optionG != null && !optionG.trim().equals("")) {
            addOptionPlain("G", optionG);
        }
    }

    /**
     * Uses getFragmentManager, so it works only while the fragment is attached.
     */
    private void showScoreDialog() {
        ErrorQuesDialog.newInstance(quesDetail.getId(),
                dialogType, homeworkId).show(getFragmentManager().beginTransaction(), null);
    }

    /**
     * Plays the analysis video inside the app, passing the URL under the "VIDEO_PATH" extra; the
     * button is shown only when that URL is non-empty.
     */
    private void openParseVideo() {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("VIDEO_PATH",
                quesDetail.getParseVideoURL());
        startActivity(intent);
    }

    // 根据题型显示选项或答案
    public void refreshContent() {
        // Each call appends option rows to optionsLayout, so calling it twice without clearing the
        // layout shows every option twice.
        if (quesDetail == null) {
            return;
        }
        // A question with a null type gets neither options nor an answer.
        if (quesDetail.getQuesType() == null){
        }
        else if (quesDetail.isSingleChoice()) {// 单选题
            addSingleOptions();
            showAnswer();
        } else if (quesDetail.isMultipleChoice()) {// 多选题
            addMultipleOptions();
            showAnswer();
        } else {// 非选择题，显示答案
            // getQuesAnswer must not be null here; e.g. "【答案】3" becomes "答案：3" in the rich answer
            // view.
            String answerContent = "答案：" + quesDetail.getQuesAnswer().replace("【答案】", "");
            answerView.setText(answerContent);

            answerLayout.setVisibility(View.GONE);
            answerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate and onCreateView, so the context is ready when the views
        // are built.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_assign_score:
                showScoreDialog();
                break;
            case R.id.stu_detail_video_btn:
                if (playing) {
                    playing = false;
                    if (audioButton != null)
                        audioButton.setBackgroundResource(R.drawable.player_play_btn);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    ToastUtils.showToast(getActivity(),
                            getString(R.string.not_connect_network), Toast.LENGTH_SHORT);
                    return;
                }
                String str = quesDetail.getVideoPath();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(str);
                intent.setDataAndType(uri, "video/*");
                startActivity(intent);
                break;
            case R.id.stu_detail_audio_btn:
                // Toggle: the first tap builds and prepares a new player asynchronously, and the
                // next tap releases it. onPrepared starts playback only if playing is still true
                // and mp is still the current player, so a stop or a newer player during
                // preparation keeps a stale one silent.
                if (!playing) {
                    if (!NetworkUtils.isNetworkConnected(getActivity())) {
                        ToastUtils.showToast(getActivity(),
                                getString(R.string.not_connect_network), Toast.LENGTH_SHORT);
                        return;
                    }
                    audioButton
                            .setBackgroundResource(R.drawable.player_pause_btn);
                    playing = true;
                    String url = quesDetail.getAudioPath();
                    // A leftover player is released before it is replaced so its resources are
                    // freed.
                    if (mediaPlayer != null)
                        mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer
                            .setOnCompletionListener(new AudioCompletionListener(
                                    this));
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (playing && mp == mediaPlayer)
                                mp.start();
                        }
                    });
                    // A failing setDataSource is only logged; playing stays true and the pause
                    // icon stays until the next tap, onStop or the page being hidden.
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    playing = false;
                    audioButton
                            .setBackgroundResource(R.drawable.player_play_btn);
                    // Stops and releases the current player.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                break;
            case R.id.detail_video_parse_btn:
                openParseVideo();
                break;
        }
    }

    /**
     * A page that the system recreates through the no-argument constructor takes back its question
     * and mode. Not the list, which every page would save again: the section total comes saved with
     * the question, and a later score change sums the section from the page's own question.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            homeworkId = savedInstanceState.getInt("homeworkId");
            quesDetail = (QuesDetail) savedInstanceState.getSerializable("quesDetail");
            quesList = Collections.singletonList(quesDetail);
            mode = savedInstanceState.getInt("mode");
            dialogType = savedInstanceState.getInt("dialogType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the four values onCreate reads back; quesDetail goes in as Serializable, so
        // QuesDetail must stay serializable.
        outState.putInt("homeworkId", homeworkId);
        outState.putSerializable("quesDetail", quesDetail);
        outState.putInt("mode", mode);
        outState.putInt("dialogType", dialogType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_detail, container,
                false);
        // Option rows use the activity's inflater rather than the parameter.
        this.inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // onCreateView runs again each time the pager rebuilds the page; the check keeps a second
        // register call from being made.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewsAndSetListener(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops NumberPair events from reaching a page whose views are about
        // to be destroyed.
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        releaseWebViews();
        super.onDestroy();
    }

    public void onEvent(NumberPair event) {
        // The event's count is matched against the question id and its ratio is the new point.
        // Only the matching page changes its point and score text, but every registered page
        // recomputes its total and title. Other pages see the new point only if their quesList
        // holds the same QuesDetail object.
        if (quesDetail.getId() == event.getCount()) {
            quesDetail.setPoint(event.getRatio());
            scoreText.setText(ChineseNumberUtil.format(String.valueOf(event
                    .getRatio())));
        }
        computeParentScore();
        updateTitle();
        if (listener != null) {
            listener.onPointChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops audio and resets the icon whenever the page stops, then cancels requests tagged
        // "get_student_answer_img_request" through the application.
        playing = false;
        if (audioButton != null)
            audioButton.setBackgroundResource(R.drawable.player_play_btn);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        XyApplication.getInstance().cancelRequests(
                (Object) "get_student_answer_img_request");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager reports off-screen pages here; stopping audio then keeps a page that was swiped
        // away from playing on.
        if (!isVisibleToUser){
            playing = false;
            if (audioButton != null)
                audioButton.setBackgroundResource(R.drawable.player_play_btn);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }





    /**
     * Opens SetQuesScoreActivity with the question id and current point under "quesid" and
     * "point"; taps that isFastClick reports are ignored.
     */
    private class ScoreClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(ClickUtils.isFastClick()){
                return;
            }
            Intent i = new Intent(context,
                    SetQuesScoreActivity.class);
            i.putExtra("quesid", quesDetail.getId());
            i.putExtra("point",
                    quesDetail.getPoint());
            startActivity(i);
        }
    }

    /**
     * Inflates one option row with the letter on its button and the text in a new MyQuesView, then
     * tags the row with the letter. The button gets the right drawable when the key contains the
     * letter, and the wrong one when only the student's answer does. Matching uses upper-cased
     * substrings, e.g. student "ac" with key "AB" marks A and B right and C wrong.
     */
    private void addOptionPlain(String name, String stem) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(
                R.layout.item_answer_content_layout, null);
        Button btn = (Button) rl.findViewById(R.id.answer_item_btn);
        btn.setText(name);
        LinearLayout itemLayout = (LinearLayout) rl
                .findViewById(R.id.answer_item_content_layout);
        MyQuesView wv = new MyQuesView(context.getApplicationContext());
        wv.setText(stem);
        itemLayout.addView(wv);
        optionViews.add(wv);

        rl.setTag(name);
        if (quesDetail.getStudentAnswer() != null && quesDetail.getStudentAnswer().toUpperCase().trim().contains(name)) {
            if (quesDetail.getQuesAnswer() != null && quesDetail.getQuesAnswer().toUpperCase().trim().contains(name)) {
                btn.setBackgroundResource(R.drawable.option_right_selected_btn);
            } else {
                btn.setBackgroundResource(R.drawable.option_wrong_selected_btn);
            }
        } else {
            if (quesDetail.getQuesAnswer() != null && quesDetail.getQuesAnswer().toUpperCase().trim().contains(name)) {
                btn.setBackgroundResource(R.drawable.option_right_selected_btn);
            }
        }

        optionsLayout.addView(rl);
    }

    /**
     * Same as addOptionPlain, but it starts from option_normal_btn and uses the non-selected right
     * and wrong drawables, so an option in neither answer keeps the normal look.
     */
    private void addOptionStyled(String name, String stem) {
        RelativeLayout rl = (RelativeLayout) inflater.inflate(
                R.layout.item_answer_content_layout, null);
        Button btn = (Button) rl.findViewById(R.id.answer_item_btn);
        btn.setText(name);
        btn.setBackgroundResource(R.drawable.option_normal_btn);

        LinearLayout itemLayout = (LinearLayout) rl
                .findViewById(R.id.answer_item_content_layout);
        MyQuesView wv = new MyQuesView(context.getApplicationContext());
        wv.setText(stem);
        itemLayout.addView(wv);
        optionViews.add(wv);
        rl.setTag(name);
        if (quesDetail.getStudentAnswer() != null && quesDetail.getStudentAnswer().toUpperCase().trim().contains(name)) {
            if (quesDetail.getQuesAnswer() != null && quesDetail.getQuesAnswer().toUpperCase().trim().contains(name)) {
                btn.setBackgroundResource(R.drawable.option_right_btn);
            } else {
                btn.setBackgroundResource(R.drawable.option_wrong_btn);
            }
        } else {
            if (quesDetail.getQuesAnswer() != null && quesDetail.getQuesAnswer().toUpperCase().trim().contains(name)) {
                btn.setBackgroundResource(R.drawable.option_right_btn);
            }
        }

        optionsLayout.addView(rl);
    }

    /**
     * Called from onEvent after the section total and title are updated.
     */
    public interface PointChangeListener {
        public void onPointChanged();
    }

    /**
     * Non-default constructor holding its state in fields; if the fragment is recreated through
     * the no-argument constructor, onCreate takes them back from the saved state. Mode 4 shares
     * dialog type 13 with mode 1, and mode 3 shares 12 with mode 2.
     */
    public QuesDetailFragment2(int homeworkId,
                              List<QuesDetail> quesList, QuesDetail quesDetail, int mode,
                              PointChangeListener listener) {
        this.homeworkId = homeworkId;
        this.quesList = quesList;
        this.quesDetail = quesDetail;
        this.mode = mode;
        this.listener = listener;
        // Any mode outside 0 to 4 leaves dialogType at 0.
        switch (this.mode) {
            case 0:
                dialogType = 11;
                break;
            case 1:
                dialogType = 13;
                break;
            case 2:
            case 3:
                dialogType = 12;
                break;
            case 4:
                dialogType = 13;
                break;
        }
        // Summing here lets updateTitle show the total in mode 1 on first display; quesList must
        // not be null.
        computeParentScore();
    }
}
