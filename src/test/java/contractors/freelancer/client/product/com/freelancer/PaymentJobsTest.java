package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Projects in progress, payments and finance, each run from the role's home
 * against the backend stand-in. The screen is tall enough for the whole drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PaymentJobsTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void hirerTracksOngoingProjectsMarksOneCompleteAndRatesTheContractor() {
        int c = Fixtures.user("contractor", "Carl Roofer");
        int h = Fixtures.home(host, "Employer", "Erin Hirer");
        int roof = project(h, c, "Fix roof", "300", "Ongoing", "Accepted");
        int fence = project(h, c, "Paint fence", "120", "Ongoing", "Accepted");
        milestone(fence, h, c, "all of it", "120", "Paid");
        host.drawer("Finance Statement");
        assertTrue(host.texts().toString(), host.shows(" Fix roof") && host.shows(" Paint fence") && !host.shows(" null"));
        host.tap(" Fix roof");
        host.current(CalendarTool1.class);
        assertTrue(host.texts().toString(), host.shows("Fix roof details") && host.shows("300"));
        host.back();
        host.tap(R.id.action_item3);
        host.tap("Pay for an awarded project");
        host.tap(" Ongoing");
        assertFalse(host.texts().toString(), host.shows(" null"));
        host.tapIn(" Paint fence", R.id.complete_a_project_p);
        host.tap("Mark Complete");
        host.tap("Rate Contractor!");
        host.current(Rating.class);
        host.type(R.id.feedbackC, "Tidy work");
        ((RatingBar) host.current().findViewById(R.id.ratingBar)).setRating(4);
        host.tap("Submit rating");
        assertEquals("Completed", HirerProjectJobsTest.state(fence));
        assertEquals("Ongoing", HirerProjectJobsTest.state(roof));
        Map<String, Object> rating = Fixtures.rows("SELECT val, comment, provider FROM ratings WHERE project_id=? AND receiver=?", fence, c).get(0);
        assertEquals(4.0, rating.get("VAL"));
        assertEquals("Tidy work", rating.get("COMMENT"));
        assertEquals(h, rating.get("PROVIDER"));
    }

    @Test
    public void dashboardShowsTheSumsOfTheProjectsStoredMilestones() {
        int c = Fixtures.user("contractor", "Carl Roofer");
        int h = Fixtures.home(host, "Employer", "Erin Hirer");
        int roof = project(h, c, "Fix roof", "300", "Ongoing", "Accepted");
        int fence = project(h, c, "Paint fence", "120", "Ongoing", "Accepted");
        milestone(roof, h, c, "first half", "150", "Paid");
        milestone(roof, h, c, "materials", "30", "Paid");
        milestone(roof, h, c, "second half", "100", "Unpaid");
        milestone(roof, h, c, "deposit", "20", "Released");
        milestone(roof, h, c, "extra", "10", "Cancelled");
        milestone(fence, h, c, "all of it", "120", "Paid");
        host.drawer("Finance Statement");
        host.tapIn(" Fix roof", R.id.create_milestone);
        assertEquals("180", text(R.id.paid));
        assertEquals(" 20", text(R.id.released));
        assertEquals(" 300", text(R.id.due));
        assertEquals(" 100", text(R.id.due_milestones));
        assertEquals("3.0", text(R.id.app_charges));
    }

    @Test
    public void hirerListsAwardedProjectsAndOpensPaymentSetup() {
        int c = Fixtures.user("contractor", "Carl Roofer");
        int h = Fixtures.home(host, "Employer", "Erin Hirer");
        project(h, c, "Fix roof", "300", "Awarded", "Awaiting");
        int fence = project(h, c, "Paint fence", "120", "Awarded", "Awaiting");
        host.tap(R.id.action_item3);
        host.tap("Pay for an awarded project");
        assertTrue(host.texts().toString(), host.shows(" Fix roof") && host.shows(" Awaiting") && !host.shows(" null"));
        host.tapIn(" Paint fence", R.id.create_milestone);
        PayMentType type = host.current(PayMentType.class);
        assertTrue(host.shows("Pay by card (PayPal)") && host.shows("Pay by cash"));
        assertEquals(fence, type.getIntent().getIntExtra("project_id", 0));
        assertEquals(c, type.getIntent().getIntExtra("assignee_id", 0));
    }

    @Test
    public void cardPaymentCreatesAMilestonePaidOnlyWhenPayPalConfirms() throws Exception {
        int c = Fixtures.user("contractor", "Carl Roofer");
        int h = Fixtures.home(host, "Employer", "Erin Hirer");
        int roof = project(h, c, "Fix roof", "300", "Awarded", "Awaiting");
        project(h, c, "Paint fence", "120", "Awarded", "Awaiting");
        int other = milestone(roof, h, c, "materials", "40", "Unpaid");
        host.tap(R.id.action_item3);
        host.tap("Pay for an awarded project");
        host.tapIn(" Fix roof", R.id.create_milestone);
        host.tap("Pay by card (PayPal)");
        assertTrue(host.texts().toString(), host.shows("300 CAD"));
        host.tap("Pay now");
        host.current(PayPalEdit.class);
        host.type(R.id.productPrice, "100");
        host.tap("Pay now");
        PayPalActivity paypal = host.current(PayPalActivity.class);
        assertTrue(host.texts().toString(), host.shows("Price: $100") && host.shows("Unpaid"));
        Map<String, Object> product = Fixtures.rows("SELECT price, paid FROM products WHERE project_id=?", roof).get(0);
        assertEquals(0, new BigDecimal("200").compareTo((BigDecimal) product.get("PRICE")));
        Object milestone = Fixtures.rows("SELECT id FROM milestones WHERE project_id=? AND id<>?", roof, other).get(0).get("ID");

        host.tapIn("Price: $100", R.id.btnAddToCart);
        assertEquals("Payment cancelled", host.toast());
        assertEquals("Payment cancelled", paypal.getSharedPreferences(paypal.getString(R.string.milestone_id), 0)
                .getString(String.valueOf(milestone), null));
        assertEquals("Unpaid", Fixtures.rows("SELECT status FROM milestones WHERE id=?", milestone).get(0).get("STATUS"));

        host.answers.put(PaymentActivity.class.getName(), new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, paid("100")));
        host.tapIn("Price: $100", R.id.btnAddToCart);
        assertEquals("Paid PAY-1", Fixtures.rows("SELECT status || ' ' || payment_id s FROM milestones WHERE id=?", milestone).get(0).get("S"));
        assertEquals("Unpaid", Fixtures.rows("SELECT status FROM milestones WHERE id=?", other).get(0).get("STATUS"));
        assertTrue(host.row("Price: $100").findViewById(R.id.release_now).isShown());

        host.tapIn("Price: $100", R.id.release_now);
        host.current(PayPalActivityCash2.class);
        host.tap("Edit recipient");
        host.type(R.id.recepient, "carl.paypal@example.com");
        host.tap("Release to entered email");
        assertEquals("No payout was made", host.toast());
        host.current(PayPalActivityCash2.class);
    }

    @Test
    public void cashPaymentMarksTheMilestonePaidButTheContractStaysUnbought() {
        int c = Fixtures.user("contractor", "Carl Roofer");
        int h = Fixtures.home(host, "Employer", "Erin Hirer");
        int roof = project(h, c, "Fix roof", "300", "Awarded", "Awaiting");
        host.tap(R.id.action_item3);
        host.tap("Pay for an awarded project");
        host.tap("Create milestone");
        host.tap("Pay by cash");
        host.current(CashPayment.class);
        host.tap("Pay by cash");
        assertEquals("Payment cancelled", host.toast());
        host.current(CashPayment.class);
        assertEquals("Unpaid", Fixtures.rows("SELECT status FROM contract_payments WHERE project_id=?", roof).get(0).get("STATUS"));
        host.tap("Pay online");
        host.current(ProjectInvoiceCash.class);
        host.tap("Pay now");
        host.type(R.id.productPrice, "120");
        host.tap("Pay now");
        host.current(PayCashActivity.class);
        assertTrue(host.texts().toString(), host.shows("Price: $120") && host.shows("Unpaid"));
        host.tap("Add to cart");
        assertTrue(host.texts().toString(), host.shows("Paid") && !host.shows("Add to cart"));
        Map<String, Object> m = Fixtures.rows("SELECT milestone_amt, status FROM milestones WHERE project_id=?", roof).get(0);
        assertEquals("Paid", m.get("STATUS"));
        assertEquals(0, new BigDecimal("120").compareTo((BigDecimal) m.get("MILESTONE_AMT")));
    }

    @Test
    public void contractorCancelsAPaidMilestoneAndAsksAdminForHelp() {
        int h = Fixtures.user("employer", "Erin Hirer");
        int c = Fixtures.home(host, "Contractor", "Carl Roofer");
        int roof = project(h, c, "Fix roof", "300", "Ongoing", "Accepted");
        int half = milestone(roof, h, c, "first half", "150", "Paid");
        int materials = milestone(roof, h, c, "materials", "40", "Paid");
        milestone(roof, h, c, "second half", "110", "Unpaid");
        host.tap(R.id.action_item_c4);
        assertTrue(host.texts().toString(), host.shows(" first half") && host.shows(" materials") && !host.shows(" second half"));
        host.tapIn(" materials", R.id.cancel_milestone);
        host.tap("Yes, I want to Cancel Now!");
        assertEquals("Congrats! Successfully Canceled!", host.toast());
        assertEquals("Cancelled", Fixtures.rows("SELECT status FROM milestones WHERE id=?", materials).get(0).get("STATUS"));
        host.tap(R.id.action_item_c4);
        assertFalse(host.shows(" materials"));
        host.tapIn(" first half", R.id.admin_help);
        host.tap("Send to admin");
        assertEquals("Please Enter Query!!!", host.error(R.id.seek_help));
        host.type(R.id.seek_help, "Cash not received");
        host.tap("Send to admin");
        host.current(SuccessActivity3.class);
        Map<String, Object> help = Fixtures.rows("SELECT * FROM help_requests WHERE milestone_id=?", String.valueOf(half)).get(0);
        assertEquals("Cash not received", help.get("MESSAGE"));
        assertEquals(String.valueOf(h), help.get("SENDER_ID"));
        assertEquals(String.valueOf(c), help.get("ASSIGNEE_ID"));
    }

    @Test
    public void hirerHistoryListsEachMilestoneInItsStateWithTheirSums() {
        int c = Fixtures.user("contractor", "Carl Roofer");
        int h = Fixtures.home(host, "Employer", "Erin Hirer");
        milestones(h, c);
        host.drawer("All Transactions");
        Object[] tabs = ((PaymentFragmentH) ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame)).tabs;
        assertEquals("[ first half]", rows(tabs[0]));
        assertEquals("[ materials]", rows(tabs[1]));
        host.tap("Statistics");
        assertEquals("[ deposit]", rows(tabs[2]));
        View stats = ((PaymentStatisticsH) tabs[3]).getView();
        assertEquals("150", ((TextView) stats.findViewById(R.id.paid_Count)).getText().toString());
        assertEquals("40", ((TextView) stats.findViewById(R.id.unpaid_count)).getText().toString());
        assertEquals("30", ((TextView) stats.findViewById(R.id.released_Count)).getText().toString());
        // Tab by tab to Statistics drops the Unpaid page (the host draws no page scroll, so a jump keeps it); back on Unpaid it is built again.
        for (String tab : new String[] {"Paid", "Unpaid", "Released", "Statistics", "Unpaid"}) {
            host.tap(tab);
        }
        assertEquals("[ materials]", rows(tabs[1]));
    }

    @Test
    public void contractorTracksAcceptedAndTodaysWorkAndOpensTheFinanceStatement() {
        int h = Fixtures.user("employer", "Erin Hirer");
        int c = Fixtures.home(host, "Contractor", "Carl Roofer");
        int roof = project(h, c, "Fix roof", "300", "Ongoing", "Accepted");
        project(h, c, "Paint fence", "120", "Ongoing", "Accepted");
        milestone(roof, h, c, "first half", "150", "Paid");
        host.drawer("Finance Statement");
        host.tap(" Fix roof");
        host.current(CalendarTool1.class);
        assertTrue(host.texts().toString(), host.shows("Fix roof details") && host.shows("300"));
        host.back();
        host.tapIn(" Fix roof", R.id.create_milestone);
        assertEquals("150", text(R.id.paid));
        host.drawer("My Works");
        host.tap("See your works");
        host.tap(" Paint fence");
        host.current(CalendarTool.class);
        assertTrue(host.texts().toString(), host.shows("Paint fence details") && host.shows("Erin Hirer"));
    }

    @Test
    public void timeLogHoldsTheTimeBetweenStartAndStop() throws InterruptedException {
        int h = Fixtures.user("employer", "Erin Hirer");
        TimedProjectsClass timed = new TimedProjectsClass();
        timed.project_id = Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, flag_type, state) VALUES(?, 'Hourly garden', 1, 'Ongoing')", h);
        host.start(TimeTracker.class, new Intent().putExtra("projectObj", timed));
        host.tap("Start tracker");
        Thread.sleep(1100);
        host.tap("Stop tracker");
        Map<String, Object> log = Fixtures.rows("SELECT * FROM time_logs WHERE project_id=?", timed.project_id).get(0);
        long ms = java.time.Duration.between(LocalTime.parse((String) log.get("START_TIME")), LocalTime.parse((String) log.get("FINISH_TIME"))).toMillis();
        String logged = LocalTime.ofSecondOfDay(ms / 1000).toString();
        assertEquals(logged.length() == 5 ? logged + ":00" : logged, log.get("DURATION"));
        assertTrue(host.texts().toString(), host.shows(" " + log.get("START_TIME")) && host.shows(String.valueOf(log.get("DURATION"))));
    }

    /** A project of the hirer awarded to the contractor on a bid at the price, with its payable product (as insert_product makes it). */
    static int project(int hirer, int contractor, String title, String price, String status, String contractorStatus) {
        int p = Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, description, budget, state) VALUES(?,?,?,?,?)",
                hirer, title, title + " details", price, status);
        int b = Fixtures.insert("INSERT INTO bids(project_id, bidder_id, bidding_price, bidding_days, bid_proposal) VALUES(?,?,?,'5','On it')",
                p, contractor, price);
        Fixtures.insert("INSERT INTO assignments(project_id, hirer_id, assignee_id, bid_id, status, contractor_status) VALUES(?,?,?,?,?,?)",
                p, hirer, contractor, b, status, contractorStatus);
        Fixtures.insert("INSERT INTO products(hirer_id, assignee_id, payee, project_id, bid_id, status, contractor_status, name, description,"
                + " price, fixed_price, sku) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)", hirer, contractor, contractor, p, b, status, contractorStatus,
                title, title + " details", price, price, "P" + p);
        return p;
    }

    static int milestone(int project, int hirer, int payee, String description, String amount, String status) {
        boolean released = status.equals("Released");
        return Fixtures.insert("INSERT INTO milestones(project_id, hirer_id, payee, description, milestone_amt, status, \"paymentDate\","
                + " released_amt, date_released) VALUES(?,?,?,?,?,?,'2026-01-02',?,?)", project, hirer, payee, description, amount,
                status, released ? amount : "0", released ? "2026-01-05" : null);
    }

    /** One milestone in each state: paid 150, unpaid 40, released 30, cancelled 20. */
    static void milestones(int hirer, int contractor) {
        int p = project(hirer, contractor, "Fix roof", "300", "Ongoing", "Accepted");
        milestone(p, hirer, contractor, "first half", "150", "Paid");
        milestone(p, hirer, contractor, "materials", "40", "Unpaid");
        milestone(p, hirer, contractor, "deposit", "30", "Released");
        milestone(p, hirer, contractor, "extra", "20", "Cancelled");
    }

    /** The descriptions shown in a payment list fragment's rows. */
    static String rows(Object fragment) {
        List<String> out = new ArrayList<>();
        AdapterView<?> list = ((androidx.fragment.app.Fragment) fragment).getView().findViewById(R.id.list1);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.project_name)).getText().toString());
        }
        return out.toString();
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /** The confirmation PayPal's screen would hand back for a paid amount (only a test makes one). */
    static PaymentConfirmation paid(String amount) throws Exception {
        return paid(amount, "approved");
    }

    /** PayPal's confirmation for the amount, in the state its proof of payment gives. */
    static PaymentConfirmation paid(String amount, String state) throws Exception {
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        proof.setAccessible(true);
        Constructor<PaymentConfirmation> confirm = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        confirm.setAccessible(true);
        return confirm.newInstance("sandbox", new PayPalPayment(new BigDecimal(amount), "CAD", "milestone", PayPalPayment.PAYMENT_INTENT_SALE),
                proof.newInstance(state, "PAY-1", "2026-01-02", "sale", "T-1"));
    }
}
