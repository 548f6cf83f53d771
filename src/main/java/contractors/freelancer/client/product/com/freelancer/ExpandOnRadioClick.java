/*
 * Shows the radio_check layout, where tapping expand_1 animates the relative_l section open and
 * tapping collapse hides it at once. The two icons swap visibility, so only one of them is shown
 * at a time.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the radio_check layout; expand_1 expands a section and collapse hides it again.
 */
public class ExpandOnRadioClick extends AppCompatActivity {

    ImageView expand_1;
    ImageView collapse;
    RelativeLayout rly;
    RadioButton radioB;
    RadioButton radioHire;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radio_check);
        rly = (RelativeLayout) findViewById(R.id.relative_l);
        expand_1 = (ImageView) findViewById(R.id.expand_1);
        collapse = (ImageView) findViewById(R.id.collapse);

        expand_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandBreakfastList();
                // Swapping the icons keeps a second expand tap from restarting the animation.
                collapse.setVisibility(v.VISIBLE);
                expand_1.setVisibility(View.INVISIBLE);
            }
        });

        collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing is immediate; only opening is animated.
                rly.setVisibility(View.GONE);
                collapse.setVisibility(View.INVISIBLE);
                expand_1.setVisibility(View.VISIBLE);

            }
        });
    }

    private void expandBreakfastList() {
        // Grows the layout from a height of 1 up to its measured height
        rly.measure(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = rly.getMeasuredHeight();

        // The section starts at height 1 and is made visible, so the first frame grows from almost
        // nothing.
        rly.getLayoutParams().height = 1;
        rly.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With a measured height of 400, the height is 200 halfway through; on the last
                // frame it switches to WRAP_CONTENT so later content changes can resize it.
                rly.getLayoutParams().height = interpolatedTime == 1 ? RadioGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                rly.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework the animation changes the view's size, not
                // only how it is drawn.
                return true;
            }
        };
        rly.startAnimation(a);

    }

}
