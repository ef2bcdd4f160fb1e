// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import java.util.Map;

/** One incoming call: method, path (as sent, decoded) and the merged query/form parameters. */
public final class Request {
    public final String method;
    public final String path;
    /** Case-insensitive on the names; query first, then form body (body wins on a clash). */
    public final Map<String, String> params;
    /** The same parameters by their exact names (a call may send two names differing only in case). */
    private final Map<String, String> exact;

    Request(String method, String path, Map<String, String> params, Map<String, String> exact) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.exact = exact;
    }

    /** The parameter's value, or "" when it is missing. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /**
     * The user named by the MobileNo/PinNo parameters, or null when they don't match. MobileNo is read
     * by its exact name where it is sent so (IMPS 1's ResendOTP also sends the sender as mobileno).
     */
    public State.User login() {
        return State.user(exact.getOrDefault("MobileNo", p("MobileNo")), p("PinNo"));
    }
}
