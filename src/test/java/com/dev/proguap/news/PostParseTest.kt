/*
 * Checks how posts and communities are read from feed JSON: which posts a feed keeps, which image
 * size a preview takes, that malformed bodies fail with a JSONException instead of hanging, that a
 * post survives a Parcel round trip, and how event lines split. Small builders produce the JSON,
 * and within runs each suspending parse on another thread so that a stuck call ends in a timeout.
 */
package com.dev.proguap.news

import android.os.Bundle
import android.os.Parcel
import com.dev.proguap.AppTest
import com.dev.proguap.Adapters.viewHolders.EventObject
import com.dev.proguap.obj.News.Group
import com.dev.proguap.obj.News.Post
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PostParseTest : AppTest() {

    /**
     * Views are written only together with attachments, so a post with null attachments has no
     * views of its own; extra is spliced in before the closing brace, e.g. a copy_history array.
     */
    private fun post(id: Int, text: String, attachments: String? = PHOTO, extra: String = "") =
        """{"id":$id,"owner_id":-1,"from_id":-1,"date":1,"post_type":"post","text":"$text",""" +
                (if (attachments != null) """"attachments":$attachments,"views":{"count":5},""" else "") +
                """"likes":{"count":1},"reposts":{"count":0},"comments":{"count":0}$extra}"""

    /**
     * Entry i has url "ui" and src "si", 1-based, so sizes(3) gives u1..u3 and s1..s3 and the
     * returned string shows which index was picked.
     */
    private fun sizes(n: Int) = (1..n).joinToString(",", "[", "]") { """{"url":"u$it","src":"s$it"}""" }

    @Test
    fun feedKeepsPostsWithTextAndAttachmentsAndFallsBackToTheRepost() {
        // A repost with text, the one-photo attachment list and 9 views.
        val repost = ""","copy_history":[{"text":"из репоста","attachments":$PHOTO,"views":{"count":9}}]"""
        // Post 1 has text and a photo; 2 a photo but no text; 3 text but nothing attached; 4
        // neither, but a repost; 5 its own text and a repost.
        val json = listOf(post(1, "текст"), post(2, ""), post(3, "без вложений", null), post(4, "", null, repost),
            post(5, "свой", null, repost)).joinToString(",", "[", "]")

        // Sorted by id so the checks do not depend on the order parceList returns.
        val kept = runBlocking { Post.parceList(json) }.sortedBy { it.id }
        // Posts 2 and 3 drop; 4 takes the repost's text, while 5 keeps its own text but gets the
        // repost's 9 views.
        assertEquals(listOf(1, 4, 5), kept.map { it.id })
        assertEquals(listOf("текст", "из репоста", "свой"), kept.map { it.text })
        assertEquals(listOf(5, 9, 9), kept.map { it.views })
        assertEquals("u1", kept[0].photo_pic)
        // With the second argument true nothing is filtered and all five ids come back.
        assertEquals(listOf(1, 2, 3, 4, 5), runBlocking { Post.parceList(json, true) }.map { it.id!! }.sorted())
    }

    @Test
    fun previewPicksTheImageSizeByCountAndKind() {
        fun photo(n: Int, full: Boolean = false) =
            Post.getPhotoAtach(JSONObject("""{"type":"photo","photo":{"sizes":${sizes(n)}}}"""), full)
        // Four sizes give the last (u4), but eight give the seventh.
        assertEquals("u4", photo(4))
        assertEquals("u7", photo(8))
        // With full, eight sizes give the eighth, and ten still give the eighth.
        assertEquals("u8", photo(8, true))
        assertEquals("u8", photo(10, true))
        // A doc preview answers with src, not url: the fifth of five but the sixth of eight.
        assertEquals("s5", Post.getPhotoAtach(JSONObject("""{"type":"doc","doc":{"preview":{"photo":{"sizes":${sizes(5)}}}}}""")))
        assertEquals("s6", Post.getPhotoAtach(JSONObject("""{"type":"doc","doc":{"preview":{"photo":{"sizes":${sizes(8)}}}}}""")))
        // A video prefers photo_800 and otherwise takes the last image entry; an audio has no
        // preview and gives "".
        assertEquals("p800", Post.getPhotoAtach(JSONObject("""{"type":"video","video":{"photo_800":"p800","image":${sizes(2)}}}""")))
        assertEquals("u2", Post.getPhotoAtach(JSONObject("""{"type":"video","video":{"image":${sizes(2)}}}""")))
        assertEquals("", Post.getPhotoAtach(JSONObject("""{"type":"audio"}""")))
    }

    /** Runs [block] off the test's thread; a call that never returns fails after [seconds]. */
    private fun <T> within(seconds: Long = 5, block: suspend () -> T): T =
        CompletableFuture.supplyAsync { runBlocking { block() } }.get(seconds, TimeUnit.SECONDS)

    @Test
    fun aFeedBodyThatIsNoArrayFailsTheParseInsteadOfHangingIt() {
        // The error body is an object, not an array; the JSONException arrives as the
        // ExecutionException's cause, while a hang would end in a TimeoutException instead.
        val failure = assertThrows(ExecutionException::class.java) { within { Post.parceList("""{"error":"unknown token"}""") } }
        assertTrue(failure.cause is JSONException)
    }

    @Test
    fun aCommunityWithoutItsNameFailsTheParseInsteadOfHangingIt() {
        // A community with id and posts but no name key.
        val nameless = """{"id":-1,"posts":[${post(1, "текст")}]}"""
        assertTrue(assertThrows(ExecutionException::class.java) { within { Group.parce(nameless) } }.cause is JSONException)
        assertTrue(assertThrows(ExecutionException::class.java) { within { Group.parceList("[$nameless]", false, app) } }.cause is JSONException)
    }

    @Test
    fun aPostPutIntoABundleIsReadBackFromItsParcel() {
        val post = Post(id = 1, owner_id = -1, text = "текст", is_pinned = true, photo_pic = "u1")
        val parcel = Parcel.obtain()
        // Going through a Bundle uses Post's Parcelable code; setDataPosition(0) rewinds before
        // reading, and the comparison relies on Post's equals.
        parcel.writeBundle(Bundle().apply { putParcelable("data", post) })
        parcel.setDataPosition(0)
        assertEquals(post, parcel.readBundle(Post::class.java.classLoader)!!.getParcelable<Post>("data"))
    }

    @Test
    fun eventLinesWithoutAColonArePlainTextAndAColonInsideAValueIsKept() {
        // The first line has two colons, the second none.
        val event = EventObject.parceEvent(Post(text = "Название: Лекция: машинное обучение\n" +
                "Название команды придумайте сами\nВремя: 15 ноября, 10:00"))
        // Only the first colon splits a line, so the name keeps its leading space and the later
        // colon; the colonless line is plain text and does not replace the name.
        assertEquals(" Лекция: машинное обучение", event.name)
        assertEquals("15 ноября, 10:00", event.time)
    }

    companion object {
        /**
         * One photo attachment with a single size u1, which becomes photo_pic of post 1 in the
         * feed test.
         */
        const val PHOTO = """[{"type":"photo","photo":{"sizes":[{"url":"u1"}]}}]"""
    }
}
