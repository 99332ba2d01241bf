/*
 * Scrolls the owning fragment's scroll view to x 0 and the client's savedScrollY, which is read
 * when run rather than when built.
 */
package com.callalio.hzhomework.teachers.fragment;

class ScrollRunnable implements Runnable {
        final QuesDetailFragment.FullscreenChromeClient owner;

        ScrollRunnable(QuesDetailFragment.FullscreenChromeClient chromeClient) {
            owner = chromeClient;
        }
        @Override
        public void run() {
            owner.fragment.scrollView.scrollTo(0, owner.savedScrollY);
        }
    }
