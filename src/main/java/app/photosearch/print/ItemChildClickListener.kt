/*
 * Sends taps on child views inside list rows back to the fragment, chosen by view id. Taps whose
 * id matches none of the cases do nothing.
 */
package app.photosearch.print

import android.view.View
import app.res.string.ResourceIds
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class ItemChildClickListener(private val fragment: OriginalImageFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        when (view.id) {
            ResourceIds.btn_add_image -> { fragment.checkPermissions() }

            // Both image views in a row open the same editor for that row's position.
            ResourceIds.iv_ques_image, ResourceIds.iv_parse_image -> fragment.editImage(position)

            ResourceIds.btn_remove_image -> fragment.removeImage(position)
        }
    }
}
