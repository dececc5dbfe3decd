/*
 * Builds the task list and the set of nearest deadlines from saved local data. getNearestDeadline
 * sits in the companion so NewsViewModel can call it without an instance, and it reads storage
 * again on each call.
 */
package com.dev.proguap.viewModels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.Task
import java.text.SimpleDateFormat
import java.util.Date

class ListTasksViewModel : ViewModel(){
    public val list = MutableLiveData<MutableList<Task>>()
    public var updateTasksListener: (() -> Unit)? = null
    public var updateBadgesListener: ((Int) -> Unit)? = null
    /**
     * Saved deadlines come first in the posted list and saved tasks follow; postValue allows this
     * to run off the main thread.
     */
    public fun loadLocal(context: Context){
        val deadline = Utils(context).loadDeadlines()
        deadline.addAll(Utils(context).loadTasks(null))
        list.postValue(deadline)
    }
    /**
     * A null context means the listener is not called.
     */
    public fun updateBadges(context: Context?){
        context?.apply {
            updateBadgesListener?.invoke(getNearestDeadline(context).size)
        }
    }
    companion object{
        fun getNearestDeadline(context: Context): List<Task>{
            val r = ArrayList<Task>()
            val load = Utils(context).loadDeadlines()
            load.addAll(Utils(context).loadTasks(null))
            if (load != null) {
                for (i in load){
                    // An open deadline counts when its yyyy-MM-dd date differs from now by under 8
                    // in absolute value, as given by Utils.getdifferenceDay, so -3 or 7 is kept
                    // and 8 or -10 is dropped; an unparsable date is skipped by the empty catch.
                    if(i.is_Deadline){
                        if(!i.deadline_isClose) {
                            try {
                                val input = SimpleDateFormat("yyyy-MM-dd")
                                val date = input.parse(i.deadline)
                                val dif = Utils.getdifferenceDay(Date().time, date.time)
                                val isSmall = Math.abs(dif) < 8 && Math.abs(dif) >= 0
                                if (isSmall) {
                                    r.add(i)
                                }
                            } catch (_:Exception) {
                            }
                        }
                    }
                    else{
                        // Any other task counts when its status is not "2" and its deadline holds
                        // non-blank text other than "null".
                        if(i.status != "2"){
                            if(i.deadline.trim() != "null" && i.deadline.length > 0 && !i.deadline.isBlank()){
                                r.add(i)
                            }
                        }
                    }
                }
            }
            r.sortWith(Task.COMPARE_BY_deadline)
            return r
        }
    }
}
