// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH), not served here; written from this app's
// calls: an item that names its own view type (a Kotlin property, so that Kotlin items override
// itemType and Java items getItemType()).
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
