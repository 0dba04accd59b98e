/*
 * Registration screen with two tabs. The layout is set in onCreate, and view injection then runs
 * init(). init() wires the toolbar's back arrow to close the screen and gives the pager a two-page
 * adapter. The tab strip is then built from that adapter, so each tab is titled by its page.
 */
package mn.slide.ubhome.ui.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import mn.slide.ubhome.R;
import mn.slide.ubhome.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Registration, started by LoginActivity for result 10001: one tab for a person
 * (RegisterHumanFragment_) and one for a company (RegisterCompanyFragment_). The fragment that
 * registers sets RESULT_OK and finishes this screen.
 */
@EActivity
public class RegisterActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TabLayout tabLayout;
    @ViewById
    ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout triggers view injection, which fills the @ViewById fields and then
        // calls init().
        setContentView(R.layout.activity_register);
    }

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        setTitle(getCustomFontString(R.string.account_register));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here sets no result, so the starting activity receives
                // RESULT_CANCELED.
                finish();
            }
        });
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the person form; every other position, in practice 1, is the
                // company form.
                if (position == 0)
                    return RegisterHumanFragment_.builder().build();
                return RegisterCompanyFragment_.builder().build();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles use the same position test as getItem, so each tab's title matches its
                // page.
                return getString(position == 0 ? R.string.account_tab_person : R.string.account_tab_company);
            }
        });
        // Must follow setAdapter, since the tabs are created from the adapter's count and page
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
