/*
 * Holds banner data. The getters read productId, billingNotShow and url from action.args, giving
 * null (url gives an empty string) when a key is absent. They throw if a value is not a String.
 */
package com.dev.proguap.Adapters.viewHolders.raspViewHolders

data class RaspBanner(
    val image: String = "",

    val action: Action = Action("", mapOf()),

    val versionLimit: Int = Int.MAX_VALUE
){

    fun getProductId(): String?{

        return action.args["productId"] as String?
    }
    fun getBillingNotShow(): String?{

        return action.args["billingNotShow"] as String?
    }

    val url: String
        get() = action.args["url"] as String? ?:""

}
