/*
 * Tells DiffUtil how to compare two Task lists: items match by id and count as unchanged when
 * name, datecreate and status are all equal.
 */
package com.dev.proguap.Adapters

import androidx.recyclerview.widget.DiffUtil

import com.dev.proguap.obj.Task

class TasksDiffUtilCallback(private val oldList: List<Task>, private val newList: List<Task>): DiffUtil.Callback(){
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    /**
     * Other fields, such as deadline or description, are not compared, so a change only there is
     * not reported as changed content.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].name == newList[newItemPosition].name
                && oldList[oldItemPosition].datecreate == newList[newItemPosition].datecreate
                && oldList[oldItemPosition].status == newList[newItemPosition].status
}
