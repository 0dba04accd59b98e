/*
 * Loads a property's existing images into the image list. A successful reply with a non-null,
 * non-empty list is added to imageAdapter and the recycler is shown. Failures, unsuccessful
 * replies and empty lists change nothing, leaving the list as it was.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

import java.util.List;

import mn.slide.ubhome.model.create.PropertyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PropertyCreateActivityImagesCallback implements Callback<List<PropertyImage>> {
    final PropertyCreateActivity activity;

    PropertyCreateActivityImagesCallback(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<List<PropertyImage>> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<List<PropertyImage>> call, Response<List<PropertyImage>> response) {
        if (response.isSuccess() && response.body() != null && response.body().size() > 0) {
            activity.imageAdapter.addAllData(response.body());
            activity.imageRecycler.setVisibility(View.VISIBLE);
        }
    }
}
