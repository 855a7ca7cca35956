package com.talririx.beautybest;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talririx.beautybest.manager.UserManager;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Talks to the backend stand-in from the tests, at the app's own base_url setting. */
public final class Backend {
    public static final String OWNER_PHONE = "13800000001";
    public static final String OWNER_PASSWORD = "123456";
    public static final String MEMBER_PHONE = "13800000002";
    public static final String MEMBER_PASSWORD = "654321";

    private Backend() {
    }

    /** One request: form is x-www-form-urlencoded text or null; answers the whole JSON envelope. */
    public static JsonObject call(String method, String path, String token, String form) throws IOException {
        String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
        }
    }

    /** Logs in by phone and password on the server and answers the token. */
    public static String token(String phone, String password) throws IOException {
        JsonObject answer = call("POST", "login/ios", null, "phone=" + phone + "&password=" + password);
        return answer.getAsJsonObject("data").get("access_token").getAsString();
    }

    /** Logs the app in as PdLoginActivity does on success: the token goes to UserManager. */
    public static String logInApp(String phone, String password) throws IOException {
        String token = token(phone, password);
        UserManager.getInstance().setUserToken(token);
        return token;
    }

    /** Stands for the payment service: confirms the payment of an order string (a pay/* answer's result, as PayTask gets it). */
    public static void confirmPayment(String orderInfo) throws IOException {
        Matcher m = Pattern.compile("\"out_trade_no\":\"(\\w+)\"").matcher(orderInfo);
        m.find();
        call("POST", "pay/notify", null, "out_trade_no=" + m.group(1));
    }

    /** The last SMS code the server printed for the phone (its console goes to target/backend.log). */
    public static String smsCode(String phone) throws IOException {
        String log = new String(Files.readAllBytes(Paths.get("target/backend.log")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(log);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
