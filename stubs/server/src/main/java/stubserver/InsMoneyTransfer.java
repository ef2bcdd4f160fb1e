// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * /recharge/insmoneytransfer.asmx/...: the IMPS 1 money transfer. Senders (remitters) with a monthly
 * limit, their beneficiaries (added and deleted with OTPs sent to the sender), transfers of at most
 * 5000 each that debit the retailer's wallet (amount plus charges) and the sender's limit. Also the
 * dated DMR list of /recharge/androidapi.asmx/dmrtransactionlistbydateidandgateway.
 * All state is guarded by State's lock, which the wallet calls take too.
 */
public final class InsMoneyTransfer {
    private InsMoneyTransfer() {}

    static final String BASE = "/recharge/insmoneytransfer.asmx/";
    static final int MAX_TRANSFER = 5000;
    static final BigDecimal MONTHLY_LIMIT = new BigDecimal("25000.00");
    /** TransactionStatus codes of the lists. */
    static final int SUCCESS = 0, FAIL = 1, AWAITED = 2, REJECTED = 7;

    /** Bank branches of INSBankList; a beneficiary's bank is found by its IFSC's first four letters. */
    private static final String[][] BANKS = {
        {"State Bank of India", "SBIN0001234"}, {"HDFC Bank", "HDFC0000123"}, {"ICICI Bank", "ICIC0000456"},
        {"Axis Bank", "UTIB0000789"}, {"Punjab National Bank", "PUNB0112233"}, {"Bank of Baroda", "BARB0VJAHME"},
    };

    static final class Ben {
        final String id, name, mobile, account, ifsc, bank;
        boolean verified;
        String validatedName = "", validatedDate = "";

        Ben(String id, String name, String mobile, String account, String ifsc, String bank, boolean verified) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
            this.account = account;
            this.ifsc = ifsc;
            this.bank = bank;
            this.verified = verified;
        }
    }

    static final class Sender {
        final String mobile, name, pincode, remitterId;
        BigDecimal limit;
        final Map<String, Ben> bens = new LinkedHashMap<>();

        Sender(String mobile, String name, String pincode, String remitterId, BigDecimal limit) {
            this.mobile = mobile;
            this.name = name;
            this.pincode = pincode;
            this.remitterId = remitterId;
            this.limit = limit;
        }
    }

    static final class Transfer {
        final long id;
        final String user, userName, sender, ttype;
        final Ben ben;
        final BigDecimal amount;
        final long created = System.currentTimeMillis();
        int status;
        final String bankRef;

        Transfer(long id, State.User u, Sender s, Ben ben, String ttype, BigDecimal amount, int status) {
            this.id = id;
            this.user = u.mobile;
            this.userName = u.name;
            this.sender = s.mobile;
            this.ben = ben;
            this.ttype = ttype;
            this.amount = amount;
            this.status = status;
            this.bankRef = status == SUCCESS || status == AWAITED ? String.format("%012d", id * 982451653L % 1000000000000L) : "";
        }
    }

    /** An OTP sent to a sender for one beneficiary: to confirm its add ("add") or its delete ("delete"). */
    private static final class Otp {
        final String purpose, code;

        Otp(String purpose, String code) {
            this.purpose = purpose;
            this.code = code;
        }
    }

    private static final Map<String, Sender> SENDERS = new LinkedHashMap<>();
    private static final Map<String, Otp> OTPS = new HashMap<>();
    private static final Map<String, String> LAST_OTP = new HashMap<>();
    private static final List<Transfer> TRANSFERS = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long nextId;

    static {
        reset();
    }

    static void register() {
        State.onReset(InsMoneyTransfer::reset);
        on("validatecustomer", InsMoneyTransfer::validateCustomer);
        on("createaccount", InsMoneyTransfer::createAccount);
        on("insbanklist", InsMoneyTransfer::bankList);
        on("addrecipient", InsMoneyTransfer::addRecipient);
        on("resendotp", InsMoneyTransfer::resendOtp);
        on("verifybeneficiary", InsMoneyTransfer::verifyBeneficiary);
        on("validatebeneficiary", InsMoneyTransfer::validateBeneficiary);
        on("deletebeneficiary", InsMoneyTransfer::deleteBeneficiary);
        on("verifydeletebenrequest", InsMoneyTransfer::verifyDelete);
        on("dmrcharges", InsMoneyTransfer::charges);
        on("sendmoney", InsMoneyTransfer::sendMoney);
        on("transactionlistbyuser", InsMoneyTransfer::transactionList);
        on("checkstatus", InsMoneyTransfer::checkStatus);
        // the amount field's charge preview asks MoneyTransfer.asmx: the same charges
        StubServer.route("/recharge/moneytransfer.asmx/dmrcharges", locked(InsMoneyTransfer::charges));
        StubServer.route(AndroidApi.BASE + "dmrtransactionlistbydateidandgateway", locked(InsMoneyTransfer::dmrList));
    }

    private static void on(String name, Handler h) {
        StubServer.route(BASE + name, locked(h));
    }

    private static Handler locked(Handler h) {
        return r -> {
            synchronized (State.class) {
                return h.handle(r);
            }
        };
    }

    /** Seeds two senders: one with a verified and an unverified beneficiary, one near its limit. */
    static void reset() {
        synchronized (State.class) {
            SENDERS.clear();
            OTPS.clear();
            LAST_OTP.clear();
            TRANSFERS.clear();
            nextId = 7001;
            Sender ravi = addSender("9800000001", "Ravi Kumar", "380001", MONTHLY_LIMIT);
            addBen(ravi, "Sunil Sharma", "30001234567", "SBIN0001234", true);
            addBen(ravi, "Anita Verma", "50100012345678", "HDFC0000123", false);
            Sender meena = addSender("9800000002", "Meena Patel", "380015", new BigDecimal("1000.00"));
            addBen(meena, "Kiran Shah", "012345678901", "ICIC0000456", true);
        }
    }

    /** The OTP last sent to this sender's mobile (what the sender reads from the SMS), or null. */
    public static String lastOtp(String senderMobile) {
        synchronized (State.class) {
            return LAST_OTP.get(senderMobile);
        }
    }

    private static Sender addSender(String mobile, String name, String pincode, BigDecimal limit) {
        Sender s = new Sender(mobile, name, pincode, "R" + nextId++, limit);
        SENDERS.put(mobile, s);
        return s;
    }

    private static Ben addBen(Sender s, String name, String account, String ifsc, boolean verified) {
        Ben b = new Ben("B" + nextId++, name, s.mobile, account, ifsc, bankOf(ifsc), verified);
        s.bens.put(b.id, b);
        return b;
    }

    /** The bank of an IFSC (by its first four letters), or null for a malformed or unknown one. */
    private static String bankOf(String ifsc) {
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return null;
        for (String[] bank : BANKS) if (bank[1].startsWith(ifsc.substring(0, 4))) return bank[0];
        return null;
    }

    private static String issueOtp(Sender s, Ben b, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        OTPS.put(b.id, new Otp(purpose, code));
        LAST_OTP.put(s.mobile, code);
        System.err.println("stub-server: SMS to " + s.mobile + ": IMPS 1 OTP " + code + " (" + purpose + " " + b.name + ")");
        return code;
    }

    /** Charges of one transfer of at most 5000: 1%, at least Rs.10. */
    static BigDecimal fee(int amount) {
        BigDecimal percent = new BigDecimal(amount).movePointLeft(2);
        return percent.max(BigDecimal.TEN).setScale(2, RoundingMode.HALF_UP);
    }

    private static Reply status(boolean ok, String message, String... more) {
        String[] kv = new String[4 + more.length];
        kv[0] = "Status";
        kv[1] = q(ok ? "True" : "False");
        kv[2] = "Message";
        kv[3] = q(message);
        System.arraycopy(more, 0, kv, 4, more.length);
        return Reply.json(obj(kv));
    }

    private static Reply invalidLogin() {
        return status(false, AndroidApi.INVALID_LOGIN, "Data", "[]");
    }

    /** The sender of the request's mobilenumber (or mobileno) whose remitter id matches when one is sent. */
    private static Sender sender(Request r) {
        String mobile = r.params.containsKey("mobilenumber") ? r.p("mobilenumber") : r.p("mobileno");
        Sender s = SENDERS.get(mobile.trim());
        if (s == null || r.params.containsKey("remiterId") && !s.remitterId.equals(r.p("remiterId").trim())) return null;
        return s;
    }

    private static final String NO_SENDER = "Invalid sender or remitter id";

    static Reply validateCustomer(Request r) {
        if (r.login() == null) return invalidLogin();
        String mobile = r.p("mobilenumber").trim();
        if (!mobile.matches("\\d{10}")) return status(false, "Invalid Mobile Number", "Data", "[]");
        Sender s = SENDERS.get(mobile);
        if (s == null) return status(false, "Customer " + mobile + " is not registered, please create new account.", "Data", "[]");
        List<String> rows = new ArrayList<>();
        for (Ben b : s.bens.values()) {
            rows.add(obj("id", q(b.id), "name", q(b.name), "mobile", q(b.mobile), "account", q(b.account),
                    "bank", q(b.bank), "ifsc", q(b.ifsc), "status", q(b.verified ? "True" : "False"), "imps", q("Y"),
                    "last_success_date", q(b.validatedDate), "last_success_name", q(b.validatedName),
                    "last_success_imps", q(b.validatedName.isEmpty() ? "" : "Y")));
        }
        return status(true, "Welcome " + s.name, "remitterId", q(s.remitterId),
                "RemainingLimit", q(State.money(s.limit)), "Data", arr(rows));
    }

    static Reply createAccount(Request r) {
        if (r.login() == null) return invalidLogin();
        String mobile = r.p("mobilenumber").trim(), name = r.p("name").trim(), pincode = r.p("pincode").trim();
        if (!mobile.matches("\\d{10}")) return status(false, "Invalid Mobile Number");
        if (name.isEmpty()) return status(false, "Invalid Name");
        if (!pincode.matches("\\d{6}")) return status(false, "Invalid Pincode");
        if (SENDERS.containsKey(mobile)) return status(false, "Customer " + mobile + " is already registered");
        addSender(mobile, name, pincode, MONTHLY_LIMIT);
        return status(true, "Account created for " + name);
    }

    static Reply bankList(Request r) {
        if (r.login() == null) return invalidLogin();
        List<String> rows = new ArrayList<>();
        for (String[] bank : BANKS) rows.add(obj("BankName", q(bank[0]), "IfscCode", q(bank[1])));
        return Reply.json(arr(rows));
    }

    static Reply addRecipient(Request r) {
        if (r.login() == null) return invalidLogin();
        Sender s = sender(r);
        if (s == null) return status(false, NO_SENDER);
        String name = r.p("name").trim(), account = r.p("accountno").trim();
        String ifsc = r.p("ifsc").trim().toUpperCase(Locale.ROOT);
        if (name.length() < 2) return status(false, "Invalid Account Name");
        if (!account.matches("\\d{6,18}")) return status(false, "Invalid Account Number");
        String bank = bankOf(ifsc);
        if (bank == null) return status(false, "Invalid IFSC Code");
        for (Ben b : s.bens.values()) {
            if (b.account.equals(account) && b.ifsc.equals(ifsc)) {
                if (b.verified) return status(false, "Beneficiary already added and verified");
                issueOtp(s, b, "add");
                return status(true, "OTP sent to " + s.mobile, "BeneficiaryId", q(b.id));
            }
        }
        Ben b = addBen(s, name, account, ifsc, false);
        issueOtp(s, b, "add");
        return status(true, "Beneficiary added, OTP sent to " + s.mobile, "BeneficiaryId", q(b.id));
    }

    /** The login comes as MobileNo= and the sender as mobileno= (the later one, which p() keeps). */
    static Reply resendOtp(Request r) {
        if (r.login() == null) return invalidLogin();
        Sender s = sender(r);
        if (s == null) return status(false, NO_SENDER);
        Ben b = s.bens.get(r.p("beneficiaryId").trim());
        Otp pending = b == null ? null : OTPS.get(b.id);
        if (pending == null) return status(false, "No OTP pending for this beneficiary");
        issueOtp(s, b, pending.purpose);
        return status(true, "OTP resent to " + s.mobile);
    }

    /** True when the OTP pending for this beneficiary has this purpose and code; it is used up then. */
    private static boolean useOtp(Ben b, String purpose, String code) {
        Otp pending = b == null ? null : OTPS.get(b.id);
        if (pending == null || !pending.purpose.equals(purpose) || !pending.code.equals(code.trim())) return false;
        OTPS.remove(b.id);
        return true;
    }

    static Reply verifyBeneficiary(Request r) {
        if (r.login() == null) return invalidLogin();
        Sender s = sender(r);
        if (s == null) return status(false, NO_SENDER, "Data", "[]");
        Ben b = s.bens.get(r.p("beneficiaryId").trim());
        if (!useOtp(b, "add", r.p("otp"))) return status(false, "Invalid OTP", "Data", "[]");
        b.verified = true;
        return status(true, "Beneficiary " + b.name + " verified", "Data", arr(List.of(obj("status", q("True")))));
    }

    /** The bank's check of the account: the holder's name as the bank has it. */
    static Reply validateBeneficiary(Request r) {
        State.User u = r.login();
        if (u == null || !u.pin.equals(r.p("pinnumber").trim())) return invalidLogin();
        Sender s = sender(r);
        Ben b = s == null ? null : s.bens.get(r.p("recipientId").trim());
        if (b == null) return status(false, "Beneficiary not found");
        b.validatedName = b.name.toUpperCase(Locale.ROOT);
        b.validatedDate = LocalDate.now().toString();
        return status(true, "Account validated: " + b.validatedName + ", " + b.bank + " A/c " + b.account);
    }

    /** An unverified beneficiary goes at once; a verified one after the OTP sent for it. */
    static Reply deleteBeneficiary(Request r) {
        if (r.login() == null) return invalidLogin();
        Sender s = sender(r);
        if (s == null) return status(false, NO_SENDER);
        Ben b = s.bens.get(r.p("recipientId").trim());
        if (b == null) return status(false, "Beneficiary not found");
        if (b.verified) {
            issueOtp(s, b, "delete");
            return status(true, "OTP sent to " + s.mobile + " to confirm the delete");
        }
        s.bens.remove(b.id);
        OTPS.remove(b.id);
        return status(true, "Beneficiary " + b.name + " deleted");
    }

    static Reply verifyDelete(Request r) {
        if (r.login() == null) return invalidLogin();
        Sender s = sender(r);
        if (s == null) return status(false, NO_SENDER);
        Ben b = s.bens.get(r.p("beneficiaryId").trim());
        if (!useOtp(b, "delete", r.p("otp"))) return status(false, "Invalid OTP");
        s.bens.remove(b.id);
        return status(true, "Beneficiary " + b.name + " deleted");
    }

    /** The charges of an amount as it is sent: in transfers of at most 5000. */
    static Reply charges(Request r) {
        if (r.login() == null) return invalidLogin();
        int amount = intOf(r.p("Amount"));
        if (amount <= 0) return status(false, "Invalid Amount");
        BigDecimal total = BigDecimal.ZERO;
        for (int left = amount; left > 0; left -= MAX_TRANSFER) total = total.add(fee(Math.min(left, MAX_TRANSFER)));
        return status(true, "Amount Rs." + amount + ", Charges Rs." + State.money(total)
                + ", Total Rs." + State.money(total.add(new BigDecimal(amount))));
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * One transfer of at most 5000. Past the sender's limit it is rejected (7), on a short wallet
     * it fails (1); else the wallet pays amount plus charges, the limit falls, and IMPS succeeds (0)
     * while NEFT awaits the bank (2). Rejected and failed ones are listed too.
     */
    static Reply sendMoney(Request r) {
        State.User u = r.login();
        if (u == null || !u.pin.equals(r.p("pinnumber").trim())) return invalidLogin();
        Sender s = sender(r);
        if (s == null) return status(false, NO_SENDER);
        Ben b = s.bens.get(r.p("recipientId").trim());
        if (b == null) return status(false, "Beneficiary not found");
        int amount = intOf(r.p("transferamount"));
        if (amount < 1 || amount > MAX_TRANSFER) return status(false, "Amount must be from Rs.1 to Rs." + MAX_TRANSFER);
        String ttype = r.p("ttype").trim().toUpperCase(Locale.ROOT);
        if (!ttype.equals("IMPS") && !ttype.equals("NEFT")) return status(false, "Invalid transfer type");
        BigDecimal value = new BigDecimal(amount).setScale(2);
        int code;
        if (value.compareTo(s.limit) > 0) {
            code = REJECTED;
        } else if (State.charge(u, "IMPS 1 " + ttype, b.account, ttype, value.add(fee(amount))) == null) {
            code = FAIL;
        } else {
            s.limit = s.limit.subtract(value);
            code = ttype.equals("IMPS") ? SUCCESS : AWAITED;
        }
        Transfer t = new Transfer(nextId++, u, s, b, ttype, value, code);
        TRANSFERS.add(t);
        String to = " Rs." + amount + " to " + b.name.toUpperCase(Locale.ROOT);
        switch (code) {
            case REJECTED:
                return status(false, "Request Rejected: the sender's remaining limit is Rs." + State.money(s.limit));
            case FAIL:
                return status(false, "Transaction Failed: insufficient wallet balance");
            case AWAITED:
                return status(true, "Transaction Initiated:" + to + ", awaiting the bank, Txn Id " + t.id);
            default:
                return status(true, "Transaction Successful:" + to + ", Bank Ref No " + t.bankRef);
        }
    }

    /** The user's transfers created from StartDate to EndDate (yyyy-MM-dd), newest first; null on a bad date. */
    private static List<Transfer> between(State.User u, Request r) {
        LocalDate from, to;
        try {
            from = LocalDate.parse(r.p("StartDate").trim());
            to = LocalDate.parse(r.p("EndDate").trim());
        } catch (RuntimeException e) {
            return null;
        }
        List<Transfer> out = new ArrayList<>();
        for (Transfer t : TRANSFERS) {
            LocalDate day = Instant.ofEpochMilli(t.created).atZone(ZoneId.systemDefault()).toLocalDate();
            if (t.user.equals(u.mobile) && !day.isBefore(from) && !day.isAfter(to)) out.add(0, t);
        }
        return out;
    }

    private static String row(Transfer t, String... more) {
        String[] kv = {"Id", q(String.valueOf(t.id)), "MobileNo", q(t.sender), "RecipientId", q(t.ben.id),
            "recipient_mobile", q(t.ben.mobile), "recipient_name", q(t.ben.name), "accountno", q(t.ben.account),
            "bankName", q(t.ben.bank), "ifsc", q(t.ben.ifsc), "Amount", q(State.money(t.amount)),
            "ServiceName", q(t.ttype), "MDSName", q(""), "DistName", q(""), "CreateByUserName", q(t.userName),
            "CreatedDate", q("/Date(" + t.created + ")/"), "RechargeId", q("INS" + t.id),
            "TransactionId", q(String.valueOf(t.id)), "BankRefrenceNo", q(t.bankRef),
            "TransactionStatus", q(String.valueOf(t.status))};
        String[] all = new String[kv.length + more.length];
        System.arraycopy(kv, 0, all, 0, kv.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        return obj(all);
    }

    static Reply transactionList(Request r) {
        State.User u = r.login();
        if (u == null) return invalidLogin();
        List<Transfer> list = between(u, r);
        if (list == null) return status(false, "Invalid date", "Data", "[]");
        List<String> rows = new ArrayList<>();
        for (Transfer t : list) rows.add(row(t));
        return status(true, "Success", "Data", arr(rows));
    }

    /** The DMR transfers of every gateway the server has (here IMPS 1, "INS"), for DMRGateway All or INS. */
    static Reply dmrList(Request r) {
        State.User u = r.login();
        if (u == null) return invalidLogin();
        List<Transfer> list = between(u, r);
        if (list == null) return status(false, "Invalid date", "Data", "[]");
        String gateway = r.p("DMRGateway").trim();
        List<String> rows = new ArrayList<>();
        if (gateway.equalsIgnoreCase("All") || gateway.equalsIgnoreCase("INS")) {
            for (Transfer t : list) rows.add(row(t, "recipient_id_type", q("INS")));
        }
        if (gateway.equalsIgnoreCase("All")) rows.addAll(MinksPayApi.rowsBetween(u, r));
        return status(true, "Success", "Data", arr(rows));
    }

    private static final String[] STATUS_TEXT = {"Success", "Fail", "Response Awaited", "", "", "", "", "Request Rejected"};

    /** The bank's answer on one transfer; an awaited NEFT is settled by the bank when asked. */
    static Reply checkStatus(Request r) {
        State.User u = r.login();
        if (u == null) return invalidLogin();
        Transfer found = null;
        for (Transfer t : TRANSFERS) {
            if (t.user.equals(u.mobile) && ("INS" + t.id).equals(r.p("RechargeId").trim())
                    && String.valueOf(t.id).equals(r.p("TransactionId").trim())) found = t;
        }
        if (found == null) return status(false, "Transaction not found", "Data", "{}");
        if (found.status == AWAITED) found.status = SUCCESS;
        String text = "Rs." + State.money(found.amount) + " to " + found.ben.name.toUpperCase(Locale.ROOT) + " (" + found.ttype
                + "): " + STATUS_TEXT[found.status] + (found.bankRef.isEmpty() ? "" : ", Bank Ref No " + found.bankRef);
        return status(true, "Success", "Data", obj("Message", q(text)));
    }
}
