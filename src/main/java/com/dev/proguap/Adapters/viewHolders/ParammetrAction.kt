/*
 * Pairs a name with one of three TypeTrack values.
 */
package com.dev.proguap.Adapters.viewHolders

data class ParammetrAction(
    val name: String,
    val typeTrack: TypeTrack
){
    enum class TypeTrack{LOCAL,ETHERNET,ALL}
}
