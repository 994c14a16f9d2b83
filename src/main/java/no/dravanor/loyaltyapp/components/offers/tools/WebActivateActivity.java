/*
 * Opens an offer's activation page inside the app. The intent factory puts the page address into
 * the intent's data, and onCreate builds a full-screen web view with JavaScript on and loads that
 * address.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activates an offer on its web page, in a web view.
 */
public final class WebActivateActivity extends AppCompatActivity {
    public static final IntentFactory INTENT_FACTORY = new IntentFactory();

    public static final class IntentFactory {
        public Intent create(Context context, Uri url) {
            return new Intent(context, WebActivateActivity.class).setData(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this web view instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getData().toString());
    }
}
