// Stand-in for the GL filter library (not served here): a filter that renders nothing.
package com.libraryfilter;

import android.content.Context;

public class IFRiseFilter extends InstaFilter {

    public IFRiseFilter(Context context) {
        super(context);
    }
}
