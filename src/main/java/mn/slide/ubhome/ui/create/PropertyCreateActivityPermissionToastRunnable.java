package mn.slide.ubhome.ui.create;

import android.widget.Toast;

/**
 * Shows a long toast (1 is LENGTH_LONG) when the picture permission is refused.
 */
class PropertyCreateActivityPermissionToastRunnable implements Runnable {
    final PropertyCreateActivity this$0;

    PropertyCreateActivityPermissionToastRunnable(PropertyCreateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        Toast.makeText(this.this$0, "Та зураг өгөх хүсэлтийг зөвшөөрөөгүй байна", 1).show();
    }
}
