/*
 * Shows a titled page in a WebView, rendering an HTML string when one is passed and otherwise
 * loading a URL, with both values and the title read from a Bundle stored under the intent extra
 * "BUNDLE". onCreate sets the layout and then calls init, which reads the views and the bundle,
 * configures the WebView and starts the load. Scripts, DOM storage, file and content access,
 * geolocation, mixed content and page permission requests are all turned off or refused. The back
 * icon closes the screen, onPause pauses the WebView and onDestroy blanks and destroys it.
 */
package com.zenvivel.dtcommon.privacy;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvivel.dtcommon.R;

public class CommonWebViewActivity extends AppCompatActivity {

    private WebView wbReport;

    private String loadUrl;
    private TextView tvNormalTitle;
    private ImageView ivBack;
    private String title;
    private String htmlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_common);
        init();
    }

    protected void init(){
        tvNormalTitle = findViewById(R.id.tvNormalTitle);
        wbReport = findViewById(R.id.wbReport);
        ivBack = findViewById(R.id.ivBack);

        // Reads the keys "web_url", "title" and "html_content"; when the extra is absent all three
        // fields stay null and the title view keeps its layout text.
        Bundle bd = getIntent().getBundleExtra("BUNDLE");

        if (bd != null){
            loadUrl = bd.getString("web_url");
            title = bd.getString("title");
            htmlContent = bd.getString("html_content");
            tvNormalTitle.setText(title);
        }

        // Every navigation is loaded again in this same WebView, and returning true tells the
        // WebView the app handled it, so links never open in an outside browser.
        wbReport.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    view.loadUrl(url);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // With JavaScript and DOM storage disabled, pages shown here can only render static
        // markup.
        wbReport.getSettings().setJavaScriptEnabled(false);
        wbReport.getSettings().setDomStorageEnabled(false);
        wbReport.getSettings().setGeolocationEnabled(false);
        wbReport.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.deny();
            }
        });
        // Draws the WebView with software rendering rather than a hardware layer.
        wbReport.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        WebSettings settings = wbReport.getSettings();
        settings.setBlockNetworkImage(false);   //允许加载网络图片
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        settings.setGeolocationEnabled(false);

        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setMediaPlaybackRequiresUserGesture(true);
        try{
            // Non-blank HTML takes priority: given html "<p>Hi</p>" and url X, the string is
            // rendered with X as its base, so relative links resolve against X; null, empty or
            // whitespace-only html falls back to loading X itself.
            if(htmlContent != null && htmlContent.trim().length() > 0){
                wbReport.loadDataWithBaseURL(loadUrl, htmlContent, "text/html", "utf-8", null);
            }else{
                wbReport.loadUrl(loadUrl);
            }

        }catch (Exception e){
            // Any exception while starting the load closes the screen rather than leaving an empty
            // page.
            e.printStackTrace();
            CommonWebViewActivity.this.finish();
        }
        ivBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                CommonWebViewActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing the WebView with the activity stops its ongoing page work while the screen is
        // not visible.
        super.onPause();
        if(wbReport != null){
            wbReport.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Loads a blank page first so the old content stops, then clears history and cache (true
        // also removes disk files), detaches child views, and calls destroy last because the
        // WebView cannot be used after it; exceptions are printed so teardown cannot crash.
        super.onDestroy();
        if(wbReport != null){
            try {
                wbReport.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                wbReport.clearHistory();
                wbReport.clearCache(true);
                wbReport.onPause();
                wbReport.removeAllViews();
                wbReport.destroyDrawingCache();
                wbReport.destroy();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
