/*
 * Binds a mutable list of Task objects to item_task rows, drawing each one either as a deadline
 * row (is_Deadline true, with a checkbox) or as a graded task row with a status badge. Host
 * screens steer it through public flags: news hides checkboxes and sends row taps to the task-list
 * screen, is_short (set by hideDesk/showDesk) hides descriptions, and actionDo blocks repeat taps.
 * Click lambdas read the listener fields only when a tap happens, so onClickCheckBox,
 * setOnClickTaskListener and seOnInfoDeadline can be called before or after binding.
 */
package com.dev.proguap.Adapters

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.dev.proguap.Fragments.listTasksFragment.ListTasksFragment
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.Task

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.extensions.LayoutContainer

/**
 * data is read by position on every bind, so replacing or editing it needs a matching notify call
 * to keep rows in step.
 */
class AdapterTasks(var data: MutableList<Task>): RecyclerView.Adapter<AdapterTasks.Holder>() {

    /**
     * When true, checkboxes are hidden and tapping any row calls ToTaskListFragment instead of the
     * normal task or deadline callbacks.
     */
    var news = false
    /**
     * Starts true, so descriptions stay hidden until showDesk is called.
     */
    var is_short = true
    /**
     * Receives the Task and the adapter position captured when that row was bound.
     */
    var onClickCheckBox: ((t:Task,pos:Int) -> Unit)? = null
    private var onClickTaskListener: ((View,Task) -> Unit)? = null
    private var onInfoDeadline: ListTasksFragment.OnInfoDeadline?=null
    private var toTasksList:ToListsTasksListener?=null
    /**
     * Set to true by the first checkbox tap and then blocks further checkbox taps and deadline
     * info taps; nothing in this adapter sets it back to false.
     */
    var actionDo = false
    /**
     * The first cast has to succeed before the second is tried; if either cast throws, the
     * exception is swallowed and that field and any later ones keep their old values.
     */
    fun seOnInfoDeadline(context: Context){
        try {
            onInfoDeadline = context as ListTasksFragment.OnInfoDeadline
            toTasksList = context as ToListsTasksListener
        }catch (e:Exception){}
    }

    interface ToListsTasksListener{
        fun ToTaskListFragment()
    }

    interface OnClickTaskListener{
        fun OnClick(v:View,t:Task)
    }

    /**
     * Caches six views; status, checkbox, icon_item and desc_task are looked up with findViewById
     * on each bind instead.
     */
    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView), LayoutContainer {
        var name_task: TextView = itemView.findViewById(R.id.name_task)
        var name_subject: TextView = itemView.findViewById(R.id.name_subject)
        var deadline: TextView = itemView.findViewById(R.id.deadline)
        var main: View = itemView.findViewById(R.id.main)
        var bg_icon: ImageView = itemView.findViewById(R.id.bg_icon)
        var icon: ImageView = itemView.findViewById(R.id.icon)
        override val containerView: View
            get() = itemView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder
            = LayoutInflater.from(parent.context).inflate(R.layout.item_task, parent, false).let { Holder(it) }

    override fun getItemCount() = data.size

    // every position gets its own view type
    override fun getItemViewType(position: Int) = position+1

    fun hideDesk(){
        is_short = true
        notifyDataSetChanged()
    }
    fun showDesk(){
        is_short = false
        notifyDataSetChanged()
    }

    /**
     * Deadline rows return early from inside the try block, so the code after it only runs for
     * tasks whose is_Deadline is false.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
       // Any exception while drawing a deadline row, such as a date that does not parse, returns
       // at once and leaves the row partly bound.
       try {
           if(data[position].is_Deadline){
               data[position].apply {
                   holder.containerView.findViewById<TextView>(R.id.status).visibility = View.GONE
                   holder.name_task.text = name
                   holder.containerView.findViewById<RelativeLayout>(R.id.icon_item).visibility = View.GONE
                   // Each branch sets visibility explicitly because a holder can be bound again
                   // with different flag values.
                   if(!news)holder.containerView.findViewById<CoordinatorLayout>(R.id.checkbox).visibility = View.VISIBLE
                   else holder.containerView.findViewById<CoordinatorLayout>(R.id.checkbox).visibility = View.GONE
                   // deadline_isClose switches between the empty outline and the checked outline
                   // with its tick icon.
                   if (!deadline_isClose){
                       holder.containerView.findViewById<ImageView>(R.id.checkbox_bg).setImageResource(R.drawable.bg_outline_checkbox)
                       holder.containerView.findViewById<ImageView>(R.id.checkbox_icon).visibility = View.GONE
                   }else{
                       holder.containerView.findViewById<ImageView>(R.id.checkbox_bg).setImageResource(R.drawable.bg_outline_check)
                       holder.containerView.findViewById<ImageView>(R.id.checkbox_icon).visibility = View.VISIBLE
                   }

                   // A missing subject can arrive as the literal text "null" as well as an empty
                   // string; both hide the label.
                   if (subject_name=="null" || subject_name == ""){
                       holder.name_subject.visibility = View.GONE
                   }else{
                       holder.name_subject.visibility = View.VISIBLE
                       holder.name_subject.text = subject_name
                   }
                   // Deadline rows store their date as yyyy-MM-dd, unlike task rows, which use
                   // dd.MM.yyyy.
                   val formatdeadline = SimpleDateFormat("yyyy-MM-dd")
                   val deadlineDate = formatdeadline.parse(deadline)
                   // abs makes the difference non-negative, so dates up to the limit on either
                   // side of today get the same highlight.
                   val diff = Math.abs(Utils.getdifferenceDay(Date().time,deadlineDate.time))
                   holder.deadline.visibility = View.VISIBLE
                   val format = SimpleDateFormat("d MMMM")
                   // A difference of 3 gives the red outline and red_text colour; 10 gives the
                   // plain outline and Gray.
                   if(diff in 0..7){
                       val tv = TypedValue()
                       val theme = holder.containerView?.context?.theme
                       holder.deadline.background = holder.deadline.context?.let { AppCompatResources.getDrawable(it, R.drawable.outline_red) }
                       // If the theme is null, tv.data keeps its default 0 and that value is used
                       // as the text colour.
                       theme?.resolveAttribute(R.attr.red_text, tv, true)
                       val color: Int = tv.data

                       holder.deadline.setTextColor(color)
                   }else{
                       holder.deadline.background = holder.deadline.context?.let { AppCompatResources.getDrawable(it, R.drawable.outline) }
                       val color: Int = holder.deadline.context.resources.getColor(R.color.Gray)
                       holder.deadline.setTextColor(color)
                   }
                   holder.deadline.text = format.format(deadlineDate)
                   // The lambda captures this Task and position from this bind, and actionDo lets
                   // only the first tap through.
                   holder.containerView.findViewById<CoordinatorLayout>(R.id.checkbox).setOnClickListener {
                       if(!actionDo) {
                           actionDo = true
                           onClickCheckBox?.invoke(this,position)
                       }
                   }

                   // The description shows only in expanded mode and only when it is not empty.
                   if (!is_short && description!=""){
                           holder.containerView.findViewById<TextView>(R.id.desc_task).text = description
                           holder.containerView.findViewById<TextView>(R.id.desc_task).visibility = View.VISIBLE
                   } else {
                       holder.containerView.findViewById<TextView>(R.id.desc_task).visibility = View.GONE
                   }
                   if (!news)holder.main.setOnClickListener {
                       if(!actionDo)onInfoDeadline?.onInfoDeadline(this)
                   }
                   else holder.main.setOnClickListener {
                       toTasksList?.ToTaskListFragment()
                   }
               }
               return
           }
       }catch (e:Exception){
           return
       }

           // Task row: show the status label and icon area and hide the checkbox, undoing whatever
           // a deadline-row bind left on this holder.
           holder.containerView.findViewById<TextView>(R.id.status).visibility = View.VISIBLE
           holder.containerView.findViewById<CoordinatorLayout>(R.id.checkbox).visibility = View.GONE
           holder.containerView.findViewById<RelativeLayout>(R.id.icon_item).visibility = View.VISIBLE
           holder.name_task.text = data[position].name
           holder.name_subject.visibility = View.VISIBLE
           holder.name_subject.text = data[position].subject_name
           // An absent deadline is the string "null", not a Kotlin null, and it hides the deadline
           // view.
           if (data[position].deadline != "null"){
               val format = SimpleDateFormat("d MMMM")
               val getdeadline: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy")
               // Takes the second space-separated token as a dd.MM.yyyy date; a string with no
               // space makes [1] throw here, outside the try block.
               val deadLineDate = getdeadline.parse(data[position].deadline.split(" ")[1])
               val diff = Math.abs(Utils.getdifferenceDay(Date().time,deadLineDate.time))
               holder.deadline.visibility = View.VISIBLE
               if(diff in 0..7){
                   val tv = TypedValue()
                   val theme = holder.containerView?.context?.theme
                   holder.deadline.background = holder.deadline.context?.let { AppCompatResources.getDrawable(it, R.drawable.outline_red) }
                   theme?.resolveAttribute(R.attr.red_text, tv, true)
                   val color: Int = tv.data

                   holder.deadline.setTextColor(color)
               }else{
                   holder.deadline.background = holder.deadline.context?.let { AppCompatResources.getDrawable(it, R.drawable.outline) }
                   val color: Int = holder.deadline.context.resources.getColor(R.color.Gray)
                   holder.deadline.setTextColor(color)
               }

               holder.deadline.text = format.format(deadLineDate)
           }else{
               holder.deadline.visibility = View.GONE
           }
           val tv = TypedValue()
           val theme = holder.containerView?.context?.theme
           // Codes 1, 2 and 3 give waiting, accepted and rejected labels, each with its own theme
           // colour and background; any other code hides the label.
           when(data[position].status){
               "1"->{
                   theme?.resolveAttribute(R.attr.orange_foreg, tv, true)
                   val color: Int = tv.data
                   holder.containerView.findViewById<TextView>(R.id.status).text = "Ожидает проверки"
                   holder.containerView.findViewById<TextView>(R.id.status).setTextColor(color)
                   holder.containerView.findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.waiting_bg_icon)
               }
               "2"->{
                   theme?.resolveAttribute(R.attr.green_foreg, tv, true)
                   val color: Int = tv.data
                   holder.containerView.findViewById<TextView>(R.id.status).text = "Принят"
                   holder.containerView.findViewById<TextView>(R.id.status).setTextColor(color)
                   holder.containerView.findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.done_bg_icon)
               }
               "3"->{
                   theme?.resolveAttribute(R.attr.red_text, tv, true)
                   val color: Int = tv.data
                   holder.containerView.findViewById<TextView>(R.id.status).text = "Не принят"
                   holder.containerView.findViewById<TextView>(R.id.status).setTextColor(color)
                   holder.containerView.findViewById<TextView>(R.id.status).setBackgroundResource(R.drawable.not_accepted_bg_icon)
               }
               else->{
                   holder.containerView.findViewById<TextView>(R.id.status).visibility = View.GONE
               }
           }
           // Reads data[position] at tap time, so the task passed is whatever sits at that index
           // when the click happens.
           holder.main.setOnClickListener{
               if (!news)onClickTaskListener?.invoke(it,data[position])
               else toTasksList?.ToTaskListFragment()
           }
    }

    /**
     * Maps the same status codes to an icon and a background drawable, with a clock on the process
     * background as the fallback for other codes.
     */
    private fun setColorize(foreground: ImageView, bg: ImageView, status: String){
        var image = 0
        var back = 0
        when(status){
            "1" -> {
                image = R.drawable.ic_hourglass
                back = R.drawable.waiting_bg_icon
            }
            "2"->{
                image = R.drawable.ic_done
                back = R.drawable.done_bg_icon
            }
            "3"->{
                image = R.drawable.ic_close
                back = R.drawable.not_accepted_bg_icon
            }
            else->{
                image = R.drawable.ic_clock
                back = R.drawable.proccess_bg_icon
            }
        }
        foreground.setImageResource(image)
        bg.setImageResource(back)
    }
    fun setOnClickTaskListener(onClickTaskListener: (v:View, t:Task)->Unit){
        this.onClickTaskListener = onClickTaskListener
    }
}
