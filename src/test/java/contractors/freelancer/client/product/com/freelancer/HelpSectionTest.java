package contractors.freelancer.client.product.com.freelancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpSectionTest {
    @Test
    public void showsTheHelpImageAndClosesOnTap() {
        HelpSection help = Robolectric.buildActivity(HelpSection.class).setup().get();
        View image = help.findViewById(R.id.help);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        assertTrue(help.isFinishing());
    }
}
