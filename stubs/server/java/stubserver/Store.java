// Part of the stand-in for the app's backend server: the state it keeps in memory, seeded from seed.json.
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
    static final long SMS_TTL = Long.getLong("stub.smsTtl", 5 * 60);   // seconds an SMS code stays valid
    static final double COUPON_VALUE = 3;          // yuan one coupon takes off the rent

    static class User {
        String id, mobile, password = "", nickname, avatar = "", sex = "", birthday = "", signature = "";
        String true_name = "", car_num = "";
        String token;                              // seed only: a token that is valid from the start
        int deposit;                               // 0, 99 or 199 (yuan paid)
        boolean refunding;
        double balance, frozen, all_money;
        List<Coupon> coupons = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
        String lastOrder;                          // book order whose details were opened last

        boolean certified() { return !car_num.isEmpty(); }

        /** Member status as the app reads it: 1 member, 2 no deposit, 3 not certified, 4 refunding, 5 super VIP. */
        int status() { return refunding ? 4 : !certified() ? 3 : deposit == 0 ? 2 : deposit >= 199 ? 5 : 1; }
    }

    static class Coupon { String id, cid, coupon_name, type = "1"; int num; long create_time, expire_time; int days; }
    static class Address { String id, true_name, mobile, area, user_space, location = ""; long create_time; }
    static class Withdrawal { String bank_name, user_bank_card, user_name, money; long create_time; }
    static class Category { String id, name; }
    static class Eva { String user_id, user_nickname, userimg = "", user_content, book_star = "5", order_id = ""; long create_time; int days; }

    static class Book {
        String id, book_name, author, press, publication_time, book_title, book_sub, book_com, book_img, isbn, cat_id;
        String daily_price, weekly_price, sell_price;
        List<Eva> eva = new ArrayList<>();
    }

    static class Slot { String id; int row, column; String book_id; }

    /** A cabinet (status "2", books in slots) or a merchant shelf (status "3", books in stock). */
    static class Place {
        String id, space_name, user_space, status, is_available = "1", location, comp_name = "", comp_phone = "";
        int rows, columns;
        List<String> fill = new ArrayList<>();     // seed only: book ids for the slots in order, null = empty
        transient List<Slot> slots = new ArrayList<>();
        Map<String, Integer> stock = new LinkedHashMap<>();

        boolean cabinet() { return "2".equals(status); }
        double lat() { return Double.parseDouble(location.split(",")[0]); }
        double lng() { return Double.parseDouble(location.split(",")[1]); }

        int count(String bookId) {
            if (!cabinet()) return stock.getOrDefault(bookId, 0);
            int n = 0;
            for (Slot s : slots) if (bookId.equals(s.book_id)) n++;
            return n;
        }

        int borrowable() {
            int n = 0;
            if (cabinet()) { for (Slot s : slots) if (s.book_id != null) n++; }
            else for (int c : stock.values()) n += c;
            return n;
        }

        int free() {
            int n = 0;
            for (Slot s : slots) if (s.book_id == null) n++;
            return n;
        }
    }

    static class Plan {
        String id, book_pachage_name, book_pachage_sub, pachage_image, book_pachage_price, book_daily_price, contents;
        String book_pachage_ready_day = "30";
        int every_register, service_num, read_people;
        List<String> books = new ArrayList<>();
        List<Eva> eva = new ArrayList<>();
    }

    /** Borrow order. deal_status: 4 wait for pick-up, 1 borrowed, 3 rent to pay, 2 done (eva_status 0 = no review yet), 5 closed. */
    static class BookOrder {
        String id, order_num, user_id, book_id, s_id, slot_id = "", back_space_id = "", round_code, deal_status;
        String space_id = "";                      // delivery orders (legacy): the user's address the book goes to
        String deal_money = "0";
        int eva_status;
        long create_time, end_time;
        int days;                                  // seed only: borrowed this many days ago
        Eva eva;
    }

    /** One delivery of a plan. status: "0" waiting to ship, "1" shipped, "2" books back. */
    static class Round {
        String id;
        int server_batch;
        String status = "0", express, ems_code, back_express, courier_number;
        long add_time, apply_time, back_time;
    }

    /** Plan order. order_status: 待付款, 阅读中, 待评价, 已完成. */
    static class PlanOrder {
        String id, order_num, user_id, p_id, space_id = "", deal_money, order_status = "待付款";
        long create_time;
        int days;
        List<Round> rounds = new ArrayList<>();
    }

    /** A payment the app asked for; paid when the billing stand-in reports it (POST /stub/paid). */
    static class Payment {
        String trade_no, kind, ref, user_id, cid = "", space = "", subject;
        int num, deposit;
        double amount;
        boolean paid;
    }

    static class Sms { String code; long sent; }

    List<User> users = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    List<Place> places = new ArrayList<>();
    List<Plan> plans = new ArrayList<>();
    List<BookOrder> book_orders = new ArrayList<>();
    List<PlanOrder> plan_orders = new ArrayList<>();

    transient Map<String, String> tokens = new HashMap<>();          // token -> user id
    transient Map<String, Sms> sms = new HashMap<>();                // mobile|type -> code
    transient Map<String, Payment> payments = new HashMap<>();
    transient Map<String, byte[]> uploads = new HashMap<>();         // upload name -> image bytes
    transient List<Map<String, String>> reports = new ArrayList<>(); // book reports, wrong-book reports, feedback
    transient File smsDir;
    transient int seq = 10000;
    transient final SecureRandom random = new SecureRandom();

    static Store load(File seed, File targetDir) throws Exception {
        Store s;
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(r, Store.class);
        }
        s.tokens = new HashMap<>();
        s.sms = new HashMap<>();
        s.payments = new HashMap<>();
        s.uploads = new HashMap<>();
        s.reports = new ArrayList<>();
        s.random.nextInt();
        s.seq = 10000;                             // above every seed id
        s.smsDir = new File(targetDir, "sms");
        s.smsDir.mkdirs();
        long now = now();
        for (User u : s.users) {
            if (u.token != null) s.tokens.put(u.token, u.id);
            for (Coupon c : u.coupons) { c.create_time = now - 86400; c.expire_time = now + c.days * 86400L; }
            for (Address a : u.addresses) a.create_time = now - 86400;
        }
        for (Place p : s.places) {
            p.slots = new ArrayList<>();
            for (int r = 1; r <= p.rows; r++)
                for (int c = 1; c <= p.columns; c++) {
                    Slot sl = new Slot();
                    sl.id = p.id + "-" + r + "-" + c;
                    sl.row = r;
                    sl.column = c;
                    int i = p.slots.size();
                    sl.book_id = i < p.fill.size() ? p.fill.get(i) : null;
                    p.slots.add(sl);
                }
        }
        for (Book b : s.books) for (Eva e : b.eva) e.create_time = now - e.days * 86400L;
        for (Plan p : s.plans) for (Eva e : p.eva) e.create_time = now - e.days * 86400L;
        for (BookOrder o : s.book_orders) {
            o.create_time = now - o.days * 86400L - 3600;
            if (o.deal_status.equals("3") || o.deal_status.equals("2")) o.end_time = now - 3600;
            if (o.deal_status.equals("3")) o.deal_money = rent(s.book(o.book_id), o.create_time, o.end_time);
            if (o.eva != null) o.eva.create_time = now - 1800;
        }
        for (PlanOrder o : s.plan_orders) {
            o.create_time = now - o.days * 86400L;
            for (Round r : o.rounds) { r.apply_time = o.create_time; if (!r.status.equals("0")) r.add_time = o.create_time + 3600; }
        }
        return s;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    String nextId() { return String.valueOf(++seq); }

    String newToken(User u) {
        String t = String.format("%032x", new java.math.BigInteger(128, random));
        tokens.put(t, u.id);
        return t;
    }

    /** Makes a code, "sends" it: logs it and writes it to <targetDir>/sms/<mobile>. */
    String sendSms(String mobile, String type) throws Exception {
        Sms m = new Sms();
        m.code = String.format("%06d", random.nextInt(1000000));
        m.sent = now();
        sms.put(mobile + "|" + type, m);
        Files.write(new File(smsDir, mobile).toPath(), m.code.getBytes(StandardCharsets.UTF_8));
        System.out.println("SMS to " + mobile + " (" + type + "): " + m.code);
        return m.code;
    }

    /** Checks a code sent to mobile under one of types; null when right (the code is then used up), else the app's message. */
    String checkSms(String mobile, String code, String... types) {
        boolean any = false, expired = false;
        for (String t : types) {
            Sms m = sms.get(mobile + "|" + t);
            if (m == null) continue;
            any = true;
            if (!m.code.equals(code)) continue;
            if (now() - m.sent > SMS_TTL) { expired = true; continue; }
            sms.remove(mobile + "|" + t);
            return null;
        }
        return !any ? "请先获取验证码!" : expired ? "验证码已经过期,请先获取验证码!" : "验证码不正确!";
    }

    User userById(String id) { for (User u : users) if (u.id.equals(id)) return u; return null; }
    User userByMobile(String m) { for (User u : users) if (u.mobile.equals(m)) return u; return null; }
    Book book(String id) { for (Book b : books) if (b.id.equals(id)) return b; return null; }
    Place place(String id) { for (Place p : places) if (p.id.equals(id)) return p; return null; }
    Plan plan(String id) { for (Plan p : plans) if (p.id.equals(id)) return p; return null; }
    Category category(String id) { for (Category c : categories) if (c.id.equals(id)) return c; return null; }

    BookOrder bookOrder(User u, String id) {
        for (BookOrder o : book_orders) if (o.id.equals(id) && o.user_id.equals(u.id)) return o;
        return null;
    }

    PlanOrder planOrder(User u, String id) {
        for (PlanOrder o : plan_orders) if (o.id.equals(id) && o.user_id.equals(u.id)) return o;
        return null;
    }

    Address address(User u, String id) { for (Address a : u.addresses) if (a.id.equals(id)) return a; return null; }

    /** Rent for the days between borrowing and returning: whole weeks at the weekly price, the rest by day. */
    static String rent(Book b, long from, long to) {
        long days = readDays(from, to);
        double m = (days / 7) * Double.parseDouble(b.weekly_price) + (days % 7) * Double.parseDouble(b.daily_price);
        return money(m);
    }

    static long readDays(long from, long to) { return Math.max(1, (to - from + 86399) / 86400); }

    static String money(double m) {
        m = Math.round(m * 100) / 100.0;
        return m == Math.rint(m) ? String.valueOf((long) m) : String.valueOf(m);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
