/*
 * Wraps a Material Snackbar whose content is replaced by a custom inflated layout; with a null
 * CoordinatorLayout every member stays null and each call does nothing. The init block hides the
 * default message and clears background and padding, the setters fill the custom view by id and
 * return this for chaining, and show inserts the custom view at index 0 of the snackbar layout
 * before displaying it.
 */
package com.dev.proguap.Utils

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.dev.proguap.R
import com.google.android.material.snackbar.Snackbar

class PocketSnackBar(view: CoordinatorLayout?, duration: Int) {
    private val snackbar: Snackbar? = view?.let { Snackbar.make(it, "", duration) }
    private val layout: Snackbar.SnackbarLayout? = snackbar?.view as Snackbar.SnackbarLayout?
    private var snackView : View? = null

    init {
        view?.context?.let { context ->
            layout?.setBackgroundResource(R.color.Transparent)
            snackView = LayoutInflater.from(context).inflate(R.layout.custom_snackbar, null,false)
            (layout?.findViewById<View>(R.id.snackbar_text) as TextView).visibility = View.INVISIBLE
            snackView?.setBackgroundResource(R.color.Transparent)
            layout?.setPadding(0,0,0,0)
        }
    }

    fun setAction(title: String, onClick: () -> Unit): PocketSnackBar{
        val text = snackView?.findViewById<TextView>(R.id.action)
        text?.text = title
        // The caller's callback runs first, then the snackbar is dismissed.
        text?.setOnClickListener {
            onClick()
            snackbar?.dismiss()
        }
        return this
    }

    fun setText(text: String) : PocketSnackBar{
        val textView = snackView?.findViewById<TextView>(R.id.text)
        textView?.text = text
        return this
    }

    fun setIcon(res: Int) : PocketSnackBar{
        snackView?.findViewById<ImageView>(R.id.icon)?.setImageResource(res)
        snackView?.findViewById<ImageView>(R.id.icon)?.visibility = View.VISIBLE
        return this
    }

    fun show(){
        layout?.addView(snackView, 0)
        snackbar?.show()
    }
}
