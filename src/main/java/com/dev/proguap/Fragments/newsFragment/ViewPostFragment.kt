/*
 * Shows one news post that arrives as a serialized Post. It fills a header with the group name,
 * avatar and date, then formatted text, counters, and a container into which attachment views are
 * appended. onCreateView binds the fields. setAtachments then adds a photo gallery first, followed
 * by videos, links and gifs in attachment order. Photos open in a full-screen viewer, and each
 * video is fetched on tap and played in an ExoPlayer tracked in listExoplayer so the lifecycle
 * callbacks can pause or release it. Back navigation and the image viewer both push or pop entries
 * on MainActivity.stackPager, and fullscreen video moves a player view between its card and a
 * shared dialog.
 */
package com.dev.proguap.Fragments.newsFragment

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dev.proguap.Adapters.viewHolders.PhotoViewHolder
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.Post
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.telbera.delegateadapterlibrary.DelegateManager
import com.stfalcon.imageviewer.StfalconImageViewer
import com.thekhaeng.recyclerviewmargin.LayoutMarginDecoration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.fragment_viewpost.view.*
import kotlinx.android.synthetic.main.item_link.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Built through newInstance so the post travels in the arguments bundle, which the fragment
 * manager keeps across recreation.
 */
class ViewPostFragment : Fragment(), CoroutineScope {
    /**
     * Root view inflated in onCreateView; every add* method and OpenViewer read it, so none of
     * them may run before it is assigned.
     */
    lateinit var mainview: View


    /**
     * True while a player sits in the fullscreen dialog; one flag serves all videos on the page,
     * and both the fullscreen button and the dialog's back handler branch on it.
     */
    var mExoPlayerFullscreen = false
    /**
     * Dialog that hosts a player in fullscreen; it stays null until a first video starts playing.
     */
    var mFullScreenDialog: Dialog? = null

    companion object {
        /**
         * Packs the post under the "data" key that onCreateView reads back with getSerializable.
         */
        fun newInstance(post: Post): ViewPostFragment {
            val myFragment = ViewPostFragment()

            val args = Bundle()
            args.putSerializable("data", post)
            myFragment.arguments = args

            return myFragment
        }
    }

    /**
     * The fragment is its own CoroutineScope on the main dispatcher, so launch blocks here run on
     * the UI thread and may touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        mainview = inflater.inflate(R.layout.fragment_viewpost, container, false)

        // Back drops the top entry of MainActivity.stackPager before popping the fragment back
        // stack, keeping that list in step with the screens shown; nothing happens when there is
        // no fragment manager.
        mainview.back.setOnClickListener {
            fragmentManager?.let {
                (Objects.requireNonNull(activity) as MainActivity).stackPager.removeAt((Objects.requireNonNull(activity) as MainActivity).stackPager.size-1)
                fragmentManager?.popBackStack()
            }
        }
        // Missing arguments or a non-Post value make the cast throw. In that case the parent gets
        // detach = false, the back action runs, and the view is returned without any data bound.
        var post = Post()
        try {
            post = arguments?.getSerializable("data") as Post
        } catch (e: Exception) {
            (parentFragment as NewsFragment).detach = false
            mainview.back.callOnClick()
            return mainview
        }

        mainview.nameGroup.text = post.name

        // Post dates are Unix seconds, multiplied by 1000 for Date; for example 1600000000 becomes
        // 1600000000000 ms and prints as day, full month name, a quoted literal and hours:minutes.
        // A null date makes the !! throw.
        val dateFormat = SimpleDateFormat("d MMMM 'в' HH:mm")
        val date = Date(post.date!! * 1000L)
        mainview.date.text = dateFormat.format(date)



        // Runs only while a context exists. A URL cached under "public<owner_id>/photo" wins;
        // otherwise Server is asked for the owner's image, and with a null owner_id img_url stays
        // empty. A Glide failure is swallowed so the header keeps its default image.
        context?.let { it ->
            launch {
                var img_url = ""
                val local_image = Utils(context).loadText("public${post.owner_id}/photo")
                if (local_image != ""){
                    img_url = local_image
                } else {
                    post.owner_id?.let { ownerId ->
                        img_url = "${Server(
                            context!!
                        ).vk_getImagePublic(ownerId)}"
                    }
                }
                try {
                    Glide.with(it).load(img_url).centerCrop().circleCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(mainview.groupImage)
                }catch (e: Exception) {

                }

            }
        }



        // Opens the post's wall page, built from owner_id and id, in an outside app; NEW_TASK lets
        // the target start in its own task.
        mainview.openVk.setOnClickListener {
            val url = "https://vk.com/wall${post.owner_id}_${post.id}"


            val i = Intent(Intent.ACTION_VIEW)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.data = Uri.parse(url)
            startActivity(i)
        }


        // The text must be non-null here, or the !! throws before any attachment or counter is
        // bound.
        val text = post.text!!
        setText(text, mainview)

        // Attachments are appended below the text. Each counter block after this is revealed only
        // for a nonzero value, so zero or null leaves the block as the layout defines it.
        post.getAttachments()?.let { setAtachments(it) }
        post.reposts?.let { reposts ->
            if (reposts != 0) {
                mainview.shareBlock.visibility = View.VISIBLE
                mainview.shares.text = reposts.toString()
            }
        }
        // Likes are written without a zero check, unlike the other counters.
        mainview.likes.text = post.likes.toString()

        post.comments?.let { comments ->
            if (comments != 0) {
                mainview.commentBlock.visibility = View.VISIBLE
                mainview.comments.text = comments.toString()
            }
        }
        post.views?.let { views ->
            if (views != 0) {
                mainview.viewsBlock.visibility = View.VISIBLE

                // Views from 1000 up are rounded to hundreds and shown in thousands: 1234 gives
                // 12.34, rounds to 12, and shows "1.2К"; 1960 rounds to 20, ends in '0' and shows
                // "2К" without a decimal; 999 shows as is.
                if (views/1000 >= 1){
                    var temp = (views/100f).roundToInt().toString()
                    if (temp.last() != '0'){
                        mainview.views.text = "${temp.toInt()/10f}К"
                    } else  mainview.views.text = "${temp.toInt()/10}К"
                } else mainview.views.text = views.toString()

            }
        }
        return mainview
    }

    /**
     * Builds HTML from the raw post text in three passes after turning newlines into <br>.
     * Bracketed https links come first, then bare URLs, then bracketed mentions. The result goes
     * to the layout's text view.
     */
    fun setText(text: String, view: View) {

        val link_list = mutableListOf<String>()
        var htmlText = text.replace("\n", "<br>")

        // Each match is split on '|' into a target and a label. This first pass handles only
        // targets containing https: it records the target in link_list and swaps the whole
        // bracketed match for an anchor showing the label.
        val match = Post.getAllLinks(text)

        if (match.size != 0) {
            for (link_match in match) {
                val link_value = link_match.value.split("|")
                var link = ""
                if (link_value[0].contains("https")) {

                    link_list.add(link_value[0].replace("[", ""))
                    link =
                        "<html><body><a href=\"${link_value[0].replace("[", "")}/\">${link_value[1].replace(
                            "]",
                            ""
                        )}</a></body></html>"
                }

                if (link != "") {
                    htmlText = htmlText.replace(link_match.value, link)
                }
            }
        }
        // Second pass wraps bare URLs in anchors, stripping ')' from both href and text. A URL
        // that contains any link_list entry is skipped, since the first pass already put it inside
        // an anchor.
        val pattern_lints =
            "https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_\\+.~#?&//=]*)"
        val lints = Regex(pattern_lints)


        // Matches are replaced by position, last first, so earlier positions stay valid and a URL
        // that repeats, or that begins another URL, is wrapped once where it stands.
        val result = lints.findAll(htmlText).toList().asReversed()

        for (link in result) {
            var temp = false
            for (tempLink in link_list) {
                if (link.value.contains(tempLink)) temp = true
            }
            val str = "<a href=\"${link.value.replace(")", "")}\">${link.value.replace(")", "")}</a>"
            if (!temp) htmlText = htmlText.replaceRange(link.range, str)
        }


        // Runs after the bare-URL pass so the site-prefixed hrefs it creates are not wrapped
        // again. Example: [club1|Label] splits into "[club1" and "Label]" and becomes an anchor to
        // the site base plus "club1/" with the text Label.
        if (match.size != 0) {
            for (link_match in match) {
                val link_value = link_match.value.split("|")
                var link = ""
                if (!link_value[0].contains("https")) {
                    link =
                        "<html><body><a href=\"https://vk.com/${link_value[0].replace("[", "")}/\">${link_value[1].replace(
                            "]",
                            ""
                        )}</a></body></html>"
                }

                if (link != "") {
                    htmlText = htmlText.replace(link_match.value, link)
                }
            }
        }

        view.text.setHtml(htmlText)
    }

    /**
     * Two passes over one array. The first gathers every image (photo, album, and jpg or png doc)
     * into one gallery. The second appends videos, links and gif docs, so the gallery sits above
     * those attachments whatever their order in the array.
     */
    fun setAtachments(data: JSONArray) {

        val photos = mutableListOf<String>()
        for (pos in 0 until data.length()) {
            val item = data.getJSONObject(pos)
            when (item.getString("type")) {
                "photo" ->
                    photos.add(Post.getPhotoAtach(item, true))
                "album" ->
                    photos.add(Post.getPhotoAtach(item, true))
                "doc" -> {
                    // Only jpg and png docs join the gallery; gif docs are left for addGif in the
                    // second loop, and other extensions are ignored.
                    if (item.getJSONObject("doc").getString("ext") == "jpg" || item.getJSONObject("doc").getString(
                            "ext"
                        ) == "png"
                    ) photos.add(Post.getPhotoAtach(item, true))
                }

            }
        }
        addPhotos(photos)
        for (pos in 0 until data.length()) {
            // Types not listed here, including photos already handled, are skipped in this pass.
            when (data.getJSONObject(pos).getString("type")) {
                "video" -> addVideo(data.getJSONObject(pos))
                "link" -> addLink(data.getJSONObject(pos))
                "doc" -> if (data.getJSONObject(pos).getJSONObject("doc").getString("ext") == "gif") addGif(
                    data.getJSONObject(pos)
                )
            }
        }
    }


    /**
     * The first image goes full width with 15dp rounded corners and a placeholder; any further
     * images fill a two-column grid below it. An empty list adds nothing and leaves the
     * container's visibility unchanged.
     */
    private fun addPhotos(listPhotos: MutableList<String>) {
        if (listPhotos.size != 0) {
            mainview.container.visibility = View.VISIBLE

            val imageView = ImageView(mainview.context)
            val url = listPhotos[0]


            imageView.apply {
                // Make sure ImageView has correct size for your use cases
                imageView.adjustViewBounds = true
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                // Open the photos in the image viewer on click
                setOnClickListener {
                    // Opens the viewer at index 0 over the whole list, so swiping also reaches the
                    // grid photos.
                    OpenViewer(listPhotos.toTypedArray(), imageView)

                }

                mainview.container.addView(this)
            }

            val radius = Utils.dpToPixels(15, mainview.context).toInt()
            val requestOptions = RequestOptions()
                .transforms(RoundedCorners(radius))
            Glide.with(mainview.context)
                .load(url)
                .apply(requestOptions)
                .placeholder(R.drawable.bg_widget)
                .into(imageView)

            if (listPhotos.size > 1) {
                // A copy, so removing the first URL does not shrink listPhotos, which the click
                // handlers still pass whole to the viewer.
                val otherPhotos = listPhotos.toMutableList()

                otherPhotos.removeAt(0)

                val mRecyclerView = RecyclerView(mainview.context)
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                mRecyclerView.layoutParams = params
                mRecyclerView.setPadding(0, Utils.dpToPixels(5, context).toInt(), 0, 0)
                mRecyclerView.visibility = View.VISIBLE
                val spaceInPixels = Utils.dpToPixels(5, mainview.context).toInt()

                // The click listener below is set on the PhotoViewHolder type, so every holder
                // shares one listener. indexOf finds the first equal URL: with [a, b, c], a tap on
                // c gives 1 + 1 = 2.
                mRecyclerView.adapter = DelegateManager(otherPhotos.toMutableList())
                    .addHolder(PhotoViewHolder(context!!))
                    .build()

                // The grid holds every photo but the first one, so shift the position by one
                PhotoViewHolder.onPhotoClickListener = { url, photoView ->
                    OpenViewer(listPhotos.toTypedArray(), photoView, otherPhotos.indexOf(url) + 1)
                }

                mRecyclerView.layoutManager =
                    GridLayoutManager(context!!, 2, RecyclerView.VERTICAL, false)

                // Decoration span count matches the grid's two columns, with 5dp spacing.
                mRecyclerView.addItemDecoration(LayoutMarginDecoration(2, spaceInPixels))

                mainview.container.addView(mRecyclerView)

            }
        }
    }

    /**
     * Inflates a link card into the container. Errors reading title or caption are swallowed, so
     * the card still shows without them. The preview image comes from Post.getPhotoAtach; an empty
     * result reveals the fallback Icon instead. A tap opens the link's url through ACTION_VIEW.
     */
    private fun addLink(item: JSONObject?) {
        mainview.container.visibility = View.VISIBLE
        val linkjson = item?.getJSONObject("link")


        val linkView = LayoutInflater.from(context).inflate(R.layout.item_link, null, false)
        mainview.container.addView(linkView)

        try {
            linkView.body.text = linkjson?.getString("title")
            linkView.nameSource.text = linkjson?.getString("caption")
        } catch (e: Exception) {

        }


        if (item != null) {
            val url = Post.getPhotoAtach(item, true)
            if (url != "") {
                Glide.with(context!!)
                    .load(url)
                    .into(linkView.image)
            } else {
                linkView.Icon.visibility = View.VISIBLE
            }
        }
        linkView.containerClick.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(linkjson?.getString("url"))
            startActivity(browserIntent)
        }
    }


    /**
     * Shows a gif doc inline: Glide decodes it as animated from the doc url, with 5dp rounded
     * corners and the widget placeholder while loading.
     */
    private fun addGif(item: JSONObject?) {
        val requestOptions = RequestOptions()
            .transforms(RoundedCorners(Utils.dpToPixels(5, mainview.context).toInt()))
        mainview.container.visibility = View.VISIBLE


        val imageView = ImageView(mainview.context)
        imageView.apply {
            // Make sure ImageView has correct size for your use cases
            imageView.adjustViewBounds = true
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )

            mainview.container.addView(this)
        }

        Glide.with(this)
            .asGif()
            .load(item?.getJSONObject("doc")?.getString("url"))
            .placeholder(R.drawable.bg_widget)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Pushes "sheet" onto stackPager while the viewer is open and removes the last entry on
     * dismiss, so code reading that list counts the viewer as a screen. Each image is loaded
     * through Glide by URL; startPosition picks the first one shown, and the opening transition
     * starts from the tapped view.
     */
    fun OpenViewer(urls: Array<String>, imageView: ImageView, startPosition: Int = 0) {

        (activity as MainActivity).stackPager.add("sheet")

        StfalconImageViewer.Builder<String>(
            context,
            urls
        ) { view, image ->
            Glide.with(mainview.context)
                .load(image)
                .into(view)
        }.withStartPosition(startPosition)
            .withTransitionFrom(imageView)
            .withDismissListener {
                try {
                    (activity as MainActivity).stackPager.removeAt((activity as MainActivity).stackPager.size-1)

                } catch (e: Exception) {

                }
            }
            .show()
    }

    fun addVideo(data: JSONObject) {
        // Card width is the screen width minus 50dp, and the height is 0.5625 of it for 16:9. If
        // 50dp converts to 150 px, a 1080 px screen gives 930 by 523.
        val width = (MainActivity.width - Utils.dpToPixels(50, mainview.context).toInt())
        val params = RelativeLayout.LayoutParams(
            width,
            (width * 0.5625f).toInt()
        )
        mainview.container.visibility = View.VISIBLE
        // Layers stack in add order: preview, 30% black overlay, hidden progress bar, and the play
        // icon last, on top where it takes taps.
        val videoView = RelativeLayout(mainview.context)


        val videoPreview = ImageView(mainview.context)
        videoPreview.layoutParams = params
        videoPreview.scaleType = ImageView.ScaleType.CENTER_CROP
        videoPreview.setImageResource(R.color.GrayLight)

        val progressBar = ProgressBar(mainview.context)
        // Shared by the progress bar and the play icon, so both are 40dp and centred in the card.
        val paramsProgress = RelativeLayout.LayoutParams(
            Utils.dpToPixels(40, mainview.context).toInt(),
            Utils.dpToPixels(40, mainview.context).toInt()
        )
        paramsProgress.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        progressBar.layoutParams = paramsProgress
        progressBar.visibility = View.GONE

        val black_overlay = ImageView(mainview.context)
        black_overlay.layoutParams = params
        black_overlay.setImageResource(R.color.Black)
        black_overlay.alpha = 0.3f


        val iconPlayVideo = ImageView(mainview.context)
        iconPlayVideo.layoutParams = paramsProgress
        iconPlayVideo.setColorFilter(ContextCompat.getColor(mainview.context, R.color.White), PorterDuff.Mode.SRC_IN)
        iconPlayVideo.setImageResource(R.drawable.ic_play)

        val urlPhoto = Post.getPhotoAtach(data)
        Glide.with(mainview.context)
            .load(urlPhoto)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(videoPreview)




        videoView.addView(videoPreview)
        videoView.addView(black_overlay)
        videoView.addView(progressBar)
        // params is the same object held by videoPreview and black_overlay, so this top margin
        // applies to them as well.
        params.setMargins(0, Utils.dpToPixels(5, mainview.context).toInt(), 0, 0)
        videoView.layoutParams = params
        videoView.addView(iconPlayVideo)

        mainview.container.addView(videoView)


        // A tap swaps the icon for the spinner and asks Server for playable sources for this
        // video's owner_id and id; the callback's type decides what follows.
        iconPlayVideo.setOnClickListener {
            progressBar.visibility = View.VISIBLE
            iconPlayVideo.visibility = View.GONE
            val uid = data.getJSONObject("video").getInt("owner_id")
            val id = data.getJSONObject("video").getInt("id")


            Server(mainview.context).vk_getUrlsVideo(uid, id) { type, response, title ->
                // "error" carries the message and "youtube" a YouTube video id, which this player
                // cannot play.
                if (type == "error" || type == "youtube") {
                    progressBar.visibility = View.GONE
                    iconPlayVideo.visibility = View.VISIBLE
                    if (type == "error") Toast.makeText(mainview.context, response, Toast.LENGTH_SHORT).show()
                    else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/embed/$response")))
                } else {
                    // For any other type the player view is laid over the preview inside the same
                    // card, the preview and overlay are hidden, and the card turns black.
                    val plyerview = PlayerView(mainview.context)

                    plyerview.setShowShuffleButton(false)
                    plyerview.findViewById<TextView>(R.id.title)?.text = title
                    videoView.addView(plyerview)
                    progressBar.visibility = View.GONE
                    videoView.setBackgroundColor(Color.BLACK)
                    videoPreview.visibility = View.GONE
                    black_overlay.visibility = View.GONE
                    val simpleExoPlayer = SimpleExoPlayer.Builder(mainview.context).build()
                    plyerview.player = simpleExoPlayer
                    plyerview.keepScreenOn = true
                    // The url handed to the callback is played.
                    simpleExoPlayer.setMediaItem(
                        MediaItem.fromUri(response)
                    )
                    val mExoPlayerFullscreenButton =
                        plyerview.findViewById<ImageView>(R.id.exo_fullscreen_icon)
                    simpleExoPlayer.prepare()
                    simpleExoPlayer.playWhenReady = true

                    // Registered so onPause can pause this player and onDestroy or onDetach can
                    // release it; the card is what fullscreen returns the view to.
                    listExoplayer[plyerview] = videoView
                    initFullscreenDialog(plyerview, videoView)
                    initFullscreenButton(mExoPlayerFullscreenButton, plyerview, videoView)
                }
            }
        }
    }

    private fun initFullscreenDialog(mExoPlayerView: View, relativeLayout: RelativeLayout, isYouTube: Boolean = false) {
        // A single dialog field is shared. Each started video, and each opening of fullscreen,
        // replaces it with a dialog bound to that video's view and container.
        mFullScreenDialog = object :
            Dialog(
                mainview.context,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen
                ) {
            // In fullscreen, back first returns the player to its card and restores portrait, then
            // super closes the dialog.
            override fun onBackPressed() {
                if (mExoPlayerFullscreen) closeFullscreenDialog(mExoPlayerView, relativeLayout, isYouTube)
                super.onBackPressed()
            }
        }
    }


    /**
     * Moves the player view into the dialog; the view must leave its current parent first, because
     * Android rejects adding a view that still has one. Unless isYouTube, the icon switches to the
     * shrink drawable. The activity is then forced to landscape, the flag is set and the dialog
     * shown.
     */
    private fun openFullscreenDialog(mExoPlayerView: View, isYouTube: Boolean = false) {
        (mExoPlayerView.parent as ViewGroup).removeView(mExoPlayerView)
        mFullScreenDialog?.addContentView(
            mExoPlayerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        if (!isYouTube){
            val controllerLayer: PlayerControlView = mExoPlayerView.findViewById(R.id.exo_controller)
            val mExoPlayerFullscreenIcon = controllerLayer.findViewById<ImageView>(R.id.exo_fullscreen_icon)
            mExoPlayerFullscreenIcon?.setImageDrawable(
                ContextCompat.getDrawable(
                    mainview.context,
                    R.drawable.ic_fullscreen_skrink
                )
            )
        }

        activity?.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        mExoPlayerFullscreen = true
        mFullScreenDialog?.show()
    }

    /**
     * Reverses openFullscreenDialog: the view goes back into its card, the dialog closes,
     * orientation is forced to portrait, and the icon returns to expand. If the view already sits
     * in relativeLayout, it is simply removed and added back.
     */
    private fun closeFullscreenDialog(mExoPlayerView: View, relativeLayout: RelativeLayout, isYouTube: Boolean = false) {
        (mExoPlayerView.parent as ViewGroup).removeView(mExoPlayerView)
        relativeLayout.addView(mExoPlayerView)
        mExoPlayerFullscreen = false
        mFullScreenDialog?.dismiss()
        activity?.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        if (!isYouTube){
            val controllerLayer: PlayerControlView = mExoPlayerView.findViewById(R.id.exo_controller)
            val mExoPlayerFullscreenIcon = controllerLayer.findViewById<ImageView>(R.id.exo_fullscreen_icon)
            mExoPlayerFullscreenIcon?.setImageDrawable(
                ContextCompat.getDrawable(
                    mainview.context,
                    R.drawable.ic_fullscreen_expand
                )
            )
        }

    }

    /**
     * Each click toggles on the shared flag. When not fullscreen it builds a fresh dialog for this
     * player and opens it; otherwise it closes back into this card.
     */
    private fun initFullscreenButton(mExoPlayerFullscreenButton: View, mExoPlayerView: View, relativeLayout: RelativeLayout) {
        mExoPlayerFullscreenButton.setOnClickListener {
            if (!mExoPlayerFullscreen) {
                initFullscreenDialog(mExoPlayerView, relativeLayout)
                openFullscreenDialog(mExoPlayerView)
            } else closeFullscreenDialog(mExoPlayerView, relativeLayout)
        }
    }



    /**
     * Set false on resume and true on pause, detach and destroy.
     */
    var is_detach = false
    override fun onResume() {
        super.onResume()
        is_detach = false
    }

    override fun onDetach() {
        super.onDetach()
        is_detach = true
        // Releases every player created on this page; the !! expects each registered view to still
        // hold its player.
        for ((exoPlayer, relativeLayout) in listExoplayer){
            exoPlayer.player!!.release()
        }
    }

    /**
     * Maps each playing PlayerView to the card it returns to when fullscreen closes.
     */
    var listExoplayer: MutableMap<PlayerView, RelativeLayout> = mutableMapOf()

    override fun onPause() {
        super.onPause()
        is_detach = true
        // Pauses every player and puts each back into its card in portrait, so no fullscreen
        // dialog stays open while the fragment is paused.
        for ((exoPlayer, relativeLayout) in listExoplayer){
            exoPlayer.player?.playWhenReady = false // true-play , false-pause
            exoPlayer.player?.playbackState
            closeFullscreenDialog(exoPlayer, relativeLayout)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        is_detach = true
        // Releases every registered player when the fragment is destroyed, in the same way
        // onDetach does.
        for ((exoPlayer, relativeLayout) in listExoplayer){
            exoPlayer.player!!.release()
        }
    }

}
