/*
 * Shows a bottom sheet with the rockets leaderboard. OpenSheet stores the Rockets data and the
 * activity's close listener, then opens the sheet. bind adds one row per Top entry to users_top
 * through addTopUser, and tapping a row opens that user's profile page. Closing the sheet forwards
 * to the activity's OnCloseListener when one is set.
 */
package com.dev.proguap.Fragments.newsFragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bumptech.glide.Glide
import com.dev.proguap.Fragments.raspGuap.Utils.MainSearchView
import com.dev.proguap.R
import com.dev.proguap.Utils.BottomSheetPocket
import com.dev.proguap.obj.News.Rockets
import com.dev.proguap.obj.News.Top

import de.hdodenhof.circleimageview.CircleImageView

class RocketsBottomSheet : BottomSheetPocket(R.layout.bottom_sheet_rockets, R.id.RocketsContainer) {
    var onCloseListener: MainSearchView.OnCloseListener? = null
    var rockets: Rockets? = null

    /**
     * If the activity does not implement OnCloseListener, the cast throws and the exception is
     * swallowed, so the field keeps its previous value and OnClose may do nothing; rockets is
     * stored before Open so that bind can read it.
     */
    fun OpenSheet(rockets: Rockets, activity: Activity) {
        try {
            onCloseListener = activity as MainSearchView.OnCloseListener
        } catch (ignored: Exception) {
        }
        this.rockets = rockets
        Open(activity)
    }

    override fun bind(v: View) {
        v.findViewById<CoordinatorLayout>(R.id.close_rockets).setOnClickListener { Close() }
        // Each entry's index is passed as its rank, so entry 0 gets the first-place border; this
        // loop reads the rockets and top list that OpenSheet stored.
        for (i in 0 until rockets?.top?.size!!) {
            val rocket = rockets?.top?.get(i)
            val users = v.findViewById<LinearLayout>(R.id.users_top)
            if (rocket != null) addTopUser(i, rocket, users)
        }
    }

    fun addTopUser(position: Int, top: Top, container: LinearLayout) {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_user_top, null, false)

        Glide.with(container.context).load(top.user.photo100).into(view.findViewById<CircleImageView>(R.id.photo))
        // Border colour for the first three places
        var color: Int = 0
        when (position) {
            0 -> color = R.color.Yellow
            1 -> color = R.color.Gray
            2 -> color = R.color.bronze
        }
        if (color != 0) view.findViewById<CircleImageView>(R.id.photo).borderColor = container.context.resources.getColor(color)
        view.findViewById<TextView>(R.id.name).text = top.user.firstName
        view.findViewById<TextView>(R.id.rockets).text = top.rockets.toString()

        view.setOnClickListener {
            val url = "https://vk.com/id" + top.user.id
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            container.context.startActivity(i)
        }


        container.addView(view)
    }

    override fun OnClose() {
        onCloseListener?.Close()
    }
}
