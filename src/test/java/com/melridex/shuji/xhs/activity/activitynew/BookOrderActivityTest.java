/*
 * Drives BookOrderActivity through Host the way a user would: opening a book from a list screen,
 * confirming dialogs, scanning a cabinet code and following each screen the app starts. The shared
 * steps must run in order: a book is opened and its data loaded before its buttons are clicked,
 * and confirm comes after the click that shows its dialog. Screens are checked as
 * Host.screenText's newline-joined visible texts, so assertions pin exact wording, spacing and
 * order. The tall-screen qualifier gives RecyclerViews room to lay out rows, because only laid-out
 * rows are child views that openBook can find.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.deposit.SelectDepositActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderSuccessActivity;
import com.melridex.shuji.xhs.fragment.GzMapFragmentTest;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A book's detail, and borrowing it: at a cabinet by scanning its code, at a merchant by an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BookOrderActivityTest {

    /** The detail of the book of that name on a books screen, its data loaded. */
    static BookOrderActivity openBook(GzIndeListActivity list, String name) {
        RecyclerView grid = list.findViewById(R.id.gill_rv);
        // getChildCount counts only rows that are laid out. If no row's text equals the name,
        // nothing is clicked and Host.follow fails with "no activity started".
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (GzIndeListActivityTest.text(grid.getChildAt(i)).equals(name)) grid.getChildAt(i).findViewById(R.id.fbdi_ll).performClick();
        }
        BookOrderActivity book = (BookOrderActivity) Host.follow(list);
        // The author label appears only once the book's data has arrived, so buttons clicked after
        // this act on a loaded screen.
        Host.waitForText(book, "作者：");
        return book;
    }

    /** The user confirms the dialog the screen shows last, which must say this. */
    static void confirm(String says) {
        // Casts the latest dialog the app showed, so a dialog of any other kind fails here with a
        // ClassCastException.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // An exact match: any change to the dialog's wording breaks the test that calls this.
        assertEquals(says, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    static Activity waitForNext(final Activity from) {
        // peek leaves the queued intent in place, and follow then takes it; waitFor gives up after
        // 15 seconds.
        Host.waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return Host.follow(from);
    }

    @After
    public void tearDown() {
        // Delegates to GzIndeListActivityTest's cleanup, because every test here also opens its
        // screens or the same kind of data.
        new GzIndeListActivityTest().tearDown();
    }

    @Test
    public void detailInCabinetAndPlainMode() {
        BookOrderActivity book = openBook(GzIndeListActivityTest.open(1), "红楼梦");
        Host.waitForText(book, "百读不厌，书很新。");
        String screen = Host.screenText(book);
        // Title, price line, author, publisher and date must be consecutive texts; the spaces and
        // "，" inside the price line are part of the match.
        assertTrue(screen, screen.contains("红楼梦\n租借  0.5元/天 ，  3元/周 \n作者：曹雪芹\n出版社：人民文学出版社\n出版时间：1996-12"));
        assertTrue(screen, screen.contains("以贾、史、王、薛四大家族的兴衰为背景"));
        // no cabinet code scanned yet: scan first
        assertEquals(View.VISIBLE, book.findViewById(R.id.xx_ll).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.xx_ll2).getVisibility());

        // as a plan's catalogue opens a book
        book = Host.start(BookOrderActivity.class, new Intent().putExtra("bookid", "3").putExtra("booksid", "9")
                .putExtra("title", "书籍详情").putExtra("detail_type", "正常进入详情").putExtra("a_id", "").putExtra("timestamp", "")
                .putExtra("borrowBook_Space", "").putExtra("stillBook_Space", ""));
        // The empty-comments text marks this detail as loaded, because the checks below run only
        // after it appears.
        Host.waitForText(book, "暂无评论");
        screen = Host.screenText(book);
        // The price line here has plain spaces where the first book's has "，", and both forms are
        // asserted exactly.
        assertTrue(screen, screen.contains("小王子\n租借  0.3元/天    2元/周 \n作者：圣埃克苏佩里"));
        assertTrue(screen, screen.contains("小王子离开自己的星球"));
        assertEquals(View.GONE, book.findViewById(R.id.xx_ll).getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.xx_ll2).getVisibility());
    }

    /** Scan the cabinet's code on the cabinet tab, pick a book, open the door; then report a wrong book. */
    @Test
    public void borrowByScanOpensTheDoor() throws Exception {
        MainActivity main = GzMapFragmentTest.cabinetTab();
        // The scan icon must start the scanner for a result, because Host.scan fails when nothing
        // was started for result.
        main.findViewById(R.id.tbsv_right_iv).performClick();
        // The scanned JSON carries address_id 1201, which reappears below as the prefix of
        // lattice_id.
        Host.scan(main, "{\"address_id\":\"1201\",\"timestamp\":\"1718000000\",\"action\":\"1\"}");
        GzIndeListActivity list = (GzIndeListActivity) Host.follow(main);
        // The list fills only after its data arrives, so openBook would find no rows without this
        // wait.
        Host.waitFor(() -> ((RecyclerView) list.findViewById(R.id.gill_rv)).getChildCount() > 0);
        BookOrderActivity book = openBook(list, "城南旧事");
        // After a scan, the borrow row is shown in place of the scan row.
        assertEquals(View.VISIBLE, book.findViewById(R.id.xx_ll2).getVisibility());
        book.findViewById(R.id.jieshu_button).performClick();
        confirm("确认打开柜门并取出书籍？");

        JieShuOkActivity ok = (JieShuOkActivity) waitForNext(book);
        // Opening the door finishes the detail screen, so Back from the door screen does not
        // return to it.
        assertTrue(book.isFinishing());
        // Example: address_id "1201" from the scanned code gives a lattice_id such as "1201-…".
        assertTrue(ok.getIntent().getStringExtra("lattice_id").startsWith("1201-"));
        assertTrue(Host.screenText(ok).contains("柜门已打开，请取出书籍并关好柜门"));

        ok.findViewById(R.id.book_ok_texts2).performClick();
        ProblemActivity problem = (ProblemActivity) Host.follow(ok);
        problem.findViewById(R.id.ufb_b).performClick();
        // An empty book name is rejected with a toast before anything is submitted.
        assertEquals("请输入当前书籍名称", ShadowToast.getTextOfLatestToast());
        ((EditText) problem.findViewById(R.id.edittext_problem2)).setText("西游记");
        ((EditText) problem.findViewById(R.id.edittext_problem)).setText("城南旧事");
        problem.findViewById(R.id.ufb_b).performClick();
        // Submission is asynchronous; the screen finishes only when the answer arrives, and the
        // success toast comes with it.
        Host.waitFor(problem::isFinishing);
        assertEquals("提交成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    /** Scanning from the book's own scan row, as a user who has paid no deposit: the deposit screen. */
    @Test
    public void borrowWithoutDepositGoesToDeposit() throws Exception {
        Intent cabinetBook = new Intent().putExtra("bookid", "1").putExtra("booksid", "1201").putExtra("a_id", "1201")
                .putExtra("timestamp", "").putExtra("title", "望京智能书柜").putExtra("detail_type", "书柜借书");
        // Stored before the screen starts, so every request from this screen carries this token.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j12token2");
        // Granted before the click so the scan row can go on to start the scanner that Host.scan
        // looks for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        BookOrderActivity book = Host.start(BookOrderActivity.class, cabinetBook);
        Host.waitForText(book, "红楼梦");
        book.findViewById(R.id.saoma_button).performClick();
        confirm("亲，只有扫描  “智能书柜的借书码”  才能借书哦!");
        // "hello" is not the expected JSON, so the screen only toasts and starts nothing; the next
        // attempt needs the click and the confirm again.
        Host.scan(book, "hello");
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        book.findViewById(R.id.saoma_button).performClick();
        confirm("亲，只有扫描  “智能书柜的借书码”  才能借书哦!");
        Host.scan(book, "{\"address_id\":\"1201\",\"timestamp\":\"1718000000\",\"action\":\"1\"}");
        // A valid code from this user leads to the deposit screen rather than the door.
        assertEquals(SelectDepositActivity.class, waitForNext(book).getClass());
        assertEquals("未缴纳押金", ShadowToast.getTextOfLatestToast());
    }

    /** At a merchant: not signed in, the sign-in sheet; signed in, an order to pick up. */
    @Test
    public void reserveAtMerchant() {
        BookOrderActivity book = openBook(GzIndeListActivityTest.open(0), "西游记");
        assertEquals(View.VISIBLE, book.findViewById(R.id.xx_ll2).getVisibility());

        // An empty token counts as signed out for the borrow button.
        SPUtils.put(book, "token", "");
        book.findViewById(R.id.jieshu_button).performClick();
        // Lets the sheet's fragment transaction commit, because it is not yet findable right after
        // the click.
        Host.idle();
        assertEquals("亲，还没有登陆哦！", ShadowToast.getTextOfLatestToast());
        assertNotNull(book.getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName()));

        SPUtils.put(book, "token", "j12token1");
        book.findViewById(R.id.jieshu_button).performClick();
        confirm("确认提交订单？");
        OrderSuccessActivity done = (OrderSuccessActivity) waitForNext(book);
        String screen = Host.screenText(done);
        assertTrue(screen, screen.contains("借阅成功\n"));
        assertTrue(screen, screen.contains("西游记\n望京书房"));
        // The order screen receives the book's image name as an extra, not a loaded image.
        assertEquals("book_2.jpg", done.getIntent().getStringExtra("orderImage"));
        // the order waits for pick-up in the user's book list
        done.findViewById(R.id.os_tv2).performClick();
        MainActivity main = (MainActivity) Host.follow(done);
        main.findViewById(R.id.rb_rent).performClick();
        // Waiting for the pick-up status text shows the new order has loaded in the rent tab
        // before its title is checked.
        Host.waitForText(main, "待借阅");
        assertTrue(Host.screenText(main).contains("西游记"));
    }
}
