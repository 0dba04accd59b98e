package ubhome.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the app's backend (the main API host, its image host and the helpdesk traffic
 * feed): an HTTP server on 127.0.0.1 built on the JDK's com.sun.net.httpserver. This class does
 * the HTTP part (requests, cookies, form and multipart bodies, replies); Backend does the work.
 */
public class UbHomeServer {

    private static UbHomeServer shared;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;
    private volatile boolean refusing;

    private UbHomeServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.backend = new Backend(baseUrl());
    }

    /**
     * Starts a server with fresh state on the given port (0 = any free port).
     */
    public static UbHomeServer start(int port) {
        try {
            HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "ubhome-server");
                    thread.setDaemon(true);
                    return thread;
                }
            });
            httpServer.setExecutor(executor);
            final UbHomeServer result = new UbHomeServer(httpServer, executor);
            httpServer.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    result.serve(exchange);
                }
            });
            httpServer.start();
            return result;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server on port " + port, e);
        }
    }

    /**
     * One server for the whole JVM, started on first use; it points the app's settings
     * ubhome.server and ubhome.helpdesk at itself. The app's clients are singletons that keep the
     * first base URL they see, so tests share this one.
     */
    public static synchronized UbHomeServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("ubhome.server", shared.baseUrl());
            System.setProperty("ubhome.helpdesk", shared.baseUrl());
        }
        return shared;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * While set, every request is dropped unanswered, as when the server cannot be reached.
     */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The port comes from the first argument, else the system property ubhome.port, else 8080.
     */
    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("ubhome.port", "8080"));
        UbHomeServer started = start(port);
        System.out.println("Replacement server on " + started.baseUrl());
        System.out.println("Run the app with -Dubhome.server=" + started.baseUrl() + " -Dubhome.helpdesk=" + started.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (refusing) {
            exchange.close();
            return;
        }
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (backend) {
                reply = backend.handle(request);
            }
        } catch (ApiError e) {
            reply = Reply.error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().add("Content-Type", reply.type);
        if (reply.cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", reply.cookie + "; Path=/");
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    /** An error answered as {message, statusCode}. */
    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class Reply {
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        String cookie;

        static Reply json(JsonElement element) {
            Reply reply = new Reply();
            reply.body = element.toString().getBytes(StandardCharsets.UTF_8);
            return reply;
        }

        static Reply error(int status, String message) {
            JsonObject object = new JsonObject();
            object.addProperty("message", message);
            object.addProperty("statusCode", status);
            Reply reply = json(object);
            reply.status = status;
            return reply;
        }

        static Reply bytes(String type, byte[] body) {
            Reply reply = new Reply();
            reply.type = type;
            reply.body = body;
            return reply;
        }
    }

    /** A file part of a multipart body. */
    static class Upload {
        String filename;
        String type;
        byte[] data;
    }

    static class Request {
        final String method;
        /** Decoded path without the leading "/". */
        final String path;
        final Map<String, String> cookies = new HashMap<String, String>();
        final Map<String, String> form = new HashMap<String, String>();
        final Map<String, Upload> files = new HashMap<String, Upload>();
        final byte[] body;
        private final String contentType;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod().toUpperCase();
            String rawPath = exchange.getRequestURI().getPath();
            path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
            body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            // The app sends "a=1;b=2" (sometimes with a leading ";", sometimes repeated): the
            // last value of each name wins.
            if (exchange.getRequestHeaders().get("Cookie") != null) {
                for (String header : exchange.getRequestHeaders().get("Cookie")) {
                    for (String pair : header.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } else if (contentType.startsWith("multipart/form-data")) {
                parseMultipart();
            }
        }

        /** The JSON body, an empty object when there is none. */
        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return new JsonObject();
            try {
                JsonElement element = JsonParser.parseString(text);
                if (element.isJsonObject()) return element.getAsJsonObject();
            } catch (RuntimeException e) {
                // answered below
            }
            throw new ApiError(400, "Хүсэлтийн JSON буруу байна");
        }

        String param(String name) {
            return form.get(name);
        }

        Integer intParam(String name) {
            String value = form.get(name);
            try {
                return value == null ? null : Integer.valueOf(value.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, name + " буруу байна");
            }
        }

        private void parseMultipart() {
            int at = contentType.indexOf("boundary=");
            if (at < 0) return;
            String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                start += 2;
                int next = indexOf(body, delimiter, start);
                int headersEnd = indexOf(body, headerEnd, start);
                if (next < 0 || headersEnd < 0 || headersEnd > next) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] data = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, data, 0, data.length);
                String name = headerValue(headers, "name");
                String filename = headerValue(headers, "filename");
                if (name != null && filename != null) {
                    Upload upload = new Upload();
                    upload.filename = filename;
                    upload.data = data;
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) upload.type = line.substring(13).trim();
                    }
                    files.put(name, upload);
                } else if (name != null) {
                    form.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String headerValue(String headers, String key) {
            int at = headers.indexOf("; " + key + "=\"");
            if (at < 0) return null;
            int start = at + key.length() + 4;
            return headers.substring(start, headers.indexOf('"', start));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            for (int i = from; i <= data.length - pattern.length; i++) {
                int j = 0;
                while (j < pattern.length && data[i + j] == pattern[j]) j++;
                if (j == pattern.length) return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            return out.toByteArray();
        }
    }
}
