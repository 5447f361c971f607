// Stand-in for the GL filter library (not served here): a filter that renders nothing.
package com.libraryfilter;

import android.content.Context;

public class IFHudsonFilter extends InstaFilter {

    public IFHudsonFilter(Context context) {
        super(context);
    }
}
