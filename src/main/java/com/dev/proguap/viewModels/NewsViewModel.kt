/*
 * Builds the news feed as a list of groups and puts a summary group built from local data first.
 * loadLocal posts the saved response and then starts loadNetwork from its callback. loadNetwork
 * posts the fresh response to newsData and calls updateNews, and errorLoad fires when it yields
 * null. Both paths go through actualInit, which inserts the summary group at index 0. The banner
 * is read once for each ViewModel.
 */
package com.dev.proguap.viewModels

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dev.proguap.Adapters.viewHolders.BannerPocket
import com.dev.proguap.Adapters.viewHolders.DeadlinesNews
import com.dev.proguap.Adapters.viewHolders.ParaList
import com.dev.proguap.Adapters.viewHolders.WeatherAndRockets
import com.dev.proguap.Data.repositories.SUAIIDServer
import com.dev.proguap.Fragments.raspFragment.RaspFragmentDev
import com.dev.proguap.Fragments.raspGuap.Obj.DayRasp
import com.dev.proguap.Fragments.raspGuap.RaspFragment
import com.dev.proguap.Utils.RatePocketManager
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.News.Group
import com.dev.proguap.obj.News.NewsResponse
import com.dev.proguap.obj.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NewsViewModel() : ViewModel() {
    var newsData: MutableLiveData<NewsResponse> = MutableLiveData()
    var updateNews: ((NewsResponse) -> Unit)? = null
    var errorLoad: (() -> Unit)? = null
    /**
     * Once this is set, later loadLocal calls reuse the first banner result, even when that result
     * was null.
     */
    var bannerInit: Boolean = false
    var banner: BannerPocket? = null
    init {
        // Observers get an empty response before any load finishes.
        newsData.value = NewsResponse()
    }
    fun loadLocal(context: Context){
        if (!bannerInit) {
            banner = RatePocketManager(context).getBanner()
            bannerInit = true
        }
        // The saved response, when one can be read, is shown first. Its callback starts a network
        // load, and errorLoad fires when that load yields null.
        viewModelScope.launch(Dispatchers.IO){
            SUAIIDServer(context).getNewsResponseSave {
                viewModelScope.launch {
                    if(loadNetwork(context) == null)
                        errorLoad?.invoke()
                }
            }?.let { newsData.postValue(actualInit(it, context)) }
        }
    }

    /**
     * Resumes with the response that actualInit has already changed in place, or with null when
     * the repository returns nothing; newsData and updateNews change only on success.
     */
    suspend fun loadNetwork(context: Context): NewsResponse? = suspendCoroutine { ret ->
        viewModelScope.launch(Dispatchers.IO) {
            // On a load error the call completes with null
            val res = SUAIIDServer(context).getNewsResponseRepository {} ?: return@launch ret.resume(null)
            val actualRes = actualInit(res, context)
            newsData.postValue(actualRes)
            updateNews?.invoke(actualRes)
            ret.resume(res)
        }
    }
    /**
     * Picks a greeting from the current hour, 0 to 23: hour 2 gives the night greeting, 9 the
     * morning one, 14 the day one and 18 the evening one.
     */
    fun getPrivet(): String{
        val r: String
        val currentTime: String =
            SimpleDateFormat("HH").format(Date())
        val timeInt: Int = currentTime.toInt()
        Log.e("test", "${timeInt}")
        if (timeInt >= 0 && timeInt < 4) {
            r = "Доброй ночи"
        } else if (timeInt >= 4 && timeInt < 12) {
            r = "Доброе утро"
        } else if (timeInt >= 12 && timeInt < 16) {
            r = "Добрый день"
        } else if (timeInt >= 12 && timeInt < 24) {
            r = "Добрый вечер"
        } else {
            r = "Добрый день"
        }
        return r
    }
    /**
     * Items go in this order: banner, greeting with the user's first name, weather card, then
     * titled sections for today's lessons, up to five deadlines, events and current news.
     */
    private fun actualInit(bigData: NewsResponse, context: Context): NewsResponse{
        val temp = bigData.groups?.toMutableList()
        val base = ArrayList<Any>()

        banner?.apply {
            base.add(this)
        }
        // The greeting appears only when weather data is present, and the weather card also needs
        // rockets.
        bigData.weather?.apply weather@{
            base.add(getPrivet() + ", " + Utils(context).loadUser().first_name)
            bigData.rockets?.apply {
                base.add(WeatherAndRockets(this@weather, this))
            }
        }
        getDay(context)?.apply {
            base.add("Расписание на сегодня")
            base.add(ParaList(this.paras))
        }
        val nearestDeadline = ListTasksViewModel.getNearestDeadline(context)
        if(nearestDeadline.size > 0) {
            base.add("Ближайшие дедлайны")
            var nd: List<Task> = nearestDeadline
            // With 7 nearest deadlines, only the first 5 in comparator order are shown.
            if(nearestDeadline.size > 5){
                nd = nd.subList(0, 5)
            }
            base.add(DeadlinesNews(nd))
        }
        bigData.events?.apply {
            if(this.size != 0) {
                base.add("Предстоящие события")
                base.addAll(this)
            }
        }
        bigData.actual?.apply {
            base.add("Актуальные новости")
            base.add(this)
        }
        // When the response has no groups, temp is null, so the summary group is dropped and
        // groups stays null.
        temp?.add(0, Group("Сводка", 0, "", base))
        bigData.groups = temp
        return bigData
    }
    companion object {
        fun getDay(context: Context): DayRasp?{
            // Without saved weeks there is no schedule section.
            val week = Utils(context).loadWeeks()?.get(RaspFragmentDev.getActiveWeek(context)) ?: return null
            val day = RaspFragment.getActiveDay()
            // This returns the first day matching RaspFragment.getActiveDay(). With no match it returns
            // null and the schedule section is omitted.
            for (i in 0 until week.days.size) {
                if (week.days[i].day == day) {
                    return week.days[i]
                }
            }
            return null
        }
    }
}
