/*
 * Loads images into ImageViews through Glide from a String path or a resource id; the circle
 * variants pass the result through CircleCrop, which cuts out the bitmap's centred square and
 * paints it as a disc.
 */
package com.jalmebex.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide loads of a URL, a local file path or a resource, plain or cropped to a circle.
 */
public class ImageLoadUtils {

    public static void LoadImgCircle(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).bitmapTransform(new CircleCrop(context)).into(imageView);
    }

    public static void LoadImgCircle(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).bitmapTransform(new CircleCrop(context)).into(imageView);
    }

    public static void LoadImgNormal(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    private static class CircleCrop extends BitmapTransformation {
        CircleCrop(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Takes the centred square: for a 300×200 bitmap, size is 200, x is 50 and y is 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Takes a bitmap of that size from Glide's pool when it has one, otherwise allocates a
            // new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader maps the square's pixels one to one onto result; the circle lies inside
            // the square, so the CLAMP edges are never drawn.
            paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // The radius is half the side, so a 200 px square gives a circle centred at (100, 100)
            // that touches all four edges.
            float radius = size / 2f;
            new Canvas(result).drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so it must stay fixed and differ from the ids
            // of other transformations.
            return "com.jalmebex.lib.util.CircleCrop";
        }
    }
}
