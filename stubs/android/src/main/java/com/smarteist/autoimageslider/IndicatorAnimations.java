package com.smarteist.autoimageslider;

/**
 * Stand-in for the autoimageslider library's IndicatorAnimations: how the page indicator moves
 * between pages. The stand-in SliderView's indicator jumps, whatever is chosen.
 */
public enum IndicatorAnimations {
    WORM
}
