/*
 * Abstract image-editing screen built on BaseFragActivity. onCreate asks the subclass for the
 * bitmap. If it gets one, it inflates the layout, binds the views and shows the image; otherwise
 * it finishes. onClick maps view ids to abstract hooks for cancel, done, undo, doodle mode and
 * three marking actions. initViews attaches this listener only to the cancel layout and the done
 * button, so the other ids reach onClick only if something else registers this listener on them.
 * updateModeUi keeps the mode radio group in line with the canvas mode.
 */
package com.callalio.hzhomework.teachers.base;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callalio.hzhomework.teachers.R;

import me.kareluo.imaging.IMGTextEditDialog;
import me.kareluo.imaging.core.IMGMode;
import me.kareluo.imaging.core.IMGText;

import me.kareluo.imaging.view.EditImageView;

public abstract class BaseImgEditActivity extends BaseFragActivity implements View.OnClickListener,
		IMGTextEditDialog.Callback, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
	/**
	 * Bound only when getBitmap returned a bitmap; otherwise it stays null.
	 */
	protected EditImageView mImgView;
	private RadioGroup mModeGroup;

	private void initViews() {
		LinearLayout cancelLayout = (LinearLayout) findViewById(R.id.clickCancelLayout);
		cancelLayout.setOnClickListener(this);
		((TextView) findViewById(R.id.tvActivityTitle)).setText(
				R.string.text_edit_image);
		Button doneBtn = (Button) findViewById(R.id.rightButton);
		doneBtn.setOnClickListener(this);
		mImgView = (EditImageView) findViewById(R.id.image_canvas);
		mModeGroup = (RadioGroup) findViewById(R.id.rg_modes);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.clickCancelLayout:
				onCancelClick();
				break;
			case R.id.rightButton:
				onDoneClick();
				break;
			case R.id.iv_undo:
				onUndoClick();
				break;
			case R.id.iv_doodle:
				onModeClick(IMGMode.DOODLE);
				break;
			case R.id.right_mark_layout:
				onRight();
				break;
			case R.id.most_right_layout:
				onHalfRight();
				break;
			case R.id.wrong_layout:
				onWrong();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getBitmap runs after super.onCreate, so the EventBus registration already exists even
		// when this screen finishes at once.
		Bitmap bitmap = getBitmap();
		if (bitmap != null) {
			setContentView(R.layout.fragment_image_edit);
			initViews();
			mImgView.setImageBitmap(bitmap);
		} else {
			// The layout is never set on this path, so mImgView and mModeGroup remain null.
			finish();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	@Override
	public void onShow(DialogInterface dialog) {

	}

	@Override
	public abstract void onText(IMGText textEffect);

	/**
	 * NONE clears the selection and DOODLE checks the doodle button; any other mode leaves the
	 * group unchanged.
	 */
	public void updateModeUi() {
		IMGMode mode = mImgView.getMode();
		switch (mode) {
			case NONE:
				mModeGroup.clearCheck();
				break;
			case DOODLE:
				mModeGroup.check(R.id.iv_doodle);
				break;
		}
	}

	public abstract android.graphics.Bitmap getBitmap();

	public abstract void onCancelClick();

	public abstract void onDoneClick();

	public abstract void onUndoClick();

	public abstract void onWrong();

	public abstract void onHalfRight();

	public abstract void onRight();

	public abstract void onModeClick(IMGMode mode);
}
