/*
 * Embeds the exam schedule site in the departament_block container of the given view. Construction
 * attaches the inflated fragment_webview layout and fetches the site's HTML with OkHttp. The
 * option entries in that HTML map group labels to their value attributes. The value for userGroup
 * then becomes the g query parameter of the page the WebView loads on the main thread.
 */
package com.dev.proguap.Fragments.infoFragment.PodInfo.repository.raspr_exams

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.dev.proguap.Fragments.authFragment.AuthFragment
import com.dev.proguap.R
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class WebViewExams (

    val v: View,
    val userGroup: String


) {


    /**
     * Inflated with no parent, so it is only visible once init adds it to departament_block.
     */
    val mainView : View = LayoutInflater.from(v.context).inflate(R.layout.fragment_webview, null)

    private val okHttpClient = OkHttpClient.Builder()
        .build()

    /**
     * Relies on mainView and okHttpClient being declared above, because initializers and init run
     * in source order and content() uses both.
     */
    init {
        v.findViewById<LinearLayout>(R.id.departament_block).addView(mainView)
        content()
    }

    private fun content(){
        //Выводим прогресс бар
        AuthFragment.show(v.findViewById<ProgressBar>(R.id.progress) ?: return)

        //Подключение
        val request = Request.Builder()
            .url("https://raspsess.guap.ru")
            .build()
        // OkHttp runs both callbacks on a background thread, so the Toast and the WebView work are
        // moved to Dispatchers.Main.
        okHttpClient.newCall(request).enqueue(object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(
                        mainView.context,
                        mainView.context.getString(R.string.err_network_load),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val listGroups = mutableMapOf<String, String>()
                //Находим нужную группу
                val listOptions = response.body?.string()?.split("<option ") ?: return
                // A chunk like value="123">M411</option> gives the label M411 (text between the
                // first > and the next </) and the value 123. Chunks without these parts, such as
                // the HTML before the first option, throw and are skipped by the catch.
                for (i in listOptions) {
                    try {
                        if (i.split(">")[1].split("</")[0] != userGroup) {
                            listGroups[i.split(">")[1].split("</")[0]] = i.split("value=\"")[1].split("\"")[0]
                        } else {
                            listGroups[i.split(">")[1].split("</")[0]] = i.split("value=\"")[1].split("\"")[0]
                            // Stops at the first option labelled userGroup, so later options are
                            // never parsed.
                            break
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                CoroutineScope(Dispatchers.Main).launch {
                    //Открываем WebView; without a matching option (e.g. a teacher) the site's start page
                    val url = "https://raspsess.guap.ru" + (listGroups[userGroup]?.let { "/?g=$it" } ?: "")
                    loadWebView(url)


                    //Убираем прогресс бар
                    AuthFragment.hide(v.findViewById<ProgressBar>(R.id.progress) ?: return@launch)
                }
            }

        })
    }

    fun loadWebView(url: String) {
        //Открываем WebView
        mainView.findViewById<WebView>(R.id.webBlock).settings.javaScriptEnabled = true
        mainView.findViewById<WebView>(R.id.webBlock).settings.saveFormData = true
        mainView.findViewById<WebView>(R.id.webBlock).webViewClient = SimpleWebViewClient()
        mainView.findViewById<WebView>(R.id.webBlock).loadUrl(url)
    }


    class SimpleWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        /**
         * Keeps every followed link in this same WebView by loading it here and returning true. A
         * null url counts as handled and nothing is loaded.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url ?: return true)
            return true
        }


    }
}
