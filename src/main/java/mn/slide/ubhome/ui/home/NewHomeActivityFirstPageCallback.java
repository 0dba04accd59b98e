/*
 * Handles the reply to the first-page property request and rebuilds the activity's list from it. A
 * 200 reply hides the loader and error views, fills one of three adapters by sale or rent mode,
 * shows the empty view when no rows came back and calls tutorialAddBtnView. Any other reply, or a
 * failed call, shows the error view and hands the error to errorServer. The activity's views and
 * adapters are read directly, so they must be bound before the request is sent.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.PropertyListResponse;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewHomeActivityFirstPageCallback implements Callback<PropertyListResponse> {
    final NewHomeActivity activity;

    NewHomeActivityFirstPageCallback(NewHomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailure(Call<PropertyListResponse> call, Throwable t) {
        // The spacer is shown only when the shared search parameters hold at least one property
        // field or a price; otherwise its visibility is left as it was.
        if ((SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0) || SearchParameters.getInstance().getPrice() != null) {
            activity.stickyViewSpacer.setVisibility(View.VISIBLE);
        }
        activity.list_view.onLoadMoreComplete();
        activity.loaderView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.errorServer();
    }

    @Override
    public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
        if (response.code() == 200) {
            activity.loaderView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            activity.list_view.setVisibility(View.VISIBLE);
            // Sell wins over rent when both flags are true, and with both null or false the
            // general adapter is used; the next-page callback picks in the same order, so later
            // pages append to this adapter.
            if (activity.parameters.getIs_sell()!= null && activity.parameters.getIs_sell()){
                activity.sellAdapter.setProperties(response.body().getList());
                activity.list_view.setAdapter(activity.sellAdapter);
            }else if (activity.parameters.getIs_rent()!= null && activity.parameters.getIs_rent()){
                activity.rentAdapter.setProperties(response.body().getList());
                activity.list_view.setAdapter(activity.rentAdapter);
            }else {
                activity.oneAdapter.setProperties(response.body().getList());
                activity.list_view.setAdapter(activity.oneAdapter);
            }
            // A count of 2 is treated as a list without property rows
            if (activity.list_view.getCount() == 2) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.tutorialAddBtnView();
        }else {
            activity.loaderView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            // The error body is parsed only here, on a non-200 reply; the final paging check
            // short-circuits on the code, so body() is read only after a 200.
            APIError error = ErrorUtils.parseError(response);
            activity.errorServer(error);
        }
        // This runs on both branches, so the load-more state is always cleared; a first page that
        // holds the whole total asks for no next page.
        activity.list_view.onLoadMoreComplete(response.code() != 200 || activity.parameters.getLimit() < response.body().getTotal());
    }
}
