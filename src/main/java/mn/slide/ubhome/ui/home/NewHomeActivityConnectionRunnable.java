/*
 * Wraps the activity's connection method so it runs whenever this Runnable is run.
 */
package mn.slide.ubhome.ui.home;

class NewHomeActivityConnectionRunnable implements Runnable {
    final NewHomeActivity activity;

    NewHomeActivityConnectionRunnable(NewHomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connection();
    }
}
