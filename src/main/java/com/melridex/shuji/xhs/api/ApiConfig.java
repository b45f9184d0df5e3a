/*
 * Central list of server endpoint addresses, kept as public static string constants for other
 * classes to use. Nearly all of them append a path to baseUrl, so the host is set in one place;
 * the WebSocket address is the one full literal. Several names map to the same path. Many paths
 * start with '//', which leaves a double slash after the host in the joined URL.
 */
package com.melridex.shuji.xhs.api;

public class ApiConfig {
    /**
     * Every field below that starts from baseUrl is a compile-time constant, so the joined string
     * is inlined into each class that reads it, and changing the host here needs those classes
     * recompiled too. The value has no trailing slash, so each path supplies its own leading '/'.
     */
    public static final String baseUrl = "https://m.bookapp.example";
    public static final String Order_Js_Price_Url = baseUrl + "/mifeng/pay/getCalculationDay";
    public static final String B_noIs = baseUrl + "/mifeng/case_book/case_book_error";
    /**
     * Written as a full literal with its own scheme and host rather than joined to baseUrl, so
     * changing baseUrl leaves this address as it is.
     */
    public static final String SocketaseUBrl = "wss://m.bookapp.example/wss";//websocket
    public static final String GzListIndexUrl = baseUrl + "/mifeng/book/get_address_id";
    public static final String GzIndexUrl = baseUrl + "/mifeng/case_book/index";
    public static final String BookBBUrl = baseUrl + "/mifeng/mem/book_report";
    /**
     * The path has a doubled slash between book and update_back_order, and the joined value is
     * exactly baseUrl plus this text.
     */
    public static final String FangHaoleUrl = baseUrl + "/mifeng/book//update_back_order";
    //登录
    public final static String login = baseUrl + "/user/login/dologin";
    //    调用融云获取token
    public final static String RongGetToken = baseUrl + "/mifeng/rong_cloud/getToken";
    //    该图书是否可以续租
    public final static String IsBack = baseUrl + "/mifeng/order/read_book_day";
    //注册
    public final static String register = baseUrl + "/user/register/doregister";
    public final static String bookKuListUrl = baseUrl + "/mifeng/book/book_lists_index_v2";
    /**
     * 代发验证码
     */
    public final static String messageSend = baseUrl + "/user/verification_code/send";
    public final static String messageSendsdf = baseUrl + "/user/register/checkMobileIsReg";
    public final static String forgetPw = baseUrl + "/user/login/passwordReset";
    public final static String bookBalance = baseUrl + "/mifeng/api/book_order";
    //    选择地址
    public final static String addressList = baseUrl + "/mifeng/mem/user_space";
    //    地址列表删除
    public final static String addressDelete = baseUrl + "//mifeng/mem/user_space_del";
    //    地址列表添加
    public final static String addressAdd = baseUrl + "//mifeng/api/user_space_add";
    //    地址列表编辑
    public final static String addressUpdatepre = baseUrl + "//mifeng/mem/space_edit";
    /**
     * Paths that begin with '//' leave a double slash after the host; this one joins to baseUrl
     * followed by //mifeng/api/user_space_edit.
     */
    public final static String addressUpdatelater = baseUrl + "//mifeng/api/user_space_edit";
    /**
     * 我的消息
     */
    public final static String myMessage = baseUrl + "//mifeng/mem/my_message";
    public final static String openPay = baseUrl + "//mifeng/pay/sapce_pay";
    /**
     * bookPay and T_pay_url name the same pay/pay path and differ only in this extra leading
     * slash.
     */
    public final static String bookPay = baseUrl + "//mifeng/pay/pay";
    public final static String yanzhengzhifu = baseUrl + "/mifeng/mem/vip_user_status";
    public final static String UserAddConentUrl = baseUrl + "/mifeng/comment/comment";
    //    所有订单当天可取时间显示
    public final static String sendTime = baseUrl + "/mifeng/order/send_time";
    /**
     * Same read_book_day path as IsBack, apart from the extra leading slash here.
     */
    public final static String payDetail = baseUrl + "//mifeng/order/read_book_day";
    public final static String personnalMessage = baseUrl + "//mifeng/mem/my_member_msg";
    /**
     * Identical string to cerPerson below.
     */
    public final static String personnalPicMessage = baseUrl + "//mifeng/mem/member_true";
    //详情
    public final static String my_book_order = baseUrl + "/mifeng/book/book_detail";
    /**
     * my_gz_book_order and my_gz_book_order_url differ in path spelling, case_book_detail versus
     * caseBookDetail, so they reach different endpoints.
     */
    public final static String my_gz_book_order = baseUrl + "/mifeng/case_book/case_book_detail";
    public final static String my_gz_book_order_url = baseUrl + "/mifeng/case_book/caseBookDetail";
    public final static String my_book_isbn_order = baseUrl + "/mifeng/book/search_book_detail";
    public final static String searcheshow = baseUrl + "/mifeng/book/book_search";
    public final static String openChcekC = baseUrl + "//mifeng/coupon/checkCoupon";
    /**
     * createOrder and creatorder are identical strings, so both names reach the same order_add
     * path.
     */
    public final static String createOrder = baseUrl + "/mifeng/order/order_add";
    //    提交订单
    public final static String creatorder = baseUrl + "/mifeng/order/order_add";
    public final static String T_add_url = baseUrl + "/mifeng/order/addPachageOrder";
    public final static String createCaseOrder = baseUrl + "/mifeng/order/caseOrderAdd";
    //    优惠券选择
    public final static String couponList = baseUrl + "/mifeng/api/user_coupon";
    public final static String couponChange = baseUrl + "/mifeng/order/user_code_exchange";
    public final static String borrowlist = baseUrl + "/mifeng/book/book_list";
    public final static String mapIndex = baseUrl + "/mifeng/book_home/book_list";
    public final static String mapSearch = baseUrl + "/mifeng/book_home/book_search";
    public final static String mapSearchResult = baseUrl + "/mifeng/book_home/map_search_list";
    /**
     * Same string as TaoCanListUrl.
     */
    public final static String T_index_url = baseUrl + "/mifeng/book_pachage/index";
    public final static String T_include_book_url = baseUrl + "/mifeng/book_pachage/pachageBookDetails";
    /**
     * Differs from TaoCanDetailUrl in path spelling, pachageDetails versus pachage_details, so the
     * two names reach different paths.
     */
    public final static String T_detail_url = baseUrl + "/mifeng/book_pachage/pachageDetails";
    public final static String T_payd_url = baseUrl + "/mifeng/order/payOrderDetails";
    public final static String T_pay_url = baseUrl + "/mifeng/pay/pay";
    //        评论图书
    public final static String bookComment = baseUrl + "/mifeng/mem/eva_add";
    //    修改昵称接口
    public final static String changeNick = baseUrl + "//mifeng/mem/mem_nickname";
    /**
     * Same string as personnalPicMessage.
     */
    public final static String cerPerson = baseUrl + "//mifeng/mem/member_true";
    public final static String changeHeader = baseUrl + "//mifeng/mem/mem_avatar";
    //    修改性别
    public final static String changeSex = baseUrl + "//mifeng/mem/mem_sex";
    public final static String myBookOrder = baseUrl + "/mifeng/mem/my_books_order";
    public final static String returnMoney = baseUrl + "/mifeng/order/userMoneyReturn";
    //    我的订单
    public final static String myOrder = baseUrl + "/mifeng/mem/my_book_order_index";
    /**
     * myTaoCanOrder and myTaoCanDetailOrder sit under different prefixes, mem and order.
     */
    public final static String myTaoCanOrder = baseUrl + "/mifeng/mem/my_pachage_order";
    public final static String myTaoCanDetailOrder = baseUrl + "/mifeng/order/myPachagesOrder";
    //    订单服务器端获取
    public final static String myTaoCanMinnuteDetailOrder = baseUrl + "/mifeng/order/getPachageServerDetails";
    //    修改签名
    public final static String changeSignature = baseUrl + "//mifeng/mem/mem_signature";
    /**
     * Like the other '//' entries, this joins to baseUrl followed by //mifeng/mem/my_member.
     */
    public final static String my = baseUrl + "//mifeng/mem/my_member";
    //    订单详情接口
    public final static String myOrderDetail = baseUrl + "/mifeng/mem/order_details";
    /**
     * 钱包
     */
    public final static String myWallet = baseUrl + "//mifeng/mem/mem_wallet";
    /**
     * 修改手机号
     */
    public final static String changeMobile = baseUrl + "//mifeng/mem/mem_mobile";
    /**
     * 修改生日
     */
    public final static String changeBirth = baseUrl + "//mifeng/mem/mem_birthday";
    /**
     * Identical to sendTime, so either constant can be used for the send_time path.
     */
    public final static String ordersendtime = baseUrl + "/mifeng/order/send_time";
    public final static String mOfoLineOrderDetailUrl = baseUrl + "/mifeng/order/bookOrderDetails";
    public final static String mContinueBorrowAddressUrl = baseUrl + "/mifeng/mem/order_user_space";//选择地址
    public final static String mContinueBorrowUrl = baseUrl + "/mifeng/order/pachageSubscribe";
    public final static String JyTaoCanDetailUrl = baseUrl + "/mifeng/api/pachage_order";//  简易套餐详情
    public final static String TaoCanListUrl = baseUrl + "/mifeng/book_pachage/index";// 套餐列表
    public final static String TaoCanDetailUrl = baseUrl + "/mifeng/book_pachage/pachage_details";//  套餐详情
    public final static String TaoCanRequestOrderUrl = baseUrl + "/mifeng/order/add_pachage_order";//  套餐下单
    public final static String TaoCanPayDetailUrl = baseUrl + "/mifeng/mem/order_pachage_pay";//  套餐支付
    public final static String TaoCanOrderDetailUrl = baseUrl + "/mifeng/mem/order_pachage_details";//  套餐订单详情
    /**
     * Differs from TaoCanOrderDetailUrl only by the user_ prefix on the last path segment.
     */
    public final static String TaoCanOrderDetailUrl2 = baseUrl + "/mifeng/mem/user_order_pachage_details";//  套餐订单详情2
    public final static String TaoCanCommentUrl = baseUrl + "/mifeng/mem/add_pachage_eva";//添加套餐评论
    /**
     * 押金接口
     */
    public final static String WalletMoneyDetailsUrl = baseUrl + "/mifeng/mem/vip_money_details";//押金明细
    public final static String WalletDongJieDetailsUrl = baseUrl + "/mifeng/mem/vip_frozen_money";//冻结明细
    public final static String WalletDrawMoneyUrl = baseUrl + "/mifeng/mem/add_withdrawals_data";//提现
    /**
     * All four deposit-related constants share the /mifeng/mem prefix, so moving that prefix means
     * editing each one.
     */
    public final static String WalletDrawMoneyDetailsUrl = baseUrl + "/mifeng/mem/user_withdrawals_data";//提现进度接口
}
