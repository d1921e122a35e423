// Stand-in for the game's server (not rebuilt here): a small HTTP server that keeps players in
// memory. Run: java stubs/server/GameServer.java PORT
//   POST /players        {"id":...}                                     creates a player
//   POST /players/{id}   {"score":..,"coins":..,"level":..,"tries":..}  updates the player
//   GET  /players/{id}                                                  answers what it holds
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer
{
	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"[^\"]*\"|-?\\d+)");
	private static final Map<String, Map<String, String>> players = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/players", GameServer::handle);
		server.start();
		System.out.println("game server on port " + port);
	}

	private static void handle(HttpExchange exchange) throws IOException
	{
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		System.out.println(method + " " + path + " " + body);

		Map<String, String> fields = new ConcurrentHashMap<>();
		Matcher m = FIELD.matcher(body);
		while (m.find()) fields.put(m.group(1), m.group(2));

		String id = path.startsWith("/players/") ? path.substring("/players/".length()) : null;
		int status = 200;
		Map<String, String> player = null;
		if ("POST".equals(method) && id == null && fields.containsKey("id"))
		{
			String newId = fields.get("id").replace("\"", "");
			player = players.computeIfAbsent(newId, k -> new ConcurrentHashMap<>());
			player.put("id", fields.get("id"));
			status = 201;
		}
		else if ("POST".equals(method) && id != null && players.containsKey(id))
		{
			player = players.get(id);
			player.putAll(fields);
		}
		else if ("GET".equals(method) && id != null && players.containsKey(id))
		{
			player = players.get(id);
		}
		else
		{
			status = id != null && !players.containsKey(id) ? 404 : 400;
		}

		String answer = player == null ? "{\"error\":" + status + "}" : toJson(player);
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static String toJson(Map<String, String> player)
	{
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, String> e : player.entrySet())
		{
			if (json.length() > 1) json.append(',');
			json.append('"').append(e.getKey()).append("\":").append(e.getValue());
		}
		return json.append('}').toString();
	}
}
