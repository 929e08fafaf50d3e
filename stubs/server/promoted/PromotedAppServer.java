// Stand-in for the promoted-app service that the app's Globals.strURL points at (the real one
// can't be had). Serves, from apps.json on the class path, the app lists and their icons on 127.0.0.1.
package promoted;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class PromotedAppServer {

    private final HttpServer server;
    private final JSONObject apps;

    private PromotedAppServer(HttpServer server) throws Exception {
        this.server = server;
        apps = new JSONObject(new String(read("/promoted/apps.json"), "UTF-8"));
    }

    public static PromotedAppServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final PromotedAppServer s;
        try {
            s = new PromotedAppServer(http);
        } catch (Exception e) {
            throw new IOException(e);
        }
        http.createContext("/service/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.handle(ex);
            }
        });
        http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/service";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getPath().split("/"); // "", "service", ...
        byte[] body;
        String type = "application/json";
        if (p.length == 4 && p[2].equals("icons")) {
            body = read("/promoted/icons/" + p[3]);
            type = "image/png";
        } else if (p.length == 5 && p[2].equals("app_link")) {
            body = answer(p[3], p[4]).toString().getBytes("UTF-8");
        } else {
            body = null;
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String list, String appId) {
        JSONObject app = apps.optJSONObject(appId);
        JSONArray entries = app == null ? null : app.optJSONObject("lists").optJSONArray(list);
        JSONObject res = new JSONObject();
        try {
            if (entries == null) {
                return res.put("status", false);
            }
            JSONArray data = new JSONArray();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject e = new JSONObject(entries.getJSONObject(i).toString());
                data.put(e.put("icon_link", baseUrl() + "/" + e.getString("icon_link")));
            }
            return res.put("status", true).put("privacy_link", app.getString("privacy_link"))
                    .put("ac_link", app.getString("ac_link")).put("data", data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(String resource) throws IOException {
        InputStream in = PromotedAppServer.class.getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
