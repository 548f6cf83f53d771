package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the estimate and agreement jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EstimateRulesTest {
    private final AppHost host = new AppHost(false);

    @Test
    public void contractorsRowIsSignedOnlyByHisSignatureAndHisEditKeepsTheAgreedWork() {
        int c = EstimateJobsTest.contractor("Carl Builder");
        Fixtures.insert("UPDATE users SET url='carl.png' WHERE id=?", c);
        int h = Fixtures.user("employer", "Erin Hirer");
        int hall = EstimateJobsTest.work(h, c, "Paint the hall", "450");
        int roof = EstimateJobsTest.work(h, c, "Fix the roof", "900");
        Fixtures.insert("INSERT INTO agreements(project_id, url_contractor) VALUES(?, 'signed.png')", hall);
        Fixtures.savedSession(c, "Contractor", "Carl Builder");
        host.start(MyActivity.class, null);
        host.drawer("My Works");
        host.tap("See your works");
        assertEquals("Agreement Signed", inRow(" Paint the hall", R.id.sign_agreement));
        assertEquals("Sign An Agreement", inRow(" Fix the roof", R.id.sign_agreement));
        host.tapIn(" Fix the roof", R.id.sign_agreement);
        host.tap("Edit agreement");
        host.type(R.id.work_days_amt, "6");
        host.tap("Save changes");
        host.current(AgreementToBePurchasedC.class);
        assertTrue(host.texts().toString(), host.shows("6") && host.shows("Two coats, white") && host.shows("Sign as contractor"));
        assertEquals("Two coats, white", Fixtures.rows("SELECT work_agreed FROM agreements WHERE project_id=?", roof).get(0).get("WORK_AGREED"));
    }

    private String inRow(String rowText, int id) {
        return ((TextView) host.row(rowText).findViewById(id)).getText().toString();
    }
}
