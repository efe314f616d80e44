/*
 * Builds the navigation drawer's list of four fixed labels and maps a tapped position to an
 * action: the send-question screen through MainActivity, the name setting dialog, the contact
 * activity or the about activity. After any tap the drawer is closed through MainActivity, so the
 * fragment only works when MainActivity hosts it; otherwise the casts fail.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ListViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

public class DrawerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.drawer_layout, container,false);
        setupListView(view);
        return view;
    }

    private void setupListView(View view) {
        ListViewCompat itemsListView = view.findViewById(R.id.itemsListView);
        itemsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the label array given to the adapter below, so
                // reordering one means reordering the other. A position past 3 does nothing but
                // still closes the drawer.
                switch (position){
                    case 0:
                        ((MainActivity )getActivity()).gotoSendQuestionFragment();
                        break;
                    case 1:
                        SettingDialog settingDialog = new SettingDialog(getActivity());
                        settingDialog.show();
                        break;
                    case 2 :
                        startActivity(new Intent(getActivity(), ConnectUsActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), AboutActivity.class));
                        break;
                }
                ((MainActivity )getActivity()).closeDrawer();

            }
        });

        // Labels at index 0 to 3 line up with the switch cases above.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, new String[]{
                "ارسال سؤال" , "تغير الاسم" ,"اتصل بنا" , "حول التطبيق"
        });

        itemsListView.setAdapter(adapter);
    }

}
