/*
 * Shows a full-screen dialog with a transparent background, built from one layout inflated when
 * the object is created. Setters show and fill parts of that layout (title, body text, Lottie
 * animation, text field, list, top image and up to three buttons). Each setter returns the same
 * instance, so calls can be chained before show(). Button and list callbacks get the dialog as
 * their receiver, so they can call dismiss() directly. Text typed into the field is copied into
 * inputText, where callers can read it later.
 */
package com.dev.proguap.Utils.Alert

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.dev.proguap.R
import com.google.android.material.card.MaterialCardView
import com.telbera.easyalertlibrary.AdapterList

class AlertPocket(context: Context) : Dialog(context) {
    /**
     * Inflated eagerly with no parent, so every setter can reach its views before show() triggers
     * onCreate and attaches this view.
     */
    private val mView: View = LayoutInflater.from(context).inflate(R.layout.alert, null, false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView below, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // MATCH_PARENT in both directions plus the transparent background below leaves the layout
        // itself to decide what is visible across the whole screen.
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        window!!.attributes = lp
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setContentView(mView)
        // Playback starts only here, once the view is attached; setLottieAnim just chooses the
        // animation and turns on looping.
        mView.findViewById<LottieAnimationView>(R.id.lottie_anim).playAnimation()
    }

    fun setTitle(title: String): AlertPocket {
        mView.findViewById<TextView>(R.id.title).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.title).text = title
        return this
    }

    fun setLottieAnim(animId: Int): AlertPocket {
        mView.findViewById<LottieAnimationView>(R.id.lottie_anim).setAnimation(animId)
        mView.findViewById<LottieAnimationView>(R.id.lottie_anim).loop(true)
        mView.findViewById<LottieAnimationView>(R.id.lottie_anim).visibility = View.VISIBLE
        return this
    }

    fun setTextBody(text: String): AlertPocket {
        mView.findViewById<TextView>(R.id.text).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.text).text = text
        return this
    }

    fun setEditText(hint: String, listener: OnTextChanged?): AlertPocket {
        mView.findViewById<MaterialCardView>(R.id.edit_block).visibility = View.VISIBLE
        mView.findViewById<EditText>(R.id.edit_text).hint = hint
        // Each call adds another watcher instead of replacing the old one, so calling this twice
        // notifies the listener twice per edit.
        mView.findViewById<EditText>(R.id.edit_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Assigned before the listener runs, so a listener that reads inputText sees the
                // new value.
                inputText = charSequence.toString()
                listener?.onText(charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        return this
    }

    fun setNeutral(
        text: String,
        color: Int? = null,
        onClick: AlertPocket.() -> Unit
    ): AlertPocket {
        mView.findViewById<TextView>(R.id.neutral).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.neutral).text = text
        // color is a color resource id resolved through ContextCompat; passing null keeps the
        // color set in the layout.
        color?.let { mView.findViewById<TextView>(R.id.neutral).setTextColor(ContextCompat.getColor(mView.context, it)) }
        // A click does not dismiss the dialog by itself; onClick must call dismiss() if it should
        // close.
        mView.findViewById<TextView>(R.id.neutral).setOnClickListener {
            onClick.invoke(
                this
            )
        }
        return this
    }

    fun setNegative(text: String, onClick: AlertPocket.() -> Unit): AlertPocket {
        mView.findViewById<MaterialCardView>(R.id.negative).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.negativeText).text = text
        // The click is handled by the whole card, not just its text label, and the same holds for
        // the positive button.
        mView.findViewById<MaterialCardView>(R.id.negative).setOnClickListener {
            onClick.invoke(
                this
            )
        }
        return this
    }

    fun setPositive(text: String, onClick: AlertPocket.() -> Unit): AlertPocket {
        mView.findViewById<MaterialCardView>(R.id.positive).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.positiveText).text = text
        mView.findViewById<MaterialCardView>(R.id.positive).setOnClickListener {
            onClick.invoke(
                this
            )
        }
        return this
    }

    fun setListItems(
        data: Array<String>,
        itemClick: AlertPocket.(Int) -> Unit
    ): AlertPocket {
        mView.findViewById<RecyclerView>(R.id.recycler).visibility = View.VISIBLE
        mView.findViewById<RecyclerView>(R.id.recycler)
            .setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        // AdapterList passes back a position, which itemClick receives as an index into data; for
        // example, a tap on the second row gives 1.
        mView.findViewById<RecyclerView>(R.id.recycler).adapter =
            AdapterList(data, { position ->
                itemClick.invoke(this, position)
            })
        return this
    }

    // Accepts either a drawable resource id or an image URL
    fun setTopImage(obj: Any): AlertPocket {
        // Checks the exact runtime class: a boxed Int matches java.lang.Integer and takes this
        // branch, a String goes to Glide, and any other type, such as a Long, leaves the image
        // unchanged and hidden.
        if (obj.javaClass == Int::class.javaObjectType) {
            mView.findViewById<ImageView>(R.id.top_image).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.top_image).setImageResource(obj as Int)
        } else if (obj.javaClass == String::class.java) {
            mView.findViewById<ImageView>(R.id.top_image).visibility = View.VISIBLE
            Glide
                .with(context)
                .load(obj as String)
                .into(mView.findViewById<ImageView>(R.id.top_image))
        }
        return this
    }

    /**
     * Stays empty until the field from setEditText first changes; nothing else writes it.
     */
    var inputText = ""

    /**
     * Receives every change to the text field as a complete String, not as a diff.
     */
    interface OnTextChanged {
        fun onText(text: String)
    }

    companion object {
        /**
         * Builds and shows a preset notice right away; its only button closes the dialog.
         */
        fun createUnavailableAlert(context: Context) {
            AlertPocket(context).setTitle("Функционал ограничен")
                .setTextBody("На данный момент функционал приложения ограничен. Воспользуйтесь режимом \"только расписание\"")
                .setNeutral("Ок") {
                    dismiss()
                }.show()
        }
    }
}
