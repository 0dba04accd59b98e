package mn.slide.ubhome.ui.create;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.model.Agent;
import mn.slide.ubhome.utils.Utils;

/**
 * Confirm-button handler for taking one chosen agent off the property.
 */
class PropertyCreateActivityRemoveAgentCallback implements MaterialDialog.SingleButtonCallback {
    final PropertyCreateActivity activity;
    final Agent agent;

    PropertyCreateActivityRemoveAgentCallback(PropertyCreateActivity activity, Agent agent) {
        this.activity = activity;
        this.agent = agent;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Moves the agent out of the selected list and back into the pickable one, then resizes
        // the list view so all rows show.
        this.activity.selectedAgentAdapter.removeById(this.agent);
        this.activity.agentAdapter.addAgent(this.agent);
        Utils.setListViewHeightBasedOnChildren(this.activity.agentListView);
    }
}
