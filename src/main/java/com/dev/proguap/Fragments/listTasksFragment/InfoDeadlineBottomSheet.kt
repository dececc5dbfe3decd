/*
 * Shows the details of one Task in a bottom sheet and turns its buttons into commands for the host
 * Activity. OpenSheet stores the task, takes the Activity as its listeners where it implements
 * them, and then opens the sheet. bind fills in the name, date, subject and description. Each
 * button sends a command string with the task to onActionDeadline.
 */
package com.dev.proguap.Fragments.listTasksFragment

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.dev.proguap.Fragments.raspGuap.Utils.MainSearchView
import com.dev.proguap.R
import com.dev.proguap.Utils.BottomSheetPocket
import com.dev.proguap.obj.Task
import java.text.SimpleDateFormat
import java.util.Date

class InfoDeadlineBottomSheet : BottomSheetPocket(R.layout.bottom_sheet_deadline_info, R.id.bottom_sheetDeadlineInfo){

    /**
     * bind and every click handler read this field, the handlers at click time, so it must be set
     * before the sheet opens.
     */
    var task : Task? = null

    /**
     * Receives the command strings Open, Close, EditTask and Delete along with the task.
     */
    var onActionDeadline : ListTasksFragment.OnActionDeadline? = null
    var onCloseListener : MainSearchView.OnCloseListener? = null

    fun OpenSheet(
        t : Task,
        activity : Activity
    ){
        // If the Activity does not implement an interface, the failed cast is swallowed and that
        // listener keeps its previous value, null at first.
        try { onCloseListener = activity as MainSearchView.OnCloseListener } catch (e : Exception){}
        try { onActionDeadline = activity as ListTasksFragment.OnActionDeadline } catch (e : Exception){}

        task = t
        Open(activity)
    }

    override fun OnClose() {
        onCloseListener?.Close()
    }

    override fun bind(v: View){

        //Закрываем по кнопке
        v.findViewById<CoordinatorLayout>(R.id.close_deadline).setOnClickListener { Close() }


        //Выводим название и дату
        v.findViewById<TextView>(R.id.name_deadline).text = task?.name
        setDate()

        //Выводим предмет и проверяем была на связана ли заметка
        if (task?.subject_name != "null" && task?.subject_name != "") {
            // A subject_name that is empty or the literal text "null" counts as no subject, and
            // the whole subject_block is hidden instead.
            containerView?.findViewById<TextView>(R.id.subject_deadline)?.text = task?.subject_name
        }else{
            containerView?.findViewById<LinearLayout>(R.id.subject_block)?.visibility = View.GONE
        }

        //Выводим описание, если оно есть
        if (task?.description != ""){
            containerView?.findViewById<TextView>(R.id.desc_deadline)?.text = task?.description
        }else{
            containerView?.findViewById<LinearLayout>(R.id.desc_block)?.visibility = View.GONE
        }


        // A closed deadline gets blue styling, the label "Открыть дедлайн" and the Open command.
        // Otherwise the layout's button is kept and sends Close. The !! throws if task is null.
        if (task?.deadline_isClose!!){
            //Если заметка сдана то разрешаем её разархивировать
            containerView?.findViewById<RelativeLayout>(R.id.bgCloseDeadline)?.background = ContextCompat.getDrawable(containerView?.context!!, R.drawable.button_info_bg)
            containerView?.findViewById<TextView>(R.id.action_deadline)?.setTextColor(ContextCompat.getColor(containerView?.context!!, R.color.Blue))
            //Меняем кнопку на "Открыть дедлайн"
            containerView?.findViewById<TextView>(R.id.action_deadline)?.text = "Открыть дедлайн"
            containerView?.findViewById<TextView>(R.id.action_deadline)?.setOnClickListener {
                task?.let { onActionDeadline?.onActionDeadline("Open", it) }
            }
        }else{
            //Если не архивирована то оставляем старый функционал
            containerView?.findViewById<TextView>(R.id.action_deadline)?.setOnClickListener {
                task?.let { it1 -> onActionDeadline?.onActionDeadline("Close", it1) }
            }
        }

        //Кнопка для редактирования дедлайна
        containerView?.findViewById<RelativeLayout>(R.id.edit_deadline)?.setOnClickListener {
            task?.let { it1 ->
                onActionDeadline?.onActionDeadline("EditTask", it1)
            }
        }

        //Кнопка для удаления дедлайна
        containerView?.findViewById<RelativeLayout>(R.id.delete_deadline)?.setOnClickListener {
            task?.let { it1 ->
                onActionDeadline?.onActionDeadline("Delete", it1)
            }
        }
    }

    private fun setDate(){
        // The pattern shows only day and month name, e.g. 5 March, in the device's default locale.
        val simpleDateFormat = SimpleDateFormat("d MMMM")

        //Выводим дату из типа ГОД-МЕСЯЦ-ЧИСЛО
        val listDate = task?.deadline?.split("-")
        try {
            // Expects year-month-day. The month is reduced by one because Date counts months from
            // zero, so 2024-03-05 gives month index 2, shown as 5 March. A non-numeric part shows
            // "Неверная дата" instead.
            val dateIntend = Date(Integer.parseInt(listDate?.get(0)!!), Integer.parseInt(listDate!![1])-1, Integer.parseInt(listDate[2]))
            containerView?.findViewById<TextView>(R.id.date_deadline)?.text = simpleDateFormat.format(dateIntend)
        }catch (e: NumberFormatException){
            containerView?.findViewById<TextView>(R.id.date_deadline)?.text = "Неверная дата"
        }
    }
}
