package mn.slide.ubhome.ui.create;

import android.view.View;

class PropertyCreateActivity_$6 implements View.OnClickListener {
    final PropertyCreateActivity_ activity;

    PropertyCreateActivity_$6(PropertyCreateActivity_ propertyCreateActivity_) {
        this.activity = propertyCreateActivity_;
    }

    @Override
    public void onClick(View v) {
        // Hands clicks on the add-picture button to the activity's addPictureButton.
        this.activity.addPictureButton();
    }
}
