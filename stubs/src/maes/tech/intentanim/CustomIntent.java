// Replacement for the maes.tech intentanim library (not served by any registry): applies an
// activity transition by name with the framework's animations; only the members this app calls.
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

public class CustomIntent {

    /** Applies the named transition to the activity just started or finished from context. */
    public static void customType(Context context, String animType) {
        if (!(context instanceof Activity)) return;
        if ("fadein-to-fadeout".equals(animType)) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
