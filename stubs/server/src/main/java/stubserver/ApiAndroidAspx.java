// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * /recharge/apiandroid.aspx?Mob=...&pin=...&Cmd=...: the app's list and form calls, dispatched on
 * Cmd. Register a Cmd with cmd(name, handler); the handler gets the whole request (its user through
 * user(r)). Replies are text.
 */
final class ApiAndroidAspx {
    private ApiAndroidAspx() {}

    private static final Map<String, Handler> CMDS = new ConcurrentHashMap<>();

    /** Registers a Cmd; the name is matched case-insensitively. */
    static void cmd(String name, Handler h) {
        CMDS.put(name.toLowerCase(Locale.ROOT), h);
    }

    static void register() {
        StubServer.route("/recharge/apiandroid.aspx", r -> {
            Handler h = CMDS.get(r.p("Cmd").toLowerCase(Locale.ROOT));
            return h == null ? Reply.text("Invalid Command") : h.handle(r);
        });
    }

    /** The user named by the Mob/pin parameters, or null when they don't match. */
    static State.User user(Request r) {
        return State.user(r.p("Mob"), r.p("pin"));
    }
}
