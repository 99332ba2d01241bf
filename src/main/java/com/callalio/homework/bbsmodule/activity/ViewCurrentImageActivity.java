/*
 * Shows one local image full screen, decoded from the file path passed in the "IMAGE_URL" extra,
 * with an ImageTouchListener attached to the view. It registers with the app's activity list on
 * create and removes itself on destroy, and reports page start and end to StatisticsHelper on
 * resume and pause.
 */
package com.callalio.homework.bbsmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.callalio.homework.bbsmodule.BbsIdRes;
import com.callalio.homework.bbsmodule.BbsLayoutIds;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.tools.StatisticsHelper;

/**
 * 显示当前选择的图片
 */
public class ViewCurrentImageActivity extends Activity {

	ImageView imageView;	/*当前图片*/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(BbsLayoutIds.activity_view_current_image);
		XyApplication.getInstance().addActivity(ViewCurrentImageActivity.this);

		// The view must be found before loadImage sets its bitmap.
		initImageView();

		loadImage();
		
	}
	
	/**
	 * 初始化imageview，添加滑动和放大缩小事件监听
	 */
	private void initImageView() {
		imageView=(ImageView) findViewById(BbsIdRes.imageView);
		imageView.setOnTouchListener(new ImageTouchListener(this));
	}

	/**
	 * 加载当前选择图片
	 */
	private void loadImage() {
		/* get the last selected image. */
		Intent it=getIntent();
		// The extra holds a local file path, despite its name, since it goes straight to
		// decodeFile.
		String imagePath=it.getStringExtra("IMAGE_URL");

        // 读取图片内容
		Bitmap b= BitmapFactory.decodeFile(imagePath);
		
		// decodeFile reads the whole file at full size with no sampling; if it can't decode the
		// file it returns null, and the view is left without an image.
		imageView.setImageBitmap(b);
	}
	
	//---------------------------------- lifecycle --------------------------------------------
	
		@Override
		protected void onResume() {
			super.onResume();
			StatisticsHelper.onPageStart(this.getClass().getName());
			StatisticsHelper.onResume(this);
		}

		@Override
		protected void onPause() {
			StatisticsHelper.onPageEnd(this.getClass().getName());
			StatisticsHelper.onPause(this);
			super.onPause();
		}

		@Override
		protected void onDestroy() {
			// Matches the addActivity call in onCreate, so the app's list holds this activity only
			// while it is alive.
			XyApplication.getInstance().removeActivity(this);
			super.onDestroy();
		}

}
