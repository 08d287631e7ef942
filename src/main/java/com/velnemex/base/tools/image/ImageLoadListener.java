/*
 * Callbacks for one image load: a start with an optional placeholder, a failure with an optional
 * error drawable, or a success with the view and resource.
 */
package com.velnemex.base.tools.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

public interface ImageLoadListener<T extends View, R> {

    void onLoadStarted(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onLoadSuccess(T view, R resource);

}
