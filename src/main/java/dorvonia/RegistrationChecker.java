package dorvonia;

import android.content.Context;

/**
 * Decides whether the splash screen fetches settings through PromoHelper.registerUser: that fetch
 * can only succeed while the device is online.
 */
public class RegistrationChecker {

    Context context;

    public RegistrationChecker(Context context) {
        this.context = context;
    }

    public boolean isRegistered() {
        return PromoHelper.isNetworkAvailable(context);
    }
}
