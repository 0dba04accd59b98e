package mn.slide.ubhome.ui.user;

import android.view.View;

class CreateAgentActivity_$1
        implements View.OnClickListener {

    final CreateAgentActivity_ this$0;

    CreateAgentActivity_$1(CreateAgentActivity_ createagentactivity_) {
        this$0 = createagentactivity_;
    }

    @Override
    public void onClick(View view) {
        // Forwards clicks on the add button to the activity's addAgentBtn().
        this$0.addAgentBtn();
    }
}
