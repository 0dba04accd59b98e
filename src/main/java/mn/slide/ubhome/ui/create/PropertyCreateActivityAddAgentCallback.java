/*
 * Handles a pick in the agent chooser dialog. The agent at the picked index in agentAdapter is
 * added to selectedAgentAdapter, then the list view height is recomputed and the dialog closes.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.utils.Utils;

class PropertyCreateActivityAddAgentCallback implements MaterialDialog.ListCallback {
    final PropertyCreateActivity activity;

    PropertyCreateActivityAddAgentCallback(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // which is the dialog's row index, so the dialog must list agents in agentAdapter's order
        // or the wrong agent is added.
        this.activity.selectedAgentAdapter.addAgent(this.activity.agentAdapter.getItem(which));
        Utils.setListViewHeightBasedOnChildren(this.activity.agentListView);
        dialog.dismiss();
    }
}
