package mn.slide.ubhome.ui.create;

import android.view.View;

import java.util.List;

import mn.slide.ubhome.model.Agent;
import mn.slide.ubhome.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the agents that can be assigned and shows the agent controls only when at least one
 * exists.
 */
class PropertyCreateActivityAgentsCallback implements Callback<List<Agent>> {
    final PropertyCreateActivity this$0;

    PropertyCreateActivityAgentsCallback(PropertyCreateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFailure(Call<List<Agent>> call, Throwable t) {
        this.this$0.addAgentBtn.setVisibility(View.GONE);
        this.this$0.agentListView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<List<Agent>> call, Response<List<Agent>> response) {
        if (response.isSuccess()) {
            // A successful response is assumed to have a non-null body here.
            if (response.body().size() > 0) {
                this.this$0.agentListView.setAdapter(this.this$0.selectedAgentAdapter);
                this.this$0.agentAdapter.setAgents(response.body());
                if (this.this$0.selectedAgentAdapter.getAgents() != null && this.this$0.selectedAgentAdapter.getAgents().size() > 0) {
                    // Agents already selected are removed from the pick list, so none can be added
                    // twice.
                    for (Agent agent : this.this$0.selectedAgentAdapter.getAgents()) {
                        this.this$0.agentAdapter.removeById(agent);
                    }
                    // The list view height is recalculated from its children only when selected
                    // agents exist.
                    Utils.setListViewHeightBasedOnChildren(this.this$0.agentListView);
                }
                this.this$0.addAgentBtn.setVisibility(View.VISIBLE);
                this.this$0.agentListView.setVisibility(View.VISIBLE);
                return;
            }
            // An empty agent list hides the controls just as a failed request does.
            this.this$0.addAgentBtn.setVisibility(View.GONE);
            this.this$0.agentListView.setVisibility(View.GONE);
            return;
        }
        this.this$0.addAgentBtn.setVisibility(View.GONE);
        this.this$0.agentListView.setVisibility(View.GONE);
    }
}
