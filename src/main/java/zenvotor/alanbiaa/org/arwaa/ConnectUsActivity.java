/*
 * Shows a contact form with a toolbar, requires all four fields to be filled, and posts them to a
 * server on a background task that shows a progress message while it runs. send_OnClick reads the
 * fields on the UI thread and passes them to the task as varargs. backgroundTask builds the form
 * map and records success with setResult. postExecute reads that result back to show a snackbar
 * and, on success, clear the form. The toolbar's home button closes the activity.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import utils.HTTP;
import utils.ProgressAsyncTask;
import utils.UIHelper;

public class ConnectUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar may be null, so the up arrow is enabled only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The clicked View is only there to fit the click-handler signature; it is never read.
     */
    public void send_OnClick(View view) {
        final LinearLayout layout = findViewById(R.id.connectUsLayout);
        final String name = ((EditText)findViewById(R.id.nameTextInput)).getText().toString();
        final String email = ((EditText)findViewById(R.id.emailTextInput)).getText().toString();
        final String subject = ((EditText)findViewById(R.id.subjectTextInput)).getText().toString();
        final String message = ((EditText)findViewById(R.id.messageTextInput)).getText().toString();

        // Whitespace-only input counts as empty: a name of "  " fails this check, an error
        // snackbar is shown and nothing is sent.
        if (name.trim().equals("") || email.trim().equals("") ||
                subject.trim().equals("") || message.trim().equals("")){
            UIHelper.showSnackbar(layout, getString(R.string.fill_all_field_please), R.color.error_color, Color.WHITE);
            return;
        }

        ProgressAsyncTask<String, Void, Boolean> sendMessageTask = new ProgressAsyncTask<String, Void, Boolean>(this,
                getString(R.string.please_wait),getString(R.string.sending_message)) {
            @Override
            public Boolean backgroundTask(String... params) {
                // Values arrive in the order given to execute below (name, email, subject,
                // message); changing one order without the other swaps fields.
                final String name = params[0];
                final String email = params[1];
                final String subject = params[2];
                final String message = params[3];
                Map<String,String> parameters = new HashMap<String,String>();
                parameters.put("name", name);
                parameters.put("email", email);
                parameters.put("subject", subject);
                parameters.put("message", message);
                String url = "https://www.app-server.example/send_message.php";
                String response = HTTP.post(url, parameters);
                System.out.println(response);
                // Success means only that HTTP.post returned a non-null response; the body is not
                // examined. setResult stores the flag for postExecute, which reads it through
                // getResult.
                setResult(response != null);
                return response != null;

            }

            @Override
            public void postExecute() {
                // On success all four inputs are cleared; on failure the typed text is kept so the
                // user can send again.
                if (getResult()){
                    UIHelper.showSnackbar(layout, getString(R.string.message_sended_success)
                        , R.color.success_color, Color.BLACK);
                    ((EditText)findViewById(R.id.nameTextInput)).setText("");
                    ((EditText)findViewById(R.id.emailTextInput)).setText("");
                    ((EditText)findViewById(R.id.subjectTextInput)).setText("");
                    ((EditText)findViewById(R.id.messageTextInput)).setText("");
                }else{
                    UIHelper.showSnackbar(layout, getString(R.string.message_did_not_sent)
                            , R.color.error_color, Color.WHITE);
                }

            }

        };

        sendMessageTask.execute(name, email, subject, message);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home){
            // finish closes the form on the up arrow; the call still goes on to super, so other
            // items get the default handling.
            finish();
        }
        return super.onOptionsItemSelected(item);


    }
}
