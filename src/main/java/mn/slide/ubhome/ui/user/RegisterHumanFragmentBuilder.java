/*
 * Creates RegisterHumanFragment_, the subclass that binds the views, and gives it the arguments
 * collected on this builder.
 */
package mn.slide.ubhome.ui.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class RegisterHumanFragmentBuilder
  extends FragmentBuilder<RegisterHumanFragmentBuilder, RegisterHumanFragment>
{


  @Override
  public RegisterHumanFragment build() {
    RegisterHumanFragment_ fragment_ = new RegisterHumanFragment_();
    fragment_.setArguments(args);
    return fragment_;
  }
}
