// Stand-in for the GL filter library (not served here): filters that render nothing; see GPUImage.
package com.libraryfilter;

import android.content.Context;

import com.gpuimage.GPUImageFilter;

public class InstaFilter extends GPUImageFilter {

    public InstaFilter(Context context) {
    }
}
