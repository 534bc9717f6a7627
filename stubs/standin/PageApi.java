/*
 * Part of the stand-in API server (see Server): images and H5 pages. Every image address (under
 * /upload/) answers a file uploaded there, else a small PNG of one solid colour taken from its path;
 * an upload (/upload/upload?operation=...) keeps each file under /upload/<operation>/ and answers its address;
 * every H5 address (under /mob/, /AppForum/, /text/) answers a plain page naming its path and
 * parameters.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.US_ASCII;

class PageApi {
    private final Store store;
    private final String address;

    PageApi(Server server) {
        store = server.store;
        address = server.address;
        server.on("/upload/upload", this::upload);
        server.onPrefix("/upload/", this::image);
        for (String prefix : new String[]{"/mob/", "/AppForum/", "/text/"}) {
            server.onPrefix(prefix, this::page);
        }
    }

    private Object image(Request request) throws IOException {
        byte[] uploaded = store.files.get(request.path);
        return uploaded != null ? uploaded : png(0x404040 | (request.path.hashCode() & 0xbfbfbf), 64, 48);
    }

    /** Keeps the uploaded file(s); the message is the (last) file's address. */
    private Object upload(Request request) {
        String path = null;
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            String name = request.get(file.getKey());
            path = "/upload/" + request.get("operation") + "/" + (store.files.size() + 1)
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            store.files.put(path, file.getValue());
        }
        return path == null ? Reply.fail("没有上传文件") : Reply.ok(address + path);
    }

    private Object page(Request request) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(request.path)).append("</title></head><body><h1>").append(escape(request.path))
                .append("</h1><dl>");
        for (Map.Entry<String, String> param : new TreeMap<>(request.params).entrySet()) {
            html.append("<dt>").append(escape(param.getKey())).append("</dt><dd>")
                    .append(escape(param.getValue())).append("</dd>");
        }
        return html.append("</dl></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A PNG of the given size in one colour (0xRRGGBB). */
    static byte[] png(int rgb, int width, int height) throws IOException {
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(compressed)) {
            for (int y = 0; y < height; y++) {
                deflate.write(0); // no filter
                for (int x = 0; x < width; x++) {
                    deflate.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.write(type.getBytes(US_ASCII));
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
