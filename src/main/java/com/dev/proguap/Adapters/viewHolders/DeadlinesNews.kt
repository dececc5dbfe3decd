/*
 * Task list that DeadlineNewsHolder shows as one feed row.
 */
package com.dev.proguap.Adapters.viewHolders

import com.dev.proguap.obj.Task
import java.io.Serializable

data class DeadlinesNews(
    val deadlines: List<Task>
) : Serializable
