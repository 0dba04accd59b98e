/*
 * Handles the reply to each later page request, appending its rows to the adapter chosen by sale
 * or rent mode, or reporting the error through errorServer. Paging continues only while the rows
 * requested so far fall short of the total.
 */
package mn.slide.ubhome.ui.home;

import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.PropertyListResponse;
import mn.slide.ubhome.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewHomeActivityNextPageCallback implements Callback<PropertyListResponse> {
    final NewHomeActivity activity;

    NewHomeActivityNextPageCallback(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<PropertyListResponse> call, Throwable t) {
        // A failed call ends the load-more state without passing the flag used on the response
        // path.
        activity.list_view.onLoadMoreComplete();
        activity.errorServer();
    }

    @Override
    public void onResponse(Call<PropertyListResponse> call, Response<PropertyListResponse> response) {
        // With offset 1 and limit 20, the check below compares 40 to the total: a total of 45 asks
        // for another page, while a total of 40 stops.
        if (response.isSuccess()) {
            if (activity.parameters.getIs_sell()!=null && activity.parameters.getIs_sell()){
                activity.sellAdapter.addAll(response.body().getList());
            } else if (activity.parameters.getIs_rent()!=null && activity.parameters.getIs_rent()) {
                activity.rentAdapter.addAll(response.body().getList());
            }else {
                activity.oneAdapter.addAll(response.body().getList());
            }

        }else {
            APIError error = ErrorUtils.parseError(response);
            activity.errorServer(error);
        }
        // Paging stops once the pages asked for (offset is the page number) cover the total.
        activity.list_view.onLoadMoreComplete(!response.isSuccess() || (activity.parameters.getOffset() + 1) * activity.parameters.getLimit() < response.body().getTotal());
    }
}
