// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * /recharge/apiandroid.aspx?Mob=...&pin=...&Cmd=...: one page for several commands, chosen by Cmd.
 * The API classes register their commands with cmd(...); the page's route is set on first use.
 */
final class ApiAndroidAspx {
    private ApiAndroidAspx() {}

    private static final Map<String, Handler> COMMANDS = new ConcurrentHashMap<>();

    static {
        StubServer.route("/recharge/apiandroid.aspx", ApiAndroidAspx::handle);
    }

    /** Registers the handler of one Cmd value (matched case-insensitively). */
    static void cmd(String name, Handler h) {
        COMMANDS.put(name.toLowerCase(Locale.ROOT), h);
    }

    /** The user named by the Mob/pin parameters, or null when they don't match. */
    static State.User login(Request r) {
        return State.user(r.p("Mob"), r.p("pin"));
    }

    static Reply handle(Request r) throws Exception {
        Handler h = COMMANDS.get(r.p("Cmd").toLowerCase(Locale.ROOT));
        return h == null ? Reply.text("Invalid Command") : h.handle(r);
    }
}
