/*
 * Lets the user write a question, choose public or private visibility, and hand it to
 * SendQuestionTask. The two radio buttons are managed by hand: each click listener checks its own
 * button and unchecks the other, and public is checked whenever the view is created. The send
 * listener builds a Question from the text, the visibility and the device ID, or shows an error
 * snackbar when the text is blank.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import app.quarelia.Question;
import app.quarelia.SendQuestionTask;

import utils.DeviceInfo;
import utils.UIHelper;

public class SendQuestionFragment extends Fragment {
    /**
     * Assigned in onCreateView and read by the listeners, so those only work once the view exists.
     */
    private EditText questionEditText;
    private RadioButton publicOption, privateOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.send_question_fragment, container, false);
        questionEditText = rootView.findViewById(R.id.questionEditText);
        publicOption = rootView.findViewById(R.id.publicOption);
        privateOption = rootView.findViewById(R.id.privateOption);
        Button sendButton = rootView.findViewById(R.id.sendButton);
        sendButton.setOnClickListener(send_OnClick);
        publicOption.setOnClickListener(publicOption_OnClick);
        privateOption.setOnClickListener(privateOption_OnClick);
        publicOption.setChecked(true);
        return rootView;


    }

    /**
     * The listeners are fields created with the fragment, but they read the option fields only at
     * click time, after onCreateView has assigned them.
     */
    private View.OnClickListener publicOption_OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting both buttons leaves exactly one checked after any click.
            privateOption.setChecked(false);
            publicOption.setChecked(true);
        }
    };

    private View.OnClickListener privateOption_OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            privateOption.setChecked(true);
            publicOption.setChecked(false);
        }
    };


    private View.OnClickListener send_OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DrawerLayout mainLayout = getActivity().findViewById(R.id.drawer);
            String questionString = questionEditText.getText().toString();
            // isPublic stays false unless the public option is checked, so the private option
            // needs no separate test.
            boolean isPublic = false;
            if (publicOption.isChecked()) {
                isPublic = true;
            }
            String person = DeviceInfo.getDeviceID(getActivity());

            if (questionString.trim().equals("")) {
                UIHelper.showSnackbar(mainLayout, getString(R.string.please_write_question), R.color.error_color, Color.WHITE);
            } else {
                // Only the text, the device ID and the visibility come from input; the other
                // constructor arguments are fixed values.
                Question question = new Question(null,questionString,1,person,
                        null,null,null,isPublic,"");
                SendQuestionTask.send(question, getActivity(), mainLayout, questionEditText);
            }


        }
    };

}
