/*
 * Creates RegisterCompanyFragment_, the subclass that binds the views, and gives it the arguments
 * collected on this builder.
 */
package mn.slide.ubhome.ui.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class RegisterCompanyFragmentBuilder
  extends FragmentBuilder<RegisterCompanyFragmentBuilder, RegisterCompanyFragment>
{


  @Override
  public RegisterCompanyFragment build() {
    RegisterCompanyFragment_ fragment_ = new RegisterCompanyFragment_();
    fragment_.setArguments(args);
    return fragment_;
  }
}
