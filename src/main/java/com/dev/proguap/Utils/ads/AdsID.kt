package com.dev.proguap.Utils.ads

/**
 * Ad unit ids for each ad block, per ad network.
 */
enum class AdsID(val google: String, val yandex: String = "R-M-XXXXX-1") {

    /**
     * Both entries set their own yandex id, so neither uses the default.
     */
    PRO_GUAP_TASKS_BLOCK(
        "ca-app-pub-0000000000000000/0000000000",
        yandex = "R-M-0000000-1"
    ),
    PRO_GUAP_MATERIAL_BLOCK(
        "ca-app-pub-0000000000000000/0000000000",
        yandex = "R-M-0000000-2"
    );

}
