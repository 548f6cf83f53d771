package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the autoimageslider library's SliderView: pages through its adapter's pages in a
 * ViewPager, with a row of dots below marking the current page. Auto-cycling moves one page each
 * scroll time; back and forth, it turns round at either end.
 */
public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private long scrollMillis = 2000;
    private int step = 1;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                int next = pager.getCurrentItem() + step;
                if (next < 0 || next >= count) {
                    step = -step;
                    next = pager.getCurrentItem() + step;
                }
                pager.setCurrentItem(next);
            }
            handler.postDelayed(this, scrollMillis);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
        invalidate();
    }

    /** The dots jump from page to page, whatever the animation. */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    /** Pages slide, which is the simple transformation. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /** Back and forth is the only direction in use, and the one cycling always takes. */
    public void setAutoCycleDirection(int direction) {
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollMillis = seconds * 1000L;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float radius = 4 * getResources().getDisplayMetrics().density;
        float x = getWidth() / 2f - (count - 1) * 3 * radius / 2;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == pager.getCurrentItem() ? selectedColor : unselectedColor);
            canvas.drawCircle(x + i * 3 * radius, getHeight() - 3 * radius, radius, dotPaint);
        }
    }
}
