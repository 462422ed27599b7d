/*
 * Shows a titled page in a WebView, rendering an HTML string when one is supplied and otherwise
 * loading a URL, both taken with the title from a Bundle under the intent extra "BUNDLE". init
 * wires the views, reads that bundle, locks down the WebView settings and starts the load, and the
 * activity then forwards its resume and pause to the WebView and destroys the WebView when it is
 * itself destroyed. Script, storage, file access, geolocation, mixed content and page permission
 * requests are disabled or denied.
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

public class WebViewActivity extends AppCompatActivity {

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

        // Expects the keys "web_url", "title" and "html_content"; if the extra is missing, all
        // three fields stay null and the title text is left as the layout defines it.
        Bundle bd = getIntent().getBundleExtra("BUNDLE");

        if (bd != null){
            loadUrl = bd.getString("web_url");
            title = bd.getString("title");
            htmlContent = bd.getString("html_content");
            tvNormalTitle.setText(title);
        }

        // Keeps each navigation inside this WebView: the URL is reloaded here and true is returned
        // so the system does not hand it to another app; load failures are only printed.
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
        // JavaScript and DOM storage stay off, so only static content is displayed.
        wbReport.getSettings().setJavaScriptEnabled(false);
        wbReport.getSettings().setDomStorageEnabled(false);
        wbReport.getSettings().setGeolocationEnabled(false);
        wbReport.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.deny();
            }
        });
        // Rendering uses a software layer instead of hardware acceleration.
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
            // Non-blank HTML wins: with html "<p>Hi</p>" and url Y, the HTML is shown with Y as
            // the base for relative links; when html is null, empty or only spaces, Y is loaded
            // directly.
            if(htmlContent != null && htmlContent.trim().length() > 0){
                wbReport.loadDataWithBaseURL(loadUrl, htmlContent, "text/html", "utf-8", null);
            }else{
                wbReport.loadUrl(loadUrl);
            }

        }catch (Exception e){
            // A failure while starting the load finishes the activity instead of showing an empty
            // page.
            e.printStackTrace();
            WebViewActivity.this.finish();
        }
        // The back icon simply finishes the activity; it does not step back through WebView
        // history.
        ivBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                WebViewActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // Resuming the WebView here pairs with the pause in onPause, restarting page work when the
        // screen returns.
        super.onResume();
        if(wbReport != null){
            wbReport.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(wbReport != null){
            wbReport.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order matters: a blank page stops current content, history and cache are
        // cleared (true includes disk files), child views are removed, and destroy comes last
        // since the WebView is unusable afterwards; exceptions are printed so activity destruction
        // still completes.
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
