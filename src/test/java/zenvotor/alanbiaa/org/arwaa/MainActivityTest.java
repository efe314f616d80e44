/*
 * Drives MainActivity through its drawer and tabs. One test checks the drawer's four entries and
 * the pager's four fragments in order; the other taps each drawer entry and checks what opens. The
 * tap helper opens the drawer without animation, clicks an entry and runs the looper until the
 * drawer is shut, so each tap starts from the same state.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends RunningApp {

    @Test
    public void opensWithTheDrawerAndTheFourTabs() {
        MainActivity activity = startApp();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        ListView items = drawer.findViewById(R.id.itemsListView);
        assertEquals(4, items.getAdapter().getCount());
        // The fourth entry's text is the label of the item that opens AboutActivity below.
        assertEquals("حول التطبيق", items.getAdapter().getItem(3));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(activity.getString(R.string.send_question), tabs.getTabAt(3).getText());
        // getItem returns MainActivity's own fragment instances, so their classes show the tab
        // order.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        Class<?>[] fragments = {HomeFragment.class, MyQuestionFragment.class, SearchFragment.class, SendQuestionFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            assertEquals(fragments[i], pages.getItem(i).getClass());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity activity = startApp();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        ListView items = drawer.findViewById(R.id.itemsListView);

        tap(drawer, items, 0);
        // Entry 0 moves the pager to the send tab, index 3.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());

        tap(drawer, items, 1);
        // Entry 1 shows an AlertDialog with the name field, the same one SendersTest fills.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.personNameTextInput));

        tap(drawer, items, 2);
        // getNextStartedActivity takes the recorded intent off the queue, so each check sees only
        // the start that its tap caused.
        Intent connectUs = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectUsActivity.class.getName(), connectUs.getComponent().getClassName());
        ConnectUsActivity connectUsActivity = Robolectric.buildActivity(ConnectUsActivity.class, connectUs).setup().get();
        // Building the activity from the captured intent shows that the screen opens; the up
        // button must finish it.
        connectUsActivity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(connectUsActivity.isFinishing());

        tap(drawer, items, 3);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The about layout's root is expected to be the TextView itself.
        TextView text = (TextView) ((ViewGroup) aboutActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.about_text), text.getText().toString());
    }

    private static void tap(DrawerLayout drawer, ListView items, int position) {
        // Opened without animation so the assertion holds right away.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // performItemClick fires the list's item listener as a real tap would, passing the entry's
        // row view.
        items.performItemClick(items.getChildAt(position), position, position);
        // The drawer slides shut as it is drawn, frame by frame.
        for (int frame = 0; frame < 60; frame++) {
            idle();
            drawer.computeScroll();
        }
        // Every entry, whatever it opens, must also close the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
