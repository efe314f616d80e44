/*
 * Callback from the question loaders and the list adapter to the screen.
 */
package app.quarelia;

import java.util.List;

public interface QuestionPostConnector {
    public void newDataArrived(List<Question> data);

    public void notifyNewRow(int rowNumber);
}
