package com.smarteist.autoimageslider;

/**
 * Stand-in for the autoimageslider library's SliderAnimations: how pages move. The simple
 * transformation, a plain slide, is the one in use and the stand-in SliderView's only one.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
