package contractors.freelancer.client.product.com.freelancer;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a RecyclerView to its items one at a time: a fling moves at most one item on, in the
 * fling's direction.
 */
public class SnapHelperOneByOne extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View current = findSnapView(layoutManager);
        if (current == null) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int target = layoutManager.getPosition(current) + (velocity > 0 ? 1 : -1);
        return Math.max(0, Math.min(layoutManager.getItemCount() - 1, target));
    }
}
