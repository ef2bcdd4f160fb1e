// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The reports and lists: the offers (APIAndroid.aspx Cmd=OFFERLIST, their images under
 * /Recharge/OfferImages/), a user's downline (AndroidApi.asmx/GetchiledTree), the FOS statement
 * (Cmd=FosStatement: the transactions of the FOS's downline), the commission earned per day
 * (AndroidApi.asmx/DateWiseCommission) and the operator and circle of a mobile number
 * (/rest/operators/mapping/v3/<number>, on the host of the app's Operator_Api).
 */
final class ReportApi {
    private ReportApi() {}

    /** An offer that an account posts for its downline: id, poster's mobile, name, description. */
    private static final String[][] OFFERS = {
        {"1", "9999999991", "Recharge Cashback", "2% cashback on every mobile recharge this month"},
        {"2", "9999999991", "DTH Bonanza", "Rs. 50 off on DTH bookings of Rs. 1500 and more"},
        {"3", "9999999993", "Retailer Reward", "Recharge for Rs. 10000 in a month and get Rs. 100 bonus"},
    };

    /** Number series (first four digits): operator, circle. */
    private static final String[][] SERIES = {
        {"9876", "Jio", "Gujarat"},
        {"9825", "Vodafone", "Gujarat"},
        {"9412", "BSNL", "UP West"},
        {"9434", "BSNL", "West Bengal"},
        {"9999", "Airtel", "Delhi NCR"},
        {"9800", "Airtel", "Kolkata"},
        {"9000", "Idea", "Andhra Pradesh"},
    };

    static void register() {
        ApiAndroidAspx.cmd("OFFERLIST", ReportApi::offers);
        StubServer.route("/recharge/offerimages/*", ReportApi::offerImage);
        StubServer.route(AndroidApi.BASE + "getchiledtree", ReportApi::childTree);
        ApiAndroidAspx.cmd("FosStatement", ReportApi::fosStatement);
        StubServer.route(AndroidApi.BASE + "datewisecommission", ReportApi::dateWiseCommission);
        StubServer.route("/rest/operators/mapping/v3/*", ReportApi::operator);
    }

    private static Reply list(boolean ok, String message, List<String> rows) {
        return Reply.json(obj("Status", q(ok ? "True" : "False"), "Message", q(message), "Data", arr(rows)));
    }

    /** The accounts above the user, its parent first. */
    static Set<String> above(State.User u) {
        Set<String> above = new HashSet<>();
        State.User p = AccountApi.parent(u);
        while (p != null && above.add(p.mobile)) {
            p = AccountApi.parent(p);
        }
        return above;
    }

    /** The offers posted by the accounts above the user; OfferImage is the path under the site's /Recharge. */
    static Reply offers(Request r) {
        State.User u = ApiAndroidAspx.login(r);
        if (u == null) return list(false, AndroidApi.INVALID_LOGIN, List.of());
        Set<String> above = above(u);
        List<String> rows = new ArrayList<>();
        for (String[] o : OFFERS) {
            if (above.contains(o[1])) {
                rows.add(obj("Id", q(o[0]), "OfferName", q(o[2]), "Description", q(o[3]),
                        "OfferImage", q("/OfferImages/offer" + o[0] + ".png")));
            }
        }
        return list(true, rows.isEmpty() ? "No Offer Found" : "Success", rows);
    }

    /** An offer's image, drawn on the fly in a colour of its own. */
    static Reply offerImage(Request r) throws Exception {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        for (String[] o : OFFERS) {
            if (name.equalsIgnoreCase("offer" + o[0] + ".png")) {
                int h = Integer.parseInt(o[0]) * 0x5BD1E995;
                return Reply.png(AndroidApi.solidPng(300, 150, 0x40 | (h >>> 24), 0x40 | (h >>> 16) & 0xFF, 0x40 | (h >>> 8) & 0xFF));
            }
        }
        return Reply.notFound(r.path);
    }

    /** A user's number in the order of registration. */
    static int id(State.User u) {
        return State.users().indexOf(u) + 1;
    }

    /**
     * The children of the user (UserId and UserMobileNo empty) or of one user of its downline (both
     * given): UserId, Name, MobileNo, UserType, Balance and the count of their own children.
     */
    static Reply childTree(Request r) {
        State.User u = r.login();
        if (u == null) return list(false, AndroidApi.INVALID_LOGIN, List.of());
        State.User whose = u;
        if (!r.p("UserId").isEmpty() || !r.p("UserMobileNo").isEmpty()) {
            whose = State.user(r.p("UserMobileNo"));
            if (whose == null || !above(whose).contains(u.mobile) || !r.p("UserId").equals(String.valueOf(id(whose)))) {
                return list(false, "Invalid User", List.of());
            }
        }
        List<String> rows = new ArrayList<>();
        for (State.User c : AccountApi.children(whose)) {
            rows.add(obj("UserId", q(String.valueOf(id(c))), "Name", q(c.name), "MobileNo", q(c.mobile),
                    "UserType", q(c.type), "Balance", q(State.money(c.balance)),
                    "ChildCount", q(String.valueOf(AccountApi.children(c).size()))));
        }
        return list(true, rows.isEmpty() ? "No Child Found" : "Success", rows);
    }

    /** StartDate and EndDate (yyyy-MM-dd) as day starts, or null when one doesn't parse. */
    private static long[] range(Request r) {
        long from = AepsApi.day(r.p("StartDate"), "yyyy-MM-dd"), to = AepsApi.day(r.p("EndDate"), "yyyy-MM-dd");
        return from < 0 || to < 0 ? null : new long[] {from, to};
    }

    /** The transactions of the FOS's children between the dates, newest first; Source names the child. */
    static Reply fosStatement(Request r) {
        State.User u = ApiAndroidAspx.login(r);
        if (u == null) return list(false, AndroidApi.INVALID_LOGIN, List.of());
        long[] range = range(r);
        if (range == null) return list(false, "Invalid Date", List.of());
        Map<Long, String> rows = new TreeMap<>(Collections.reverseOrder());
        for (State.User c : AccountApi.children(u)) {
            for (State.Txn t : State.txns(c)) {
                if (AepsApi.within(t.created, range[0], range[1])) {
                    rows.put(t.id, RechargeApi.row(t, c, c.name + " (" + c.mobile + ")"));
                }
            }
        }
        return list(true, rows.isEmpty() ? "No Transaction Found" : "Success", new ArrayList<>(rows.values()));
    }

    /** Each day between the dates on which the user made transactions, with the commission earned on them. */
    static Reply dateWiseCommission(Request r) {
        State.User u = r.login();
        if (u == null) return list(false, AndroidApi.INVALID_LOGIN, List.of());
        long[] range = range(r);
        if (range == null) return list(false, "Invalid Date", List.of());
        ZoneId zone = ZoneId.systemDefault();
        Map<Long, BigDecimal> days = new TreeMap<>();
        for (State.Txn t : State.txns(u)) {
            if (AepsApi.within(t.created, range[0], range[1])) {
                long day = Instant.ofEpochMilli(t.created).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
                days.merge(day, AccountApi.commission(u, t), BigDecimal::add);
            }
        }
        List<String> rows = new ArrayList<>();
        for (Map.Entry<Long, BigDecimal> d : days.entrySet()) {
            rows.add(obj("CreatedDate", q(AepsApi.date(d.getKey())), "Commission", q(State.money(d.getValue()))));
        }
        return list(true, rows.isEmpty() ? "No Commission Found" : "Success", rows);
    }

    /** The operator and circle of the number's series. */
    static Reply operator(Request r) {
        String number = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (!number.matches("\\d{10}")) return Reply.json(obj("error", q("Invalid mobile number " + number)));
        for (String[] s : SERIES) {
            if (number.startsWith(s[0])) return Reply.json(obj("operator", q(s[1]), "circle", q(s[2])));
        }
        return Reply.json(obj("error", q("No operator found for " + number)));
    }
}
