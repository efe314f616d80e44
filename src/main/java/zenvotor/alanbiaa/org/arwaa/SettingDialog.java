/*
 * Shows a dialog with one text field for the user's display name. A non-blank name is stored under
 * "PersonName" in the private "SETTING" preferences and then sent, paired with the device ID,
 * through SavePersonNameTask. A blank name shows an error snackbar on the activity's drawer layout
 * instead. The activity passed in must contain R.id.drawer for both the snackbar and the task.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.person.Person;
import app.person.SavePersonNameTask;

import utils.DeviceInfo;
import utils.UIHelper;

public class SettingDialog {

    /**
     * Used to inflate the view, build the dialog, read strings and preferences, and find the
     * drawer layout.
     */
    private Activity activity;
    public SettingDialog(Activity activity){
        this.activity = activity;
    }

    public  void show(){
        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because setView makes the dialog its container.
        View view = inflater.inflate(R.layout.setting_dialog_layout,null);
        final EditText personNameInputText = view.findViewById(R.id.personNameTextInput);


       AlertDialog dialog = new AlertDialog.Builder(activity)
               .setView(view)
               .setPositiveButton(activity.getString(R.string.save), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       DrawerLayout mainLayout = activity.findViewById(R.id.drawer);
                       String name = personNameInputText.getText().toString();
                       // AlertDialog button clicks dismiss the dialog by default, so after the
                       // blank-name error the user reopens the dialog to try again.
                       if (name.trim().equals("")){
                           UIHelper.showSnackbar(mainLayout, activity.getString(R.string.name_empty),
                                   R.color.error_color, Color.WHITE);
                       }else {
                           SharedPreferences preferences = activity.
                                   getSharedPreferences("SETTING", Context.MODE_PRIVATE);
                           SharedPreferences.Editor editor= preferences.edit();
                           // The name is saved locally before the network task starts, so it is
                           // stored even if sending it fails.
                           editor.putString("PersonName",name);
                           editor.apply();
                           String deviceID = DeviceInfo.getDeviceID(activity);
                           Person person = new Person(name,deviceID);
                           SavePersonNameTask.save(person,activity,mainLayout);
                           dialog.dismiss();
                       }

                   }
               }).create();


        dialog.show();



    }

}
