/*
 * Handles the reply to the property update request. A successful reply opens a confirmation dialog
 * that cannot be cancelled, and its OK button is handled by
 * PropertyCreateActivityUpdatedOkCallback. An error reply is parsed into an APIError and given to
 * errorServer, while a network failure calls errorServer with no argument. Every path ends by
 * hiding loaderView and errorView.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.utils.ErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PropertyCreateActivityUpdateCallback implements Callback<Property> {
    final PropertyCreateActivity activity;

    PropertyCreateActivityUpdateCallback(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Property> call, Throwable t) {
        activity.errorServer();
        activity.loaderView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<Property> call, Response<Property> response) {
        if (response.isSuccess()) {
            // The OK handler gets only this callback, not the response, so it reads the property
            // from the activity instead.
            new MaterialDialog.Builder(activity).content("Зар амжилттай шинэчлэгдлээ").cancelable(false).positiveText("OK").typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf").onPositive(new PropertyCreateActivityUpdatedOkCallback(this)).show();
        } else {
            APIError error = ErrorUtils.parseError(response);
            activity.errorServer(error);
        }
        // This runs on both the success and the error branch.
        activity.loaderView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
    }
}
