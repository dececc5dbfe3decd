package com.dev.proguap

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourcesTest : AppTest() {

    /** Each binding's bind() refuses a layout that lacks one of its views or holds it under another type. */
    @Test
    fun everyLayoutInflatesThroughItsBindingInBothThemes() {
        val bindings = File("src/main/java/com/dev/proguap/databinding").list()!!.map { it.removeSuffix(".java") }
        for (theme in listOf(R.style.AppTheme, R.style.AppTheme_Dark)) {
            val inflater = LayoutInflater.from(ContextThemeWrapper(app, theme))
            for (name in bindings) {
                val binding = Class.forName("com.dev.proguap.databinding.$name")
                val parent = FrameLayout(inflater.context)
                try {
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                        .invoke(null, inflater, parent, false)
                } catch (e: NoSuchMethodException) {
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                }
            }
        }
        // The VK SDK's R class in the sources keeps its ids; the app's resources hold them.
        assertEquals("com.dev.proguap:id/progress", app.resources.getResourceName(com.vk.api.sdk.R.id.progress))
        assertEquals("com.dev.proguap:layout/vk_webview_auth_dialog", app.resources.getResourceName(com.vk.api.sdk.R.layout.vk_webview_auth_dialog))
    }
}
