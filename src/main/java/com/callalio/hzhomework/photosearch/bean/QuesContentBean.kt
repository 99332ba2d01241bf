/*
 * Holds one block of question text, marked as stem (QUES_BODY) or explanation (QUES_PARSE), as an
 * item for a multi-type list adapter; it is Serializable.
 */
package com.callalio.hzhomework.photosearch.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class QuesContentBean : MultiItemEntity, Serializable {

    companion object {
        const val QUES_BODY = 0
        const val QUES_PARSE = 1
    }

    var content: String? = null
    // 0表示题干 1表示解析
    var contentType = 0

    /**
     * 是否显示添加按钮
     */
    var showAddButton = false

    constructor(content: String?, contentType: Int) {
        this.content = content
        this.contentType = contentType
    }

    /**
     * Always 0, whatever contentType holds.
     */
    override val itemType: Int
        get() = 0
}
