/*
 * Shows one question page: its number, the body and the answer with its parse in two MyQuesView
 * widgets, an optional audio clip toggled by ques_play and an optional parse video. For big
 * questions it also shows a section title with the count and total score of the entries in details
 * that share its content number. Score changes arrive as NumberPair events over EventBus; the
 * matching page stores the new score, and each page recomputes its total and title and notifies
 * its ScoreUpdateListener. The MediaPlayer exists only while audio plays.
 */
package com.callalio.hzhomework.teachers.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class QuesDetailFragment4 extends Fragment implements View.OnClickListener{
	private MyQuesView bodyView, parseView;
	/**
	 * The questions that section totals are summed over; after a system recreation it holds only
	 * this page's question.
	 */
	private List<QuesDetail> details;
	private QuesDetail quesDetail;
	/**
	 * Set in onAttach; building the views and every intent use it.
	 */
	private Context context;
	private TextView groupTitle, scoreText;
    private ScoreUpdateListener listener;
    /**
     * True from the tap that starts audio until the player is released; toggleAudio uses it to
     * decide whether to start or to stop.
     */
    private boolean playing = false;
    private Button playButton;
    private MediaPlayer mediaPlayer = null;

	public QuesDetailFragment4() {
	}

	public QuesDetailFragment4(List<QuesDetail> details, QuesDetail quesDetail, ScoreUpdateListener listener) {
		this.details = details;
		this.quesDetail = quesDetail;
        this.listener = listener;
        // The section total is computed at construction, before any view exists, from the list
        // passed in.
        updateParentScore();
	}

	/**
	 * A page that the system recreates through the no-argument constructor takes back its question.
	 * Not the list, which every page would save again: the page sums its section from its own
	 * question, while the pager shows pages that it builds anew.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			quesDetail = (QuesDetail) savedInstanceState.getSerializable("quesDetail");
			details = Collections.singletonList(quesDetail);
		}
	}

	@Override
	public void onSaveInstanceState(@NotNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("quesDetail", quesDetail);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ques_detail, container, false);
        // onCreateView can run again on the same instance when its view is rebuilt, while
        // unregistering happens only in onDestroy, so a second registration is skipped.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
		findViewsAndSetListener(view);
		return view;
	}

	/**
	 * Stops audio and cancels answer-image requests tagged with the same string when the fragment
	 * leaves the screen; the player is released here.
	 */
	@Override
	public void onStop() {
		super.onStop();
        playing = false;
        if(playButton != null){
            playButton.setBackgroundResource(R.drawable.icon_play_audio);
        }
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        XyApplication.getInstance().cancelRequests((Object) "get_student_answer_img_request");
	}

	@Override
	public void onDestroy() {
		// Matches the registration made in onCreateView.
		EventBus.getDefault().unregister(this);
		releaseViews();
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A page swiped out of view stops playback the same way onStop does.
		if(!isVisibleToUser){
            playing = false;
            if(playButton != null){
                playButton.setBackgroundResource(R.drawable.icon_play_audio);
            }
            if(mediaPlayer != null){
                mediaPlayer.release();
                mediaPlayer = null;
            }
		}
	}
	
	@SuppressLint("SetTextI18n")
    private void findViewsAndSetListener(View pView){

        playButton = pView.findViewById(R.id.ques_play);
        playButton.setOnClickListener(this);
        String audioPath = quesDetail.getAudioPath();
        // A null or blank audio path hides the play button; any other path shows it.
        if(audioPath == null || audioPath.trim().equals("")){
            playButton.setVisibility(View.GONE);
        }else{
            playButton.setVisibility(View.VISIBLE);
        }

		groupTitle = pView.findViewById(R.id.big_ques_group_title);
		TextView qnumView = pView.findViewById(R.id.ques_detail_qnum);
		RelativeLayout bottomLayout = pView.findViewById(R.id.big_ques_bottom);
		// The bottom bar and the set-point button appear only for big questions.
		bottomLayout.setVisibility(quesDetail.isBigQues()? View.VISIBLE: View.GONE);
		Button setPointButton = pView.findViewById(R.id.big_ques_set_point);
		setPointButton.setOnClickListener(this);
		setPointButton.setVisibility(quesDetail.isBigQues()? View.VISIBLE: View.GONE);
		((TextView)pView.findViewById(R.id.ques_detail_qid)).setText(String.valueOf(quesDetail.getOrderNumber()));
		LinearLayout bodyViewContainer = pView.findViewById(R.id.ques_detail_body_container);

        // Both views are created in code with the application context and added to their
        // containers; releaseViews detaches and destroys them in onDestroy.
        bodyView = new MyQuesView(context.getApplicationContext());
        bodyView.setFocusable(false);
        bodyViewContainer.addView(bodyView);
		LinearLayout parseViewContainer = pView.findViewById(R.id.ques_detail_parse_container);
        parseView = new MyQuesView(context.getApplicationContext());
        parseView.setFocusable(false);
        parseViewContainer.addView(parseView);
		Button playVideoButton = pView.findViewById(R.id.play_video);
	
		playVideoButton.setOnClickListener(this);
		scoreText = pView.findViewById(R.id.big_ques_score);
                // The score row is always shown, and a click on it opens SetQuesScoreActivity.
                LinearLayout setScoreLayout = pView.findViewById(R.id.big_ques_set_score);
                setScoreLayout.setVisibility(View.VISIBLE);
                scoreText.setText(ChineseNumberUtil.formatScore(String.valueOf(quesDetail.getScore())));
                setScoreLayout.setOnClickListener(new SetScoreClickListener());

		// Needs groupTitle and details; for a question that is not big it only hides the title.
		updateGroupTitle();
		// An order number of 0 leaves the number text as laid out; 3 gives （第3题）. Big questions
		// hide the number either way.
		if(quesDetail.getOrderNumber() != 0)
			qnumView.setText("（第" + quesDetail.getOrderNumber() + "题）");
                qnumView.setVisibility(quesDetail.isBigQues()? View.GONE: View.VISIBLE);
		// An empty body leaves bodyView without text.
		if(!quesDetail.getQuesBody().equals(""))
                bodyView.setText(quesDetail.getQuesBody());

        if(quesDetail.getParseVideoURL() == null || quesDetail.getParseVideoURL().equals(""))
				playVideoButton.setVisibility(View.GONE);
        else
				playVideoButton.setVisibility(View.VISIBLE);

		// Answer and parse are joined into one string with a <br /> tag between them and shown in
		// parseView.
		String parse = "答案：" + quesDetail.getQuesAnswer()+ "<br />" + "解析：" + quesDetail.getQuesParseWithoutVideo();

        parseView.setText(parse);
	}
	
	@SuppressLint("SetTextI18n")
    private void updateGroupTitle(){
		if(quesDetail.isBigQues()){
			int count = 0;
			int grpid = quesDetail.getContentNumber();
			// The total is reset first, so repeated calls from onEvent do not add onto the
			// previous total.
			quesDetail.setParentQuesScore(0.0f);
			for(QuesDetail qd: details)
				if(grpid == qd.getContentNumber()){
					count++;
					quesDetail.setParentQuesScore(quesDetail.getParentQuesScore() + qd.getScore());
				}
			groupTitle.setText(getString(R.string.ques_group_title,
					ChineseNumberUtil.toChinese(quesDetail.getContentNumber()),
					quesDetail.getContent(),
					count,
					String.format("%.1f", quesDetail.getParentQuesScore())));
		}
		groupTitle.setVisibility(quesDetail.isBigQues()? View.VISIBLE: View.GONE);
	}

	/**
	 * Each view is removed from its parent before it is cleared and destroyed; either view is null
	 * if it was never created.
	 */
	private void releaseViews(){
        if(bodyView != null){
            ViewParent parent = bodyView.getParent();
            if(parent != null){
                ((ViewGroup)parent).removeView(bodyView);
            }
            bodyView.removeAllViews();
            bodyView.destroy();
        }

        if(parseView != null){
            ViewParent parent = parseView.getParent();
            if(parent != null){
                ((ViewGroup)parent).removeView(parseView);
            }
            parseView.removeAllViews();
            parseView.destroy();
        }
	}


	private void showScoreDialog() {
		// The dialog is shown through this fragment's child manager without a tag.
		ErrorQuesDialog dialog = ErrorQuesDialog.newInstance(quesDetail.getId(), 13,0);
		dialog.show(this.getChildFragmentManager().beginTransaction(), null);
	}

    private void openVideo() {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("VIDEO_PATH", quesDetail.getParseVideoURL());
        startActivity(intent);
    }
	
    /**
     * 分数设置点击事件
     *
     */
	private class SetScoreClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// A tap that isFastClick rejects is ignored; the activity receives the question id and
			// current score as quesid and point.
			if(!ClickUtils.isFastClick()){
				Intent intent = new Intent(context, SetQuesScoreActivity.class);
				intent.putExtra("quesid", quesDetail.getId());
				intent.putExtra("point", quesDetail.getScore());
				startActivity(intent);
			}
		}
		
	}
	
	@Override
	public void onClick(View view) {
		// One listener serves the set-point, video and audio buttons, told apart by view id.
		switch (view.getId()) {
		case R.id.big_ques_set_point :

			showScoreDialog();
			break;
		case R.id.play_video:// 解析视频播放
            openVideo();
			break;
        case R.id.ques_play:
            toggleAudio();
            break;
		default:
			break;
		}
		
	}

    /**
     * Starts or stops audio depending on playing. Starting requires a network connection; without
     * one only a toast appears and nothing changes.
     */
    private void toggleAudio() {
        if(!playing){
            if(!NetworkUtils.isNetworkAvailable(getActivity())){
                ToastUtils.showToast(getActivity(), getString(R.string.network_diconnected), Toast.LENGTH_SHORT);
                return;
            }
            // The button and the flag switch to the playing state before preparation, so a second
            // tap while the player is preparing goes to the stop branch.
            playButton.setBackgroundResource(R.drawable.icon_stop_audio);
            playing = true;
            String audioPath =  quesDetail.getAudioPath();
            mediaPlayer = new MediaPlayer();
            // At the natural end of the clip the player frees itself and the page returns to the
            // idle state.
            mediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
                mediaPlayer = null;
                playing = false;
                playButton.setBackgroundResource(R.drawable.icon_play_audio);
            });

            // prepareAsync returns at once and playback starts when the player is prepared; any
            // failure is only printed and the button stays in the stop state.
            try {
                mediaPlayer.setOnPreparedListener(mp -> mp.start());
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // A stop on tap releases the player at once, so the next start creates a new one.
            playing = false;
            playButton.setBackgroundResource(R.drawable.icon_play_audio);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


	/**
	 * Every registered page receives each NumberPair; getCount is compared with the question id
	 * and getRatio is the new score. Only the matching page changes its own score and score text,
	 * but every page recomputes its section total and title and calls the listener.
	 */
	public void onEvent(NumberPair pair){
        if(quesDetail.getId() == pair.getCount()){
            quesDetail.setScore(pair.getRatio());
            scoreText.setText(ChineseNumberUtil.formatScore(String.valueOf(pair.getRatio())));
        }
        updateParentScore();
        updateGroupTitle();
        if(listener != null){
            listener.onUpdated();
        }
    }

    /**
     * Uses the same summing as updateGroupTitle but without the count or title, so it can run
     * before views exist, as it does from the constructor.
     */
    private void updateParentScore(){
        int grpid = quesDetail.getContentNumber();
        quesDetail.setParentQuesScore(0.0f);
        for(QuesDetail qd: details)
            if(grpid == qd.getContentNumber()){
                quesDetail.setParentQuesScore(quesDetail.getParentQuesScore() + qd.getScore());
            }
    }

    /**
     * Called after every NumberPair event a page handles, whether or not its own score changed.
     */
    public interface ScoreUpdateListener{
        void onUpdated();
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
