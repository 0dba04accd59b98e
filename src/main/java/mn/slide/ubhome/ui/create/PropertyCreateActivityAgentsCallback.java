/*
 * Handles the reply to the agent list request. On a successful reply with a non-empty list, it
 * fills agentAdapter with the returned agents, takes out those already held by
 * selectedAgentAdapter, and shows the add button and the agent list. A failed call, an
 * unsuccessful reply or an empty list hides both views instead.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

import java.util.List;

import mn.slide.ubhome.model.Agent;
import mn.slide.ubhome.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PropertyCreateActivityAgentsCallback implements Callback<List<Agent>> {
    final PropertyCreateActivity activity;

    PropertyCreateActivityAgentsCallback(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<List<Agent>> call, Throwable t) {
        this.activity.addAgentBtn.setVisibility(View.GONE);
        this.activity.agentListView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<Agent>> call, Response<List<Agent>> response) {
        if (response.isSuccess()) {
            if (response.body().size() > 0) {
                // The list view is bound to selectedAgentAdapter, while the fetched agents go into
                // agentAdapter.
                this.activity.agentListView.setAdapter(this.activity.selectedAgentAdapter);
                this.activity.agentAdapter.setAgents(response.body());
                if (this.activity.selectedAgentAdapter.getAgents() != null && this.activity.selectedAgentAdapter.getAgents().size() > 0) {
                    // Each agent already selected is passed to agentAdapter.removeById, so
                    // agentAdapter is left without the chosen agents.
                    for (Agent agent : this.activity.selectedAgentAdapter.getAgents()) {
                        this.activity.agentAdapter.removeById(agent);
                    }
                    // The list height is recomputed only in this branch, that is, only when some
                    // agents are already selected.
                    Utils.setListViewHeightBasedOnChildren(this.activity.agentListView);
                }
                this.activity.addAgentBtn.setVisibility(View.VISIBLE);
                this.activity.agentListView.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.addAgentBtn.setVisibility(View.GONE);
            this.activity.agentListView.setVisibility(View.GONE);
            return;
        }
        this.activity.addAgentBtn.setVisibility(View.GONE);
        this.activity.agentListView.setVisibility(View.GONE);
    }
}
