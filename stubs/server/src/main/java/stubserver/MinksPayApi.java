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
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The MinksPay money transfer (minkspaymoneytransfer.asmx): senders who register with an OTP and
 * have a monthly limit, their beneficiaries, the charge of a transfer and the transfer itself,
 * paid from the retailer's wallet. Also the DMR lists of those transfers (androidapi.asmx), the
 * status check and the OTP-confirmed refund of one (cbrmoneytransfer.asmx), and the APIs.aspx
 * command "Bal PIN" (the wallet). A complaint on a transfer goes through RechargeApi's "com".
 * All state is guarded by State.class, the lock State itself uses.
 */
public final class MinksPayApi {
    private MinksPayApi() {}

    static final String BASE = "/recharge/minkspaymoneytransfer.asmx/";
    static final String CBR = "/recharge/cbrmoneytransfer.asmx/";
    static final BigDecimal MONTHLY_LIMIT = new BigDecimal("25000");

    /** TransactionStatus codes of the DMR lists. */
    static final String SUCCESS = "7", AWAITED = "5", REFUND_PENDING = "3", REFUNDED = "4";

    static final class Bank {
        final String id, name, ifscPrefix;
        final boolean ifscRequired, impsUp;

        Bank(String id, String name, String ifscPrefix, boolean ifscRequired, boolean impsUp) {
            this.id = id;
            this.name = name;
            this.ifscPrefix = ifscPrefix;
            this.ifscRequired = ifscRequired;
            this.impsUp = impsUp;
        }
    }

    /** The banks a beneficiary can be at; Kerala Gramin Bank takes no IMPS, so IMPS transfers to it fail. */
    static final List<Bank> BANKS = List.of(
            new Bank("1", "State Bank of India", "SBIN", false, true),
            new Bank("2", "HDFC Bank", "HDFC", false, true),
            new Bank("3", "ICICI Bank", "ICIC", false, true),
            new Bank("4", "Punjab National Bank", "PUNB", true, true),
            new Bank("5", "Kerala Gramin Bank", "KLGB", true, false));

    static final class Sender {
        final String mobile, id;
        String firstName, lastName, pinCode, otp;
        boolean verified;
        BigDecimal consumed = BigDecimal.ZERO;
        final List<Beneficiary> beneficiaries = new ArrayList<>();

        Sender(String mobile, String id) {
            this.mobile = mobile;
            this.id = id;
        }

        String name() {
            return firstName + " " + lastName;
        }

        BigDecimal remaining() {
            return MONTHLY_LIMIT.subtract(consumed);
        }
    }

    static final class Beneficiary {
        final String id, name, mobile, ifsc, account;
        final Bank bank;
        boolean verified;

        Beneficiary(String id, String name, String mobile, Bank bank, String ifsc, String account) {
            this.id = id;
            this.name = name;
            this.mobile = mobile;
            this.bank = bank;
            this.ifsc = ifsc;
            this.account = account;
        }
    }

    static final class Transfer {
        final State.Txn txn;
        final Sender sender;
        final Beneficiary bene;
        final String service, transactionId, bankRef;
        final BigDecimal amount, charge;
        String status, failReason = "", refundOtp;

        Transfer(State.Txn txn, Sender sender, Beneficiary bene, String service, BigDecimal amount, BigDecimal charge) {
            this.txn = txn;
            this.sender = sender;
            this.bene = bene;
            this.service = service;
            this.amount = amount;
            this.charge = charge;
            this.transactionId = "MPT" + txn.id;
            this.bankRef = String.format("%012d", txn.id * 982451653L % 1_000_000_000_000L);
        }
    }

    private static final Map<String, Sender> SENDERS = new LinkedHashMap<>();
    private static final List<Transfer> TRANSFERS = new ArrayList<>();
    /** The last OTP sent to each mobile: what the SMS gateway would deliver. */
    private static final Map<String, String> OUTBOX = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextId;

    static void register() {
        State.onReset(MinksPayApi::seed);
        synchronized (State.class) {
            seed();
        }
        route(BASE + "validatecustomer", MinksPayApi::validateCustomer);
        route(BASE + "registercustomer", MinksPayApi::registerCustomer);
        route(BASE + "resendotp", MinksPayApi::resendOtp);
        route(BASE + "verifyotp", MinksPayApi::verifyOtp);
        route(BASE + "banklist", MinksPayApi::bankList);
        route(BASE + "addbeneficiary", MinksPayApi::addBeneficiary);
        route(BASE + "beneficiaryverification", MinksPayApi::verifyBeneficiary);
        route(BASE + "deletebeneficiary", MinksPayApi::deleteBeneficiary);
        route(BASE + "dmrcharges", MinksPayApi::charges);
        route(BASE + "moneytransfer", MinksPayApi::moneyTransfer);
        route(BASE + "transactionlist", MinksPayApi::senderTransactions);
        route(CBR + "statuscheck", MinksPayApi::statusCheck);
        route(CBR + "refundresendotp", MinksPayApi::refundOtp);
        route(CBR + "verifycustomer", MinksPayApi::refund);
        ApisAspx.command("bal", (sender, words) -> {
            synchronized (State.class) {
                return ApisAspx.pinOk(sender, words, 1) ? "Your Balance is Rs " + State.money(sender.balance) : "Invalid Pin";
            }
        });
    }

    private static void route(String path, Handler h) {
        StubServer.route(path, r -> {
            synchronized (State.class) {
                return h.handle(r);
            }
        });
    }

    /** One registered sender, 9876543210, with a verified and an unverified beneficiary. */
    private static void seed() {
        SENDERS.clear();
        TRANSFERS.clear();
        OUTBOX.clear();
        nextId = 101;
        Sender s = newSender("9876543210");
        s.firstName = "Ravi";
        s.lastName = "Kumar";
        s.pinCode = "380001";
        s.verified = true;
        Beneficiary b = new Beneficiary(String.valueOf(nextId++), "Suresh Patel", "9123456780", BANKS.get(0), "SBIN0001234", "30112233445");
        b.verified = true;
        s.beneficiaries.add(b);
        s.beneficiaries.add(new Beneficiary(String.valueOf(nextId++), "Meena Shah", "9123456781", BANKS.get(1), "HDFC0000123", "50100223344"));
    }

    private static Sender newSender(String mobile) {
        Sender s = new Sender(mobile, "SND" + nextId++);
        SENDERS.put(mobile, s);
        return s;
    }

    /** The last OTP this server sent to the mobile (a sender's registration or a refund), or null. */
    public static String otpSentTo(String mobile) {
        synchronized (State.class) {
            return OUTBOX.get(mobile);
        }
    }

    private static String sendOtp(String mobile) {
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        OUTBOX.put(mobile, otp);
        return otp;
    }

    private static State.User login(Request r) {
        return State.user(r.p("mobileNo"), r.p("pin"));
    }

    private static boolean mobile(String s) {
        return s.matches("[6-9][0-9]{9}");
    }

    /** The reply of the sender calls: {"Message", "Data": {"Status", "Data": {status, message, code[, data]}}}. */
    private static Reply sender(boolean ok, String status, String message, String code, String data) {
        String inner = data == null ? obj("status", q(status), "message", q(message), "code", q(code))
                : obj("status", q(status), "message", q(message), "code", q(code), "data", data);
        return Reply.json(obj("Message", q(message), "Data", obj("Status", q(ok ? "True" : "False"), "Data", inner)));
    }

    private static Reply denied() {
        return sender(false, "failure", AndroidApi.INVALID_LOGIN, "1", null);
    }

    /** The sender's name, id, limits (whole rupees) and beneficiaries. */
    private static String senderData(Sender s) {
        List<String> benes = new ArrayList<>();
        for (Beneficiary b : s.beneficiaries) {
            benes.add(obj("beneficiary_id", q(b.id), "beneficiary_name", q(b.name), "beneficiary_mobile_no", q(b.mobile),
                    "beneficiary_bank_name", q(b.bank.name), "ifsc_code", q(b.ifsc), "beneficiary_account_no", q(b.account),
                    "verification_status", q(b.verified ? "VERIFIED" : "NOT VERIFIED")));
        }
        return obj("sender_name", q(s.name()), "sender_id", q(s.id), "consumed_limit", q(s.consumed.toPlainString()),
                "remaining_limit", q(s.remaining().toPlainString()), "beneficiary", arr(benes));
    }

    /** Code 0: a verified sender (with its data); 1003: registered, the OTP not yet confirmed; 1008: not registered. */
    static Reply validateCustomer(Request r) {
        if (login(r) == null) return denied();
        String mobile = r.p("senderMobileNo").trim();
        if (!mobile(mobile)) return sender(true, "failure", "Invalid sender mobile number", "2", null);
        Sender s = SENDERS.get(mobile);
        if (s == null) return sender(true, "failure", "Sender not registered. Please register the sender.", "1008", null);
        if (!s.verified) return sender(true, "pending", "Sender mobile number not verified. Please verify with the OTP.", "1003", null);
        return sender(true, "success", "Sender found", "0", senderData(s));
    }

    /** Registers (or re-registers before verification) and sends the OTP: code 1004; a verified sender: code 0. */
    static Reply registerCustomer(Request r) {
        if (login(r) == null) return denied();
        String mobile = r.p("senderMobileNo").trim();
        String first = r.p("firstName").trim(), last = r.p("lastName").trim(), pin = r.p("pinCode").trim();
        if (!mobile(mobile)) return sender(true, "failure", "Invalid sender mobile number", "2", null);
        if (first.isEmpty() || last.isEmpty()) return sender(true, "failure", "First and last name are required", "2", null);
        if (!pin.matches("[1-9][0-9]{5}")) return sender(true, "failure", "Invalid pin code", "2", null);
        Sender s = SENDERS.get(mobile);
        if (s != null && s.verified) return sender(true, "success", "Sender already registered", "0", senderData(s));
        if (s == null) s = newSender(mobile);
        s.firstName = first;
        s.lastName = last;
        s.pinCode = pin;
        s.otp = sendOtp(mobile);
        return sender(true, "success", "OTP sent to " + mobile + ".", "1004", null);
    }

    private static Reply status(boolean ok, String message) {
        return Reply.json(obj("Message", q(message), "Data", obj("Status", q(ok ? "True" : "False"), "Message", q(message))));
    }

    static Reply resendOtp(Request r) {
        if (login(r) == null) return status(false, AndroidApi.INVALID_LOGIN);
        Sender s = SENDERS.get(r.p("senderMobileNo").trim());
        if (s == null) return status(false, "Sender not registered");
        if (s.verified) return status(false, "Sender already verified");
        s.otp = sendOtp(s.mobile);
        return status(true, "OTP sent to " + s.mobile + ".");
    }

    static Reply verifyOtp(Request r) {
        if (login(r) == null) return status(false, AndroidApi.INVALID_LOGIN);
        Sender s = SENDERS.get(r.p("senderMobileNo").trim());
        if (s == null) return status(false, "Sender not registered");
        if (s.verified) return status(true, "Sender already verified");
        if (s.otp == null || !s.otp.equals(r.p("OTP").trim())) return status(false, "Invalid OTP");
        s.verified = true;
        s.otp = null;
        return status(true, "Sender verified successfully");
    }

    static Reply bankList(Request r) {
        if (login(r) == null) {
            return Reply.json(obj("Status", q("False"), "Message", q(AndroidApi.INVALID_LOGIN), "Data", "[]"));
        }
        List<String> banks = new ArrayList<>();
        for (Bank b : BANKS) {
            banks.add(obj("bank_id", q(b.id), "bank_name", q(b.name), "ifsc_required", q(String.valueOf(b.ifscRequired))));
        }
        return Reply.json(obj("Status", q("True"), "Message", q("Success"), "Data", arr(banks)));
    }

    private static Bank bank(String id) {
        for (Bank b : BANKS) if (b.id.equals(id.trim())) return b;
        return null;
    }

    /** A verified sender of the request's sender mobile (parameter name as each call spells it), or null. */
    private static Sender verifiedSender(Request r, String param) {
        Sender s = SENDERS.get(r.p(param).trim());
        return s != null && s.verified ? s : null;
    }

    static Reply addBeneficiary(Request r) {
        if (login(r) == null) return status(false, AndroidApi.INVALID_LOGIN);
        Sender s = verifiedSender(r, "senderMobileNo");
        if (s == null) return status(false, "Sender not registered or not verified");
        Bank bank = bank(r.p("beneBankId"));
        String first = r.p("beneFirstName").trim(), last = r.p("beneLastName").trim();
        String mobile = r.p("beneMobileNo").trim(), account = r.p("beneAccountNo").trim();
        String ifsc = r.p("beneIFSC").trim().toUpperCase();
        if (bank == null) return status(false, "Invalid bank");
        if (first.isEmpty() || last.isEmpty()) return status(false, "Beneficiary first and last name are required");
        if (!mobile(mobile)) return status(false, "Invalid beneficiary mobile number");
        if (!account.matches("[0-9]{6,18}")) return status(false, "Invalid account number");
        if (ifsc.isEmpty()) {
            if (bank.ifscRequired) return status(false, "IFSC is required for " + bank.name);
            ifsc = bank.ifscPrefix + "0000001"; // the bank's main branch
        } else if (!ifsc.matches(bank.ifscPrefix + "0[A-Z0-9]{6}")) {
            return status(false, "Invalid IFSC for " + bank.name);
        }
        for (Beneficiary b : s.beneficiaries) {
            if (b.account.equals(account) && b.bank == bank) return status(false, "Beneficiary already added");
        }
        s.beneficiaries.add(new Beneficiary(String.valueOf(nextId++), first + " " + last, mobile, bank, ifsc, account));
        return status(true, "Beneficiary added successfully");
    }

    private static Beneficiary beneficiary(Sender s, String id) {
        for (Beneficiary b : s.beneficiaries) if (b.id.equals(id.trim())) return b;
        return null;
    }

    /** The account check at the bank: the name it holds for the account (the registered name, in capitals). */
    static Reply verifyBeneficiary(Request r) {
        if (login(r) == null) return denied();
        Sender s = verifiedSender(r, "senderMobileNo");
        Beneficiary b = s == null ? null : beneficiary(s, r.p("beneId"));
        if (b == null) return sender(false, "failure", "Beneficiary not found", "2", null);
        b.verified = true;
        return sender(true, "success", "Account verified", "0", obj("beneficiary_name", q(b.name.toUpperCase())));
    }

    static Reply deleteBeneficiary(Request r) {
        if (login(r) == null) return status(false, AndroidApi.INVALID_LOGIN);
        Sender s = verifiedSender(r, "SenderMobileno");
        String account = r.p("beneAccountNo").trim();
        if (s == null || !s.beneficiaries.removeIf(b -> b.account.equals(account))) {
            return status(false, "Beneficiary not found");
        }
        return status(true, "Beneficiary deleted successfully");
    }

    /** The amount when it is a whole number of rupees above 0, else null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.trim());
            return a.signum() > 0 && a.stripTrailingZeros().scale() <= 0 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 1% of the amount, at least Rs. 10, rounded up to the rupee. */
    static BigDecimal charge(BigDecimal amount) {
        return amount.divide(new BigDecimal(100), 0, RoundingMode.CEILING).max(BigDecimal.TEN);
    }

    static Reply charges(Request r) {
        if (login(r) == null) return Reply.json(obj("DMRCharge", q(AndroidApi.INVALID_LOGIN)));
        BigDecimal amount = amount(r.p("Amount"));
        if (amount == null) return Reply.json(obj("DMRCharge", q("Invalid Amount")));
        BigDecimal charge = charge(amount);
        return Reply.json(obj("DMRCharge", q("Amount Rs." + State.money(amount) + " + Charge Rs." + State.money(charge)
                + " = Total Rs." + State.money(amount.add(charge)))));
    }

    private static Reply transferReply(boolean ok, String message, String transactionId) {
        String inner = transactionId == null ? obj("status", q("failure"), "message", q(message))
                : obj("status", q(ok ? "success" : "failure"), "message", q(message), "data", obj("transaction_id", q(transactionId)));
        return Reply.json(obj("Message", q(message), "Data", obj("Status", q(ok ? "True" : "False"), "Data", inner)));
    }

    /**
     * Pays amount + charge from the wallet and counts the amount against the sender's limit. IMPS
     * settles at once; NEFT waits for the next status check; an IMPS to a bank without IMPS fails
     * there and the money waits for its refund.
     */
    static Reply moneyTransfer(Request r) {
        State.User u = login(r);
        if (u == null) return transferReply(false, AndroidApi.INVALID_LOGIN, null);
        Sender s = verifiedSender(r, "senderMobileNo");
        if (s == null) return transferReply(false, "Sender not registered or not verified", null);
        Beneficiary b = beneficiary(s, r.p("RecipientId"));
        if (b == null || !b.account.equals(r.p("beneAccountNo").trim())) return transferReply(false, "Beneficiary not found", null);
        String service = r.p("service").trim().toUpperCase();
        if (!service.equals("IMPS") && !service.equals("NEFT")) return transferReply(false, "Invalid service", null);
        BigDecimal amount = amount(r.p("amount"));
        if (amount == null) return transferReply(false, "Invalid Amount", null);
        if (amount.compareTo(s.remaining()) > 0) {
            return transferReply(false, "Monthly limit exceeded. Remaining limit Rs." + s.remaining().toPlainString(), null);
        }
        BigDecimal charge = charge(amount);
        State.Txn txn = State.charge(u, "MoneyTransfer", b.account, service, amount.add(charge));
        if (txn == null) return transferReply(false, "Insufficient balance", null);
        s.consumed = s.consumed.add(amount);
        Transfer t = new Transfer(txn, s, b, service, amount, charge);
        TRANSFERS.add(t);
        if (service.equals("IMPS") && !b.bank.impsUp) {
            t.status = REFUND_PENDING;
            t.failReason = "IMPS not available at " + b.bank.name;
            txn.status = "Failure";
            return transferReply(false, "Transaction failed: " + t.failReason + ". Refund pending", t.transactionId);
        }
        t.status = service.equals("IMPS") ? SUCCESS : AWAITED;
        txn.status = service.equals("IMPS") ? "Success" : "Pending";
        return transferReply(true, service.equals("IMPS") ? "Transaction Successful" : "Transaction Initiated", t.transactionId);
    }

    /** A transfer as the DMR lists give it (CreatedDate as /Date(ms)/). */
    private static String row(Transfer t) {
        return obj("Id", q(String.valueOf(t.txn.id)), "MobileNo", q(t.sender.mobile), "RecipientId", q(t.bene.id),
                "recipient_mobile", q(t.bene.mobile), "recipient_name", q(t.bene.name), "accountno", q(t.bene.account),
                "bankName", q(t.bene.bank.name), "recipient_id_type", q("account"), "ifsc", q(t.bene.ifsc),
                "Amount", q(t.amount.toPlainString()), "ServiceName", q(t.service), "MDSName", q("NA"), "DistName", q("NA"),
                "CreateByUserName", q(State.user(t.txn.mobile).name), "CreatedDate", q("/Date(" + t.txn.created + ")/"),
                "RechargeId", q(String.valueOf(t.txn.id)), "TransactionId", q(t.transactionId),
                "BankRefrenceNo", q(t.status.equals(SUCCESS) ? t.bankRef : ""), "TransactionStatus", q(t.status),
                "FailReason", q(t.failReason));
    }

    private static Reply list(boolean ok, String message, List<String> rows) {
        return Reply.json(obj("Status", q(ok ? "True" : "False"), "Message", q(message), "Data", arr(rows)));
    }

    /** The retailer's transfers for one sender, newest first. */
    static Reply senderTransactions(Request r) {
        State.User u = login(r);
        if (u == null) return list(false, AndroidApi.INVALID_LOGIN, List.of());
        String sender = r.p("SenderMobileno").trim();
        List<String> rows = new ArrayList<>();
        for (Transfer t : TRANSFERS) {
            if (t.txn.mobile.equals(u.mobile) && t.sender.mobile.equals(sender)) rows.add(0, row(t));
        }
        return list(true, rows.isEmpty() ? "No transaction found" : rows.size() + " transactions", rows);
    }

    /** The retailer's transfers created from StartDate to EndDate (yyyy-MM-dd, both included), newest first. */
    /** The retailer's transfers between the StartDate and EndDate of the request, newest first (the DMR list). */
    static List<String> rowsBetween(State.User u, Request r) {
        LocalDate from, to;
        try {
            from = LocalDate.parse(r.p("StartDate").trim());
            to = LocalDate.parse(r.p("EndDate").trim());
        } catch (DateTimeParseException e) {
            return List.of();
        }
        List<String> rows = new ArrayList<>();
        for (Transfer t : TRANSFERS) {
            LocalDate day = Instant.ofEpochMilli(t.txn.created).atZone(ZoneId.systemDefault()).toLocalDate();
            if (t.txn.mobile.equals(u.mobile) && !day.isBefore(from) && !day.isAfter(to)) rows.add(0, row(t));
        }
        return rows;
    }

    private static Transfer transfer(State.User u, String transactionId) {
        for (Transfer t : TRANSFERS) {
            if (t.txn.mobile.equals(u.mobile) && t.transactionId.equalsIgnoreCase(transactionId.trim())) return t;
        }
        return null;
    }

    private static Reply result(boolean ok, String message) {
        return Reply.json(obj("Status", q(ok ? "True" : "False"), "Message", q(message)));
    }

    /** Where the transfer stands; a NEFT awaiting its batch settles now. */
    static Reply statusCheck(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        Transfer t = transfer(u, r.p("TransactionId"));
        if (t == null || !String.valueOf(t.txn.id).equals(r.p("RechargeId").trim())) {
            return Reply.json(obj("Status", q("False"), "Message", q("Transaction not found"),
                    "Data", obj("StatusCode", q(""), "Message", q("Transaction not found"))));
        }
        if (t.status.equals(AWAITED)) {
            t.status = SUCCESS;
            t.txn.status = "Success";
        }
        String message;
        switch (t.status) {
            case SUCCESS: message = "Transaction Success. Bank Ref No " + t.bankRef; break;
            case REFUND_PENDING: message = "Transaction Failed (" + t.failReason + "). Refund Pending"; break;
            default: message = "Transaction Refunded";
        }
        return Reply.json(obj("Status", q("True"), "Message", q("Success"), "Data", obj("StatusCode", q(t.status), "Message", q(message))));
    }

    /** Sends the refund OTP of a failed transfer to its sender. */
    static Reply refundOtp(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        Transfer t = transfer(u, r.p("TransactionId"));
        if (t == null) return result(false, "Transaction not found");
        if (!t.status.equals(REFUND_PENDING)) return result(false, "Refund is only for failed transactions");
        t.refundOtp = sendOtp(t.sender.mobile);
        return result(true, "OTP sent to the sender's mobile " + t.sender.mobile);
    }

    /** With the sender's OTP, pays amount and charge back to the wallet and frees the sender's limit. */
    static Reply refund(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        Transfer t = transfer(u, r.p("TransactionId"));
        if (t == null || !String.valueOf(t.txn.id).equals(r.p("ClientRefferenceId").trim())) {
            return result(false, "Transaction not found");
        }
        if (!t.status.equals(REFUND_PENDING)) return result(false, "Refund is only for failed transactions");
        if (t.refundOtp == null || !t.refundOtp.equals(r.p("OTP").trim())) return result(false, "Invalid OTP");
        BigDecimal back = t.amount.add(t.charge);
        BigDecimal balance = State.credit(u, back);
        t.sender.consumed = t.sender.consumed.subtract(t.amount);
        t.status = REFUNDED;
        t.refundOtp = null;
        t.txn.status = "Refunded";
        return result(true, "Refund successful. Rs." + State.money(back) + " credited, balance Rs." + State.money(balance));
    }
}
