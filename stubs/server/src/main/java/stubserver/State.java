// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's in-memory state. All access goes through the static synchronized methods (one lock:
 * State.class); the fields of User and Banner are volatile so they can also be read directly.
 */
final class State {
    private State() {}

    static final BigDecimal AEPS_ACTIVATION_CHARGE = new BigDecimal("100.00");

    static final class User {
        final String mobile;
        volatile String pin;
        volatile String name;
        /** Admin, MasterDistributor, Distributor, Dealer, User or FOS. */
        volatile String type;
        volatile BigDecimal balance;
        /** The "Minks" AEPSTransaction service: Rights = activated for this user, Status = service up. */
        volatile boolean minksRights, minksStatus = true;
        /** The "Eko" Ekoaeps service, likewise. */
        volatile boolean ekoRights, ekoStatus = true;

        User(String mobile, String pin, String name, String type, BigDecimal balance, boolean minks, boolean eko) {
            this.mobile = mobile;
            this.pin = pin;
            this.name = name;
            this.type = type;
            this.balance = balance;
            this.minksRights = minks;
            this.ekoRights = eko;
        }

        boolean minksActive() {
            return minksRights;
        }
    }

    static final class Banner {
        final int id;
        volatile String url;
        volatile String image;
        volatile boolean active;

        Banner(int id, String url, String image, boolean active) {
            this.id = id;
            this.url = url;
            this.image = image;
            this.active = active;
        }
    }

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final List<Banner> BANNERS = new ArrayList<>();
    private static String news;

    /** What the API classes keep of their own; reset() clears it (each registers in its register()). */
    private static final List<Runnable> RESETS = new ArrayList<>();

    static synchronized void onReset(Runnable reset) {
        RESETS.add(reset);
    }

    /** Back to the seeded state (the demo users of the app's login dialog, PIN 1234). */
    static synchronized void reset() {
        for (Runnable r : RESETS) r.run();
        TXNS.clear();
        nextTxn = 1001;
        USERS.clear();
        BigDecimal start = new BigDecimal("5000.00");
        add(new User("9999999991", "1234", "Demo Admin", "Admin", start, true, true));
        add(new User("9999999992", "1234", "Demo Master Distributor", "MasterDistributor", start, true, true));
        add(new User("9999999993", "1234", "Demo Distributor", "Distributor", start, true, true));
        add(new User("9999999994", "1234", "Demo Dealer", "Dealer", start, true, true));
        add(new User("9999999995", "1234", "Demo User", "User", start, false, false));
        add(new User("9999999996", "1234", "Demo FOS", "FOS", start, true, true));
        BANNERS.clear();
        BANNERS.add(new Banner(1, "https://portal.example/offers/1", "banner1.png", true));
        BANNERS.add(new Banner(2, "https://portal.example/offers/2", "banner2.png", true));
        BANNERS.add(new Banner(3, "https://portal.example/offers/3", "banner3.png", false));
        news = "Welcome to the recharge service. Today's offers: 2% cashback on all mobile recharges.";
    }

    private static void add(User u) {
        USERS.put(u.mobile, u);
    }

    /** The user with this mobile number, or null. */
    static synchronized User user(String mobile) {
        return mobile == null ? null : USERS.get(mobile.trim());
    }

    /** The user when mobile and PIN match, else null. */
    static synchronized User user(String mobile, String pin) {
        User u = user(mobile);
        return u != null && pin != null && u.pin.equals(pin.trim()) ? u : null;
    }

    static synchronized List<User> users() {
        return new ArrayList<>(USERS.values());
    }

    static synchronized String news() {
        return news;
    }

    static synchronized void setNews(String text) {
        news = text;
    }

    static synchronized List<Banner> banners() {
        return new ArrayList<>(BANNERS);
    }

    /** The banner whose image file has this name (case-insensitive), or null. */
    static synchronized Banner bannerByImage(String imageName) {
        for (Banner b : BANNERS) if (b.image.equalsIgnoreCase(imageName)) return b;
        return null;
    }

    /** Adds to the user's balance (negative to debit) and returns the new balance. */
    static synchronized BigDecimal credit(User u, BigDecimal amount) {
        u.balance = u.balance.add(amount);
        return u.balance;
    }

    /** Debits when the balance covers it; returns the new balance, or null when it doesn't. */
    static synchronized BigDecimal debit(User u, BigDecimal amount) {
        if (u.balance.compareTo(amount) < 0) return null;
        return credit(u, amount.negate());
    }

    /** Charges the activation fee and turns the Minks AePS service on; null when funds are short. */
    static synchronized BigDecimal activateMinks(User u) {
        BigDecimal left = debit(u, AEPS_ACTIVATION_CHARGE);
        if (left != null) u.minksRights = true;
        return left;
    }

    /** One wallet transaction (recharge, bill, voucher, transfer...), as the transaction lists show it. */
    static final class Txn {
        final long id;
        final String mobile, service, number, type;
        final BigDecimal amount, openingBal, closingBal;
        final long created = System.currentTimeMillis();
        volatile String status, operatorId, complaint = "";

        Txn(long id, User u, String service, String number, String type, BigDecimal amount, BigDecimal opening) {
            this.id = id;
            this.mobile = u.mobile;
            this.service = service;
            this.number = number;
            this.type = type;
            this.amount = amount;
            this.openingBal = opening;
            this.closingBal = u.balance;
        }
    }

    private static final List<Txn> TXNS = new ArrayList<>();
    private static long nextTxn = 1001;

    static { // after every static field that reset() fills
        reset();
    }

    /**
     * Debits the amount for a service (e.g. "Airtel", "GooglePlayCode", "NEFT") on a number and records
     * a Success transaction with a fresh operator id; null when the balance doesn't cover it.
     */
    static synchronized Txn charge(User u, String service, String number, String type, BigDecimal amount) {
        BigDecimal opening = u.balance;
        if (debit(u, amount) == null) return null;
        Txn t = new Txn(nextTxn++, u, service, number, type, amount, opening);
        t.status = "Success";
        t.operatorId = "OP" + (t.id * 7919 % 1000000);
        TXNS.add(t);
        return t;
    }

    /** The user's transactions, newest first. */
    static synchronized List<Txn> txns(User u) {
        List<Txn> out = new ArrayList<>();
        for (Txn t : TXNS) if (t.mobile.equals(u.mobile)) out.add(0, t);
        return out;
    }

    static synchronized Txn txn(long id) {
        for (Txn t : TXNS) if (t.id == id) return t;
        return null;
    }

    /** An amount as the API writes it: two decimals, no grouping. */
    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
