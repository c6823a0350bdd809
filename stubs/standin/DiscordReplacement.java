// Stand-in for Discord, which can't be had here: a replacement on loopback that the real JDA logs in to.
// REST: GET users/@me, POST channels/{id}/messages (printed). Gateway: HELLO, IDENTIFY answered by READY and
// GUILD_CREATE of one guild with a text channel, heartbeat ACK, messages; payloads zlib-stream compressed.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.time.OffsetDateTime;
import java.util.zip.Deflater;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.dv8tion.jda.api.utils.data.DataArray;
import net.dv8tion.jda.api.utils.data.DataObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class DiscordReplacement extends WebSocketServer {
    public static final String GUILD = "1000", GENERAL = "1001", BOT = "1002", MOD_ROLE = "1003";
    private static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();
    private final HttpServer http = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
    private final Deflater deflater = new Deflater();
    private WebSocket session;
    private int sequence;
    private long lastId = 2000;

    public DiscordReplacement() throws IOException {
        super(ServerSocketChannel.open().bind(new InetSocketAddress(HOST, 0)));
        http.createContext("/", this::rest);
        http.start();
        start();
    }

    public String restUrl() { return "http://" + HOST + ":" + http.getAddress().getPort() + "/api/v10/"; }

    public String gatewayUrl() { return "ws://" + HOST + ":" + getPort() + "/"; }

    /** A message from a guild member in #general; a member named Mod holds the role with Manage Roles. */
    public void memberMessage(String name, String text) {
        DataObject member = DataObject.empty().put("joined_at", OffsetDateTime.now().toString())
                .put("roles", name.equals("Mod") ? DataArray.empty().add(MOD_ROLE) : DataArray.empty());
        send(0, "MESSAGE_CREATE", message(GENERAL, user(name), text).put("guild_id", GUILD).put("member", member));
    }

    public void privateMessage(String name, String text) {
        DataObject author = user(name);
        // The DM channel id is the author's user id here; Discord gives DM channels ids of their
        // own.
        send(0, "MESSAGE_CREATE", message(author.getString("id"), author, text));
    }

    public void shutdown() throws InterruptedException {
        http.stop(0);
        stop();
    }

    private DataObject user(String name) {
        // Ids are derived from the name, so one name always maps to one user; Discord assigns
        // snowflake ids.
        String id = name.equals("Bot") ? BOT : String.valueOf(3000 + (name.hashCode() & 0xffffff));
        return DataObject.empty().put("id", id).put("username", name).put("bot", id.equals(BOT));
    }

    private synchronized DataObject message(String channel, DataObject author, String content) {
        // Message ids count up from 2001 rather than being snowflakes, so they carry no timestamp.
        return DataObject.empty().put("id", String.valueOf(++lastId)).put("channel_id", channel).put("author", author)
                .put("content", content).put("timestamp", OffsetDateTime.now().toString()).put("type", 0)
                .put("mentions", DataArray.empty()).put("mention_roles", DataArray.empty())
                .put("attachments", DataArray.empty()).put("embeds", DataArray.empty());
    }

    private void rest(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        DataObject answer = null;
        // Only users/@me and a POST to a messages route are answered; every other route, which
        // Discord would serve, gets 404.
        if (path[path.length - 1].equals("@me")) answer = user("Bot");
        if (path[path.length - 1].equals("messages") && exchange.getRequestMethod().equals("POST")) {
            DataObject body = DataObject.fromJson(exchange.getRequestBody());
            answer = message(path[path.length - 2], user("Bot"), body.getString("content", ""));
            answer.put("embeds", body.optArray("embeds").orElse(DataArray.empty()));
            print(answer);
        }
        byte[] json = answer == null ? "{\"code\":0,\"message\":\"404: Not Found\"}".getBytes() : answer.toJson();
        // No rate-limit headers are sent, unlike in Discord's responses.
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, json.length);
        exchange.getResponseBody().write(json);
        exchange.close();
    }

    /** Prints a message the bot posted, with each embed's description, fields and thumbnail. */
    private static void print(DataObject message) {
        String channel = message.getString("channel_id").equals(GENERAL) ? "general" : message.getString("channel_id");
        StringBuilder text = new StringBuilder("[discord #" + channel + "] Bot: " + message.getString("content"));
        DataArray embeds = message.getArray("embeds");
        for (int i = 0; i < embeds.length(); i++) {
            DataObject embed = embeds.getObject(i).put("type", "rich");
            text.append("\n  embed: ").append(embed.getString("description", ""));
            embed.optArray("fields").ifPresent(fields -> fields.stream(DataArray::getObject)
                    .forEach(field -> text.append("\n  ").append(field.getString("name")).append(": ").append(field.getString("value"))));
            embed.optObject("thumbnail").ifPresent(thumbnail -> text.append("\n  thumbnail: ").append(thumbnail.getString("url")));
        }
        System.out.println(text);
    }

    @Override
    public synchronized void onOpen(WebSocket conn, ClientHandshake handshake) {
        // A new connection replaces the stored session, so payloads go only to the latest client.
        session = conn;
        deflater.reset();
        send(10, null, DataObject.empty().put("heartbeat_interval", 41250));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        int op = DataObject.fromJson(text).getInt("op");
        if (op == 1) send(11, null, null);
        // Ops other than heartbeat and IDENTIFY go unanswered here, so a RESUME gets neither the
        // RESUMED nor the INVALID_SESSION that Discord would send.
        if (op != 2) return;
        DataObject bot = user("Bot");
        send(0, "READY", DataObject.empty().put("v", 10).put("user", bot).put("session_id", "stand-in")
                .put("resume_gateway_url", gatewayUrl()).put("private_channels", DataArray.empty())
                .put("application", DataObject.empty().put("id", BOT).put("flags", 0))
                .put("guilds", DataArray.empty().add(DataObject.empty().put("id", GUILD).put("unavailable", true))));
        DataArray roles = DataArray.empty().add(role(GUILD, "@everyone", "0")).add(role(MOD_ROLE, "Mod", "268435456"));
        DataObject general = DataObject.empty().put("id", GENERAL).put("type", 0).put("name", "general").put("position", 0)
                .put("permission_overwrites", DataArray.empty());
        DataObject self = DataObject.empty().put("user", bot).put("roles", DataArray.empty()).put("joined_at", OffsetDateTime.now().toString());
        send(0, "GUILD_CREATE", DataObject.empty().put("id", GUILD).put("name", "Stand-in").put("owner_id", BOT)
                .put("afk_timeout", 60).put("member_count", 3).put("roles", roles).put("channels", DataArray.empty().add(general))
                .put("members", DataArray.empty().add(self)).put("threads", DataArray.empty())
                .put("guild_scheduled_events", DataArray.empty()).put("emojis", DataArray.empty()).put("voice_states", DataArray.empty()));
    }

    private static DataObject role(String id, String name, String permissions) {
        return DataObject.empty().put("id", id).put("name", name).put("permissions", permissions).put("position", 0).put("color", 0);
    }

    /** Sends a gateway payload through the connection's one zlib stream, flushed at its end. */
    private synchronized void send(int op, String event, DataObject data) {
        DataObject payload = DataObject.empty().put("op", op).put("d", data);
        if (event != null) payload.put("t", event).put("s", ++sequence);
        deflater.setInput(payload.toJson());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        do {
            length = deflater.deflate(buffer, 0, buffer.length, Deflater.SYNC_FLUSH);
            out.write(buffer, 0, length);
        } while (length == buffer.length);
        session.send(out.toByteArray());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onStart() {
    }
}
