/*
 * Gives fragments shortcuts for showing wait, error, success and warning dialogs through the
 * kongzue dialog library. Each call casts the host activity to AppCompatActivity, so the fragment
 * must be attached to one. The tip methods return the dialog they show.
 */
package com.callalio.hzhomework.photosearch.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.res.string.StringIds
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

abstract class BaseFragment : Fragment() {

    /**
     * 显示等待提示
     */
    fun showCommonWaitDialog() {
        // The message text comes from the common_waiting string resource.
        WaitDialog.show(
            activity as AppCompatActivity,
            this.resources.getString(StringIds.common_waiting)
        )
    }

    /**
     * 显示错误信息
     */
    fun showErrorMessage(msg: String?): TipDialog {
        val dialog =
            TipDialog.show(activity as AppCompatActivity, msg, TipDialog.TYPE.ERROR)
        return dialog
    }

    /**
     * 显示成功信息
     */
    fun showSuccessMessage(msg: String?): TipDialog {
        val dialog =
            TipDialog.show(activity as AppCompatActivity, msg, TipDialog.TYPE.SUCCESS)
        return dialog
    }

    /**
     * 显示警告信息
     */
    fun showWarnMessage(msg: String): TipDialog {
        val dialog =
            TipDialog.show(activity as AppCompatActivity, msg, TipDialog.TYPE.WARNING)
        return dialog
    }

    /**
     * 结束提示语（对话框）展示
     */
    fun dismissWaitDialog() {
        // Uses TipDialog.dismiss, not a WaitDialog call, to end the prompt that
        // showCommonWaitDialog started.
        TipDialog.dismiss()
    }
}
