/*
 * Binds an image URL to a row's Photo view and reports taps on it. Both constructors set the same
 * String item type and item_photo layout, so either way of building the holder binds alike. bind
 * loads the URL through Glide and attaches a click listener that forwards the URL and the view to
 * a listener shared by every instance.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder

class PhotoViewHolder : DelegateHolder {
    constructor(context: Context) : super(context) {
        classObject = String::class.java
        layoutId = R.layout.item_photo
    }

    constructor(view: View) : super(view) {
        classObject = String::class.java
        layoutId = R.layout.item_photo
    }

     /**
      * One listener serves all PhotoViewHolder instances, and it is read when a tap happens, so
      * setting it after binding still reaches rows already on screen.
      */
     companion object{
         var onPhotoClickListener: ((url: String, img: ImageView) -> Unit)? = null
     }

    override fun bind(item: Any?) {

        // Center crop runs before rounding, so the corners are cut on the cropped image; the
        // radius is the px value Utils.dpToPixels returns for 10.
        val requestOptions = RequestOptions()
            .transforms(
                CenterCrop(), RoundedCorners(
                    (Utils.dpToPixels(
                        10,
                        containerView.context
                    ))
                        .toInt()
                )
            )
        val glideRequestManager: RequestManager = Glide.with(containerView.context)

        val requestBuilder: RequestBuilder<Drawable> = glideRequestManager
            .load(item as String)
            .apply(requestOptions)
            .transition(DrawableTransitionOptions.withCrossFade())

        requestBuilder
                .into(containerView.findViewById(R.id.Photo))

        containerView.findViewById<ImageView>(R.id.Photo).setOnClickListener {
            onPhotoClickListener?.invoke(
                item,
                containerView.findViewById(R.id.Photo)
            )

        }
    }

}
