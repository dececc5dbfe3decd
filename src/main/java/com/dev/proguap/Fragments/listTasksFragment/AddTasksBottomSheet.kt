/*
 * Shows a bottom sheet form that creates a new deadline task or edits an existing one, and hands
 * the result back to the host activity. OpenSheet stores the task being edited, picks up whichever
 * listener interfaces the activity implements, and opens the sheet after a short delay. bind wires
 * the name and description watchers, the date picker and the subject picker, then fills the form
 * from the stored task. The flags errorDate and successName are shared between the name watcher
 * and the date picker, and the create button is live only while both allow it. initButton builds
 * the Task and routes it to the create or edit callback before closing.
 */
package com.dev.proguap.Fragments.listTasksFragment

import android.app.Activity
import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.dev.proguap.Fragments.raspGuap.Obj.Para
import com.dev.proguap.Fragments.raspGuap.Utils.MainSearchView
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Alert.AlertPocket
import com.dev.proguap.Utils.BottomSheetPocket
import com.dev.proguap.Utils.Utils
import com.dev.proguap.obj.Task
import com.google.android.material.card.MaterialCardView

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class AddTasksBottomSheet : BottomSheetPocket(R.layout.bottom_sheet_addtask, R.id.containerAddTask) {

    /**
     * Each of these three callbacks stays null unless the activity passed to OpenSheet implements
     * the matching interface.
     */
    var onCloseListener: MainSearchView.OnCloseListener? = null
    var onActionDeadline: ListTasksFragment.OnActionDeadline? = null

    var onCreateDeadlineToListFragment: Companion.OnCreateDeadlineToListFragment? = null

    /**
     * Null means the sheet creates a new deadline; non-null means it edits this task, whose id,
     * creation date and closed flag are carried over.
     */
    var task: Task? = null
    /**
     * Each cast is wrapped on its own, so a ClassCastException only leaves that one callback null
     * and the sheet still opens. The task is stored before the delayed inherited Open call, so
     * bind can read it when it fills the form.
     */
    fun OpenSheet(activity: Activity, t: Task? = null) {
        task = t

        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        try {
            onCloseListener = activity as MainSearchView.OnCloseListener
        } catch (e: java.lang.Exception) {}

        try {
            onActionDeadline = activity as ListTasksFragment.OnActionDeadline
        } catch (e: java.lang.Exception) {}

        try {
            onCreateDeadlineToListFragment = activity as Companion.OnCreateDeadlineToListFragment
        } catch (e: java.lang.Exception) {}


        GlobalScope.launch(Dispatchers.Main) {
            delay(20)
            Open(activity)
        }
    }

    /**
     * Holds the subject picker so Close can dismiss it if it is still showing.
     */
    var alert: AlertPocket? = null
    override fun Close() {
        alert?.dismiss()
        super.Close()
    }

    override fun OnOpen() {

    }
    /**
     * Clears the edited task and switches the window back from the resize mode that OpenSheet set.
     * It hides the keyboard for both text fields and then notifies the close listener.
     */
    override fun OnClose() {
        task = null

        (containerView?.context as MainActivity).window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        MainSearchView.hideSoftKeyboard(containerView?.findViewById<EditText>(R.id.name_task))
        MainSearchView.hideSoftKeyboard(containerView?.findViewById<EditText>(R.id.desc_task))

        onCloseListener?.Close()
    }
    /**
     * errorDate is set by the date picker and successName by the name watcher; each side checks
     * the other flag before it enables the button.
     */
    var errorDate = false
    var successName = false

    override fun bind(v: View) {
        initKeyboardUp(
            v.context as MainActivity,
            v,
            v.findViewById(R.id.add_padding)
        )


        settingCurretDate()
        // The button starts dimmed with no click handler; only initButton makes it active.
        v.findViewById<RelativeLayout>(R.id.button_create).alpha = 0.5f

        iniBgEditText(
            v.findViewById(R.id.name_task),
            v.findViewById(R.id.name_bg),
            v.findViewById(R.id.max_name),
            50,
            {
                // Blank or whitespace-only names count as missing. Disabling the button installs
                // an empty listener, which replaces any handler initButton set earlier.
                successName = it.isNotBlank()
                if (it != "" && !errorDate && it.isNotEmpty() && !it.isBlank()) initButton(v)
                else {
                    v.findViewById<RelativeLayout>(R.id.button_create).alpha = 0.5f
                    v.findViewById<RelativeLayout>(R.id.button_create).setOnClickListener {}
                }
            }
        )

        // The description has no change callback, so it never affects whether the button is
        // enabled.
        iniBgEditText(
            v.findViewById(R.id.desc_task),
            v.findViewById(R.id.desc_bg),
            v.findViewById(R.id.max_desc),
            300
        )

        v.findViewById<CoordinatorLayout>(R.id.close).setOnClickListener {
            Close()
        }

        v.findViewById<TextView>(R.id.date_task).setOnClickListener {
            openDatePicker()
        }


        v.findViewById<TextView>(R.id.subject_task).setOnClickListener {

            // Gathers the discipline of every para in the saved weeks.
            val weeks = Utils(v.context).loadWeeks()
            val disciplines = mutableListOf<String>()

            for (week in weeks) {
                for (day in week.days) {
                    for (para: Para in day.paras) {
                        disciplines.add(para.disc)
                    }
                }
            }

            // The placeholder is always index 0, and later names are added only on first sight.
            // For example, discs A, B, A give [placeholder, A, B].
            val subjects = mutableListOf(nothink)

            for (subject in disciplines) {
                if (subjects.find { it == subject } == null) subjects.add(subject)
            }


            alert = AlertPocket(v.context)
                .setListItems(
                    subjects.toTypedArray()
                ) { which ->
                    if (which != 0) {
                        v.findViewById<CoordinatorLayout>(R.id.subject_bg).setBackgroundResource(R.drawable.bg_selectable_active)
                        v.findViewById<TextView>(R.id.subject_task).text = subjects[which]
                    } else {
                        v.findViewById<CoordinatorLayout>(R.id.subject_bg).setBackgroundResource(R.drawable.bg_selectable)
                        v.findViewById<TextView>(R.id.subject_task).text = subjects[0]
                    }
                    dismiss()
                }

            alert?.show()
        }


        // The watchers are attached before this prefill, so setting the name fires the name
        // watcher. That sets successName and, since errorDate starts false, enables the button in
        // edit mode.
        if (task != null) {
            task?.name?.let { v.findViewById<EditText>(R.id.name_task).setText(it) }

            v.findViewById<TextView>(R.id.title).text = "Обновление дедлайна"
            v.findViewById<TextView>(R.id.button_text).text = "Обновить дедлайн"

            v.findViewById<View>(R.id.name_bg).setBackgroundResource(R.drawable.bg_selectable_active)

            if (task?.description?.trim() != "") {
                v.findViewById<EditText>(R.id.desc_task).setText(task?.description)
                v.findViewById<View>(R.id.desc_bg).setBackgroundResource(R.drawable.bg_selectable_active)
            }


            // Deadlines are stored with dashes but shown with dots; initButton converts back, and
            // openDatePicker parses the dotted form.
            v.findViewById<TextView>(R.id.date_task).text = task?.deadline?.replace("-", ".")

            // An empty subject means none was chosen, because initButton stores "" when the
            // placeholder is shown.
            if (task?.subject_name != "" && task?.subject_name != "null") {
                v.findViewById<TextView>(R.id.subject_task).text = task?.subject_name
                v.findViewById<CoordinatorLayout>(R.id.subject_bg).setBackgroundResource(R.drawable.bg_selectable_active)
            }
        }
    }


    /**
     * Subject placeholder shown at index 0 of the picker; initButton maps it to an empty
     * subject_name.
     */
    val nothink = "Не выбрано"

    /**
     * Activates the button. Its click handler builds a fresh Task from the current field values.
     */
    private fun initButton(vc: View) {
        vc.findViewById<RelativeLayout>(R.id.button_create)?.alpha = 1f
        vc.findViewById<RelativeLayout>(R.id.button_create)?.setOnClickListener {

            val task = Task()

            val cd = Calendar.getInstance()
            val currentYear = cd.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so 1 is added. Months below 10 get a leading zero, so
            // month 3 becomes "03".
            val currentMonth = cd.get(Calendar.MONTH) + 1
            val currentDay = cd.get(Calendar.DAY_OF_MONTH)

            task.deadline_isClose = false
            // Edits keep the existing closed flag, while new tasks start open.
            if (this@AddTasksBottomSheet.task != null) task.deadline_isClose = this@AddTasksBottomSheet.task!!.deadline_isClose

            task.is_Deadline = true
            if (this@AddTasksBottomSheet.task != null) task.id = this@AddTasksBottomSheet.task!!.id
            if (this@AddTasksBottomSheet.task != null) task.datecreate = this@AddTasksBottomSheet.task!!.datecreate
            else task.datecreate = "$currentYear-${if (currentMonth < 10) "0$currentMonth" else currentMonth}-$currentDay"

            task.name = vc.findViewById<EditText>(R.id.name_task).text.toString().trim()
            task.deadline = vc.findViewById<TextView>(R.id.date_task)?.text.toString().replace(".", "-")
            task.description = vc.findViewById<EditText>(R.id.desc_task)?.text.toString().trim()
            task.subject_name = if (vc.findViewById<TextView>(R.id.subject_task).text.toString() != nothink) vc.findViewById<TextView>(R.id.subject_task).text.toString() else ""


            // The local task shadows the field, so this.task refers to the sheet's edited task and
            // decides between create and edit. The callbacks run before Close, whose OnClose
            // clears that field.
            if (this.task == null) {
                onCreateDeadlineToListFragment?.onCreate(task)
            } else {
                onActionDeadline?.onActionDeadline("Edit", task)
            }

            Close()
        }
    }



    /**
     * Defaults the field to today, which checkDate accepts, so errorDate stays false at start.
     */
    private fun settingCurretDate() {
        val cd = Calendar.getInstance()
        setDate(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH) + 1, cd.get(Calendar.DAY_OF_MONTH))
    }
    /**
     * Expects the date text in setDate's year.MM.dd form: piece 0 is the year, piece 1 the month
     * (reduced by 1 for the picker's zero-based month) and piece 2 the day. The picker opens on
     * the date currently shown.
     */
    fun openDatePicker() {
        val date = containerView?.findViewById<TextView>(R.id.date_task)?.text?.toString()?.split(".")

        val startYear = Integer.parseInt(date!![0])
        val startMonth = Integer.parseInt(date[1]) - 1
        val startDay = Integer.parseInt(date[2])

        val datePickerDialog = DatePickerDialog(
            containerView?.context ?: return,
            { datePicker, year, monthOfYear, dayOfMonth ->
                val month = monthOfYear + 1
                val isDataShow = checkDate(year, month, dayOfMonth)

                // A rejected date shows the error block and disables the button. An accepted date
                // hides the error block and re-enables the button only if the name is already
                // filled.
                if (!isDataShow) {
                    errorDate = true
                    containerView?.findViewById<MaterialCardView>(R.id.error_block)?.visibility = View.VISIBLE
                    containerView?.findViewById<RelativeLayout>(R.id.button_create)?.alpha = 0.5f
                    containerView?.findViewById<RelativeLayout>(R.id.button_create)?.setOnClickListener {}
                } else {
                    errorDate = false
                    containerView?.findViewById<MaterialCardView>(R.id.error_block)?.visibility = View.GONE
                    if (successName && containerView != null) {
                        initButton(containerView!!)
                    }
                }

                // The picked date is written to the field even when it is rejected, so reopening
                // the picker starts from it.
                setDate(year, month, dayOfMonth)
            }, startYear, startMonth, startDay
        )
        datePickerDialog.show()
    }
    private fun setDate(year: Int, month: Int, day: Int) {
        // Pads month and day to two digits; year Y, month 3, day 9 gives "Y.03.09".
        containerView?.findViewById<TextView>(R.id.date_task)?.setText("$year.${if (month < 10) "0$month" else month}.${if (day < 10) "0$day" else day}")
    }
    // Accepts dates from today up to roughly one year ahead (months counted as 30 days)
    private fun checkDate(year: Int, month: Int, day: Int): Boolean {
        // Turns both dates into a seconds count with fixed 365-day years and 30-day months, then
        // compares the counts.
        val timeOn = (year * 31536000) + (month * 24 * 60 * 60 * 30) + (day * 24 * 60 * 60)

        val cd = Calendar.getInstance()
        val currentTimeOn = (cd.get(Calendar.YEAR) * 31536000) + ((cd.get(Calendar.MONTH) + 1) * 24 * 60 * 60 * 30) + (cd.get(Calendar.DAY_OF_MONTH) * 24 * 60 * 60)

        // Choosing today gives a difference of 0 and is accepted. The one-year bound is exclusive.
        return (timeOn >= currentTimeOn) && ((timeOn - currentTimeOn) < 31536000)
    }

    /**
     * Keeps the counter view's initial text and restores it when the field is emptied. Otherwise
     * it shows "length/max" and the active background, then passes the new text to the optional
     * callback. max is only used in the counter text.
     */
    fun iniBgEditText(editText: EditText, bg: View, max_text: TextView, max: Int, listenerChange: ((String) -> Unit)? = null) {

        bg.alpha = 1f

        val max_text_copy = (max_text.text).toString()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                 if (charSequence.toString() == "") {
                     max_text.setText(max_text_copy)
                     bg.setBackgroundResource(R.drawable.bg_selectable)
                 } else {
                     max_text.setText("(символов ${charSequence.toString().length}/$max)")
                     bg.setBackgroundResource(R.drawable.bg_selectable_active)
                 }

                listenerChange?.invoke(charSequence.toString())
            }
        })
    }


    companion object {
        /**
         * Registers a keyboard listener on the activity. On each change it animates
         * containerView's bounds over 200 ms on the main thread and shows paddingView only while
         * the keyboard is open. containerView must be a ViewGroup because of the cast.
         */
        fun initKeyboardUp(activity: Activity, containerView: View, paddingView: View) {
            KeyboardVisibilityEvent.setEventListener(activity, object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    GlobalScope.launch(Dispatchers.Main) {
                        val transition = ChangeBounds().setInterpolator(DecelerateInterpolator()).setDuration(200)
                        TransitionManager.beginDelayedTransition((containerView as ViewGroup), transition)
                        paddingView.visibility = if (isOpen) View.VISIBLE else View.GONE
                    }
                }
            })
        }

        /**
         * Receives the newly built Task when the sheet was opened without a task to edit.
         */
        interface OnCreateDeadlineToListFragment {
            fun onCreate(task: Task)
        }
    }
}
