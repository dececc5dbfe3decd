/*
 * Drives the post screen inside MainActivity: a post is opened from the news tab, and its view is
 * found in the news fragment's container. The tests then click through photos, links, the VK page
 * button, videos and full screen. Sign-in, start-up, waiting and back-end answers come from
 * MainTest. Posts are taken from the NewsViewModel's loaded data or parsed from a feed, and
 * altered with copy to reach one case. Loading and playback finish asynchronously, so each step
 * waits with settle before asserting.
 */
package com.dev.proguap.news

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Fragments.newsFragment.ViewPostFragment
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.Post
import com.dev.proguap.viewModels.NewsViewModel
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ViewPostTest : MainTest() {

    /**
     * Null while no ViewPostFragment sits in container_news; the tests use this to tell whether
     * the post screen is open.
     */
    private fun viewer(activity: MainActivity): View? =
        (news(activity).childFragmentManager.findFragmentById(R.id.container_news) as? ViewPostFragment)?.view

    /** Opens [post] as its card does, and waits for the post screen. */
    private fun open(activity: MainActivity, post: Post): View {
        news(activity).onClick(post)
        assertTrue(settle { viewer(activity) != null })
        return viewer(activity)!!
    }

    /**
     * Searches the second loaded group's posts; first throws if the id is absent, so the loaded
     * data must hold that post.
     */
    private fun communityPost(activity: MainActivity, id: Int) =
        ViewModelProvider(activity)[NewsViewModel::class.java].newsData.value!!.groups!![1].posts!!.first { (it as Post).id == id } as Post

    @Test
    fun readAPostWithItsPhotosLinksCommunityAndVkPage() {
        signIn()
        val activity = startOnNews()
        val cards = page(activity, 0).requireView().findViewById<RecyclerView>(R.id.recycler_bottom)
        // Tapping the first card opens its post the same way open does through onClick.
        cards.getChildAt(0).performClick()
        assertTrue(settle { viewer(activity) != null })
        var post = viewer(activity)!!
        assertEquals("Новости ГУАП", post.findViewById<TextView>(R.id.nameGroup).text)
        assertTrue(post.findViewById<TextView>(R.id.text).text.startsWith("Открыт приём заявок на конференцию молодых учёных."))
        // Opening the post stores the community's avatar URL under the community's key.
        assertTrue(settle { Utils(app).loadText("public-1000001/photo") == "https://vk.com/images/community/1000001.png" })

        // The first attachment opens a dialog, recorded as "sheet" on stackPager until it is
        // dismissed.
        post.findViewById<LinearLayout>(R.id.container).getChildAt(0).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("sheet", activity.stackPager.last())
        ShadowDialog.getLatestDialog().dismiss()

        post.findViewById<View>(R.id.openVk).performClick()
        // The VK button starts an activity on the post's wall address.
        assertEquals("https://vk.com/wall-1000001_120", shadowOf(activity).nextStartedActivity.dataString)
        post.findViewById<View>(R.id.back).performClick()
        // Back removes the post screen and leaves only the first page on the stack.
        assertTrue(settle { viewer(activity) == null })
        assertEquals(listOf("0"), activity.stackPager)

        val earlier = "https://vk.com/images/community/earlier.png"
        // An earlier avatar is stored first, to check that reopening the post does not overwrite
        // it.
        Utils(app).saveText("public-1000001/photo", earlier)
        post = open(activity, communityPost(activity, 118))
        val avatar = post.findViewById<ImageView>(R.id.groupImage)
        // Glide sets this tag once the view is its target, so the image load has begun before the
        // stored value is read.
        assertTrue(settle { avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null })
        assertEquals(earlier, Utils(app).loadText("public-1000001/photo"))
        val link = post.findViewById<LinearLayout>(R.id.container).getChildAt(0)
        assertEquals("Студенты заняли первое место на олимпиаде по программированию", link.findViewById<TextView>(R.id.body).text)
        // The link attachment's click area opens the linked page.
        link.findViewById<View>(R.id.containerClick).performClick()
        assertEquals("https://guap.ru/news/1181", shadowOf(activity).nextStartedActivity.dataString)
        val text = post.findViewById<TextView>(R.id.text).text as Spanned
        // single requires exactly one span, covering the mention's word and pointing at the club
        // page.
        val mention = text.getSpans(0, text.length, URLSpan::class.java).single()
        assertEquals("профкому", text.subSequence(text.getSpanStart(mention), text.getSpanEnd(mention)).toString())
        assertEquals("https://vk.com/club1000002/", mention.url)
    }

    /** The post's video block, its play icon and, once playing, its player. */
    private fun video(post: View) = post.findViewById<LinearLayout>(R.id.container).getChildAt(0) as RelativeLayout
    /**
     * The fourth child of the video block is its play icon.
     */
    private fun playIcon(post: View) = video(post).getChildAt(3) as ImageView

    @Test
    fun playAPostsVkVideoAndGoFullScreen() {
        signIn()
        val controller = start()
        val activity = controller.get()
        // A longer limit, 20, while the news tab's pager adapter is created.
        assertTrue(settle(20) { news(activity).viewSwapperAdapter != null })
        val post = open(activity, communityPost(activity, 117))
        playIcon(post).performClick()
        // Playing adds a PlayerView to the block; its media is the video's HLS address.
        assertTrue(settle { (0 until video(post).childCount).any { video(post).getChildAt(it) is PlayerView } })
        val player = (0 until video(post).childCount).map { video(post).getChildAt(it) }.filterIsInstance<PlayerView>().single()

        assertEquals("https://vk.com/video_hls/-1000001_456239117/index.m3u8",
            player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals("В библиотеке появились новые электронные ресурсы", player.findViewById<TextView>(R.id.title).text)

        // Full screen moves the same PlayerView into a dialog's content and requests landscape.
        player.findViewById<View>(R.id.exo_fullscreen_icon).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertSame(player, (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)

        // The rotation must neither recreate the activity nor start another one, and the dialog
        // stays up.
        controller.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertSame(activity, controller.get())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aYouTubeVideoOpensOutsideAndARefusedOneShowsWhy() {
        signIn()
        val activity = start().get()
        assertTrue(settle(20) { news(activity).viewSwapperAdapter != null })
        val feed = backEnd("GetFeed?owner_id=-1000001&count=10&offset=0", ivanov)
        // This post is parsed from the feed the back end returns, not taken from the loaded
        // groups.
        val youTube = kotlinx.coroutines.runBlocking { Post.parceList(feed) }.first { it.id == 115 }
        var post = open(activity, youTube)
        playIcon(post).performClick()
        // peekNextStartedActivity leaves the intent queued, so the next lines can still read it: a
        // YouTube video opens outside as ACTION_VIEW of its embed address, and the icon stays
        // shown.
        assertTrue(settle { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).peekNextStartedActivity().action)
        assertEquals("https://www.youtube.com/embed/guapDemo003", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(View.VISIBLE, playIcon(post).visibility)

        post.findViewById<View>(R.id.back).performClick()
        assertTrue(settle { viewer(activity) == null })
        // A video the back end refuses; playing it shows the refusal as a toast and keeps the
        // icon.
        post = open(activity, youTube.copy(id = 999, atachments = "[{\"type\":\"video\",\"video\":{\"id\":1,\"owner_id\":-1000001}}]"))
        playIcon(post).performClick()
        assertTrue(settle { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Доступ ограничен руководителями сообщества", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, playIcon(post).visibility)
    }

    @Test
    fun backFromTheFirstOfTwoPlayingVideosInFullScreenPutsItBackInThePost() {
        signIn()
        val activity = startOnNews()
        val videos = "[{\"type\":\"video\",\"video\":{\"id\":456239117,\"owner_id\":-1000001}}," +
                "{\"type\":\"video\",\"video\":{\"id\":456239109,\"owner_id\":-1000001}}]"
        // Two videos of one community attached to a copy of a post, so both can play at once.
        val post = open(activity, communityPost(activity, 117).copy(id = 998, atachments = videos))
        val blocks = (0..1).map { post.findViewById<LinearLayout>(R.id.container).getChildAt(it) as RelativeLayout }
        // The PlayerView among a block's children, or null before it plays.
        fun player(block: RelativeLayout) = (0 until block.childCount).map { block.getChildAt(it) }.filterIsInstance<PlayerView>().singleOrNull()
        for (block in blocks) {
            (block.getChildAt(3) as ImageView).performClick()
            assertTrue(settle { player(block) != null })
        }

        val first = player(blocks[0])!!
        first.findViewById<View>(R.id.exo_fullscreen_icon).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertSame(first, dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Back in the dialog returns the first player to its own block, not to the second, and
        // closes the dialog.
        dialog.onBackPressed()
        assertSame(blocks[0], first.parent)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aLinkThatRepeatsOrBeginsAnotherIsLinkedOnceWhereItStands() {
        signIn()
        val activity = startOnNews()
        val reg = "https://guap.ru/reg"
        val rules = "https://guap.ru/reg/rules"
        // rules begins with reg, and reg occurs twice, the second time after rules.
        val post = open(activity, communityPost(activity, 116).copy(id = 997, text = "Запись: $reg\nПравила: $rules\nЕщё раз: $reg", atachments = "[]"))
        val text = post.findViewById<TextView>(R.id.text).text as Spanned
        // Sorted by start so that the list follows the text.
        val links = text.getSpans(0, text.length, URLSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf(reg, rules, reg), links.map { it.url })
        // Each span covers exactly its own URL: rules is one link rather than reg plus a tail, and
        // the repeated reg is linked where it stands.
        assertEquals(listOf(reg, rules, reg), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
    }
}
