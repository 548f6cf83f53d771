package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The rules the payment jobs rest on: what is due, what a payout does, which list a milestone is in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PaymentRulesTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void completingAProjectWithMilestonesStillDueAsksToPayThemFirst() {
        int c = Fixtures.user("contractor", "Carl Roofer");
        int h = Fixtures.home(host, "Employer", "Erin Hirer");
        int roof = PaymentJobsTest.project(h, c, "Fix roof", "300", "Ongoing", "Accepted");
        PaymentJobsTest.milestone(roof, h, c, "first half", "150", "Paid");
        host.tap(R.id.action_item3);
        host.tap("Pay for an awarded project");
        host.tap(" Ongoing");
        host.tapIn(" Fix roof", R.id.complete_a_project);
        assertEquals("Please Pay Milestones First!", host.toast());
        assertEquals("Ongoing", Fixtures.rows("SELECT state FROM projects WHERE id=?", roof).get(0).get("STATE"));
    }

    @Test
    public void releasingAPaidMilestoneMakesNoPayout() {
        int c = Fixtures.user("contractor", "Carl Roofer");
        int h = Fixtures.user("employer", "Erin Hirer");
        Fixtures.savedSession(h, "Employer", "Erin Hirer");
        int roof = PaymentJobsTest.project(h, c, "Fix roof", "300", "Ongoing", "Accepted");
        int half = PaymentJobsTest.milestone(roof, h, c, "first half", "150", "Paid");
        host.start(PayPalActivity.class, new Intent().putExtra("payee", String.valueOf(c)).putExtra("project_id", roof));
        host.tap("Release now");
        assertTrue(host.texts().toString(), host.shows(Fixtures.email(c)));
        host.tap("Edit recipient");
        host.type(R.id.recepient, "carl@pay.example");
        host.tap("Release to entered email");
        Map<String, Object> payout = Fixtures.rows("SELECT * FROM payouts WHERE assignee_id=?", String.valueOf(c)).get(0);
        assertEquals("carl@pay.example", payout.get("RECEIVER"));
        assertEquals("150", payout.get("MILESTONE_AMT"));
        assertEquals("Not paid", payout.get("STATUS"));
        assertEquals("Paid", Fixtures.rows("SELECT status FROM milestones WHERE id=?", half).get(0).get("STATUS"));
    }

    @Test
    public void aPayPalConfirmationNotApprovedPaysNoMilestone() throws Exception {
        int c = Fixtures.user("contractor", "Carl Roofer");
        int h = Fixtures.user("employer", "Erin Hirer");
        Fixtures.savedSession(h, "Employer", "Erin Hirer");
        int roof = PaymentJobsTest.project(h, c, "Fix roof", "300", "Awarded", "Awaiting");
        int m = PaymentJobsTest.milestone(roof, h, c, "materials", "40", "Unpaid");
        host.start(PayPalActivity.class, new Intent().putExtra("payee", String.valueOf(c)).putExtra("project_id", roof));
        host.answers.put(PaymentActivity.class.getName(),
                new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, PaymentJobsTest.paid("40", "created")));
        host.tap("Add to cart");
        assertEquals("No payment was made", host.toast());
        assertEquals("Unpaid", Fixtures.rows("SELECT status FROM milestones WHERE id=?", m).get(0).get("STATUS"));
    }

    @Test
    public void contractorHistoryListsEachMilestoneInItsState() {
        int h = Fixtures.user("employer", "Erin Hirer");
        int c = Fixtures.user("contractor", "Carl Roofer");
        Fixtures.savedSession(c, "Contractor", "Carl Roofer");
        PaymentJobsTest.milestones(h, c);
        TransactionHistory history = host.start(TransactionHistory.class, null);
        assertEquals("[ first half]", PaymentJobsTest.rows(history.tabs[0]));
        assertEquals("[ materials]", PaymentJobsTest.rows(history.tabs[1]));
        host.tap("Cancelled");
        assertEquals("[ deposit]", PaymentJobsTest.rows(history.tabs[2]));
        assertEquals("[ extra]", PaymentJobsTest.rows(history.tabs[3]));
    }
}
