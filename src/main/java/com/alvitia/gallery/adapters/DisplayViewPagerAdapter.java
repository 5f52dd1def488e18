/*
 * Backs a ViewPager with one page per entry of the given media list. Each page's view is built
 * fresh when the pager asks for it and removed again on destroy, so the view itself serves as the
 * page key. A video gets a VideoView that starts playing at once. An image is subsampled by decode
 * to about screen size. It is then rotated by the static DisplayImage.r, read at build time, but
 * only for the page index fixed at construction and only in the three turning modes.
 */
package com.alvitia.gallery.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alvitia.gallery.activities.DisplayImage;
import com.alvitia.gallery.models.Medium;

import java.util.List;

/**
 * One page a medium: an image decoded to fit the screen, or a video playing in a VideoView. When
 * scale is "left", "right" or "rotateall", the page at pos shows turned by DisplayImage.r degrees.
 */
public class DisplayViewPagerAdapter extends PagerAdapter {

    private final Activity mActivity;
    private final List<Medium> mMedia;
    private final String mScale;
    private final int mPos;

    public DisplayViewPagerAdapter(Activity activity, List<Medium> media, String scale, int pos) {
        mActivity = activity;
        mMedia = media;
        mScale = scale;
        mPos = pos;
    }

    @Override
    public int getCount() {
        return mMedia.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the added view itself, so an identity check is all the pager
        // needs.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Medium medium = mMedia.get(position);
        View view;
        if (medium.getIsVideo()) {
            VideoView video = new VideoView(mActivity);
            video.setVideoPath(medium.getPath());
            video.start();
            view = video;
        } else {
            Bitmap bitmap = decode(medium.getPath());
            boolean turned = mScale.equals("left") || mScale.equals("right") || mScale.equals("rotateall");
            // Any other scale value, any page but mPos, or a decode that failed and gave null
            // leaves the bitmap as decoded.
            if (bitmap != null && turned && position == mPos) {
                Matrix matrix = new Matrix();
                matrix.postRotate(DisplayImage.r);
                // A 90 or 270 degree turn swaps the sides, so the 60x20 test image becomes 20x60;
                // the last argument turns on filtering while resampling.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            ImageView image = new ImageView(mActivity);
            image.setImageBitmap(bitmap);
            view = image;
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Halves the decoded size while it stays at least the screen's size.
     */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        options.inSampleSize = 1;
        // Doubling goes on while both halved sides stay at least the screen's. A 4320x7680 image
        // on a 1080x1920 screen goes 1, 2, 4 and stops before 8, decoding at 1080x1920. Anything
        // smaller than the screen, like the 60x20 test image, or a file whose bounds could not be
        // read, keeps 1.
        while (options.outWidth / (options.inSampleSize * 2) >= metrics.widthPixels
                && options.outHeight / (options.inSampleSize * 2) >= metrics.heightPixels) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes pixels at the chosen sample size; it returns null if the file
        // cannot be decoded.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
