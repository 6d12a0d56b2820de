/*
 * Drives the splash image sequence off one repeating animation.
 */
package com.galbevia.game.lib.util;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import java.util.List;

/**
 * 每张图淡入淡出一次，结束后进入游戏
 */
class SplashAnimationListener implements Animation.AnimationListener {
    final GALBEVIASplashActivity activity;
    private final List<Drawable> drawables;
    /**
     * Counts every repeat callback, which starts at zero for each new listener.
     */
    private int repeats;

    SplashAnimationListener(GALBEVIASplashActivity activity, List<Drawable> drawables) {
        this.activity = activity;
        this.drawables = drawables;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        repeats++;
        // The image changes only on every second repeat, at index repeats/2. Repeat 2 shows image
        // 1, and repeat 4 shows image 2. The animation's repeat count must therefore keep
        // repeats/2 below the list size.
        if (repeats % 2 == 0) {
            activity.splashImage.setImageDrawable(drawables.get(repeats / 2));
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The game starts once, when the whole repeating animation ends.
        activity.startGame();
    }
}
