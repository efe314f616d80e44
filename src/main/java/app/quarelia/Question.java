/*
 * Models one question with its asker, time, answer and category, and talks to a remote API through
 * form POSTs. send uploads a single question and reports whether the server replied OK.
 * loadQuestion, search and loadMyQuestion each post an offset, plus either a search word and
 * category or a device ID. Each parses the JSON array reply with the same per-item mapping and
 * returns a list, which is empty when the reply is null. Loaded questions carry personType 1, and
 * their ID, viewed and publicQuestion are null.
 */
package app.quarelia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.HTTP;

public class Question {
    /**
     * Every endpoint name below is appended to this base URL.
     */
    public static final String url = "https://questions.example/api/";
    public static final String saveQuestionPageName = "saveQuestion.php";
    public static final String getQuestionPageName = "getQuestions.php";
    public static final String searchPageName = "search.php";
    public static final String getMyQuestionPageName = "getMyQuestions.php";

    //quarelia info
    private Integer ID;
    private String question;
    private Integer personType;
    private String person;
    private String time;
    private String answer;
    /**
     * These are boxed so that loaded questions can leave them unset as null.
     */
    private Boolean viewed;
    private Boolean publicQuestion;
    private String category;


    public Question(Integer ID, String question, Integer personType, String person, String time, String answer, Boolean viewed, Boolean publicQuestion, String category) {
        this.ID = ID;
        this.question = question;
        this.personType = personType;
        this.person = person;
        this.time = time;
        this.answer = answer;
        this.viewed = viewed;
        this.publicQuestion = publicQuestion;
        this.category = category;
    }

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Integer getPersonType() {
        return personType;
    }

    public void setPersonType(Integer personType) {
        this.personType = personType;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isPublicQuestion() {
        return publicQuestion;
    }

    public void setPublicQuestion(boolean publicQuestion) {
        this.publicQuestion = publicQuestion;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Posts the text, asker type, asker and public flag. ID, time, answer, viewed and category are
     * not sent.
     */
    public boolean send() {
        Map<String, String> parm = new HashMap<>();
        parm.put("question", question);
        parm.put("personType", personType.toString());
        parm.put("person", person);
        // The public flag is sent as 1 or 0 rather than true or false.
        parm.put("public", isPublicQuestion() ? "1" : "0");
        String ans = HTTP.post(url + saveQuestionPageName, parm);
        // Success needs a non-null reply equal to OK after trimming; anything else returns false.
        if (ans != null && ans.trim().equals("OK")) {
            return true;
        }
        return false;
    }


    /**
     * Returns the questions from the given offset onward, in the order the server lists them. A
     * null offset is sent as 0.
     */
    public static List<Question> loadQuestion(Integer offset) {
        List<Question> output = new ArrayList<>();
        if (offset == null) offset = 0;

        Map<String, String> params = new HashMap<>();
        params.put("offset", offset.toString());
        String ans = HTTP.post(url + getQuestionPageName, params);

        if (ans != null) {
            try {
                // A reply that is not a JSON array throws JSONException here, and the method then
                // returns the empty list.
                JSONArray jsonArray = new JSONArray(ans);

                for (int i = 0; i < jsonArray.length(); i++) {

                    // Each item must be an object with Question, Person, Time, Category and Answer
                    // keys. A failure partway through keeps the items already added.
                    JSONObject object = jsonArray.getJSONObject(i);
                    String q = object.get("Question").toString();
                    String p = object.get("Person").toString();
                    String n;
                    if (object.get("Name") == null) {
                        n = "";
                    } else {
                        n = object.get("Name").toString();
                    }
                    String t = object.get("Time").toString();
                    String c = object.get("Category").toString();
                    String a = object.get("Answer").toString();

                    String pName = null;
                    // The display name falls back to Person when Name is empty or is the text
                    // null, as a JSON null prints. For example, Name "null" with Person "7" gives
                    // "7"; otherwise Name is used as it is.
                    if (n.equals("") || n.trim().equals("null")) {
                        pName = p;
                    } else {
                        pName = n;
                    }

                    // For every loaded question, ID, viewed and publicQuestion stay null and
                    // personType is fixed at 1.
                    Question question = new Question(null, q, 1, pName, t, a, null, null, c);
                    output.add(question);
                }

            } catch (JSONException e) {
                // The error is only printed, and the caller gets the items parsed before it,
                // possibly none.
                e.printStackTrace();
            }
        }
        return output;
    }

    /**
     * Uses the same request and parsing as loadQuestion, but posts to the search endpoint with
     * word and category added.
     */
    public static List<Question> search(Integer offset, String word, String category) {
        List<Question> output = new ArrayList<>();
        if (offset == null) offset = 0;

        Map<String, String> params = new HashMap<>();
        params.put("offset", offset.toString());
        params.put("word", word);
        // Both filters are passed through unchanged; no trimming or checking happens here.
        params.put("category", category);
        String ans = HTTP.post(url + searchPageName, params);

        if (ans != null) {
            try {
                JSONArray jsonArray = new JSONArray(ans);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    String q = object.get("Question").toString();
                    String p = object.get("Person").toString();
                    String n;
                    if (object.get("Name") == null) {
                        n = "";
                    } else {
                        n = object.get("Name").toString();
                    }
                    String t = object.get("Time").toString();
                    String c = object.get("Category").toString();
                    String a = object.get("Answer").toString();

                    String pName = null;
                    // Same fallback as loadQuestion: an empty or null Name shows the Person value
                    // instead.
                    if (n.equals("") || n.trim().equals("null")) {
                        pName = p;
                    } else {
                        pName = n;
                    }

                    Question question = new Question(null, q, 1, pName, t, a, null, null, c);
                    output.add(question);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return output;
    }

    /**
     * Uses the same request and parsing as loadQuestion, with deviceID posted to the my-questions
     * endpoint.
     */
    public static List<Question> loadMyQuestion(Integer offset, String deviceID) {
        List<Question> output = new ArrayList<>();
        if (offset == null) offset = 0;

        Map<String, String> params = new HashMap<>();
        params.put("offset", offset.toString());
        params.put("deviceID", deviceID);
        String ans = HTTP.post(url + getMyQuestionPageName, params);

        if (ans != null) {
            try {
                JSONArray jsonArray = new JSONArray(ans);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);
                    String q = object.get("Question").toString();
                    String p = object.get("Person").toString();
                    String n;
                    if (object.get("Name") == null) {
                        n = "";
                    } else {
                        n = object.get("Name").toString();
                    }
                    String t = object.get("Time").toString();
                    String c = object.get("Category").toString();
                    String a = object.get("Answer").toString();

                    String pName = null;
                    // The Name fallback matches the other two loaders.
                    if (n.equals("") || n.trim().equals("null")) {
                        pName = p;
                    } else {
                        pName = n;
                    }

                    Question question = new Question(null, q, 1, pName, t, a, null, null, c);
                    output.add(question);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The result is never null; an empty list means there was no reply, an unparsable reply,
        // or no items.
        return output;
    }
}
