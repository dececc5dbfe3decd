/*
 * Makes the block_for_child container visible and replaces its contents with the materials web
 * view fragment, using the host fragment's child manager. The transaction is added to the back
 * stack, so Back pops it.
 */
package com.dev.proguap.Fragments.infoFragment.PodInfo

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.dev.proguap.Fragments.WebViewProGuapFragment
import com.dev.proguap.R

class WebViewMaterialsFragment( v: View,fragment: Fragment) {
    init {
        v.findViewById<View>(R.id.block_for_child).visibility = View.VISIBLE
        val transaction: FragmentTransaction =  fragment.childFragmentManager.beginTransaction()
        transaction.replace(
            R.id.block_for_child,
            WebViewProGuapFragment.newGuapMaterialsInstance()
        )
        transaction.addToBackStack("")
        transaction.commit()

    }

}
