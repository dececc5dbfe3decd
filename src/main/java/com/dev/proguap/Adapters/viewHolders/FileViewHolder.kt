/*
 * Binds one MaterialItam into an item_material row: name and subject text plus a single action
 * icon. When url is set, the icon becomes a share icon that opens the url in a viewing activity.
 * When filelink is set, it becomes a download icon that checks storage permissions and then hands
 * the link to Server.DownloadFile. If both are set, the filelink branch runs second, so its icon
 * and click listener replace the url ones, while the 8 dp padding from the url branch stays. Both
 * constructors set classObject to MaterialItam and layoutId to item_material, so the two ways of
 * creating the holder match.
 */
package com.dev.proguap.Adapters.viewHolders

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.dev.proguap.Data.repositories.Server
import com.dev.proguap.MainActivity
import com.dev.proguap.R
import com.dev.proguap.Utils.Utils
import com.telbera.delegateadapterlibrary.DelegateHolder

class FileViewHolder : DelegateHolder {

    constructor(context: Context) : super(context) {
        classObject = MaterialItam::class.java
        layoutId = R.layout.item_material
    }

    constructor(view: View) : super(view) {
        classObject = MaterialItam::class.java
        layoutId = R.layout.item_material
    }

    override fun bind(item: Any?) {
        val itam = item as MaterialItam
        containerView.findViewById<TextView>(R.id.name).text = itam.name
        containerView.findViewById<TextView>(R.id.subject).text = itam.subject
        // A row with neither url nor filelink has no action, so a recycled row hides the one it
        // showed before.
        containerView.findViewById<ImageView>(R.id.action).visibility = if (itam.url == null && itam.filelink == null) View.GONE else View.VISIBLE
        itam.url?.let { url ->
            val padding = Utils.dpToPixels(8, containerView.context).toInt()
            containerView.findViewById<ImageView>(R.id.action).setPadding(padding, padding, padding, padding)
            containerView.findViewById<ImageView>(R.id.action).setImageResource(R.drawable.ic_share)
            containerView.findViewById<ImageView>(R.id.action).setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                // The context is the row view's context, which need not be an Activity, and
                // starting an activity from a non-Activity context needs this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.parse(url)
                containerView.context.startActivity(intent)
            }
        }
        itam.filelink?.let { link ->
            containerView.findViewById<ImageView>(R.id.action).setImageResource(R.drawable.ic_download)
            containerView.findViewById<ImageView>(R.id.action)?.setOnClickListener {
                // The download starts only if both permissions are already held. Otherwise the
                // system request is shown instead, and the user must tap again after granting.
                if (OnCheckedPermissions(containerView.context)) {
                    val context = containerView.context
                    val server = Server(context)
                    // filelink is stored as a server-relative path, so it is prefixed with the
                    // site root before downloading.
                    server.DownloadFile("https://pro.guap.ru" + link)
                }
            }
        }
    }

    /**
     * Returns true below API 23, where storage permissions are granted at install, or when both
     * read and write are granted. Otherwise it asks for both and returns false without waiting for
     * the answer. The request casts the context to MainActivity, so the row must live in that
     * activity.
     */
    fun OnCheckedPermissions(context: Context): Boolean {
        var access = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context as MainActivity, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), 2)
                access = false
            }
        }
        return access
    }

}
