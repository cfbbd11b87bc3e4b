package eid.design.mehndi.mehndidesigns;

/**
 * Values shared by the screens of the app.
 */
public class Constants {

    /* counts design taps from 0 to 3, across category screens; an interstitial shows at 1 and 3 */
    public static int interstitialcount = 0;
}
