/*
 * Starts the app. On create it cancels all notifications and requests Info from the server. A
 * successful reply saves the session cookie and image prefix and caches the body under "INFO", the
 * key SingleTonInfo reads. Whatever the outcome, checkInfo opens the home screen if any Info is
 * cached, even one from an earlier launch. Otherwise it shows the error view, whose retry button
 * asks again after a delay.
 */
package mn.slide.ubhome.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import mn.slide.ubhome.GCMService;
import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.Info;
import mn.slide.ubhome.ui.home.NewHomeActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

@EActivity
public class SplashActivity extends BaseActivity {
    @ViewById
    ErrorView errorView;
    @ViewById
    LinearLayout loaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        connection();


    }

    @Click
    void error_retry() {
        errorView.setVisibility(View.GONE);
        // Waits 2000 ms before requesting again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection();
            }
        }, 2000);
    }

    void connection() {

        Call<Info> getInfoRequest = connection.getInfo();
        getInfoRequest.enqueue(new Callback<Info>() {
            @Override
            public void onFailure(Call<Info> call, Throwable t) {
                t.printStackTrace();

                // On a network failure, the app can still continue with previously cached Info.
                checkInfo();
            }

            @Override
            public void onResponse(Call<Info> call,
                                   Response<Info> response) {
                if (response.isSuccess()) {

                    // Pass the first set-cookie value on as the session cookie
                    if (response.headers() != null && response.headers().size() > 0) {

                        for (String header : response.headers().names()) {

                            if (header != null && header.equalsIgnoreCase("set-cookie")) {
                                if (response.headers().get(header).split(";").length > 0) {
                                    // Keeps only the part before the first ';', so "sid=x; Path=/"
                                    // saves "sid=x".
                                    UbHomeApplication.getInstance().saveSessionCookie(response.headers().get(header).split(";")[0]);
                                }
                                break;
                            }
                        }
                    }

                    UbHomeApplication.getInstance().setAmazonImageUrl(response.body().getImage_prefix());

                    // Must come before checkInfo, which reads the Info back from preferences.
                    complexPreferences.putObject("INFO", response.body());

                    checkInfo();

                }
                else
                    checkInfo();
            }
        });



    }

    void checkInfo() {
        // Started on every check, including when no Info is available.
        startService(new Intent(this, GCMService.class));
        Info info = complexPreferences.getObject("INFO", Info.class);

        if (info != null) {
            startActivity(new Intent(SplashActivity.this, NewHomeActivity_.class));
            SplashActivity.this.finish();

        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
