package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the androidtoggleswitch library's ToggleSwitch, a row of toggle buttons. The app
 * only declares fields of this type and calls nothing on them, so it is a plain row.
 */
public class ToggleSwitch extends LinearLayout {

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
