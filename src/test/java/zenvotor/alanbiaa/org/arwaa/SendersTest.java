/*
 * Exercises the three ways the app sends data: a question from the send tab, a new name from the
 * settings dialog, and a message from the contact form. Each test checks the snackbar for empty
 * input and for success, then reads the result back through a freshly started MainActivity or the
 * form's fields. The contact test also forces a failed send through the proxy.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ProxySelector;

import app.quarelia.Question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SendersTest extends RunningApp {

    @Test
    public void sendsAQuestionPublicOrPrivate() {
        MainActivity activity = startApp();
        View send = tab(activity, 3);
        EditText text = send.findViewById(R.id.questionEditText);
        // Spaces alone count as no question.
        text.setText("   ");
        send.findViewById(R.id.sendButton).performClick();
        assertEquals(activity.getString(R.string.please_write_question), snackbar(activity));

        // deviceID makes both texts unique, so they can be told apart from other tests' questions
        // on the server.
        String publicQuestion = "سؤال عام " + deviceID;
        String privateQuestion = "سؤال خاص " + deviceID;
        text.setText(publicQuestion);
        send.findViewById(R.id.sendButton).performClick();
        assertEquals(activity.getString(R.string.question_sended), snackbar(activity));
        // A sent question clears the field.
        assertEquals("", text.getText().toString());
        send.findViewById(R.id.privateOption).performClick();
        text.setText(privateQuestion);
        send.findViewById(R.id.sendButton).performClick();
        assertEquals(activity.getString(R.string.question_sended), snackbar(activity));

        activity = startApp();
        RecyclerView home = tab(activity, 0).findViewById(R.id.recycler_view);
        // Though sent later, the private question is not at the top of home, while the
        // my-questions tab holds both, newest first.
        assertEquals(publicQuestion, row(home, 0)[1]);
        RecyclerView mine = tab(activity, 1).findViewById(R.id.recycler_view);
        assertEquals(2, mine.getAdapter().getItemCount());
        assertEquals(privateQuestion, row(mine, 0)[1]);
        assertEquals(publicQuestion, row(mine, 1)[1]);
    }

    @Test
    public void changesTheName() {
        MainActivity activity = startApp();
        // A single space is refused as an empty name.
        save(activity, " ");
        assertEquals(activity.getString(R.string.name_empty), snackbar(activity));

        save(activity, "ابو زيد");
        assertEquals(activity.getString(R.string.save_done), snackbar(activity));
        // The name is kept in the SETTING preferences under PersonName and then shows in the
        // person column of this device's questions.
        assertEquals("ابو زيد", activity.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
                .getString("PersonName", null));
        new Question(null, "سؤال من ابو زيد", 1, deviceID, null, null, null, false, "").send();
        activity = startApp();
        assertEquals("ابو زيد", row(tab(activity, 1).findViewById(R.id.recycler_view), 0)[0]);
    }

    @Test
    public void contactUsSendsAllFieldsOrKeepsThem() {
        ConnectUsActivity activity = Robolectric.buildActivity(ConnectUsActivity.class).setup().get();
        LinearLayout form = activity.findViewById(R.id.connectUsLayout);
        // The send button is found as the form layout's last child.
        View sendButton = form.getChildAt(form.getChildCount() - 1);
        int[] fields = {R.id.nameTextInput, R.id.emailTextInput, R.id.subjectTextInput, R.id.messageTextInput};
        fill(activity, fields, "");
        sendButton.performClick();
        assertEquals(activity.getString(R.string.fill_all_field_please), snackbar(activity));

        fill(activity, fields, "زيد");
        sendButton.performClick();
        assertEquals(activity.getString(R.string.message_sended_success), snackbar(activity));
        // The latest dialog, shown while sending, is closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Success clears the form.
        assertEquals("", ((EditText) activity.findViewById(R.id.messageTextInput)).getText().toString());

        ProxySelector selector = ProxySelector.getDefault();
        // No server answers on port 9 of this machine, so the message can't go out.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
        try {
            fill(activity, fields, "زيد");
            sendButton.performClick();
            assertEquals(activity.getString(R.string.message_did_not_sent), snackbar(activity));
            // A failed send keeps what was typed.
            assertEquals("زيد", ((EditText) activity.findViewById(R.id.messageTextInput)).getText().toString());
        } finally {
            // Restored in finally so later tests in the same JVM reach the server directly.
            ProxySelector.setDefault(selector);
        }
    }

    private static void save(MainActivity activity, String name) {
        // Opens SettingDialog directly rather than through the drawer; the positive button submits
        // the name, and the dialog closes whether the name was accepted or refused.
        new SettingDialog(activity).show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.personNameTextInput)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static void fill(ConnectUsActivity activity, int[] fields, String text) {
        for (int field : fields) {
            ((EditText) activity.findViewById(field)).setText(text);
        }
    }
}
