// Stand-in for the host app's image loader: shows the placeholder, loads the image from its URL
// off the main thread and shows it, or the error image where it can't.
package com.sydator.tech.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.sydator.tech.utils.Tools;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageAgent {
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);

    private final String url;
    private Drawable placeholder;
    private int placeholderResId;
    private Drawable error;
    private int errorResId;
    private boolean noLoadOrNoChange;
    private ImageView imageView;

    private ImageAgent(String url) {
        this.url = url;
    }

    public static ImageAgent load(String url) {
        return new ImageAgent(url);
    }

    public ImageAgent setPlaceholderDrawable(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public ImageAgent setPlaceholderResId(int resId) {
        placeholderResId = resId;
        return this;
    }

    public ImageAgent setErrorDrawable(Drawable drawable) {
        error = drawable;
        return this;
    }

    public ImageAgent setErrorResId(int resId) {
        errorResId = resId;
        return this;
    }

    /**
     * True leaves the view as it is: nothing is shown and nothing loaded.
     */
    public ImageAgent setNoLoadOrNoChange(boolean noLoadOrNoChange) {
        this.noLoadOrNoChange = noLoadOrNoChange;
        return this;
    }

    public ImageAgent setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public void fetch() {
        if (imageView == null || noLoadOrNoChange)
            return;
        imageView.setImageDrawable(drawable(placeholder, placeholderResId));
        if (Tools.isEmpty(url)) {
            imageView.setImageDrawable(drawable(error, errorResId));
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        loader.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // Shown as the error image below.
            }
            Bitmap loaded = bitmap;
            main.post(() -> {
                if (loaded != null)
                    imageView.setImageBitmap(loaded);
                else
                    imageView.setImageDrawable(drawable(error, errorResId));
            });
        });
    }

    private Drawable drawable(Drawable drawable, int resId) {
        return drawable != null || resId == 0 ? drawable : imageView.getContext().getDrawable(resId);
    }
}
