/*
 * Fills an inflated info block for one of three record types, Pulpit, Pulpit_ or Facultets, then
 * fades it in. The constructor appends the layout to the host container and calls content. content
 * picks a branch by the object's exact runtime class, writes names and contacts, and hides each
 * section whose data is missing. The setting_infoView helpers set a text, attach a tap action
 * (copy or open a link) and report whether the field was shown; content uses those results to hide
 * the info card when both email and site are absent. Tapping an item in the nested list opens
 * another PodInfoFragment through the given fragment manager.
 */
package com.dev.proguap.Fragments.infoFragment.PodInfo

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dev.proguap.Adapters.AdapterSearchInfo
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.Facultets.Deputy
import com.dev.proguap.obj.Facultets.Facultets
import com.dev.proguap.obj.Pulpits.Pulpit
import com.dev.proguap.obj.Pulpits.Pulpit_
import com.google.android.material.card.MaterialCardView

import de.hdodenhof.circleimageview.CircleImageView

/**
 * v must contain the departament_block container, obj is the record to show, and fragmentManager
 * is used only when a nested list item is tapped.
 */
class DepartamentView(v:View,obj:Any,fragmentManager: FragmentManager) {

    /**
     * Host container. The inflated layout is added here, and every later findViewById searches
     * from it, so the ids of the inflated block are reached through this view.
     */
    private val mainView:LinearLayout = v.findViewById(R.id.departament_block)
    /**
     * Read only by transaction to begin fragment transactions.
     */
    private var fm = fragmentManager

    init {
        // Inflates without a parent and adds the result by hand, so the block is appended after
        // any children the container already has. content must run after this, or its lookups
        // return null.
        LayoutInflater.from(mainView.context).inflate(R.layout.departament_block, null, false)
            .also { mainView.addView(it) }
        // content runs once, from init; obj is not stored anywhere in the class.
        content(obj)

    }

    /**
     * Branches compare javaClass with ==, so only the exact classes match. A subclass or any other
     * type fills nothing, yet the block is still faded in at the end. Views are only hidden here,
     * never shown again, so a second run on the same layout would keep sections hidden from the
     * first.
     */
    @SuppressLint("SetTextI18n")
    private fun content(obj: Any) {

        if (obj.javaClass == Pulpit::class.java){

            val pulpit = obj as Pulpit
            // This branch reads no deputies from Pulpit, so the deputies card is always hidden.
            mainView.findViewById<MaterialCardView>(R.id.zamest_block).visibility = View.GONE


            mainView.findViewById<TextView>(R.id.name_departament).apply {
                text = pulpit.name
            }


            // Only an exact match with this placeholder text hides the avatar, the card and the
            // name; an empty string would instead be written as the name.
            if (pulpit.director=="Нет данных"){
                mainView.findViewById<CircleImageView>(R.id.avatar_zaved).visibility = View.GONE
                mainView.findViewById<MaterialCardView>(R.id.zaved_block).visibility = View.GONE
                mainView.findViewById<TextView>(R.id.name_zaved).visibility = View.GONE
            } else{
                mainView.findViewById<TextView>(R.id.name_zaved).text = pulpit.director
            }

            // Runs even when the director was hidden above; loadImage hides the avatar again only
            // when the URL is empty.
            loadImage(mainView.findViewById<CircleImageView>(R.id.avatar_zaved), pulpit.avatar)

            // Email and site results are kept because together they decide whether the info card
            // stays. The phone and room results are dropped, since those views hide themselves.
            val email_setting = setting_infoView(mainView.findViewById<TextView>(R.id.email_departament), mainView.findViewById<LinearLayout>(R.id.email_departament_block), pulpit.email)

            // Block and text are the same TextView, so a missing phone hides just that line, not a
            // surrounding container.
            setting_infoView(mainView.findViewById<TextView>(R.id.phone_zaved), mainView.findViewById<TextView>(R.id.phone_zaved), pulpit.phone)

            setting_infoView(mainView.findViewById<TextView>(R.id.aud_zaved), mainView.findViewById<TextView>(R.id.aud_zaved), pulpit.room)

            val site_setting = setting_infoView(
                mainView.findViewById<TextView>(R.id.saitDepartament),
                mainView.findViewById<LinearLayout>(R.id.sait_departament_block),
                pulpit.web,
                "link")

            mainView.findViewById<RecyclerView>(R.id.recycler_departametn).layoutManager = LinearLayoutManager(
                mainView.context,RecyclerView.VERTICAL, false)

            // Example: email "" and web null both give false, so the whole info card goes; if
            // either one is set, the card stays.
            if (!email_setting && !site_setting){
                mainView.findViewById<MaterialCardView>(R.id.info_block).visibility = View.GONE
            }

            val data:MutableList<Any> = mutableListOf()
            // The !! requires a non-null list here, and a null one throws. An empty list still
            // builds an adapter and leaves the list card visible. The Facultets branch, by
            // contrast, hides the card on null.
            data.addAll(pulpit.pulpits!!)
            val adapter = AdapterSearchInfo(data)

            // The adapter hands back the tapped item, which becomes the argument of a new
            // PodInfoFragment.
            adapter.setOnClickListener {

                transaction(it)

            }
            mainView.findViewById<RecyclerView>(R.id.recycler_departametn).adapter = adapter

            mainView.findViewById<TextView>(R.id.type_0).apply {
                text = pulpit.type
            }
            mainView.findViewById<TextView>(R.id.kafedr_name).apply {
                // The same list card is relabelled per branch, "Отделы:" here and "Кафедры:" for
                // Facultets.
                text = "Отделы:"
            }
        }
        else if (obj.javaClass == Pulpit_::class.java){

            val pulpit = obj as Pulpit_
            // Pulpit_ has no nested list, so the list card and the deputies card are both hidden
            // and no adapter is set.
            mainView.findViewById<MaterialCardView>(R.id.kafedr_block).visibility = View.GONE
            mainView.findViewById<MaterialCardView>(R.id.zamest_block).visibility = View.GONE

            mainView.findViewById<TextView>(R.id.name_departament).apply {
                text = pulpit.name
            }


            setting_infoView(mainView.findViewById<TextView>(R.id.phone_zaved), mainView.findViewById<TextView>(R.id.phone_zaved), pulpit.phone)

            setting_infoView(mainView.findViewById<TextView>(R.id.aud_zaved), mainView.findViewById<TextView>(R.id.aud_zaved), pulpit.room)

            val site_setting = setting_infoView(mainView.findViewById<TextView>(R.id.saitDepartament),
                mainView.findViewById<LinearLayout>(R.id.sait_departament_block),
                pulpit.web,
                "link")

            val email_setting = setting_infoView(mainView.findViewById<TextView>(R.id.email_departament),
                mainView.findViewById<LinearLayout>(R.id.email_departament_block),
                pulpit.email)

            if (pulpit.director=="Нет данных"){
                mainView.findViewById<CircleImageView>(R.id.avatar_zaved).visibility = View.GONE
                mainView.findViewById<MaterialCardView>(R.id.zaved_block).visibility = View.GONE
                mainView.findViewById<TextView>(R.id.name_zaved).visibility = View.GONE
            } else{
                mainView.findViewById<TextView>(R.id.name_zaved).text = pulpit.director
            }

            // Email and site are looked up before the director check here. The order does not
            // matter, because the two steps touch different views.
            if (!email_setting && !site_setting){
                mainView.findViewById<MaterialCardView>(R.id.info_block).visibility = View.GONE
            }

            loadImage(mainView.findViewById<CircleImageView>(R.id.avatar_zaved), pulpit.avatar)



            mainView.findViewById<TextView>(R.id.type_0).apply {
                text = pulpit.type
            }
        }
        else if (obj.javaClass == Facultets::class.java){
            // Facultets is the only branch that fills the deputies card, and its list of chairs is
            // optional.
            val fac = obj as Facultets

            mainView.findViewById<TextView>(R.id.name_departament).apply {
                text = fac.name
            }
            if (fac.director=="Нет данных"){
                mainView.findViewById<CircleImageView>(R.id.avatar_zaved).visibility = View.GONE
                mainView.findViewById<MaterialCardView>(R.id.zaved_block).visibility = View.GONE
                mainView.findViewById<TextView>(R.id.name_zaved).visibility = View.GONE
            } else{
                mainView.findViewById<TextView>(R.id.name_zaved).text = fac.director
            }

            loadImage(mainView.findViewById<CircleImageView>(R.id.avatar_zaved), fac.avatar)

            val email_setting = setting_infoView(mainView.findViewById<TextView>(R.id.email_departament), mainView.findViewById<LinearLayout>(R.id.email_departament_block), fac.email)

            setting_infoView(mainView.findViewById<TextView>(R.id.phone_zaved), mainView.findViewById<TextView>(R.id.phone_zaved), fac.phone)

            setting_infoView(mainView.findViewById<TextView>(R.id.aud_zaved), mainView.findViewById<TextView>(R.id.aud_zaved), fac.room)

            val site_setting =  setting_infoView(
                mainView.findViewById<TextView>(R.id.saitDepartament),
                mainView.findViewById<LinearLayout>(R.id.sait_departament_block),
                fac.web,
                "link")

            mainView.findViewById<RecyclerView>(R.id.recycler_departametn).layoutManager = LinearLayoutManager(
                mainView.context,RecyclerView.VERTICAL, false)

            if (!email_setting && !site_setting){
                mainView.findViewById<MaterialCardView>(R.id.info_block).visibility = View.GONE
            }

            val data:MutableList<Any> = mutableListOf()
            // When pulpits is null, the run block hides the list card instead. apply returns its
            // receiver, so only a null list reaches the elvis branch.
            fac.pulpits?.apply {
                data.addAll(this)
                val adapter = AdapterSearchInfo(data)

                adapter.setOnClickListener {

                    transaction(it)

                }
                mainView.findViewById<RecyclerView>(R.id.recycler_departametn).adapter = adapter
            } ?: run {
                mainView.findViewById<MaterialCardView>(R.id.kafedr_block).visibility = View.GONE
            }

            mainView.findViewById<TextView>(R.id.type_0).apply {
                text = fac.type
            }
            mainView.findViewById<TextView>(R.id.kafedr_name).apply {
                text = "Кафедры:"
            }

            // The layout has two deputy slots. Size 0 hides the card. Size 1 fills the first slot
            // and hides the four views of the second. Size 2, and any larger size, fills only the
            // first two entries. A null list hides the card. Each entry is cast to Deputy, which
            // throws if an element has another type.
            fac.deputies?.apply {
                when(size) {
                    0 -> mainView.findViewById<MaterialCardView>(R.id.zamest_block).visibility = View.GONE
                    2 -> {
                        val deputy = this[0] as Deputy
                        mainView.findViewById<TextView>(R.id.type_1).apply { text = deputy.type }
                        mainView.findViewById<TextView>(R.id.name_zamest1).apply { text = deputy.name }
                        mainView.findViewById<TextView>(R.id.phone_zamet1).apply {
                            setting_infoView(this, this, deputy.phone)
                        }
                        mainView.findViewById<TextView>(R.id.aud_zamet1).apply {
                            setting_infoView(this, this, deputy.room)
                        }

                        val deputy1 = this[1] as Deputy
                        mainView.findViewById<TextView>(R.id.type_2).apply { text = deputy1.type }
                        mainView.findViewById<TextView>(R.id.name_zamest2).apply { text = deputy1.name }
                        mainView.findViewById<TextView>(R.id.phone_zamet2).apply {
                            setting_infoView(this, this, deputy1.phone)
                        }
                        mainView.findViewById<TextView>(R.id.aud_zamet2).apply {
                            setting_infoView(this, this, deputy1.room)
                        }
                    }
                    1 -> {
                        val deputy = this[0] as Deputy
                        mainView.findViewById<TextView>(R.id.type_1).apply { text = deputy.type }
                        mainView.findViewById<TextView>(R.id.name_zamest1).apply { text = deputy.name }
                        mainView.findViewById<TextView>(R.id.phone_zamet1).apply {
                            setting_infoView(this, this, deputy.phone)
                        }
                        mainView.findViewById<TextView>(R.id.aud_zamet1).apply {
                            setting_infoView(this, this, deputy.room)
                        }
                        mainView.findViewById<TextView>(R.id.type_2).visibility = View.GONE
                        mainView.findViewById<TextView>(R.id.name_zamest2).visibility = View.GONE
                        mainView.findViewById<TextView>(R.id.phone_zamet2).visibility = View.GONE
                        mainView.findViewById<TextView>(R.id.aud_zamet2).visibility = View.GONE
                    }
                    else -> {
                        val deputy = this[0] as Deputy
                        mainView.findViewById<TextView>(R.id.type_1).apply { text = deputy.type }
                        mainView.findViewById<TextView>(R.id.name_zamest1).apply { text = deputy.name }
                        mainView.findViewById<TextView>(R.id.phone_zamet1).apply {
                            setting_infoView(this, this, deputy.phone)
                        }
                        mainView.findViewById<TextView>(R.id.aud_zamet1).apply {
                            setting_infoView(this, this, deputy.room)
                        }

                        val deputy1 = this[1] as Deputy
                        mainView.findViewById<TextView>(R.id.type_2).apply { text = deputy1.type }
                        mainView.findViewById<TextView>(R.id.name_zamest2).apply { text = deputy1.name }
                        mainView.findViewById<TextView>(R.id.phone_zamet2).apply {
                            setting_infoView(this, this, deputy1.phone)
                        }
                        mainView.findViewById<TextView>(R.id.aud_zamet2).apply {
                            setting_infoView(this, this, deputy1.room)
                        }
                    }
                }
            } ?: run {
                mainView.findViewById<MaterialCardView>(R.id.zamest_block).visibility = View.GONE
            }
        }

        // Alpha is set to 0 before the block is made visible, so it does not appear at full
        // opacity. Utils.animateView is then called with target 1F.
        mainView.alpha = 0F
        mainView.visibility = View.VISIBLE
        Utils.animateView(1F, null, mainView)

    }

    /**
     * Adds a new PodInfoFragment over container_info instead of replacing it, so the current
     * screen stays underneath and Back pops the new one.
     */
    private fun transaction(obj: Any){
        // The view's context must be MainActivity, or the cast throws. An empty-string entry is
        // pushed to its stackPager on every call, one per opened screen.
        val context:MainActivity = mainView.context as MainActivity
        context.stackPager.add("")
        val transaction: FragmentTransaction = fm.beginTransaction()
        transaction.add(R.id.container_info, PodInfoFragment.newInstance(obj))
        // All entries pushed here share the back-stack name "info".
        transaction.addToBackStack("info")
        transaction.commit()
    }

    /**
     * An empty URL hides the avatar and loads nothing. A URL that contains the marker substring
     * but lacks the site prefix gets that prefix prepended. Any other value goes to Glide
     * unchanged. Example: a relative path containing the marker becomes an absolute URL on the
     * site.
     */
    private fun loadImage(avatar: CircleImageView,url: String){
        if (url == ""){
            avatar.visibility = View.GONE
        } else{
            val imageUrl = if (url.contains("exsamle") && !url.contains("https://pro.guap.ru"))
                "https://pro.guap.ru$url" else url

            // Glide is bound to the avatar's context, so the request follows that context's
            // lifecycle.
            Glide.with(avatar.context)
                .load(imageUrl)
                .centerCrop()
                .into(avatar)
        }
    }

    /**
     * Returns true when the text was shown with a copy-on-tap listener. Returns false when a null
     * or empty string hid the block. Callers pass the same TextView as block when there is no
     * separate container. Example: a string of "" hides block and returns false.
     */
    private fun setting_infoView(info:TextView, block:View, string: String?): Boolean{
        if (string == null || string == ""){
            block.visibility = View.GONE
        }
        else{
            info.text = string
            info.setOnClickListener {
                clipBoard(info,string)
            }
            return true
        }
        return false
    }

    /**
     * Same contract as the three-argument form, plus an action that is read only when the text is
     * tapped.
     */
    private fun setting_infoView(info:TextView, block:View, string: String?,action: String): Boolean{
        if (string == null || string == ""){
            block.visibility = View.GONE
        }
        else {
            info.text = string
            info.setOnClickListener {
                // Only "link" is recognised; any other action copies the text.
                when (action) {
                    "link" -> {
                        // Uri.parse does not validate, so a value without a scheme may match no
                        // app and fall into the catch below.
                        val browserIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(string))
                        // startActivity throws if no app can handle the parsed URI, and the
                        // value is then copied instead.
                        try {
                            block.context.startActivity(browserIntent)
                        } catch (e: ActivityNotFoundException) {
                            clipBoard(info,string)
                        }
                    }
                    else -> {
                        clipBoard(info,string)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Replaces the primary clip with the text under an empty label and shows a short toast. The
     * view supplies only the context.
     */
    private fun clipBoard(view: View, copy: String){
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("",copy)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            view.context, "Скопировано!",
            Toast.LENGTH_SHORT
        ).show()
    }
}
