/*
 * Opens a screen whose only content is a WebView that loads the privacy policy URL from string
 * resources.
 */
package eid.design.mehndi.mehndidesigns;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Shows the app's privacy policy page, the one that {@code R.string.privacy_policy_link} names.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @BindView(R.id.wv_privacy)
    WebView mWVPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Binding must follow setContentView, or mWVPrivacy would still be null when loadUrl runs.
        ButterKnife.bind(this);

        mWVPrivacy.loadUrl(getString(R.string.privacy_policy_link));
    }
}
