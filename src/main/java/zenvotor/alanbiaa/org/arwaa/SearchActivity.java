/*
 * Reads the search terms from the intent, starts the first search load into questionsList, and
 * grows the list as rows are shown. The load calls back newDataArrived, which appends a page or,
 * when the very first reply is empty, swaps the whole layout for the no-data view; notifyNewRow
 * asks for the next page by offset.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import app.quarelia.LoadQuestionTask;
import app.quarelia.Question;
import app.quarelia.QuestionPostAdapter;
import app.quarelia.QuestionPostConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the questions matching the extras Category and Word that SearchFragment sends, with
 * paging and a no-data placeholder.
 */
public class SearchActivity extends AppCompatActivity implements QuestionPostConnector {
    QuestionPostAdapter questionAdapter;
    List<Question> questionsList = new ArrayList<>();
    private boolean loadingMore = false;
    private String category;
    private String word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        category = getIntent().getStringExtra("Category");
        word = getIntent().getStringExtra("Word");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        questionAdapter = new QuestionPostAdapter(this, questionsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        LoadQuestionTask.search(word, category, this, this);
    }

    @Override
    public void notifyNewRow(int pos) {
        // The same ten-row prefetch as HomeFragment.
        if (questionsList.size() < pos + 10 && !loadingMore) {
            // With 20 rows loaded, showing row 10 gives 20 < 20, so nothing happens; row 11 gives
            // 20 < 21, so the next page is asked for from offset 20. loadingMore blocks further
            // requests until a reply arrives.
            loadingMore = true;
            LoadQuestionTask.searchMore(questionsList.size(), word, category, this);
        }
    }

    @Override
    public void newDataArrived(List<Question> questions) {
        if (questions.size() == 0 && questionsList.size() == 0) {
            LinearLayout layout = findViewById(R.id.searchLayout);
            layout.removeAllViews();
            layout.addView(getLayoutInflater().inflate(R.layout.no_data_layout, layout, false));
        }
        if (questions.size() > 0) {
            questionsList.addAll(questions);
            questionAdapter.notifyDataSetChanged();
        }
        // Cleared on every reply, even an empty one, so a later row can ask again.
        loadingMore = false;
    }
}
