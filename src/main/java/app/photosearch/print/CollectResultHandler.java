/*
 * Handles the result of un-collecting a question in QuesDetailFragment. On success it clears the
 * bean's collect flag, shows the not-collected icon and shows a success toast. On failure it only
 * shows an error toast and leaves the flag and the icon as they were.
 */
package app.photosearch.print;

import app.res.string.DrawableRes;
import app.res.string.StringIds;
import app.photosearch.upload.ToastUtils;

import com.callalio.hzhomework.photosearch.router.SkillResultCallback;

class CollectResultHandler implements SkillResultCallback {

    CollectResultHandler(QuesDetailFragment owner) {
        this.owner = owner;
    }

    final QuesDetailFragment owner;

    @Override
    public void onFailure() {
        ToastUtils.showToast(owner.context, owner.getString(StringIds.photosearch_delete_collect_error));
    }

    @Override
    public void onSuccess() {
        // Clearing the flag makes the next tap on the collect button add the question again.
        owner.quesBean.setCollect(false);
        owner.collectView.setCompoundDrawablesWithIntrinsicBounds(owner.getResources()
                .getDrawable(DrawableRes.photosearch_ic_not_collected), null, null, null);
        ToastUtils.showToast(owner.context, owner.getString(StringIds.photosearch_delete_collect_success));
    }
}
