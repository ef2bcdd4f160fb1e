// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Eko AePS service (ekoaeps.asmx): the agents a user onboards and validates, their service
 * activation and settlement bank, the SDK's credentials, the transactions the SDK makes (its
 * callback) and the app reports back (AepsResponse), and their list; plus the AePS bank list
 * (moneytransfer.asmx/BankList).
 */
public final class EkoAepsApi {
    private EkoAepsApi() {}

    static final String EKO = "/recharge/ekoaeps.asmx/";
    static final String CALLBACK_URL = "https://recharge.example/ReCharge/Ekoaeps.asmx/EkoCallback";

    /** An agent (the shop that runs AePS) as Eko knows it; owner = the user who onboarded it. */
    static final class Agent {
        final int id;
        final String owner, mobile, name, shop, userCode;
        String service = "Not Active", deviceModel = "", deviceSerial = "";

        Agent(int id, String owner, String mobile, String name, String shop) {
            this.id = id;
            this.owner = owner;
            this.mobile = mobile;
            this.name = name;
            this.shop = shop;
            this.userCode = String.valueOf(20810000 + id);
        }
    }

    /** A transaction of the SDK: "0" done at the bank, "2" recorded in the wallet, "1" failed. */
    static final class Txn {
        final long id;
        final String tid, owner, service, customerMobile, aadhaar, bankName, rrn;
        final Agent agent;
        final BigDecimal amount;
        final long created = System.currentTimeMillis();
        String status, comment;

        Txn(long id, String owner, Agent agent, String service, String customerMobile, String aadhaar, String bankName, BigDecimal amount) {
            this.id = id;
            this.tid = "EKO" + id;
            this.owner = owner;
            this.agent = agent;
            this.service = service;
            this.customerMobile = customerMobile;
            this.aadhaar = aadhaar;
            this.bankName = bankName;
            this.amount = amount;
            this.rrn = AepsApi.rrn(id);
        }
    }

    private static final List<Agent> AGENTS = new ArrayList<>();
    private static final Map<String, String> OTPS = new HashMap<>(); // agent mobile -> OTP
    private static final List<Txn> TXNS = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String developerKey, accessKey;
    private static long nextTxn = 7001;

    static void register() {
        State.onReset(EkoAepsApi::reset);
        reset();
        AepsApi.route(EKO + "validateagent", EkoAepsApi::validateAgent);
        AepsApi.route(EKO + "verifyagent", EkoAepsApi::verifyAgent);
        AepsApi.route(EKO + "onboarduser", EkoAepsApi::onboard);
        AepsApi.route(EKO + "getonboarduserlist", EkoAepsApi::agentList);
        AepsApi.route(EKO + "activeservice", EkoAepsApi::activeService);
        AepsApi.route(EKO + "activeservicestatus", EkoAepsApi::activeServiceStatus);
        AepsApi.route(EKO + "addsettelmentbank", EkoAepsApi::addBank);
        AepsApi.route(EKO + "viewsettelmentbank", EkoAepsApi::viewBank);
        AepsApi.route(EKO + "getcredential", EkoAepsApi::credential);
        AepsApi.route(EKO + "ekocallback", EkoAepsApi::callback);
        AepsApi.route(EKO + "aepsresponse", EkoAepsApi::response);
        AepsApi.route(EKO + "aepstransaction", EkoAepsApi::transactions);
        AepsApi.route(EKO + "aepstransactionstatus", EkoAepsApi::transactionStatus);
        AepsApi.route("/recharge/moneytransfer.asmx/banklist", EkoAepsApi::bankList);
    }

    private static void reset() {
        AGENTS.clear();
        OTPS.clear();
        TXNS.clear();
        nextTxn = 7001;
        developerKey = Long.toHexString(RANDOM.nextLong());
        accessKey = Long.toHexString(RANDOM.nextLong());
        // The demo dealer runs AePS at his own shop, with a device activated.
        Agent dealer = new Agent(1, "9999999994", "9999999994", "Demo Dealer", "Demo Store");
        dealer.service = "Active";
        dealer.deviceModel = "MORPHO";
        dealer.deviceSerial = "MSO1300E3-0001";
        AGENTS.add(dealer);
    }

    /** The OTP last sent to an agent's mobile (what the agent reads on the phone), or null. */
    public static String sentOtp(String agentMobile) {
        synchronized (State.class) {
            return OTPS.get(agentMobile);
        }
    }

    private static boolean eko(State.User u) {
        return u != null && u.ekoRights && u.ekoStatus;
    }

    private static Reply result(boolean ok, String message) {
        return Reply.json(obj("Status", q(ok ? "True" : "False"), "Message", q(message)));
    }

    private static Agent agent(String mobile) {
        for (Agent a : AGENTS) if (a.mobile.equals(mobile)) return a;
        return null;
    }

    /** The user's agent with this user code (and id, when given), or null. */
    private static Agent agent(State.User u, String userCode, String id) {
        for (Agent a : AGENTS) {
            if (a.owner.equals(u.mobile) && a.userCode.equals(userCode) && (id == null || String.valueOf(a.id).equals(id))) return a;
        }
        return null;
    }

    static Reply validateAgent(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        if (!eko(u)) return result(false, "AePS service is not active");
        String mobile = r.p("MobileNumber").trim();
        if (!mobile.matches("\\d{10}")) return result(false, "Invalid mobile number");
        Agent a = agent(mobile);
        if (a == null) {
            return Reply.json(obj("Status", q("False"), "Message", q("Agent " + mobile + " is not onboarded. Please onboard the agent."),
                    "OnboardRequired", q("True")));
        }
        if (!a.owner.equals(u.mobile)) return result(false, "Agent " + mobile + " is registered under another account");
        OTPS.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return result(true, "OTP sent to " + mobile);
    }

    static Reply verifyAgent(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        String mobile = r.p("MobileNumber").trim();
        Agent a = agent(mobile);
        String otp = OTPS.get(mobile);
        if (a == null || !a.owner.equals(u.mobile) || otp == null) return result(false, "Please validate the agent first");
        if (!otp.equals(r.p("Otp").trim())) return result(false, "Invalid OTP");
        OTPS.remove(mobile);
        return Reply.json(obj("Status", q("True"), "Message", q("Agent " + a.name + " verified"), "UserCode", q(a.userCode)));
    }

    static Reply onboard(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        if (!eko(u)) return result(false, "AePS service is not active");
        String mobile = r.p("MobileNumber").trim();
        if (!mobile.matches("\\d{10}")) return result(false, "Invalid mobile number");
        if (r.p("FirstName").trim().isEmpty() || r.p("LastName").trim().isEmpty()) return result(false, "Please enter the agent's name");
        if (!r.p("Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return result(false, "Invalid email");
        if (AepsApi.day(r.p("Dob"), "yyyy-MM-dd") < 0) return result(false, "Date of birth should be yyyy-MM-dd");
        if (r.p("ShopName").trim().isEmpty()) return result(false, "Please enter the shop name");
        if (!r.p("PanNumber").trim().toUpperCase().matches("[A-Z]{5}\\d{4}[A-Z]")) return result(false, "Invalid PAN number");
        if (!r.p("Pincode").matches("\\d{6}")) return result(false, "Invalid pincode");
        if (agent(mobile) != null) return result(false, "Agent " + mobile + " is already onboarded");
        Agent a = new Agent(AGENTS.size() + 1, u.mobile, mobile, r.p("FirstName").trim() + " " + r.p("LastName").trim(), r.p("ShopName").trim());
        AGENTS.add(a);
        return result(true, "Agent " + a.name + " onboarded. User code: " + a.userCode);
    }

    static Reply agentList(Request r) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("Status", q("False"), "Message", q(AndroidApi.INVALID_LOGIN), "Data", "[]"));
        List<String> rows = new ArrayList<>();
        for (Agent a : AGENTS) {
            if (!a.owner.equals(u.mobile)) continue;
            rows.add(obj("Id", q(String.valueOf(a.id)), "MobileNumber", q(a.mobile), "UserCode", q(a.userCode),
                    "Name", q(a.name), "ShopName", q(a.shop), "ServiceStatus", q(a.service)));
        }
        return Reply.json(obj("Status", q("True"), "Message", q("Success"), "Data", arr(rows)));
    }

    /** Activates AePS for an agent on a biometric device. */
    static Reply activeService(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        Agent a = agent(u, r.p("Usercode"), r.p("AEPSId"));
        if (a == null || !a.mobile.equals(r.p("MobileNumber"))) return result(false, "Agent not found");
        if (r.p("ModelNo").trim().isEmpty() || r.p("devicenumbers").trim().isEmpty()) {
            return result(false, "Please enter the device model and serial number");
        }
        a.service = "Active";
        a.deviceModel = r.p("ModelNo").trim();
        a.deviceSerial = r.p("devicenumbers").trim();
        return result(true, "AePS service activated for " + a.name + " on " + a.deviceModel + " " + a.deviceSerial);
    }

    static Reply activeServiceStatus(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        Agent a = agent(u, r.p("Usercode"), r.p("AEPSId"));
        if (a == null || !a.mobile.equals(r.p("MobileNumber"))) return result(false, "Agent not found");
        return result(true, "AePS service of " + a.name + ": " + a.service
                + (a.service.equals("Active") ? " (" + a.deviceModel + " " + a.deviceSerial + ")" : ""));
    }

    static Reply addBank(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        Agent a = agent(u, r.p("UserCode"), null);
        if (a == null) return result(false, "Agent not found");
        String[] bank = AepsApi.bank(r.p("BankId"));
        if (bank == null) return result(false, "Please select a bank");
        String ifsc = r.p("IFSC").trim().toUpperCase();
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return result(false, "Invalid IFSC code");
        if (!ifsc.startsWith(bank[3])) return result(false, "IFSC code " + ifsc + " is not of " + bank[1]);
        if (!r.p("AccountNumber").matches("\\d{9,18}")) return result(false, "Invalid account number");
        AepsApi.setSettlementBank(u.mobile, new AepsApi.SettlementBank(bank[0], bank[1], ifsc, r.p("AccountNumber"), a.name));
        return result(true, "Settlement bank " + bank[1] + " (" + r.p("AccountNumber") + ") added");
    }

    static Reply viewBank(Request r) {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        AepsApi.SettlementBank b = AepsApi.settlementBank(u.mobile);
        if (b == null) return result(false, "No settlement bank added yet");
        return Reply.json(obj("Status", q("True"), "Message", q("Success"), "Data", obj("BankName", q(b.bankName),
                "AccountNumber", q(b.account), "IFSC", q(b.ifsc), "AccountHolderName", q(b.holder))));
    }

    static Reply bankList(Request r) {
        if (r.login() == null) return Reply.json(obj("Status", q("False"), "Message", q(AndroidApi.INVALID_LOGIN), "Data", "[]"));
        List<String> rows = new ArrayList<>();
        for (String[] b : AepsApi.BANKS) rows.add(obj("BankId", q(b[0]), "BankName", q(b[1])));
        return Reply.json(obj("Status", q("True"), "Message", q("Success"), "Data", arr(rows)));
    }

    /** Eko's secret key: Base64 of the HMAC-SHA256 of the timestamp under the Base64 access key. */
    private static String secret(String timestamp) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Base64.getEncoder().encode(accessKey.getBytes(StandardCharsets.UTF_8)), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8)));
    }

    static Reply credential(Request r) throws Exception {
        State.User u = r.login();
        if (u == null) return result(false, AndroidApi.INVALID_LOGIN);
        if (!eko(u)) return result(false, "AePS service is not active");
        String timestamp = String.valueOf(System.currentTimeMillis());
        return Reply.json(obj("environment", q("uat"), "product", q("aeps"), "secret_key_timestamp", q(timestamp),
                "secret_key", q(secret(timestamp)), "developer_key", q(developerKey), "initiator_id", q(u.mobile),
                "callback_url", q(CALLBACK_URL), "initiator_logo_url", q("https://recharge.example/Recharge/uploadimages/logo.png"),
                "partner_name", q("Recharge Hub"), "language", q("en")));
    }

    private static Reply sdkFailure(String message) {
        return Reply.json(obj("response_status_id", q("1"), "message", q(message), "data", "{}"));
    }

    /**
     * What Eko does once the SDK has scanned the customer's finger: a balance enquiry (no amount)
     * or a cash withdrawal from the customer's account. The reply is the SDK's result.
     */
    static Reply callback(Request r) throws Exception {
        if (!r.p("developer_key").equals(developerKey) || !r.p("secret_key").equals(secret(r.p("secret_key_timestamp")))) {
            return sdkFailure("Authentication failed");
        }
        State.User u = State.user(r.p("initiator_id"));
        if (!eko(u)) return sdkFailure("AePS service is not active");
        Agent a = agent(u, r.p("user_code"), null);
        if (a == null) return sdkFailure("Unknown user code " + r.p("user_code"));
        if (!a.service.equals("Active")) return sdkFailure("AePS service is not active for user code " + a.userCode);
        String aadhaar = r.p("aadhar").trim();
        if (!aadhaar.matches("\\d{12}")) return sdkFailure("Invalid Aadhaar number");
        if (!r.p("customer_mobile").matches("\\d{10}")) return sdkFailure("Invalid customer mobile number");
        String[] bank = AepsApi.bank(r.p("bank_iin"));
        if (bank == null) return sdkFailure("Invalid bank");
        boolean withdrawal = !r.p("amount").trim().isEmpty();
        BigDecimal amount = BigDecimal.ZERO;
        if (withdrawal) {
            if (!r.p("amount").trim().matches("\\d{1,5}")) return sdkFailure("Invalid amount");
            amount = new BigDecimal(r.p("amount").trim());
            if (amount.compareTo(new BigDecimal("100")) < 0 || amount.compareTo(new BigDecimal("10000")) > 0) {
                return sdkFailure("Amount should be between 100 and 10000");
            }
        }
        Txn t = new Txn(nextTxn++, u.mobile, a, withdrawal ? "Cash Withdrawal" : "Balance Enquiry", r.p("customer_mobile"),
                aadhaar, bank[1], amount);
        TXNS.add(t);
        BigDecimal left = withdrawal ? AepsApi.withdraw(aadhaar, bank[2], amount) : AepsApi.accountBalance(aadhaar, bank[2]);
        if (left == null) {
            t.status = "1";
            t.comment = "Insufficient funds in customer account";
        } else {
            t.status = "0";
            t.comment = t.service + " done at the bank";
        }
        String data = obj("client_ref_id", q(String.valueOf(t.id)), "tid", q(t.tid), "service", q(t.service),
                "amount", q(State.money(amount)), "bank_ref_num", q(t.rrn), "aadhar", q(AepsApi.masked(aadhaar)),
                "balance", q(left == null ? "" : State.money(left)), "user_code", q(a.userCode));
        return Reply.json(obj("response_status_id", q(left == null ? "1" : "0"),
                "message", q(left == null ? t.comment : t.service + " successful"), "data", data));
    }

    /** Records a transaction done at the bank in the wallet: a withdrawal credits amount and commission. */
    private static String settle(Txn t) {
        if (t.status.equals("1")) return "Transaction " + t.tid + " failed: " + t.comment;
        if (t.status.equals("2")) return "Transaction " + t.tid + " is already recorded";
        t.status = "2";
        if (t.amount.signum() == 0) {
            t.comment = "Balance enquiry recorded";
            return "Transaction " + t.tid + ": balance enquiry recorded";
        }
        BigDecimal commission = AepsApi.commission(t.amount);
        BigDecimal balance = State.credit(State.user(t.owner), t.amount.add(commission));
        t.comment = "Rs. " + State.money(t.amount) + " + commission Rs. " + State.money(commission) + " credited";
        return "Transaction " + t.tid + " success. Rs. " + State.money(t.amount.add(commission))
                + " credited to your wallet, balance Rs. " + State.money(balance);
    }

    private static Reply message(String message) {
        return Reply.json(obj("Message", q(message)));
    }

    private static Txn txn(State.User u, String id) {
        for (Txn t : TXNS) if (t.owner.equals(u.mobile) && String.valueOf(t.id).equals(id)) return t;
        return null;
    }

    /** The app hands back the SDK's result: the transaction it names is recorded. */
    static Reply response(Request r) {
        State.User u = r.login();
        if (u == null) return message(AndroidApi.INVALID_LOGIN);
        Matcher id = Pattern.compile("\"client_ref_id\"\\s*:\\s*\"(\\d+)\"").matcher(r.p("DataReponse"));
        if (!id.find()) return message("No transaction in the response");
        Txn t = txn(u, id.group(1));
        return message(t == null ? "Transaction not found" : settle(t));
    }

    static Reply transactions(Request r) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("Status", q("False"), "Message", q(AndroidApi.INVALID_LOGIN), "data", "[]"));
        long from = AepsApi.day(r.p("StartDate"), "yyyy-MM-dd"), to = AepsApi.day(r.p("EndDate"), "yyyy-MM-dd");
        if (from < 0 || to < 0) return Reply.json(obj("Status", q("False"), "Message", q("Invalid date"), "data", "[]"));
        List<String> rows = new ArrayList<>();
        for (Txn t : TXNS) {
            if (!t.owner.equals(u.mobile) || !AepsApi.within(t.created, from, to)) continue;
            if (!r.p("Status").isEmpty() && !r.p("Status").equals(t.status)) continue;
            if (!r.p("AepsId").isEmpty() && !r.p("AepsId").equals(String.valueOf(t.agent.id))) continue;
            if (!r.p("SearchbyValue").isEmpty() && !(t.tid + " " + t.customerMobile).contains(r.p("SearchbyValue"))) continue;
            rows.add(0, obj("Id", q(String.valueOf(t.id)), "DealerName", q(u.name), "MobileNo", q(t.customerMobile),
                    "UserCode", q(t.agent.userCode), "Amount", q(State.money(t.amount)), "ShopName", q(t.agent.shop),
                    "SenderName", q(t.service), "TxId", q(t.tid), "TransactionDate", q(AepsApi.date(t.created)),
                    "BankReffNo", q(t.rrn), "AddharNumber", q(AepsApi.masked(t.aadhaar)), "MerchantName", q(t.agent.name),
                    "TransactionStatus", q(t.status), "TransactionComment", q(t.comment)));
        }
        return Reply.json(obj("Status", q("True"), "Message", q("Success"), "data", arr(rows)));
    }

    /** A transaction done at the bank but never reported back is recorded when its status is asked. */
    static Reply transactionStatus(Request r) {
        State.User u = r.login();
        if (u == null) return message(AndroidApi.INVALID_LOGIN);
        Txn t = txn(u, r.p("ClientTrxid"));
        return message(t == null ? "Transaction not found" : settle(t));
    }
}
