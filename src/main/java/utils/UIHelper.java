/*
 * Builds a long-lasting Snackbar, recolours its view and shows it.
 */
package utils;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

public class UIHelper {

    /**
     * Shows text in a Snackbar on view, with the background from colorRes and the text in
     * textColor (a color value, such as Color.WHITE).
     */
    public static void showSnackbar(View view, String text, int colorRes, int textColor) {
        // Snackbar.make looks up a suitable parent from view, so any view on screen will do.
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // colorRes is a resource id, resolved against the view's context into a color value.
        snackbarView.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
        ((TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text)).setTextColor(textColor);
        snackbar.show();
    }
}
