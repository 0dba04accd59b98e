package mn.slide.ubhome.ui.create;

import android.view.View;

class PropertyCreateActivity_$2 implements View.OnClickListener {
    final PropertyCreateActivity_ activity;

    PropertyCreateActivity_$2(PropertyCreateActivity_ propertyCreateActivity_) {
        this.activity = propertyCreateActivity_;
    }

    @Override
    public void onClick(View v) {
        // Hands clicks on the first remove-number button to removeNumberBtn.
        this.activity.removeNumberBtn();
    }
}
