/*
 * Part of the stand-in API server (see Server): one request's method, path and parameters, taken from
 * the query, a form body (loopj RequestParams, Volley) or a multipart body (uploads).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Request {
    public final String method;
    public final String path;
    /** Every parameter by name; an uploaded file's parameter holds its file name. */
    public final Map<String, String> params = new HashMap<>();
    /** Uploaded files' bytes by parameter name. */
    public final Map<String, byte[]> files = new HashMap<>();

    Request(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** The parameter's value, or "" when it was not sent. */
    public String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The parameter as a number, or the fallback when it was not sent or is no number. */
    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The rows of page pageIndex (from 1) of pageSize rows (10 when not sent); none past the end. */
    public <T> List<T> page(List<T> rows) {
        int size = Math.max(getInt("pageSize", 10), 1);
        int from = (Math.max(getInt("pageIndex", 1), 1) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        request.readForm(exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && boundary.find()) {
            request.readMultipart(new String(body.toByteArray(), ISO_8859_1), boundary.group(1));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            request.readForm(new String(body.toByteArray(), UTF_8));
        }
        return request;
    }

    private void readForm(String form) throws UnsupportedEncodingException {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** body holds the raw bytes one char each (ISO-8859-1), so a file's bytes come back unchanged. */
    private void readMultipart(String body, String boundary) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String name = split < 0 ? null : attribute(part.substring(0, split), "name");
            if (name == null) {
                continue;
            }
            String fileName = attribute(part.substring(0, split), "filename");
            byte[] content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
                    .getBytes(ISO_8859_1);
            params.put(name, fileName == null ? new String(content, UTF_8) : fileName);
            if (fileName != null) {
                files.put(name, content);
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
