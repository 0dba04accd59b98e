/*
 * Lists the user's asks fetched from the server and opens a chosen one on the answer screen. Once
 * views are bound, init sets up the toolbar and list and calls connection, which shows the loader
 * and enqueues the askList request. On reply it fills the adapter, sends the user to login on 401,
 * or shows the parsed error. A retry click reruns connection after a delay, and a successful
 * return from the answer screen reloads the list.
 */
package mn.slide.ubhome.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.ask.Ask;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.adapter.AnswerAdapter;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.view.LoadMoreListview;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

import tr.xip.errorview.ErrorView;

@EActivity
public class AskListActivity extends BaseActivity {
    @Bean
    AnswerAdapter adapter;
    @ViewById
    Toolbar toolbar;
    @ViewById
    LoadMoreListview list_view;
    @ViewById
    LinearLayout loaderView;
    @ViewById
    ErrorView errorView;
    @ViewById
    TextView empty;
    @AfterViews
    void init() {
        // Runs only after views are bound, which happens inside setContentView in onCreate.
        setSupportActionBar(toolbar);
        setTitle(getCustomFontString(R.string.ask));
        initToolbar(toolbar,6);
        list_view.setAdapter(adapter);
        // The empty view shows whenever the adapter has no items.
        list_view.setEmptyView(empty);
        // Passing null leaves the list without a load-more handler; the whole list comes from the
        // single askList request.
        list_view.setOnLoadMoreListener(null);
        connection();
    }

    /**
     * Each call shows the loader and hides the error view before the request; the callbacks hide
     * the loader again on every path except 401.
     */
    void connection(){
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        Call<List<Ask>> call = connection.askList();
        call.enqueue(new retrofit2.Callback<List<Ask>>() {
            @Override
            public void onFailure(Call<List<Ask>> call, Throwable t) {
                loaderView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                list_view.onLoadMoreComplete();
                errorServer();
            }

            @Override
            public void onResponse(Call<List<Ask>> call, retrofit2.Response<List<Ask>> response) {
                // Only 200 counts as success; any other code, including other 2xx codes, falls to
                // the error branch unless it is 401.
                if (response.code() == 200) {
                    loaderView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    adapter.setAsks(response.body());
                } else if (response.code() == 401) {
                    // A 401 replaces this screen with login, flagged with isLogin true and with no
                    // transition animation, and finishes so back does not return here.
                    Intent intent = new Intent(AskListActivity.this,
                            LoginActivity_.class);
                    intent.putExtra("isLogin", true);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }else{
                    loaderView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    // The message and status come from the parsed error body; they are shown in
                    // the error view and also passed to errorServer.
                    APIError error = ErrorUtils.parseError(response);
                    errorView.setSubtitle(error.message());
                    errorView.setError(error.status());
                    errorServer(error);
                }
                // Runs for every response code so the list leaves its loading state.
                list_view.onLoadMoreComplete();
            }
        });
    }

    @Click
    void error_retry(){
        // The loader appears at once; the request itself starts 2000 ms later on the thread that
        // handled the click.
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection();
            }
        }, 2000);
    }

    @ItemClick(R.id.list_view)
    public void list_viewItemClicked(Ask  ask) {
        Intent intent = new Intent(this, AnswerActivity_.class);
        // The key must match AnswerActivity_.ASK_EXTRA, or the answer screen receives no ask.
        intent.putExtra("ask", ask);
        // This request code must equal the ANSWER_RESULT checked in onActivityResult.
        startActivityForResult(intent, Constants.ANSWER_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the answer screen reloads; a cancel or any other request leaves the
        // list as it is.
        if (requestCode == Constants.ANSWER_RESULT && resultCode == RESULT_OK) {
            connection();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout triggers view binding and then init, so it must stay after
        // super.onCreate.
        setContentView(R.layout.activity_ask);
    }
}
