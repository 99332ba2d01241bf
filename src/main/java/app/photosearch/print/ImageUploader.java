/*
 * Handles the result of an image-search upload for a SmartPrintFragment and writes it straight
 * into that fragment's fields. On success and on failure it hides the loading layout and shows the
 * question container. A result with data has its text copied into editQuesBody and the question,
 * then shown in the body view; otherwise an upload-error toast appears.
 */
package app.photosearch.print;

import android.view.View;

import app.res.string.StringIds;
import app.photosearch.upload.ImageSearchUploader;
import app.photosearch.upload.ToastUtils;

import com.callalio.hzhomework.photosearch.bean.UploadSearchImageResult;

class ImageUploader implements ImageSearchUploader.ImageSearchListener {
  final SmartPrintFragment owner;

  ImageUploader(SmartPrintFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onSuccess(UploadSearchImageResult result) {
    owner.loadingLayout.setVisibility(View.GONE);
    owner.quesContainer.setVisibility(View.VISIBLE);
    // A success callback whose data is null gets the same error toast as onFailure, and the
    // question text is left unchanged.
    if (result.getData() != null) {
      String content = result.getData().getContext();
      owner.editQuesBody = content;
      owner.quesBean.setContent(content);
      owner.bodyView.setText(owner.quesBean.getQuesContent());
    } else {
      ToastUtils.showToast(owner.context, owner.getString(StringIds.photosearch_upload_image_error));
    }
  }

  @Override
  public void onFailure() {
    owner.loadingLayout.setVisibility(View.GONE);
    owner.quesContainer.setVisibility(View.VISIBLE);
    ToastUtils.showToast(owner.context, owner.getString(StringIds.photosearch_upload_image_error));
  }
}
