package com.alnorio.BlendCollage.utility;

import com.alnorio.BlendCollage.R;

/**
 * Thumbnail lists for the editors' strips. filter holds one thumbnail per FilterHelper index;
 * blend_image holds the built-in images that SinglePhotoFragment blends with.
 */
public class Constants {

    public static Integer[] filter = {R.mipmap.filter_normal, R.mipmap.filter_amaro, R.mipmap.filter_rise,
            R.mipmap.filter_hudson, R.mipmap.filter_xproii, R.mipmap.filter_sierra, R.mipmap.filter_lomofi,
            R.mipmap.filter_earlybird, R.mipmap.filter_sutro, R.mipmap.filter_toaster, R.mipmap.filter_brannan,
            R.mipmap.filter_inkwell, R.mipmap.filter_walden, R.mipmap.filter_hefe, R.mipmap.filter_valencia,
            R.mipmap.filter_nashville, R.mipmap.filter_1977, R.mipmap.filter_lordkelvin};

    public static Integer[] blend_image = {R.mipmap.blend1, R.mipmap.blend2, R.mipmap.blend3, R.mipmap.blend4,
            R.mipmap.blend5, R.mipmap.blend6, R.mipmap.blend7, R.mipmap.blend8};
}
