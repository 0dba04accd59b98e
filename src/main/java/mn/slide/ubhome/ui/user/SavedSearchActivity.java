/*
 * Shows the user's saved searches as a paged list and turns a tapped one into the current search.
 * init() sets up the list, then connection() loads the first page and loadMore() appends later
 * pages. Both use the inherited connection object and the shared limit. A tap copies the saved
 * criteria into the SearchParameters singleton and opens the list screen, or the map screen when
 * the search has a geo shape. A long press asks for confirmation, then deletes the entry on the
 * server and in the adapter. init() must run only after the views are bound, since it uses all of
 * them.
 */
package mn.slide.ubhome.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Limit;
import mn.slide.ubhome.model.ResSubscription;
import mn.slide.ubhome.model.Subscription;
import mn.slide.ubhome.model.SubscriptionField;
import mn.slide.ubhome.model.ValuePrice;
import mn.slide.ubhome.model.search.GeoBox;
import mn.slide.ubhome.model.search.SearchField;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.model.search.ValueFloat;
import mn.slide.ubhome.model.search.ValueInteger;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.SingleTonInfo;
import mn.slide.ubhome.ui.adapter.SubscriptionAdapter;
import mn.slide.ubhome.ui.home.MapsActivity_;
import mn.slide.ubhome.ui.home.NewHomeActivity_;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.view.LoadMoreListview;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

@EActivity
public class SavedSearchActivity extends BaseActivity {

    @ViewById LoadMoreListview list_view;
    @ViewById TextView empty;
    @ViewById Toolbar toolbar;
    @ViewById ErrorView errorView;
    @ViewById LinearLayout loaderView;

    @Bean SubscriptionAdapter adapter;
    @Bean SingleTonInfo singleTonInfo;

    /**
     * Shared by all instances. It is only used to decode the geo box and polygon strings stored on
     * a subscription.
     */
    private static Gson GSON = new Gson();
    /**
     * Paging state shared by connection() and loadMore(). init() creates a new one before the
     * first request.
     */
    Limit limit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_search);
    }

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        setTitle(getCustomFontString(R.string.title_saved_search));
        initToolbar(toolbar, 5);
        adapter.setInfo(singleTonInfo);

        list_view.setAdapter(adapter);
        list_view.setEmptyView(empty);
        list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new MaterialDialog.Builder(SavedSearchActivity.this)
                        .content("Хайлтын мэдэгдлийг устгах уу")
                        .typeface("Mogul-Magistral-Bold.ttf","Mogul-Magistral.ttf")
                        .positiveText(R.string.delete)
                        .negativeText(R.string.close)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // The position comes from the long press; deleteDialog resolves it
                                // to a subscription before sending the delete.
                                deleteDialog(position);
                            }
                        })

                        .show();
                // Returning true consumes the long press, so the item click handler, which resets
                // and opens the search, does not also run.
                return true;
            }
        });
        list_view.setOnLoadMoreListener(new LoadMoreListview.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // A new Limit is created before the first request, so paging starts over each time the
        // views are initialised.
        limit = new Limit();
        connection();
    }

    /**
     * Fetches the next page and appends it to the adapter. The offset is raised by one before each
     * request, so every call asks for the page after the last one requested.
     */
    void loadMore() {
        limit.setOffset(limit.getOffset()+1);
        connection.subscriptionList(limit).enqueue(new Callback<ResSubscription>() {
            @Override
            public void onResponse(Call<ResSubscription> call, Response<ResSubscription> response) {
                if(response.code() == 200) {
                    // When the returned total is below the page limit, the load-more listener is
                    // cleared and scrolling stops calling loadMore(). For example, with a limit of
                    // 10 and a total of 7, no further loads happen.
                    if(response.body().getTotal() < limit.getLimit()){
                        list_view.setOnLoadMoreListener(null);
                    }
                    adapter.addAll(response.body().getList());
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    errorServer(error);
                }
                // This is reached on every response, and the failure path calls it too, so the
                // list always leaves its loading state.
                list_view.onLoadMoreComplete();
            }
            @Override
            public void onFailure(Call<ResSubscription> call, Throwable t) {
                list_view.onLoadMoreComplete();
                errorServer();
            }
        });
    }
    /**
     * Loads the first page with the loader shown and the error view hidden. Unlike loadMore(), it
     * replaces the adapter contents. error_retry() also calls it again after a failure.
     */
    void connection() {
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        connection.subscriptionList(limit)
                .enqueue(new Callback<ResSubscription>() {
                    @Override
                    public void onResponse(Call<ResSubscription> call, Response<ResSubscription> response) {
                        if(response.code() == 200) {
                            loaderView.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);

                            if(response.body().getTotal() < limit.getLimit()){
                                list_view.setOnLoadMoreListener(null);
                            }
                            // setPlaces replaces what the adapter holds, whereas loadMore()
                            // appends with addAll.
                            adapter.setPlaces(response.body().getList());
                        } else if(response.code() == 401){
                            // Session is no longer valid, ask the user to log in again
                            Intent intent = new Intent(SavedSearchActivity.this, LoginActivity_.class);
                            intent.putExtra("isLogin", true);
                            startActivity(intent);
                            // finish() closes this screen so it does not stay on the back stack
                            // beneath the login screen.
                            finish();
                        } else {
                            loaderView.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            APIError error = ErrorUtils.parseError(response);
                            errorServer(error);
                        }
                        // This runs for the 401 branch as well, because it sits after the whole
                        // if/else.
                        list_view.onLoadMoreComplete();
                    }
                    @Override
                    public void onFailure(Call<ResSubscription> call, Throwable t) {
                        loaderView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        list_view.onLoadMoreComplete();
                        errorServer();
                    }
                });
    }

    /**
     * Opens a saved search by copying its criteria into the SearchParameters singleton before the
     * next screen starts. Whether the subscription has geo fields decides between the list screen
     * and the map screen.
     */
    @ItemClick(R.id.list_view)
    public void list_viewItemClicked(final Subscription subscription) {
        // The result of the reset request is ignored
        connection.subscriptionReset(subscription.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

        // With neither a polygon nor a box, this is a list search: is_map is set to false,
        // NewHomeActivity_ opens and this screen finishes.
        if(subscription.getGeo_polygon() == null && subscription.getGeo_box() == null){
            SearchParameters.getInstance().setJerry_id(subscription.getJerry_id());
            SearchParameters.getInstance().setTom_id(subscription.getTom_id());
            SearchParameters.getInstance().setIs_map(false);
            SearchParameters.getInstance().setIs_one(subscription.getIs_one());
            SearchParameters.getInstance().setIs_rent(subscription.getIs_rent());
            SearchParameters.getInstance().setIs_sell(subscription.getIs_sell());
            SearchParameters.getInstance().setType(subscription.getType());
            // Without either bound the price is cleared, so no earlier search's price stays. When a
            // price is written, the application's selected price is cleared as well.
            SearchParameters.getInstance().setPrice(null);
            if(subscription.getPrice_from() != null || subscription.getPrice_to() != null) {
                ValuePrice valuePrice = new ValuePrice();
                valuePrice.setFrom(subscription.getPrice_from());
                valuePrice.setTo(subscription.getPrice_to());
                SearchParameters.getInstance().setPrice(valuePrice);
                UbHomeApplication.getInstance().setSelectedPrice(null);
            }
            // createSearchField rebuilds the range and option fields. It returns null when the
            // subscription has no fields or no type.
            SearchParameters.getInstance().setProperty_fields(createSearchField(subscription));
            Intent intent = new Intent(SavedSearchActivity.this, NewHomeActivity_.class);
            startActivity(intent);
            finish();
        } else {
            // With a polygon or a box, the same criteria are copied with is_map set to true, and
            // then the geo strings are decoded as well.
            SearchParameters.getInstance().setJerry_id(subscription.getJerry_id());
            SearchParameters.getInstance().setTom_id(subscription.getTom_id());
            SearchParameters.getInstance().setIs_map(true);
            SearchParameters.getInstance().setIs_rent(subscription.getIs_rent());
            SearchParameters.getInstance().setIs_sell(subscription.getIs_sell());
            SearchParameters.getInstance().setIs_one(subscription.getIs_one());
            SearchParameters.getInstance().setType(subscription.getType());

            SearchParameters.getInstance().setPrice(null);
            if(subscription.getPrice_from() != null || subscription.getPrice_to() != null) {
                ValuePrice valuePrice = new ValuePrice();
                valuePrice.setFrom(subscription.getPrice_from());
                valuePrice.setTo(subscription.getPrice_to());
                SearchParameters.getInstance().setPrice(valuePrice);
                UbHomeApplication.getInstance().setSelectedPrice(null);
            }
            SearchParameters.getInstance().setProperty_fields(createSearchField(subscription));

            GeoBox geoBox = GSON.fromJson(subscription.getGeo_box(), GeoBox.class);
            SearchParameters.getInstance().setGeo_box(geoBox);
            // A TypeToken keeps the LatLng element type, which a plain List class would lose to
            // erasure. Without it, Gson would build generic maps instead of LatLng objects.
            Type type = new TypeToken<List<LatLng>>(){}.getType();
            List<LatLng> list = GSON.fromJson(subscription.getGeo_polygon(), type);
            SearchParameters.getInstance().setGeo_polygon(list);
            Intent intentMap = new Intent(SavedSearchActivity.this, MapsActivity_.class);
            // Unlike the list branch, this screen is not finished, so it stays on the back stack
            // under the map.
            startActivity(intentMap);

        }

    }

    // Missing range bounds fall back to the field's min/max
    List<SearchField> createSearchField(Subscription subscription) {
        // The result stays null, not empty, unless the subscription has at least one field and a
        // non-null type. The caller passes it straight to setProperty_fields.
        List<SearchField> list = null;
        if(subscription.getSubscription_fields() != null &&
                subscription.getSubscription_fields().size() > 0 &&
                subscription.getType() != null) {
            list = new ArrayList<>();
            for (SubscriptionField item : subscription.getSubscription_fields()) {
                // Field types are compared ignoring case, and a type matching none of the four
                // branches adds nothing. For example, an integer field with min "0", max "500", a
                // from value of 20 and no to value becomes the range 20 to 500.
                if (item.getField().getType().equalsIgnoreCase("integer")) {
                    ValueInteger valueInteger = new ValueInteger();
                    valueInteger.setFrom(item.getValue_integer_from() != null ?
                            item.getValue_integer_from() :
                            Integer.parseInt(item.getField().getMin()));
                    valueInteger.setTo(item.getValue_integer_to() != null ?
                            item.getValue_integer_to() :
                            Integer.parseInt(item.getField().getMax()));
                    SearchField searchField = new SearchField();
                    searchField.setField_id(item.getField_id());
                    searchField.setValue_integer(valueInteger);
                    list.add(searchField);
                } else if (item.getField().getType().equalsIgnoreCase("float")) {
                    ValueFloat valueFloat = new ValueFloat();
                    valueFloat.setFrom(item.getValue_float_from() != null ?
                            item.getValue_float_from() :
                            Float.parseFloat(item.getField().getMin()));
                    valueFloat.setTo(item.getValue_float_to() != null ?
                            item.getValue_float_to() :
                            Float.parseFloat(item.getField().getMax()));
                    SearchField searchField = new SearchField();
                    searchField.setField_id(item.getField_id());
                    searchField.setValue_float(valueFloat);
                    list.add(searchField);
                } else if (item.getField().getType().equalsIgnoreCase("checkbox")) {
                    // A checkbox field is added only when it has a value.
                    if (item.getValue_checkbox() != null) {
                        SearchField searchField = new SearchField();
                        searchField.setField_id(item.getField_id());
                        searchField.setValue_checkbox(item.getValue_checkbox());
                        list.add(searchField);
                    }
                } else if (item.getField().getType().equalsIgnoreCase("select")) {
                    // A select field is added only when both the value id and the value are
                    // present, although only the id is copied.
                    if (item.getField_value_id() != null && item.getField_value() != null) {
                        SearchField searchField = new SearchField();
                        searchField.setField_id(item.getField_id());
                        searchField.setField_value_id(item.getField_value_id());
                        list.add(searchField);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Deletes the saved search at the long-pressed position. The subscription is taken from the
     * adapter before the request and removed by that same object afterwards, and a success message
     * is shown. Other status codes and failures go to errorServer.
     */
    void deleteDialog(final int position) {
        final Subscription subscription = adapter.getItem(position);
        connection.subscription(subscription.getId())
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if(response.code() == 200) {
                            adapter.remove(subscription);
                            successSnack("Устгагдлаа");
                        } else {
                            APIError error = ErrorUtils.parseError(response);
                            errorServer(error);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        errorServer();
                    }
                });
    }

    @Click
    void error_retry() {
        // The loader appears at once, and connection() is retried after a 2000 ms delay on the
        // current thread's looper.
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection();
            }
        }, 2000);
    }
}
