/*
 * Shows the four category cards, asks for ad consent, and opens MainActivity with the chosen
 * category string. onCreate binds the cards and then calls getConsentStatus, which stores the
 * isPersonalized preference and requests the banner and interstitial, or first shows a consent
 * form when the user may be in the EEA. A card click records its category in the type field and
 * shows a loaded interstitial if there is one; otherwise, or once that ad is dismissed or fails to
 * show, onImageClick opens the category. A rate dialog, reached from the menu or the back key,
 * writes the flag that later lets back exit without asking.
 */
package eid.design.mehndi.mehndidesigns;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Set up the app and display the mehndi design categories
 * (hands, foot, bridal, eid).
 * The user clicks on any item then it opens corresponding category
 * ({@link MainActivity}) in it.
 */
public class MainActivity1 extends AppCompatActivity {

    @BindView(R.id.cv_hands)
    CardView mCVhands;
    @BindView(R.id.cv_foot)
    CardView mCVFoot;
    @BindView(R.id.cv_bridl)
    CardView mCVBridl;
    @BindView(R.id.cv_eid)
    CardView mCVEid;
    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * Non-null only between a successful load and the ad being dismissed or failing to show; every
     * card click shows the ad whenever one is loaded, with no counter limiting it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Assigned by displayConsentForm; showConsentForm relies on it being set, which holds because
     * it is only called from this form's own loaded callback.
     */
    private ConsentForm form;

    /* declare tye of design */
    String type = "hands";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_1);


        ButterKnife.bind(this);


        /* set up click listener on each category */
        mCVhands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "hands";
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity1.this);
                } else {
                    onImageClick(type);
                }

            }
        });
        mCVFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "foot";
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity1.this);
                } else {
                    onImageClick(type);
                }
            }
        });
        mCVBridl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "bridl";
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity1.this);
                } else {
                    onImageClick(type);
                }
            }
        });
        mCVEid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "eid";
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainActivity1.this);
                } else {
                    onImageClick(type);
                }

            }
        });

        // No ads are requested in onCreate itself; getConsentStatus requests them once the consent
        // status is known, and if that update fails the banner is never requested and clicks
        // navigate without an ad until onImageClick starts a load.
        getConsentStatus();
    }

    private void initializeAds() {
        AdRequest adRequest;
        // Reads the value written by the consent handling below; an absent preference means
        // non-personalized.
        if (SharedPrefUtil.getBoolean(this, "isPersonalized", false)) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The npa extra set to 1 asks AdMob for non-personalized ads.
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder().
                    addNetworkExtrasBundle(AdMobAdapter.class, extras).
                    build();
        }


        mAdView.loadAd(adRequest);
    }

    public void loadInterstitialAds() {
        AdRequest adRequest;
        if (SharedPrefUtil.getBoolean(this, "isPersonalized", false)) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().
                    addNetworkExtrasBundle(AdMobAdapter.class, extras).
                    build();
        }

        // The request completes asynchronously, so clicks before it finishes go straight to
        // onImageClick.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Dismissal and show failure both clear the ad and then open the stored
                        // category, so a click is never lost to the ad.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                onImageClick(type);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onImageClick(type);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    }

                    // The ad stays null, so clicks navigate directly until onImageClick requests
                    // another one.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        mInterstitialAd = null;

                    }
                });
    }

    /**
     * This method is used to create menu items
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This method is used to handle menu items
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Privacy policy opens its screen; rate opens the dialog in menu mode, where the negative
        // button only closes it.
        switch (item.getItemId()) {
            case R.id.action_privacyp:
                Intent intent = new Intent(MainActivity1.this, PrivacyPolicy.class);
                startActivity(intent);
                break;
            case R.id.action_rate:
                showRateDialog(true);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is used to handle onClick of category
     */
    public void onImageClick(String type) {
        /* redirect to {@link MainActivity} once category is clicked */
        try {
            // A fresh interstitial is requested on each navigation, so one can be ready when the
            // user comes back and picks another card.
            loadInterstitialAds();
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity matches this string against the same four category names to choose its
            // images and title.
            intent.putExtra("type", type);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This method is used to handle consent from users for Google Admob
     */
    private void getConsentStatus() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getString(R.string.admob_publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    switch (consentStatus) {
                        case UNKNOWN:
                            // Ads are not requested here; the form's closed callback stores the
                            // choice and requests the banner.
                            displayConsentForm();
                            break;
                        case PERSONALIZED:
                            // The consent library keeps this status. The isPersonalized flag read
                            // by the ad builders is written by the branches below or by the form
                            // callback.
                            initializeAds();
                            loadInterstitialAds();
                            break;
                        case NON_PERSONALIZED:
                            SharedPrefUtil.putBoolean(MainActivity1.this, "isPersonalized", false);
                            initializeAds();
                            loadInterstitialAds();
                            break;
                    }
                } else {
                    SharedPrefUtil.putBoolean(MainActivity1.this, "isPersonalized", true);
                    initializeAds();
                    loadInterstitialAds();
                }
            }

            // Nothing is requested on failure, so the banner stays empty for this launch.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    protected void showConsentForm() {
        form.show();
    }

    /**
     * This method is used to view consent dialog from users for Google Admob
     */
    private void displayConsentForm() {
        // Create a consent form
        URL privacyUrl = null;
        try {
            // If the string is not a valid URL the exception is swallowed and the builder receives
            // null.
            privacyUrl = new URL(getString(R.string.privacy_policy_link));
        } catch (MalformedURLException e) {
            // Handle error.
        }
        form = new ConsentForm.Builder(MainActivity1.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        showConsentForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    // Any status other than PERSONALIZED stores false. Only the banner is
                    // requested here; on this path the interstitial is first loaded when
                    // onImageClick runs.
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPrefUtil.putBoolean(MainActivity1.this, "isPersonalized", true);
                        } else
                            SharedPrefUtil.putBoolean(MainActivity1.this, "isPersonalized", false);
                        initializeAds();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // Loading is asynchronous; the form is shown from onConsentFormLoaded, not from here.
        form.load();
    }

    /**
     * This method is used to handle back press
     */
    @Override
    public void onBackPressed() {
        // The flag becomes true only after the user presses Rate This App; until then, back opens
        // the rate dialog in exit mode instead of leaving.
        if (SharedPrefs.getTermsAgreed(this)) {
            super.onBackPressed();
        } else {
            showRateDialog(false);
        }
    }

    /**
     * This method is used to view rate dialog to users
     * @param fromMenu true when opened from the menu, false when opened on back press
     */
    private void showRateDialog(final boolean fromMenu) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Rate " + getString(R.string.app_name));
        dialog.setMessage("please take a moment to Rate this app on google play. Thanks for your support!");
        // Not cancelable, so the user must press a button: with fromMenu false, Exit finishes the
        // activity, while Remind Me Later only closes the dialog.
        dialog.setCancelable(false);
        dialog.setNegativeButton(fromMenu ? "Remind Me Later" : "Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both modes reset the flag to false, so a later back press asks again.
                SharedPrefs.setTermsAgreed(MainActivity1.this, false);
                if (!fromMenu) {
                    finish();
                }
            }
        });
        dialog.setNeutralButton("Rate This App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before launching the store, so the next back press leaves directly even if
                // no store app opens.
                SharedPrefs.setTermsAgreed(MainActivity1.this, true);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.create().show();
    }


}
