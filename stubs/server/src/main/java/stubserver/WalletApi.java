// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The wallet pages: payment requests to the parent or admin (apiandroid.aspx Cmd=BNM, BNMADMIN,
 * PayReq, PayReqAdmin), wallet loads paid to the admin's UPI id (upipaymentrequestapi.asmx) and
 * their history, and the NEFT / IMPS / IMPS-MMID transfers of the SMS channel (BP commands).
 */
final class WalletApi {
    private WalletApi() {}

    static final String UPI = "/recharge/upipaymentrequestapi.asmx/";
    static final String QR = "/recharge/upiqr/";
    static final BigDecimal MIN_LOAD = new BigDecimal("100");

    static final class PayRequest {
        int id;
        String from, to, payBank, bank, account, utr, type, remark, status = "Pending";
        BigDecimal amount;
    }

    static final class Load {
        int id;
        String mobile, transferId, type, remark, status;
        BigDecimal amount;
        final long created = System.currentTimeMillis();
    }

    /** Bank accounts (names) into which each user takes payments, by mobile. */
    private static final Map<String, List<String>> BANKS = new LinkedHashMap<>();
    private static final List<PayRequest> REQUESTS = new ArrayList<>();
    private static final List<Load> LOADS = new ArrayList<>();

    private static synchronized void reset() {
        BANKS.clear();
        BANKS.put("9999999991", List.of("State Bank of India", "HDFC Bank"));
        BANKS.put("9999999992", List.of("ICICI Bank"));
        BANKS.put("9999999993", List.of("Axis Bank", "Bank of Baroda"));
        BANKS.put("9999999994", List.of("Kotak Mahindra Bank"));
        REQUESTS.clear();
        LOADS.clear();
    }

    static void register() {
        reset();
        State.onReset(WalletApi::reset);
        ApiAndroidAspx.cmd("BNM", r -> bankList(r, false));
        ApiAndroidAspx.cmd("BNMADMIN", r -> bankList(r, true));
        ApiAndroidAspx.cmd("PayReq", r -> payRequest(r, false));
        ApiAndroidAspx.cmd("PayReqAdmin", r -> payRequest(r, true));
        StubServer.route(UPI + "adminupidetails", WalletApi::upiDetails);
        StubServer.route(UPI + "loadbalancefromadmin", r -> load(r, r.p("transferID"), "UPI QR"));
        StubServer.route(UPI + "loadbalancefromadminviarefno", r -> load(r, r.p("refNo"), "UPI App"));
        StubServer.route(UPI + "loadbalancehistory", WalletApi::history);
        StubServer.route(QR + "*", WalletApi::qrImage);
        for (String service : new String[] {"NEFT", "IMPS", "IMPS-MMID"}) ApisAspx.bp(service, WalletApi::transfer);
    }

    static State.User admin() {
        for (State.User u : State.users()) if (u.type.equals("Admin")) return u;
        return null;
    }

    /** Whom the user's payment requests go to: the parent (AccountApi's record), or the admin; null for the admin itself. */
    static State.User target(State.User u, boolean toAdmin) {
        State.User t = toAdmin ? admin() : AccountApi.parent(u);
        if (t == null) t = admin();
        return t == null || t == u ? null : t;
    }

    private static synchronized List<String> banks(State.User u) {
        List<String> b = BANKS.get(u.mobile);
        return b == null ? List.of() : b;
    }

    /**
     * "id,name#id,name#owner": the banks of the parent (or admin) into which the user may pay; the page
     * skips the segment after the last '#' (and Java's split drops an empty one), so the owner's name ends it.
     */
    static Reply bankList(Request r, boolean toAdmin) {
        State.User u = ApiAndroidAspx.login(r);
        if (u == null) return Reply.text(AndroidApi.INVALID_LOGIN);
        State.User t = target(u, toAdmin);
        StringBuilder b = new StringBuilder();
        List<String> banks = t == null ? List.of() : banks(t);
        for (int i = 0; i < banks.size(); i++) b.append(i + 1).append(',').append(banks.get(i)).append('#');
        return Reply.text(t == null ? "" : b.append(t.name).toString());
    }

    static Reply payRequest(Request r, boolean toAdmin) {
        State.User u = ApiAndroidAspx.login(r);
        if (u == null) return Reply.text(AndroidApi.INVALID_LOGIN);
        State.User t = target(u, toAdmin);
        if (t == null) return Reply.text("There is no account above yours to send a payment request to.");
        BigDecimal amount = amount(r.p("Amount"));
        if (amount == null) return Reply.text("Invalid Amount");
        String payBank = r.p("PBank").trim(), utr = r.p("TID").trim();
        if (!banks(t).stream().anyMatch(payBank::equalsIgnoreCase)) return Reply.text("Invalid bank: " + payBank);
        PayRequest p = new PayRequest();
        synchronized (WalletApi.class) {
            for (PayRequest old : REQUESTS) {
                if (old.utr.equalsIgnoreCase(utr)) return Reply.text("Duplicate UTR/Ref No. " + utr);
            }
            p.id = REQUESTS.size() + 1;
            REQUESTS.add(p);
        }
        p.from = u.mobile;
        p.to = t.mobile;
        p.amount = amount;
        p.payBank = payBank;
        p.bank = r.p("CBank");
        p.account = r.p("CAC");
        p.utr = utr;
        p.type = r.p("PType");
        p.remark = r.p("Remark");
        return Reply.text(String.join("\n", "Payment request sent to " + t.name + " (" + t.type + ")",
                "Request No: " + p.id, "Amount: Rs. " + State.money(amount), "Paid into: " + payBank,
                "From: " + p.bank + " A/c " + p.account, "UTR/Ref No: " + utr + " (" + p.type + ")",
                "Remark: " + p.remark, "Status: " + p.status));
    }

    /** A positive amount, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.trim());
            return a.signum() > 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String upiId(State.User admin) {
        return "pay" + admin.mobile + "@upi";
    }

    static Reply upiDetails(Request r) {
        State.User admin = admin();
        if (r.login() == null || admin == null) return result(false, AndroidApi.INVALID_LOGIN);
        String upi = upiId(admin);
        return Reply.json(obj("Status", q("True"), "Message", q("Success"), "Data", obj("UpiDetails",
                obj("Address", q(upi), "QRCodeUrl", q("https://recharge-api.example/ReCharge/UpiQr/" + upi + ".png")))));
    }

    /** The admin's QR as a plain square (placeholder art: the payment itself is made in a UPI app). */
    static Reply qrImage(Request r) throws Exception {
        State.User admin = admin();
        if (admin == null || !r.path.toLowerCase(Locale.ROOT).endsWith("/" + upiId(admin) + ".png")) return Reply.notFound(r.path);
        return Reply.png(AndroidApi.solidPng(200, 200, 0x20, 0x20, 0x20));
    }

    /** A payment to the admin's UPI id, by its UTR / reference: credited once; a reused one is recorded as failed. */
    static Reply load(Request r, String transferId, String type) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        transferId = transferId.trim();
        if (transferId.isEmpty()) return result(false, "Enter valid UTR Number");
        BigDecimal amount = amount(r.p("paidAmount"));
        if (amount == null || amount.compareTo(MIN_LOAD) < 0) return result(false, "Min load Amount is Rs.100");
        Load l = new Load();
        l.mobile = u.mobile;
        l.transferId = transferId;
        l.type = type;
        l.remark = r.p("userRemark");
        l.amount = amount;
        boolean used = false;
        synchronized (WalletApi.class) { // State.reset() holds State's lock and then takes this one: never the other way
            for (Load old : LOADS) used |= old.status.equals("3") && old.transferId.equalsIgnoreCase(transferId);
            l.status = used ? "1" : "3";
            l.id = LOADS.size() + 1;
            LOADS.add(l);
        }
        if (used) return result(false, "UTR " + transferId + " is already used");
        BigDecimal balance = State.credit(u, amount);
        return result(true, "Rs. " + State.money(amount) + " loaded to your wallet against " + transferId
                + ". Balance Rs. " + State.money(balance));
    }

    static Reply history(Request r) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("Status", q("False"), "Message", q(AndroidApi.INVALID_LOGIN), "Data", "[]"));
        State.User admin = admin();
        List<String> rows = new ArrayList<>();
        synchronized (WalletApi.class) {
            for (Load l : LOADS) {
                if (!l.mobile.equals(u.mobile)) continue;
                rows.add(0, obj("Id", q(String.valueOf(l.id)), "parentBankDetails", q(admin == null ? "" : upiId(admin)),
                        "ChildBankName", q(""), "ChildAccountNo", q(""), "TransferId", q(l.transferId),
                        "PaymentType", q(l.type), "Amount", q(State.money(l.amount)),
                        "ApproveAmount", q(State.money(l.status.equals("3") ? l.amount : BigDecimal.ZERO)),
                        "Remark", q(l.remark), "CreatedDate", q("/Date(" + l.created + ")/"), "PaymetStatus", q(l.status)));
            }
        }
        return Reply.json(obj("Status", q("True"), "Message", q("Success"), "Data", arr(rows)));
    }

    private static Reply result(boolean ok, String message) {
        return Reply.json(obj("Status", q(ok ? "True" : "False"), "Message", q(message)));
    }

    /**
     * BP NEFT|IMPS sender-name-account-ifsc-receiver amount pin [remark], or
     * BP IMPS-MMID sender-name-mmid-receiver amount pin [remark]: debits the wallet and records the transfer.
     */
    static String transfer(State.User u, String[] w) {
        String service = w[1].toUpperCase(Locale.ROOT);
        boolean mmid = service.equals("IMPS-MMID");
        if (w.length < 5) return "Invalid Format";
        if (!ApisAspx.pinOk(u, w, 4)) return "Invalid Pin";
        String[] d = w[2].split("-", -1);
        if (d.length != (mmid ? 4 : 5)) return "Invalid Format";
        String sender = d[0], name = d[1].replace('_', ' ').trim(), account = d[2], receiver = d[d.length - 1];
        if (!sender.matches("\\d{10}") || !receiver.matches("\\d{10}")) return "Invalid Mobile Number";
        if (name.isEmpty()) return "Invalid Account Name";
        if (mmid ? !account.matches("\\d{7}") : !account.matches("\\d{6,18}")) return mmid ? "Invalid MMID" : "Invalid Account Number";
        if (!mmid && !d[3].matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) return "Invalid IFSC Code";
        BigDecimal amount = amount(w[3]);
        if (amount == null) return "Invalid Amount";
        State.Txn t = State.charge(u, service, account, "Money Transfer", amount);
        if (t == null) return "Insufficient Balance";
        return ApisAspx.lines(service + " Transfer Successful", "Txn Id: " + t.id, "Name: " + name,
                mmid ? "MMID: " + account : "A/c: " + account + " IFSC: " + d[3].toUpperCase(Locale.ROOT),
                "Receiver: " + receiver, "Amount: Rs. " + State.money(amount),
                "Balance: Rs. " + State.money(t.closingBal), "OperatorId: " + t.operatorId);
    }
}
