/*
 * Backs a picture editor whose tools are a pen and rectangles: the base class asks for the picture
 * and its binarised copy, and the toolbar callbacks drive mImgView. Done writes the edited bitmap
 * as a JPEG to IMAGE_SAVE_PATH. When FROM_WHERE is 2 it then returns IMAGE_POSITION and IMAGE_PATH
 * as the activity result. For any other value, including a missing extra, it posts the path on the
 * EventBus instead.
 */
package com.callalio.hzhomework.photosearch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;

import app.dialog.ExitEditDialog;
import app.model.TextHolder;
import app.photosearch.upload.BinarizeUtils;
import app.photosearch.upload.BitmapUtils;
import app.photosearch.upload.ToastUtils;
import app.res.string.StringIds;

import com.callalio.hzhomework.photosearch.base.BaseImgEditActivity;

import de.greenrobot.event.EventBus;

import me.kareluo.imaging.core.IMGMode;
import me.kareluo.imaging.core.IMGText;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits a picture of the original-image list: the white pen and rectangles wipe out marks. The
 * edited picture is written to IMAGE_SAVE_PATH; a new picture (FROM_WHERE 1, from the camera) is
 * added to the list, an existing one (FROM_WHERE 2) replaces the picture at IMAGE_POSITION.
 */
public class ImgEditActivity extends BaseImgEditActivity {

    /** 解码图片时允许的最大宽高 */
    private static final int MAX_SIZE = 1024;

    /**
     * Decoded on first request and reused afterwards; it stays null while the intent has no
     * IMAGE_URI, so getBitmap tries again on each call in that case.
     */
    private Bitmap bitmap;

    @Override
    public Bitmap getBitmap() {
        if (bitmap == null) {
            Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
            if (uri != null) {
                // MAX_SIZE is passed as both the width bound and the height bound.
                bitmap = BitmapUtils.decodeSampledBitmap(uri.getPath(), MAX_SIZE, MAX_SIZE);
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap getBinaryBitmap() {
        Bitmap original = getBitmap();
        // BinarizeUtils runs again on every call, because this result is not cached; it is null
        // when no picture could be loaded.
        return original == null ? null : BinarizeUtils.binarize(original);
    }

    @Override
    public void onText(IMGText textItem) {
        // This screen has no text tool.
    }

    @Override
    public void onDoneClick() {
        String savePath = getIntent().getStringExtra("IMAGE_SAVE_PATH");
        try (FileOutputStream out = new FileOutputStream(savePath)) {
            mImgView.saveBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // On a write failure the screen stays open and nothing is returned or posted.
            ToastUtils.showToast(this, getString(StringIds.show_image_error));
            return;
        }
        // Any value other than 2, including 0 from a missing extra, takes the event path.
        if (getIntent().getIntExtra("FROM_WHERE", 0) == 2) {
            Intent data = new Intent();
            data.putExtra("IMAGE_POSITION", getIntent().getIntExtra("IMAGE_POSITION", 0));
            data.putExtra("IMAGE_PATH", savePath);
            // The caller gets back the position it sent, so it can replace that list entry with
            // the saved file.
            setResult(RESULT_OK, data);
        } else {
            TextHolder holder = new TextHolder();
            holder.setText(savePath);
            // Subscribers to TextHolder receive the saved file's path as its text.
            EventBus.getDefault().post(holder);
        }
        finish();
    }

    @Override
    public void onCancelClick() {
        // Leaving with no edits needs no confirmation.
        if (mImgView.isUnedited()) {
            finish();
        } else {
            ExitEditDialog dialog = new ExitEditDialog();
            dialog.setListener(this::finish);
            dialog.show(getSupportFragmentManager().beginTransaction(), null);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled only on key release, and that release is consumed, so pressing back asks
        // for the same confirmation as the cancel button. The key-down event still goes to the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onCancelClick();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClearClick() {
        mImgView.clear();
    }

    @Override
    public void onUndoClick() {
        mImgView.undo();
    }

    @Override
    public void onModeClick(IMGMode mode) {
        // Clicking the active tool again switches to NONE, so each tool button toggles.
        mImgView.setMode(mImgView.getMode() == mode ? IMGMode.NONE : mode);
        updateModeUI();
    }

    @Override
    public void setRubberWidth(float width) {
        mImgView.setPenWidth(width);
        // Changing the width also selects the pen, so the new width applies at once.
        mImgView.setMode(IMGMode.DOODLE);
    }

    @Override
    public void setRectangle() {
        mImgView.setMode(IMGMode.RECTANGLE);
    }
}
