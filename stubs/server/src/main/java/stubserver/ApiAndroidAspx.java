// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** /recharge/apiandroid.aspx: one path for many calls, told apart by the Cmd parameter. */
final class ApiAndroidAspx {
    private ApiAndroidAspx() {}

    private static final Map<String, Handler> CMDS = new ConcurrentHashMap<>();

    /** Registers the handler of one Cmd; the name is matched case-insensitively. */
    static void cmd(String name, Handler h) {
        CMDS.put(name.toLowerCase(Locale.ROOT), h);
    }

    /** The user named by the Mob/pin parameters, or null when they don't match. */
    static State.User login(Request r) {
        return State.user(r.p("Mob"), r.p("pin"));
    }

    static void register() {
        StubServer.route("/recharge/apiandroid.aspx", r -> {
            Handler h = CMDS.get(r.p("Cmd").toLowerCase(Locale.ROOT));
            return h == null ? Reply.text("Invalid Command") : h.handle(r);
        });
    }
}
