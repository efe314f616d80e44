/*
 * Checks the question lists against the server's data: the home tab's first page and its paging,
 * the my-questions tab for a device with no questions and then with two, and the search tab's
 * input checks, category and word searches and the empty result. Helpers scroll rows into view,
 * pick category entries and read the placeholder. All of it runs on RunningApp's per-test device
 * and instant tasks.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.quarelia.Question;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionListsTest extends RunningApp {
    /**
     * Shown in the answer column of a question that has no answer yet.
     */
    private static final String NO_ANSWER = "لا يوجد جواب";

    @Test
    public void homeTabListsTheNewestQuestionsThenTheNextPageOnScroll() {
        MainActivity activity = startApp();
        RecyclerView list = tab(activity, 0).findViewById(R.id.recycler_view);
        List<Question> questions = ((HomeFragment) page(activity, 0)).questionsList;
        assertEquals(20, questions.size());
        // Questions that other tests send stand above the data file's.
        int newest = indexOf(questions, "ما وقت صلاة الظهر؟");
        // Row columns are person, question, answer, time and category, in the order row reads
        // them.
        assertArrayEquals(new String[]{"ابو علي", "ما وقت صلاة الظهر؟", "يبدأ من زوال الشمس.",
                "2026-12-10 09:40:00", "sahla"}, row(list, newest));
        assertEquals("هل يجب غسل اليدين قبل الوضوء؟", row(list, newest + 1)[1]);

        // Laying out row 19 makes the list's prefetch ask for the next page, which loads during
        // the idle inside row.
        row(list, 19);
        assertTrue(questions.size() > 20);
        assertEquals("هل يجوز قراءة القرآن بغير وضوء؟", questions.get(questions.size() - 1).getQuestion());
        // The adapter counts the same list, so the appended page is already visible to it.
        assertEquals(questions.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void myQuestionsListsThisDevicesQuestionsOrThePlaceholder() {
        MainActivity activity = startApp();
        View myQuestions = tab(activity, 1);
        // The fresh deviceID has sent nothing, so the tab shows only the no-data view.
        assertEquals(activity.getString(R.string.no_data), placeholder(myQuestions, R.id.myQuestionLayout));
        // The empty first page may come back after the screen is gone.
        List<Runnable> loads = new ArrayList<>();
        // Tasks are queued instead of run, so the second screen's loads stay pending until it is
        // destroyed; running them afterwards must not throw.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Restored before the queued loads run, so any task they start runs at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        loads.forEach(Runnable::run);
        idle();

        // The two questions differ only in the boolean, and both belong to this device.
        new Question(null, "سؤال عام من الجهاز", 1, deviceID, null, null, null, true, "").send();
        new Question(null, "سؤال خاص من الجهاز", 1, deviceID, null, null, null, false, "").send();
        activity = startApp();
        RecyclerView list = tab(activity, 1).findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // With no name saved, the person column shows the device ID; the question sent later is
        // listed first.
        assertEquals(deviceID, row(list, 0)[0]);
        assertEquals("سؤال خاص من الجهاز", row(list, 0)[1]);
        assertEquals(NO_ANSWER, row(list, 0)[2]);
        assertEquals("سؤال عام من الجهاز", row(list, 1)[1]);
    }

    /**
     * A search with neither category nor word is refused with a snackbar. Entry 4 sets the
     * button's tag and text, and entry 0 undoes that, so the next search is refused again and no
     * SearchActivity starts.
     */
    @Test
    public void searchNeedsACategoryOrAWordAndTheFirstCategoryClearsTheChoice() {
        MainActivity activity = startApp();
        View search = tab(activity, 2);
        Button category = search.findViewById(R.id.selectCategoryButton);
        search.findViewById(R.id.searchButton).performClick();
        assertEquals(activity.getString(R.string.no_data_inputed), snackbar(activity));

        choose(category, 4);
        assertEquals("hej", category.getTag());
        assertEquals(activity.getString(R.string.category_of) + " الحج", category.getText().toString());
        choose(category, 0);
        search.findViewById(R.id.searchButton).performClick();
        assertEquals(activity.getString(R.string.no_data_inputed), snackbar(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchListsMatchesByCategoryOrWordWithPaging() {
        MainActivity activity = startApp();
        View search = tab(activity, 2);
        choose(search.findViewById(R.id.selectCategoryButton), 4);
        RecyclerView list = searchResults(activity, search);
        // The category search fits in one page of 3 rows, each carrying the category's tag.
        assertEquals(3, list.getAdapter().getItemCount());
        assertArrayEquals(new String[]{"ابو مهدي", "متى يبدأ وقت الاحرام؟", "من الميقات.",
                "2026-12-08 20:30:00", "hej"}, row(list, 0));
        assertEquals("hej", row(list, 2)[4]);

        choose(search.findViewById(R.id.selectCategoryButton), 0);
        ((EditText) search.findViewById(R.id.searchTextView)).setText("ال");
        // With the category cleared, the word alone drives the search and fills a full page.
        list = searchResults(activity, search);
        assertEquals(20, list.getAdapter().getItemCount());
        row(list, 19);
        assertTrue(list.getAdapter().getItemCount() > 20);

        ((EditText) search.findViewById(R.id.searchTextView)).setText("لا يوجد سؤال بهذا");
        // A word that no question holds makes the first reply empty, so SearchActivity swaps its
        // layout for the no-data view.
        SearchActivity none = Robolectric.buildActivity(SearchActivity.class, searchIntent(activity, search)).setup().get();
        idle();
        assertEquals(activity.getString(R.string.no_data), placeholder(none.findViewById(R.id.searchLayout), R.id.searchLayout));
    }

    private static RecyclerView searchResults(MainActivity activity, View search) {
        // Built from the intent MainActivity would have started; idle lets the first load finish.
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, searchIntent(activity, search)).setup().get();
        idle();
        return results.findViewById(R.id.recycler_view);
    }

    private static Intent searchIntent(MainActivity activity, View search) {
        search.findViewById(R.id.searchButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps entry position of the category dialog. */
    private static void choose(Button category, int position) {
        category.performClick();
        idle();
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // No row view is passed; the dialog's item listener goes by position.
        entries.performItemClick(null, position, position);
        idle();
    }

    private static String placeholder(View layout, int layoutID) {
        LinearLayout linearLayout = layout.findViewById(layoutID);
        // A single child means the list was replaced, not shown empty.
        assertEquals(1, linearLayout.getChildCount());
        return ((TextView) linearLayout.getChildAt(0)).getText().toString();
    }

    private static int indexOf(List<Question> questions, String text) {
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getQuestion().equals(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " is not listed");
    }
}
