package mn.slide.ubhome.ui.user;

import android.view.View;

class CreateAgentActivity_$2
        implements View.OnClickListener {

    final CreateAgentActivity_ this$0;

    CreateAgentActivity_$2(CreateAgentActivity_ createagentactivity_) {
        this$0 = createagentactivity_;
    }

    @Override
    public void onClick(View view) {
        // Forwards clicks on the image to the activity's userImageView().
        this$0.userImageView();
    }
}
