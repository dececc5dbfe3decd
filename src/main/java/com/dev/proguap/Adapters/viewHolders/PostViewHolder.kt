/*
 * Fills a news row from a Post: source name, like count, optional picture, formatted date and a
 * cleaned text title, and passes taps to a shared listener. bind either collapses the row for a
 * null item or restores its visibility and height before filling its views, so a recycled row does
 * not stay collapsed. Both constructors set the Post item type and the item_news layout. The
 * CoroutineScope runs on the main dispatcher.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.Post
import com.telbera.delegateadapterlibrary.DelegateHolder

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class PostViewHolder: DelegateHolder, CoroutineScope{
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    constructor(context: Context) : super(context) {
        classObject = Post::class.java
        layoutId = R.layout.item_news
    }

    constructor(view: View) : super(view) {
        classObject = Post::class.java
        layoutId = R.layout.item_news
    }

    interface OnClickPostListener{
        fun onClick(news: Post)
    }

    companion object{
        var onClick: OnClickPostListener? = null
    }

    override fun bind(o: Any?) {
        // A null item collapses the row: content is hidden and height set to 0, so it takes no
        // space. A post shows the row again, since a collapsed row may be bound to one later.
        if(o == null){
            containerView.visibility = View.GONE
            val lp = containerView.layoutParams
            lp.height = 0
            containerView.layoutParams = lp
            return
        }

        o as Post
        containerView.visibility = View.VISIBLE
        containerView.layoutParams = containerView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }

        // The inner container is sized to the width stored in MainActivity minus the px value for
        // 140. With a width of 1080 px and a margin of 420 px it becomes 660 px.
        val lp = containerView.findViewById<CoordinatorLayout>(R.id.container).layoutParams
        lp.width = ((MainActivity.width) - (Utils.dpToPixels(
            140,
            containerView.context
        ))).toInt()
        containerView.findViewById<CoordinatorLayout>(R.id.container).layoutParams = lp


        containerView.findViewById<TextView>(R.id.nameSource).text = o.name
        containerView.findViewById<TextView>(R.id.likes).text = o.likes.toString()

        // An empty string means no picture: the Icon is shown and a previous post's picture is
        // cleared. Otherwise the Icon is hidden and the picture is shown rounded.
        if(o.photo_pic != ""){
            containerView.findViewById<ImageView>(R.id.Icon).visibility = View.GONE
            val requestOptions = RequestOptions()
                .transforms(CenterCrop(), RoundedCorners((Utils.dpToPixels(10, containerView.context)).toInt()))

            Glide
                .with(containerView.context)
                .load(o.photo_pic)
                .centerInside()
                .apply(requestOptions)
                .into(containerView.findViewById(R.id.image))
        } else {
            containerView.findViewById<ImageView>(R.id.Icon).visibility = View.VISIBLE
            Glide.with(containerView.context).clear(containerView.findViewById<ImageView>(R.id.image))
        }
        // Gives the full month name, with a quoted literal between the day and the time, in the
        // default locale and time zone.
        val formatter = SimpleDateFormat("d MMMM 'в' HH:mm")

        // date holds seconds and must be non-null; 60 becomes 60000 ms.
        val milliSeconds: Long = (o.date!!) * 1000
        containerView.findViewById<TextView>(R.id.date).text = formatter.format(Date(milliSeconds))

        val listLinks = Post.getAllLinks(o.text, 2)
        var str = o.text
        // With null text the title is not touched at all.
        if (str != null) {
            if (listLinks.size != 0) {
                // replace each "[...|label]" link with its label
                for (link in listLinks)
                    // For "[id1|Name]" the split gives "[id1" and "Name]", and removing "]" leaves
                    // "Name".
                    str = str!!.replace(link.value, link.value.split("|")[1].replace("]", ""))
            }
            // Double line breaks become one space before trimming, so the paragraphs read as one
            // line.
            str = str!!.replace("\n\n", " ")
            containerView.findViewById<TextView>(R.id.title).text = str.trim()
        }

        // The listener is set again on each bind so it captures the current post, and the shared
        // onClick is read at tap time.
        containerView.setOnClickListener {
            onClick?.onClick(o)
        }
    }

}
