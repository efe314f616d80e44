/*
 * Builds a fresh list of fixed category labels on every call, so a caller may change its copy
 * without affecting later calls.
 */
package app.quarelia;

import java.util.ArrayList;
import java.util.List;

public class QuestionCategory {

    public static List<String> getCategories() {
        List<String> output = new ArrayList<>();

        output.add("بدون اختيار");
        output.add("الصلاة");
        output.add("الطهارة");
        output.add("الصيام");
        output.add("الحج");
        output.add("الزكاة و الخمس");
        output.add("التجارة");
        output.add("النكاح");
        output.add("الارث");
        output.add("اخرى");

        return output;
    }

}
