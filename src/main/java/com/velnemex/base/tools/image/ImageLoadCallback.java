/*
 * Implements ImageLoadListener with empty callbacks and holds a target view, so a subclass
 * overrides only the events it needs.
 */
package com.velnemex.base.tools.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

public class ImageLoadCallback<T extends View, R> implements ImageLoadListener<T, R> {

    T view;

    public ImageLoadCallback(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholderDrawable) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }

    /**
     * Gets its view as a parameter, separate from the field set in the constructor.
     */
    @Override
    public void onLoadSuccess(T view, R resource) {

    }

}
