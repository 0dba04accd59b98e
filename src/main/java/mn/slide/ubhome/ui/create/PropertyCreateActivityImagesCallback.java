package mn.slide.ubhome.ui.create;

import java.util.List;

import mn.slide.ubhome.model.create.PropertyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the images already attached to the property into the image list.
 */
class PropertyCreateActivityImagesCallback implements Callback<List<PropertyImage>> {
    final PropertyCreateActivity this$0;

    PropertyCreateActivityImagesCallback(PropertyCreateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFailure(Call<List<PropertyImage>> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<List<PropertyImage>> call, Response<List<PropertyImage>> response) {
        // A null or empty body leaves the list and its visibility unchanged.
        if (response.isSuccess() && response.body() != null && response.body().size() > 0) {
            this.this$0.imageAdapter.addAllData(response.body());
            this.this$0.imageRecycler.setVisibility(0);
        }
    }
}
