/*
 * Wraps a list of Para values in a Serializable data class.
 */
package com.dev.proguap.Adapters.viewHolders

import com.dev.proguap.Fragments.raspGuap.Obj.Para

import java.io.Serializable

data class ParaList(val paras: List<Para>) : Serializable
