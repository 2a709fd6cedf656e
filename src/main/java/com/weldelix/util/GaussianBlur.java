/*
 * Blurs a bitmap in two one-dimensional passes. render copies the pixels, scaled down if asked,
 * into an int array. It blurs the rows into a second buffer, then blurs the columns of that buffer
 * back into the first array, which fills a new ARGB_8888 bitmap. The radius and size limit are
 * fields read on each render, so their setters must be called before it.
 */
package com.weldelix.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Software Gaussian blur for background art: the bitmap is optionally scaled down so its larger
 * side is at most maxImageSize, then blurred with a separable kernel of the given radius.
 */
public class GaussianBlur {

    private static final int DEFAULT_MAX_IMAGE_SIZE = 400;
    private static final int DEFAULT_RADIUS = 10;
    private static final int MAX_RADIUS = 25;

    private final Context context;
    private int maxImageSize = DEFAULT_MAX_IMAGE_SIZE;
    /**
     * Ten gives a kernel of 21 weights.
     */
    private int radius = DEFAULT_RADIUS;

    public GaussianBlur(Context context) {
        this.context = context;
    }

    public void setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    /**
     * Clamped to 1..25, the range of the platform blur.
     */
    public void setRadius(int radius) {
        this.radius = Math.max(1, Math.min(MAX_RADIUS, radius));
    }

    /**
     * Returns a new blurred bitmap, or null when there is nothing to blur.
     */
    public Bitmap render(Bitmap bitmap, boolean scaleDown) {
        // A zero side would leave an empty pixel array, so such a bitmap gives null instead.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        Bitmap source = scaleDown ? scaleDown(bitmap) : bitmap;
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        float[] kernel = createKernel(radius);
        int[] buffer = new int[pixels.length];
        // Two passes of 2r+1 taps per pixel replace one pass of (2r+1)² taps. The second pass
        // writes back into pixels, which then fills the result.
        blurPass(pixels, buffer, width, height, kernel, true);
        blurPass(buffer, pixels, width, height, kernel, false);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private Bitmap scaleDown(Bitmap bitmap) {
        int larger = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Bitmaps already within the limit are returned as they are, so nothing is ever scaled up.
        if (larger <= maxImageSize) {
            return bitmap;
        }
        // For 800x600 with the default limit of 400, the ratio is 0.5, giving 400x300.
        float ratio = (float) maxImageSize / larger;
        // The floor of 1 keeps a very thin bitmap from rounding to a zero width or height.
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    private static float[] createKernel(int radius) {
        // A sigma of radius/3 puts the ends of the kernel three standard deviations out; radius 3
        // gives sigma 1.
        float sigma = radius / 3f;
        float[] kernel = new float[radius * 2 + 1];
        float sum = 0f;
        for (int i = -radius; i <= radius; i++) {
            float value = (float) Math.exp(-(i * i) / (2f * sigma * sigma));
            kernel[i + radius] = value;
            sum += value;
        }
        // Dividing by the sum makes the weights add up to 1, so the blur keeps the overall
        // brightness.
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    private static void blurPass(int[] in, int[] out, int width, int height, float[] kernel, boolean horizontal) {
        // Recovers the radius from the kernel length, e.g. 21 / 2 = 10.
        int radius = kernel.length / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float a = 0f, r = 0f, g = 0f, b = 0f;
                for (int k = -radius; k <= radius; k++) {
                    // A sample past an edge is clamped to the edge pixel, which repeats it.
                    int sx = horizontal ? clamp(x + k, width) : x;
                    int sy = horizontal ? y : clamp(y + k, height);
                    int pixel = in[sy * width + sx];
                    float weight = kernel[k + radius];
                    a += ((pixel >>> 24) & 0xff) * weight;
                    r += ((pixel >> 16) & 0xff) * weight;
                    g += ((pixel >> 8) & 0xff) * weight;
                    b += (pixel & 0xff) * weight;
                }
                // The four weighted channels are rounded and packed back in ARGB order.
                out[y * width + x] = (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }

    private static int clamp(int value, int size) {
        return value < 0 ? 0 : (value >= size ? size - 1 : value);
    }
}
