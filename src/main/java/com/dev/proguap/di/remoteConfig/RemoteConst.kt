/*
 * Holds a single string key constant whose value matches its name.
 */
package com.dev.proguap.di.remoteConfig

class RemoteConst {

    companion object{
        const val BANNER_RASP_INFO: String = "BANNER_RASP_INFO"
    }


}
