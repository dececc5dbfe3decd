/*
 * Shows a bottom sheet with the saved user's profile. OpenSheet keeps the activity's close
 * listener and opens the sheet, and bind fills in the group, full name and photo from
 * Utils.loadUser. Closing the sheet forwards to that listener when one was set.
 */
package com.dev.proguap.Fragments.profileFragment

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bumptech.glide.Glide
import com.dev.proguap.Fragments.raspGuap.Utils.MainSearchView
import com.dev.proguap.R
import com.dev.proguap.Utils.BottomSheetPocket
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.User

import de.hdodenhof.circleimageview.CircleImageView

import dev.affan.GradientTextView

class SuaiIdBottomSheet : BottomSheetPocket(R.layout.bottom_sheet_suai_id, R.id.SUAI_IDContainer) {
    var onCloseListener: MainSearchView.OnCloseListener? = null


    override fun OnClose() {
        onCloseListener?.Close()
    }

    /**
     * A failed cast to OnCloseListener is ignored and leaves the field unchanged, so OnClose
     * forwards to nothing while it is null.
     */
    fun OpenSheet(activity: Activity) {
        try {
            onCloseListener = activity as MainSearchView.OnCloseListener
        } catch (ignored: Exception) {
        }
        Open(activity)
    }

    override fun bind(v: View) {
        val user: User = Utils(v.context).loadUser()

        v.findViewById<CoordinatorLayout>(R.id.close_deadline).setOnClickListener {
            Close()
        }

        v.findViewById<GradientTextView>(R.id.group_id).text = user.group
        val name: TextView = v.findViewById(R.id.name)
        name.text = user.first_name + " " + user.last_name
        Glide.with(v).load(user.image).dontAnimate().into(v.findViewById<CircleImageView>(R.id.photo_pic))
    }
}
