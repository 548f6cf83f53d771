package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.paypal.android.sdk.payments.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Estimates, agreements and PDFs: one test per job, each from
 * the role's home against the backend stand-in. The screen is tall enough for the whole drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EstimateJobsTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void contractorSendsAnEstimateFromItemsAndTaxThenViewsAndDeletesIt() {
        int h = Fixtures.user("employer", "Hal Hirer");
        int c = contractor("Cy Contractor");
        bid(project(h, "Fix the roof", "Open"), c);
        open(c, "Contractor", "Sent Job Leads");
        host.tap("Send Estimate");
        host.tap("Send estimate");
        assertEquals("Please Enter Work details!!!", host.error(R.id.description));
        host.tap("Add tax");
        item("Paint walls", "200");
        item("Tiles", "100");
        host.type(R.id.text_message, "Ready next week");
        assertTrue(host.texts().toString(), host.shows("339.0"));
        host.tap("Send estimate");
        Map<String, Object> sent = Fixtures.rows("SELECT * FROM estimates WHERE assignee_id=?", c).get(0);
        assertEquals(Arrays.asList("Paint walls  200,Tiles  100,", "339.0", "39.0", "Sent"),
                Arrays.asList(sent.get("DESCRIPTION"), sent.get("SUB_TOTAL"), sent.get("TAX_TOTAL"), sent.get("STATUS")));
        host.advance(Duration.ofSeconds(3));
        host.current(IconTabBarC.class);
        host.drawer("Sent Job Leads");
        host.tap("Estimate Sent!");
        assertTrue(host.texts().toString(), host.shows(" Paint walls  200\nTiles  100\n") && host.shows(" 339.0"));
        host.tap("Delete estimate");
        host.tap("OK");
        host.current(SendEstimateActivity.class);
        assertTrue(host.texts().toString(), host.shows("Send estimate") && host.shows("Add tax"));
        assertEquals("Deleted", Fixtures.rows("SELECT status FROM estimates WHERE assignee_id=?", c).get(0).get("STATUS"));
    }

    @Test
    public void contractorClearsTheTaxRateToRetypeItWhileEnteringAnItem() {
        // With "Add tax" chosen, an amount typed while the rate field is empty must not crash
        // (NumberFormatException), and the retyped rate applies to the item.
        int h = Fixtures.user("employer", "Hal Hirer");
        int c = contractor("Cy Contractor");
        bid(project(h, "Fix the roof", "Open"), c);
        open(c, "Contractor", "Sent Job Leads");
        host.tap("Send Estimate");
        host.tap("Add tax");
        host.type(R.id.tax_amt, "");
        host.type(R.id.description, "Paint walls");
        host.type(R.id.input, "200");
        host.type(R.id.tax_amt, "10");
        host.tap(R.id.add);
        assertTrue(host.texts().toString(), host.shows(" Paint walls  200") && host.shows("220.0"));
        // The next amount typed adds to the running total, and does not replace it.
        host.type(R.id.input, "100");
        assertTrue(host.texts().toString(), host.shows("330.0"));
    }

    @Test
    public void contractorsJobLeadsDeleteAnEstimateAndKeepNotes() {
        int h = Fixtures.user("employer", "Hal Hirer");
        int c = contractor("Cy Contractor");
        int hall = project(h, "Paint the hall", "Open");
        int roof = project(h, "Fix the roof", "Open");
        bid(hall, c);
        bid(roof, c);
        estimate(roof, c, h, "Shingles  800,", "800.0");
        open(c, "Contractor", "Sent Job Leads");
        assertTrue(host.texts().toString(), host.shows("Estimate Sent!") && host.shows("Send Estimate"));
        host.tapIn(" Fix the roof", R.id.delete_estimate_button);
        assertEquals("Deleted", Fixtures.rows("SELECT status FROM estimates WHERE project_id=?", roof).get(0).get("STATUS"));
        assertTrue(host.texts().toString(), host.shows(" Paint the hall") && host.shows(" Fix the roof") && host.shows("Estimate Deleted"));
        host.tapIn(" Paint the hall", R.id.send_note_button);
        host.type(R.id.enter_note, "Call the hirer on Monday");
        host.tap(R.id.add_note);
        assertTrue(host.texts().toString(), host.shows(" Call the hirer on Monday"));
        host.back();
        host.drawer("Sent Job Leads");
        assertTrue(host.texts().toString(), host.shows("View Note") && host.shows("Take Note"));
    }

    @Test
    public void hirerReviewsReceivedEstimatesAndSavesOneAsPdf() throws IOException {
        int ann = contractor("Ann Painter");
        int bob = contractor("Bob Roofer");
        int h = Fixtures.user("employer", "Hal Hirer");
        int hall = project(h, "Paint the hall", "Open");
        int roof = project(h, "Fix the roof", "Open");
        estimate(hall, ann, h, "Paint walls  200,Tiles  100,", "339.0");
        Fixtures.insert("UPDATE estimates SET status='Deleted' WHERE id=?", estimate(hall, bob, h, "Old quote  50,", "50.0"));
        estimate(roof, ann, h, "Shingles  500,Felt  300,", "800.0");
        estimate(roof, bob, h, "Tar  700,", "700.0");
        open(h, "Employer", "Received Estimates");
        assertTrue(host.texts().toString(), Collections.indexOfSubList(host.texts(), Arrays.asList("Paint the hall", "1")) >= 0
                && Collections.indexOfSubList(host.texts(), Arrays.asList("Fix the roof", "2")) >= 0);
        host.tap("Fix the roof");
        host.tap("Share");
        host.current(IconTabBar.class);
        String pdf = savedPdf();
        assertTrue(pdf, pdf.contains("Tar  700,") && pdf.contains("Sub Total: $ 700.0 CAD") && pdf.contains("Contractor Name: Bob Roofer"));
        host.tap("Next");
        assertTrue(host.texts().toString(), host.shows(" Shingles  500") && host.shows(" Felt  300") && host.shows("800.0"));
        host.tap("Download");
        host.current(DownloadEstimate.class);
        pdf = savedPdf();
        assertTrue(pdf, pdf.contains("Shingles  500,Felt  300,") && pdf.contains("Sub Total: $ 800.0 CAD") && pdf.contains("Contractor Name: Ann Painter"));
    }

    @Test
    public void hirerEditsAndSignsTheProjectAgreement() {
        int c = contractor("Carl Builder");
        int h = Fixtures.user("employer", "Erin Hirer");
        int hall = work(h, c, "Paint the hall", "450");
        int roof = work(h, c, "Fix the roof", "900");
        open(h, "Employer", "Work Statistics");
        host.tap(" Ongoing");
        host.tapIn(" Paint the hall", R.id.agreement_sign);
        host.current(AgreementToBePurchased.class);
        assertTrue(host.texts().toString(), host.shows("450") && host.shows("Two coats, white"));
        host.tap("Edit agreement");
        host.type(R.id.address, "");
        host.tap("Save changes");
        assertEquals("Please Enter Phone number!!!", host.error(R.id.address));
        host.type(R.id.address, "14 Oak Ave");
        host.type(R.id.amount, "475");
        host.tap("Save changes");
        host.current(AgreementToBePurchased.class);
        assertTrue(host.texts().toString(), host.shows("475") && host.shows("14 Oak Ave"));
        assertEquals("Agreement saved", host.toast());
        assertEquals("Two coats, white", Fixtures.rows("SELECT work_agreed FROM agreements WHERE project_id=?", hall).get(0).get("WORK_AGREED"));
        host.tap("Sign as employer");
        sign();
        assertTrue(host.texts().toString(), host.await(() -> host.current() instanceof AgreementToBePurchased && !host.shows("Sign as employer")));
        Fixtures.savedSession(c, "Contractor", "Carl Builder");
        host.start(MyActivity.class, null);
        host.drawer("My Works");
        host.tap("See your works");
        host.tapIn(" Paint the hall", R.id.sign_agreement);
        host.tap("Sign as contractor");
        sign();
        assertTrue(host.texts().toString(), host.await(() -> host.current() instanceof AgreementToBePurchasedC
                && !host.shows("Sign as contractor") && !host.shows("Employer has not signed yet")));
        assertEquals("[]", Fixtures.rows("SELECT * FROM agreements WHERE project_id=?", roof).toString());
    }

    @Test
    public void hirerBuysTheContractOnlyWhenPaidAndSavesItAsPdf() throws Exception {
        int c = contractor("Carl Builder");
        int h = Fixtures.user("employer", "Erin Hirer");
        int hall = work(h, c, "Paint the hall", "450");
        int roof = work(h, c, "Fix the roof", "900");
        estimate(hall, c, h, "Paint walls  200,Tiles  100,", "339.0");
        estimate(roof, c, h, "Shingles  800,", "800.0");
        open(h, "Employer", "Work Statistics");
        host.tap(" Ongoing");
        host.answers.put(PaymentActivity.class.getName(), new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, PaymentJobsTest.paid("5")));
        host.tapIn(" Paint the hall", R.id.purchase_now);
        assertEquals("Download Contract", ((TextView) host.row(" Paint the hall").findViewById(R.id.purchase_now)).getText().toString());
        host.answers.clear();
        host.tapIn(" Paint the hall", R.id.purchase_now);
        host.current(DownloadPdf.class);
        host.tap("Download PDF");
        assertTrue(host.texts().toString(), host.shows("Save as PDF"));
        host.tap("Save as PDF");
        String pdf = savedPdf();
        assertTrue(pdf, pdf.contains("Project: Paint the hall") && pdf.contains("Paint walls  200,Tiles  100,")
                && pdf.contains("Contractor Name: Carl Builder") && pdf.contains("Employer Name: Erin Hirer"));
        assertEquals(1, Fixtures.rows("SELECT * FROM contract_payments WHERE project_id=?", hall).size());
        host.back();
        host.tapIn(" Fix the roof", R.id.purchase_now);
        assertEquals("Payment cancelled", host.toast());
        host.current(IconTabBar.class);
        assertEquals("Purchase Contract", ((TextView) host.row(" Fix the roof").findViewById(R.id.purchase_now)).getText().toString());
        assertEquals("[]", Fixtures.rows("SELECT * FROM contract_payments WHERE project_id=?", roof).toString());
    }

    /** Draws a stroke on the signature pad and saves it. */
    private void sign() {
        View pad = ((ViewGroup) host.current().findViewById(R.id.signature_pad)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        host.tap("Save");
    }

    /** A contractor kept out of the other tests' searches near Springfield. */
    static int contractor(String name) {
        int id = Fixtures.user("contractor", name);
        Fixtures.insert("UPDATE users SET city='Shelbyville', latitude=NULL, longitude=NULL WHERE id=?", id);
        return id;
    }

    /** A project of the hirer in the state. */
    static int project(int hirer, String title, String state) {
        return Fixtures.insert("INSERT INTO projects(hirer_id, subject_line, description, budget, days, post_type, post_date, state)"
                + " VALUES(?, ?, 'Details', '500', '3', 'Painting', '2024-01-02', ?)", hirer, title, state);
    }

    static int bid(int project, int contractor) {
        return Fixtures.insert("INSERT INTO bids(project_id, bidder_id, bidding_price, bidding_days, bid_proposal)"
                + " VALUES(?, ?, '450', '4', 'Two coats, white')", project, contractor);
    }

    /** A project under way: the contractor's bid at the price, awarded and accepted. */
    static int work(int hirer, int contractor, String title, String price) {
        int p = project(hirer, title, "Ongoing");
        int b = bid(p, contractor);
        Fixtures.insert("UPDATE bids SET bidding_price=? WHERE id=?", price, b);
        Fixtures.insert("INSERT INTO assignments(project_id, hirer_id, assignee_id, bid_id, status, contractor_status)"
                + " VALUES(?, ?, ?, ?, 'Ongoing', 'Accepted')", p, hirer, contractor, b);
        return p;
    }

    /** A sent estimate with the items (as post_estimation stores them) and the total. */
    static int estimate(int project, int contractor, int hirer, String items, String total) {
        return Fixtures.insert("INSERT INTO estimates(project_id, assignee_id, hirer_id, invoice_id, invoice_date, description, amt_input,"
                + " tax_amt, tax_total, sub_total, text_msg, status) VALUES(?, ?, ?, 123456, '02/01/2024', ?, ?, '13', '0', ?, 'Ready next week',"
                + " 'Sent')", project, contractor, hirer, items, items, total);
    }

    /** Starts the app with the user's saved session and picks the drawer item of the role's home. */
    private void open(int user, String type, String item) {
        Fixtures.savedSession(user, type, "User " + user);
        host.start(MyActivity.class, null);
        host.drawer(item);
    }

    private void item(String description, String amount) {
        host.type(R.id.description, description);
        host.type(R.id.input, amount);
        host.tap(R.id.add);
    }

    /** The text of the PDF whose path the app saved last. */
    static String savedPdf() throws IOException {
        Context c = RuntimeEnvironment.getApplication();
        String key = c.getString(R.string.file_path_pdf_downloads);
        PdfReader reader = new PdfReader(c.getSharedPreferences(key, 0).getString(key, ""));
        return PdfTextExtractor.getTextFromPage(reader, 1);
    }
}
