// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The Minks AePS service (aepstransaction.asmx), the SDK maker's server it talks to
 * (prod-mt-api.minkspay.com /api/v1/aeps/...) and the AePS payout (minkspayoutapi.asmx); also the
 * state both AePS services share: the banks, the customers' bank accounts, the users' settlement
 * banks and the commission slabs. Registers the Eko AePS service (EkoAepsApi) too.
 */
final class AepsApi {
    private AepsApi() {}

    static final String MINKS = "/recharge/aepstransaction.asmx/";
    static final String PAYOUT = "/recharge/minkspayoutapi.asmx/";
    static final String SDK = "/api/v1/aeps/";

    /** id, name, IIN and IFSC prefix of the banks that AePS reaches. */
    static final String[][] BANKS = {
        {"1", "State Bank of India", "607094", "SBIN"},
        {"2", "HDFC Bank", "607152", "HDFC"},
        {"3", "ICICI Bank", "508534", "ICIC"},
        {"4", "Punjab National Bank", "607027", "PUNB"},
        {"5", "Bank of Baroda", "606985", "BARB"},
        {"6", "Axis Bank", "607153", "UTIB"},
    };
    /** What a customer's account holds the first time AePS reaches it. */
    static final BigDecimal OPENING_ACCOUNT_BALANCE = new BigDecimal("10000.00");
    /** Cash withdrawal commission: min, max, type, master distributor, distributor, dealer. */
    static final String[][] COMMISSION = {
        {"100", "999", "Flat", "0.25", "0.50", "1.00"},
        {"1000", "2999", "Flat", "0.50", "1.00", "4.00"},
        {"3000", "10000", "Flat", "1.00", "2.00", "8.00"},
    };
    /** Payout charges: min, max, type, charges (rupees, or per cent of the amount). */
    static final String[][] PAYOUT_CHARGES = {
        {"100", "24999", "Flat", "5.00"},
        {"25000", "200000", "Percentage", "0.05"},
    };

    /** A user's settlement bank: where payouts go (added on the Eko AePS page). */
    static final class SettlementBank {
        final String bankId, bankName, ifsc, account, holder;

        SettlementBank(String bankId, String bankName, String ifsc, String account, String holder) {
            this.bankId = bankId;
            this.bankName = bankName;
            this.ifsc = ifsc;
            this.account = account;
            this.holder = holder;
        }
    }

    /** A Minks AePS transaction: registered by the app, completed by the SDK. */
    static final class MinksTxn {
        final long id;
        final String txnId, mobile, type;
        final BigDecimal amount;
        final long created = System.currentTimeMillis();
        String status = "Pending", bankName = "", rrn = "", message = "Transaction initiated";
        BigDecimal closing = BigDecimal.ZERO, commission = BigDecimal.ZERO;

        MinksTxn(long id, String mobile, String type, BigDecimal amount) {
            this.id = id;
            this.txnId = "MNK" + id;
            this.mobile = mobile;
            this.type = type;
            this.amount = amount;
        }
    }

    /** A payout to the settlement bank: "8" in process until its status is checked, then "7" success. */
    static final class Payout {
        final long id, debitedId;
        final String mobile, type;
        final BigDecimal amount, charges;
        final SettlementBank bank;
        final long created = System.currentTimeMillis();
        String status = "8", bankRef = "";

        Payout(long id, long debitedId, String mobile, String type, BigDecimal amount, BigDecimal charges, SettlementBank bank) {
            this.id = id;
            this.debitedId = debitedId;
            this.mobile = mobile;
            this.type = type;
            this.amount = amount;
            this.charges = charges;
            this.bank = bank;
        }
    }

    private static final Map<String, String[]> DEVELOPER = new HashMap<>(); // mobile -> key, pass
    private static final Map<String, BigDecimal> ACCOUNTS = new HashMap<>(); // aadhaar|iin -> balance
    private static final Map<String, SettlementBank> SETTLEMENT = new HashMap<>(); // mobile -> bank
    private static final List<MinksTxn> MINKS_TXNS = new ArrayList<>();
    private static final List<Payout> PAYOUTS = new ArrayList<>();
    private static long nextId = 5001;

    static void register() {
        State.onReset(AepsApi::reset);
        reset();
        route(MINKS + "mnkaepsauthentication", AepsApi::authentication);
        route(MINKS + "addaepstransaction", AepsApi::addTransaction);
        route(MINKS + "aepstransactiondetail", AepsApi::transactionDetail);
        route(MINKS + "checkaepstransactionstatus", AepsApi::transactionStatus);
        route(SDK + "banks", AepsApi::banks);
        route(SDK + "transaction", AepsApi::sdkTransaction);
        route(PAYOUT + "aepschargelist", AepsApi::commissionList);
        route(PAYOUT + "payoutchargeslist", AepsApi::payoutChargesList);
        route(PAYOUT + "payoutcharges", AepsApi::payoutCharges);
        route(PAYOUT + "agentbankdetails", AepsApi::agentBankDetails);
        route(PAYOUT + "payout", AepsApi::payout);
        route(PAYOUT + "viewpayouttransactions", AepsApi::viewPayouts);
        route(PAYOUT + "payoutstatus", AepsApi::payoutStatus);
        EkoAepsApi.register();
    }

    /** Routes a handler that runs under State's lock, the one lock of the whole state (reset holds it too). */
    static void route(String path, Handler h) {
        StubServer.route(path, r -> {
            synchronized (State.class) {
                return h.handle(r);
            }
        });
    }

    private static void reset() {
        DEVELOPER.clear();
        ACCOUNTS.clear();
        SETTLEMENT.clear();
        MINKS_TXNS.clear();
        PAYOUTS.clear();
        nextId = 5001;
        // The demo dealer has a settlement bank on file.
        SETTLEMENT.put("9999999994", new SettlementBank("1", "State Bank of India", "SBIN0001234", "30123456789", "Demo Dealer"));
    }

    // ---- shared with EkoAepsApi ----

    static String[] bank(String idOrIin) {
        for (String[] b : BANKS) if (b[0].equals(idOrIin) || b[2].equals(idOrIin)) return b;
        return null;
    }

    /** Debits a customer's account (credit with a negative amount); null when funds are short. */
    static BigDecimal withdraw(String aadhaar, String iin, BigDecimal amount) {
        BigDecimal balance = accountBalance(aadhaar, iin);
        if (balance.compareTo(amount) < 0) return null;
        balance = balance.subtract(amount);
        ACCOUNTS.put(aadhaar + "|" + iin, balance);
        return balance;
    }

    static BigDecimal accountBalance(String aadhaar, String iin) {
        return ACCOUNTS.getOrDefault(aadhaar + "|" + iin, OPENING_ACCOUNT_BALANCE);
    }

    static SettlementBank settlementBank(String mobile) {
        return SETTLEMENT.get(mobile);
    }

    static void setSettlementBank(String mobile, SettlementBank bank) {
        SETTLEMENT.put(mobile, bank);
    }

    /** The dealer's commission on a cash withdrawal of this amount (0 outside the slabs). */
    static BigDecimal commission(BigDecimal amount) {
        for (String[] s : COMMISSION) {
            if (amount.compareTo(new BigDecimal(s[0])) >= 0 && amount.compareTo(new BigDecimal(s[1])) <= 0) {
                return new BigDecimal(s[5]);
            }
        }
        return BigDecimal.ZERO;
    }

    static String masked(String aadhaar) {
        return "XXXXXXXX" + aadhaar.substring(aadhaar.length() - 4);
    }

    static String rrn(long id) {
        return String.valueOf(300000000000L + id * 7919);
    }

    static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    /** The day's start of a date in this pattern, or -1 when it doesn't parse. */
    static long day(String text, String pattern) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            return f.parse(text.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    static boolean within(long millis, long fromDay, long toDay) {
        return millis >= fromDay && millis < toDay + 24L * 3600 * 1000;
    }

    static boolean isAmount(String text) {
        return text.matches("\\d{1,7}(\\.\\d{1,2})?");
    }

    // ---- Minks AePS ----

    private static boolean minks(State.User u) {
        return u != null && u.minksRights && u.minksStatus;
    }

    static Reply authentication(Request r) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("JsonAEPSAuthenticationParameter", q(""), "Message", q(AndroidApi.INVALID_LOGIN)));
        if (!minks(u)) return Reply.json(obj("JsonAEPSAuthenticationParameter", q(""), "Message", q("AePS service is not active")));
        String[] dev = DEVELOPER.computeIfAbsent(u.mobile, m -> new String[] {
            UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString().substring(0, 8)});
        String param = obj("DeveloperKey", q(dev[0]), "DeveloperPass", q(dev[1]));
        return Reply.json(obj("JsonAEPSAuthenticationParameter", q(param), "Message", q("Success")));
    }

    /** The user a developer key was issued to, or null. */
    private static State.User developer(String key, String pass) {
        for (Map.Entry<String, String[]> e : DEVELOPER.entrySet()) {
            if (e.getValue()[0].equals(key) && e.getValue()[1].equals(pass)) return State.user(e.getKey());
        }
        return null;
    }

    static Reply addTransaction(Request r) {
        State.User u = r.login();
        if (u == null) return txnId("", AndroidApi.INVALID_LOGIN);
        if (!minks(u)) return txnId("", "AePS service is not active");
        String type = r.p("type").toUpperCase();
        if (!type.equals("BAL") && !type.equals("TFR")) return txnId("", "Invalid type");
        BigDecimal amount = BigDecimal.ZERO;
        if (type.equals("TFR")) {
            if (!r.p("Amount").matches("\\d{1,5}")) return txnId("", "Invalid amount");
            amount = new BigDecimal(r.p("Amount"));
            if (amount.signum() <= 0 || amount.compareTo(new BigDecimal("10000")) > 0) {
                return txnId("", "Amount should be between 1 and 10000");
            }
        }
        MinksTxn t = new MinksTxn(nextId++, u.mobile, type, amount);
        MINKS_TXNS.add(t);
        return txnId(t.txnId, "Transaction initiated");
    }

    private static Reply txnId(String id, String message) {
        return Reply.json(obj("TransactionId", q(id), "Message", q(message)));
    }

    /** The SDK's bank list (the app sends the developer key in a header; the list is the same for all). */
    static Reply banks(Request r) {
        List<String> items = new ArrayList<>();
        for (String[] b : BANKS) {
            items.add(obj("id", q(b[0]), "activeFlag", q("1"), "bankName", q(b[1]), "details", q(""),
                    "remarks", q(""), "timestamp", q(""), "iinno", q(b[2])));
        }
        return Reply.json(obj("status", "true", "data", arr(items)));
    }

    /**
     * What the SDK does at the bank once the customer's finger is scanned: a balance enquiry
     * (type 4) or a cash withdrawal (type 2) of a transaction that AddAEPSTransaction registered.
     * A withdrawal credits the agent's wallet with the amount and the commission.
     */
    static Reply sdkTransaction(Request r) {
        State.User u = developer(r.p("developer_key"), r.p("developer_pass"));
        if (u == null || !u.mobile.equals(r.p("partner_agent_id"))) return sdkReply(false, "Invalid developer credentials", "", "", "0", "0");
        MinksTxn t = null;
        for (MinksTxn x : MINKS_TXNS) if (x.txnId.equals(r.p("txn_req_id")) && x.mobile.equals(u.mobile)) t = x;
        if (t == null) return sdkReply(false, "Unknown transaction request", "", "", "0", "0");
        String transType = t.type.equals("BAL") ? "BE" : "CW";
        if (!t.status.equals("Pending")) return sdkReply(false, "Transaction already " + t.status, transType, t.rrn, "0", "0");
        if (!r.p("type").equals(t.type.equals("BAL") ? "4" : "2")) return sdkReply(false, "Type does not match the transaction", transType, "", "0", "0");
        String[] bank = bank(r.p("bank_iinno"));
        if (bank == null) return sdkReply(false, "Invalid bank", transType, "", "0", "0");
        String aadhaar = r.p("aadhaar");
        if (!aadhaar.matches("\\d{12}")) return sdkReply(false, "Invalid Aadhaar number", transType, "", "0", "0");
        if (t.type.equals("TFR") && !(isAmount(r.p("amount")) && new BigDecimal(r.p("amount")).compareTo(t.amount) == 0)) {
            return sdkReply(false, "Amount does not match the transaction", transType, "", "0", "0");
        }
        t.bankName = bank[1];
        t.rrn = rrn(t.id);
        BigDecimal left = t.type.equals("BAL") ? accountBalance(aadhaar, bank[2]) : withdraw(aadhaar, bank[2], t.amount);
        if (left == null) {
            t.status = "Failed";
            t.message = "Insufficient funds in customer account";
            t.closing = u.balance;
            return sdkReply(false, t.message, transType, t.rrn, State.money(accountBalance(aadhaar, bank[2])), "0");
        }
        if (t.type.equals("TFR")) {
            t.commission = commission(t.amount);
            State.credit(u, t.amount.add(t.commission));
        }
        t.status = "Success";
        t.message = t.type.equals("BAL") ? "Balance enquiry successful" : "Cash withdrawal successful";
        t.closing = u.balance;
        return sdkReply(true, t.message, transType, t.rrn, State.money(left), State.money(t.amount));
    }

    private static Reply sdkReply(boolean ok, String message, String transType, String rrn, String bal, String amount) {
        return Reply.json(obj("status", String.valueOf(ok), "message", q(message), "transType", q(transType),
                "bankRrn", q(rrn), "balAmount", bal, "transAmount", amount));
    }

    static Reply transactionDetail(Request r) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("Data", obj("Status", q("False"), "Message", q(AndroidApi.INVALID_LOGIN))));
        long from = day(r.p("StartDate"), "MM-dd-yyyy"), to = day(r.p("EndDate"), "MM-dd-yyyy");
        if (from < 0 || to < 0) return Reply.json(obj("Data", obj("Status", q("False"), "Message", q("Invalid date"))));
        List<String> rows = new ArrayList<>();
        for (MinksTxn t : MINKS_TXNS) {
            if (!t.mobile.equals(u.mobile) || !within(t.created, from, to)) continue;
            rows.add(0, obj("Id", q(String.valueOf(t.id)), "IpayId", q(t.txnId), "OprId", q(t.rrn), "MobileNo", q(t.mobile),
                    "BankName", q(t.bankName), "ClosingBal", q(State.money(t.closing)), "CreatedDate", q(date(t.created)),
                    "Amount", q(State.money(t.amount)), "Status", q(t.status), "CreatedBy", q(u.name),
                    "DealerComission", q(State.money(t.commission)), "DealerSurcharge", q("0.00"), "ResMsg", q(t.message),
                    "MdsSurcharge", q("0.00"), "MasterDistributorId", q(""), "MasterDistributorName", q(""),
                    "DistributorId", q(""), "DistributorName", q("")));
        }
        return Reply.json(obj("Data", obj("Data", arr(rows))));
    }

    /** A transaction the SDK never completed is closed as failed when its status is asked. */
    static Reply transactionStatus(Request r) {
        State.User u = r.login();
        if (u == null) return message(AndroidApi.INVALID_LOGIN);
        for (MinksTxn t : MINKS_TXNS) {
            if (!t.txnId.equals(r.p("TransactionId")) || !t.mobile.equals(u.mobile)) continue;
            if (t.status.equals("Pending")) {
                t.status = "Failed";
                t.message = "Not completed on the device";
                t.closing = u.balance;
            }
            return message("Transaction " + t.txnId + " is " + t.status + ": " + t.message);
        }
        return message("Transaction not found");
    }

    private static Reply message(String message) {
        return Reply.json(obj("Data", obj("Message", q(message))));
    }

    // ---- AePS payout ----

    static Reply commissionList(Request r) {
        if (r.login() == null) return message(AndroidApi.INVALID_LOGIN);
        List<String> rows = new ArrayList<>();
        for (String[] s : COMMISSION) {
            rows.add(obj("MinAmount", q(s[0]), "MaxAmount", q(s[1]), "CalculateType", q(s[2]),
                    "MdsCreditAmount", q(s[3]), "DistCreditAmount", q(s[4]), "DealerCreditAmount", q(s[5])));
        }
        return Reply.json(obj("Data", obj("Data", arr(rows))));
    }

    static Reply payoutChargesList(Request r) {
        if (r.login() == null) return message(AndroidApi.INVALID_LOGIN);
        List<String> rows = new ArrayList<>();
        for (String[] s : PAYOUT_CHARGES) {
            rows.add(obj("MinAmount", q(s[0]), "MaxAmount", q(s[1]), "CalculateType", q(s[2]), "Charges", q(s[3])));
        }
        return Reply.json(obj("Data", obj("Data", arr(rows))));
    }

    /** The slab of an amount, or null when no slab covers it. */
    private static String[] payoutSlab(BigDecimal amount) {
        for (String[] s : PAYOUT_CHARGES) {
            if (amount.compareTo(new BigDecimal(s[0])) >= 0 && amount.compareTo(new BigDecimal(s[1])) <= 0) return s;
        }
        return null;
    }

    private static BigDecimal payoutCharge(String[] slab, BigDecimal amount) {
        BigDecimal rate = new BigDecimal(slab[3]);
        return slab[2].equals("Flat") ? rate : amount.multiply(rate).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
    }

    static Reply payoutCharges(Request r) {
        if (r.login() == null) return message(AndroidApi.INVALID_LOGIN);
        String[] slab = isAmount(r.p("Amount")) ? payoutSlab(new BigDecimal(r.p("Amount"))) : null;
        if (slab == null) return message("No payout charges for this amount");
        BigDecimal amount = new BigDecimal(r.p("Amount"));
        BigDecimal charge = payoutCharge(slab, amount);
        return Reply.json(obj("Data", obj("Message", q("Rs. " + State.money(amount.add(charge)) + " will be debited for a payout of Rs. "
                + State.money(amount) + "."), "Charges", obj("Type", q(slab[2]), "Charges", q(slab[3]), "Amount", q(State.money(charge))))));
    }

    /** The settlement bank three levels deep; without one, a reply the app's parser refuses. */
    static Reply agentBankDetails(Request r) {
        State.User u = r.login();
        if (u == null) return message(AndroidApi.INVALID_LOGIN);
        SettlementBank b = settlementBank(u.mobile);
        if (b == null) return Reply.json(obj("Data", obj("Status", q("False"), "Message", q("Bank detail not found"))));
        String row = obj("bank_name", q(b.bankName), "account_holder_name", q(b.holder), "account_no", q(b.account),
                "ifsc_code", q(b.ifsc), "branch_name", q(b.ifsc.substring(0, 4) + " " + b.ifsc.substring(5) + " branch"));
        return Reply.json(obj("Data", obj("Data", obj("data", arr(List.of(row))))));
    }

    static Reply payout(Request r) {
        State.User u = r.login();
        if (u == null) return message(AndroidApi.INVALID_LOGIN);
        if (!minks(u)) return message("AePS service is not active");
        SettlementBank b = settlementBank(u.mobile);
        if (b == null) return message("Please add a settlement bank first");
        String type = r.p("PmntType").toUpperCase();
        if (!type.equals("IMPS") && !type.equals("NEFT")) return message("Invalid payment type");
        String[] slab = isAmount(r.p("Amount")) ? payoutSlab(new BigDecimal(r.p("Amount"))) : null;
        if (slab == null) return message("Amount should be between Rs. 100 and Rs. 200000");
        BigDecimal amount = new BigDecimal(r.p("Amount"));
        BigDecimal charge = payoutCharge(slab, amount);
        State.Txn debit = State.charge(u, "Payout", b.account, type, amount.add(charge));
        if (debit == null) return message("Insufficient balance");
        Payout p = new Payout(nextId++, debit.id, u.mobile, type, amount, charge, b);
        PAYOUTS.add(p);
        return message("Payout of Rs. " + State.money(amount) + " by " + type + " is in process. Recharge Id: " + p.id);
    }

    static Reply viewPayouts(Request r) {
        State.User u = r.login();
        if (u == null) return message(AndroidApi.INVALID_LOGIN);
        long from = day(r.p("FromDate"), "MM-dd-yyyy"), to = day(r.p("ToDate"), "MM-dd-yyyy");
        if (from < 0 || to < 0) return message("Invalid date");
        List<String> rows = new ArrayList<>();
        for (Payout p : PAYOUTS) {
            if (!p.mobile.equals(u.mobile) || !within(p.created, from, to)) continue;
            rows.add(0, obj("Id", q(String.valueOf(p.id)), "Amount", q(State.money(p.amount)), "RecipientName", q(p.bank.holder),
                    "RecipientMobile", q(p.mobile), "BankName", q(p.bank.bankName), "AccountNo", q(p.bank.account),
                    "Ifsc", q(p.bank.ifsc), "ServiceOperator", q(p.type), "ServiceName", q("Payout"), "MdsName", q(""),
                    "DistName", q(""), "CreateByUserName", q(u.name), "CreatedDate", q(date(p.created)),
                    "RechargeId", q(String.valueOf(p.id)), "TransactionId", q("PO" + p.id), "BankRefNo", q(p.bankRef),
                    "PayoutStatus", q(p.status), "DebitedId", q(String.valueOf(p.debitedId)), "FailReason", q("")));
        }
        return Reply.json(obj("Data", obj("Data", arr(rows))));
    }

    /** Asking the bank settles a payout in process. */
    static Reply payoutStatus(Request r) {
        State.User u = r.login();
        if (u == null) return message(AndroidApi.INVALID_LOGIN);
        for (Payout p : PAYOUTS) {
            if (!String.valueOf(p.id).equals(r.p("RechargeId")) || !p.mobile.equals(u.mobile)) continue;
            if (p.status.equals("8")) {
                p.status = "7";
                p.bankRef = rrn(p.id);
            }
            return message("Payout " + p.id + " is " + (p.status.equals("7") ? "Success" : "in process")
                    + ". Bank Ref No: " + p.bankRef);
        }
        return message("Transaction not found");
    }
}
