// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * DTH booking: the DTH services (APIAndroid.aspx Cmd=DTHSERVICE, "id,name#id,name#"), the schemes of
 * a service (Cmd=DTHSCHEME&ServiceId=, a JSON array of {Id, DthServiceId, DthServiceName, SchemeType,
 * SchemeAmount, Remark}) and the booking (APIs.aspx "DTHBOOK <schemeId> <customer mobile> <amount> <pin>").
 */
final class DthApi {
    private DthApi() {}

    private static final Map<String, String> SERVICES = new LinkedHashMap<>();
    /** Scheme id -> {service id, type, amount, remark}. */
    private static final Map<String, String[]> SCHEMES = new LinkedHashMap<>();

    static {
        String[] names = {"Dish TV", "Tata Sky", "Airtel Digital TV", "Videocon D2H", "Sun Direct"};
        int scheme = 1;
        for (int i = 0; i < names.length; i++) {
            String service = String.valueOf(i + 1);
            SERVICES.put(service, names[i]);
            SCHEMES.put(String.valueOf(scheme++), new String[] {service, "SD Box", (1290 + 50 * i) + ".00", "1 month basic pack free"});
            SCHEMES.put(String.valueOf(scheme++), new String[] {service, "HD Box", (1790 + 50 * i) + ".00", "1 month HD pack free"});
        }
    }

    static void register() {
        ApiAndroidAspx.cmd("DTHSERVICE", DthApi::services);
        ApiAndroidAspx.cmd("DTHSCHEME", DthApi::schemes);
        ApisAspx.command("DTHBOOK", DthApi::book);
    }

    static Reply services(Request r) {
        if (State.user(r.p("Mob"), r.p("pin")) == null) return Reply.text(AndroidApi.INVALID_LOGIN);
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> s : SERVICES.entrySet()) out.append(s.getKey()).append(',').append(s.getValue()).append('#');
        return Reply.text(out.toString());
    }

    static String scheme(String id, String[] s) {
        return obj("Id", q(id), "DthServiceId", q(s[0]), "DthServiceName", q(SERVICES.get(s[0])),
                "SchemeType", q(s[1]), "SchemeAmount", q(s[2]), "Remark", q(s[3]));
    }

    static Reply schemes(Request r) {
        if (State.user(r.p("Mob"), r.p("pin")) == null) return Reply.text(AndroidApi.INVALID_LOGIN);
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String[]> s : SCHEMES.entrySet()) {
            if (s.getValue()[0].equals(r.p("ServiceId"))) out.add(scheme(s.getKey(), s.getValue()));
        }
        return Reply.json(arr(out));
    }

    /** DTHBOOK <schemeId> <customer mobile> <amount> <pin>: the amount must be the scheme's. */
    static String book(State.User sender, String[] words) {
        if (words.length != 5) return "Invalid Format";
        if (!ApisAspx.pinOk(sender, words, 4)) return "Invalid Pin";
        String[] s = SCHEMES.get(words[1]);
        BigDecimal amount = RechargeApi.amount(words[3]);
        if (s == null) return "Invalid Scheme";
        if (!words[2].matches("\\d{10}")) return "Invalid Mobile Number";
        if (amount == null || amount.compareTo(new BigDecimal(s[2])) != 0) return "Invalid Amount, the scheme costs " + s[2];
        State.Txn t = State.charge(sender, SERVICES.get(s[0]), words[2], "DTH Booking", amount);
        if (t == null) return ApisAspx.lines("Insufficient Balance", "Balance : " + State.money(sender.balance));
        return ApisAspx.lines("DTH Booking Success", "Service : " + t.service, "Scheme : " + s[1],
                "Customer : " + t.number, "Amount : " + State.money(amount), "Balance : " + State.money(t.closingBal),
                "Booking Id : " + t.id, "OperatorId: " + t.operatorId);
    }
}
