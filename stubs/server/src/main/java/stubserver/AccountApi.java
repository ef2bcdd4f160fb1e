// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The account pages: user-name check and registration (self sign-up and downline, whose parent is
 * recorded), the commission list, and the APIs.aspx commands Chgpin and Forgotpin.
 */
final class AccountApi {
    private AccountApi() {}

    /** The rights a downline form sends, as "true"/"false" form fields, in the form's order. */
    static final String[] RIGHTS = {"sms", "gprsweb", "gprsapp", "webaccess", "paytransfer", "payrevert",
            "gtalk", "smssend", "rechargeright"};

    /** User names of registered accounts (lower case) -> their mobile number. */
    private static final Map<String, String> USER_NAMES = new TreeMap<>();
    /** Mobile number -> the rights granted at registration. */
    private static final Map<String, List<String>> GRANTED = new TreeMap<>();
    /** The demo users' parents. */
    private static final Map<String, String> DEMO_PARENTS = Map.of("9999999992", "9999999991", "9999999993", "9999999992",
            "9999999994", "9999999993", "9999999995", "9999999994", "9999999996", "9999999993");
    /** Mobile number -> its parent's: the demo users' and each downline's creator (a self sign-up has none). */
    private static final Map<String, String> PARENT = new TreeMap<>(DEMO_PARENTS);

    /** Commission scheme: service, recharge type, commission type, base commission, surcharge. */
    private static final String[][] SCHEME = {
        {"Airtel", "Prepaid", "Percentage", "3.00", "0.00"},
        {"Jio", "Prepaid", "Percentage", "2.50", "0.00"},
        {"Vi", "Prepaid", "Percentage", "3.50", "0.00"},
        {"BSNL", "Prepaid", "Percentage", "4.00", "0.00"},
        {"Tata Play", "DTH", "Percentage", "3.00", "0.00"},
        {"Electricity", "Bill", "Flat", "0.00", "5.00"},
    };

    static void register() {
        StubServer.route("/recharge/androidapi.asmx/getusername", AccountApi::userName);
        ApiAndroidAspx.cmd("RegAc", AccountApi::regAc);
        ApiAndroidAspx.cmd("RegAcDirect", r -> Reply.text(registerUser(r, "Dealer", null)));
        StubServer.route("/recharge/androidapi.asmx/commissionlist", AccountApi::commissionList);
        ApisAspx.command("chgpin", AccountApi::changePin);
        ApisAspx.command("forgotpin", (sender, words) -> {
            System.err.println("stub-server: SMS to " + sender.mobile + ": Dear " + sender.name + ", your PIN is " + sender.pin);
            return "Dear " + sender.name
                    + ", your PIN has been sent by SMS to your registered mobile number XXXXXX" + sender.mobile.substring(6) + ".";
        });
        State.onReset(() -> {
            synchronized (AccountApi.class) {
                USER_NAMES.clear();
                GRANTED.clear();
                PARENT.clear();
                PARENT.putAll(DEMO_PARENTS);
            }
        });
    }

    static synchronized boolean taken(String userName) {
        return USER_NAMES.containsKey(userName.trim().toLowerCase(Locale.ROOT));
    }

    static Reply userName(Request r) {
        String name = r.p("UserName").trim();
        boolean free = !name.isEmpty() && !taken(name);
        return Reply.json(obj("Status", q(free ? "True" : "false"),
                "Message", q(free ? "User name available" : "User name already exists")));
    }

    /** APIAndroid.aspx Cmd=RegAc: a downline of the sender. */
    static Reply regAc(Request r) {
        State.User parent = State.user(r.p("Mob"), r.p("pin"));
        if (parent == null) return Reply.text(AndroidApi.INVALID_LOGIN);
        return Reply.text(registerUser(r, downlineType(parent.type), parent.mobile));
    }

    static String downlineType(String type) {
        switch (type) {
            case "Admin": return "MasterDistributor";
            case "MasterDistributor": return "Distributor";
            case "Distributor":
            case "FOS": return "Dealer";
            default: return "User";
        }
    }

    /** The user's parent, or null (State's lock is not held here: State.reset() takes this class's lock inside its own). */
    static State.User parent(State.User u) {
        String parent;
        synchronized (AccountApi.class) {
            parent = PARENT.get(u.mobile);
        }
        return State.user(parent);
    }

    /** The users whose parent is this user, in the order they joined. */
    static List<State.User> children(State.User u) {
        List<State.User> children = new ArrayList<>();
        for (State.User c : State.users()) {
            if (parent(c) == u) children.add(c);
        }
        return children;
    }

    /**
     * Creates the account with a new 4-digit PIN and the rights the form set, under the parent's
     * mobile (null: none); the reply says so or why not.
     */
    static String registerUser(Request r, String type, String parent) {
        String userName = r.p("username").trim(), mobile = r.p("mobileno").trim();
        String first = r.p("firstname").trim(), last = r.p("lastname").trim();
        if (userName.isEmpty() || first.isEmpty() || last.isEmpty()) return "Please fill User Name, First Name and Last Name";
        if (!mobile.matches("\\d{10}")) return "Invalid Mobile Number";
        List<String> rights = new ArrayList<>();
        for (String right : RIGHTS) if (r.p(right).equalsIgnoreCase("true")) rights.add(right);
        String pin = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
        synchronized (State.class) {
            synchronized (AccountApi.class) {
                if (taken(userName)) return "User Name " + userName + " already exists";
                if (State.user(mobile) != null) return "Mobile Number " + mobile + " is already registered";
                State.add(new State.User(mobile, pin, first + " " + last, type, new BigDecimal("0.00"), false, false));
                USER_NAMES.put(userName.toLowerCase(Locale.ROOT), mobile);
                GRANTED.put(mobile, rights);
                if (parent != null) PARENT.put(mobile, parent);
            }
        }
        return "User created successfully\nUser Name: " + userName + "\nMobile: " + mobile + "\nCity: " + r.p("city") + "\nType: " + type
                + "\nPIN: " + pin + "\nRights: " + (rights.isEmpty() ? "none" : String.join(", ", rights));
    }

    /** The scheme of the user's type (FOS sell no recharges: no commission); shares fall with the level. */
    static Reply commissionList(Request r) {
        State.User u = r.login();
        if (u == null) return Reply.json(obj("Status", q("False"), "Message", q(AndroidApi.INVALID_LOGIN), "Data", "[]"));
        BigDecimal share = share(u.type);
        List<String> rows = new ArrayList<>();
        for (String[] s : share == null ? new String[0][] : SCHEME) {
            String commission = new BigDecimal(s[3]).multiply(share).setScale(2, RoundingMode.HALF_UP).toPlainString();
            rows.add(obj("ServiceName", q(s[0]), "Commission", q(commission), "SurCharge", q(s[4]),
                    "RechargeType", q(s[1]), "CommissionType", q(s[2])));
        }
        return Reply.json(obj("Status", q("True"), "Message", q(rows.isEmpty() ? "No commission scheme" : "Success"),
                "Data", arr(rows)));
    }

    /** The share of the scheme's commission that a user type gets; null for none (FOS). */
    static BigDecimal share(String type) {
        switch (type) {
            case "Admin": return new BigDecimal("1.0");
            case "MasterDistributor": return new BigDecimal("0.9");
            case "Distributor": return new BigDecimal("0.8");
            case "Dealer": return new BigDecimal("0.7");
            case "User": return new BigDecimal("0.6");
            default: return null;
        }
    }

    /** What the user earns on a successful transaction: its service and type's slab at the user's share; else zero. */
    static BigDecimal commission(State.User u, State.Txn t) {
        BigDecimal share = share(u.type);
        if (share == null || !"Success".equals(t.status)) return BigDecimal.ZERO;
        for (String[] s : SCHEME) {
            if (!covers(s[0], t)) continue;
            BigDecimal value = new BigDecimal(s[3]).multiply(share);
            if (s[2].equals("Percentage")) value = t.amount.multiply(value).movePointLeft(2);
            return value.setScale(2, RoundingMode.HALF_UP);
        }
        return BigDecimal.ZERO;
    }

    /**
     * Whether the slab of this service applies to the transaction as the recharge, DTH and bill
     * pages record it: Vi covers Vodafone and Idea, Tata Play the Tata Sky bookings, Electricity
     * the electricity boards' bill payments, the others their own operator's prepaid recharges.
     */
    private static boolean covers(String service, State.Txn t) {
        switch (service) {
            case "Vi": return t.type.equals("Prepaid") && (t.service.equals("Vodafone") || t.service.equals("Idea"));
            case "Tata Play": return t.type.equals("DTH Booking") && t.service.equals("Tata Sky");
            case "Electricity":
                BillApi.Biller b = t.type.equals("Bill Payment") ? BillApi.find(t.service) : null;
                return b != null && b.electricity;
            default: return t.type.equals("Prepaid") && t.service.equals(service);
        }
    }

    /** Chgpin old new: the old PIN must match, the new one is 4 digits. */
    static String changePin(State.User sender, String[] words) {
        if (words.length != 3) return "Invalid Format. Send Chgpin <old pin> <new pin>";
        if (!ApisAspx.pinOk(sender, words, 1)) return "Invalid Old Pin";
        if (!words[2].matches("\\d{4}")) return "New Pin must be 4 digits";
        synchronized (State.class) {
            sender.pin = words[2];
        }
        return "Dear " + sender.name + ", your Pin change successfully.";
    }
}
