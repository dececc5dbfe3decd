/*
 * Shows a web page in a fragment, with the title and URL passed through arguments by newInstance.
 * When the view is created, content turns on JavaScript and attaches a page client and a chrome
 * client, but only if the title equals the news string resource. Both clients run the same two
 * JavaScript snippets, which hide the element with id mhead and pull the first mcont element 56
 * pixels up. The snippets run whenever a link is followed, a page finishes, or load progress
 * reaches 40 percent or more. The URL is loaded last, so the clients are in place before loading
 * starts.
 */
package com.dev.proguap.UtilFragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.dev.proguap.R

class WebViewFragment : Fragment()  {



    companion object {
        /**
         * Stores title and url in the argument bundle so they survive fragment re-creation;
         * content reads them back by the same keys.
         */
        fun newInstance(title: String, url: String): WebViewFragment {
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putString("url", url)
            fragment.arguments = args
            return fragment
        }

        class SimpleWebViewClient : WebViewClient() {
            private var onPageLoad: (() -> Unit)? = null

            /**
             * Returning false lets the WebView load the URL itself. The callback runs before the
             * new page exists, so onPageFinished runs it again once the page is ready.
             */
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                onPageLoad?.invoke()
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                onPageLoad?.invoke()
            }

            fun getOnPageLoad(): (() -> Unit)? {
                return onPageLoad
            }

            fun setOnPageLoad(onPageLoad: (() -> Unit)?) {
                this.onPageLoad = onPageLoad
            }
        }
        class SimpleWebChromeClient : WebChromeClient() {
            private var onLoadProgress: ((Int) -> Unit)? = null
            private var onPageLoad: (() -> Unit)? = null

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                onLoadProgress?.invoke(newProgress)
                // Fires on every progress update at or above 40, so the callback can run several
                // times for one page, for example at 40, 70 and 100.
                if (newProgress >= 40) {
                    Log.e("Load", newProgress.toString())
                    onPageLoad?.invoke()
                }
            }

            fun getOnPageLoad(): (() -> Unit)? {
                return onPageLoad
            }

            fun setOnPageLoad(onPageLoad: (() -> Unit)?) {
                this.onPageLoad = onPageLoad
            }

            fun getOnLoadProgress(): ((Int) -> Unit)? {
                return onLoadProgress
            }

            fun setOnLoadProgress(onLoadProgress: ((Int) -> Unit)?) {
                this.onLoadProgress = onLoadProgress
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_webview, container, false)
            content(root)
        return root
    }

    private fun content(root: View) {
        root.findViewById<WebView>(R.id.webBlock).visibility = View.VISIBLE
        val webSettings = root.findViewById<WebView>(R.id.webBlock).settings
        // The callbacks below inject their changes through javascript: URLs, which need this
        // setting.
        webSettings.javaScriptEnabled = true

        val webClient = SimpleWebViewClient()
        webClient.setOnPageLoad{
            root.findViewById<WebView>(R.id.webBlock).loadUrl("javascript:(function() { document.getElementById('mhead').style.display=\"none\"; })()")
            root.findViewById<WebView>(R.id.webBlock).loadUrl("javascript:(function() { document.getElementsByClassName('mcont')[0].style.marginTop = \"-56px\"; })()")
        }
        val webChrome = SimpleWebChromeClient()
        webChrome.setOnLoadProgress{
            setProgressLoad(it, root)
        }
        webChrome.setOnPageLoad{
            root.findViewById<WebView>(R.id.webBlock).loadUrl("javascript:(function() { document.getElementById('mhead').style.display=\"none\"; })()")
            root.findViewById<WebView>(R.id.webBlock).loadUrl("javascript:(function() { document.getElementsByClassName('mcont')[0].style.marginTop = \"-56px\"; })()")
        }
        // For any other title the WebView keeps its default clients, and no snippets are injected.
        if (this.arguments?.getString("title") == this.resources.getString(R.string.news)) {
            root.findViewById<WebView>(R.id.webBlock).webChromeClient = webChrome
            root.findViewById<WebView>(R.id.webBlock).webViewClient = webClient
        }
        // If there is no url argument, nothing is loaded.
        arguments?.getString("url")?.let { root.findViewById<WebView>(R.id.webBlock).loadUrl(it) }
    }

    fun setProgressLoad(progress: Int, view: View) {

    }
}
