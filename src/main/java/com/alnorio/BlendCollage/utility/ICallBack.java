/*
 * Single-method callback used to hand back an untyped result when work completes.
 */
package com.alnorio.BlendCollage.utility;

public interface ICallBack {
    void onComplete(Object object);
}
