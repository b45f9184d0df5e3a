// Part of the stand-in for the app's backend server: every path the app posts to, and the socket frames.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.Store.Address;
import stubserver.Store.Book;
import stubserver.Store.BookOrder;
import stubserver.Store.Coupon;
import stubserver.Store.Eva;
import stubserver.Store.Payment;
import stubserver.Store.Place;
import stubserver.Store.Plan;
import stubserver.Store.PlanOrder;
import stubserver.Store.Round;
import stubserver.Store.Slot;
import stubserver.Store.User;
import stubserver.Store.Withdrawal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.money;
import static stubserver.Store.now;

/**
 * Payments here never reach Alipay or WeChat Pay. charge only records them and answers with
 * parameters that neither service would accept, and an order counts as paid only once /stub/paid
 * is posted with its trade number.
 */
class Api {
    interface H { Object run(Req r) throws Exception; }

    /** Ends a call early with the given answer. */
    static class Fail extends RuntimeException {
        final Object body;
        Fail(Object body) { super(null, null, false, false); this.body = body; }
    }

    class Req {
        final Map<String, String> p;
        final String token;
        Req(Map<String, String> p, String token) { this.p = p; this.token = token; }

        String p(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { return p.containsKey(k); }
        int i(String k) { try { return Integer.parseInt(p(k)); } catch (NumberFormatException e) { return 0; } }

        /** The signed-in user; a missing or unknown token ends the call the way the app checks for it. */
        User user() {
            if (token.isEmpty()) throw new Fail(o("code", 10001, "msg", "Token不能为空"));
            User u = st.userById(st.tokens.get(token));
            if (u == null) throw new Fail(o("code", 10001, "msg", "Token验证失败"));
            return u;
        }

        /** For pages a guest may see: no token is fine, a bad one is not. */
        User opt() { return token.isEmpty() ? null : user(); }
    }

    final Store st;
    final Map<String, H> routes = new HashMap<>();

    Api(Store st) {
        this.st = st;
        // start
        routes.put("/mifeng/api/version", r -> o("code", 1, "data", o("version_code", 1, "version_name", "1.0", "url", "", "content", "")));
        // RongCloud issues chat tokens through its own server API. This route instead builds one
        // from the user id, which only the kit stub in this program takes, since that stub accepts
        // any non-empty token.
        routes.put("/mifeng/rong_cloud/getToken", r -> { User u = r.user(); return o("code", 1, "msg", "获取成功", "token", "rongcloud:" + u.id, "user_id", u.id); });
        routes.put("/mifeng/mem/my_member", this::myMember);
        routes.put("/mifeng/book_pachage/index", r -> o("code", 1, "msg", "获取成功", "data", o("data", map(st.plans, this::planRow))));
        routes.put("/mifeng/case_book/index", this::places);
        routes.put("/mifeng/mem/my_book_order_index", this::orderIndex);
        // account
        routes.put("/user/register/checkMobileIsReg", this::checkMobile);
        routes.put("/user/verification_code/send", this::sendCode);
        routes.put("/user/login/dologin", this::login);
        routes.put("/user/register/doregister", this::register);
        routes.put("/user/login/passwordReset", this::resetPassword);
        // plans and plan orders
        routes.put("/mifeng/book_pachage/pachageDetails", this::planDetails);
        routes.put("/mifeng/book_pachage/pachageBookDetails", this::planBooks);
        routes.put("/mifeng/order/addPachageOrder", this::addPlanOrder);
        routes.put("/mifeng/order/add_pachage_order", this::addPlanOrder);
        routes.put("/mifeng/order/payOrderDetails", this::planPayDetails);
        routes.put("/mifeng/mem/my_pachage_order", this::planOrders);
        routes.put("/mifeng/order/myPachagesOrder", this::planOrderDetails);
        routes.put("/mifeng/order/getPachageServerDetails", this::roundDetails);
        routes.put("/mifeng/order/pachageSubscribe", this::planSubscribe);
        routes.put("/mifeng/mem/order_user_space", this::planAddress);
        routes.put("/mifeng/mem/add_pachage_eva", this::planComment);
        routes.put("/mifeng/book_pachage/pachage_details", this::legacyPlan);
        routes.put("/mifeng/api/pachage_order", this::legacyPlanOrder);
        routes.put("/mifeng/mem/order_pachage_pay", this::legacyPlanPay);
        routes.put("/mifeng/mem/user_order_pachage_details", this::legacyPlanCheck);
        // cabinets, merchants, books, search
        routes.put("/mifeng/book/get_address_id", this::placeBooks);
        routes.put("/mifeng/book/book_search", this::search);
        routes.put("/mifeng/case_book/caseBookDetail", r -> bookDetail(r, st.book(r.p("book_id"))));
        routes.put("/mifeng/book/book_detail", r -> bookDetail(r, st.book(r.p("id"))));
        routes.put("/mifeng/book/search_book_detail", this::isbnDetail);
        routes.put("/mifeng/order/caseOrderAdd", this::reserve);
        routes.put("/mifeng/case_book/case_book_error", this::wrongBook);
        routes.put("/mifeng/book/update_back_order", this::placedBack);
        routes.put("/mifeng/book/book_list", this::legacyBookList);
        routes.put("/mifeng/book_home/book_list", this::legacyPoints);
        routes.put("/mifeng/book_home/book_search", this::legacyPointSearch);
        routes.put("/mifeng/coupon/checkCoupon", this::checkCoupon);
        // orders and payment
        routes.put("/mifeng/mem/my_books_order", this::bookOrders);
        routes.put("/mifeng/order/bookOrderDetails", this::bookOrderDetails);
        routes.put("/mifeng/pay/getCalculationDay", this::rentWithCoupons);
        routes.put("/mifeng/pay/pay", this::pay);
        routes.put("/mifeng/pay/sapce_pay", this::shelfPay);
        routes.put("/stub/paid", this::paid);
        routes.put("/mifeng/mem/eva_add", this::bookComment);
        routes.put("/mifeng/order/read_book_day", this::legacyPayDetail);
        routes.put("/mifeng/mem/order_details", this::legacyOrderDetail);
        routes.put("/mifeng/api/book_order", this::legacyBookOrder);
        routes.put("/mifeng/order/order_add", this::legacyOrderAdd);
        routes.put("/mifeng/mem/vip_user_status", r -> { int s = r.user().status(); return o("code", s, "msg", statusMsg(s)); });
        // member, deposit, wallet, coupons
        routes.put("/mifeng/mem/mem_wallet", this::wallet);
        routes.put("/mifeng/api/user_coupon", r -> o("code", 1, "msg", "获取成功", "data", map(coupons(r.user()), this::couponRow)));
        routes.put("/mifeng/order/userMoneyReturn", this::refund);
        routes.put("/mifeng/mem/member_true", this::certify);
        routes.put("/mifeng/mem/vip_money_details", this::moneyDetails);
        routes.put("/mifeng/mem/vip_frozen_money", r -> { User u = r.user(); return o("code", 1, "msg", "获取成功", "frozen", money(u.frozen), "data", new ArrayList<>()); });
        routes.put("/mifeng/mem/add_withdrawals_data", this::withdraw);
        routes.put("/mifeng/mem/user_withdrawals_data", this::withdrawals);
        // addresses and profile
        routes.put("/mifeng/mem/user_space", r -> o("code", 1, "msg", "获取成功", "data", map(r.user().addresses, this::addressRow)));
        routes.put("/mifeng/mem/user_space_del", this::deleteAddress);
        routes.put("/mifeng/mem/space_edit", this::addressForEdit);
        routes.put("/mifeng/api/user_space_add", r -> saveAddress(r, null));
        routes.put("/mifeng/api/user_space_edit", this::editAddress);
        routes.put("/mifeng/mem/my_member_msg", this::profile);
        routes.put("/mifeng/mem/mem_nickname", this::setNickname);
        routes.put("/mifeng/mem/mem_signature", this::setSignature);
        routes.put("/mifeng/mem/mem_mobile", this::setMobile);
        routes.put("/mifeng/mem/mem_sex", this::setSex);
        routes.put("/mifeng/mem/mem_birthday", this::setBirthday);
        routes.put("/mifeng/mem/mem_avatar", this::setAvatar);
        // the rest
        routes.put("/mifeng/mem/book_report", this::bookReport);
        routes.put("/comment/comment", this::feedback);
        routes.put("/mifeng/comment/comment", this::feedback);
    }

    String call(String path, Map<String, String> params, String token) {
        H h = routes.get(path);
        Object out;
        try {
            out = h == null ? fail("接口不存在") : h.run(new Req(params, token));
        } catch (Fail f) {
            out = f.body;
        } catch (Exception e) {
            e.printStackTrace();
            out = fail("服务器繁忙，请稍后再试");
        }
        return Server.GSON.toJson(out);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> fail(String msg) { return o("code", 0, "msg", msg); }

    interface F<T> { Object f(T t); }

    static <T> List<Object> map(List<T> in, F<T> f) {
        List<Object> out = new ArrayList<>();
        for (T t : in) out.add(f.f(t));
        return out;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int n, int size) { return Math.max(1, (n + size - 1) / size); }

    static String ts(long t) { return t == 0 ? null : String.valueOf(t); }

    static String date(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000)); }

    static boolean mobileOk(String m) { return m.matches("1[3-9]\\d{9}"); }

    static double num(String s) { try { return Double.parseDouble(s); } catch (RuntimeException e) { return 0; } }

    static String statusMsg(int s) {
        return s == 2 ? "未缴纳押金" : s == 3 ? "未认证" : s == 4 ? "押金退款中" : "会员";
    }

    String avatarUrl(User u) { return u.avatar.isEmpty() ? "" : "https://m.melridex.cn/upload/" + u.avatar; }

    String code() { return String.format("%06d", st.random.nextInt(1000000)); }

    /** Member status check shared by every borrowing call: null when the user may borrow, else {code/status, msg}. */
    Map<String, Object> mayBorrow(User u) {
        int s = u.status();
        return s == 1 || s == 5 ? null : o("code", s, "status", s, "msg", statusMsg(s));
    }

    Eva eva(User u, Req r, String orderId) {
        Eva e = new Eva();
        e.user_id = u.id;
        e.user_nickname = u.nickname;
        e.userimg = avatarUrl(u);
        e.user_content = r.p("user_content");
        e.book_star = r.p("book_star");
        e.order_id = orderId;
        e.create_time = now();
        return e;
    }

    /** Keeps what users send the service team (book reports, wrong-book reports, feedback). */
    void report(String kind, User u, String... kv) {
        Map<String, String> rep = new LinkedHashMap<>();
        rep.put("kind", kind);
        rep.put("user_id", u.id);
        for (int i = 0; i < kv.length; i += 2) rep.put(kv[i], kv[i + 1]);
        st.reports.add(rep);
    }

    byte[] image(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- rows

    Map<String, Object> planRow(Plan p) {
        return o("id", p.id, "pachage_image", p.pachage_image, "book_pachage_name", p.book_pachage_name,
                "book_pachage_sub", p.book_pachage_sub, "book_register", "" + p.books.size(),
                "every_register", "" + p.every_register, "service_num", "" + p.service_num,
                "book_daily_price", p.book_daily_price, "book_pachage_price", p.book_pachage_price,
                "book_pachage_ready_day", p.book_pachage_ready_day, "read_people", "" + p.read_people,
                "book_read_people", "" + p.read_people, "status", "1");
    }

    Map<String, Object> bookRow(Book b) {
        return o("id", b.id, "book_id", b.id, "book_name", b.book_name, "author", b.author, "press", b.press,
                "publication_time", b.publication_time, "book_title", b.book_title, "book_sub", b.book_sub,
                "book_com", b.book_com, "book_img", b.book_img, "isbn", b.isbn, "daily_price", b.daily_price,
                "weekly_price", b.weekly_price, "sell_price", b.sell_price, "cat_id", b.cat_id);
    }

    Map<String, Object> placeRow(Place p, double lat, double lng) {
        return o("id", p.id, "s_id", p.id, "space_name", p.space_name, "user_space", p.user_space, "location", p.location,
                "status", p.status, "is_available", p.is_available, "borrow", "" + p.borrowable(),
                "still", "" + (p.cabinet() ? p.free() : 0), "comp_name", p.cabinet() ? p.space_name : p.comp_name,
                "comp_phone", p.comp_phone, "distance", String.format("%.1f", Store.distance(lat, lng, p.lat(), p.lng())));
    }

    Map<String, Object> evaRow(Eva e) {
        return o("user_id", e.user_id, "user_nickname", e.user_nickname, "userimg", e.userimg, "user_content", e.user_content,
                "book_star", e.book_star, "order_id", e.order_id, "create_time", ts(e.create_time));
    }

    Map<String, Object> addressRow(Address a) {
        return o("id", a.id, "true_name", a.true_name, "mobile", a.mobile, "area", a.area, "user_space", a.user_space,
                "location", a.location, "create_time", ts(a.create_time), "update_time", ts(a.create_time));
    }

    Map<String, Object> couponRow(Coupon c) {
        return o("id", c.id, "cid", c.cid, "coupon_name", c.coupon_name, "type", c.type, "num", "" + c.num,
                "create_time", ts(c.create_time), "expire_time", ts(c.expire_time), "select", false);
    }

    List<Coupon> coupons(User u) {
        List<Coupon> out = new ArrayList<>();
        for (Coupon c : u.coupons) if (c.num > 0 && c.expire_time > now()) out.add(c);
        return out;
    }

    Coupon coupon(User u, String id) {
        for (Coupon c : coupons(u)) if (c.cid.equals(id) || c.id.equals(id)) return c;
        return null;
    }

    static final String[] STATES = {"", "待还书", "待评价", "待付款", "待借阅", "订单关闭"};

    Map<String, Object> orderRow(BookOrder o) {
        Book b = st.book(o.book_id);
        Place from = st.place(o.s_id), back = st.place(o.back_space_id);
        long end = o.end_time > 0 ? o.end_time : now();
        String state = o.deal_status.equals("2") && o.eva_status != 0 ? "已完成" : STATES[Integer.parseInt(o.deal_status)];
        Map<String, Object> m = bookRow(b);
        m.putAll(o("id", o.id, "order_num", o.order_num, "s_id", o.s_id, "deal_status", o.deal_status,
                "order_status", state, "eva_status", "" + o.eva_status, "pay_status", o.deal_status.equals("2") ? "1" : "0",
                "read_day", o.deal_status.equals("4") ? "0" : "" + Store.readDays(o.create_time, end),
                "create_time", ts(o.create_time), "end_time", ts(o.end_time),
                "deal_money", o.deal_status.equals("1") ? Store.rent(b, o.create_time, end) : o.deal_money,
                "round_code", o.round_code, "code_img", "qr_" + o.round_code + ".png", "lattice_id", o.slot_id,
                "comp_name", from == null ? "" : from.cabinet() ? from.space_name : from.comp_name,
                "comp_phone", from == null ? "" : from.comp_phone, "user_space", from == null ? "" : from.user_space,
                "get_book_space", from == null ? "" : from.space_name, "back_space_id", o.back_space_id,
                "back_book_space", back == null ? "" : back.space_name));
        if (o.eva != null) m.put("eva_details", o("user_content", o.eva.user_content, "create_time", ts(o.eva.create_time)));
        return m;
    }

    Map<String, Object> planOrderRow(PlanOrder o) {
        Plan p = st.plan(o.p_id);
        Map<String, Object> m = planRow(p);
        m.putAll(o("id", o.id, "p_id", o.p_id, "order_num", o.order_num, "deal_money", o.deal_money,
                "order_status", o.order_status, "now_num", "" + o.rounds.size(), "create_time", ts(o.create_time),
                "remainder", "" + (p.service_num - o.rounds.size())));
        return m;
    }

    Map<String, Object> roundRow(PlanOrder o, Round r) {
        return o("order_id", r.id, "pachage_order_id", o.id, "server_batch", r.server_batch, "status", r.status,
                "add_time", ts(r.add_time), "apply_time", ts(r.apply_time), "back_time", ts(r.back_time),
                "express", r.express, "ems_code", r.ems_code, "courier_number", r.courier_number);
    }

    /** Starts the next delivery of a plan order; the stand-in ships it at once. */
    Round ship(PlanOrder o) {
        Round r = new Round();
        r.id = st.nextId();
        r.server_batch = o.rounds.size() + 1;
        r.apply_time = now();
        r.add_time = now();
        r.status = "1";
        // The courier name is fixed and the tracking number is built from the clock and the batch,
        // so it belongs to no real shipment.
        r.express = "顺丰速运";
        r.ems_code = "SF" + (now() * 10 + r.server_batch);
        o.rounds.add(0, r);
        return r;
    }

    List<Book> roundBooks(Plan p, int batch) {
        List<Book> out = new ArrayList<>();
        for (int i = (batch - 1) * p.every_register; i < Math.min(p.books.size(), batch * p.every_register); i++)
            out.add(st.book(p.books.get(i)));
        return out;
    }

    double[] at(Req r) {
        double lat = num(r.p("lat")), lng = num(r.p("lon"));
        if (lat == 0 && lng == 0) { lat = 39.9087; lng = 116.3975; }
        return new double[]{lat, lng};
    }

    List<Place> near(List<Place> in, double[] at) {
        List<Place> out = new ArrayList<>(in);
        out.sort(Comparator.comparingDouble(p -> Store.distance(at[0], at[1], p.lat(), p.lng())));
        return out;
    }

    // ---------------------------------------------------------------- start

    Object myMember(Req r) {
        User u = r.user();
        return o("code", 1, "msg", "获取成功", "data", o("avatar", avatarUrl(u), "username", u.nickname,
                "signature", u.signature, "mobile", u.mobile, "user_type", u.status() == 5 ? "4" : "1"));
    }

    Object places(Req r) {
        r.opt();
        double[] at = at(r);
        List<Object> rows = new ArrayList<>();
        for (Place p : near(st.places, at)) rows.add(placeRow(p, at[0], at[1]));
        return o("code", 1, "msg", "获取成功", "data", rows);
    }

    Object orderIndex(Req r) {
        User u = r.user();
        List<Object> books = new ArrayList<>(), all = new ArrayList<>(), plans = new ArrayList<>();
        for (int i = st.book_orders.size() - 1; i >= 0; i--) {
            BookOrder o = st.book_orders.get(i);
            if (!o.user_id.equals(u.id)) continue;
            all.add(orderRow(o));
            if ("134".contains(o.deal_status)) books.add(orderRow(o));
        }
        for (int i = st.plan_orders.size() - 1; i >= 0; i--) {
            PlanOrder o = st.plan_orders.get(i);
            if (o.user_id.equals(u.id) && !o.order_status.equals("待付款")) plans.add(planOrderRow(o));
        }
        return o("code", 1, "msg", "获取成功", "book", books, "pachage", plans, "recommend", map(st.plans, this::planRow),
                "data", o("total", pages(all.size(), 10), "book", page(all, r.i("page"), 10), "pachage", plans));
    }

    // ---------------------------------------------------------------- account

    Object checkMobile(Req r) {
        String m = r.p("username");
        if (!mobileOk(m)) return fail("手机号码不合法");
        return st.userByMobile(m) != null ? fail("该手机号已注册") : o("code", 1, "msg", "未注册");
    }

    Object sendCode(Req r) throws Exception {
        String m = r.p("username"), type = r.p("type");
        if (!mobileOk(m)) return fail("手机号码不合法");
        if (!Arrays.asList("reg", "login", "forget", "change_mobile").contains(type)) return fail("验证码类型错误");
        if (type.equals("change_mobile")) {
            r.user();
            if (st.userByMobile(m) != null) return fail("该手机号已被注册");
        }
        st.sendSms(m, type);
        return o("code", 1, "msg", "发送成功");
    }

    Object loginReply(User u, String msg) {
        return o("code", 1, "msg", msg, "token", st.newToken(u), "user_id", u.id, "user_nickname", u.nickname,
                "avatar", avatarUrl(u), "url", "");
    }

    Object login(Req r) {
        String m = r.p("username");
        User u = st.userByMobile(m);
        if (r.has("password")) {
            String pw = r.p("password");
            if (pw.length() < 6) return fail("密码不能小于6个字符");
            if (u == null) return fail("账户不存在");
            if (!pw.equals(u.password)) return fail("登录密码错误");
            return loginReply(u, "登录成功");
        }
        if (r.p("code").isEmpty()) return fail("请输入验证码");
        if (u == null) return fail("账户不存在");
        String err = st.checkSms(m, r.p("code"), "login", "reg", "forget");
        return err != null ? fail(err) : loginReply(u, "登录成功");
    }

    Object register(Req r) {
        String m = r.p("username"), pw = r.p("password");
        if (!mobileOk(m)) return fail("手机号码不合法");
        if (st.userByMobile(m) != null) return fail("您的账户已注册过");
        if (r.has("password") && pw.length() < 6) return fail("密码不能小于6个字符");
        if (r.p("code").isEmpty()) return fail("请先获取验证码!");
        String err = st.checkSms(m, r.p("code"), "reg", "login", "forget");
        if (err != null) return fail(err);
        User u = new User();
        u.id = st.nextId();
        u.mobile = m;
        u.password = pw;
        u.nickname = r.p("nickname").isEmpty() ? "书友" + m.substring(7) : r.p("nickname");
        u.avatar = "avatar_default.png";
        st.users.add(u);
        return loginReply(u, "注册成功");
    }

    Object resetPassword(Req r) {
        String m = r.p("username"), pw = r.p("password");
        User u = st.userByMobile(m);
        if (u == null) return fail("账户不存在");
        if (pw.length() < 6) return fail("密码不能小于6个字符");
        if (!pw.equals(r.p("re_password"))) return fail("两次输入的密码不一致");
        String err = st.checkSms(m, r.p("code"), "forget");
        if (err != null) return fail(err);
        u.password = pw;
        return o("code", 1, "msg", "密码重置成功");
    }

    // ---------------------------------------------------------------- plans

    Object planDetails(Req r) {
        Plan p = st.plan(r.p("id"));
        if (p == null) return fail("套餐不存在");
        Map<String, Object> d = planRow(p);
        d.put("contents", p.contents);
        d.put("eva", map(p.eva, this::evaRow));
        return o("code", 1, "msg", "获取成功", "data", d);
    }

    Object planBooks(Req r) {
        r.opt();
        Plan p = st.plan(r.p("id"));
        if (p == null) return fail("套餐不存在");
        List<Book> books = new ArrayList<>();
        for (String id : p.books) books.add(st.book(id));
        return o("code", 1, "msg", "获取成功", "data", o("total", pages(books.size(), 10), "data", map(page(books, r.i("page"), 10), this::bookRow)));
    }

    Object addPlanOrder(Req r) {
        User u = r.user();
        Plan p = st.plan(r.p("p_id"));
        if (p == null) return o("code", 5, "status", 5, "msg", "套餐不存在");
        Map<String, Object> no = mayBorrow(u);
        if (no != null) return no;
        PlanOrder o = null;
        for (PlanOrder x : st.plan_orders)
            if (x.user_id.equals(u.id) && x.p_id.equals(p.id) && x.order_status.equals("待付款")) o = x;
        if (o == null) {
            o = new PlanOrder();
            o.id = st.nextId();
            o.order_num = "P" + now() + o.id;
            o.user_id = u.id;
            o.p_id = p.id;
            o.deal_money = p.book_pachage_price;
            o.create_time = now();
            st.plan_orders.add(o);
        }
        if (!r.p("space_id").isEmpty()) o.space_id = r.p("space_id");
        return o("code", 1, "status", 1, "msg", "下单成功", "order_id", o.id);
    }

    Object planPayDetails(Req r) {
        User u = r.user();
        Plan p = st.plan(r.p("p_id"));
        if (p == null) return fail("套餐不存在");
        return o("code", 1, "msg", "获取成功", "data", o("book", planRow(p), "space", map(u.addresses, this::addressRow)));
    }

    Object planOrders(Req r) {
        User u = r.user();
        List<PlanOrder> list = new ArrayList<>();
        for (int i = st.plan_orders.size() - 1; i >= 0; i--) {
            PlanOrder o = st.plan_orders.get(i);
            if (o.user_id.equals(u.id) && !o.order_status.equals("待付款")) list.add(o);
        }
        return o("code", 1, "msg", "获取成功", "total_page", pages(list.size(), 10), "data", map(page(list, r.i("page"), 10), this::planOrderRow));
    }

    Object planOrderDetails(Req r) {
        User u = r.user();
        PlanOrder o = st.planOrder(u, r.p("p_order_id"));
        if (o == null) return fail("订单不存在");
        Plan p = st.plan(o.p_id);
        List<Object> rounds = new ArrayList<>();
        for (Round x : o.rounds) rounds.add(roundRow(o, x));
        List<Book> books = new ArrayList<>();
        for (String id : p.books) books.add(st.book(id));
        Map<String, Object> details = planOrderRow(o);
        details.put("deal_status", o.order_status.equals("待付款") ? "0" : "1");
        return o("code", 1, "msg", "获取成功", "data", o("details", details, "server_num", rounds,
                "book", map(books, this::bookRow), "eva", new ArrayList<>(), "isApply", 0));
    }

    Object roundDetails(Req r) {
        User u = r.user();
        for (PlanOrder o : st.plan_orders)
            if (o.user_id.equals(u.id))
                for (Round x : o.rounds)
                    if (x.id.equals(r.p("server_id"))) {
                        Map<String, Object> d = roundRow(o, x);
                        d.put("book", map(roundBooks(st.plan(o.p_id), x.server_batch), this::bookRow));
                        return o("code", 1, "msg", "获取成功", "data", d);
                    }
        return fail("配送记录不存在");
    }

    Object planSubscribe(Req r) {
        User u = r.user();
        PlanOrder o = st.planOrder(u, r.p("p_id"));
        if (o == null) return fail("订单不存在");
        if (!o.order_status.equals("阅读中") || o.rounds.isEmpty()) return fail("该订单当前不能申请");
        Round last = o.rounds.get(0);
        if (last.status.equals("0")) return fail("请等待书香人员发货！");
        if (r.p("express").isEmpty() || r.p("courier_number").isEmpty()) return fail("请填写快递公司和快递单号");
        boolean more = r.p("type").equals("1");
        Plan p = st.plan(o.p_id);
        if (more && o.rounds.size() >= p.service_num) return fail("阅读计划已全部寄出，请还书");
        if (more && !r.p("space_id").isEmpty() && st.address(u, r.p("space_id")) == null) return fail("收货地址不存在");
        last.status = "2";
        last.back_time = now();
        last.back_express = r.p("express");
        last.courier_number = r.p("courier_number");
        if (!more) {
            o.order_status = "待评价";
            return o("code", 1, "msg", "还书成功", "num", "" + last.server_batch);
        }
        if (!r.p("space_id").isEmpty()) o.space_id = r.p("space_id");
        return o("code", 1, "msg", "申请成功", "num", "" + ship(o).server_batch);
    }

    Object planAddress(Req r) {
        User u = r.user();
        PlanOrder o = st.planOrder(u, r.p("id"));
        if (o == null) return fail("订单不存在");
        Address a = st.address(u, o.space_id);
        if (a == null && !u.addresses.isEmpty()) a = u.addresses.get(0);
        return a == null ? fail("没有收货地址") : o("code", 1, "msg", "获取成功", "data", addressRow(a));
    }

    Object planComment(Req r) {
        User u = r.user();
        PlanOrder o = st.planOrder(u, r.p("order_id"));
        if (o == null) return fail("订单不存在");
        if (r.p("user_content").isEmpty()) return fail("请填写评论内容");
        if (!o.order_status.equals("待评价")) return fail("该订单暂不能评价");
        st.plan(o.p_id).eva.add(0, eva(u, r, o.id));
        o.order_status = "已完成";
        return o("code", 1, "msg", "评论成功");
    }

    Object legacyPlan(Req r) {
        Plan p = st.plan(r.p("id"));
        if (p == null) return fail("套餐不存在");
        List<Object> books = new ArrayList<>();
        for (String id : p.books) {
            Map<String, Object> b = bookRow(st.book(id));
            b.put("s_id", "0");
            books.add(b);
        }
        Map<String, Object> d = planRow(p);
        d.put("book", books);
        d.put("eva", map(p.eva, this::evaRow));
        return o("code", 1, "msg", "获取成功", "data", d);
    }

    Object legacyPlanOrder(Req r) {
        User u = r.user();
        Plan p = st.plan(r.p("id"));
        if (p == null) return fail("套餐不存在");
        Map<String, Object> b = planRow(p);
        b.put("create_time", ts(now()));
        return o("code", 1, "msg", "获取成功", "data", o("book", Arrays.asList(b), "space", map(u.addresses, this::addressRow)));
    }

    Object legacyPlanPay(Req r) {
        User u = r.user();
        PlanOrder o = st.planOrder(u, r.p("id"));
        if (o == null) return fail("订单不存在");
        Plan p = st.plan(o.p_id);
        Map<String, Object> d = planRow(p);
        d.put("create_time", ts(o.create_time));
        d.put("end_time", ts(o.create_time + (long) num(p.book_pachage_ready_day) * 86400));
        return o("code", 1, "msg", "获取成功", "data", d);
    }

    Object legacyPlanCheck(Req r) {
        User u = r.user();
        PlanOrder o = st.planOrder(u, r.p("id"));
        if (o == null) return fail("订单不存在");
        Map<String, Object> d = planOrderRow(o);
        Address a = st.address(u, o.space_id);
        if (a != null) d.putAll(addressRow(a));
        d.put("create_time", ts(o.create_time));
        return o("code", 1, "msg", "获取成功", "data", Arrays.asList(d));
    }

    // ---------------------------------------------------------------- cabinets, merchants, books

    Object placeBooks(Req r) {
        r.opt();
        Place p = st.place(r.p("a_id"));
        if (p == null) return o("code", 0, "msg", "借书点不存在", "total", 0, "data", o("book_list", new ArrayList<>(), "cat_list", new ArrayList<>()));
        List<String> ids = new ArrayList<>(), cats = new ArrayList<>();
        if (p.cabinet()) {
            for (Slot s : p.slots)
                if (s.book_id != null && !ids.contains(s.book_id) && (r.p("row").isEmpty() || r.p("row").equals("" + s.row))) ids.add(s.book_id);
            for (Slot s : p.slots) if (s.book_id != null && !cats.contains(st.book(s.book_id).cat_id)) cats.add(st.book(s.book_id).cat_id);
        } else {
            for (Map.Entry<String, Integer> e : p.stock.entrySet())
                if (e.getValue() > 0) {
                    ids.add(e.getKey());
                    if (!cats.contains(st.book(e.getKey()).cat_id)) cats.add(st.book(e.getKey()).cat_id);
                }
        }
        String cat = r.p("cat_id"), kw = r.p("keywords");
        List<Object> rows = new ArrayList<>();
        for (String id : ids) {
            Book b = st.book(id);
            if (!cat.isEmpty() && !cat.equals(b.cat_id)) continue;
            if (!kw.isEmpty() && !b.book_name.contains(kw) && !b.author.contains(kw)) continue;
            Map<String, Object> row = bookRow(b);
            row.put("address_id", p.id);
            row.put("num", "" + p.count(id));
            rows.add(row);
        }
        List<Object> catRows = new ArrayList<>();
        for (Store.Category c : st.categories) if (cats.contains(c.id)) catRows.add(o("id", c.id, "name", c.name, "parent_id", "0"));
        return o("code", 1, "msg", "获取成功", "total", pages(rows.size(), 10),
                "data", o("book_list", page(rows, r.i("page"), 10), "cat_list", catRows));
    }

    List<Place> holding(String kw) {
        List<Place> out = new ArrayList<>();
        for (Place p : st.places)
            for (Book b : st.books)
                if ((b.book_name.contains(kw) || b.author.contains(kw) || b.isbn.equals(kw)) && p.count(b.id) > 0) {
                    out.add(p);
                    break;
                }
        return out;
    }

    Object search(Req r) {
        double[] at = at(r);
        String kw = r.p("keywords");
        List<Object> rows = new ArrayList<>();
        if (!kw.isEmpty()) for (Place p : near(holding(kw), at)) rows.add(placeRow(p, at[0], at[1]));
        return o("code", 1, "msg", "获取成功", "data", o("case_book", rows));
    }

    Object bookDetail(Req r, Book b) {
        r.opt();
        if (b == null) return fail("书籍不存在");
        Map<String, Object> d = bookRow(b);
        List<Object> eva = new ArrayList<>();
        for (Eva e : b.eva) {
            Map<String, Object> row = evaRow(e);
            row.put("create_time", date(e.create_time));
            eva.add(row);
        }
        d.put("eva", eva);
        Place p = st.place(r.has("address_id") ? r.p("address_id") : r.p("s_id"));
        if (p != null) d.put("num", "" + p.count(b.id));
        return o("code", 1, "msg", "获取成功", "data", d);
    }

    Object isbnDetail(Req r) {
        Book b = null;
        for (Book x : st.books) if (x.isbn.equals(r.p("isbn"))) b = x;
        return bookDetail(r, b);
    }

    BookOrder newOrder(User u, Book b, Place p, String state) {
        BookOrder o = new BookOrder();
        o.id = st.nextId();
        o.order_num = "B" + now() + o.id;
        o.user_id = u.id;
        o.book_id = b.id;
        o.s_id = p == null ? "" : p.id;
        o.deal_status = state;
        o.round_code = code();
        o.create_time = now();
        st.book_orders.add(o);
        return o;
    }

    /** Reserves a book at a merchant for pick-up. */
    Object reserve(Req r) {
        User u = r.user();
        Map<String, Object> no = mayBorrow(u);
        if (no != null) { no.put("code", 0); return no; }
        Place p = st.place(r.p("address_id"));
        Book b = st.book(r.p("book_id"));
        if (p == null || b == null) return o("code", 0, "status", 5, "msg", "借书点或书籍不存在");
        if (p.cabinet()) return o("code", 0, "status", 5, "msg", "书柜借书请扫描书柜上的借书码");
        if (p.is_available.equals("0")) return o("code", 0, "status", 5, "msg", "该借书点暂停营运");
        if (p.count(b.id) == 0) return o("code", 0, "status", 5, "msg", "该书已被借完");
        p.stock.put(b.id, p.count(b.id) - 1);
        BookOrder o = newOrder(u, b, p, "4");
        return o("code", 1, "status", 1, "msg", "下单成功", "order_id", o.id);
    }

    Object wrongBook(Req r) {
        report("wrong_book", r.user(), "lattice_id", r.p("lattice_id"), "book_id", r.p("book_id"),
                "book_name", r.p("book_name"), "error_name", r.p("error_name"));
        return o("code", 1, "msg", "提交成功，我们会尽快处理");
    }

    /** The user has put the book into the slot the return socket opened. */
    Object placedBack(Req r) {
        User u = r.user();
        BookOrder o = st.bookOrder(u, r.p("order_id"));
        if (o == null) return fail("订单不存在");
        if (!o.deal_status.equals("1")) return fail("该订单不在借阅中");
        Place p = st.place(r.p("address_id"));
        if (p == null || !p.cabinet()) return fail("书柜不存在");
        Slot slot = null;
        for (Slot s : p.slots) if (s.row == r.i("book_row") && s.column == r.i("book_column")) slot = s;
        if (slot == null || slot.book_id != null) return fail("该格子不可用，请重新开柜");
        slot.book_id = o.book_id;
        returned(o, p);
        return o("code", 1, "msg", "还书成功");
    }

    void returned(BookOrder o, Place back) {
        o.end_time = now();
        o.deal_status = "3";
        o.back_space_id = back.id;
        o.deal_money = Store.rent(st.book(o.book_id), o.create_time, o.end_time);
    }

    Object legacyBookList(Req r) {
        double[] at = at(r);
        List<Object> rows = new ArrayList<>();
        for (Book b : st.books)
            for (Place p : near(st.places, at))
                if (p.count(b.id) > 0) {
                    Map<String, Object> row = bookRow(b);
                    row.put("s_id", p.id);
                    row.put("location", p.location);
                    row.put("dist", String.format("%.1f", Store.distance(at[0], at[1], p.lat(), p.lng())));
                    rows.add(row);
                    break;
                }
        return o("code", 1, "msg", "获取成功", "total", pages(rows.size(), 10), "data", page(rows, r.i("page"), 10));
    }

    Object legacyPoints(Req r) {
        double[] at = at(r);
        return o("code", 1, "msg", "获取成功", "data", map(st.places, p -> placeRow(p, at[0], at[1])));
    }

    Object legacyPointSearch(Req r) {
        double[] at = at(r);
        String kw = r.p("keywords");
        List<Object> rows = new ArrayList<>();
        for (Place p : kw.isEmpty() ? new ArrayList<Place>() : holding(kw)) {
            int n = 0;
            for (Book b : st.books) if (b.book_name.contains(kw) || b.author.contains(kw)) n += p.count(b.id);
            Map<String, Object> row = placeRow(p, at[0], at[1]);
            row.put("count", "" + n);
            rows.add(row);
        }
        return rows.isEmpty() ? fail("暂无该书籍") : o("code", 1, "msg", "获取成功", "data", rows);
    }

    Object checkCoupon(Req r) {
        r.opt();
        Place p = st.place(r.p("sid"));
        if (st.book(r.p("book_id")) == null || p == null || p.count(r.p("book_id")) == 0) return fail("书籍不存在");
        if (r.p("user_ver").isEmpty()) return fail("优惠券无效");
        return o("code", 1, "msg", "抵扣成功");
    }

    // ---------------------------------------------------------------- orders and payment

    Object bookOrders(Req r) {
        User u = r.user();
        String type = r.p("type");
        List<Object> rows = new ArrayList<>();
        for (int i = st.book_orders.size() - 1; i >= 0; i--) {
            BookOrder o = st.book_orders.get(i);
            if (!o.user_id.equals(u.id)) continue;
            if (type.isEmpty() || type.equals("0") || type.equals(o.deal_status) && !(type.equals("2") && o.eva_status != 0))
                rows.add(orderRow(o));
        }
        return o("code", 1, "msg", "获取成功", "data", rows);
    }

    Object bookOrderDetails(Req r) {
        User u = r.user();
        BookOrder o = st.bookOrder(u, r.p("order_id"));
        if (o == null) return fail("订单不存在");
        u.lastOrder = o.id;
        Map<String, Object> d = orderRow(o);
        Place from = st.place(o.s_id);
        double[] at = r.p("lat").isEmpty() && from != null ? new double[]{from.lat(), from.lng()} : at(r);
        List<Object> nearby = new ArrayList<>();
        for (Place p : near(st.places, at))
            if (!p.cabinet() && p.is_available.equals("1")) nearby.add(placeRow(p, at[0], at[1]));
        d.put("nearby", nearby);
        d.put("coupon", map(coupons(u), this::couponRow));
        return o("code", 1, "msg", "获取成功", "data", d);
    }

    Object rentWithCoupons(Req r) {
        BookOrder o = null;
        for (BookOrder x : st.book_orders) if (x.id.equals(r.p("order_id"))) o = x;
        if (o == null) return fail("订单不存在");
        int n = r.i("num"), have = 0;
        for (Coupon c : coupons(st.userById(o.user_id))) have += c.num;
        if (n < 0 || n > have) return fail("优惠券数量不足");
        return o("code", 1, "msg", "计算成功", "money", money(Math.max(0, num(o.deal_money) - n * Store.COUPON_VALUE)));
    }

    Object pay(Req r) {
        User u = r.user();
        String kind = r.p("user_pay_type"), type = r.p("pay_type");
        if (!type.equals("alipay") && !type.equals("wxpay")) return fail("请选择支付方式");
        Payment pay = new Payment();
        pay.kind = kind;
        pay.user_id = u.id;
        switch (kind) {
            case "pachage": {
                PlanOrder o = st.planOrder(u, r.p("id"));
                if (o == null) return fail("订单不存在");
                if (!o.order_status.equals("待付款")) return o("code", 2, "msg", "订单已支付");
                pay.space = r.p("sid").isEmpty() ? o.space_id : r.p("sid");
                if (st.address(u, pay.space) == null) return fail("请选择收货地址");
                pay.ref = o.id;
                pay.amount = num(o.deal_money);
                pay.subject = st.plan(o.p_id).book_pachage_name;
                break;
            }
            case "user_book": {
                BookOrder o = st.bookOrder(u, r.p("id"));
                if (o == null) return fail("订单不存在");
                if (o.deal_status.equals("2")) return o("code", 2, "msg", "订单已支付");
                if (!o.deal_status.equals("3")) return fail("请先还书再支付");
                pay.num = Math.max(0, r.i("num"));
                if (pay.num > 0) {
                    Coupon c = coupon(u, r.p("cid"));
                    if (c == null || c.num < pay.num) return fail("优惠券不可用");
                    pay.cid = c.id;
                }
                pay.ref = o.id;
                pay.amount = Math.max(0, num(o.deal_money) - pay.num * Store.COUPON_VALUE);
                pay.subject = st.book(o.book_id).book_name;
                break;
            }
            case "deposit": {
                String m = r.p("money").isEmpty() ? r.p("id") : r.p("money");
                int want = (int) num(m);
                if (want != 99 && want != 199 && want != 100) return fail("押金金额错误");
                if (want == 100 && u.deposit != 99) return fail("请先缴纳99元押金");
                pay.deposit = want == 99 ? 99 : 199;
                if (u.deposit >= pay.deposit) return o("code", 2, "msg", "押金已缴纳");
                pay.amount = pay.deposit - u.deposit;
                pay.subject = "会员押金";
                break;
            }
            default:
                return fail("支付类型错误");
        }
        return charge(pay, type);
    }

    /** Answers a payment: code 2 when nothing is left to pay, else code 1 with the Alipay string or WeChat params. */
    Object charge(Payment pay, String type) {
        if (pay.amount <= 0) {
            settle(pay);
            return o("code", 2, "msg", "支付成功");
        }
        pay.trade_no = "T" + System.currentTimeMillis() + st.nextId();
        st.payments.put(pay.trade_no, pay);
        // Alipay needs this order string signed with the merchant's RSA2 key. Here the sign field
        // is a fixed word, so Alipay itself would reject the string and only a client stub can use
        // it.
        if (type.equals("alipay"))
            return o("code", 1, "msg", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no="
                    + pay.trade_no + "&total_amount=" + money(pay.amount) + "&subject=" + pay.subject + "&sign_type=RSA2&sign=stub");
        // WeChat Pay's app parameters must carry a sign made with the merchant key. This answer
        // has none and a fixed app id, so only the WeChat stub in this program can take it.
        return o("code", 1, "msg", "下单成功", "data", o("appid", "WX_APP_ID_PLACEHOLDER", "partnerid", "1900000109",
                "prepayid", pay.trade_no, "noncestr", code() + code(), "timestamp", "" + now(), "package", "Sign=WXPay"));
    }

    /** What a payment service's notice does: the order, plan or deposit is paid. */
    void settle(Payment pay) {
        pay.paid = true;
        User u = st.userById(pay.user_id);
        switch (pay.kind) {
            case "pachage": {
                PlanOrder o = st.planOrder(u, pay.ref);
                o.order_status = "阅读中";
                o.space_id = pay.space;
                ship(o);
                st.plan(o.p_id).read_people++;
                break;
            }
            case "user_book": {
                BookOrder o = st.bookOrder(u, pay.ref);
                o.deal_status = "2";
                o.eva_status = 0;
                o.deal_money = money(pay.amount);
                if (pay.num > 0) coupon(u, pay.cid).num -= pay.num;
                break;
            }
            case "deposit":
                u.deposit = pay.deposit;
                u.refunding = false;
                break;
            case "shelf":
                if (u != null) newOrder(u, st.book(pay.ref), st.place(pay.space), "1");
                break;
        }
    }

    /**
     * Alipay and WeChat Pay notices carry the amount and a signature for the server to check. This
     * route settles on the trade number alone, and the WeChat stub posts it when a test has set
     * payments to succeed.
     */
    Object paid(Req r) {
        Payment pay = st.payments.get(r.p("trade_no"));
        if (pay == null) return fail("交易不存在");
        if (!pay.paid) settle(pay);
        return o("code", 1, "msg", "支付成功");
    }

    /** Open-shelf borrow paid on the spot (legacy web flow); the call carries no token. */
    Object shelfPay(Req r) {
        User u = r.opt();
        Book b = st.book(r.p("book_id"));
        if (b == null || st.place(r.p("sid")) == null) return fail("书籍不存在");
        String type = r.p("pay_type");
        if (!type.equals("alipay") && !type.equals("wxpay")) return fail("请选择支付方式");
        Payment pay = new Payment();
        pay.kind = "shelf";
        pay.user_id = u == null ? "" : u.id;
        pay.ref = b.id;
        pay.space = r.p("sid");
        pay.amount = num(b.daily_price);
        pay.subject = b.book_name;
        return charge(pay, type);
    }

    Object bookComment(Req r) {
        User u = r.user();
        BookOrder o = st.bookOrder(u, r.p("order_id"));
        if (o == null) return fail("订单不存在");
        if (r.p("user_content").isEmpty()) return fail("请填写评论内容");
        if (!o.deal_status.equals("2") || o.eva_status != 0) return fail("该订单暂不能评价");
        o.eva = eva(u, r, o.id);
        st.book(o.book_id).eva.add(0, o.eva);
        o.eva_status = 1;
        return o("code", 1, "msg", "评论成功");
    }

    Object legacyPayDetail(Req r) {
        User u = r.user();
        BookOrder o = st.bookOrder(u, r.p("id"));
        if (o == null) return fail("订单不存在");
        Map<String, Object> d = orderRow(o);
        long end = o.end_time > 0 ? o.end_time : now();
        d.put("money", d.get("deal_money"));
        d.put("start_time", o.create_time);
        d.put("end_time", end);
        int n = 0;
        for (Coupon c : coupons(u)) n += c.num;
        d.put("coupon", Arrays.asList(o("num", "" + n)));
        d.put("space", map(u.addresses, this::addressRow));
        return o("code", 1, "msg", "获取成功", "data", d);
    }

    Object legacyOrderDetail(Req r) {
        User u = r.user();
        BookOrder o = st.bookOrder(u, r.p("order_id"));
        if (o == null) return fail("订单不存在");
        Map<String, Object> d = orderRow(o);
        d.put("lease_day", d.get("read_day"));
        d.put("start_time", "" + o.create_time);
        d.put("end_time", "" + (o.end_time > 0 ? o.end_time : now()));
        Address a = st.address(u, o.space_id);
        if (a == null && !u.addresses.isEmpty()) a = u.addresses.get(0);
        if (a != null) d.putAll(addressRow(a));
        d.put("id", o.id);
        d.put("create_time", "" + o.create_time);
        return o("code", 1, "msg", "获取成功", "data", d);
    }

    Object legacyBookOrder(Req r) {
        User u = r.user();
        Book b = st.book(r.p("book_id"));
        if (b == null) return fail("书籍不存在");
        return o("code", 1, "msg", "获取成功", "data", o("user_status", mayBorrow(u) == null, "book", bookRow(b),
                "space", u.addresses.isEmpty() ? null : addressRow(u.addresses.get(0))));
    }

    /** Legacy delivery order: the book is sent to one of the user's addresses. */
    Object legacyOrderAdd(Req r) {
        User u = r.user();
        Map<String, Object> no = mayBorrow(u);
        if (no != null) return no;
        Book b = st.book(r.p("id"));
        if (b == null) return o("code", 5, "status", 5, "msg", "书籍不存在");
        if (st.address(u, r.p("space_id")) == null) return o("code", 5, "status", 5, "msg", "请选择收货地址");
        BookOrder o = newOrder(u, b, null, "4");
        o.space_id = r.p("space_id");
        return o("code", 1, "status", 1, "msg", "下单成功", "order_id", o.id);
    }

    // ---------------------------------------------------------------- member, deposit, wallet

    Object wallet(Req r) {
        User u = r.user();
        int n = 0;
        for (Coupon c : coupons(u)) n += c.num;
        return o("code", 1, "msg", "获取成功", "status", u.status(), "coupon", n, "deposit", "" + u.deposit);
    }

    Object refund(Req r) {
        User u = r.user();
        if (u.deposit == 0) return fail("您还未缴纳押金");
        if (u.refunding) return fail("押金退款中");
        for (BookOrder o : st.book_orders)
            if (o.user_id.equals(u.id) && "134".contains(o.deal_status)) return fail("您还有未完成的借阅订单");
        for (PlanOrder o : st.plan_orders)
            if (o.user_id.equals(u.id) && o.order_status.equals("阅读中")) return fail("您还有进行中的阅读计划");
        u.refunding = true;
        return o("code", 1, "msg", "退押金申请已提交，押金将原路退回");
    }

    Object certify(Req r) {
        User u = r.user();
        String name = r.p("true_name"), id = r.p("car_num").toUpperCase();
        if (name.isEmpty()) return fail("请输入真实姓名");
        if (!id.matches("\\d{17}[\\dX]")) return fail("身份证号码格式不正确");
        if (u.certified()) return fail("您已经认证过了");
        for (User x : st.users) if (x.car_num.equals(id)) return fail("该身份证已被认证");
        u.true_name = name;
        u.car_num = id;
        return o("code", 1, "msg", "认证成功");
    }

    Object moneyDetails(Req r) {
        User u = r.user();
        List<Object> rows = new ArrayList<>();
        if (u.status() == 5) rows.add(o("user_nickname", u.nickname, "user_money", money(u.balance), "user_type", "超级VIP"));
        return o("code", 1, "msg", "获取成功", "all_money", money(u.all_money), "frozen", money(u.frozen),
                "withdrawals", u.balance, "data", rows);
    }

    Object withdraw(Req r) {
        User u = r.user();
        if (u.status() != 5) return fail("仅对超级VIP用户开放");
        if (r.p("bank_name").isEmpty() || r.p("user_bank_card").isEmpty() || r.p("user_name").isEmpty()) return fail("请填写完整的提现信息");
        double m = num(r.p("money"));
        if (m <= 0) return fail("请输入正确的提现金额");
        if (m > u.balance + 1e-9) return fail("提现金额不能大于可提现金额");
        u.balance -= m;
        Withdrawal w = new Withdrawal();
        w.bank_name = r.p("bank_name");
        w.user_bank_card = r.p("user_bank_card");
        w.user_name = r.p("user_name");
        w.money = money(m);
        w.create_time = now();
        u.withdrawals.add(0, w);
        return o("code", 1, "msg", "提现申请已提交");
    }

    Object withdrawals(Req r) {
        User u = r.user();
        return o("code", 1, "msg", "获取成功", "data", map(u.withdrawals, w -> o("user_name", w.user_name, "money", w.money,
                "bank_name", w.bank_name, "user_bank_card", w.user_bank_card, "create_time", ts(w.create_time))));
    }

    // ---------------------------------------------------------------- addresses and profile

    Object deleteAddress(Req r) {
        User u = r.user();
        Address a = st.address(u, r.p("id"));
        if (a == null) return fail("地址不存在");
        u.addresses.remove(a);
        return o("code", 1, "msg", "删除成功");
    }

    Object addressForEdit(Req r) {
        User u = r.user();
        Address a = st.address(u, r.p("id"));
        return a == null ? fail("地址不存在") : o("code", 1, "msg", "获取成功", "data", Arrays.asList(addressRow(a)));
    }

    Object editAddress(Req r) {
        User u = r.user();
        Address a = st.address(u, r.p("id"));
        return a == null ? fail("地址不存在") : saveAddress(r, a);
    }

    Object saveAddress(Req r, Address a) {
        User u = r.user();
        if (r.p("true_name").isEmpty() || r.p("true_name").length() > 20) return fail("请输入正确收货人姓名");
        if (!mobileOk(r.p("mobile"))) return fail("请输入正确的手机号码");
        if (r.p("area").isEmpty()) return fail("请填写所在地区");
        if (r.p("user_space").isEmpty()) return fail("请填写详细地址");
        boolean add = a == null;
        if (add) {
            a = new Address();
            a.id = st.nextId();
            a.create_time = now();
            u.addresses.add(a);
        }
        a.true_name = r.p("true_name");
        a.mobile = r.p("mobile");
        a.area = r.p("area");
        a.user_space = r.p("user_space");
        a.location = r.p("location");
        return o("code", 1, "msg", add ? "添加成功" : "修改成功");
    }

    Object profile(Req r) {
        User u = r.user();
        return o("code", 1, "msg", "获取成功", "data", o("avatar", avatarUrl(u), "username", u.nickname,
                "signature", u.signature, "mobile", u.mobile, "sex", u.sex.equals("1") ? "男" : u.sex.equals("2") ? "女" : "",
                "birthday", u.birthday, "type", u.certified(), "true_name", u.true_name));
    }

    Object setNickname(Req r) {
        User u = r.user();
        String n = r.p("user_nickname");
        if (n.isEmpty()) return fail("昵称不能为空");
        if (n.length() > 10) return fail("昵称不能超过10个字");
        u.nickname = n;
        return o("code", 1, "msg", "修改成功");
    }

    Object setSignature(Req r) {
        User u = r.user();
        if (r.p("signature").length() > 50) return fail("签名不能超过50个字");
        u.signature = r.p("signature");
        return o("code", 1, "msg", "修改成功");
    }

    /** Change of mobile: the new number and the change_mobile code sent to it. */
    Object setMobile(Req r) {
        User u = r.user();
        String m = r.has("mobile") ? r.p("mobile") : r.p("username");
        if (!mobileOk(m)) return fail("请输入正确的手机号码");
        if (st.userByMobile(m) != null) return fail("该手机号已被注册");
        if (r.p("code").isEmpty()) return fail("请输入验证码");
        String err = st.checkSms(m, r.p("code"), "change_mobile");
        if (err != null) return fail(err);
        u.mobile = m;
        return o("code", 1, "msg", "修改成功");
    }

    Object setSex(Req r) {
        User u = r.user();
        if (!r.p("sex").equals("1") && !r.p("sex").equals("2")) return fail("性别错误");
        u.sex = r.p("sex");
        return o("code", 1, "msg", "修改成功");
    }

    Object setBirthday(Req r) {
        User u = r.user();
        if (!r.p("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) return fail("生日格式错误");
        u.birthday = r.p("birthday");
        return o("code", 1, "msg", "修改成功");
    }

    Object setAvatar(Req r) {
        User u = r.user();
        byte[] img = image(r.p("avatar_img"));
        if (img == null) return fail("图片上传失败");
        String name = "avatar_" + u.id + "_" + st.nextId() + ".jpg";
        st.uploads.put(name, img);
        u.avatar = name;
        return o("code", 1, "msg", "头像修改成功", "avatar_url", name);
    }

    // ---------------------------------------------------------------- the rest

    Object bookReport(Req r) {
        User u = r.user();
        if (r.p("book_name").isEmpty()) return fail("请输入书名");
        byte[] img = image(r.p("book_images"));
        if (img == null) return fail("请上传图片");
        String name = "report_" + st.nextId() + ".jpg";
        st.uploads.put(name, img);
        report("book_report", u, "book_name", r.p("book_name"), "book_isbn", r.p("book_isbn"), "image", name);
        return o("code", 1, "msg", "报备成功，我们会尽快上架");
    }

    Object feedback(Req r) {
        User u = r.user();
        if (r.p("user_comment").isEmpty()) return fail("内容不能为空");
        report("feedback", u, "user_comment", r.p("user_comment"));
        return o("code", 1, "msg", "感谢您的反馈");
    }

    // ---------------------------------------------------------------- sockets

    String socket(String text) {
        Object out;
        try {
            JsonObject j = new JsonParser().parse(text).getAsJsonObject();
            String token = j.has("token") ? j.get("token").getAsString().trim() : "";
            String type = j.has("type") ? j.get("type").getAsString() : "";
            User u = new Req(new HashMap<>(), token).user();
            if (type.equals("user_open_door")) out = openDoor(u, str(j, "space_id"), str(j, "book_id"), str(j, "timestamp"));
            else if (type.equals("user_back_order")) out = freeSlot(u, str(j, "space_id"), str(j, "book_id"));
            else if (type.isEmpty()) out = merchant(u);
            else out = fail("未知操作");
        } catch (Fail f) {
            out = f.body;
        } catch (RuntimeException e) {
            out = fail("数据格式错误");
        }
        return Server.GSON.toJson(out);
    }

    static String str(JsonObject j, String k) { return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString().trim() : ""; }

    /** Borrowing at a cabinet: the door of the slot holding the book opens and the book is the user's. */
    Object openDoor(User u, String placeId, String bookId, String timestamp) {
        Place p = st.place(placeId);
        if (p == null || !p.cabinet()) return o("code", 5, "msg", "书柜不存在");
        if (timestamp.isEmpty()) return o("code", 5, "msg", "请扫描书柜上的借书码");
        Map<String, Object> no = mayBorrow(u);
        if (no != null) { no.remove("status"); return no; }
        if (p.is_available.equals("0")) return o("code", 5, "msg", "该书柜暂停营运");
        Slot slot = null;
        for (Slot s : p.slots) if (bookId.equals(s.book_id)) { slot = s; break; }
        if (slot == null) return o("code", 5, "msg", "该书已被借出");
        slot.book_id = null;
        BookOrder o = newOrder(u, st.book(bookId), p, "1");
        o.slot_id = slot.id;
        return o("code", 1, "msg", "柜门已打开，请取出书籍", "data", o("still_id", slot.id, "order_id", o.id,
                "book_row", "" + slot.row, "book_column", "" + slot.column));
    }

    /** Returning to a cabinet: the first free slot opens. */
    Object freeSlot(User u, String placeId, String bookId) {
        Place p = st.place(placeId);
        if (p == null || !p.cabinet()) return o("code", 5, "msg", "书柜不存在");
        boolean borrowed = false;
        for (BookOrder o : st.book_orders) if (o.user_id.equals(u.id) && o.book_id.equals(bookId) && o.deal_status.equals("1")) borrowed = true;
        if (!borrowed) return o("code", 5, "msg", "没有该书的借阅订单");
        for (Slot s : p.slots)
            if (s.book_id == null)
                return o("code", 1, "msg", "柜门已打开，请放入书籍", "data", o("book_row", "" + s.row, "book_column", "" + s.column, "still_id", s.id));
        return o("code", 5, "msg", "书柜已满，请换一个书柜还书");
    }

    /** A merchant scans the user's code: the pick-up (order waiting, 4) or the shop return (order borrowed, 1) of the order the user opened last. */
    Object merchant(User u) {
        BookOrder o = u.lastOrder == null ? null : st.bookOrder(u, u.lastOrder);
        if (o == null || !"14".contains(o.deal_status))
            for (BookOrder x : st.book_orders) if (x.user_id.equals(u.id) && "14".contains(x.deal_status)) { o = x; break; }
        if (o == null) return fail("没有待处理的订单");
        if (o.deal_status.equals("4")) {
            o.deal_status = "1";
            o.create_time = now();
            return o("code", 1, "msg", "借阅成功！", "order_id", o.id);
        }
        Place from = st.place(o.s_id), shop = null;
        double[] at = from == null ? new double[]{39.9087, 116.3975} : new double[]{from.lat(), from.lng()};
        for (Place p : near(st.places, at)) if (!p.cabinet() && p.is_available.equals("1")) { shop = p; break; }
        if (shop == null) return fail("附近没有可还书的书店");
        shop.stock.put(o.book_id, shop.count(o.book_id) + 1);
        returned(o, shop);
        return o("code", 1, "msg", "还书成功！", "order_id", o.id);
    }
}
