/*
 * Routes the server's auth result. Success starts group selection in the supplied scope. Failure
 * collapses the progress view back to the text block and then asks the fragment to open the
 * ProGuap auth screen.
 */
package com.dev.proguap.Fragments.authFragment

import android.widget.LinearLayout
import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GuapAuthListener(private val scope: CoroutineScope, private val fragment: AuthFragment): Server.OnAuthListener {

    override fun OnAuth(is_Auth: Boolean) {
        if(is_Auth)
            scope.launch {
                fragment.selectGroup()
            }
        else {
            // The text and progress blocks are looked up on each failure, not cached.
            Utils.animateView(0f, null, fragment.mainView.findViewById<LinearLayout>(R.id.textBlock), fragment.mainView.findViewById<LinearLayout>(R.id.progressBlock))
            CoroutineScope(Dispatchers.Main).launch {
                // Safe call: nothing opens if the fragment has no listener set.
                fragment.onOpenProGuapAuth?.OpenGuapAuth()
            }
        }
    }
}
