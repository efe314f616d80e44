/*
 * Seeds an ANDROID_ID, builds whatever activity the launcher intent names, and polls until the
 * open tab's list has rows. It then prints the activity, the tab title, the row count and the
 * texts of the rows on screen. Nothing is asserted.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its launcher does, under Robolectric against the stand-in server, and
 * prints what the open tab lists. The README's start command runs it; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A real device has an ANDROID_ID; Robolectric's has none until one is put there.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Taking the class from the launcher entry means the program starts whatever activity the
        // manifest marks as launcher.
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // At most 100 rounds of 100 ms, about ten seconds. Unlike RunningApp, tasks aren't forced
        // to run at once here, so real time passes while idle runs what has reached the main
        // thread.
        for (int i = 0; i < 100 && !loaded(activity); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TabLayout tabs = activity.findViewById(R.id.tabs);
        System.out.println("== " + activity.getClass().getSimpleName() + ", open tab: "
                + tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        RecyclerView list = openList(activity);
        System.out.println("== " + list.getAdapter().getItemCount() + " rows loaded; on screen:");
        // Only rows laid out on screen are printed, not every loaded row; each row's direct
        // children are read as TextViews and joined with " | ".
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            StringBuilder line = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                line.append(j == 0 ? "" : " | ").append(((TextView) row.getChildAt(j)).getText());
            }
            System.out.println(line);
        }
    }

    private static boolean loaded(Activity activity) {
        RecyclerView list = openList(activity);
        // False until the open tab has a view and its list holds a row.
        return list != null && list.getAdapter().getItemCount() > 0;
    }

    /** The list on the open tab. */
    private static RecyclerView openList(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // getItem hands back the fragment MainActivity shows, whose view is null before it is
        // created.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : page.findViewById(R.id.recycler_view);
    }
}
