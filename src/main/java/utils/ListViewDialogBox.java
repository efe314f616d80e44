/*
 * Wraps an AlertDialog that is built once in the constructor; subclasses supply itemSelected and
 * call show whenever the list should appear.
 */
package utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

/**
 * A dialog with a title that lists items; a tap on one calls itemSelected with its position and
 * closes the dialog.
 */
public abstract class ListViewDialogBox {
    private final AlertDialog dialog;

    public ListViewDialogBox(Context context, String title, List<String> items) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped entry's index in items, starting at 0.
                        itemSelected(which);
                    }
                }).create();
    }

    public abstract void itemSelected(int pos);

    public void show() {
        dialog.show();
    }
}
