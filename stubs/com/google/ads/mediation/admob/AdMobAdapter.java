// Stand-in for the AdMob mediation adapter (the ads SDK is not served here): the class that keys
// an ad request's AdMob extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
