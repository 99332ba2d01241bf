/*
 * On each layout pass of the answer web view, if sectionType is 1 and syncEnabled is false,
 * scrolls to the answer section's top and selects its tab. It stays registered, so this repeats
 * until syncEnabled turns true.
 */
package app.photosearch.print;

import android.view.ViewTreeObserver;

class QuesSectionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QuesDetailFragment2 fragment;

    QuesSectionLayoutListener(QuesDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        //滚动到解析部分
        if (fragment.sectionType == 1 && !fragment.syncEnabled) {
            // sectionType doubles as the section index here, so it must be a valid index into
            // sectionViews.
            int section = fragment.sectionViews.get(fragment.sectionType).getTop();
            fragment.scrollView.smoothScrollTo(0, section);
            fragment.magicHelper.handlePageSelected(fragment.sectionType);
        }
    }
}
