/*
 * Shows a non-cancelable confirmation dialog with a styled warning message and a checkbox;
 * pressing confirm passes the checkbox state to the registered OnConfirmListener and dismisses it.
 * Callers create it through newInstance, register a listener with the chainable
 * setOnConfirmListener, then show it. onAttach stores the context later used to build the styled
 * span, onCreateView inflates and wires the views, and onStart sizes the window to 80% of screen
 * width on a transparent background.
 */
package com.callalio.hzhomework.teachers.dialog

import android.app.ActionBar
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.callalio.hzhomework.teachers.R
import com.callalio.hzhomework.teachers.viewhelper.NoUnderlineColorStyle

class CorrectWarningDialog : androidx.fragment.app.DialogFragment(), View.OnClickListener {

    private var listener: OnConfirmListener? = null

    private lateinit var cbCorrectWarning: CheckBox

    private fun findViewsAndSetListener(view: View) {

        //设置内容
        val tvCorrectMessage = view.findViewById<TextView>(R.id.tv_correct_warning_message)
        val noUnderlineStyle = NoUnderlineColorStyle(context)
        val stringSpan = getString(R.string.student_correct_message_2)
        val spanString = SpannableString(stringSpan)
        // The style spans the whole middle string, which is placed between the two plain strings
        // appended below.
        spanString.setSpan(noUnderlineStyle, 0, stringSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvCorrectMessage.append(getString(R.string.correct_warning_message))
        tvCorrectMessage.append(spanString)
        tvCorrectMessage.append(getString(R.string.re_check))
        // LinkMovementMethod lets clickable spans in the text react to taps, and the transparent
        // highlight hides the tap background.
        tvCorrectMessage.movementMethod = LinkMovementMethod.getInstance()
        tvCorrectMessage.highlightColor = Color.TRANSPARENT

        cbCorrectWarning = view.findViewById(R.id.cb_correct_warning)
        // Reset each time the view is built, so onConfirm receives false unless the user ticks the
        // box.
        cbCorrectWarning.isChecked = false
        //确定按钮
        view.findViewById<Button>(R.id.btn_correct_warning_confirm).setOnClickListener(this)
    }


    fun setOnConfirmListener(listener: OnConfirmListener?): CorrectWarningDialog {
        this.listener = listener
        return this
    }

    /**
     * Shadows the fragment's own context property; onAttach sets it before onCreateView reads it
     * for the span style.
     */
    private var context: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_correct_warning_confirm -> {
                // The listener is optional; without one the dialog only dismisses.
                listener?.onConfirm(cbCorrectWarning.isChecked)
                dismiss()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_warning_layout, container)
        findViewsAndSetListener(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog!!
        val window = dialog.window
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        // Example: a screen 1080 pixels wide gives an 864-pixel dialog, and the height wraps its
        // content.
        window!!.setLayout((dm.widthPixels * 0.8).toInt(), ActionBar.LayoutParams.WRAP_CONTENT)
        // 透明背景
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches don't close it, so the user leaves through the confirm
        // button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun show(transaction: androidx.fragment.app.FragmentTransaction, tag: String?): Int {
        // The dialog is added to the caller's transaction here, and the value returned by commit()
        // on that transaction is passed back.
        transaction.add(this, tag)
        return transaction.commit()
    }

    companion object Factory {
        // 外部公开的newInstance
        fun newInstance(): CorrectWarningDialog {
            val bundle = Bundle()
            val dialog = CorrectWarningDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    interface OnConfirmListener {
        fun onConfirm(checked: Boolean)
    }
}
