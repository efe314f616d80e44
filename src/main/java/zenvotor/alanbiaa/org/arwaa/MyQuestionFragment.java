/*
 * Shows the questions sent from this device, identified by DeviceInfo.getDeviceID, and pages in
 * more as rows are bound. Like the home feed it reuses its inflated view and reloads after ten
 * minutes. If the very first load returns nothing, it replaces the list layout with a no-data view
 * and sets emptyView, and the next onCreateView then inflates a fresh layout and loads again.
 * notifyNewRow requests further pages and newDataArrived appends them; loadingMore blocks a new
 * request until the previous page arrives.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.quarelia.LoadQuestionTask;
import app.quarelia.Question;
import app.quarelia.QuestionPostAdapter;
import app.quarelia.QuestionPostConnector;

import java.util.ArrayList;
import java.util.List;

import utils.DeviceInfo;

public class MyQuestionFragment extends Fragment implements QuestionPostConnector {
    QuestionPostAdapter questionAdapter;
    RecyclerView recyclerView;
    List<Question> questionsList = new ArrayList<>();
    private View currentView = null;
    /**
     * True once the no-data view has replaced the list; it forces the next onCreateView to inflate
     * and load anew instead of reusing the emptied view.
     */
    private boolean emptyView = false;
    private boolean loadingMore = false;
    private long lastUpdateTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View returnedView;
        if (currentView != null && !emptyView) {
            // reload the list when the cached view is older than ten minutes
            if (System.currentTimeMillis() - lastUpdateTime >= (60 * 1000 * 10)) {
                questionsList = new ArrayList<>();
                questionAdapter.notifyDataSetChanged();
                showData(currentView);
            }
            returnedView = currentView;
        } else {
            returnedView = inflater.inflate(R.layout.my_question_fragment, container, false);

            currentView = returnedView;
            showData(returnedView);

        }

        return returnedView;
    }

    private void showData(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // Each call builds a new adapter over the current questionsList, so replacing the list
        // before this call is what empties the display.
        questionAdapter = new QuestionPostAdapter(this, questionsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(questionAdapter);
        lastUpdateTime = System.currentTimeMillis();
        // The same device ID is sent for the first page here and for later pages in notifyNewRow,
        // so every page is asked for the same owner.
        String deviceID = DeviceInfo.getDeviceID(getActivity());
        LoadQuestionTask.loadMyQuestion(deviceID, getActivity(), this);
    }

    @Override
    public void notifyNewRow(int pos) {
        // Same paging rule as the home feed: a request starts when fewer than pos + 10 rows are
        // held, at an offset equal to the number already held.
        if (questionsList.size() < pos + 10 && !loadingMore) {
            loadingMore = true;
            String deviceID = DeviceInfo.getDeviceID(getActivity());
            LoadQuestionTask.loadMyQuestionMore(questionsList.size(), deviceID, this);
        }

    }

    @Override
    public void newDataArrived(List<Question> questions) {
        // Only an empty result while nothing is held switches to the no-data view; an empty later
        // page just ends paging.
        if (questions.size() == 0 && questionsList.size() == 0) {
            changeViewToEmpty();
        }
        if (questions.size() == 0) {
            loadingMore = false;
        } else {
            questionsList.addAll(questions);
            questionAdapter.notifyDataSetChanged();
            loadingMore = false;
        }
    }

    /**
     * Works on currentView, the view that onCreateView returned, so it also runs once the
     * fragment has let its view go or left the activity.
     */
    private void changeViewToEmpty() {
        emptyView = true;
        LayoutInflater inflater = (LayoutInflater) currentView.getContext().getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            LinearLayout linearLayout = currentView.findViewById(R.id.myQuestionLayout);
            linearLayout.removeAllViewsInLayout();
            // Inflated without a parent, so its layout params are set explicitly to fill the
            // emptied layout.
            View viewNoData = inflater.inflate(R.layout.no_data_layout, null);
            viewNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.addView(viewNoData);
        }
    }

}
