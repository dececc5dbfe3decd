/*
 * Builds a teacher profile card inside the prep_block container. Construction inflates the
 * prepod_block layout into that container and starts loading the teacher's details from Server
 * right away. While the request runs, the progress view is faded in. On error, the progress view
 * is faded out and an error dialog is shown; its refresh card calls start again. On success, the
 * progress view fades out and finishLoad fills in the avatar, name, contacts, room, job and
 * discipline list, then fades the whole block in from zero alpha.
 */
package com.dev.proguap.Fragments.infoFragment.PodInfo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dev.proguap.Adapters.AdapterSearchInfo
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.PrepsObj.PrepObjDes
import com.dev.proguap.obj.PrepsObj.PrepUser
import com.dev.proguap.obj.PrepsObj.WorkDes
import com.google.android.material.card.MaterialCardView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The given view must contain prep_block, progress, errDialog and refresh, since start looks these
 * up on it rather than on the inflated block.
 */
class PrepodView(view1: View, prepUser: PrepUser) {
    private val rootView = view1
    private val mainView: LinearLayout =
        rootView.findViewById(R.id.prep_block)
    private val SyblolsFull = 42

    init {

        val layoutInflaterAndroid = LayoutInflater.from(mainView.context)
        // Inflated with a null parent, so the layout's own root layout params are dropped and
        // addView attaches it with the container's defaults.
        val preDialog = layoutInflaterAndroid.inflate(R.layout.prepod_block, null)
        mainView.addView(preDialog)
        start(prepUser)

    }

    private fun start(prepUser: PrepUser) {
        // Each call, including every retry, creates a new Server and registers fresh error and
        // success callbacks on it.
        val server = Server(mainView.context)
        Utils.animateView(
            1f,
            null,
            rootView.findViewById(R.id.progress)
        )
        // Fades the progress view out and hides it, then fades the error dialog in; the refresh
        // click listener is attached inside the lambda passed to that fade-in call.
        server.setOnError {

            Utils.animateView(
                0f,
                null,
                rootView.findViewById(R.id.progress)
            )
            rootView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            Utils.animateView(
                1f,
                {
                    rootView.findViewById<CardView>(R.id.refresh).setOnClickListener {
                        rootView.findViewById<ProgressBar>(R.id.progress).visibility =
                            View.VISIBLE
                        Utils.animateView(
                            0f,
                            null,
                            rootView.findViewById(R.id.errDialog)
                        )
                        Utils.animateView(
                            1f,
                            null,
                            rootView.findViewById(R.id.progress)
                        )

                        // Disable further retries until the next error
                        rootView.findViewById<CardView>(R.id.refresh)
                            .setOnClickListener { }
                        // Restarting through start repeats the whole flow, so a further failure
                        // shows the error dialog again and re-arms the refresh card.
                        start(prepUser)
                    }

                            }, rootView.findViewById(R.id.errDialog) )


        }

        server.getPrepInfo(prepUser, object : Server.OnPrepListener {
            override fun OnPrep(prepObjDes: PrepObjDes, disciplins: List<*>) {
                // finishLoad runs inside the lambda handed to the progress fade-out rather than
                // being called directly here.
                Utils.animateView(
                    0f,
                    {
                        finishLoad(prepObjDes, disciplins)
                    },
                    rootView.findViewById(R.id.progress)
                )
            }

        })
    }

    private fun finishLoad(prepObjDes: PrepObjDes, d: List<*>) {
        // An empty discipline list hides the whole discipline card, but the adapter is still
        // created and attached below with that empty list.
        if (d.count() == 0) {
            mainView.findViewById<MaterialCardView>(R.id.disciplin_block).visibility = View.GONE
        }

        // Placeholder images come as a relative path on the site
        if (prepObjDes.image.contains("exsamle")) {

            Glide.with(mainView.findViewById<CircleImageView>(R.id.avatar).context)
                .load("https://pro.guap.ru" + prepObjDes.image)
                .centerCrop()
                .into(mainView.findViewById<CircleImageView>(R.id.avatar))
        } else {

            Glide.with(mainView.findViewById<CircleImageView>(R.id.avatar).context)
                .load(prepObjDes.image)
                .centerCrop()
                .into(mainView.findViewById<CircleImageView>(R.id.avatar))
        }


        mainView.findViewById<TextView>(R.id.name_prep).text =
            "${prepObjDes.lastname} ${prepObjDes.firstname} ${prepObjDes.middlename}"

        // Only an exact match with this fixed text hides the degree line; any other value,
        // including an empty one, is shown.
        if (prepObjDes.degreeDescription == "не выбран")
            mainView.findViewById<TextView>(R.id.doljnost).visibility = View.GONE
        else
            mainView.findViewById<TextView>(R.id.doljnost).text = prepObjDes.degreeDescription

        // A whitespace-only phone counts as empty: "  " becomes "" after removing spaces, so the
        // phone view is hidden.
        if (prepObjDes.phone == null || prepObjDes.phone.replace(" ", "")
                .isEmpty()
        ) {
            mainView.findViewById<TextView>(R.id.phone_prep).visibility = View.GONE
        } else {
            mainView.findViewById<TextView>(R.id.phone_prep).text = prepObjDes.phone
            mainView.findViewById<TextView>(R.id.phone_prep).setOnClickListener {
                val clipboard =
                    mainView.findViewById<TextView>(R.id.email_prep).context.getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                // The raw phone string is copied with its spaces intact, under an empty clip
                // label.
                val clip = ClipData.newPlainText("", prepObjDes.phone)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    mainView.findViewById<TextView>(R.id.email_prep).context,
                    "Номер скопирован",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // Only null hides the email; an empty or blank string still leaves the view visible and
        // copyable.
        if (prepObjDes.email == null) {
            mainView.findViewById<TextView>(R.id.email_prep).visibility = View.GONE
        } else {
            mainView.findViewById<TextView>(R.id.email_prep).text = prepObjDes.email
            mainView.findViewById<TextView>(R.id.email_prep).setOnClickListener {
                val clipboard =
                    mainView.findViewById<TextView>(R.id.email_prep).context.getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                val clip = ClipData.newPlainText("", prepObjDes.email)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    mainView.findViewById<TextView>(R.id.email_prep).context,
                    "Email скопирован",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        if (prepObjDes.auditorium == null || prepObjDes.auditorium.replace(" ", "")
                .isEmpty()
        ) {
            mainView.findViewById<TextView>(R.id.aud_prep).visibility = View.GONE
        } else {
            // Shorten the building address to a compact room label
            mainView.findViewById<TextView>(R.id.aud_prep).text =
                prepObjDes.auditorium.replace(
                    "Большая Морская",
                    "БМ"
                )
                    .replace(" ", "").
                    replace("Ленсовета","Лен")
                    .replace("дом", "")
                    .replace(
                        "БМ67",
                        "БМ"
                    ).replace("аудитория", "")
        }
        // Only the first works entry is shown, and it is cast to WorkDes; with no entries, all
        // three job fields are hidden.
        if (prepObjDes.works.size != 0) {
            mainView.findViewById<TextView>(R.id.doljnost_prep).text =
                (prepObjDes.works[0] as WorkDes).post
            mainView.findViewById<TextView>(R.id.facultet).text =
                (prepObjDes.works[0] as WorkDes).faculty
            mainView.findViewById<TextView>(R.id.prep_kafedr).text =
                (prepObjDes.works[0] as WorkDes).depnameShort
        } else {
            mainView.findViewById<TextView>(R.id.doljnost_prep).visibility = View.GONE
            mainView.findViewById<TextView>(R.id.facultet).visibility = View.GONE
            mainView.findViewById<TextView>(R.id.prep_kafedr).visibility = View.GONE
        }
        val adapterSearchInfo = AdapterSearchInfo(d)
        // The arrow is turned off for this list, so the adapter's rows are displayed without it.
        adapterSearchInfo.setShowArrow(false)
        mainView.findViewById<RecyclerView>(R.id.recycler_disciplins_prep).layoutManager =
            LinearLayoutManager(
                mainView.findViewById<CircleImageView>(R.id.avatar).context,
                RecyclerView.VERTICAL,
                false
            )

        mainView.findViewById<RecyclerView>(R.id.recycler_disciplins_prep).adapter =
            adapterSearchInfo

        // Alpha is zeroed before the block is made visible so it does not flash fully drawn before
        // the fade-in.
        mainView.alpha = 0f
        mainView.visibility = View.VISIBLE
        Utils.animateView(
            1f,
            null,
            mainView
        )
    }

}
