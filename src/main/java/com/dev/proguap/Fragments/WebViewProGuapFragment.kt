/*
 * Shows one page of the guap.ru student site in a WebView, with an optional ad block, inside a
 * fragment. The companion factories store the page URL and ad id in the arguments. onViewCreated
 * then reads them back, sets cookies through the auth manager, configures the WebView and loads
 * the page. The WebViewClient sends every navigation through loadUrl. A jump to the SSO host
 * triggers a re-login with the stored user and a reload of the main URL. The back callback's
 * enabled flag is shared state, changed by onResume, onPause, the back handler and a successful
 * login.
 */
package com.dev.proguap.Fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.dev.proguap.Data.repositories.ProGuapAuthManager
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.Fragments.authFragment.AuthFragment
import com.dev.proguap.Utils.Utils
import com.dev.proguap.Utils.ads.AdYandexManager
import com.dev.proguap.Utils.ads.AdsID
import com.dev.proguap.databinding.FragmentProguapWebviewBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class WebViewProGuapFragment : Fragment(), CoroutineScope {
    internal var binding: FragmentProguapWebviewBinding? = null
    /**
     * Coroutines started with launch below begin on the main thread, where the WebView may be
     * touched.
     */
    override val coroutineContext
        get() = Dispatchers.Main

    private var fileChooserValueCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it is created.
     */
    private val fileChooser: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result?.resultCode == Activity.RESULT_OK) {
            // The picked URIs come as clip data for a multiple pick, else as the single data URI;
            // with neither, or any other result code, WebView gets null, which it takes as a
            // cancelled pick.
            fileChooserValueCallback?.onReceiveValue(
                result.data?.clipData?.let { clip -> Array(clip.itemCount) { clip.getItemAt(it).uri } }
                    ?: result.data?.data?.let { arrayOf(it) }
            )
        } else fileChooserValueCallback?.onReceiveValue(null)
    }

    private val proGuapAuthManager by inject<ProGuapAuthManager>()

    private val onBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Walks back through the WebView history first. Once none is left, the callback
            // disables itself so the dispatcher call goes to the next handler rather than back
            // into this one.
            if (binding?.webView?.canGoBack() == true) {
                binding?.webView?.goBack()
            } else {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Lazy, so the argument is read once, at the first loadUrl in onViewCreated.
     */
    internal val mainUrl: String by lazy { arguments?.getString(URL_EXTRA).toString() }

    /*
    Functions
     */

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProguapWebviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before initWebView and before the first loadUrl below.
        proGuapAuthManager.setCookie()

        initWebView()
        initAds()

        // The page starts fully transparent; onReceivedError also sets alpha to 0 when a guap page
        // fails.
        binding?.webView?.alpha = 0f
        binding?.webView?.loadUrl(mainUrl)
        // Added with the view's lifecycle, so it is removed when the view is destroyed; onResume
        // and onPause toggle it to act only while the fragment is resumed, not while its tab is
        // in the background.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackCallback)
    }

    /**
     * Either elvis return leaves the function before showAdBlock runs, so a missing or non-AdsID
     * argument, or a null binding, simply means no ads.
     */
    private fun initAds() {
        AdYandexManager().showAdBlock(
            arguments?.getSerializable(ADSID_EXTRA) as? AdsID ?: return,
            binding?.adsBlock ?: return
        )

    }

    override fun onResume() {
        super.onResume()
        // Turns handling back on even after handleOnBackPressed or a successful login disabled it.
        onBackCallback.isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        onBackCallback.isEnabled = false
    }

    private fun initWebView() {
        val webView = binding?.webView
        val refreshBlock = binding?.refreshBlock
        val progressBar = binding?.progressBar

        // JavaScript is required for the javascript: URL sent by removeGuapBlocks; file access is
        // off, so file URLs do not load.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.allowFileAccess = false
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells WebView this fragment takes over the pick and will answer
                // through the stored callback, from the launcher result.
                try {
                    fileChooserValueCallback = filePathCallback
                    fileChooser.launch(fileChooserParams?.createIntent())
                } catch (e: ActivityNotFoundException) {

                }
                return true
            }
        }

        // Each download builds a new Server on the fragment's context; requireContext throws if
        // the fragment is detached by then.
        webView?.setDownloadListener { url, _, _, _, _ ->
            Server(requireContext()).DownloadFile(url)

        }
        webView?.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Errors of images, scripts and other parts of the page, and of URLs without
                // "guap.ru", are ignored. Guap page errors hide the page and show the retry block.
                if (request?.isForMainFrame == true && request.url.toString().contains("guap.ru")) {
                    refreshBlock?.visibility = View.VISIBLE
                    view?.alpha = 0f
                    // The listener is replaced on every error, so a tap always retries the most
                    // recent failed main-frame URL.
                    refreshBlock?.setOnClickListener {
                        view?.loadUrl(request?.url.toString())
                        refreshBlock.visibility = View.GONE
                        progressBar?.visibility = View.VISIBLE
                    }
                    AuthFragment.show(refreshBlock ?: return)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Strips site chrome after every page load, including pages reached by links, and
                // hides the progress bar.
                removeGuapBlocks(view)
                progressBar?.visibility = View.GONE
                AuthFragment.show(webView ?: return)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Any navigation to the SSO host is taken as a lost session. The stored
                // credentials are sent to auth; on success mainUrl reloads. On failure
                // onReceivedError gets the same request, and since an sso.guap.ru URL contains
                // "guap.ru", the retry block appears.
                if (request?.url.toString().contains(FAILED_AUTH_SEGMENT)) {
                    val user = Utils(view?.context).loadUser()

                    launch {
                        proGuapAuthManager.auth(
                            user.prologin, user.propass
                        ) { result ->
                            when {
                                result.isSuccess -> {
                                    // Back stays disabled until the next onResume, so back then
                                    // leaves the fragment instead of stepping through the history
                                    // of the reload.
                                    onBackCallback.isEnabled = false
                                    view?.loadUrl(mainUrl)
                                }
                                else -> onReceivedError(view, request, null)
                            }
                        }
                    }
                } else view?.loadUrl(request?.url.toString())

                // True for every request: the URL was already loaded here, so links stay in this
                // WebView instead of going to another app.
                return true
            }
        }

    }

    /**
     * Each line removes the first element of a class. If a class is absent, indexing gives
     * undefined, the script throws there, and the lines after it do not run.
     */
    internal fun removeGuapBlocks(webView: WebView?) {
        webView?.loadUrl(
            """javascript:(function(){
    document.getElementsByClassName('mobile-menu')[0].remove();
    document.getElementsByClassName('navbar')[0].remove();
    document.getElementsByClassName('page__content')[0].setAttribute("style","margin-top:0px");
    document.getElementsByClassName('alertCookies')[0].remove();
})()"""
        )
    }

    companion object {
        /**
         * Matched with contains, so any URL holding this text, with any path or query, counts.
         */
        private const val FAILED_AUTH_SEGMENT = "https://sso.guap.ru"

        private const val MATERIALS_URL = "https://pro.guap.ru/inside/student/materials?perPage=50"
        private const val TASKS_URL = "https://pro.guap.ru/inside/student/tasks/?perPage=50"

        private const val URL_EXTRA = "url_extra"
        private const val ADSID_EXTRA = "ads_id_extra"

        /**
         * Values go into the arguments bundle, so mainUrl and initAds can read them again after
         * the fragment is recreated.
         */
        fun newInstance(url: String, adsID: AdsID): Fragment = WebViewProGuapFragment().apply {
            arguments = Bundle().apply {
                putString(URL_EXTRA, url)
                putSerializable(ADSID_EXTRA, adsID)
            }
        }

        fun newGuapTasksInstance(): Fragment =
            newInstance(TASKS_URL, AdsID.PRO_GUAP_TASKS_BLOCK)

        fun newGuapMaterialsInstance(): Fragment =
            newInstance(MATERIALS_URL, AdsID.PRO_GUAP_MATERIAL_BLOCK)
    }


}
