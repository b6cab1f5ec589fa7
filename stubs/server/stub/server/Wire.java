// Stand-in for the app's server: the wire formats it reads and the files it serves (forms, multipart, PNG, bank SQLite).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Static helpers with no shared state. readAll and form turn request bodies into maps; form
 * URL-decodes keys and values as UTF-8, and a pair without '=' gets an empty value. multipart
 * takes its boundary from the content type, maps each part's name to its filename and body bytes
 * without the trailing CRLF, and stops at the closing delimiter or a malformed part. png and
 * bankDb build response bodies; bankDb writes its rows to a temporary SQLite file, reads the file
 * back and then deletes it.
 */
final class Wire {

    private Wire() {
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** application/x-www-form-urlencoded, UTF-8 */
    static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** multipart/form-data: part name -> {filename or null, bytes} (Retrofit sends String parts JSON-quoted) */
    static Map<String, Object[]> multipart(byte[] body, String contentType) {
        Map<String, Object[]> parts = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            return parts;
        }
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            parts.put(attr(head, "name"), new Object[]{attr(head, "filename"), Arrays.copyOfRange(body, headEnd + 4, next - 2)});
            pos = next;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** a solid-colour PNG with the home banner's proportions */
    static byte[] png(int rgb) throws IOException {
        int w = 750, h = 464;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, rgb);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** the bank list as an SQLite file: table finance_bank(bank, firstword), rows sorted by firstword */
    static byte[] bankDb(JsonArray banks) throws Exception {
        List<JsonArray> rows = new ArrayList<>();
        for (JsonElement e : banks) {
            rows.add(e.getAsJsonArray());
        }
        rows.sort((x, y) -> x.get(1).getAsString().compareTo(y.get(1).getAsString()));
        File file = File.createTempFile("bank", ".db");
        try {
            // the driver is called directly: DriverManager does not see it from Robolectric's class loader
            try (Connection db = new org.sqlite.JDBC().connect("jdbc:sqlite:" + file.getPath(), new Properties())) {
                db.createStatement().execute("CREATE TABLE finance_bank(bank TEXT, firstword TEXT)");
                PreparedStatement insert = db.prepareStatement("INSERT INTO finance_bank(bank, firstword) VALUES (?, ?)");
                for (JsonArray row : rows) {
                    insert.setString(1, row.get(0).getAsString());
                    insert.setString(2, row.get(1).getAsString());
                    insert.executeUpdate();
                }
            }
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }
}
