/*
 * Takes notification payloads carrying a url and a time, and stores them as UrlData through
 * UrlStorage. showData later reads the stored UrlData and writes the url and its formatted local
 * time into a TextView. It shows nothing when getUrlData returns null.
 */
package com.telbera.freedom.client

import android.util.Log
import android.widget.TextView
import com.telbera.freedom.client.data.UrlData
import com.telbera.freedom.client.repositories.UrlStorage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FreedomDataInteractor(private val urlStorage: UrlStorage) {

    fun setNotificationData(data: Map<String, String?>) {
        Log.d(this::class.java.name, "Получили сообщение $data")
        try {
            // Payloads missing url or time are ignored. A time that is not a whole number throws
            // NumberFormatException, which is caught and printed, so nothing is saved.
            val url = data["url"] ?: return
            val time = data["time"]?.toLong() ?: return
            val urlData = UrlData(url = url, time = time)
            urlStorage.saveMainURL(urlData)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    fun showData(textView: TextView?) {
        val urlData = urlStorage.getUrlData() ?: return

        val str = urlData.url + "\n" + fromatDate(urlData.time)
        textView?.text = str
    }

    private fun fromatDate(time: Long): String {
        // time is taken as seconds since the epoch; for example, 60 becomes 60000 ms.
        val date = Date(time * 1000)

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(date)
    }

    companion object {
        const val FREEDOM_TOPIC = "freedom_topic"
    }

}
