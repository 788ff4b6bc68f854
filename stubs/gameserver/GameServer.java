// Stand-in for the game's REST server (…/v2/evrovel/): levels, max level, boards from levels.json, score updates and the top ranks built from them, on 127.0.0.1.
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameServer {
    public static final String BASE_PATH = "/v2/evrovel/";
    /** The latest posted {score,userId,userName} of each user, by userId. */
    public static final Map<String, JsonObject> scores = new ConcurrentHashMap<>();
    private static final JsonObject data = JsonParser.parseReader(new InputStreamReader(
            GameServer.class.getResourceAsStream("levels.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private static HttpServer server;
    private static int port;

    private GameServer() {
    }

    /** Starts the server once (a restart keeps the port), sets "evrovel.api.url" and returns the base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext(BASE_PATH, GameServer::handle);
            server.start();
            port = server.getAddress().getPort();
        }
        String url = "http://127.0.0.1:" + port + BASE_PATH;
        System.setProperty("evrovel.api.url", url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** {"topRanks":[the first limit ranks],"userRank":the user's rank or null}, ranked by score, highest first. */
    private static JsonObject topRanks(int limit, String userId) {
        List<JsonObject> byScore = new ArrayList<>(scores.values());
        byScore.sort(Comparator.comparingInt((JsonObject it) -> it.get("score").getAsInt()).reversed());
        JsonArray top = new JsonArray();
        JsonObject answer = new JsonObject();
        answer.add("userRank", JsonNull.INSTANCE);
        for (int i = 0; i < byScore.size(); i++) {
            JsonObject rank = byScore.get(i).deepCopy();
            rank.addProperty("rank", i + 1);
            if (i < limit) top.add(rank);
            if (rank.get("userId").getAsString().equals(userId)) answer.add("userRank", rank);
        }
        answer.add("topRanks", top);
        return answer;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        boolean get = exchange.getRequestMethod().equals("GET");
        JsonElement answer = null;
        if (get && path.equals("all-level")) {
            answer = data.get("allLevel");
        } else if (get && path.equals("max-level")) {
            JsonObject max = new JsonObject();
            max.add("level", data.get("maxLevel"));
            answer = max;
        } else if (get && path.startsWith("board-by-level/")) {
            String level = path.substring("board-by-level/".length());
            for (JsonElement board : data.getAsJsonArray("boards")) {
                if (board.getAsJsonObject().get("level").getAsString().equals(level)) answer = board;
            }
        } else if (!get && path.equals("leaderboard/update-score")) {
            JsonObject info = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            scores.put(info.get("userId").getAsString(), info);
            answer = new JsonObject();
        } else if (!get && path.equals("leaderboard/top-ranks")) {
            JsonObject info = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            answer = topRanks(info.get("limit").getAsInt(), info.get("userId").getAsString());
        }
        byte[] body = (answer == null ? "{\"message\":\"Not found\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
