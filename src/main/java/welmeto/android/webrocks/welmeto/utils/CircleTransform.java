/*
 * A Glide transformation that replaces the loaded image with the largest centred circle, built by
 * GeneralUtils.getCircularBitmap. The result's side equals the image's shorter side.
 */
package welmeto.android.webrocks.welmeto.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops an image round.
 */
public class CircleTransform extends BitmapTransformation {

    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return GeneralUtils.getCircularBitmap(toTransform);
    }

    @Override
    public String getId() {
        // The id goes into Glide's cache key. Using the class name lets every instance share
        // cached results, which holds because all instances crop the same way.
        return getClass().getName();
    }
}
