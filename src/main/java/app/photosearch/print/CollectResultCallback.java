/*
 * Reports the result of a collect action to QuesDetailFragment. Failure shows an error toast.
 * Success marks quesBean as collected, swaps the collect view's icon and shows a success toast.
 */
package app.photosearch.print;

import app.R;
import app.photosearch.upload.ToastUtils;

import com.callalio.hzhomework.photosearch.router.SkillResultCallback;

class CollectResultCallback implements SkillResultCallback {
    final QuesDetailFragment fragment;

    CollectResultCallback(QuesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(fragment.context, fragment.getString(R.string.photosearch_collect_error));
    }


    @Override
    public void onSuccess() {
        fragment.quesBean.setCollect(true);
        // Only the left compound drawable is set; passing null clears the top, right and bottom
        // drawables.
        fragment.collectView.setCompoundDrawablesWithIntrinsicBounds(fragment.getResources().getDrawable(R.drawable.photosearch_ic_already_collected), null, null, null);
        ToastUtils.showToast(fragment.context, fragment.getString(R.string.photosearch_collect_success));
    }
}
