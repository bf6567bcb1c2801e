package com.obrano.wand.gallery.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * Sizes for the crop screen: the frame the movable image view sits in, whose coordinates the
 * view's x and y are given in (the view's own size when it has no parent yet).
 */
final class Utility {

    private Utility() {
    }

    static int getImageViewWidth(ImageView imageView) {
        View frame = imageView.getParent() instanceof View ? (View) imageView.getParent() : imageView;
        return frame.getWidth();
    }

    static int getImageViewHeight(ImageView imageView) {
        View frame = imageView.getParent() instanceof View ? (View) imageView.getParent() : imageView;
        return frame.getHeight();
    }
}
