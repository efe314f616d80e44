/*
 * Starts network fetches of question lists and hands each result to a QuestionPostConnector
 * through newDataArrived. The first-page calls (load, search, loadMyQuestion) use a
 * ProgressAsyncTask built with a context and a fixed offset of 0, and keep the list with setResult
 * for postExecute to read. The matching More calls take an offset from the caller and use a plain
 * AsyncTask with no context, so no title or message is passed for them. Each call starts its task
 * at once and returns before any data arrives.
 */
package app.quarelia;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import zenvotor.alanbiaa.org.arwaa.R;
import utils.ProgressAsyncTask;

public class LoadQuestionTask {

    public static void load(final Context context, final QuestionPostConnector connector) {
        String title = context.getString(R.string.please_wait);
        String msg = context.getString(R.string.loading_data);

        ProgressAsyncTask<Void, Void, List<Question>> task = new ProgressAsyncTask<Void, Void, List<Question>>(context, title, msg) {
            @Override
            public List<Question> backgroundTask(Void... params) {
                // Offset 0 requests the start of the list; loadMore supplies the later offsets.
                List<Question> output = Question.loadQuestion(0);
                setResult(output);
                return output;
            }

            @Override
            public void postExecute() {
                List<Question> out = getResult();
                // Only a non-empty list is forwarded here. By contrast, search and loadMyQuestion
                // forward empty lists too.
                if (out.size() > 0) {
                    connector.newDataArrived(out);
                }
                super.postExecute();
            }
        };

        task.execute();
    }

    /**
     * doInBackground runs off the main thread and onPostExecute runs on it, so the connector is
     * called on the UI thread. Every result is forwarded, even an empty list. For example,
     * loadMore(20, c) posts offset 20.
     */
    public static void loadMore(final int offset, final QuestionPostConnector connector) {
        AsyncTask<Void, Void, List<Question>> task = new AsyncTask<Void, Void, List<Question>>() {
            @Override
            protected List<Question> doInBackground(Void... params) {
                return Question.loadQuestion(offset);
            }

            @Override
            protected void onPostExecute(List<Question> questions) {
                connector.newDataArrived(questions);
                super.onPostExecute(questions);
            }
        };
        task.execute();
    }

    public static void search(final String word, final String category, final Context context, final QuestionPostConnector connector) {
        String title = context.getString(R.string.please_wait);
        String msg = context.getString(R.string.searching);

        ProgressAsyncTask<Void, Void, List<Question>> task = new ProgressAsyncTask<Void, Void, List<Question>>(context, title, msg) {
            @Override
            public List<Question> backgroundTask(Void... params) {
                List<Question> output = Question.search(0, word, category);
                setResult(output);
                return output;
            }

            @Override
            public void postExecute() {
                List<Question> out = getResult();
                // The list goes to the connector even when it is empty, so the connector is also
                // told about a search with no hits.
                connector.newDataArrived(out);
                super.postExecute();
            }
        };

        task.execute();

    }

    /**
     * offset is an Integer and may be null; Question.search then sends it as 0.
     */
    public static void searchMore(final Integer offset, final String word, final String category, final QuestionPostConnector connector) {
        AsyncTask<Void, Void, List<Question>> task = new AsyncTask<Void, Void, List<Question>>() {
            @Override
            protected List<Question> doInBackground(Void... params) {

                return Question.search(offset, word, category);
            }

            @Override
            protected void onPostExecute(List<Question> questions) {
                connector.newDataArrived(questions);
                super.onPostExecute(questions);
            }
        };
        task.execute();
    }

    /**
     * Fetches the questions tied to deviceID starting at offset 0; loadMyQuestionMore continues
     * from a given offset.
     */
    public static void loadMyQuestion(final String deviceID, final Context context, final QuestionPostConnector connector) {
        String title = context.getString(R.string.please_wait);
        String msg = context.getString(R.string.loading);

        ProgressAsyncTask<Void, Void, List<Question>> task = new ProgressAsyncTask<Void, Void, List<Question>>(context, title, msg) {
            @Override
            public List<Question> backgroundTask(Void... params) {
                List<Question> output = Question.loadMyQuestion(0, deviceID);
                setResult(output);
                return output;
            }

            @Override
            public void postExecute() {
                List<Question> out = getResult();
                connector.newDataArrived(out);
                super.postExecute();
            }
        };

        task.execute();
    }

    /**
     * Follows the same pattern as loadMore and passes deviceID along with the offset. A null
     * offset becomes 0 in Question.loadMyQuestion.
     */
    public static void loadMyQuestionMore(final Integer offset, final String deviceID, final QuestionPostConnector connector) {
        AsyncTask<Void, Void, List<Question>> task = new AsyncTask<Void, Void, List<Question>>() {
            @Override
            protected List<Question> doInBackground(Void... params) {

                return Question.loadMyQuestion(offset, deviceID);
            }

            @Override
            protected void onPostExecute(List<Question> questions) {
                connector.newDataArrived(questions);
                super.onPostExecute(questions);
            }
        };
        task.execute();
    }

}
