/*
 * Shows a dialog with a transparent window background, built from dialog_alert_userinfo, and
 * reports which of its two buttons was pressed through the optional DialogCallBack. Each button
 * first dismisses the dialog and then notifies the callback.
 */
package com.gartaro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.gartaro.R

/**
 * callback is a mutable var that is read at click time, so replacing it after the dialog is shown
 * routes clicks to the new one. When it is null, a click only dismisses the dialog.
 */
open class AlertUserInfoDialog(context: Context, var callback: DialogCallBack?) : Dialog(context) {

    /**
     * Views resolve lazily on first use and are then cached. This works only after setContentView
     * in onCreate; if touched earlier, findViewById finds nothing and the non-null cast throws.
     */
    private val img: ImageView by lazy {
        this.findViewById(R.id.img) as ImageView
    }

    private val title_txt: TextView by lazy {
        this.findViewById(R.id.title_txt) as TextView
    }

    private val msg: TextView by lazy {
        this.findViewById(R.id.msg) as TextView
    }

    private val btn_set: Button by lazy {
        this.findViewById(R.id.btn_set) as Button
    }

    private val btn_quit: Button by lazy {
        this.findViewById(R.id.btn_quit) as Button
    }

    interface DialogCallBack {
        fun onOk()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明窗口背景
        getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_alert_userinfo)

        // Outside taps no longer close the dialog. The back key can still cancel it without
        // calling onCancel.
        setCanceledOnTouchOutside(false)

        // Dismiss is requested before onCancel, so the callback runs with the dialog already
        // closing.
        btn_quit.setOnClickListener {
            dismiss()
            callback?.onCancel()
        }

        btn_set.setOnClickListener {
            dismiss()
            callback?.onOk()
        }
    }


}
