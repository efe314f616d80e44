/*
 * Offers a free-text search and an optional category picker, then opens SearchActivity with both
 * values as extras. The category button keeps the chosen value in its own tag: an empty tag means
 * no category, otherwise it holds the entry of categoriesValues at the picked index. A search with
 * both the tag and the typed word blank is refused with a snackbar.
 */
package zenvotor.alanbiaa.org.arwaa;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.quarelia.QuestionCategory;

import java.util.List;

import utils.ListViewDialogBox;
import utils.UIHelper;

public class SearchFragment extends Fragment {
    private boolean viewCreated = false;
    /**
     * categories supplies the dialog's labels and categoriesValues is indexed by the same
     * position, so both must keep the same order and length for a pick to map correctly.
     */
    List<String> categories = QuestionCategory.getCategories();
    String[] categoriesValues = {"","sahla","tahara","soum","hej","zakah-komus","tijara","nikah",
    "irth","other"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.out.println("SEARCH Fragment View Created , " + viewCreated);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("SEARCH Fragment View Created , " + viewCreated);
        View rootView = inflater.inflate(R.layout.search_fragment, container, false);
        final EditText searchTextView = rootView.findViewById(R.id.searchTextView);
        final Button button = rootView.findViewById(R.id.selectCategoryButton);
        // Starting the tag at "" lets the search click call toString on it before any category is
        // picked.
        button.setTag("");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ListViewDialogBox listViewDialogBox = new
                        ListViewDialogBox(getActivity(),getActivity().getString(R.string.category_of),categories){
                        @Override
                        public void itemSelected(int pos) {
                            // Position 0 resets to no category and clears both text and tag. Any
                            // other position shows the category_of prefix plus the label and
                            // stores the value. Example: picking position 2 sets the tag to
                            // categoriesValues[2] and the text to the prefix, a space and
                            // categories.get(2).
                            if (pos==0){
                                button.setTag("");
                                button.setText("");
                            }else{
                                String title = getActivity().getString(R.string.category_of) + " " + categories.get(pos);
                                button.setText(title);
                                button.setTag(categoriesValues[pos]);
                            }
                        }
                    };
                listViewDialogBox.show();

            }
        });

        Button searchButton = rootView.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String category = button.getTag().toString();
                String word = searchTextView.getText().toString();
                // Either input alone is enough: a category with no word, or a word with no
                // category, both start the search.
                if (category.trim().equals("") && word.trim().equals("")){
                    // The snackbar attaches to the host activity's drawer layout, so the host must
                    // contain R.id.drawer.
                    View mainLayout = getActivity().findViewById(R.id.drawer);
                    UIHelper.showSnackbar(mainLayout, getActivity().getString(R.string.no_data_inputed),
                            R.color.error_color, Color.WHITE);
                }else {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    // The extra keys "Category" and "Word" must match the keys the receiving
                    // activity reads.
                    intent.putExtra("Category", category);
                    intent.putExtra("Word", word);
                    startActivity(intent);
                }

            }
        });
        viewCreated = true;
        return rootView;
    }
}
