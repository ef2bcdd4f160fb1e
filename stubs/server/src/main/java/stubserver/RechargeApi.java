// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The recharge pages' calls: the last transactions (AndroidApi.asmx/LastTransaction), the GooglePlay
 * voucher (BP GooglePlayCode ...) and complaints on a transaction (com, comstatus).
 */
final class RechargeApi {
    private RechargeApi() {}

    static void register() {
        StubServer.route(AndroidApi.BASE + "lasttransaction", RechargeApi::lastTransaction);
        ApisAspx.bp("GooglePlayCode", RechargeApi::googlePlay);
        ApisAspx.command("com", RechargeApi::complaint);
        ApisAspx.command("comstatus", RechargeApi::complaintStatus);
    }

    /** The user's transactions, newest first, at most PageSize of them; CreatedDate as "/Date(ms)/". */
    static Reply lastTransaction(Request r) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("Status", q("False"), "Message", q(AndroidApi.INVALID_LOGIN), "Data", "[]"));
        int size = r.p("PageSize").matches("\\d+") ? Integer.parseInt(r.p("PageSize")) : Integer.MAX_VALUE;
        List<String> rows = new ArrayList<>();
        for (State.Txn t : State.txns(u)) {
            if (rows.size() == size) break;
            rows.add(row(t, u, ""));
        }
        String message = rows.isEmpty() ? "No Transaction Found" : "Success";
        return Reply.json(obj("Status", q("True"), "Message", q(message), "Data", arr(rows)));
    }

    /** One transaction as the transaction lists read it, made by the dealer u, from the source named. */
    static String row(State.Txn t, State.User u, String source) {
        return obj("RechargeId", q(String.valueOf(t.id)), "ServiceName", q(t.service), "MobileNo", q(t.number),
                "Amount", q(State.money(t.amount)), "Status", q(t.status), "Circle", q(""), "IPAddress", q(""),
                "OperatorId", q(t.operatorId), "Surcharge", q("0.00"), "CreatedDate", q("/Date(" + t.created + ")/"),
                "PersonalSurcharge", q("0.00"), "Incentive", q("0.00"), "Source", q(source), "Reason", q(""),
                "RechargeType", q(t.type), "GateWayName", q(""), "OpeningBal", q(State.money(t.openingBal)),
                "ClosingBal", q(State.money(t.closingBal)), "Commission", q(State.money(AccountApi.commission(u, t))), "sStatus", q(t.complaint),
                "Dealer", q(u.name));
    }

    /** An amount of the command: a positive number, else null. */
    static BigDecimal amount(String word) {
        try {
            BigDecimal amount = new BigDecimal(word);
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** BP GooglePlayCode <customer>-NA-NA-NA-NA <amount> <pin>: debits and gives a voucher code. */
    static String googlePlay(State.User sender, String[] words) {
        if (words.length != 5) return "Invalid Format";
        if (!ApisAspx.pinOk(sender, words, 4)) return "Invalid Pin";
        String customer = words[2].split("-")[0];
        BigDecimal amount = amount(words[3]);
        if (customer.isEmpty()) return "Invalid Customer Number";
        if (amount == null) return "Invalid Amount";
        State.Txn t = State.charge(sender, "GooglePlayCode", customer, "Voucher", amount);
        if (t == null) return ApisAspx.lines("Insufficient Balance", "Balance : " + State.money(sender.balance));
        // a 16-character code of the transaction (letters and digits, no "Valid" in it)
        t.operatorId = String.format("%016X", (t.id * 0x9E3779B97F4A7C15L) ^ t.created);
        return ApisAspx.lines("GooglePlay Voucher Success", "Customer : " + customer,
                "Amount : " + State.money(amount), "Balance : " + State.money(t.closingBal),
                "Recharge Id : " + t.id, "OperatorId: " + t.operatorId);
    }

    /** The sender's transaction with this id, or null. */
    static State.Txn own(State.User sender, String id) {
        State.Txn t = id.matches("\\d{1,18}") ? State.txn(Long.parseLong(id)) : null;
        return t != null && t.mobile.equals(sender.mobile) ? t : null;
    }

    /** One line: the transaction rows show these replies as they come, without the channel's line breaks. */
    static String line(String... parts) {
        return String.join(", ", parts);
    }

    /** com <rechargeId> <pin> <kind>: registers a complaint on the transaction; its id is the recharge id. */
    static String complaint(State.User sender, String[] words) {
        if (words.length < 3) return "Invalid Format";
        if (!ApisAspx.pinOk(sender, words, 2)) return "Invalid Pin";
        State.Txn t = own(sender, words[1]);
        if (t == null) return "Invalid Recharge Id " + words[1];
        if (!t.complaint.isEmpty()) {
            return line("Complaint Already Registered", "Complaint Id : " + t.id, "Status : " + t.complaint);
        }
        t.complaint = "Pending";
        return line("Complaint Registered Successfully", "Complaint Id : " + t.id,
                "Number : " + t.number, "Amount : " + State.money(t.amount), "Status : " + t.complaint);
    }

    /** comstatus <complaintId> <pin>: the complaint's state. */
    static String complaintStatus(State.User sender, String[] words) {
        if (words.length < 3) return "Invalid Format";
        if (!ApisAspx.pinOk(sender, words, 2)) return "Invalid Pin";
        State.Txn t = own(sender, words[1]);
        if (t == null || t.complaint.isEmpty()) return "No Complaint Found For Id " + words[1];
        return line("Complaint Id : " + t.id, "Service : " + t.service, "Number : " + t.number,
                "Amount : " + State.money(t.amount), "Complaint Status : " + t.complaint);
    }
}
