/*
 * Shows a paged list of property listings chosen by the type extra: the signed-in user's own
 * listings, saved ones, recently viewed ones, or those of a passed-in user. init picks the adapter
 * and toolbar for the type, builds the shared Limit and calls connection. connection resets the
 * offset, loads the first page and registers loadMore as the list's load-more listener. loadMore
 * advances the offset and appends each further page until a response's total falls below the page
 * limit, which removes the listener. Opening an item starts the detail screen for a result, and
 * onActivityResult then deletes, reloads or redraws the list.
 */
package mn.slide.ubhome.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.net.ssl.HttpsURLConnection;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Limit;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.PropertyListResponse;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.adapter.PropertyListAdapter;
import mn.slide.ubhome.ui.adapter.PropertyMineAdapter;
import mn.slide.ubhome.ui.detail.DetailActivity_;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.view.LoadMoreListview;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tr.xip.errorview.ErrorView;

/**
 * AndroidAnnotations generates a MyListActivity_ subclass that injects the annotated views, beans
 * and extras and calls init; that generated class is the one to start, as done here for
 * LoginActivity_ and DetailActivity_.
 */
@EActivity
public class MyListActivity extends BaseActivity {

    @ViewById Toolbar toolbar;
    @ViewById ErrorView errorView;
    @ViewById LinearLayout loaderView;
    /**
     * The custom list view calls its OnLoadMoreListener when it wants another page and is told
     * through onLoadMoreComplete when each request has ended.
     */
    @ViewById LoadMoreListview list_view;
    /**
     * Registered in init as the list's empty view, and also shown or hidden explicitly with a
     * message that depends on the type.
     */
    @ViewById TextView empty;

    /**
     * adapter serves types 2 and 3 and the other-user list, while mineAdapter serves only type 1;
     * whichever one init attaches is the one connection and loadMore fill.
     */
    @Bean PropertyListAdapter adapter;
    @Bean PropertyMineAdapter mineAdapter;

    // 1: own listings, 2: saved listings, 3: recently viewed, otherwise the listings of the given user
    @Extra int type;
    @Extra User user;
    /**
     * Paging and filter state shared by connection and loadMore: the offset, the page size read
     * through getLimit, and the user id for the other-user list. It stays null until init creates
     * it.
     */
    Limit limit;

    @Override
    public void onCreate(Bundle bundle) {
        // The layout must be set here, because the generated subclass binds the @ViewById fields
        // and runs init only after setContentView.
        super.onCreate(bundle);
        setContentView(R.layout.ac_propertylist);
    }

    /**
     * Loads the first page for the current type and replaces the adapter's rows through
     * setProperties. It serves the initial load, the retry button and an update reported by the
     * detail screen. The branches differ in endpoint, adapter, empty message and how a 401 is
     * handled.
     */
    public void connection() {
        // Shows the loader and hides any earlier error before the request goes out.
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // Resets paging so a reload starts from the first page instead of the last one loadMore
        // reached, and asks for further pages again even if the last load turned paging off.
        limit.setOffset(0);
        list_view.setOnLoadMoreListener(new LoadMoreListview.OnLoadMoreListener() {
            public void onLoadMore() {
                loadMore();
            }
        });

        if (type == 1) {
            connection.propertyMyList(limit).enqueue(new Callback<PropertyListResponse>() {
                @Override
                public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        loaderView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        // Paging stops when the reported total is below the page limit. With a
                        // limit of 10, a total of 7 removes the listener, so scrolling requests
                        // nothing more, while a total of 10 keeps it.
                        if (response.body().getTotal() < limit.getLimit()) list_view.setOnLoadMoreListener(null);

                        mineAdapter.setProperties(response.body().getList());
                        // After setProperties, a list count of exactly one is what counts as no
                        // listings here, so one row besides the listings is counted. The type's
                        // message is shown then, and any other count hides it.
                        if (list_view.getCount() == 1) {
                            empty.setVisibility(View.VISIBLE);
                            empty.setText("Одоогоор зар нэмээгүй байна");
                        } else empty.setVisibility(View.GONE);
                    } else if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                        // On a 401 from the own-listings endpoint, the login screen opens with
                        // isLogin set and no transition animation, and this screen finishes.
                        Intent intent = new Intent(MyListActivity.this, LoginActivity_.class);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        MyListActivity.this.finish();
                    } else {
                        loaderView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        // Any other status shows the error view and passes the parsed error body
                        // to errorServer.
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                    // Reached for every status, so the list view always learns that the request
                    // ended; each onFailure does the same.
                    list_view.onLoadMoreComplete();
                }
                @Override
                public void onFailure(Call<PropertyListResponse> call, Throwable t) {
                    // A failed call hides the loader and shows the error view; the view with id
                    // error_retry then starts a new load.
                    t.printStackTrace();
                    loaderView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    list_view.onLoadMoreComplete();
                    errorServer();
                }
            });
        } else if (type == 2) {
            connection.watchLaterList(limit).enqueue(new Callback<PropertyListResponse>() {
                @Override
                public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        loaderView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        // For types 2 and 3 the shared adapter receives this activity before its
                        // rows are filled.
                        adapter.setMyListActivity(MyListActivity.this);
                        if (response.body().getTotal() < limit.getLimit()) list_view.setOnLoadMoreListener(null);

                        adapter.setProperties(response.body().getList());
                        if (list_view.getCount() == 1) {
                            empty.setVisibility(View.VISIBLE);
                            empty.setText("Одоогоор зар хадгалаагүй байна");
                        } else empty.setVisibility(View.GONE);
                    } else if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                        // Unlike the own-listings branch, this 401 path passes no isLogin extra
                        // and keeps the default transition.
                        Intent intent = new Intent(MyListActivity.this, LoginActivity_.class);
                        startActivity(intent);
                        MyListActivity.this.finish();
                    } else {
                        loaderView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                    list_view.onLoadMoreComplete();
                }

                @Override
                public void onFailure(Call<PropertyListResponse> call, Throwable t) {
                    loaderView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    list_view.onLoadMoreComplete();
                    errorServer();
                }
            });
        } else if (type == 3) {
            connection.recentSeenList(limit).enqueue(new Callback<PropertyListResponse>() {
                @Override
                public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        loaderView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        adapter.setMyListActivity(MyListActivity.this);
                        if (response.body().getTotal() < limit.getLimit()) list_view.setOnLoadMoreListener(null);

                        adapter.setProperties(response.body().getList());
                        if (list_view.getCount() == 1) {
                            empty.setVisibility(View.VISIBLE);
                            empty.setText("Одоогоор зар үзээгүй байна");
                        } else empty.setVisibility(View.GONE);
                    } else if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                        Intent intent = new Intent(MyListActivity.this, LoginActivity_.class);
                        startActivity(intent);
                        MyListActivity.this.finish();
                    } else {
                        loaderView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                    list_view.onLoadMoreComplete();
                }
                @Override
                public void onFailure(Call<PropertyListResponse> call, Throwable t) {
                    loaderView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    list_view.onLoadMoreComplete();
                    errorServer();
                }
            });
        } else {
            // Any type other than 1 to 3 filters by the user extra's id, so that extra must be
            // non-null; init also reads its name.
            limit.setUser_id(user.getId());
            connection.propertyList(limit).enqueue(new Callback<PropertyListResponse>() {
                @Override
                public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        loaderView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        if (response.body().getTotal() < limit.getLimit()) list_view.setOnLoadMoreListener(null);

                        adapter.setProperties(response.body().getList());
                        if (list_view.getCount() == 1) {
                            empty.setVisibility(View.VISIBLE);
                            empty.setText("Одоогоор зар байхгүй байна");
                        } else empty.setVisibility(View.GONE);
                    } else if (response.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                        Intent intent = new Intent(MyListActivity.this, LoginActivity_.class);
                        startActivity(intent);
                        MyListActivity.this.finish();
                    } else {
                        loaderView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                    list_view.onLoadMoreComplete();
                }
                @Override
                public void onFailure(Call<PropertyListResponse> call, Throwable t) {
                    loaderView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    list_view.onLoadMoreComplete();
                    errorServer();
                }
            });
        }
    }

    @Click void error_retry() {
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection();
            }
        }, 2000);
    }


    /**
     * Runs once the views are bound. It sets the toolbar and title, attaches one adapter per type
     * with empty as its empty view, and then starts the first load.
     */
    @AfterViews void init() {
        setSupportActionBar(toolbar);
        if (type == 1) {
            setTitle(getCustomFontString(R.string.written_property));
            initToolbar(toolbar, 2);
            // Only the own-listings adapter receives the activity here; the shared adapter gets it
            // inside the response callbacks instead.
            mineAdapter.setActivity(MyListActivity.this);
            list_view.setEmptyView(empty);
            list_view.setAdapter(mineAdapter);
        } else if (type == 2) {
            setTitle(getCustomFontString(R.string.bookmarked));
            initToolbar(toolbar, 3);
            list_view.setEmptyView(empty);
            list_view.setAdapter(adapter);
        } else if (type == 3) {
            setTitle(getCustomFontString(R.string.viewed_property));
            initToolbar(toolbar, 4);
            list_view.setEmptyView(empty);
            list_view.setAdapter(adapter);
        } else {
            // For another user's listings there is no initToolbar call. The up arrow just finishes
            // this screen, and the title is the user's name, where joining with an empty string
            // turns a null name into the text null.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportActionBar().setTitle("" + user.getName());
            list_view.setEmptyView(empty);
            list_view.setAdapter(adapter);
        }
        // Created before connection(), which reads it and registers the load-more listener.
        limit = new Limit(false);
        connection();
    }

    /**
     * AndroidAnnotations passes the clicked row's adapter item, which must be a Parcelable
     * Property or the cast throws. The detail screen starts for a result under UPDATE_RESULT,
     * which onActivityResult handles.
     */
    @ItemClick(R.id.list_view) public void list_viewItemClicked(Property property) {
        Intent intent = new Intent(MyListActivity.this, DetailActivity_.class);
        intent.putExtra("property", (Parcelable) property);
        startActivityForResult(intent, Constants.UPDATE_RESULT);
    }

    /**
     * Called by the list view when it wants another page. Each branch raises the offset by one
     * before the request, so offsets run 0 for the first page, then 1, 2 and so on. Pages are
     * appended with addAll rather than replacing the rows.
     */
    public void loadMore() {
        if (type == 1) {
            limit.setOffset(limit.getOffset() + 1);
            connection.propertyMyList(limit).enqueue(new Callback<PropertyListResponse>() {
                @Override
                public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        mineAdapter.addAll(response.body().getList());
                        // The same end-of-paging test as in connection, applied to each later
                        // page.
                        if (response.body().getTotal() < limit.getLimit()) list_view.setOnLoadMoreListener(null);
                    } else {
                        // Errors on a later page leave the shown rows in place. No loader or error
                        // view is toggled, and a 401 gets no login redirect, only errorServer.
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                    // Lets the list view leave its loading state whatever the status, so a later
                    // scroll can ask again while the listener is still set.
                    list_view.onLoadMoreComplete();
                }
                @Override
                public void onFailure(Call<PropertyListResponse> call, Throwable t) {
                    list_view.onLoadMoreComplete();
                    errorServer();
                }
            });
        } else if (type == 2) {
            limit.setOffset(limit.getOffset() + 1);
            connection.watchLaterList(limit).enqueue(new Callback<PropertyListResponse>() {
                @Override
                public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        // The shared adapter receives this activity again on every appended page.
                        adapter.setMyListActivity(MyListActivity.this);
                        adapter.addAll(response.body().getList());
                        if (response.body().getTotal() < limit.getLimit()) list_view.setOnLoadMoreListener(null);
                    } else {
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                    list_view.onLoadMoreComplete();
                }

                @Override
                public void onFailure(Call<PropertyListResponse> call, Throwable t) {
                    list_view.onLoadMoreComplete();
                    errorServer();
                }
            });
        } else if (type == 3) {
            limit.setOffset(limit.getOffset() + 1);
            connection.recentSeenList(limit).enqueue(new Callback<PropertyListResponse>() {
                @Override
                public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        adapter.setMyListActivity(MyListActivity.this);
                        adapter.addAll(response.body().getList());
                        if (response.body().getTotal() < limit.getLimit()) list_view.setOnLoadMoreListener(null);
                    } else {
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                    list_view.onLoadMoreComplete();
                }

                @Override
                public void onFailure(Call<PropertyListResponse> call, Throwable t) {
                    list_view.onLoadMoreComplete();
                    errorServer();
                }
            });
        } else {
            limit.setOffset(limit.getOffset() + 1);
            // Reuses the user_id that connection already set on limit, because only the offset
            // changes here.
            connection.propertyList(limit).enqueue(new Callback<PropertyListResponse>() {
                @Override
                public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
                    if (response.code() == HttpsURLConnection.HTTP_OK) {
                        adapter.setMyListActivity(MyListActivity.this);
                        adapter.addAll(response.body().getList());
                        if (response.body().getTotal() < limit.getLimit()) list_view.setOnLoadMoreListener(null);
                    } else {
                        APIError error = ErrorUtils.parseError(response);
                        errorServer(error);
                    }
                    list_view.onLoadMoreComplete();
                }
                @Override
                public void onFailure(Call<PropertyListResponse> call, Throwable t) {
                    list_view.onLoadMoreComplete();
                    errorServer();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to UPDATE_RESULT with non-null data is acted on; any other
        // result leaves the list as it is.
        if (requestCode == Constants.UPDATE_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Flags and the property are read from the data the detail screen returns; a
                    // missing extra reads as false or null.
                    boolean isUpdate = data.getBooleanExtra("isUpdate", false);
                    boolean isDeleted = data.getBooleanExtra("isDelete", false);
                    boolean isAdded = data.getBooleanExtra("isDelete", false);
                    Property property = data.getParcelableExtra("property");
                    // A deletion that returns its property removes it from whichever adapter holds
                    // rows, since init attaches only one. Otherwise an update reloads from the
                    // first page through connection().
                    if (isDeleted && property != null) {
                        if (adapter.getCount() > 0) adapter.deleted(property);
                        if (mineAdapter.getCount() > 0) mineAdapter.deleted(property);
                    } else if (isUpdate) connection();
                    else if (isAdded) {
                        // If isAdded is set, only the adapters that hold rows are redrawn, and
                        // nothing is fetched.
                        if (adapter.getCount() > 0) adapter.notifyDataSetChanged();
                        if (mineAdapter.getCount() > 0) mineAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
