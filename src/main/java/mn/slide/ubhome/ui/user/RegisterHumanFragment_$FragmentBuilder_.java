package mn.slide.ubhome.ui.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class RegisterHumanFragment_$FragmentBuilder_
  extends FragmentBuilder<RegisterHumanFragment_$FragmentBuilder_, RegisterHumanFragment>
{


  @Override
  public RegisterHumanFragment build() {
    RegisterHumanFragment_ fragment_ = new RegisterHumanFragment_();
    fragment_.setArguments(args);
    return fragment_;
  }
}
