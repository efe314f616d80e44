/*
 * Sets up the toolbar with a drawer toggle, then a ViewPager whose adapter serves four fragments
 * created once in onCreate, with TabLayout taking its tab titles from the adapter.
 * gotoSendQuestionFragment and closeDrawer let the drawer's items switch tabs and shut the drawer;
 * the drawer tests show that item 0 ends on tab 3 with the drawer closed. Both need onCreate to
 * have run, since they use the fields it sets.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * The launcher: a toolbar, the drawer menu (DrawerFragment) and the four tabs.
 */
public class MainActivity extends AppCompatActivity {
    private static final int SEND_QUESTION_TAB = 3;
    private DrawerLayout drawer;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        drawer.addDrawerListener(toggle);
        // syncState draws the toggle icon for the drawer's current state; the listener keeps it in
        // step as the drawer moves.
        toggle.syncState();

        // Tab order: the send tab's position is SEND_QUESTION_TAB.
        final Fragment[] tabs = {new HomeFragment(), new MyQuestionFragment(), new SearchFragment(),
                new SendQuestionFragment()};
        final int[] titles = {R.string.latest_questions, R.string.my_questions, R.string.search,
                R.string.send_question};
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The same instances come back every time, so tests can fetch a tab's fragment and
                // its view through getItem.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    public void gotoSendQuestionFragment() {
        viewPager.setCurrentItem(SEND_QUESTION_TAB);
    }

    public void closeDrawer() {
        drawer.closeDrawer(GravityCompat.START);
    }
}
