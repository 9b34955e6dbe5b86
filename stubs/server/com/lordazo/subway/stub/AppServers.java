/*
 * Starts the stand-ins of the app's own servers on free loopback ports and points the app at them
 * through the Java system properties its base URLs read (the tests and the start use it):
 *   subway.api.url      the XML/JSON API, the Retrofit services, the database download, the web pages
 *   subway.shop.url, subway.shopcms.url      the partner shop page and its purchase API
 *   subway.guide.url, subway.talkweb.url     web pages of the search and board screens
 *   subway.talk.url, subway.chat.url, subway.triptalk.url      the chat WebSocket servers
 * One HTTP server (AppServer with XmlApi, JsonApi, WebPages, RetrofitApi, MemberApi, ShopApi) answers every HTTP host and one
 * ChatServer every chat host. The data starts from stubs/server/seed.json; the database download is
 * the file the app ships, src/main/res/raw/coredata.db. Paths are relative to the project's root,
 * the working directory of the tests and the start.
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppServers {
    public static final Path SEED = Path.of("stubs/server/seed.json");
    public static final Path DATABASE = Path.of("src/main/res/raw/coredata.db");
    static final String[] HTTP_SETTINGS = {"subway.api.url", "subway.shop.url", "subway.shopcms.url", "subway.guide.url", "subway.talkweb.url", "subway.image.url"};
    static final String[] CHAT_SETTINGS = {"subway.talk.url", "subway.chat.url", "subway.triptalk.url"};

    private static AppServers running;

    public final Store store;
    public final AppServer http;
    public final ChatServer chat;

    private AppServers() throws IOException, InterruptedException {
        store = Store.seed(SEED);
        http = new AppServer(store, 0);
        new XmlApi(http);
        JsonApi json = new JsonApi(http);
        new RetrofitApi(http, json);
        new MemberApi(http, json);
        new ShopApi(http);
        http.serveDatabase(DATABASE);
        // the version check of Utils.checkDBUpdate (RetrofitClient.get2().getDBUpdateData())
        http.route("/api/v2/getDBUpdateData", r -> {
            JsonObject result = store.first("database");
            result.addProperty("fileUrl", http.url() + "/db/seoulsubway.db");
            result.addProperty("fileSize", String.valueOf(Files.size(DATABASE)));
            return AppServer.json(AppServer.body("result", result));
        });
        chat = new ChatServer(store, 0);
    }

    /**
     * Starts the servers once (later calls return the running ones) and sets the settings. The
     * settings must be set before the app's classes that read them are first used.
     */
    public static synchronized AppServers start() throws IOException, InterruptedException {
        if (running == null) {
            running = new AppServers();
        }
        for (String setting : HTTP_SETTINGS) {
            System.setProperty(setting, running.http.url());
        }
        for (String setting : CHAT_SETTINGS) {
            System.setProperty(setting, running.chat.url());
        }
        return running;
    }

    /** Stops the servers and clears the settings. */
    public static synchronized void stop() throws InterruptedException {
        if (running != null) {
            running.http.stop();
            running.chat.close();
            running = null;
        }
        for (String setting : HTTP_SETTINGS) {
            System.clearProperty(setting);
        }
        for (String setting : CHAT_SETTINGS) {
            System.clearProperty(setting);
        }
    }
}
