/*
 * Shows one homework question for review: its body, its choice options or answer, its parse text
 * and score, plus buttons for audio, video, the parse video, error reporting and score editing.
 * The arguments carry the homework id, the whole question list and this question; onCreate reads
 * them and sums the group score before any view exists. A score edit starts in
 * SetScoreClickListener and comes back as a NumberPair event, which updates this question,
 * recomputes the group total, redraws the header and notifies the ScoreChangeListener. A single
 * MediaPlayer field is shared by the audio toggle, and it is released on stop, when the page
 * becomes invisible, and on destroy.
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

import androidx.annotation.Nullable;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeworkQuestionFragment extends Fragment implements View.OnClickListener {
	private TextView contentText2;
	private MyQuesView questionView;
	/**
	 * Every option view created by the add methods is kept here so that releaseWebViews can
	 * destroy it.
	 */
	private List<MyQuesView> optionViews = new ArrayList<>();
	private MyQuesView answerView;
	private MyQuesView parseView;
	private LinearLayout optionContainer;
	private LinearLayout answerLayout;
	private TextView answerText;
	private TextView scoreText;
	private QuesDetail quesDetail;
	private Context context;
	private LayoutInflater inflater;

	private int homeworkId;

	/**
	 * Used only by computeParentScore to total the scores of questions in the same group.
	 */
	private List<QuesDetail> quesList;

	private ScoreChangeListener listener;

	/**
	 * Holds the play_audio button; its icon follows audioPlaying.
	 */
	Button audioButton;

	/**
	 * True from a tap on play until completion, a second tap, onStop or the page being hidden.
	 */
	boolean audioPlaying = false;

	/**
	 * Null whenever no audio is playing or being prepared.
	 */
	private MediaPlayer mediaPlayer = null;

	public static HomeworkQuestionFragment newInstance(int homeworkId, List<QuesDetail> quesList,
			QuesDetail quesDetail) {
		Bundle args = new Bundle();
		args.putInt("HOMEWORK_ID", homeworkId);
		// The cast needs a List that is Serializable at runtime; any other List throws
		// ClassCastException here.
		args.putSerializable("QUES_LIST", (Serializable) quesList);
		args.putSerializable("QUES_DETAIL", quesDetail);
		HomeworkQuestionFragment fragment = new HomeworkQuestionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		this.context = context;
	}

	@Override
	public void onClick(View view) {
		// The video branch stops any audio that is playing before it checks the network, so audio
		// is stopped even when the video cannot open.
		switch (view.getId()) {
		case R.id.response_error:
			showReportDialog();
			break;
		case R.id.vedio_button:
			if (audioPlaying) {
				audioPlaying = false;
				if (audioButton != null) {
					audioButton.setBackgroundResource(R.drawable.play);
				}

				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showToast(getActivity(), getString(R.string.network_error) ,0);
                return;
            }
			String videoPath = quesDetail.getVideoPath();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri videoUri = Uri.parse(videoPath);
			intent.setDataAndType(videoUri, "video/*");
			startActivity(intent);
			break;
		case R.id.play_audio:
			if (!audioPlaying) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showToast(getActivity(), getString(R.string.network_error) ,0);
                    return;
                }
				audioButton.setBackgroundResource(R.drawable.pause);
				audioPlaying = true;

				String audioPathUrl = quesDetail.getAudioPath();
				// A new MediaPlayer is made on each start and starts once prepareAsync has prepared
				// it. Errors are only printed, and the button still shows pause.
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer arg0) {
						audioPlaying = false;
						if (audioButton != null) {
							audioButton.setBackgroundResource(R.drawable.play);
						}
					}
				});
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				try {
					mediaPlayer.setDataSource(audioPathUrl);
					mediaPlayer.prepareAsync();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				// Pausing releases the player entirely, so the next tap prepares a new one and
				// plays from the start rather than resuming.
				audioPlaying = false;
				audioButton.setBackgroundResource(R.drawable.play);
				mediaPlayer.release();
				mediaPlayer = null;
			}
			break;
		case R.id.play_aduio_button:
			openParseVideo();
			break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// readArguments must run first because computeParentScore needs both quesDetail and
		// quesList.
		readArguments();

		computeParentScore();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_homework_question, container, false);
		// Kept in a field for addSingleChoiceOption and addMultipleChoiceOption, which inflate the
		// option rows.
		this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Unregistering happens only in onDestroy, and the pager can create this view again for
		// the same instance, so registering is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		findViewsAndSetListener(rootView);

		return rootView;
	}

	@Override
	public void onDestroy() {
		// The question views are destroyed here rather than when the view is destroyed, together
		// with the bus registration and the player.
		releaseWebViews();
		EventBus.getDefault().unregister(this);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		super.onDestroy();
	}

	/**
	 * The event's count is compared with the question id, and its ratio is used as the new score;
	 * for example an event with count 57 and ratio 3 sets the score to 3 only on the page whose
	 * question id is 57. Every event, whether it matches or not, still recomputes the group total
	 * and redraws the header.
	 */
	public void onEvent(NumberPair event) {
		if (quesDetail.getId() == event.getCount()) {
			quesDetail.setScore(event.getRatio());
			scoreText.setText(ChineseNumberUtil.formatNumber(String.valueOf(event.getRatio())));
		}
		computeParentScore();
		showContent();
		if (listener != null) {
			listener.onScoreChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Leaving the screen stops playback and resets the icon, then cancels pending requests
		// under the get_student_answer_img_request tag.
		audioPlaying = false;
		if (audioButton != null) {
			audioButton.setBackgroundResource(R.drawable.play);
		}

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		XyApplication.getInstance().cancelRequests((Object) "get_student_answer_img_request");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When the pager swipes this page away its audio stops, so a hidden page does not keep
		// playing.
		if (!isVisibleToUser) {
			audioPlaying = false;
			if (audioButton != null) {
				audioButton.setBackgroundResource(R.drawable.play);
			}

			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Button colour follows both answers: a letter in both the student answer and the standard
	 * answer is drawn as correct, a letter only in the student answer as incorrect, a letter only
	 * in the standard answer as correct, and a letter in neither keeps the normal background. For
	 * example, a student answer of "ac" against "AB" marks A correct, C incorrect, B correct and D
	 * normal. Matching is contains() on the uppercased, trimmed strings.
	 */
	private void addMultipleChoiceOption(String optionLetter, String optionContent) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.single_choice_item, null);

		Button button = (Button) layout.findViewById(R.id.option_button);
		button.setText(optionLetter);
		button.setBackgroundResource(R.drawable.multichoice_btn_normal);

		LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.webview_container);

		MyQuesView webView = new MyQuesView(context.getApplicationContext());
		webView.setText(optionContent);
		linearLayout.addView(webView);
		optionViews.add(webView);

		layout.setTag(optionLetter);

		if (quesDetail.getStudentAnswer() != null
				&& quesDetail.getStudentAnswer().toUpperCase().trim().contains(optionLetter)) {
			// 学生答案中
			if (quesDetail.getQuesAnswer() != null
					&& quesDetail.getQuesAnswer().toUpperCase().trim().contains(optionLetter)) {
				button.setBackgroundResource(R.drawable.multichoice_btn_correct);
			} else {
				button.setBackgroundResource(R.drawable.multichoice_btn_incorrect);
			}
		} else {
			// 学生答案中没有，标准答案中有的选项标为正确
			if (quesDetail.getQuesAnswer() != null
					&& quesDetail.getQuesAnswer().toUpperCase().trim().contains(optionLetter)) {
				button.setBackgroundResource(R.drawable.multichoice_btn_correct);
			}
		}
		optionContainer.addView(layout);
	}

	/**
	 * Uses the same colouring rule as the multiple-choice rows but with the single-choice
	 * drawables and button_red for a wrong pick; a letter in neither answer keeps the layout's
	 * default background.
	 */
	private void addSingleChoiceOption(String optionLetter, String optionContent) {

		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.single_choice_item, null);

		Button button = (Button) layout.findViewById(R.id.option_button);
		button.setText(optionLetter);

		LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.webview_container);

		MyQuesView webView = new MyQuesView(context.getApplicationContext());
		webView.setText(optionContent);
		linearLayout.addView(webView);
		optionViews.add(webView);

		layout.setTag(optionLetter);

		if (quesDetail.getStudentAnswer() != null
				&& quesDetail.getStudentAnswer().toUpperCase().trim().contains(optionLetter)) {
			// 学生答案中
			if (quesDetail.getQuesAnswer() != null
					&& quesDetail.getQuesAnswer().toUpperCase().trim().contains(optionLetter)) {
				button.setBackgroundResource(R.drawable.singlechoice_btn_correct);
			} else {
				button.setBackgroundResource(R.drawable.button_red);
			}
		} else {
			// 学生答案中没有，标准答案中有的选项标为正确
			if (quesDetail.getQuesAnswer() != null
					&& quesDetail.getQuesAnswer().toUpperCase().trim().contains(optionLetter)) {
				button.setBackgroundResource(R.drawable.singlechoice_btn_correct);
			}
		}
		optionContainer.addView(layout);
	}

	/**
	 * Sums the scores of every listed question that shares this question's group key. A big
	 * question uses its own type as the key and a sub-question uses its parent's type. For
	 * example, entries with that key scoring 2, 3 and 5 give 10. The total is reset to 0 first so
	 * that repeated calls from onEvent do not add up.
	 */
	private void computeParentScore() {
		String quesType = quesDetail.isBigQues() ? quesDetail.getQuesType() : quesDetail.getParentQuesType();

		quesDetail.setParentQuesScore(0);
		for (QuesDetail detail : quesList) {
			String otherQuesType = detail.isBigQues() ? detail.getQuesType() : detail.getParentQuesType();
			if (quesType.equals(otherQuesType)) {
				quesDetail.setParentQuesScore(quesDetail.getParentQuesScore() + detail.getScore());
			}
		}
	}

	private void findViewsAndSetListener(View rootView) {
		// This local is the video button; the audioButton field set next is the audio button.
		Button audioButton = (Button) rootView.findViewById(R.id.vedio_button);
		audioButton.setOnClickListener(this);
		this.audioButton = (Button) rootView.findViewById(R.id.play_audio);
		this.audioButton.setOnClickListener(this);
		String videoPath = quesDetail.getVideoPath();
		if (videoPath != null && !videoPath.trim().equals("")) {
			audioButton.setVisibility(View.GONE);
		} else {
			audioButton.setVisibility(View.GONE);
		}
		String audioPath = quesDetail.getAudioPath();
		// The audio button is shown only when the audio path is non-blank.
		if (audioPath != null && !audioPath.trim().equals("")) {
			this.audioButton.setVisibility(View.VISIBLE);
		} else {
			this.audioButton.setVisibility(View.GONE);
		}

		// 显示题目内容或题型
		contentText2 = (TextView) rootView.findViewById(R.id.content2);

		// 显示小题序号，如“(第1小题)”
		TextView subNumberText = (TextView) rootView.findViewById(R.id.sub_number);

		RelativeLayout circle = (RelativeLayout) rootView.findViewById(R.id.circle);
		// The circle and the report button appear only for a big question.
		circle.setVisibility(quesDetail.isBigQues() ? View.VISIBLE : View.GONE);

		Button reportButton = (Button) rootView.findViewById(R.id.response_error);
		reportButton.setOnClickListener(this);
		reportButton.setVisibility(quesDetail.isBigQues() ? View.VISIBLE : View.GONE);

		TextView notice = (TextView) rootView.findViewById(R.id.notice);
		notice.setText(String.valueOf(quesDetail.getOrderNumber()));

		LinearLayout questionContainer = (LinearLayout) rootView.findViewById(R.id.content2_container);
		// The question, answer and parse views are created in code and kept in fields so that
		// releaseWebViews can detach and destroy them.
		questionView = new MyQuesView(context.getApplicationContext());
		questionView.setFocusable(false);
		questionContainer.addView(questionView);

		LinearLayout answerContainer = (LinearLayout) rootView.findViewById(R.id.answer_container);
		answerView = new MyQuesView(context.getApplicationContext());
		answerView.setFocusable(false);
		answerContainer.addView(answerView);

		LinearLayout parseContainer = (LinearLayout) rootView.findViewById(R.id.parser_container);
		parseView = new MyQuesView(context.getApplicationContext());
		parseView.setFocusable(false);
		parseContainer.addView(parseView);

		Button parseVedioBtn = (Button) rootView.findViewById(R.id.play_aduio_button);
		parseVedioBtn.setOnClickListener(this);

		optionContainer = (LinearLayout) rootView.findViewById(R.id.option_container);
		// Starts the option list empty before refreshAnswerDisplay adds the rows.
		optionContainer.removeAllViews();

		answerLayout = (LinearLayout) rootView.findViewById(R.id.answer_layout);
		answerText = (TextView) rootView.findViewById(R.id.answer_text);
		scoreText = (TextView) rootView.findViewById(R.id.score);
		LinearLayout setHomeworkScoreLayout = (LinearLayout) rootView.findViewById(R.id.set_homework_score_layout);
		setHomeworkScoreLayout.setVisibility(View.VISIBLE);
		scoreText.setText(ChineseNumberUtil.formatNumber(String.valueOf(quesDetail.getScore())));
		setHomeworkScoreLayout.setOnClickListener(new SetScoreClickListener());

		showContent();

		// A non-zero parent id labels the page as a sub-question, for example "(第3小题)" when the
		// order number is 3; otherwise the label is a single space.
		if (quesDetail.getParentId() != 0) {
			subNumberText.setText("(第" + quesDetail.getOrderNumber() + "小题)");
		} else {
			subNumberText.setText(" ");
		}

		// When the body is empty the question view is left blank.
		if (!quesDetail.getQuesBody().equals("")) {
			questionView.setText(quesDetail.getQuesBody());

		}

		if (quesDetail.getParseVideoURL() != null && !quesDetail.getParseVideoURL().equals("")) {
			parseVedioBtn.setVisibility(View.VISIBLE);
		} else {
			parseVedioBtn.setVisibility(View.GONE);
		}

		// Adds the "解析：" prefix and strips the "【解析】" marker, so "【解析】略" becomes "解析：略".
		String quesParse = "解析：" + quesDetail.getQuesParseWithoutVideo().replace("【解析】", "");
		parseView.setText(quesParse);

		// Runs last because it needs optionContainer, answerView and answerLayout to be set.
		refreshAnswerDisplay();
	}

	private void readArguments() {
		homeworkId = getArguments().getInt("HOMEWORK_ID");
		// An unchecked cast; the arguments must come from newInstance.
		quesList = (List<QuesDetail>) getArguments().getSerializable("QUES_LIST");
		quesDetail = (QuesDetail) getArguments().getSerializable("QUES_DETAIL");
	}

	/**
	 * Each view is detached from its parent before destroy(). The null checks cover a fragment
	 * whose view was never created.
	 */
	private void releaseWebViews() {
		if (questionView != null) {
			ViewParent viewParent = questionView.getParent();
			if (viewParent != null) {
				((ViewGroup) viewParent).removeView(questionView);
			}
			questionView.removeAllViews();
			questionView.destroy();
		}
		if (answerView != null) {
			ViewParent viewParent = answerView.getParent();
			if (viewParent != null) {
				((ViewGroup) viewParent).removeView(answerView);
			}
			answerView.removeAllViews();
			answerView.destroy();
		}
		if (parseView != null) {
			ViewParent viewParent = parseView.getParent();
			if (viewParent != null) {
				((ViewGroup) viewParent).removeView(parseView);
			}
			parseView.removeAllViews();
			parseView.destroy();
		}
		for (MyQuesView webView : optionViews) {
			if (webView != null) {
				ViewParent viewParent = webView.getParent();
				if (viewParent != null) {
					((ViewGroup) viewParent).removeView(webView);
				}
				webView.removeAllViews();
				webView.destroy();
			}

		}
	}

	public void setListener(ScoreChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Choice questions show the answer as plain text in answerText and hide the rich answerView.
	 */
	private void showAnswer() {
		answerText.setText(quesDetail.getQuesAnswer());
		answerLayout.setVisibility(View.VISIBLE);
		answerView.setVisibility(View.GONE);
	}

	private void showContent() {
		if (quesDetail.isBigQues()) {
			contentText2.setText(quesDetail.getContent());
		} else {
			contentText2.setText(quesDetail.getQuesType());
		}
	}

	private void showMultipleChoiceOptions() {
		String optionA = quesDetail.getOptionA();
		String optionB = quesDetail.getOptionB();
		String optionC = quesDetail.getOptionC();
		String optionD = quesDetail.getOptionD();
		String optionE = quesDetail.getOptionE();
		String optionF = quesDetail.getOptionF();
		String optionG = quesDetail.getOptionG();

		if (optionA != null && !optionA.trim().equals("")) {
			addMultipleChoiceOption("A", optionA);
		}
		if (optionB != null && !optionB.trim().equals("")) {
			addMultipleChoiceOption("B", optionB);
		}
		if (optionC != null && !optionC.trim().equals("")) {
			addMultipleChoiceOption("C", optionC);
		}
		if (optionD != null && !optionD.trim().equals("")) {
			addMultipleChoiceOption("D", optionD);
		}
		if (optionE != null && !optionE.trim().equals("")) {
			addMultipleChoiceOption("E", optionE);
		}
		if (optionF != null && !optionF.trim().equals("")) {
			addMultipleChoiceOption("F", optionF);
		}
		if (optionG != null && !optionG.trim().equals("")) {
			addMultipleChoiceOption("G", optionG);
		}

	}

	private void showSingleChoiceOptions() {
		String optionA = quesDetail.getOptionA();
		String optionB = quesDetail.getOptionB();
		String optionC = quesDetail.getOptionC();
		String optionD = quesDetail.getOptionD();
		String optionE = quesDetail.getOptionE();
		String optionF = quesDetail.getOptionF();
		String optionG = quesDetail.getOptionG();

		if (optionA != null && !optionA.trim().equals("")) {
			addSingleChoiceOption("A", optionA);
		}
		if (optionB != null && !optionB.trim().equals("")) {
			addSingleChoiceOption("B", optionB);
		}
		if (optionC != null && !optionC.trim().equals("")) {
			addSingleChoiceOption("C", optionC);
		}
		if (optionD != null && !optionD.trim().equals("")) {
			addSingleChoiceOption("D", optionD);
		}
		if (optionE != null && !optionE.trim().equals("")) {
			addSingleChoiceOption("E", optionE);
		}
		if (optionF != null && !optionF.trim().equals("")) {
			addSingleChoiceOption("F", optionF);
		}
		if (optionG != null && !optionG.trim().equals("")) {
			addSingleChoiceOption("G", optionG);
		}

	}

	private void showReportDialog() {
		ErrorQuesDialog errorQuesDialog = ErrorQuesDialog.newInstance(quesDetail.getId(), 12, homeworkId);
		errorQuesDialog.show(getFragmentManager().beginTransaction(), null);
	}

	private void openParseVideo(){
		Intent intent = new Intent(context,VideoPlayerActivity.class);
		intent.putExtra("VIDEO_PATH",quesDetail.getParseVideoURL());
		startActivity(intent);
	}

	/**
	 * Returns early when there is no question or no type. A non-choice answer gets the "答案："
	 * prefix with the "【答案】" marker removed and is shown in answerView instead of answerLayout.
	 */
	public void refreshAnswerDisplay() {
		if (quesDetail == null) {
			return;
		}

		if (quesDetail.getQuesType() == null)
			return;

		if (quesDetail.isSingleChoice()) {
			showSingleChoiceOptions();
			showAnswer();
		} else if (quesDetail.isMultipleChoice()) {
			showMultipleChoiceOptions();
			showAnswer();
		} else {
			String quesAnswer = "答案：" + quesDetail.getQuesAnswer().replace("【答案】", "");

			answerView.setText(quesAnswer);
			answerLayout.setVisibility(View.GONE);
			answerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called after each NumberPair event has been applied.
	 */
	public interface ScoreChangeListener {
		void onScoreChanged();
	}

	private class SetScoreClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Quick repeated taps are dropped so the score screen is not opened twice; the screen
			// receives the question id and the current score.
			if (ClickUtils.isFastClick()) {
				return;
			}

			Intent intent = new Intent(context, SetQuesScoreActivity.class);
			intent.putExtra("quesid", quesDetail.getId());
			intent.putExtra("point", quesDetail.getScore());
			startActivity(intent);
		}
	}
}
