/*
 * Refreshes the saved schedule from the server: updateRasp loads local data, then on an IO
 * coroutine fetches settings, stores them merged, fetches weeks by prep_id or group_id and saves
 * them before passing the settings to finishLoadSettings. Callers set the listener fields first. A
 * server error reaches the same listener as null.
 */
package com.dev.proguap.viewModels

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.dev.proguap.Data.repositories.RaspServer
import com.dev.proguap.Fragments.raspGuap.Obj.Settings
import com.dev.proguap.Utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RaspViewModel : ViewModel() {
    fun updateRasp(context: Context){
        try {
            val utils = Utils(context)
            val server = RaspServer(context)
            utils.loadAllData()
            GlobalScope.launch(Dispatchers.IO) {
                server.setOnError {
                    finishLoadSettings?.invoke(null)
                }
                server.getSetting {
                    GlobalScope.launch(Dispatchers.IO) {
                        val settings = utils.loadSettings()

                        // Server values overwrite the saved settings and are persisted before
                        // group_id is read to pick the request.
                        settings.setServerSettings(it)
                        utils.saveSettings(settings)


                        Log.e("SSSSSSSS","${settings.group_id}  ${settings.prep_id}")
                        // An empty group_id selects the prep_id request, and any other value
                        // selects the group request.
                        if (settings.group_id == "") {
                            // The weeks are saved before listeners receive the fetched settings.
                            server.getPrep(settings.prep_id) { weeks ->
                                utils.saveWeeks(weeks)
                                finishLoadSettings?.invoke(it)
                            }
                        } else {
                            server.getGroup(settings.group_id) { weeks ->
                                utils.saveWeeks(weeks)
                                finishLoadSettings?.invoke(it)
                            }
                        }
                    }

                }
            }
        }catch (_:Exception){

        }
    }
    var onUpdateRasp: (() -> Unit)? = null
    var onUpdateNewsRasp: (() -> Unit)? = null
    var finishLoadSettings:((Settings?) -> Unit)? = null
}
