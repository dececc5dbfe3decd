/*
 * Binds a RaspBanner row: clicking the card may open the banner URL in a browser and report it,
 * and Glide loads the image. Both constructors set the same item class and layout, so either
 * construction path binds the same way.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.dev.proguap.R
import com.dev.proguap.di.billing.RaspBannerManager
import com.telbera.delegateadapterlibrary.DelegateHolder
import org.koin.core.component.KoinComponent

class BannerViewHolder: DelegateHolder, KoinComponent {
    constructor(context: Context) : super(context) {
        classObject = RaspBanner::class.java
        layoutId = R.layout.billing_banner
    }

    constructor(view: View) : super(view) {
        classObject = RaspBanner::class.java
        layoutId = R.layout.billing_banner
    }

    override fun bind(item: Any?) {
        // Items of any other type leave the view untouched.
        if(item is RaspBanner) {
            containerView.findViewById<CardView>(R.id.container).setOnClickListener {
                // Billing banners take no action here; only URL banners open a browser
                if (!item.action.type.contains("billing") && item.action.type.contains("openUrl")) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
                    containerView.context.startActivity(browserIntent)
                    // The callback is optional and gets the same URL after the browser is started.
                    RaspBannerManager.actionOpenUrActionBanner?.invoke(item.url)
                }
            }
            // The picture is center-cropped to fill the image view.
            Glide.with(containerView.findViewById<ImageView>(R.id.image)).load(item.image).centerCrop()
                .into(containerView.findViewById<ImageView>(R.id.image))
        }
    }
}
