/*
 * Forwards the confirm button's clicks to the target fragment's onClick. As a subclass of
 * ButterKnife's DebouncingOnClickListener, it is called through doClick only for clicks the base
 * class does not filter out as rapid repeats.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The confirm button's click, as HandScoreFragment$$ViewBinder binds it to onClick().
 */
class ConfirmClickListener extends DebouncingOnClickListener {

    final HandScoreFragment$$ViewBinder<?> binder;
    final HandScoreFragment target;

    ConfirmClickListener(HandScoreFragment$$ViewBinder<?> binder, HandScoreFragment target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
