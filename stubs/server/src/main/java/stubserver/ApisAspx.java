// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * /recharge/apis.aspx?Mob=...&message=...&source=...: the SMS-style command channel. The message
 * is split into words; the first one names the command. Replies are text, lines joined by "</br>".
 */
final class ApisAspx {
    private ApisAspx() {}

    /** One command. words[0] is the command itself; the command checks the PIN wherever it is. */
    interface Command {
        String run(State.User sender, String[] words) throws Exception;
    }

    static final String BR = "</br>";
    private static final Map<String, Command> COMMANDS = new ConcurrentHashMap<>();

    /** Registers a command; the name is matched case-insensitively. */
    static void command(String name, Command c) {
        COMMANDS.put(name.toLowerCase(Locale.ROOT), c);
    }

    /** BP (bill pay) commands, by their second word (the service, e.g. GooglePlayCode, NEFT); "*" for any other. */
    private static final Map<String, Command> BP = new ConcurrentHashMap<>();

    static void bp(String service, Command c) {
        BP.put(service.toLowerCase(Locale.ROOT), c);
    }

    static void register() {
        command("bp", (sender, words) -> {
            Command c = words.length > 1 ? BP.get(words[1].toLowerCase(Locale.ROOT)) : null;
            if (c == null) c = BP.get("*");
            return c == null ? "Invalid Command" : c.run(sender, words);
        });
        StubServer.route("/recharge/apis.aspx", ApisAspx::handle);
        command("news", (sender, words) -> pinOk(sender, words, 1) ? State.news() : "Invalid Pin");
    }

    /** True when words[index] is the sender's PIN. */
    static boolean pinOk(State.User sender, String[] words, int index) {
        return index < words.length && sender.pin.equals(words[index]);
    }

    /** Joins reply lines the way this channel separates them. */
    static String lines(String... lines) {
        return String.join(BR, lines);
    }

    static Reply handle(Request r) throws Exception {
        return Reply.html(run(r.p("Mob"), r.p("message")));
    }

    static String run(String mobile, String message) throws Exception {
        String[] words = message.trim().split("\\s+");
        Command c = COMMANDS.get(words[0].toLowerCase(Locale.ROOT));
        if (c == null) return "Invalid Command";
        State.User sender = State.user(mobile);
        if (sender == null) return "Invalid Mobile Number";
        return c.run(sender, words);
    }
}
