/*
 * Reusable base for a bottom sheet that is inflated into the activity's main coordinator container
 * over a dimming background view. Open finds the container and background lazily, inflates the
 * layout once, attaches a BottomSheetBehavior callback, hands the view to bind and then expands
 * the sheet after a short delay. Subclasses fill the view in bind and react through the open
 * hooks. When closing is allowed, collapsing (by Close, CloseNotFade or a background tap) removes
 * the view and clears it, so the next Open inflates afresh.
 */
package com.dev.proguap.Utils

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dev.proguap.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.android.extensions.LayoutContainer

open class BottomSheetPocket(val LayoutId: Int, val ContainerId: Int) : LayoutContainer{

    private var view: View? = null
    private var layout: CoordinatorLayout? = null
    private val ID_MAINCONTAINER = R.id.mainActivityContainer
    private var bg: View? = null
    private val ID_BG = R.id.black_bg
    private var bottomSheetBehavior: BottomSheetBehavior<CoordinatorLayout>? = null

    /**
     * Reset to true on every Open; CloseNotFade clears it so the background stays visible on
     * collapse and its alpha stops tracking the slide.
     */
    private var isFade = true
    var isFadeAllTime = true //кнопка затемнения (Да - затемнен, Нет - не досигает %100)
    var is_can_close = true
    var is_expanded = true

    open fun bottomSheetCallback(newState: Int){}

    open fun OnOpen(){}
    fun Open(activity: Activity){
        isFade = true
        if(bg == null) bg = activity.findViewById(ID_BG)
        if(layout == null) layout = activity.findViewById(ID_MAINCONTAINER)

        bg?.visibility = View.VISIBLE

        //Click bg listener
        if(is_can_close) bg?.setOnClickListener{
            OnClickBg()
            Close()
        }

        if(view == null){
            val inflater = LayoutInflater.from(activity)
            // inflate attaches the layout to the container and returns the container, so
            // findViewById locates the sheet root, which the cast below requires to be a
            // CoordinatorLayout.
            view = inflater.inflate(LayoutId, layout, true).findViewById<CoordinatorLayout>(ContainerId)

            bottomSheetBehavior = BottomSheetBehavior.from(view as CoordinatorLayout)
            bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    bottomSheetCallback(newState)
                    // A closable sheet is torn down on collapse; a non-closable one that reaches
                    // collapsed or hidden is forced back to expanded.
                    if(newState == BottomSheetBehavior.STATE_COLLAPSED && is_can_close){
                        OnClose()
                        layout?.removeView(view)
                        view = null
                        if(isFade) bg?.visibility = View.GONE
                        bg?.setOnClickListener(null) //Close Click Listener
                    }else if((newState == BottomSheetBehavior.STATE_COLLAPSED && !is_can_close) || (BottomSheetBehavior.STATE_HIDDEN == newState && !is_can_close)){
                        //Disable Close
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    if(isFade && isFadeAllTime){
                        // At full expansion the offset is 1, so the background alpha tops out at
                        // 0.2; an offset of 0.5 gives 0.1.
                        bg?.alpha = slideOffset/5
                    }
                }
            })

        }

        // Any exception thrown by a subclass's bind is swallowed, so Open still goes on to expand
        // the sheet.
        try {
            //Call to bind(view: View)
            bind(view!!)
        }catch (e: Exception){}

        if(is_expanded)
            // The state is set on a 20 ms delayed post on the current thread's looper; with
            // is_expanded false the sheet is left in its initial state.
            Handler().postDelayed({ bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED }, 20)

    }

    open fun OnClose(){}
    open fun Close(){
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }
    fun CloseNotFade(){
        isFade = false
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }
    open fun OnClickBg(){}
    /** @param v view inflated from layout*/
    open fun bind(v: View) {

    }
    // Container used by the Kotlin synthetic view cache
    override val containerView: View? get() = view

}
