// Stand-in for the GL filter library (not served here): a filter that renders nothing.
package com.libraryfilter;

import android.content.Context;

public class IF1977Filter extends InstaFilter {

    public IF1977Filter(Context context) {
        super(context);
    }
}
