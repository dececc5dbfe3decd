/*
 * Checks two page screens: PageActivity in its "photo" mode, and WebViewFragment hosted in a bare
 * FragmentActivity. The photo test reads back which resource the PhotoView's drawable came from,
 * then closes the page with the back button. The web test relies on Robolectric's shadow WebView,
 * which records loaded URLs instead of fetching them.
 */
package com.dev.proguap.widget

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.dev.proguap.AppTest
import com.dev.proguap.PageActivity
import com.dev.proguap.R
import com.dev.proguap.UtilFragments.WebViewFragment
import com.github.chrisbanes.photoview.PhotoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageScreensTest : AppTest() {
    @Test
    fun photoPageShowsItsDrawableAndCloses() {
        // "page" selects the photo mode, and "drawable" passes the resource id to show.
        val intent = Intent(app, PageActivity::class.java).putExtra("page", "photo").putExtra("drawable", R.drawable.widget_preview)
        val activity = Robolectric.buildActivity(PageActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.photo_tools).visibility)
        val photo = activity.findViewById<PhotoView>(R.id.photo_view)
        // The shadow drawable remembers the resource it was built from.
        assertEquals(R.drawable.widget_preview, shadowOf(photo.drawable).createdFromResId)

        activity.findViewById<View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun webPageLoadsItsUrl() {
        val url = "https://vk.com/public1000001"
        // A plain FragmentActivity can host the fragment because it is added by hand into the
        // content root.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, WebViewFragment.newInstance(app.getString(R.string.news), url)).commitNow()
        val web = activity.findViewById<WebView>(R.id.webBlock)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // Once loaded, the page's content is pulled up over the site's own header.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        // The script is handed to the WebView as a further load and so becomes lastLoadedUrl; the
        // check matches its text without running it.
        assertTrue(shadowOf(web).lastLoadedUrl.contains("getElementsByClassName('mcont')[0].style.marginTop"))
    }
}
