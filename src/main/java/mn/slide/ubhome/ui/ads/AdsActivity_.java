/*
 * Wires AdsActivity at runtime: onCreate reads the banner extra, and each setContentView call
 * looks up container and loaderView and then runs init. A notifier owned by this instance is made
 * current only while onCreate runs, so this activity registers itself on its own notifier and not
 * on another one. setIntent re-reads the banner, and the static intent methods return builders for
 * starting this activity.
 */
package mn.slide.ubhome.ui.ads;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Banner;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdsActivity_ extends AdsActivity implements HasViews, OnViewChangedListener
{
    public static final String BANNER_EXTRA = "banner";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override public void onCreate(Bundle savedInstanceState)
    {
        // Listeners registered during init_ go to whichever notifier is current, so this one is
        // swapped in first and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that banner is already set when setContentView there leads
        // to init.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_()
    {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null)
        {
            // A missing key leaves banner null, and init then skips loading.
            if (extras_.containsKey(BANNER_EXTRA))
            {
                banner = ((Banner) extras_.getParcelable(BANNER_EXTRA));
            }
        }
    }

    @Override public void onViewChanged(HasViews hasViews)
    {
        container = ((WebView) hasViews.findViewById(R.id.container));
        loaderView = ((LinearLayout) hasViews.findViewById(R.id.loaderView));
        init();
    }

    @Override public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each layout change looks up the views again and reruns init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // Only the banner field is refreshed; the page already shown is not reloaded.
        injectExtras_();
    }

    public static AdsActivityIntentBuilder intent(Context context)
    {
        return new AdsActivityIntentBuilder(context);
    }

    public static AdsActivityIntentBuilder intent(Fragment fragment)
    {
        return new AdsActivityIntentBuilder(fragment);
    }

    public static AdsActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment)
    {
        return new AdsActivityIntentBuilder(supportFragment);
    }
}
