/*
 * Ties a modal progress dialog to an AsyncTask's life: onPreExecute shows it, doInBackground hands
 * off to backgroundTask, and onPostExecute runs postExecute before closing it. Subclasses
 * implement backgroundTask and override postExecute, reading getResult there.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask that shows a progress dialog with the title and message while backgroundTask runs,
 * then calls postExecute on the UI thread, where getResult gives what backgroundTask stored with
 * setResult. The dialog closes after postExecute whether or not an override calls super.
 */
public abstract class ProgressAsyncTask<P, Pr, R> extends AsyncTask<P, Pr, R> {
    private final ProgressDialog dialog;
    /**
     * Kept apart from doInBackground's return value, because onPostExecute ignores its argument;
     * only setResult feeds getResult.
     */
    private R result;

    public ProgressAsyncTask(Context context, String title, String message) {
        dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Not cancelable, so the back key can't close the dialog while the task runs.
        dialog.setCancelable(false);
    }

    public abstract R backgroundTask(P... params);

    public void postExecute() {
        dialog.dismiss();
    }

    public void setResult(R result) {
        this.result = result;
    }

    public R getResult() {
        return result;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected R doInBackground(P... params) {
        return backgroundTask(params);
    }

    @Override
    protected void onPostExecute(R r) {
        postExecute();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
