/*
 * Sends one question through a ProgressAsyncTask and shows the outcome as a colored snackbar. The
 * input field is cleared only after a successful send.
 */
package app.quarelia;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import zenvotor.alanbiaa.org.arwaa.R;
import utils.ProgressAsyncTask;
import utils.UIHelper;

public class SendQuestionTask {

    public static void send(final Question question, final Context context, final View mainLayout, final EditText questionInputView) {
        String title = context.getString(R.string.please_wait);
        String msg = context.getString(R.string.send_question_process);
        ProgressAsyncTask<Void, Void, Boolean> task = new ProgressAsyncTask<Void, Void, Boolean>(context, title, msg) {
            @Override
            public Boolean backgroundTask(Void... params) {
                boolean out = question.send();
                // The flag is stored with setResult because postExecute has no parameter and reads
                // it through getResult.
                setResult(out);
                return out;
            }

            @Override
            public void postExecute() {
                // On success, the snackbar uses the success color with black text and the input is
                // emptied. On failure, the typed text stays so it can be sent again.
                if (getResult()) {
                    UIHelper.showSnackbar(mainLayout, context.getString(R.string.question_sended), R.color.success_color, Color.BLACK);
                    questionInputView.setText("");
                } else {
                    UIHelper.showSnackbar(mainLayout, context.getString(R.string.error_while_sending_question), R.color.error_color, Color.WHITE);
                }
                super.postExecute();
            }
        };
        task.execute();
    }
}
