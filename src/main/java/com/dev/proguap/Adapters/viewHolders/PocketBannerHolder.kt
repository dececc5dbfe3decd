/*
 * Shows a banner card built from a BannerPocket: an image resource, a title, text, a close control
 * and an action button. bind casts the item and hands the holder's root view to initBanner, which
 * sets the content and attaches the listeners. The close control removes the banner from the
 * owning AdapterDelegate's data. The action button opens a link or shares text, then records a
 * flag for the action's params.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.Banner
import com.telbera.delegateadapterlibrary.AdapterDelegate
import com.telbera.delegateadapterlibrary.DelegateHolder

class PocketBannerHolder : DelegateHolder {

    var onClick: OnClickBannerListener? = null

    constructor(context: Context) : super(context)

    constructor(view: View) : super(view)

    fun initBanner(holder: View, obj: BannerPocket) {
        // img must hold an Int drawable resource id; any other value makes the cast throw.
        holder.findViewById<ImageView>(R.id.image).setImageResource(obj.img as Int)

        holder.findViewById<TextView>(R.id.title).text = obj.title
        holder.findViewById<TextView>(R.id.text).text = obj.text

        holder.findViewById<FrameLayout>(R.id.close).setOnClickListener {
            // The banner leaves the list it is shown in.
            (bindingAdapter as? AdapterDelegate)?.apply {
                // indexOf finds the first element equal to obj; a result of -1, e.g. after a
                // second tap on a row already removed, changes nothing.
                val pos = manager.data.indexOf(obj)
                if (pos >= 0) {
                    manager.data.removeAt(pos)
                    notifyItemRemoved(pos)
                }
            }
        }
        holder.findViewById<TextView>(R.id.button_text).text = obj.action.name
        holder.findViewById<CardView>(R.id.button).setOnClickListener {
            // Only "open" and "share" have effects; any other type goes straight to the params
            // handling.
            when(obj.action.type){
                "open" -> holder.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(obj.action.link)))
                "share" -> {
                    try {
                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                        sharingIntent.putExtra(Intent.EXTRA_TEXT,obj.action.textShare)
                        it.context.startActivity(Intent.createChooser(sharingIntent, ""))
                    } catch (e: Exception) {}
                }
            }

            val params = obj.action.params
            // ALL and LOCAL both store "1" under params.name; ETHERNET stores nothing.
            if(params != null){
                when{
                    params.typeTrack == ParammetrAction.TypeTrack.ALL ->{

                        Utils(holder.context).saveText(params.name, "1")
                    }
                    //запись в память телефона
                    params.typeTrack == ParammetrAction.TypeTrack.LOCAL ->{
                        Utils(holder.context).saveText(params.name, "1")
                    }
                    params.typeTrack == ParammetrAction.TypeTrack.ETHERNET ->{
                    }
                }
            }
        }
    }

    interface OnClickBannerListener{
        fun onClick(banner: Banner)
    }

    override fun bind(obj: Any?) {
        obj as BannerPocket
        initBanner(containerView, obj)
    }

    /**
     * Runs after the super call of either constructor. onClick stays null when the view's context
     * does not implement OnClickBannerListener, because the failed cast is caught.
     */
    init {
        try {
            onClick = containerView.context as OnClickBannerListener
        } catch (e: Exception) {
        }

        classObject = BannerPocket::class.java
        layoutId = R.layout.fragment_banner
    }
}
