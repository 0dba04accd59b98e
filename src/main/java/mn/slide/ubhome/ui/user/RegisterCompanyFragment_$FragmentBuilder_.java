package mn.slide.ubhome.ui.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class RegisterCompanyFragment_$FragmentBuilder_
  extends FragmentBuilder<RegisterCompanyFragment_$FragmentBuilder_, RegisterCompanyFragment>
{


  @Override
  public RegisterCompanyFragment build() {
    RegisterCompanyFragment_ fragment_ = new RegisterCompanyFragment_();
    fragment_.setArguments(args);
    return fragment_;
  }
}
