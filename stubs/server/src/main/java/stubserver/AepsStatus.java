// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;

/** AePS service status for the Minks (aepstransaction.asmx) and Eko (ekoaeps.asmx) services, and activation. */
final class AepsStatus {
    private AepsStatus() {}

    static final String MINKS = "/recharge/aepstransaction.asmx/";
    static final String EKO = "/recharge/ekoaeps.asmx/";

    static void register() {
        StubServer.route(MINKS + "checkaepsstatus", r -> status(r, false));
        StubServer.route(EKO + "checkaepsstatus", r -> status(r, true));
        StubServer.route(MINKS + "aepsactivationcharges", AepsStatus::charges);
        StubServer.route(MINKS + "activateaeps", AepsStatus::activate);
    }

    static Reply status(Request r, boolean eko) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("status", q("false"), "message", q(AndroidApi.INVALID_LOGIN)));
        boolean rights = eko ? u.ekoRights : u.minksRights;
        boolean status = eko ? u.ekoStatus : u.minksStatus;
        return Reply.json(obj("status", q("true"), "message", q("Success"),
                "aEPSRights", obj("AEPSRights", q(String.valueOf(rights)), "AEPSStatus", q(String.valueOf(status)))));
    }

    static Reply charges(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        if (u.minksActive()) return result(false, "AePS service is already active.");
        return result(true, "AePS activation charges Rs. " + State.money(State.AEPS_ACTIVATION_CHARGE)
                + " will be debited from your wallet.");
    }

    static Reply activate(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        BigDecimal left;
        synchronized (State.class) { // check and charge in one step: never charge twice
            if (u.minksActive()) return result(false, "AePS service is already active.");
            left = State.activateMinks(u);
            if (left != null) u.ekoRights = true; // both AePS tiles activate through here
        }
        if (left == null) return result(false, "Insufficient balance");
        return result(true, "AePS activated. Rs. " + State.money(State.AEPS_ACTIVATION_CHARGE)
                + " debited, balance Rs. " + State.money(left));
    }

    private static Reply result(boolean ok, String message) {
        return Reply.json(obj("Status", q(String.valueOf(ok)), "Message", q(message)));
    }
}
