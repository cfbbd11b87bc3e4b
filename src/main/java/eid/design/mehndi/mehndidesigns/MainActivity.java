/*
 * Shows one category of mehndi design images in a two-column grid and opens the tapped image full
 * screen, sometimes after an interstitial ad. onCreate reads the category from the launching
 * intent, fills myDataset with drawable resource ids through setUpData, and hands that list to
 * MyAdapter, which reports taps back through onImageClick. A tap either shows a loaded
 * interstitial or navigates at once; when the ad closes or fails to show, its callback navigates
 * using the stored position field. A static counter in Constants decides which taps show an ad,
 * and goToNextActivity advances it on each navigation.
 */
package eid.design.mehndi.mehndidesigns;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

/**
 * Set up the app and display a list of mehndi designs which
 * come from the {@link #myDataset}.
 * The user clicks on any item then it opens whole image ({@link ImageViewActivity})
 */
public class MainActivity extends AppCompatActivity implements MyAdapter.ClickListeners {

    /**
     * Bound by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.rv_designs)
    RecyclerView mRecyclerView;
    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * Null when the theme provides no action bar, which is why every title write in setUpData is
     * guarded.
     */
    ActionBar actionBar;

    /* declare tye of design */
    String type = "hands";

    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Built over myDataset; taps reach onImageClick because setClickListener(this) registers this
     * activity as its listener.
     */
    MyAdapter mAdapter;

    /**
     * Drawable resource ids in grid order; adapter positions index straight into this list, so
     * goToNextActivity can look up the tapped image by position alone.
     */
    ArrayList<Integer> myDataset;

    /**
     * Holds a loaded interstitial or null; it is set only in onAdLoaded and cleared on load
     * failure and after the ad is dismissed or fails to show, so a non-null value means an ad is
     * ready to show once.
     */
    private InterstitialAd mInterstitialAd;
    private String deviceID;

    /**
     * Last tapped adapter position, kept so the ad callbacks, which run later and take no
     * arguments, can still open the image that was tapped; it holds 1 until the first tap.
     */
    int position = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);


        // The extra chooses the category; setUpData then matches it against "hands", "foot",
        // "bridl" or "eid". Without the extra the default stays.
        if (getIntent() != null && getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }

        // Must be fetched before setUpData runs, since setUpData sets the category title through
        // it.
        actionBar = getSupportActionBar();


        /* call set up data method */
        setUpData(type);
        // setUpData must already have built myDataset, because the adapter created below receives
        // that list.
        mRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(16, 0));

        // use a grid layout manager
        mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        //   use an adapter to fill the RecyclerView
        mAdapter = new MyAdapter(this, myDataset);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(this);
        // The interstitial load is asynchronous, so taps that arrive before it completes navigate
        // without an ad.
        loadInterstitialAds();
        initializeAds();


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
        // Only the privacy policy item is handled here; any other id falls through to the default
        // handling below.
        switch (item.getItemId()) {
            case R.id.action_privacyp:
                Intent intent = new Intent(MainActivity.this, PrivacyPolicy.class);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is used to add all mehandi design images in dataset
     */
    private void setUpData(String category) {

        // A fresh list on each call; a category matching none of the four strings leaves it empty,
        // so the grid shows nothing and the title is not changed.
        myDataset = new ArrayList<>();

        if (category.equals("hands")) {
            if (actionBar != null) {
                actionBar.setTitle("Hand Designs");
            }
            // The order of the adds is the order shown in the grid and also the index looked up
            // when an image is tapped.
            myDataset.add(R.drawable.hands0);
            myDataset.add(R.drawable.m10);
            myDataset.add(R.drawable.hands2);
            myDataset.add(R.drawable.m11);
            myDataset.add(R.drawable.hands3);
            myDataset.add(R.drawable.m12);
            myDataset.add(R.drawable.hands4);
            myDataset.add(R.drawable.m13);
            myDataset.add(R.drawable.hands5);
            myDataset.add(R.drawable.m15);
            myDataset.add(R.drawable.hands6);
            myDataset.add(R.drawable.m16);
            myDataset.add(R.drawable.hands7);
            myDataset.add(R.drawable.m17);
            myDataset.add(R.drawable.hands8);
            myDataset.add(R.drawable.m18);
            myDataset.add(R.drawable.hands9);
            myDataset.add(R.drawable.m19);
            myDataset.add(R.drawable.hands10);
            myDataset.add(R.drawable.m20);
            myDataset.add(R.drawable.hands11);
            myDataset.add(R.drawable.m21);
            myDataset.add(R.drawable.hands12);
            myDataset.add(R.drawable.m22);
            myDataset.add(R.drawable.hands13);
            myDataset.add(R.drawable.m23);
            myDataset.add(R.drawable.m1);
            myDataset.add(R.drawable.m24);
            myDataset.add(R.drawable.m2);
            myDataset.add(R.drawable.m25);
            myDataset.add(R.drawable.m3);
            myDataset.add(R.drawable.m26);
            myDataset.add(R.drawable.m4);
            myDataset.add(R.drawable.m27);
            myDataset.add(R.drawable.m5);
            myDataset.add(R.drawable.m28);
            myDataset.add(R.drawable.m6);
            myDataset.add(R.drawable.m29);
            myDataset.add(R.drawable.m7);
            myDataset.add(R.drawable.m30);
            myDataset.add(R.drawable.m8);
            myDataset.add(R.drawable.m31);
            myDataset.add(R.drawable.m9);
            myDataset.add(R.drawable.m32);
        } else if (category.equals("foot")) {
            if (actionBar != null) {
                actionBar.setTitle("Foot Designs");
            }
            myDataset.add(R.drawable.foot1);
            myDataset.add(R.drawable.foot2);
            myDataset.add(R.drawable.foot3);
            myDataset.add(R.drawable.foot4);
            myDataset.add(R.drawable.foot5);
            myDataset.add(R.drawable.foot6);
            myDataset.add(R.drawable.foot7);
            myDataset.add(R.drawable.foot8);
            myDataset.add(R.drawable.foot9);
            myDataset.add(R.drawable.foot10);
            myDataset.add(R.drawable.foot11);
            myDataset.add(R.drawable.foot12);
            myDataset.add(R.drawable.foot13);

        } else if (category.equals("bridl")) {
            if (actionBar != null) {
                actionBar.setTitle("Bridal Designs");
            }
            myDataset.add(R.drawable.bridl0);
            myDataset.add(R.drawable.bridl11);
            myDataset.add(R.drawable.bridl24);
            myDataset.add(R.drawable.bridl00);
            myDataset.add(R.drawable.bridl12);
            myDataset.add(R.drawable.bridl25);
            myDataset.add(R.drawable.bridl000);
            myDataset.add(R.drawable.bridl13);
            myDataset.add(R.drawable.bridl26);
            myDataset.add(R.drawable.bridl1);
            myDataset.add(R.drawable.bridl14);
            myDataset.add(R.drawable.bridl27);
            myDataset.add(R.drawable.bridl2);
            myDataset.add(R.drawable.bridl15);
            myDataset.add(R.drawable.bridl28);
            myDataset.add(R.drawable.bridl3);
            myDataset.add(R.drawable.bridl16);
            myDataset.add(R.drawable.bridl29);
            myDataset.add(R.drawable.bridl4);
            myDataset.add(R.drawable.bridl17);
            myDataset.add(R.drawable.bridl30);
            myDataset.add(R.drawable.bridl5);
            myDataset.add(R.drawable.bridl18);
            myDataset.add(R.drawable.bridl31);
            myDataset.add(R.drawable.bridl6);
            myDataset.add(R.drawable.bridl19);
            myDataset.add(R.drawable.bridl32);
            myDataset.add(R.drawable.bridl7);
           myDataset.add(R.drawable.bridl20);
            myDataset.add(R.drawable.bridl33);
            myDataset.add(R.drawable.bridl8);
            myDataset.add(R.drawable.bridl21);
            myDataset.add(R.drawable.bridl34);
            myDataset.add(R.drawable.bridl9);
            myDataset.add(R.drawable.bridl22);
            myDataset.add(R.drawable.bridl35);
            myDataset.add(R.drawable.bridl10);
            myDataset.add(R.drawable.bridl23);
            myDataset.add(R.drawable.bridl36);

        } else if (category.equals("eid")) {
            if (actionBar != null) {
                actionBar.setTitle("Eid Designs");
            }
            myDataset.add(R.drawable.eid1);
            myDataset.add(R.drawable.eid14);
            myDataset.add(R.drawable.eid2);
            myDataset.add(R.drawable.eid15);
            myDataset.add(R.drawable.eid3);
            myDataset.add(R.drawable.eid4);
            myDataset.add(R.drawable.eid17);
            myDataset.add(R.drawable.eid5);
            myDataset.add(R.drawable.eid18);
            myDataset.add(R.drawable.eid6);
            myDataset.add(R.drawable.eid19);
            myDataset.add(R.drawable.eid7);
            myDataset.add(R.drawable.eid20);
            myDataset.add(R.drawable.eid8);
            myDataset.add(R.drawable.eid9);
            myDataset.add(R.drawable.eid10);
            myDataset.add(R.drawable.eid11);
            myDataset.add(R.drawable.eid12);
            myDataset.add(R.drawable.eid13);

        }

    }

    /**
     * This method is implementation of interface This is used to handle tap on the images of category .
     * This method in Adapter calls a method onImageClick which is defined in activity
     * In this method we redirect users to next activity
     */
    @Override
    public void onImageClick(int position) {
        // Stored first because the ad path navigates later from the dismiss or failure callback,
        // which reads this field.
        this.position = position;
        try {
            //Set ads with such condition so that,ads will be shown 50% of time.
            if (mInterstitialAd!=null && (Constants.interstitialcount == 1 || Constants.interstitialcount == 3)) {
                mInterstitialAd.show(this);
            } else {
                goToNextActivity(position);
            }
        } catch (Exception e) {
            // If show throws, navigation still happens, so the tap is not lost.
            e.printStackTrace();
            goToNextActivity(position);
        }
    }

    /**
     * Redirect users to next activity and handle adds counts
     */
    private void goToNextActivity(int position) {
        // Each navigation advances the cycle whether or not an ad was shown; reaching 4 wraps it
        // to 0, keeping the value between 0 and 3.
        Constants.interstitialcount++;
        if (Constants.interstitialcount >= 4)
            Constants.interstitialcount = 0;
        try {
            // The ad callbacks null the field before calling here, so a used or failed ad is
            // replaced now and can be ready for a later tap.
            if (mInterstitialAd == null)
                loadInterstitialAds();
            Intent intent = new Intent(this, ImageViewActivity.class);
            // Passes the drawable resource id rather than the position; a position outside
            // myDataset throws here, the catch below absorbs it, and no screen opens.
            intent.putExtra("picture", myDataset.get(position));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to set up banner adds
     */
    private void initializeAds() {
        AdRequest adRequest;
        // An absent preference reads as false, so requests stay non-personalized until the consent
        // handling stores true.
        if (SharedPrefUtil.getBoolean(this, "isPersonalized", false)) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            // The npa extra set to 1 tells AdMob to serve non-personalized ads.
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder().
                    addNetworkExtrasBundle(AdMobAdapter.class, extras).
                    build();
        }


        mAdView.loadAd(adRequest);
    }

    /**
     * This method is used to set up interstitial adds method which perform same functionality as defined earlier.
     */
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

        // The request completes asynchronously, and the result arrives in one of the callbacks
        // below rather than when this method returns.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The dismissed and failed-to-show paths both clear the ad and then
                        // navigate, so the tap that triggered the ad is completed either way;
                        // goToNextActivity then sees null and starts loading a replacement.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                goToNextActivity(position);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;

                                Log.d("TAG", "The ad failed to show.");
                                goToNextActivity(position);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    }

                    // The field stays null, so later taps navigate without an ad until
                    // goToNextActivity starts another load.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        mInterstitialAd = null;

                    }
                });
    }
}
