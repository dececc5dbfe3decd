/*
 * Displays an EventObject as a card with picker, trimmed name, place, time and a rounded picture.
 * A null item collapses the row instead. The inner container is sized to the screen width minus
 * 140dp. A tap opens the event link through an ACTION_VIEW intent when one was parsed.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder
import kotlinx.android.synthetic.main.item_event.view.*

class EventViewHolder : DelegateHolder {
    constructor(context: Context) : super(context) {
        classObject = EventObject::class.java
        layoutId = R.layout.item_event
    }

    constructor(view: View) : super(view) {
        classObject = EventObject::class.java
        layoutId = R.layout.item_event
    }

    // The row's own layout params are changed on both paths, so each bind sets the height
    // explicitly.
    override fun bind(o: Any?) {
        // A null item collapses the row to zero height and skips binding. An event shows the row
        // again, since a collapsed row may be bound to one later.
        if (o == null) {
            containerView.container.visibility = View.GONE
            val layoutParams = containerView.layoutParams
            layoutParams.height = 0
            containerView.layoutParams = layoutParams
            return
        }
        val event = o as EventObject
        containerView.container.visibility = View.VISIBLE
        // WRAP_CONTENT undoes the zero height set on the null path.
        containerView.layoutParams = containerView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }

        val layoutParams = containerView.container1.layoutParams
        // For example, with a width of 1080 and 140dp at density 3 (420 px), the container is 660
        // px wide.
        layoutParams.width = (MainActivity.width.toFloat() - Utils.dpToPixels(140, containerView.context))
            .toInt()

        containerView.container1.layoutParams = layoutParams
        containerView.nameSource.text = event.picker
        // The parser leaves the name untrimmed, so the surrounding whitespace is removed here.
        containerView.title.text = event.name?.trim()
        containerView.place.text = event.place
        containerView.date.text = event.time


        val image: String? = event.image
        if (image != null) {

            containerView.Icon.visibility = View.GONE

            // The picture is cropped to fill the view first, then its corners are rounded by 10dp.
            val options = RequestOptions().transforms(
                CenterCrop(),
                RoundedCorners(Utils.dpToPixels(10, containerView.context).toInt())
            )

            Glide.with(containerView.image.context)
                .load(image)
                .apply(options)
                .into(containerView.image)
        } else {
            containerView.Icon.visibility = View.VISIBLE
            // Clearing removes a picture left from an earlier event and cancels a pending load.
            Glide.with(containerView.image.context).clear(containerView.image)
        }

        containerView.container?.setOnClickListener {
            // An event without a link line has nothing to open.
            if (event.link == null) return@setOnClickListener
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.link))
            // NEW_TASK lets startActivity run from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            containerView.container.context.startActivity(intent)
        }
    }

}
