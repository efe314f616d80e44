/*
 * Binds a list of Question objects into RecyclerView rows inflated from question_post_layout. The
 * adapter keeps the caller's list and connector by reference and reads the list size on every
 * getItemCount. It tells the connector each row position as that row is bound, before filling the
 * row's five text views.
 */
package app.quarelia;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zenvotor.alanbiaa.org.arwaa.R;

public class QuestionPostAdapter extends RecyclerView.Adapter<QuestionPostAdapter.QuestionHolder> {
    private List<Question> questions;
    private QuestionPostConnector connector;

    public QuestionPostAdapter(QuestionPostConnector connector, List<Question> questions) {
        this.questions = questions;
        this.connector = connector;
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_post_layout, parent, false);
        return new QuestionHolder(v);
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        // This runs on every bind, including rebinds when rows scroll back into view, so the
        // connector may see the same position many times.
        connector.notifyNewRow(position);
        Question question = questions.get(position);
        holder.personTextView.setText(question.getPerson());
        holder.questionTextView.setText(question.getQuestion());
        String ans = "لا يوجد جواب";
        // An empty answer, or the text null that the loaders produce from a JSON null, shows a
        // fixed placeholder instead.
        if (!question.getAnswer().equals("") && !question.getAnswer().equals("null")) {
            ans = question.getAnswer();
        } else {
            ans = "لا يوجد جواب";
        }
        holder.answerTextView.setText(ans);
        holder.timeTextView.setText(question.getTime());
        holder.categoryTextView.setText(question.getCategory());
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Caches the row's text views once, so binding does not repeat the findViewById lookups.
     */
    public class QuestionHolder extends RecyclerView.ViewHolder {
        public TextView questionTextView;
        public TextView answerTextView;
        public TextView personTextView;
        public TextView timeTextView;
        public TextView categoryTextView;

        public QuestionHolder(View itemView) {
            super(itemView);
            questionTextView = itemView.findViewById(R.id.questionTextView);
            answerTextView = itemView.findViewById(R.id.answerTextView);
            personTextView = itemView.findViewById(R.id.personTextView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
            categoryTextView = itemView.findViewById(R.id.categoryTextView);
        }
    }
}
