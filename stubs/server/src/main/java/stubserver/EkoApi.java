// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The EKO money transfer through both of its gateways: /recharge/ekomoneytransfer.asmx/ (the EKO
 * page) and /recharge/eko2dmrtansfer.asmx/ (the EKO2 pages). Both reach the same EKO customers:
 * senders (registered with an OTP, each with a monthly limit), their beneficiaries, and transfers
 * paid from the retailer's wallet. Each gateway lists the transfers made through it.
 */
public final class EkoApi {
    private EkoApi() {}

    static final String EKO = "/recharge/ekomoneytransfer.asmx/", EKO2 = "/recharge/eko2dmrtansfer.asmx/";
    static final BigDecimal MONTHLY_LIMIT = new BigDecimal("25000.00"), MAX_PART = new BigDecimal("5000");
    static final String NOT_REGISTERED = "Customer not registered. Please register the customer.";

    /** A bank: whether it needs an IFSC, whether accounts can be verified, channels "0" both, "1" NEFT only. */
    record Bank(String code, String name, boolean ifscRequired, boolean verifiable, String channels) {}

    static final List<Bank> BANKS = List.of(
            new Bank("SBIN", "State Bank of India", false, true, "0"),
            new Bank("HDFC", "HDFC Bank", false, true, "0"),
            new Bank("ICIC", "ICICI Bank", false, true, "0"),
            new Bank("PUNB", "Punjab National Bank", false, false, "0"),
            new Bank("BARB", "Bank of Baroda", false, true, "0"),
            new Bank("UTIB", "Axis Bank", false, true, "0"),
            new Bank("SRCB", "Saraswat Co-operative Bank", true, false, "1"));

    /** The account holders that the banks know (bank code + "/" + account number). */
    static final Map<String, String> HOLDERS = Map.of(
            "SBIN/12345678901", "RAVI KUMAR",
            "HDFC/50100012345678", "PRIYA SHARMA",
            "ICIC/000401234567", "AMIT PATEL",
            "BARB/29870100012345", "SUNITA DEVI",
            "UTIB/917010012345678", "MOHAN LAL");

    static final class Sender {
        final String mobile;
        String name;
        boolean verified;
        BigDecimal limit = BigDecimal.ZERO;
        String otp = "", otpRef = "";

        Sender(String mobile) {
            this.mobile = mobile;
        }
    }

    static final class Beneficiary {
        final long id;
        final String sender, name, mobile, account, ifsc;
        final Bank bank;

        Beneficiary(long id, String sender, String name, String mobile, String account, Bank bank, String ifsc) {
            this.id = id;
            this.sender = sender;
            this.name = name;
            this.mobile = mobile;
            this.account = account;
            this.bank = bank;
            this.ifsc = ifsc;
        }
    }

    static final class Transfer {
        final String gateway, retailer, retailerName, sender, channel, tid, bankRef;
        final Beneficiary ben;
        final String ifsc;
        final BigDecimal amount;
        final long walletTxn, created = System.currentTimeMillis();

        Transfer(String gateway, State.User retailer, String sender, Beneficiary ben, String ifsc, String channel,
                BigDecimal amount, long walletTxn) {
            this.gateway = gateway;
            this.retailer = retailer.mobile;
            this.retailerName = retailer.name;
            this.sender = sender;
            this.ben = ben;
            this.ifsc = ifsc;
            this.channel = channel;
            this.amount = amount;
            this.walletTxn = walletTxn;
            this.tid = String.valueOf(2400000000L + walletTxn);
            this.bankRef = String.format("%012d", walletTxn * 7919L * 104729L % 1_000_000_000_000L);
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Sender> SENDERS = new LinkedHashMap<>();
    private static final List<Beneficiary> BENEFICIARIES = new ArrayList<>();
    private static final List<Transfer> TRANSFERS = new ArrayList<>();
    private static long nextBeneficiary, nextOtpRef;

    static void register() {
        for (String base : new String[] {EKO, EKO2}) {
            String gateway = base.equals(EKO) ? "EKO" : "EKO2";
            route(base + "validatecustomer", EkoApi::validateCustomer);
            route(base + "allbeneficiary", EkoApi::allBeneficiary);
            route(base + "banklist", EkoApi::bankList);
            route(base + "allbankdetailbyekoapi", EkoApi::bankDetail);
            route(base + "verifyaccount", EkoApi::verifyAccount);
            route(base + "addbeneficiary", EkoApi::addBeneficiary);
            route(base + "deletebeneficiary", EkoApi::deleteBeneficiary);
            route(base + "transactionlist", r -> transactionList(r, gateway));
        }
        route(EKO + "transfermoney", r -> transfer(r, "EKO"));
        route(EKO2 + "transfermoneynew", r -> transfer(r, "EKO2"));
        route(EKO2 + "registercustomer", EkoApi::registerCustomer);
        route(EKO2 + "resendotp", EkoApi::resendOtp);
        route(EKO2 + "verifycustomer", EkoApi::verifyCustomer);
        State.onReset(EkoApi::reset);
        reset();
    }

    /** Every handler runs under State's lock, so a transfer's checks, wallet debit and record are one step. */
    private static void route(String path, Handler h) {
        StubServer.route(path, r -> {
            synchronized (State.class) {
                return h.handle(r);
            }
        });
    }

    /** The seed: one registered sender with one beneficiary. */
    private static void reset() {
        synchronized (State.class) {
            SENDERS.clear();
            BENEFICIARIES.clear();
            TRANSFERS.clear();
            nextBeneficiary = 101;
            nextOtpRef = 1;
            Sender demo = new Sender("9800000001");
            demo.name = "Demo Sender";
            demo.verified = true;
            demo.limit = MONTHLY_LIMIT;
            SENDERS.put(demo.mobile, demo);
            BENEFICIARIES.add(new Beneficiary(nextBeneficiary++, demo.mobile, "RAVI KUMAR", "9800000011",
                    "12345678901", bank("SBIN"), "SBIN0001234"));
        }
    }

    /** The OTP last sent to this customer's mobile (what the customer reads in the SMS), or null. */
    public static String otpSentTo(String mobile) {
        synchronized (State.class) {
            Sender s = SENDERS.get(mobile);
            return s == null || s.otp.isEmpty() ? null : s.otp;
        }
    }

    static Bank bank(String code) {
        for (Bank b : BANKS) if (b.code.equalsIgnoreCase(code.trim())) return b;
        return null;
    }

    private static boolean isMobile(String s) {
        return s.matches("[6-9][0-9]{9}");
    }

    /** The registered (OTP-verified) sender of the MobileNumber parameter, or null. */
    private static Sender verified(Request r) {
        Sender s = SENDERS.get(r.p("MobileNumber").trim());
        return s != null && s.verified ? s : null;
    }

    private static String status(boolean ok) {
        return q(ok ? "True" : "False");
    }

    /** {"Status","Message","Data":{"Status","Message"}}: the outer Status says the request was taken. */
    private static Reply nested(boolean taken, String message, boolean ok, String dataMessage, String... more) {
        String[] data = new String[4 + more.length];
        data[0] = "Status";
        data[1] = status(ok);
        data[2] = "Message";
        data[3] = q(dataMessage);
        System.arraycopy(more, 0, data, 4, more.length);
        return Reply.json(obj("Status", status(taken), "Message", q(message), "Data", obj(data)));
    }

    private static Reply refused(String message) {
        return nested(false, message, false, message);
    }

    /**
     * {"Status","Message","Data":{"Status","Message"[,"Name","Mobile"]},"RemainingLimit"}: Data.Status
     * says whether the customer is registered and verified.
     */
    static Reply validateCustomer(Request r) {
        if (r.login() == null) return customer(false, AndroidApi.INVALID_LOGIN, null);
        String mobile = r.p("MobileNumber").trim();
        if (!isMobile(mobile)) return customer(false, "Invalid customer mobile number", null);
        Sender s = SENDERS.get(mobile);
        if (s == null) return customer(true, NOT_REGISTERED, null);
        if (!s.verified) return customer(true, "Customer registration is pending OTP verification.", null);
        return customer(true, "Customer found", s);
    }

    private static Reply customer(boolean taken, String message, Sender verified) {
        String data = verified == null ? obj("Status", status(false), "Message", q(message))
                : obj("Status", status(true), "Message", q(message), "Name", q(verified.name), "Mobile", q(verified.mobile));
        return Reply.json(obj("Status", status(taken), "Message", q(taken ? "Success" : message), "Data", data,
                "RemainingLimit", q(State.money(verified == null ? BigDecimal.ZERO : verified.limit))));
    }

    static Reply registerCustomer(Request r) {
        if (r.login() == null) return refused(AndroidApi.INVALID_LOGIN);
        String mobile = r.p("MobileNumber").trim();
        if (!isMobile(mobile)) return refused("Invalid customer mobile number");
        if (r.p("Name").trim().isEmpty()) return refused("Invalid customer name");
        for (String part : new String[] {"line", "area", "city", "district", "state"}) {
            if (r.p(part).trim().isEmpty()) return refused("Invalid address: " + part + " is missing");
        }
        if (!r.p("pincode").trim().matches("[1-9][0-9]{5}")) return refused("Invalid pincode");
        LocalDate dob;
        try {
            dob = LocalDate.parse(r.p("dob").trim());
        } catch (DateTimeParseException e) {
            return refused("Invalid date of birth");
        }
        if (dob.plusYears(18).isAfter(LocalDate.now())) return refused("The customer must be at least 18 years old");
        Sender s = SENDERS.get(mobile);
        if (s != null && s.verified) return refused("Customer already registered");
        if (s == null) {
            s = new Sender(mobile);
            SENDERS.put(mobile, s);
        }
        s.name = r.p("Name").trim();
        return sendOtp(s);
    }

    static Reply resendOtp(Request r) {
        if (r.login() == null) return refused(AndroidApi.INVALID_LOGIN);
        Sender s = SENDERS.get(r.p("MobileNumber").trim());
        if (s == null) return refused(NOT_REGISTERED);
        if (s.verified) return refused("Customer already verified");
        return sendOtp(s);
    }

    /** Issues a new OTP (and its reference) to the sender; the reply names the reference. */
    private static Reply sendOtp(Sender s) {
        s.otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        s.otpRef = "OTPREF" + (nextOtpRef++);
        String masked = s.mobile.substring(0, 2) + "******" + s.mobile.substring(8);
        System.err.println("stub-server: SMS to " + s.mobile + ": " + s.otp + " is your OTP for money transfer registration");
        String json = obj("Status", status(true), "Message", q("Success"),
                "Data", obj("Status", status(true), "Message", q("OTP sent to " + masked)),
                "CompanyData", obj("data", obj("otp_ref_id", q(s.otpRef))));
        return Reply.json(json);
    }

    static Reply verifyCustomer(Request r) {
        if (r.login() == null) return refused(AndroidApi.INVALID_LOGIN);
        Sender s = SENDERS.get(r.p("MobileNumber").trim());
        if (s == null) return refused(NOT_REGISTERED);
        if (s.verified) return nested(true, "Success", true, "Customer already verified");
        if (!s.otpRef.equals(r.p("OTPRefId").trim())) return nested(true, "Success", false, "Invalid OTP reference");
        if (!s.otp.equals(r.p("OTP").trim())) return nested(true, "Success", false, "Invalid OTP");
        s.verified = true;
        s.limit = MONTHLY_LIMIT;
        s.otp = "";
        return nested(true, "Success", true, "Customer verified successfully");
    }

    static Reply allBeneficiary(Request r) {
        if (r.login() == null) return list(false, AndroidApi.INVALID_LOGIN, List.of());
        Sender s = verified(r);
        if (s == null) return list(false, NOT_REGISTERED, List.of());
        List<String> items = new ArrayList<>();
        for (Beneficiary b : BENEFICIARIES) {
            if (!b.sender.equals(s.mobile)) continue;
            items.add(obj("is_verified", q(b.name.equals(HOLDERS.get(b.bank.code + "/" + b.account)) ? "1" : "0"),
                    "is_otp_required", q("0"), "recipient_id", q(String.valueOf(b.id)),
                    "recipient_mobile", q(b.mobile), "recipient_name", q(b.name), "recipient_id_type", q("1"),
                    "is_self_account", q("0"), "allowed_channel", q(b.bank.channels), "is_rblbc_recipient", q("0"),
                    "account", q(b.account), "ifsc_status", q(b.ifsc.isEmpty() ? "2" : "1"), "bank", q(b.bank.name),
                    "channel", q(b.bank.channels), "available_channel", q(b.bank.channels), "ifsc", q(b.ifsc),
                    "account_type", q("1")));
        }
        return list(true, "Success", items);
    }

    /** {"Status","Message","Data":{"Status","Data":[...]}}. */
    private static Reply list(boolean ok, String message, List<String> items) {
        return Reply.json(obj("Status", status(ok), "Message", q(message),
                "Data", obj("Status", status(ok), "Data", arr(items))));
    }

    static Reply bankList(Request r) {
        if (r.login() == null) return Reply.json(obj("Status", status(false), "Message", q(AndroidApi.INVALID_LOGIN), "Data", "[]"));
        List<String> items = new ArrayList<>();
        for (Bank b : BANKS) items.add(obj("BankName", q(b.name), "ShortCode", q(b.code)));
        return Reply.json(obj("Status", status(true), "Message", q("Success"), "Data", arr(items)));
    }

    static Reply bankDetail(Request r) {
        Bank b = r.login() == null ? null : bank(r.p("BankCode"));
        String error = r.login() == null ? AndroidApi.INVALID_LOGIN : "Invalid bank code";
        if (b == null) {
            return Reply.json(obj("Data1", obj("Status", status(false), "Message", q(error), "IsVarify", q("0")),
                    "Data2", obj("Status", status(false), "Message", q(error), "Ifsc", q(""))));
        }
        return Reply.json(obj(
                "Data1", obj("Status", status(b.verifiable), "Message", q(b.verifiable
                        ? "Account verification available" : "Account verification not available for this bank"),
                        "IsVarify", q(b.verifiable ? "1" : "0")),
                "Data2", obj("Status", status(b.ifscRequired), "Message", q(b.ifscRequired
                        ? "IFSC code required for " + b.name : "IFSC code not required for " + b.name),
                        "Ifsc", q(""))));
    }

    static Reply verifyAccount(Request r) {
        if (r.login() == null) return refused(AndroidApi.INVALID_LOGIN);
        Bank b = bank(r.p("BankCode"));
        if (b == null) return nested(true, "Success", false, "Invalid bank code", "RecipientName", q(""));
        if (!b.verifiable) {
            return nested(true, "Success", false, "Account verification not available for this bank", "RecipientName", q(""));
        }
        String holder = HOLDERS.get(b.code + "/" + r.p("AccountNo").trim());
        if (holder == null) return nested(true, "Success", false, "Account not found", "RecipientName", q(""));
        return nested(true, "Success", true, "Account verified: " + holder, "RecipientName", q(holder));
    }

    static Reply addBeneficiary(Request r) {
        if (r.login() == null) return refused(AndroidApi.INVALID_LOGIN);
        Sender s = verified(r);
        String refusal = null;
        String name = r.p("Name").trim(), mobile = r.p("CustomerMobileNo").trim(), account = r.p("AccountNo").trim();
        String ifsc = r.p("IfscCode").trim().toUpperCase();
        Bank b = bank(r.p("BankCode"));
        if (s == null) refusal = NOT_REGISTERED;
        else if (name.length() < 2) refusal = "Invalid beneficiary name";
        else if (!isMobile(mobile)) refusal = "Invalid mobile number";
        else if (!account.matches("[0-9]{6,20}")) refusal = "Invalid account number";
        else if (b == null) refusal = "Invalid bank code";
        else if (ifsc.isEmpty() && b.ifscRequired) refusal = "IFSC code is required for " + b.name;
        else if (!ifsc.isEmpty() && !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) refusal = "Invalid IFSC code";
        else {
            for (Beneficiary o : BENEFICIARIES) {
                if (o.sender.equals(s.mobile) && o.bank == b && o.account.equals(account)) refusal = "Beneficiary already added";
            }
        }
        if (refusal != null) return nested(true, "Success", false, refusal);
        BENEFICIARIES.add(new Beneficiary(nextBeneficiary++, s.mobile, name, mobile, account, b, ifsc));
        return nested(true, "Success", true, "Beneficiary added successfully");
    }

    static Reply deleteBeneficiary(Request r) {
        if (r.login() == null) return result(false, AndroidApi.INVALID_LOGIN);
        Sender s = verified(r);
        Beneficiary b = s == null ? null : beneficiary(r.p("recipientid"));
        if (b == null || !b.sender.equals(s.mobile)) return result(false, "Beneficiary not found");
        BENEFICIARIES.remove(b);
        return result(true, "Beneficiary " + b.name + " deleted successfully");
    }

    private static Reply result(boolean ok, String message) {
        return Reply.json(obj("Status", status(ok), "Message", q(message)));
    }

    private static Beneficiary beneficiary(String id) {
        for (Beneficiary b : BENEFICIARIES) if (String.valueOf(b.id).equals(id.trim())) return b;
        return null;
    }

    /**
     * One transfer of at most Rs.5000 to a beneficiary (the sender is the beneficiary's): within the
     * sender's remaining limit, debited from the retailer's wallet. The EKO gateway also needs the
     * sender's document (PAN or Aadhaar). The reply's message key is lower-case.
     */
    static Reply transfer(Request r, String gateway) {
        State.User u = r.login();
        if (u == null) return transferResult(false, AndroidApi.INVALID_LOGIN, "");
        Beneficiary b = beneficiary(r.p("recipientid"));
        if (b == null) return transferResult(false, "Invalid recipient", "");
        Sender s = SENDERS.get(b.sender);
        if (s == null || !s.verified) return transferResult(false, NOT_REGISTERED, "");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.p("Amount").trim());
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0 || amount.compareTo(MAX_PART) > 0 || amount.stripTrailingZeros().scale() > 0) {
            return transferResult(false, "Amount must be a whole number from Rs.1 to Rs.5000", "");
        }
        String channel = r.p("Channel").trim();
        if (!channel.equals("1") && !channel.equals("2")) return transferResult(false, "Invalid channel", "");
        if (channel.equals("2") && b.bank.channels.equals("1")) {
            return transferResult(false, "IMPS is not available for " + b.bank.name, "");
        }
        String ifsc = r.p("IfscCode").trim().isEmpty() ? b.ifsc : r.p("IfscCode").trim().toUpperCase();
        if (channel.equals("1") && !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return transferResult(false, "A valid IFSC code is required for NEFT", "");
        }
        if (gateway.equals("EKO")) {
            String type = r.p("MerchantDocumentIdType").trim(), doc = r.p("MerchantDocumentId").trim().toUpperCase();
            if (type.equals("1") && !doc.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return transferResult(false, "Invalid PAN number", "");
            if (type.equals("2") && !doc.matches("[2-9][0-9]{11}")) return transferResult(false, "Invalid Aadhaar number", "");
            if (!type.equals("1") && !type.equals("2")) return transferResult(false, "Invalid document type", "");
        }
        if (!r.p("Pincode").trim().matches("[1-9][0-9]{5}")) return transferResult(false, "Invalid pincode", "");
        if (amount.compareTo(s.limit) > 0) {
            return transferResult(false, "Amount exceeds the customer's remaining limit of Rs." + State.money(s.limit), "");
        }
        String channelName = channel.equals("1") ? "NEFT" : "IMPS";
        State.Txn txn = State.charge(u, gateway, b.account, channelName, amount);
        if (txn == null) return transferResult(false, "Insufficient balance", "");
        s.limit = s.limit.subtract(amount);
        Transfer t = new Transfer(gateway, u, s.mobile, b, ifsc, channelName, amount, txn.id);
        TRANSFERS.add(t);
        return transferResult(true, "Transaction successful. Rs." + State.money(amount) + " sent to " + b.name
                + " by " + channelName + ", bank ref " + t.bankRef, t.tid);
    }

    private static Reply transferResult(boolean ok, String message, String tid) {
        return Reply.json(obj("Status", status(ok), "message", q(message), "TransactionId", q(tid)));
    }

    /** The retailer's transfers for this sender through this gateway, newest first. */
    static Reply transactionList(Request r, String gateway) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("Status", status(false), "Message", q(AndroidApi.INVALID_LOGIN), "Data", "[]"));
        String sender = r.p("MobileNumber").trim();
        List<String> items = new ArrayList<>();
        for (Transfer t : TRANSFERS) {
            if (!t.gateway.equals(gateway) || !t.sender.equals(sender) || !t.retailer.equals(u.mobile)) continue;
            items.add(0, obj("Id", q(String.valueOf(t.walletTxn)), "MobileNo", q(t.sender),
                    "RecipientId", q(String.valueOf(t.ben.id)), "recipient_mobile", q(t.ben.mobile),
                    "recipient_name", q(t.ben.name), "accountno", q(t.ben.account), "bankName", q(t.ben.bank.name),
                    "recipient_id_type", q("1"), "ifsc", q(t.ifsc), "Amount", q(State.money(t.amount)),
                    "ServiceName", q(t.channel), "ServiceId", q(t.channel.equals("NEFT") ? "1" : "2"),
                    "MDSName", q(""), "DistName", q(""), "CreatedBy", q(t.retailer), "CreateByUserName", q(t.retailerName),
                    "CreatedDate", q("/Date(" + t.created + ")/"), "RechargeId", q(String.valueOf(t.walletTxn)),
                    "TransactionId", q(t.tid), "BankRefrenceNo", q(t.bankRef), "TransactionStatus", q("0")));
        }
        return Reply.json(obj("Status", status(true), "Message", q("Success"), "Data", arr(items)));
    }
}
