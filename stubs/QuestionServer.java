// Stand-in for the app's two servers, which can't be had here: the question server
// (https://questions.example/api/<page>.php) and the contact server
// (https://www.app-server.example/send_message.php). It serves both over HTTPS on 127.0.0.1:443,
// keeps questions, names and messages in memory, and starts from the answered, categorised
// questions of a data file (newest first). Started by stubs/server.sh.
// Usage: java QuestionServer.java <PKCS12 key store> <its password> <data file>

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class QuestionServer {
    /** Rows in one page of a list. */
    static final int PAGE_SIZE = 20;
    /** Questions, newest first: Question, Person (device id), Time, Category, Answer, public. */
    static final List<Map<String, String>> questions = new ArrayList<>();
    /** Names saved by savePersonName.php, by device id. */
    static final Map<String, String> names = new HashMap<>();
    static final List<Map<String, String>> messages = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of(args[2]))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] field = line.split("\t");
                questions.add(question(field[0], field[1], field[2], field[3], field[4], "1"));
            }
        }
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", QuestionServer::handle);
        server.start();
        System.out.println("stand-in server on https://127.0.0.1:443");
    }

    static Map<String, String> question(String time, String person, String category, String text,
                                        String answer, String isPublic) {
        Map<String, String> question = new HashMap<>();
        question.put("Time", time);
        question.put("Person", person);
        question.put("Category", category);
        question.put("Question", text);
        question.put("Answer", answer);
        question.put("public", isPublic);
        return question;
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String reply = answer(exchange.getRequestURI().getPath(), form);
        byte[] bytes = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static synchronized String answer(String path, Map<String, String> form) {
        switch (path) {
            case "/api/saveQuestion.php":
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                questions.add(0, question(now, form.get("person"), "", form.get("question"), "",
                        form.get("public")));
                return "OK";
            case "/api/savePersonName.php":
                names.put(form.get("deviceID"), form.get("name"));
                return "OK";
            case "/api/getQuestions.php":
                return page(form, q -> q.get("public").equals("1"));
            case "/api/search.php":
                String word = form.getOrDefault("word", "");
                String category = form.getOrDefault("category", "");
                return page(form, q -> q.get("public").equals("1") && q.get("Question").contains(word)
                        && (category.isEmpty() || q.get("Category").equals(category)));
            case "/api/getMyQuestions.php":
                return page(form, q -> q.get("Person").equals(form.get("deviceID")));
            case "/send_message.php":
                messages.add(form);
                return "OK";
            default:
                return null;
        }
    }

    /** The page at form's offset of the questions that pass, as a JSON array. */
    static String page(Map<String, String> form, Predicate<Map<String, String>> passes) {
        int skip = Integer.parseInt(form.getOrDefault("offset", "0"));
        StringBuilder json = new StringBuilder("[");
        int rows = 0;
        for (Map<String, String> q : questions) {
            if (passes.test(q) && skip-- <= 0 && rows++ < PAGE_SIZE) {
                json.append(rows > 1 ? "," : "").append('{');
                for (String key : new String[]{"Question", "Person", "Time", "Category", "Answer"}) {
                    json.append(string(key)).append(':').append(string(q.get(key))).append(',');
                }
                json.append("\"Name\":").append(string(names.get(q.get("Person")))).append('}');
            }
        }
        return json.append(']').toString();
    }

    static String string(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }
}
