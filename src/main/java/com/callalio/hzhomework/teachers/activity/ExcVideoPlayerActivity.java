/*
 * Plays an exercise video from a local file, or downloads its child segments one at a time when
 * the file is missing and a network is present. It shows a play button, a seek bar and top and
 * bottom control bars that hide themselves five seconds after being shown. Vertical swipes scale
 * screen brightness, which is restored on pause. Seek previews assume each segment index stands
 * for one minute. Leaving the page stops the active download and deletes the cache directory
 * contents and the whole video path.
 */
package com.callalio.hzhomework.teachers.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.ExcVideoBean;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.FileDeleter;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.Md5Utils;
import com.callalio.hzhomework.teachers.tools.ScreenUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;
import com.callalio.hzhomework.teachers.tools.ToastUtils;
import com.callalio.hzhomework.teachers.video.BrightnessUtil;
import com.callalio.hzhomework.teachers.video.FullScreenVideoView;
import com.callalio.hzhomework.teachers.video.TimeFormatter;
import com.callalio.hzhomework.teachers.video.VideoFileHelper;

import java.io.File;

import cn.aigestudio.downloader.bizs.DLManager;
import java.util.List;

/** 播放视频页 **/
public class ExcVideoPlayerActivity extends Activity {

	FullScreenVideoView videoView;
	TextView playTimeText, totalTimeText;
	ImageView playButton;
	SeekBar seekBar;
	View topLayout, bottomLayout;
	ProgressBar progressBar;
	float screenWidth;
	private float screenHeight;
	/**
	 * playUri resets both flags at the start of every playback.
	 */
	boolean isSeeking = false, isPlaying = true;
	int downX, downY, eighteenDp, currentIndex;
	/**
	 * A downloadIndex of -1 means no download has started yet, so there is nothing to stop before
	 * starting the next one.
	 */
	private int originalBrightness, videoId, seekPosition, downloadIndex = -1;
	float lastX, lastY;
	String cacheDir, videoPath, ossKeyPrefix;
	private String seekTimeText;
	private int seekProgress;
	List<ExcVideoBean.ChildVideBean> childVideos;
	private Context context;
	ExcVideoBean excVideo;
	/**
	 * retryDownload compares these two: if they differ, the loading segment is deleted and fetched
	 * again; if they match, the user is asked whether to reload.
	 */
	int playingIndex = 0, loadingIndex = 0;
	String tag = "ActivityVideoOnline";
	private DLManager videoDownloader;
	Handler videoHandler = new VideoHandler(this);
	/**
	 * Runs hideControlsTask five seconds after toggleControls shows the bars.
	 */
	@SuppressLint("HandlerLeak")
	Handler hideControlsHandler = new HideControlsHandler(this);
	private MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);
	Runnable hideControlsTask = new HideControlsTask(this);
	boolean shouldPlay = true;
	private AlertDialog retryDialog;
	private View.OnTouchListener touchListener = new VideoTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exc_video_player);
		XyApplication.getInstance().addActivity(this);
		context = this;
		// readIntent and initViews must run first, because startPlayback needs videoPath and
		// excVideo and playUri uses the views.
		readIntent();
		initViews();
		initListeners();
		startPlayback();
	}

	/** 读取传入的视频信息 **/
	private void readIntent() {
		excVideo = (ExcVideoBean) getIntent().getSerializableExtra("EXC_VIDEO");
		String ossKey = excVideo.getOssKey();
		// Keys of six characters or fewer leave the prefix null; longer keys yield the first six
		// hex characters of their MD5.
		if (ossKey != null && ossKey.length() > 6) {
			ossKeyPrefix = Md5Utils.md5(ossKey).substring(0, 6);
		}
		videoPath = getIntent().getStringExtra("VIDEO_PATH");
		childVideos = excVideo.getChildVideBeanList();
	}

	/** 开始播放 **/
	private void startPlayback() {
		// The local file for index 0 with name "0" is the one checked before any download.
		File videoFile = VideoFileHelper.getVideoFile(videoPath, 0, "0");
		if (videoFile.exists()) {
			playUri(videoFile.getPath());
		} else if (NetworkUtils.isConnected(this)) { // 联网时重新缓冲
			// loadingIndex starts at 0, and isStart true marks this download as the first one.
			loadChildVideo(loadingIndex, true);
		} else {
			// The toast names the missing path so the user knows which file to fetch.
			ToastUtils.showToast(this, "视频文件‘" + videoFile.getPath() + "’未找到，\n请联网下载视频后继续观看视频", Toast.LENGTH_LONG);
		}
	}

	/** 获取小视频Id **/
	private int getChildVideoId(int index) {
		// An index outside the child list throws IndexOutOfBoundsException.
		return ((ExcVideoBean.ChildVideBean) excVideo.getChildVideBeanList().get(index)).getId();
	}

	/** 初始化控件 **/
	private void initViews() {
		videoView = (FullScreenVideoView) findViewById(R.id.videoview);
		videoView.setOnErrorListener(errorListener);
		playTimeText = (TextView) findViewById(R.id.play_time);
		totalTimeText = (TextView) findViewById(R.id.total_time);
		playButton = (ImageView) findViewById(R.id.play_btn);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		topLayout = findViewById(R.id.top_layout);
		bottomLayout = findViewById(R.id.bottom_layout);
		progressBar = (ProgressBar) findViewById(R.id.id_progress);
		screenWidth = ScreenUtils.getScreenWidth(this);
		screenHeight = ScreenUtils.getScreenHeight(this);
		eighteenDp = ScreenUtils.dp2px(this, 18.0F);
		// Saved once at creation so onPause can undo any swipe changes.
		originalBrightness = BrightnessUtil.getBrightness(this);
		cacheDir = getCacheDir() + "/videoCache/";
		File cacheFile = new File(cacheDir);
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}
	}

	/** 初始化事件监听 **/
	private void initListeners() {
		playButton.setOnClickListener(new PlayButtonListener(this));
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
	}

	/** 重试下载视频 **/
	final void retryDownload() {
		// isDestroyed exists only from API 17, so on older versions the short-circuit skips that
		// call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
			// At most one retry dialog is shown at a time.
			if (retryDialog == null || !retryDialog.isShowing()) {
				if (playingIndex != loadingIndex) {
					// 确认图片和视频已经被删除
					File currentFile = VideoFileHelper.getVideoFile(videoPath, getChildVideoId(loadingIndex), String.valueOf(videoId));
					// The segment file is deleted only while online, so an offline retry cannot
					// discard a file it cannot fetch again.
					if (NetworkUtils.isConnected(this) && currentFile.exists()) { // 网络正常才执行删除文件
						LogUtils.d("删除文件", "-0000005");
						currentFile.delete();
					}
					// The cached picture shares the segment file's name inside cacheDir.
					File pictureFile = new File(cacheDir + currentFile.getName());
					if (pictureFile.exists()) {
						pictureFile.delete();
					}
					// 下载当前小视频
					loadChildVideo(loadingIndex, false);
				} else {
					// 重新下载
					AlertDialog.Builder retryBuilder = new AlertDialog.Builder(this);
					retryBuilder.setMessage("缓冲失败，是否重新加载？");
					retryBuilder.setPositiveButton("是", new RetryPositiveListener(this));
					retryBuilder.setNegativeButton("否", new RetryNegativeListener(this));
					retryDialog = retryBuilder.create();
					retryDialog.show();
				}
			}
		}
	}

	/** 缓冲下一段视频 **/
	final void loadChildVideo(int index, final boolean isStart) {
		// 获取到的播放文件不存在时才联网下载
		if (index <= childVideos.size() - 1 && !VideoFileHelper.getVideoFile(videoPath, 0, "0").exists()) {
			if (childVideos.get(index).getUrl() == null) {
				ToastUtils.showToast(this, "视频文件不全，\n请联网后刷新列表下载最新视频！", Toast.LENGTH_SHORT);
				return;
			}
			if (videoDownloader != null) {
				// The download started earlier for downloadIndex is stopped before a new one
				// begins.
				if (downloadIndex != -1 && childVideos.size() != 0 && index <= childVideos.size() - 1) {
					videoDownloader.dlStop(childVideos.get(downloadIndex).getUrl());
				}
				videoDownloader = null;
			}
			downloadIndex = index;
			videoDownloader = DLManager.getInstance(this);
			// One concurrent task keeps segments downloading strictly one after another.
			videoDownloader.setMaxTask(1);
			videoDownloader.dlStart(childVideos.get(index).getUrl(), videoPath, childVideos.get(index).getVideoFileName(), new VideoDownloadListener(this, isStart, index));
		}
	}

	/** 屏幕方向改变 **/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// In landscape the reported width is stored as screenHeight and the height as screenWidth;
		// portrait uses them as reported.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().invalidate();
			// 更新宽高
			screenHeight = ScreenUtils.getScreenWidth(this);
			screenWidth = ScreenUtils.getScreenHeight(this);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenWidth = ScreenUtils.getScreenWidth(this);
			screenHeight = ScreenUtils.getScreenHeight(this);
		}
		super.onConfigurationChanged(newConfig);
	}

	/** 降低亮度 **/
	void decreaseBrightness(float moveLength) {
		float moveScale = moveLength / screenHeight; // 上下移动的长度与高度的比例
		// A swipe across the full height changes brightness by three times 255. For example, with
		// screenHeight 1920 a 320-pixel move gives a scale of 1/6 and a change of 127.
		int addRate = (int) (255 * moveScale * 3); // 加减值
		int originalBrightness = BrightnessUtil.getBrightness(this);
		BrightnessUtil.setBrightness(this, originalBrightness - addRate);
	}

	/** 提高亮度 **/
	void increaseBrightness(float moveLength) {
		float moveScale = moveLength / screenHeight; // 上下移动的长度与高度的比例
		int addRate = (int) (255 * moveScale * 3); // 加减值
		int originalBrightness = BrightnessUtil.getBrightness(this);
		BrightnessUtil.setBrightness(this, originalBrightness + addRate);
	}

	/** 预览拖动视频时的进度 **/
	void updateSeekPreview(int videoIndex) {
		videoIndex = (videoIndex == 0) ? 0 : videoIndex;
		seekTimeText = formatSeekTime(videoIndex);
		seekProgress = calcSeekProgress(videoIndex);
		playTimeText.setText(seekTimeText);
		seekBar.setProgress(seekProgress);
		// Treats each index step as 60 000 ms on top of the player's current position.
		seekPosition = videoIndex * 60 * 1000 + videoView.getCurrentPosition();
	}

	/** 计算拖动条进度 **/
	private int calcSeekProgress(int videoIndex) {
		int seekDuration;
		videoIndex = (videoIndex == 0) ? 0 : videoIndex;
		seekDuration = videoIndex * 60 * 1000 + videoView.getCurrentPosition();
		// Percent of the total duration, which is given in seconds. For example, index 2 at 15 000
		// ms of 300 s gives 135 000 * 100 / 300 000 = 45. A duration of 0 throws
		// ArithmeticException.
		return (seekDuration * 100) / (excVideo.getDuration() * 1000);
	}

	/** 计算时间保存在视频文本中 **/
	private String formatSeekTime(int videoIndex) {
		int seekTime;
		videoIndex = (videoIndex == 0) ? 0 : videoIndex;
		seekTime = videoIndex * 60 * 1000 + videoView.getCurrentPosition();
		return TimeFormatter.format(seekTime);
	}

	/** 重置预览 **/
	@SuppressLint("SetTextI18n")
	final void resetSeekPreview() {
		playTimeText.setText("00:00");
		seekBar.setProgress(0);
	}

	/** 播放URI资源 **/
	void playUri(String videoPath) {
		LogUtils.d("riley 开始播放", videoPath);
		isPlaying = true;
		isSeeking = false;
		// Plays from a local file path turned into a file URI.
		videoView.setVideoURI(Uri.fromFile(new File(videoPath)));
		videoView.requestFocus();
		progressBar.setVisibility(View.GONE);
		playButton.setImageResource(R.drawable.video_btn_on);
		videoView.setOnErrorListener(errorListener);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(errorListener);
		videoView.setOnTouchListener(touchListener);
	}

	/** 显示或隐藏操作条 **/
	final void toggleControls() {
		if (topLayout.getVisibility() == View.VISIBLE) { // 显示了就去隐藏
			topLayout.clearAnimation();
			Animation topLeavingAnim = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
			topLeavingAnim.setAnimationListener(new TopOutAnimListener(this));
			topLayout.startAnimation(topLeavingAnim);

			bottomLayout.clearAnimation();
			Animation bottomLeavingAnim = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_bottom);
			bottomLeavingAnim.setAnimationListener(new BottomOutAnimListener(this));
			bottomLayout.startAnimation(bottomLeavingAnim);
		} else {
			topLayout.setVisibility(View.VISIBLE);
			topLayout.clearAnimation();
			Animation topEntryAnim = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
			topLayout.startAnimation(topEntryAnim);
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.clearAnimation();
			Animation bottomEntryAnim = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_bottom);
			bottomLayout.startAnimation(bottomEntryAnim);
			// Removing the pending task first leaves a single hide, five seconds after the latest
			// show.
			hideControlsHandler.removeCallbacks(hideControlsTask);
			hideControlsHandler.postDelayed(hideControlsTask, 5000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsHelper.onPageEnd(this.getClass().getName());
		StatisticsHelper.onPause(this);
		// Puts back the brightness saved in initViews, undoing swipe changes when the page loses
		// focus.
		BrightnessUtil.setBrightness(this, originalBrightness);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsHelper.onPageStart(this.getClass().getName());
		StatisticsHelper.onResume(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onDestroy();
	}

	@Override
	protected void onDestroy() {
		release();
		XyApplication.getInstance();
		XyApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/** 销毁 **/
	final void release() {
		hideControlsHandler.removeMessages(0);
		// Passing null clears every pending callback and message, including hideControlsTask.
		hideControlsHandler.removeCallbacksAndMessages(null);
		clearCacheFiles();
		File file = new File(this.videoPath);
		// Removes the entire download directory, not just the segment that was playing.
		deleteRecursive(file);
		if (videoDownloader != null) {
			// Stops the transfer still running for downloadIndex so it does not keep writing after
			// the page closes.
			if (downloadIndex != -1 && childVideos.size() != 0) {
				videoDownloader.dlStop(childVideos.get(downloadIndex).getUrl());
			}
			videoDownloader = null;
		}
		playingIndex = 0;
		loadingIndex = 0;
		finish();
	}

	/** 删除缓存图片 **/
	final void clearCacheFiles() {
		File dirFile = new File(cacheDir);
		if (dirFile.exists()) {
			// listFiles returns null for a non-directory or an I/O error, hence the check.
			File[] arrFiles = dirFile.listFiles();
			if (arrFiles != null) {
				for (File file : arrFiles) {
					FileDeleter.deleteFile(file.getPath());
				}
			}
		}
	}

	/** 删除子文件及其子文件的子文件 **/
	private void deleteRecursive(File file) {
		if (file.isDirectory()) { // 判断是否是文件夹
			File[] ff = file.listFiles(); // 声明目录下所有的文件
			for (int i = 0; i < ff.length; i++) {
				File f = ff[i];
				deleteRecursive(f);// 把每个文件用这个方法进行迭代
			}
			// The folder is deleted after its children, because File.delete fails on a non-empty
			// directory.
			file.delete();// 删除文件夹
		} else {
			if (file.exists()) { // 判断是否存在
				file.delete();
			}
		}

	}
}
