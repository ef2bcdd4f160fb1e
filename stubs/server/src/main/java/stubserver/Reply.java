// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import java.nio.charset.StandardCharsets;

/** Status, content type and body of a response. */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(String json) {
        return new Reply(200, "application/json; charset=utf-8", utf8(json));
    }

    public static Reply text(String text) {
        return text(200, text);
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", utf8(text));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", utf8(html));
    }

    public static Reply png(byte[] png) {
        return new Reply(200, "image/png", png);
    }

    public static Reply notFound(String what) {
        return text(404, "Not found: " + what);
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
