/*
 * Reports the outcome of a bodiless Retrofit call: a success snack on status 200, errorServer with
 * the parsed error for any other code, and errorServer without arguments when the call fails.
 */
package mn.slide.ubhome.ui.home;

import mn.slide.ubhome.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewHomeActivitySubscriptionCallback implements Callback<Void> {
    final NewHomeActivity activity;

    NewHomeActivitySubscriptionCallback(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Only 200 counts, so a 204 takes the error path.
        if (response.code() == 200) {
            this.activity.successSnack("Амжилттай хадгалагдлаа");
        } else {
            this.activity.errorServer(ErrorUtils.parseError(response));
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        this.activity.errorServer();
    }
}
