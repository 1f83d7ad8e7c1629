// Stand-in for the structure-recognition server (POST /ocr_structure), JDK only. It decrypts the
// form fields s and et with the key that the EncryptHelper stand-in uses, checks the request, and
// hands the reading to Debian's tesseract-ocr (tesseract IMAGE stdout tsv).
// Start it alone with: java stubs/server/ocrserver/OCRStructureServer.java PORT
package ocrserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OCRStructureServer {

    private static final byte[] TRANSPORT_KEY = "ocr-structure-16".getBytes(StandardCharsets.US_ASCII);

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("listening on http://127.0.0.1:" + args[0] + "/ocr_structure");
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ocr_structure", exchange -> {
            byte[] reply;
            try {
                reply = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return server;
    }

    static String answer(String body) throws Exception {
        Map<String, String> form = split(body);
        byte[] key = decrypt(TRANSPORT_KEY, form.get("et"));
        Map<String, String> p = split(new String(decrypt(key, form.get("s")), StandardCharsets.UTF_8));
        String appKey = p.get("appKey");
        String q = p.get("q");
        if (appKey == null) {
            return "{\"errorCode\":\"108\"}";
        }
        if (q == null) {
            return "{\"errorCode\":\"13004\"}";
        }
        if (!sha256Hex(appKey + q + p.get("salt") + p.get("curtime")).equals(p.get("sign"))) {
            return "{\"errorCode\":\"202\"}";
        }
        String result = read(q);
        return result == null ? "{\"errorCode\":\"13301\"}" : "{\"errorCode\":\"0\",\"Result\":" + result + "}";
    }

    /** key=value pairs joined by &, values URL-decoded. */
    private static Map<String, String> split(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] decrypt(byte[] key, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(Base64.getDecoder().decode(base64));
    }

    private static String sha256Hex(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * The Result object read from the base64 image: regions from tesseract's blocks (level 2), each
     * with its lines (level 4) and their words (level 5) joined by spaces; null when tesseract fails
     * or reads no word.
     */
    private static String read(String base64Image) throws IOException, InterruptedException {
        Path image = Files.createTempFile("ocr_structure", ".img");
        try {
            Files.write(image, Base64.getDecoder().decode(base64Image));
            Process tesseract = new ProcessBuilder("tesseract", image.toString(), "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String tsv = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                return null;
            }
            StringBuilder json = new StringBuilder("{\"regions\":[");
            boolean regionOpen = false, lineOpen = false, lineEmpty = true, anyWord = false;
            for (String row : tsv.split("\n")) {
                String[] c = row.split("\t", -1);
                if (c.length < 12) {
                    continue;
                }
                String box = "{\"boundingBox\":\"" + c[6] + "," + c[7] + "," + c[8] + "," + c[9] + "\",";
                String word = c[11].trim();
                if (c[0].equals("2")) {
                    json.append(lineOpen ? "\"}" : "").append(regionOpen ? "]}," : "").append(box).append("\"lines\":[");
                    regionOpen = true;
                    lineOpen = false;
                } else if (c[0].equals("4")) {
                    json.append(lineOpen ? "\"}," : "").append(box).append("\"text\":\"");
                    lineOpen = true;
                    lineEmpty = true;
                } else if (c[0].equals("5") && !word.isEmpty()) {
                    json.append(lineEmpty ? "" : " ").append(escape(word));
                    lineEmpty = false;
                    anyWord = true;
                }
            }
            json.append(lineOpen ? "\"}" : "").append(regionOpen ? "]}" : "").append("]}");
            return anyWord ? json.toString() : null;
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            Files.delete(image);
        }
    }

    private static String escape(String text) {
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
