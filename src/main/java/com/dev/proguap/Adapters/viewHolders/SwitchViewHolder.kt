package com.dev.proguap.Adapters.viewHolders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import com.dev.proguap.R
import com.telbera.delegateadapterlibrary.DelegateHolder

class SwitchViewHolder : DelegateHolder {
    constructor(context: Context) : super(context) {
        classObject = SwitchObject::class.java
        layoutId = R.layout.item_settings
    }

    constructor(view: View) : super(view) {
        classObject = SwitchObject::class.java
        layoutId = R.layout.item_settings
    }

    override fun bind(item: Any?) {
        // A null item collapses the row by hiding the container and forcing the height to zero, so
        // it takes no space. An item shows the row again, since a collapsed row may be bound to one
        // later.
        if (item == null) {
            containerView.visibility = View.GONE
            val layoutParams = containerView.layoutParams
            layoutParams.height = 0
            containerView.layoutParams = layoutParams
        } else {
            val switchObject = item as SwitchObject
            containerView.visibility = View.VISIBLE
            containerView.layoutParams = containerView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            // The previous item's listener must not report this item's state being set.
            containerView.findViewById<Switch>(R.id.switch_container).setOnCheckedChangeListener(null)
            containerView.findViewById<Switch>(R.id.switch_container).text = switchObject.name
            containerView.findViewById<Switch>(R.id.switch_container).isChecked = switchObject.active

            containerView.findViewById<Switch>(R.id.switch_container).setOnCheckedChangeListener { buttonView, isChecked ->

                // Without a listener the toggle is reverted
                if(onClickListener == null) buttonView.isChecked = !isChecked
                // The callback gets a fresh SwitchObject carrying the new state. The bound item's
                // active flag stays unchanged.
                onClickListener?.invoke(SwitchObject(switchObject.name,switchObject.id,isChecked))
            }
        }
    }

    companion object {
        /**
         * Static, so one callback serves every switch row. While it is null, every toggle snaps
         * back.
         */
        var onClickListener: ((SwitchObject) -> Unit)? = null
    }
}
