/*
 * Runs Person.save through a ProgressAsyncTask, then reports the outcome to the user as a colored
 * snackbar on the given layout.
 */
package app.person;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import zenvotor.alanbiaa.org.arwaa.R;
import utils.ProgressAsyncTask;
import utils.UIHelper;

public class SavePersonNameTask {

    public static void save(final Person person, final Context context, final View mainLayout) {
        String title = context.getString(R.string.please_wait);
        String msg = context.getString(R.string.saving_data);
        ProgressAsyncTask<Void, Void, Boolean> task = new ProgressAsyncTask<Void, Void, Boolean>(context, title, msg) {
            @Override
            public Boolean backgroundTask(Void... params) {
                boolean out = person.save();
                // The outcome is stored with setResult because postExecute takes no argument and
                // reads it back with getResult.
                setResult(out);
                return out;
            }

            @Override
            public void postExecute() {
                // Success shows the done message on the success color with black text. Failure
                // shows the error message on the error color with white text.
                if (getResult()) {
                    UIHelper.showSnackbar(mainLayout, context.getString(R.string.save_done), R.color.success_color, Color.BLACK);
                } else {
                    UIHelper.showSnackbar(mainLayout, context.getString(R.string.error_while_saving_question), R.color.error_color, Color.WHITE);
                }
                super.postExecute();
            }
        };
        task.execute();
    }
}
