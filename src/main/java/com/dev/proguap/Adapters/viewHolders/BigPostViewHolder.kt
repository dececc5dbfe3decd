/*
 * Fills a large news card from a Post, with the picture sized to a 16:9 strip of the screen width.
 * It sets the source name and likes, then launches a coroutine that loads the attached picture
 * with Glide or shows the placeholder Icon. Repost, comment and view counters are hidden when null
 * or zero, and views of a thousand or more are shortened. The text has its bracket links reduced
 * to their labels and is split into a title and a body line. A card tap is passed to the shared
 * PostViewHolder.onClick listener.
 */
package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.obj.News.Post
import com.telbera.delegateadapterlibrary.DelegateHolder
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.big_item_news.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Post rows in the big card layout; the holder is its own CoroutineScope so bind can launch the
 * image lookup.
 */
class BigPostViewHolder : DelegateHolder, CoroutineScope {


    /**
     * Both constructors set the same classObject and layoutId, so either way the holder handles
     * Post items with big_item_news.
     */
    constructor(context: Context) : super(context) {
        classObject = Post::class.java
        layoutId = R.layout.big_item_news
    }

    constructor(view: View) : super(view) {
        classObject = Post::class.java
        layoutId = R.layout.big_item_news
    }

    /**
     * Work launched here runs on the main thread, where the views may be touched; this context
     * holds no Job of its own.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun bind(o: Any?) {
        // The cast throws if bind receives anything but a Post, null included.
        val post: Post = o as Post

        // Holders are reused, so the previous post's picture is blanked before the new one
        // arrives.
        containerView.image.setImageResource(android.R.color.transparent)
        val layoutParams = containerView.image.layoutParams
        // Integer math gives a 16:9 height, e.g. a width of 1080 gives 1080 * 9 / 16 = 607.
        layoutParams.height = MainActivity.width * 9 / 16
        containerView.image.layoutParams = layoutParams
        containerView.container.setOnClickListener {
            // onClick is a shared nullable listener on PostViewHolder; while it is null a tap does
            // nothing.
            PostViewHolder.onClick?.onClick(post)
        }
        containerView.name_source.text = post.name
        containerView.likes.text = post.likes.toString()
        // The image lookup runs in a coroutine. Icon is visible only when the post has no image,
        // and then a previous post's pending image is cleared too.
        launch {
            // A null result means the post has no usable image and selects the Icon branch.
            val image = Post.getImage(post.getAttachments())
            if (image != null) {
                containerView.Icon.visibility = View.GONE
                Glide.with(containerView.context)
                    .load(image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(containerView.image)
            }else{
                containerView.Icon.visibility = View.VISIBLE
                // Clearing also cancels a load still pending into this view.
                Glide.with(containerView.context).clear(containerView.image)
            }
        }

        // The matches are computed here and used only inside the text branch below.
        val list = Post.getAllLinks(post.text)

        val reposts = post.reposts
        // A null or zero count hides the whole block, so a reused holder never keeps an old
        // number.
        if (reposts != null && reposts.toInt() != 0) {
            containerView.share_block.visibility = View.VISIBLE
            containerView.shares.text = reposts.toInt().toString()
        } else {
            containerView.share_block.visibility = View.GONE
        }
        val comments = post.comments
        if (comments != null && comments.toInt() != 0) {
            containerView.comment_block.visibility = View.VISIBLE
            containerView.comments.text = comments.toInt().toString()
        } else {
            containerView.comment_block.visibility = View.GONE
        }
        val views = post.views
        if (views != null && views.toInt() != 0) {
            containerView.views_block.visibility = View.VISIBLE
            val temp = views.toInt()
            // Counts of a thousand and more are shown in thousands with one decimal
            if ((temp / 1000) >= 1) {
                // The count is rounded to hundreds and then divided by 10: 12345 gives "123", so
                // 12.3К; 1000 gives "10", ending in '0', so the integer branch prints 1К instead
                // of 1.0К; 1999 rounds to "20", giving 2К.
                val initVal = (temp / 100f).roundToInt().toString()
                if (initVal[initVal.lastIndex] != '0') {
                    containerView.views.text = "" + (initVal.toInt() / 10f) + "К"
                } else {
                    containerView.views.text = "" + (initVal.toInt() / 10) + "К"
                }
            } else {
                containerView.views.text = views.toInt().toString()
            }
        } else {
            containerView.views_block.visibility = View.GONE
        }
        if (post.text != null) {
            var text = post.text
            // Links of the form [target|label] are replaced by their label
            if (list.size != 0) {
                for (link in list) {
                    // Each match is replaced by the part after its first "|" with "]" removed,
                    // e.g. "[id1|Name]" becomes "Name".
                    text = text!!.replace(link.value, link.value.split("|")[1].replace("]", ""))
                }
            }
            // The first line is the title and the first non-blank later line is the body. If there
            // is no such line, or anything fails, the body is hidden; otherwise it is shown.
            val split = text!!.split("\n")
            try {
                containerView.title.text = split[0]
                var flag = false
                // A line counts as blank when nothing remains after removing tabs, carriage
                // returns and spaces.
                for (i in 1 until split.size) {
                    if (split[i].replace("\t", "")
                            .replace("\r", "")
                            .replace(" ", "") != ""
                    ) {
                        containerView.text.text = split[i]
                        containerView.text.visibility = View.VISIBLE
                        flag = true
                        break
                    }
                }
                if (!flag)
                    containerView.text.visibility = View.GONE
            } catch (e: Exception) {
                containerView.text.visibility = View.GONE
            }

        }

        // The quoted 'в' is literal text between day-month and time; month names follow the
        // device's default locale.
        val format = SimpleDateFormat("d MMMM 'в' HH:mm")
        // post.date holds seconds, so it is multiplied by 1000 for Date's milliseconds, and it
        // must not be null.
        val time = Date(post.date!!.toLong() * 1000)
        containerView.date.text = format.format(time)
    }

}
