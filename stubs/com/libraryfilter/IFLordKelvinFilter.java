// Stand-in for the GL filter library (not served here): a filter that renders nothing.
package com.libraryfilter;

import android.content.Context;

public class IFLordKelvinFilter extends InstaFilter {

    public IFLordKelvinFilter(Context context) {
        super(context);
    }
}
