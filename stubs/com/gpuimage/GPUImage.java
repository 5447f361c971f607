// Stand-in for the GPUImage GL renderer (not served here): no GL runs; the "filtered" result is a
// new copy of the image that was set.
package com.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private Bitmap mImage;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public void setImage(Bitmap bitmap) {
        mImage = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return mImage.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void deleteImage() {
        mImage = null;
    }
}
