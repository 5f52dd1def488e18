/*
 * Resizes a view that already has layout params, from sizes given for a 1080-pixel-wide design.
 * The arithmetic is integer and multiplies before dividing, so precision is lost only in the final
 * division.
 */
package com.alvitia.gallery.models;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views given in a 1080 x 1920 design to this screen.
 */
public class Utl {

    /**
     * The width scales with the screen's width, the height with its height.
     */
    public static void SetUILinear(Context context, View view, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // On a 720x1280 screen, 540x960 design pixels give 720*540/1080 = 360 wide and
        // 1280*960/1920 = 640 high.
        setSize(view, metrics.widthPixels * width / 1080, metrics.heightPixels * height / 1920);
    }

    /**
     * Both sides scale with the screen's width, so the design's proportions stay.
     */
    public static void SetUILinearVivo(Context context, View view, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The same 540x540 on a 720-wide screen gives 360x360, whatever the screen's height.
        setSize(view, metrics.widthPixels * width / 1080, metrics.widthPixels * height / 1080);
    }

    private static void setSize(View view, int width, int height) {
        // The view must already carry LayoutParams, as an inflated child does; with none,
        // getLayoutParams returns null and the assignment below throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
