/*
 * Shows a scrolling feed of questions and pages in more as rows come into view. The fragment keeps
 * its inflated view and returns it again when recreated, reloading from scratch only when the last
 * load is at least seven minutes old. showData attaches a new adapter and starts the first load.
 * The adapter then reports bound rows through notifyNewRow, which may request the next page, and
 * newDataArrived appends each page that arrives. loadingMore stops notifyNewRow from asking again
 * until the previous page has come back.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.quarelia.LoadQuestionTask;
import app.quarelia.Question;
import app.quarelia.QuestionPostAdapter;
import app.quarelia.QuestionPostConnector;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements QuestionPostConnector {
    /**
     * Kept across onCreateView calls so the same view, with its loaded rows, is returned instead
     * of inflating again.
     */
    private View currentView = null;
    QuestionPostAdapter questionAdapter;
    RecyclerView recyclerView;
    List<Question> questionsList = new ArrayList<>();
    private boolean loadingMore = false;
    /**
     * Time in milliseconds of the last full load; set in showData and compared in onCreateView.
     */
    private long lastUpdateTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View returnedView;
        if (currentView != null) {
            // reload the list when the cached view is older than seven minutes
            if (System.currentTimeMillis() - lastUpdateTime >= (60 * 1000 * 7)) {
                // The list is replaced, not cleared; showData then hands the new empty list to a
                // new adapter.
                questionsList = new ArrayList<>();
                questionAdapter.notifyDataSetChanged();
                showData(currentView);
            }

            returnedView = currentView;
        } else {
            returnedView = inflater.inflate(R.layout.home_fragment, container, false);
            currentView = returnedView;
            showData(returnedView);
        }

        return returnedView;
    }

    @Override
    public void notifyNewRow(int pos) {
        // Example: with 30 rows held, binding position 21 gives 30 < 31, so a page starting at
        // offset 30 is requested; binding position 19 gives 30 < 29, so nothing is requested.
        if (questionsList.size() < pos + 10 && !loadingMore) {
            loadingMore = true;
            LoadQuestionTask.loadMore(questionsList.size(), this);
        }

    }

    private void showData(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);

        questionAdapter = new QuestionPostAdapter(this, questionsList);

        if (recyclerView != null) {
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(questionAdapter);
            lastUpdateTime = System.currentTimeMillis();
            LoadQuestionTask.load(getActivity(), this);
        }
    }

    @Override
    public void newDataArrived(List<Question> questions) {
        // An empty page only clears the flag, so a later bind near the end can try again.
        if (questions.size() == 0) {
            loadingMore = false;
        } else {
            questionsList.addAll(questions);
            questionAdapter.notifyDataSetChanged();
            loadingMore = false;
        }

    }

}
