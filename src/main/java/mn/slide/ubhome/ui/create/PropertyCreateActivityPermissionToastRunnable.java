package mn.slide.ubhome.ui.create;

import android.widget.Toast;

/**
 * Shows a long toast when the picture permission is refused.
 */
class PropertyCreateActivityPermissionToastRunnable implements Runnable {
    final PropertyCreateActivity activity;

    PropertyCreateActivityPermissionToastRunnable(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "Та зураг өгөх хүсэлтийг зөвшөөрөөгүй байна", Toast.LENGTH_LONG).show();
    }
}
