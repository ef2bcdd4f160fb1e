// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Mobile recharge: the APIs.aspx command "RC <operator> <number> <amount> <pin>", and the plan
 * service's calls (/MPLAN/Services/API.asmx/...?Url=apikey=..|tel=..|operator=..): R-offer, plans,
 * the Jio name, the BSNL/Vodafone validity checks and the BSNL postpaid bill. Subscribers hold their
 * name, validity and bill; recharges move them.
 */
final class MobileApi {
    private MobileApi() {}

    static final String MPLAN = "/mplan/services/api.asmx/";

    /** Operator, "Prepaid" or "Postpaid". */
    private static final Map<String, String> OPERATORS = new LinkedHashMap<>();
    /** Plans and R-offers of the prepaid operators: amount, description, validity in days. */
    private static final Map<String, List<String[]>> PLANS = new LinkedHashMap<>(), OFFERS = new LinkedHashMap<>();

    static final class Subscriber {
        final String number, operator, name;
        volatile long validTill;
        volatile BigDecimal lastRecharge = BigDecimal.ZERO, bill;

        Subscriber(String number, String operator, String name, long validTill, BigDecimal bill) {
            this.number = number;
            this.operator = operator;
            this.name = name;
            this.validTill = validTill;
            this.bill = bill;
        }
    }

    private static final Map<String, Subscriber> SUBSCRIBERS = new LinkedHashMap<>();

    static {
        for (String op : new String[] {"Airtel", "Vodafone", "Idea", "Jio", "BSNL", "MTNL"}) OPERATORS.put(op, "Prepaid");
        for (String op : new String[] {"AirtelPostpaid", "VodafonePostpaid", "IdeaPostpaid", "JioPostpaid", "BSNLPostpaid"}) {
            OPERATORS.put(op, "Postpaid");
        }
        int i = 0;
        for (String op : new String[] {"Airtel", "Vodafone", "Idea", "Jio", "BSNL", "MTNL"}) {
            int step = 10 * i++;
            PLANS.put(op, List.of(new String[] {String.valueOf(19 + step), "1 GB data", "1"},
                    new String[] {String.valueOf(199 + step), "Unlimited calls, 1.5 GB/day", "28"},
                    new String[] {String.valueOf(599 + step), "Unlimited calls, 2 GB/day", "84"}));
            OFFERS.put(op, List.of(new String[] {String.valueOf(149 + step), "Special offer: unlimited calls, 1 GB/day", "28"},
                    new String[] {String.valueOf(449 + step), "Special offer: unlimited calls, 2 GB/day", "56"}));
        }
    }

    static void register() {
        ApisAspx.command("RC", MobileApi::recharge);
        StubServer.route(MPLAN + "roffer", r -> plans(r, OFFERS));
        StubServer.route(MPLAN + "simple", r -> plans(r, PLANS));
        StubServer.route(MPLAN + "jio_name_check", MobileApi::jioName);
        StubServer.route(MPLAN + "validity_check", MobileApi::validity);
        StubServer.route(MPLAN + "bsnl", MobileApi::bsnl);
        State.onReset(MobileApi::seed);
        seed();
    }

    static synchronized void seed() {
        SUBSCRIBERS.clear();
        long now = System.currentTimeMillis();
        add(new Subscriber("9876543210", "Jio", "Ravi Kumar", now + TimeUnit.DAYS.toMillis(12), BigDecimal.ZERO));
        add(new Subscriber("9412345678", "BSNL", "Sunita Devi", now - TimeUnit.DAYS.toMillis(3), BigDecimal.ZERO));
        add(new Subscriber("9825012345", "Vodafone", "Amit Patel", now + TimeUnit.DAYS.toMillis(5), BigDecimal.ZERO));
        // a postpaid subscriber's validTill is the bill's due date
        add(new Subscriber("9434012345", "BSNLPostpaid", "Kiran Rao", now + TimeUnit.DAYS.toMillis(10), new BigDecimal("499.00")));
    }

    private static void add(Subscriber s) {
        SUBSCRIBERS.put(s.number, s);
    }

    static synchronized Subscriber subscriber(String number, String operator) {
        Subscriber s = SUBSCRIBERS.get(number);
        return s != null && s.operator.equalsIgnoreCase(operator) ? s : null;
    }

    /** The operator's name as listed (any case), or null. */
    static String operator(String name) {
        for (String op : OPERATORS.keySet()) if (op.equalsIgnoreCase(name)) return op;
        return null;
    }

    /** RC <operator> <number> <amount> <pin>: debits the wallet and recharges the number. */
    static String recharge(State.User sender, String[] words) {
        int n = words.length;
        if (n < 5) return "Invalid Format";
        if (!ApisAspx.pinOk(sender, words, n - 1)) return "Invalid Pin";
        String op = operator(String.join("", java.util.Arrays.copyOfRange(words, 1, n - 3)));
        String number = words[n - 3];
        BigDecimal amount = RechargeApi.amount(words[n - 2]);
        if (op == null) return "Invalid Operator";
        if (!number.matches("\\d{10}")) return "Invalid Mobile Number";
        if (amount == null) return "Invalid Amount";
        String type = OPERATORS.get(op);
        State.Txn t = State.charge(sender, op, number, type, amount);
        if (t == null) return ApisAspx.lines("Insufficient Balance", "Balance : " + State.money(sender.balance));
        synchronized (MobileApi.class) {
            Subscriber s = subscriber(number, op);
            if (s != null && type.equals("Postpaid")) {
                s.bill = s.bill.subtract(amount).max(BigDecimal.ZERO);
            } else if (s != null) {
                s.lastRecharge = amount;
                for (String[] plan : PLANS.get(op)) {
                    if (new BigDecimal(plan[0]).compareTo(amount) == 0) {
                        s.validTill = Math.max(s.validTill, t.created) + TimeUnit.DAYS.toMillis(Integer.parseInt(plan[2]));
                    }
                }
            }
        }
        return ApisAspx.lines("Recharge Success", "Operator : " + op, "Number : " + number, "Type : " + type,
                "Amount : " + State.money(amount), "Balance : " + State.money(t.closingBal),
                "Recharge Id : " + t.id, "OperatorId: " + t.operatorId);
    }

    /** The pairs of the Url parameter (apikey=..|tel=..|operator=..). */
    static Map<String, String> url(Request r) {
        Map<String, String> out = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String pair : r.p("Url").split("\\|")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return out;
    }

    static Reply fail(String message) {
        return Reply.json(obj("status", q("0"), "message", q(message)));
    }

    static Reply ok(String tel, String operator, List<String> records) {
        return Reply.json(obj("tel", q(tel), "operator", q(operator), "records", arr(records), "status", q("1")));
    }

    /** R-offer (for a number) or the plans of a prepaid operator. */
    static Reply plans(Request r, Map<String, List<String[]>> of) {
        Map<String, String> u = url(r);
        String op = operator(u.getOrDefault("operator", ""));
        if (op == null || !PLANS.containsKey(op)) return fail("Invalid Operator");
        List<String> records = new ArrayList<>();
        for (String[] plan : of.get(op)) {
            records.add(obj("rs", q(plan[0]), "desc", q(plan[1]), "validity", q(plan[2] + " Days")));
        }
        return ok(u.getOrDefault("tel", ""), op, records);
    }

    static String date(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date(millis));
    }

    static Reply jioName(Request r) {
        String tel = url(r).getOrDefault("tel", "");
        Subscriber s = subscriber(tel, "Jio");
        return s == null ? fail("No Record Found") : ok(tel, "Jio", List.of(obj("CustomerName", q(s.name))));
    }

    /** operator=BsnlPP or Vodafone: the subscriber's last recharge and validity. */
    static Reply validity(Request r) {
        Map<String, String> u = url(r);
        String tel = u.getOrDefault("tel", "");
        String op = u.getOrDefault("operator", "").equalsIgnoreCase("BsnlPP") ? "BSNL" : u.getOrDefault("operator", "");
        Subscriber s = subscriber(tel, op);
        if (s == null) return fail("No Record Found");
        String validity = s.validTill < System.currentTimeMillis() ? "Expired on " + date(s.validTill) : date(s.validTill);
        return ok(tel, s.operator, List.of(obj("CustomerName", q(s.name), "LastRecharge", q(State.money(s.lastRecharge)),
                "Validity", q(validity))));
    }

    /** operator=Bsnlpost: the postpaid bill. */
    static Reply bsnl(Request r) {
        Map<String, String> u = url(r);
        if (!u.getOrDefault("operator", "").equalsIgnoreCase("Bsnlpost")) return fail("Invalid Operator");
        String tel = u.getOrDefault("tel", "");
        Subscriber s = subscriber(tel, "BSNLPostpaid");
        if (s == null) return fail("No Record Found");
        return ok(tel, s.operator, List.of(obj("CustomerName", q(s.name), "Billamount", q(State.money(s.bill)),
                "Duedate", q(s.bill.signum() == 0 ? "Paid" : date(s.validTill)))));
    }
}
