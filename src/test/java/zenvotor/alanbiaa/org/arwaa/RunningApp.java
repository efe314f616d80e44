/*
 * Each test gets a fresh ANDROID_ID and instant AsyncTask execution before it runs. The helpers
 * then let tests start the app, advance the main looper, read snackbars, open tabs and read list
 * rows. Because tasks run on the calling thread, a load finishes inside the next idle, which is
 * why almost every helper ends with one.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a device with its own ANDROID_ID, tasks that run at once, MainActivity
 * started as the launcher starts it, against the stand-in server that Maven starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    protected String deviceID;

    @Before
    public void device() {
        // Class name plus nanoTime differs per test and per run, so questions sent earlier never
        // count as this device's.
        deviceID = getClass().getSimpleName() + "-" + System.nanoTime();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceID);
        // Every AsyncTask now runs on the thread that executes it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Moves the main looper's clock 500 ms ahead, running everything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The snackbar's text, after which the snackbar is let go. */
    protected static String snackbar(Activity activity) {
        idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        // Five more seconds let the long Snackbar time out, so a later call doesn't find this
        // one's text first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text == null ? null : text.getText().toString();
    }

    protected static View tab(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
        // A page's view may not exist until its tab is selected.
        idle();
        return page(activity, position).getView();
    }

    protected static Fragment page(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The texts of row number position, laid out by scrolling to it. */
    protected static String[] row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition only finds rows that are laid out, hence the scroll and
        // idle first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        int[] ids = {R.id.personTextView, R.id.questionTextView, R.id.answerTextView,
                R.id.timeTextView, R.id.categoryTextView};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }
}
