// Replacement for the app's backend (which can't be had): a small working server for tests and the start command.
package stubserver;

import static stubserver.Json.arr;
import static stubserver.Json.obj;
import static stubserver.Json.q;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bill payments: the billers (electricity, gas, EMI, landline) with the bills they hold per
 * consumer number, the bill fetches of the pages (specificstepbillfetch, MPLAN ELECTRICITY_INFO /
 * GAS_INFO, BBPSInstantPay, VerifyBillAmount) and the payments (APIs.aspx "BP <biller> ..." and
 * "LL <operator> <number> <amount> <pin>"), which debit the wallet and settle the bill.
 */
final class BillApi {
    private BillApi() {}

    /** One unpaid bill of a consumer. */
    static final class Bill {
        final String consumer, customer, billNumber;
        final LocalDate billDate, dueDate;
        BigDecimal due;

        Bill(String consumer, String customer, String billNumber, LocalDate billDate, BigDecimal due) {
            this.consumer = consumer;
            this.customer = customer;
            this.billNumber = billNumber;
            this.billDate = billDate;
            this.dueDate = billDate.plusDays(20);
            this.due = due;
        }
    }

    /** A biller, known to the pages under several names and codes; its bills by consumer number. */
    static final class Biller {
        final String name;
        final String[] aliases;
        final Map<String, Bill> bills = new LinkedHashMap<>();
        /** An electricity board (the Electricity commission slab applies to its payments). */
        boolean electricity;

        Biller(String name, String... aliases) {
            this.name = name;
            this.aliases = aliases;
        }
    }

    private static final List<Biller> BILLERS = new ArrayList<>();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ROOT);

    static void register() {
        State.onReset(BillApi::reset);
        reset();
        StubServer.route("/recharge/specificstepbillfetch.asmx/billfetch", BillApi::specificFetch);
        StubServer.route("/mplan/services/api.asmx/electricity_info", BillApi::mplanInfo);
        StubServer.route("/mplan/services/api.asmx/gas_info", BillApi::mplanInfo);
        StubServer.route("/recharge/bbpsinstantpay.asmx/billfetch", BillApi::bbpsFetch);
        StubServer.route("/service/servicecs.asmx/verifybillamount", BillApi::verifyBillAmount);
        ApisAspx.bp("*", BillApi::pay);
        ApisAspx.command("LL", BillApi::payLandline);
        synchronized (State.class) {
            for (Biller b : BILLERS) for (String alias : b.aliases) ApisAspx.bp(alias, BillApi::pay);
        }
    }

    /**
     * The seeded billers. Aliases: the pay name of ElectricityActivity (its display name without
     * spaces) and its operator code, the utility pages' names, Spkeys and MPLAN codes. Every
     * electricity board of ElectricityActivity's states is payable; only the seeded ones hold bills.
     */
    static void reset() {
        synchronized (State.class) {
            BILLERS.clear();
            LocalDate day = LocalDate.now().minusDays(10);
            electricity("Dakshin Gujarat Vij Company Limited", "57", "DGVCL-GUJARAT", "DGE")
                    .bills.put("5012345678", new Bill("5012345678", "Ramesh Patel", "DG7788", day, new BigDecimal("1450.00")));
            electricity("Madhya Gujarat Vij Company Limited", "59", "MGVCL-GUJARAT", "MGE");
            electricity("Paschim Gujarat Vij Company Limited", "60", "PGVCL-GUJARAT", "PGE");
            electricity("Uttar Gujarat Vij Company Limited", "58", "UGVCL-GUJARAT", "UGE");
            electricity("Torrent Power", "1", "5", "6", "7", "TorentPower-Ahmedabad", "TorentPower-Surat",
                    "TorrentPower-Bhiwandi", "TorrentPower-Agra", "TPE",
                    "TORRENTAGRA", "TORRENTAHME", "TORRENTBHIVA", "TORRENTSURAT")
                    .bills.put("5566778899", new Bill("5566778899", "Suresh Shah", "TP4411", day, new BigDecimal("980.50")));
            electricity("Jharkhand Bijli Vitran Nigam Limited", "JBVNL")
                    .bills.put("JB4455667", new Bill("JB4455667", "Anil Kumar", "JB9001", day, new BigDecimal("760.00")));
            electricity("Goa Electricity Department", "74")
                    .bills.put("3344556677", new Bill("3344556677", "Maria Fernandes", "GE1200", day, new BigDecimal("530.00")));
            electricity("Eastern Power Distribution Co Ltd(APEPDCL)", "23");
            electricity("Southern Power Distribution Co Ltd", "18");
            electricity("Assam Power", "67", "99");
            electricity("North Bihar Power Distribution Company Ltd", "33");
            electricity("South Bihar Power Distribution Company Ltd", "34");
            electricity("Chhattisgarh Power Distrbution Co. Ltd", "53");
            electricity("DNH Power Distribution Company Limited", "22");
            electricity("Daman and Diu Electricity", "71");
            electricity("Dakshin Haryana Bijli Vitran Nigam", "72");
            electricity("Uttar Haryana Bijli Vitran Nigam", "102");
            electricity("Himachal Pradesh State Electricity Board", "76");
            electricity("Jamshedpur JUSCO");
            electricity("Bangalore Electricity(BESCOM)", "55");
            electricity("Chamundeshwari Electricity Supply Corporation Limited", "70");
            electricity("Gulbarga Electricity Supply Company Limited", "75");
            electricity("Hubli Electricity", "77");
            electricity("Manglore Electricity Supply Co. Ltd", "82");
            electricity("Kerala State Electricity Board Ltd", "80");
            electricity("M.P. Madhya Kshetra Vidyut Vitaran - RURAL", "83");
            electricity("Madhya Pradesh Paschim Kshetra Vidyut Vitaran Company Ltd (Indore)- NONRAPDR", "54");
            electricity("Madhya Pradesh Madhya Kshetra Vidyut Vitaran Company Ltd - Bhopal", "100");
            electricity("Madhya Pradesh Poorv Kshetra Vidyut Vitaran Company Limited - Jabalpur", "84");
            electricity("Adani Electricity", "66");
            electricity("B.E.S.T Mumbai", "98");
            electricity("Maharashtra State Electricity Distribution Company Ltd (MSEDCL)/ Mahavitran", "81");
            electricity("SNDL Nagpur", "91");
            electricity("Tata Power- Mumbai", "28");
            electricity("Meghalaya Power Dist Corp Ltd", "25");
            electricity("Power & Electricity Department- Mizoram", "87");
            electricity("Department of Power Nagaland", "73");
            electricity("BSES Rajdhani Power Limited", "9");
            electricity("BSES Yamuna Power Limited", "10");
            electricity("Tata Power- Delhi", "15");
            electricity("CESU Odisha", "69");
            electricity("NESCO", "85");
            electricity("SOUTHCO Odisha", "92");
            electricity("WESCO - Odisha", "97");
            electricity("Punjab State Power Corporation Ltd", "88");
            electricity("Ajmer Vidyut Vitran Nigam Limited", "61");
            electricity("Bharatpur Electricity Services Ltd", "20");
            electricity("Bikaner Electricity Supply Limited", "21");
            electricity("Jaipur Vidyut Vitran Nigam", "64");
            electricity("Jodhpur Vidyut Vitran Nigam Limited", "65");
            electricity("Kota Electricity Distribution Limited", "24");
            electricity("TP Ajmer Distribution Ltd", "94");
            electricity("Sikkim Power- URBAN", "90");
            electricity("Tamil Nadu Electricity Board", "93");
            electricity("Tripura Electricity", "19");
            electricity("Kanpur Electricity Supply Company Ltd", "79");
            electricity("Noida Power Company", "16");
            electricity("Uttar Pradesh Power Corp LTD (UPPCL)- RURAL", "95");
            electricity("Uttar Pradesh Power Corp LTD (UPPCL)- URBAN", "96");
            electricity("Uttarakhand Power Corporation Limited", "30");
            electricity("Calcutta Electric Supply Corporation", "51");
            electricity("Durgapur Projects Limited", "62");
            electricity("West Bengal State Electricity Distribution Co Ltd", "63");
            biller("ADANIGAS", "ADG")
                    .bills.put("7001002003", new Bill("7001002003", "Kiran Desai", "AG3300", day, new BigDecimal("640.00")));
            biller("MahanagarGas", "BH");
            biller("IndraprastGas", "BI");
            biller("GujaratGascompanyLimited", "BA");
            biller("SabarmatiGas", "SGG");
            biller("VadodaraGas", "VGG");
            biller("Aeoncredit", "AEC");
            biller("Bajajfinance", "BJF")
                    .bills.put("40506070", new Bill("40506070", "Neha Joshi", "EMI0410", day, new BigDecimal("2500.00")));
            biller("Bajajfinserv", "BJS");
            biller("Capitalfirstlimited", "CFL");
            biller("Homecredit", "HCL");
            biller("AirtelLandline", "AL");
            biller("TATA DOCOMO Landline", "TDL");
            biller("BSNLLandline", "BL");
            biller("MTN Delhi LLandline", "MD", "MDL")
                    .bills.put("011-23456789", new Bill("011-23456789", "Vikas Mehra", "MT5500", day, new BigDecimal("899.40")));
            biller("RelianceLandline", "RL");
            biller("Connect Broadband", "CB");
        }
    }

    private static Biller electricity(String name, String... codes) {
        Biller b = biller(name, codes);
        b.electricity = true;
        return b;
    }

    private static Biller biller(String name, String... codes) {
        String[] aliases = new String[codes.length + 1];
        aliases[0] = key(name);
        for (int i = 0; i < codes.length; i++) aliases[i + 1] = key(codes[i]);
        Biller b = new Biller(name, aliases);
        BILLERS.add(b);
        return b;
    }

    /** Names are matched without case and spaces ("Goa Electricity Department" = "GoaElectricityDepartment"). */
    private static String key(String s) {
        return s.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /** The biller known by this name or code, or null. */
    static Biller find(String nameOrCode) {
        String k = key(nameOrCode);
        synchronized (State.class) {
            for (Biller b : BILLERS) for (String alias : b.aliases) if (alias.equals(k)) return b;
        }
        return null;
    }

    /** The consumer's open bill (something still due), or null. */
    static Bill openBill(Biller b, String consumer) {
        if (b == null) return null;
        synchronized (State.class) {
            Bill bill = b.bills.get(consumer.trim());
            return bill != null && bill.due.signum() > 0 ? bill : null;
        }
    }

    /** GET specificstepbillfetch.asmx/BillFetch?number=&operatorcode=&field1=&field2=&field3= */
    static Reply specificFetch(Request r) {
        Bill bill = openBill(find(r.p("operatorcode")), r.p("number"));
        if (bill == null) return Reply.json(obj("status", q("false"), "message", q(notFound(r.p("operatorcode"), r.p("number")))));
        return Reply.json(obj("amount", q(State.money(bill.due)), "addinfo", obj(
                "bill_number", q(bill.billNumber), "bill_date", q(DAY.format(bill.billDate)),
                "due_date", q(DAY.format(bill.dueDate)), "bill_amount", q(State.money(bill.due)))));
    }

    /** GET MPLAN/Services/API.asmx/ELECTRICITY_INFO (and GAS_INFO)?Url=apikey=..|offer=..|tel=..|operator=..[|divcode=..] */
    static Reply mplanInfo(Request r) {
        Map<String, String> url = new LinkedHashMap<>();
        for (String part : r.p("Url").split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) url.put(part.substring(0, eq).trim().toLowerCase(Locale.ROOT), part.substring(eq + 1).trim());
        }
        String tel = url.getOrDefault("tel", ""), operator = url.getOrDefault("operator", "");
        Bill bill = openBill(find(operator), tel);
        List<String> records = new ArrayList<>();
        if (bill != null) {
            records.add(obj("CustomerName", q(bill.customer), "BillNumber", q(bill.billNumber),
                    "Billdate", q(DAY.format(bill.billDate)), "Duedate", q(DAY.format(bill.dueDate)),
                    "Billamount", q(State.money(bill.due))));
        }
        return Reply.json(obj("tel", q(tel), "operator", q(operator), "records", arr(records),
                "status", q(bill == null ? "0" : "1")));
    }

    /** GET BBPSInstantPay.asmx/BillFetch?Spkey=&Account=&optional1=&optional2=&optional3=: Status "2" is a bill. */
    static Reply bbpsFetch(Request r) {
        Biller biller = find(r.p("Spkey"));
        Bill bill = openBill(biller, r.p("Account"));
        if (bill == null) {
            String why = biller == null ? "Invalid Spkey " + r.p("Spkey") : notFound(biller.name, r.p("Account"));
            return Reply.json(obj("Status", q("1"), "ipay_errordesc", q(why)));
        }
        return Reply.json(obj("Status", q("2"), "ipay_errordesc", q("Transaction Successful"),
                "dueamount", q(State.money(bill.due)), "duedate", q(DAY.format(bill.dueDate)),
                "customername", q(bill.customer), "billnumber", q(bill.billNumber),
                "billdate", q(DAY.format(bill.billDate)),
                "billperiod", q(bill.billDate.minusMonths(1).format(DAY) + " to " + DAY.format(bill.billDate))));
    }

    /** POST Service/ServiceCS.asmx/VerifyBillAmount: consumerno=<std>-<number>, serviceprovider=<code>, amnt. */
    static Reply verifyBillAmount(Request r) {
        Biller biller = find(r.p("serviceprovider"));
        Bill bill = openBill(biller, r.p("consumerno"));
        if (bill == null) {
            String why = biller == null ? "Invalid service provider" : notFound(biller.name, r.p("consumerno"));
            return Reply.json(obj("Success", q("False"), "Message", q(why)));
        }
        return Reply.json(obj("Success", q("True"), "Message", q("Bill found"), "VerifiedData", obj(
                "Validate", q("True"), "Message", q("Bill of " + bill.customer + " verified"),
                "Amount", q(State.money(bill.due)), "DueDate", q(DAY.format(bill.dueDate)))));
    }

    private static String notFound(String biller, String consumer) {
        return "No bill due for consumer number " + consumer + " of " + biller;
    }

    /** BP <biller> <consumer>-<x>-<y>-<name>-<mobile> <amount> <pin> */
    static String pay(State.User sender, String[] words) {
        if (words.length < 5) return "Invalid Command";
        if (!ApisAspx.pinOk(sender, words, 4)) return "Invalid Pin";
        return charge(sender, words[1], words[2].split("-")[0], words[3], "Bill Payment");
    }

    /**
     * LL <operator, may have spaces> <number> <amount> <pin>; the number of BSNL and MTNL lines is
     * "<number>-<std code>", and their bills are held as "<std code>-<number>" (as VerifyBillAmount asks).
     */
    static String payLandline(State.User sender, String[] words) {
        int n = words.length;
        if (n < 5) return "Invalid Command";
        if (!ApisAspx.pinOk(sender, words, n - 1)) return "Invalid Pin";
        String operator = String.join(" ", Arrays.copyOfRange(words, 1, n - 3));
        String[] line = words[n - 3].split("-");
        String number = line.length == 2 ? line[1] + "-" + line[0] : words[n - 3];
        return charge(sender, operator, number, words[n - 2], "Landline");
    }

    private static String charge(State.User sender, String operator, String consumer, String amountText, String type) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText);
        } catch (NumberFormatException e) {
            return "Invalid Amount";
        }
        if (amount.signum() <= 0) return "Invalid Amount";
        Biller biller = find(operator);
        if (biller == null) return "Invalid Operator " + operator;
        State.Txn t;
        synchronized (State.class) {
            t = State.charge(sender, biller.name, consumer, type, amount);
            Bill bill = t == null ? null : openBill(biller, consumer);
            if (bill != null) bill.due = bill.due.subtract(amount).max(BigDecimal.ZERO);
        }
        if (t == null) return "Insufficient Balance";
        return ApisAspx.lines(type + " Success", "Operator: " + biller.name, "Number: " + consumer,
                "Amount: " + State.money(amount), "Txn Id: " + t.id, "Balance: " + State.money(t.closingBal),
                "OperatorId: " + t.operatorId);
    }
}
