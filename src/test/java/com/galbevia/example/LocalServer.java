// Stand-in for the game's server, used by the tests and the example: a MockWebServer on this machine
// that answers each call from its request, unless a test sets the answer for that call.
package com.galbevia.example;

import com.galbevia.game.lib.config.ApiConfig;
import com.yn7725.sdk.AppConfig;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.*;

/**
 * Serves as the dispatcher of its own MockWebServer. Each request is recorded first. It is then
 * answered from answers if a test set one for its path, and otherwise from a canned body built
 * from the request's form.
 */
public class LocalServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    /**
     * Keyed by path without the leading slash, for example "initConfig". A stored response is
     * returned for every later call to that path.
     */
    public final Map<String, MockResponse> answers = new HashMap<>();
    /**
     * Copy-on-write because dispatch runs on MockWebServer's threads while tests read the list
     * from their own thread.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public LocalServer() throws Exception {
        server.setDispatcher(this);
        server.start();
        // Uses reflection to point each public field of both config classes at this server. A
        // field named initUrl becomes the URL for the path "init", because "Url" is removed from
        // the name.
        for (Class<?> config : List.of(ApiConfig.class, AppConfig.class)) {
            for (Field field : config.getFields()) {
                field.set(null, url(field.getName().replace("Url", "")));
            }
        }
    }

    public String url(String path) {
        return server.url("/" + path).toString();
    }

    public void answer(String path, String json) {
        answers.put(path, new MockResponse().setBody(json));
    }

    public static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        // Reads a clone of the body, so a recorded request can be parsed again on every later sent
        // call. A pair with no "=" maps to an empty string, and an empty body yields a single
        // empty key. Only values are URL-decoded.
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    /** The forms sent to one call, oldest first. */
    public List<Map<String, String>> sent(String path) {
        return requests.stream().filter(r -> r.getPath().equals("/" + path)).map(LocalServer::form).toList();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        // Dropping the leading slash makes "/login" match the key "login". Any query string stays
        // in place, so "pay?orderid=o1" is not matched as "pay".
        String path = request.getPath().substring(1);
        if (answers.containsKey(path)) {
            return answers.get(path);
        }
        Map<String, String> form = form(request);
        String body;
        switch (path) {
            case "initConfig":
                body = "{\"result\":1,\"datas\":{\"sdkVersion\":\"1.0.0\",\"jarVersion\":\"1\",\"jarUrl\":\"\",\"isShowBind\":false}}";
                break;
            case "register":
            case "login":
            case "mobileReg":
                // Mobile registration sends phone instead of account. The uid is the absolute hash
                // of that name, so the same account gets the same uid each time, and its token is
                // "t" followed by the uid.
                String account = form.containsKey("account") ? form.get("account") : form.get("phone");
                String uid = String.valueOf(Math.abs(account.hashCode()));
                body = "{\"result\":1,\"datas\":{\"uid\":\"" + uid + "\",\"username\":\"" + account + "\",\"token\":\"t" + uid
                        + "\",\"phone\":\"" + form.getOrDefault("phone", "") + "\",\"idcard\":\"\",\"is_idcard_verify\":0}}";
                break;
            case "recharge":
                // The jump URL points back at this server and carries the order id. PayTest
                // compares it with the URL that the pay page loads.
                body = "{\"result\":1,\"datas\":{\"jump_url\":\"" + url("pay?orderid=" + form.get("orderid"))
                        + "\",\"order_id\":\"" + form.get("orderid") + "\"}}";
                break;
            // Any other path, such as init, report or bindMobile, gets a plain success with result
            // 1.
            default:
                body = "{\"result\":1,\"msg\":\"ok\"}";
        }
        return new MockResponse().setBody(body);
    }
}
