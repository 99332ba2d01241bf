/*
 * Runs a two-mode screen. In capture mode the CameraView previews and takes pictures, or a gallery
 * picker opens. In crop mode a CropImageView shows the loaded bitmap for rotating and cropping.
 * The isTakingPhoto flag picks the mode and changes what the shutter, close, gallery and back
 * actions do. Captured frame bytes go to a SaveImageFileTask on a background HandlerThread.
 * Gallery picks come back through onActivityResult into imagePath and then loadPreviewImage, and
 * crops are written to photoPath by saveCroppedImage. The camera is reopened on each onResume once
 * permissions pass.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import app.module.photo.search.R;
import app.config.ServerUrls;
import app.module.photo.search.image.ImageRotator;
import app.photosearch.upload.BitmapUtils;
import app.photosearch.upload.CameraUtils;
import app.photosearch.upload.ClickUtils;
import app.photosearch.upload.FileUtils;
import app.photosearch.upload.ImageCapture;
import app.photosearch.upload.ImageSearchUploader;
import app.photosearch.upload.LogUtils;
import com.callalio.hzhomework.teachers.tools.NetworkUtils;
import app.photosearch.upload.PermissionUtils;
import app.photosearch.upload.ToastUtils;

import com.edmodo.cropper.CropImageView;
import com.kongzue.dialog.v3.TipDialog;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Flash;
import com.callalio.hzhomework.photosearch.base.BaseFragActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class CameraActivity extends BaseFragActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {

	@SuppressLint("HandlerLeak")
	Handler resultHandler = new CameraUiHandler(this);
	/**
	 * onDestroy removes this handler's pending messages, so none run after the activity is gone.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new CropResultHandler(this);
	/**
	 * codeOne tags the permission request and is matched in onRequestPermissionsResult. codeThree
	 * tags the gallery pick and is matched in onActivityResult.
	 */
	private final int codeOne = 0x01;
	private final int codeTwo = 0x02;
	private final int codeThree = 0x03;
	private final int codeZero = 0x0;

	ImageButton takePictureButton;
	private ImageButton galleryButton;

	/**
	 * createPhotoUri sets this together with photoPath, and saveCroppedImage writes the JPEG into
	 * it.
	 */
	private File photoFile = null;
	private CameraView cameraView;
	/**
	 * Built as saveDir concatenated with a timestamped file name. It is passed to the uploader and
	 * to the edit and result screens.
	 */
	private String photoPath;
	/**
	 * Created lazily by getBackgroundHandler. onDestroy quits its looper and clears the field.
	 */
	private Handler backgroundHandler;
	Context context;

	/**
	 * Read in onCreate. These bound the sampled decode in loadPreviewImage.
	 */
	private int screenWidth;
	private int screenHeight;

	private ConstraintLayout cropLayout;
	private ConstraintLayout bottomLayout;
	private CropImageView cropImageView;

	private String saveDir;
	private Thread saveThread;
	TipDialog progressDialog;
	/**
	 * onPause cancels this task so no rotated bitmap is delivered to a paused screen.
	 */
	private RotateImageTask rotateTask;

	int fromWhere;

	/**
	 * The image shown in the crop view. Each rotation replaces it, and onDestroy recycles it.
	 */
	private Bitmap previewBitmap;
	private Bitmap croppedBitmap;

	/**
	 * true in capture mode and false in crop mode. It starts in capture mode.
	 */
	private boolean isTakingPhoto = true;

	private ImageButton flashButton;
	/**
	 * Holds the mode in use before the torch was switched on, so toggleFlash can restore it.
	 */
	private Flash flashMode = Flash.OFF;

	/**
	 * Path of the source image. A gallery pick or CameraPathCallback sets it, and loadPreviewImage
	 * and scanMediaFile read it.
	 */
	String imagePath;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick that carries a uri gets past here. A cancelled or empty result
		// leaves the screen in capture mode.
		if (requestCode == codeThree && resultCode == RESULT_OK && data != null && data.getData() != null) {
			//获取图库所选图片的uri
			Uri uri = data.getData();
			// 获取图片真实路径
			imagePath = FileUtils.getFilePath(context, uri);
			// false skips the portrait-to-landscape turn, so only the rotation read by
			// ImageRotator is applied to gallery images.
			loadPreviewImage(false);
			// If decoding failed, the crop layer that loadPreviewImage made visible is hidden
			// again and capture mode stays.
			if (previewBitmap == null) {
				cropLayout.setVisibility(View.GONE);
				return;
			}
			showCropMode();
			// The camera stays closed while cropping; resetCropView reopens it.
			closeCamera();
		}
	}

	@Override
	public void onBackPressed() {
		// In crop mode, back returns to capture mode instead of leaving, with the same three steps
		// as the close button.
		if (isTakingPhoto) {
			super.onBackPressed();
		} else {
			resetCropView();
			showTakePhotoMode();
			uploadToOss();
		}
	}

	@Override
	public void onClick(View v) {
		// A tap that ClickUtils reports as a fast click is ignored, which keeps a double tap from
		// taking two pictures or starting two saves.
		if (ClickUtils.isFastClick()) {
			return;
		}
		int id = v.getId();
		// Each button acts by mode. The shutter takes a picture or saves the crop. Close finishes
		// or goes back to capture. Gallery opens the picker or rotates the preview 90 degrees
		// clockwise.
		if (id == R.id.btn_take_picture) {
			if (isTakingPhoto) {
				if (cameraView != null) {
					cameraView.takePicture();
				}
			} else {
				showProgressDialog();
				// The save runs on a CameraCheckThread while the wait dialog is shown.
				startSaveThread();
			}
		} else if (id == R.id.btn_close_camera) {
			if (isTakingPhoto) {
				finish();
			} else {
				resetCropView();
				showTakePhotoMode();
				uploadToOss();
			}
		} else if (id == R.id.btn_photo_gallery) {
			if (isTakingPhoto) {
				openGallery();
			} else {
				rotateTask = new RotateImageTask();
				rotateTask.execute(90);
			}
		} else if (id == R.id.btn_flashlight) {
			toggleFlash();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photosearch_activity_camera);
		context = this;

		// Must run after context is assigned, since getTempDir needs it, and before any
		// createPhotoUri, which reads saveDir.
		initSaveDir();

		findViewsAndSetListener();
		uploadToOss();

		// Screen size must be known before any image is decoded for the crop view.
		readScreenSize();
	}

	@Override
	protected void onDestroy() {
		// quitSafely lets save tasks already queued run before the looper stops. quit, on older
		// APIs, drops them.
		if (backgroundHandler != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				backgroundHandler.getLooper().quitSafely();
			} else {
				backgroundHandler.getLooper().quit();
			}
			backgroundHandler = null;
		}
		dismissWaitDialog();
		uiHandler.removeCallbacksAndMessages(null);
		// interrupt only asks the thread to stop; it does not wait for it.
		if (saveThread != null && saveThread.isAlive()) {
			saveThread.interrupt();
			saveThread = null;
		}
		// Bitmaps are freed last, after the handlers and the save thread have been told to stop.
		recycleBitmaps();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The camera closes on every pause. onResume reopens it through checkPermissions.
		closeCamera();
		if (rotateTask != null) {
			rotateTask.cancel(true);
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any denied permission finishes the activity. A full grant for codeOne opens the camera.
		if (PermissionUtils.allGranted(grantResults)) {
			if (requestCode == codeOne) {
				openCamera();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkPermissions();
	}

	private void checkPermissions() {
		// 检测相机服务等状态
		if (!CameraUtils.checkCameraAvailable(context)) {
			ToastUtils.showToast(context, getString(R.string.photosearch_check_camera_error));
			return;
		}

		// When this returns true, the camera opens at once. Otherwise opening waits for
		// onRequestPermissionsResult.
		if (PermissionUtils.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, codeOne)) {
			openCamera();
		}
	}

	private void findViewsAndSetListener() {
		cameraView = findViewById(R.id.camera);

		cameraView.setLifecycleOwner(this);
		cameraView.addCameraListener(new CameraEventListener());

		flashButton = findViewById(R.id.btn_flashlight);
		flashButton.setOnClickListener(this);

		cropLayout = findViewById(R.id.cl_crop_image_view);
		cropImageView = findViewById(R.id.civ_crop_image);

		bottomLayout = findViewById(R.id.take_photo_bottom);

		takePictureButton = findViewById(R.id.btn_take_picture);
		takePictureButton.setOnClickListener(this);

		ImageButton closeButton = findViewById(R.id.btn_close_camera);
		closeButton.setOnClickListener(this);

		galleryButton = findViewById(R.id.btn_photo_gallery);
		galleryButton.setOnClickListener(this);
	}

	private void showProgressDialog() {
		// Back inside the dialog only dismisses it; the save thread keeps running.
		progressDialog = showWaitDialog(getString(R.string.photosearch_crop_save_image)).setCancelable(false).setOnBackClickListener(() -> {
			dismissWaitDialog();
			return false;
		});
	}

	/**
	 * Starts one HandlerThread named background on first use and reuses it after that, so posted
	 * saves run one at a time, in order.
	 */
	private Handler getBackgroundHandler() {
		if (backgroundHandler == null) {
			HandlerThread thread = new HandlerThread("background");
			thread.start();
			backgroundHandler = new Handler(thread.getLooper());
		}
		return backgroundHandler;
	}

	@SuppressLint("StaticFieldLeak")
	private class RotateImageTask extends AsyncTask<Integer, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(Integer... params) {
			// 创建操作图片用的matrix对象
			Matrix matrix = new Matrix();
			// 执行图片的旋转动作
			matrix.postRotate(params[0]);
			// previewBitmap is overwritten on the worker thread, so each tap turns the last
			// result. Two taps give 180 degrees from the first image.
			previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(), previewBitmap.getHeight(), matrix, true);
			return previewBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			cropImageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Passes photoPath as the image and a new UUID-named .jpg path in the temp dir as the output
	 * path, with FROM_WHERE set to 1, then finishes this screen.
	 */
	final void skipToEditImgPage() {
		String tempDir = ServerUrls.FileDirs.getTempDir(context);
		String fileName = UUID.randomUUID().toString() + ".jpg";
		String tempImagePath = new File(tempDir, fileName).getAbsolutePath();
		Intent intent = new Intent(context, ImgEditActivity.class);
		intent.putExtra("FROM_WHERE", 1);
		intent.putExtra("IMAGE_URI", Uri.parse(photoPath));
		intent.putExtra("IMAGE_SAVE_PATH", tempImagePath);
		startActivity(intent);
		finish();
	}

	/**
	 * If the flash is TORCH, it restores the saved mode. Otherwise it saves the current mode and
	 * sets TORCH, so OFF goes to TORCH and then back to OFF.
	 */
	private void toggleFlash() {
		if (cameraView != null) {
			boolean isFlashOn = cameraView.getFlash() == Flash.TORCH;
			if (isFlashOn) {
				cameraView.setFlash(flashMode);
				flashButton.setImageResource(R.mipmap.photosearch_btn_flashlight_off);
			} else {
				flashMode = cameraView.getFlash();
				cameraView.setFlash(Flash.TORCH);
				flashButton.setImageResource(R.mipmap.photosearch_btn_flashlight_on);
			}
		}
	}

	// 无网络时提示，否则上传照片并识别
	final void searchImage() {
		if (!NetworkUtils.isConnected(context)) {
			dismissWaitDialog();
			ToastUtils.showToast(context, context.getString(R.string.photosearch_net_not_connect));
			return;
		}
		// compressAndUpload is given photoPath and an ImageSearchCallback bound to this activity.
		new ImageSearchUploader(context, photoPath, new ImageSearchCallback(this)).compressAndUpload();
	}

	// 创建照片文件名
	private String createImageFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Names look like IMG_yyyyMMdd_HHmmss.jpg at one-second resolution. Two saves in the same
		// second therefore get the same name and reuse the same file.
		@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return sdf.format(date) + ".jpg";
	}

	// 生成本地照片uri
	private Uri createPhotoUri() {
		// 创建照片文件
		try {
			// Creates saveDir if needed, then sets photoPath and photoFile. On IOException it
			// returns null, but both fields keep the new values.
			File dir = new File(saveDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			photoPath = saveDir + createImageFileName();
			photoFile = new File(photoPath);
			if (!photoFile.exists()) {
				photoFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return Uri.fromFile(photoFile);
	}

	// 获取屏幕宽高
	private void readScreenSize() {
		WindowManager windowManager = getWindowManager();
		Point outSize = new Point();
		windowManager.getDefaultDisplay().getSize(outSize);
		screenWidth = outSize.x;
		screenHeight = outSize.y;
	}

	private void initSaveDir() {
		saveDir = ServerUrls.FileDirs.getTempDir(context);
		fromWhere = getIntent().getIntExtra("FROM_WHERE", 0);
	}

	/**
	 * The picked image returns to onActivityResult with codeThree.
	 */
	private void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, codeThree);
	}

	/**
	 * Each bitmap is checked first, so a recycled or null one is skipped. System.gc is only a hint
	 * to the runtime.
	 */
	private void recycleBitmaps() {
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			previewBitmap.recycle();
		}
		if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
			croppedBitmap.recycle();
		}
		System.gc();
	}

	private void resetCropView() {
		cropLayout.setVisibility(View.GONE);
		openCamera();
	}

	private void startSaveThread() {
		saveThread = new CameraCheckThread(this);
		saveThread.start();
	}

	/**
	 * Makes a new file through createPhotoUri and writes the crop as a JPEG at quality 100. It
	 * returns false only when opening or writing throws IOException. The stream is closed in
	 * finally, and a failed close does not change the result.
	 */
	final boolean saveCroppedImage() {
		createPhotoUri();
		FileOutputStream out = null;
		boolean result = true;
		try {
			out = new FileOutputStream(photoFile);
			croppedBitmap = cropImageView.getCroppedImage();
			croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Asks the media scanner to index the file at imagePath, the source image, not photoPath.
	 */
	final void scanMediaFile() {
		Uri uri = Uri.fromFile(new File(imagePath));
		Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		sendBroadcast(scanFileIntent);
	}

	/**
	 * Package-visible so other classes in this package can switch the screen into crop mode. The
	 * gallery button becomes the rotate button.
	 */
	final void showCropMode() {
		bottomLayout.setBackgroundResource(R.color.photosearch_crop_image_option_bg);
		takePictureButton.setImageResource(R.mipmap.photosearch_btn_crop_image);
		takePictureButton.setClickable(true);
		galleryButton.setImageResource(R.mipmap.photosearch_rotate_90);
		isTakingPhoto = false;
	}

	private void showTakePhotoMode() {
		bottomLayout.setBackgroundResource(R.color.photosearch_take_photo_option_bg);
		takePictureButton.setImageResource(R.mipmap.photosearch_btn_take_photo);
		takePictureButton.setClickable(true);
		galleryButton.setImageResource(R.mipmap.photosearch_btn_photo_gallery);
		isTakingPhoto = true;
	}

	/**
	 * If open throws a RuntimeException, a toast is shown and the activity finishes.
	 */
	private void openCamera() {
		if (cameraView != null) {
			try {
				cameraView.open();
			} catch (RuntimeException e) {
				e.printStackTrace();
				ToastUtils.showToast(context, getString(R.string.photosearch_open_camera_error));
				finish();
			}
		}
	}

	/**
	 * Any exception from close is printed and swallowed, so pause and mode changes continue.
	 */
	final void closeCamera() {
		if (cameraView != null) {
			try {
				cameraView.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each call makes a new ImageCapture whose callback stores the reported path in imagePath. It
	 * runs in onCreate and on every return to capture mode.
	 */
	private void uploadToOss() {
		ImageCapture imageCapture = new ImageCapture(context);
		imageCapture.setListener(new CameraPathCallback(this));
		imageCapture.capture();
	}

	/**
	 * Returns the text to the caller as SEARCH_CONTENT with RESULT_OK, then closes.
	 */
	final void returnSearchContent(String string) {
		Intent intent = new Intent();
		intent.putExtra("SEARCH_CONTENT", string);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * The crop layer is made visible before decoding. The image is decoded within the screen size,
	 * then turned by the degree ImageRotator reads. With autoRotate, a portrait result is also
	 * turned -90, so a 600x800 bitmap becomes 800x600. On failure only a toast is shown and the
	 * layer stays visible.
	 */
	final void loadPreviewImage(boolean autoRotate) {
		cropLayout.setVisibility(View.VISIBLE);
		previewBitmap = BitmapUtils.decodeSampledBitmap(imagePath, screenWidth, screenHeight);
		if (previewBitmap != null) {
			final int degree = ImageRotator.readRotationDegree(imagePath);
			if (degree != 0) {
				previewBitmap = ImageRotator.rotateBitmap(previewBitmap, degree);
			}
			if (autoRotate && previewBitmap.getWidth() < previewBitmap.getHeight()) {
				previewBitmap = ImageRotator.rotateBitmap(previewBitmap, -90);
				LogUtils.printTagged("rotate", "rotate -90 degree");
			}
			cropImageView.setImageBitmap(previewBitmap);
		} else {
			ToastUtils.showToast(context, getString(R.string.photosearch_load_image_error));
		}
	}

	/**
	 * ServerUrls.UserConfig.teacherUser picks the teacher or the student result screen. CLEAR_TOP
	 * with SINGLE_TOP reuses an instance already in the task and closes the screens above it.
	 */
	final void startSearchResult(final String ossKey, final String searchContext) {
		Intent intent;

		if (ServerUrls.UserConfig.teacherUser) {
			intent = new Intent(context, TeacherSearchResultActivity.class);
		} else {
			intent = new Intent(context, SearchResultActivity.class);
		}

		intent.putExtra("OSS_KEY", ossKey);
		intent.putExtra("SEARCH_CONTEXT", searchContext);
		intent.putExtra("PHOTO_PATH", photoPath);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Of its callbacks, only onPictureTaken acts. onCameraError ignores errors, and the others
	 * just call the base class.
	 */
	class CameraEventListener extends CameraListener {
		private CameraEventListener() {
			super();
		}

		@Override
		public void onCameraOpened(@NonNull CameraOptions event) {
			super.onCameraOpened(event);
		}

		@Override
		public void onCameraClosed() {
			super.onCameraClosed();
		}

		@Override
		public void onVideoRecordingStart() {
			super.onVideoRecordingStart();
		}

		@Override
		public void onCameraError(@NonNull CameraException error) {}

		@Override
		public void onPictureTaken(@NonNull PictureResult frame) {
			super.onPictureTaken(frame);
			// A frame delivered while video is recording is ignored.
			if (cameraView.isTakingVideo()) {
				return;
			}
			byte[] data = frame.getData();
			// The JPEG bytes are saved on the background thread, keeping file work off the main
			// thread.
			getBackgroundHandler().post(new SaveImageFileTask(CameraActivity.this, data));
		}

		@Override
		public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
			super.onExposureCorrectionChanged(newValue, bounds, fingers);
		}

		@Override
		public void onVideoTaken(@NonNull VideoResult value) {
			super.onVideoTaken(value);
		}

		@Override
		public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
			super.onZoomChanged(newValue, bounds, fingers);
		}
	}
}
