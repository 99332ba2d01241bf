/*
 * Closes the similar-questions list screen by finishing its activity on any click.
 */
package com.callalio.hzhomework.photosearch.activity

import android.view.View

internal class CloseClickListener(private val activity: SimilarQuesListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
