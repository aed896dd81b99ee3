package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game's registration server (not the real one). It takes the
 * POST that ServerRequester.postRequest sends ("46:0:45:" + encodeRequest(key)),
 * reads the key back and answers "45:1" for a seven-field key it can read,
 * "45:2" for one it can't, framed as the game reads it: an int length, then
 * UTF-8 text. The game reaches it through the JVM's http.proxyHost/http.proxyPort.
 * Start: java stubs/standin/RegistrationServer.java PORT
 */
public final class RegistrationServer {

    private static final String HEAD = "46:0:45:";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("registration stand-in on port " + server.getAddress().getPort());
    }

    /** Starts the stand-in on 127.0.0.1 (port 0: any free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/phoneAction.action", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String key = body.startsWith(HEAD) ? decode(body.substring(HEAD.length())) : null;
            String answer = key != null && key.split(":", -1).length == 7 ? "45:1" : "45:2";
            System.out.println("registration ping: key " + key + " -> " + answer);
            answer(exchange, answer);
        });
        server.start();
        return server;
    }

    /** Sends an answer framed as the game reads it: an int length, then UTF-8 text. */
    public static void answer(HttpExchange exchange, String answer) throws IOException {
        byte[] text = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, 4 + text.length);
        try (DataOutputStream out = new DataOutputStream(exchange.getResponseBody())) {
            out.writeInt(text.length);
            out.write(text);
        }
    }

    /** Reverses ServerRequester.encodeRequest; null if the text can't be read. */
    public static String decode(String s) {
        try {
            int timesAt = hex(s, 0), padAt = hex(s, 4), timesLen = hex(s, 8), padLen = hex(s, 12);
            String body = s.substring(16);
            String times = body.substring(timesAt, timesAt + timesLen);
            body = body.substring(0, timesAt) + body.substring(timesAt + timesLen);
            String pad = body.substring(padAt, padAt + padLen);
            body = body.substring(0, padAt) + body.substring(padAt + padLen);

            int step = pad.charAt(0) % 2 == 0 ? 4 : 3;
            int z = 0;
            for (int i = 0; i < pad.length(); i += step) {
                z += pad.charAt(i);
            }
            int offset = z % 19999 + 2894;
            int m = (offset + Integer.parseInt(times)) % timesLen;
            if (m <= 1) {
                m = 2;
            }
            if (body.isEmpty() || body.length() % 4 != 0) {
                return null;
            }
            byte[] data = new byte[body.length() / 4];
            for (int j = 0; j < data.length; j++) {
                int c = hex(body, 4 * j) - offset - (j % 2 == 0 ? m << 4 : -m << 2);
                if (c < -128 || c > 127) {
                    return null;
                }
                data[j] = (byte) c;
            }
            for (int cursor = 0; cursor + m <= data.length; cursor += m) {
                byte t = data[cursor];
                data[cursor] = data[cursor + m - 1];
                data[cursor + m - 1] = t;
            }
            return StandardCharsets.UTF_8.newDecoder()
                    .decode(java.nio.ByteBuffer.wrap(data)).toString();
        } catch (RuntimeException | java.nio.charset.CharacterCodingException e) {
            return null;
        }
    }

    private static int hex(String s, int at) {
        return Integer.parseInt(s.substring(at, at + 4), 16);
    }
}
