package com.xw.repo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the BubbleSeekBar library's seek bar (com.xw.repo, 3.x): Android's SeekBar with
 * the library's colour setters, a float setProgress, the value drawn in a bubble above the thumb,
 * and its three-method listener: every change, the value at finger release, and the final value.
 */
public class BubbleSeekBar extends SeekBar {

    /** Told of the seek bar's progress, as BubbleSeekBar 3.x does. */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubblePaint.setTextAlign(Paint.Align.CENTER);
        bubblePaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setTrackColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setSecondTrackColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setThumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    public void setBubbleColor(int color) {
        bubblePaint.setColor(color);
        invalidate();
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                // A value set by the app is final at once; a dragged one when the finger lifts.
                if (!fromUser) {
                    listener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.getProgressOnActionUp(BubbleSeekBar.this, getProgress(), getProgress());
                listener.getProgressOnFinally(BubbleSeekBar.this, getProgress(), getProgress(), true);
            }
        });
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getThumb() != null) {
            float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().exactCenterX();
            canvas.drawText(String.valueOf(getProgress()), x, bubblePaint.getTextSize(), bubblePaint);
        }
    }
}
