/*
 * Binds the views of a HandScoreFragment by id: bind fills the full-score, input and tip fields
 * from the source and hooks the confirm view to the click handler, while unbind nulls the three
 * fields.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.callalio.hzhomework.teachers.R;

public class HandScoreFragment$$ViewBinder<T extends HandScoreFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.full_score_TV, "field 'fullScoreTV'");
    target.fullScoreTV = finder.castView(view, R.id.full_score_TV, "field 'fullScoreTV'");
    view = finder.findRequiredView(source, R.id.score_ET, "field 'scoreET'");
    target.scoreET = finder.castView(view, R.id.score_ET, "field 'scoreET'");
    view = finder.findRequiredView(source, R.id.scoretip_TV, "field 'scoretipTV'");
    target.scoretipTV = finder.castView(view, R.id.scoretip_TV, "field 'scoretipTV'");
    // The confirm view gets only a click listener built from this binder and the target; it is not
    // kept in a field, and unbind leaves the listener in place.
    view = finder.findRequiredView(source, R.id.confirm_TV, "method 'onClick'");
    view.setOnClickListener(new ConfirmClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.fullScoreTV = null;
    target.scoreET = null;
    target.scoretipTV = null;
  }
}
