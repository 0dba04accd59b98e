/*
 * Shows a Banner's HTML in a WebView, with a loading overlay on top. Once the layout is set, init
 * shows the loader and appends a CSS rule that sizes the #link background to the screen minus the
 * status bar. It then loads the combined HTML and installs a client that hides the loader when the
 * page finishes or fails. That client also sends every tapped link to an outside intent instead of
 * navigating in place.
 */
package mn.slide.ubhome.ui.ads;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Banner;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class AdsActivity extends BaseActivity
{
    @Extra Banner banner;
    @ViewById WebView container;
    @ViewById LinearLayout loaderView;

    public int getStatusBarHeight()
    {
        // Falls back to 0 when the platform dimension is not found, so the CSS height then uses
        // the full screen height.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @AfterViews void init()
    {
        loaderView.setVisibility(View.VISIBLE);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Converts pixels to CSS px by dividing by density and subtracts the status bar. For
        // example, 1080x1920 at 3.0 with a 72px bar gives "360px 616px".
        String background = "<style>#link{background-size: "+width / metrics.density+"px "+(height / metrics.density - getStatusBarHeight()/ metrics.density)+"px !important;}</style>";
        // With no banner extra, nothing is loaded into the WebView. The null base URL and inline
        // data mean the page comes only from the banner HTML plus the appended style.
        if(banner != null)
            container.loadDataWithBaseURL(null, banner.getHtml()+background, "text/html", "UTF-8", null);
        container.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                loaderView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loaderView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // The default handling cancels the load on a certificate error, and the loader is
                // hidden here so the overlay does not stay up.
                super.onReceivedSslError(view, handler, error);
                loaderView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning true stops the WebView from loading the link itself, so the URL opens
                // in whatever activity handles the intent that Utils builds.
                Intent intent = Utils.createWebIntent(url);
                startActivity(intent);
                return true;
            }
        });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In the generated subclass this call triggers view lookup and then init, so the layout
        // must be set here before anything uses container or loaderView.
        setContentView(R.layout.activity_ads);
    }
}
