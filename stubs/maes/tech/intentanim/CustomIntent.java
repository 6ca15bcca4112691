// Stand-in for the IntentAnimation library's CustomIntent (not served by a registry): applies the
// activity transition that a type names; only "fadein-to-fadeout" is used by the app.
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

public class CustomIntent {
    public static void customType(Context context, String animType) {
        if ("fadein-to-fadeout".equals(animType)) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
