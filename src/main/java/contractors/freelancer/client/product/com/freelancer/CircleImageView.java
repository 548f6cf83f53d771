package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Round profile picture: a Volley NetworkImageView clipped to a circle, so it loads its image
 * from a URL with setImageUrl like the other network images.
 */
public class CircleImageView extends NetworkImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    /**
     * Volley clears a view that has no URL to a null bitmap on each layout. That clearing is
     * skipped, so a picture set another way (Picasso, as in PostABid) stays shown.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            super.setImageBitmap(bm);
        }
    }
}
