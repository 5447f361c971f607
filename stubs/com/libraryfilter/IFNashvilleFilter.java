// Stand-in for the GL filter library (not served here): a filter that renders nothing.
package com.libraryfilter;

import android.content.Context;

public class IFNashvilleFilter extends InstaFilter {

    public IFNashvilleFilter(Context context) {
        super(context);
    }
}
