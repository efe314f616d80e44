/*
 * Holds a user's name and device ID and posts them to the name-saving endpoint, turning the
 * server's text reply into a success flag.
 */
package app.person;

import java.util.HashMap;
import java.util.Map;

import utils.HTTP;

public class Person {
    public static final String url = "https://questions.example/api/";
    public static final String savePersonPageName = "savePersonName.php";
    private String deviceID;
    private String name;

    public Person(String name, String deviceID) {
        this.deviceID = deviceID;
        this.name = name;
    }

    public boolean save() {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("deviceID", deviceID);
        params.put("deviceType", "1");
        String output = HTTP.post(url + savePersonPageName, params);
        // A null reply, or any text other than OK after trimming surrounding whitespace, yields
        // false.
        return output != null && output.trim().equals("OK");
    }
}
