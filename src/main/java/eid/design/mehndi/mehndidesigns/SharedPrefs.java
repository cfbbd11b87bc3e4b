package eid.design.mehndi.mehndidesigns;

import android.content.Context;

/**
 * The terms-agreed flag: set once the user has tapped "Rate This App", false until then.
 */
public class SharedPrefs {

    private static final String TERMS_AGREED = "termsAgreed";

    public static boolean getTermsAgreed(Context context) {
        return SharedPrefUtil.getBoolean(context, TERMS_AGREED, false);
    }

    public static void setTermsAgreed(Context context, boolean agreed) {
        SharedPrefUtil.putBoolean(context, TERMS_AGREED, agreed);
    }
}
