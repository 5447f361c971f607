/*
 * Maps a position from 0 to 17 to one of eighteen preset InstaFilter classes. It builds a fresh
 * instance on every call and stores it in a shared static array before returning that slot. The
 * class extends GPUImageFilter, but getFilter is static and uses nothing it inherits. If
 * construction throws, the error is swallowed and the slot keeps whatever it held: null on a first
 * failure, or the instance from an earlier successful call. An index outside 0 to 17 matches no
 * case, and the final array read then throws ArrayIndexOutOfBoundsException.
 */
package com.alnorio.BlendCollage.utility;

import android.content.Context;

import com.gpuimage.GPUImageFilter;
import com.libraryfilter.IF1977Filter;
import com.libraryfilter.IFAmaroFilter;
import com.libraryfilter.IFBrannanFilter;
import com.libraryfilter.IFEarlybirdFilter;
import com.libraryfilter.IFHefeFilter;
import com.libraryfilter.IFHudsonFilter;
import com.libraryfilter.IFInkwellFilter;
import com.libraryfilter.IFLomofiFilter;
import com.libraryfilter.IFLordKelvinFilter;
import com.libraryfilter.IFNashvilleFilter;
import com.libraryfilter.IFNormalFilter;
import com.libraryfilter.IFRiseFilter;
import com.libraryfilter.IFSierraFilter;
import com.libraryfilter.IFSutroFilter;
import com.libraryfilter.IFToasterFilter;
import com.libraryfilter.IFValenciaFilter;
import com.libraryfilter.IFWaldenFilter;
import com.libraryfilter.IFXproIIFilter;
import com.libraryfilter.InstaFilter;

public class FilterHelper extends GPUImageFilter {

    /**
     * Must equal the number of switch cases, because each case index is also the array slot it
     * writes.
     */
    private static final int FILTER_NUM = 18;
    /**
     * Shared by all callers and allocated on the first getFilter call; slots are overwritten,
     * never cleared.
     */
    private static InstaFilter[] filters;

    public static InstaFilter getFilter(Context context, int index) {
        if (filters == null)
            filters = new InstaFilter[FILTER_NUM];

        // The case number is the filter's position, for example index 4 builds IFXproIIFilter and
        // index 17 builds IFLordKelvinFilter.
        switch (index) {
            case 0:
                // Catching Throwable also traps Errors, not just exceptions; nothing is logged and
                // the slot is left unchanged.
                try{
                    filters[index] = new IFNormalFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 1:
                try{
                    filters[index] = new IFAmaroFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 2:
                try{
                    filters[index] = new IFRiseFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 3:
                try{
                    filters[index] = new IFHudsonFilter(context);
                }catch (Throwable throwable){

                }
                break;

            case 4:
                try{
                    filters[index] = new IFXproIIFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 5:
                try{
                    filters[index] = new IFSierraFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 6:
                try{

                    filters[index] = new IFLomofiFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 7:
                try{
                    filters[index] = new IFEarlybirdFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 8:
                try{
                    filters[index] = new IFSutroFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 9:
                try{
                    filters[index] = new IFToasterFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 10:
                try{
                    filters[index] = new IFBrannanFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 11:
                try{
                    filters[index] = new IFInkwellFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 12:
                try{
                    filters[index] = new IFWaldenFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 13:
                try{
                    filters[index] = new IFHefeFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 14:
                try{
                    filters[index] = new IFValenciaFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 15:
                try{
                    filters[index] = new IFNashvilleFilter(context);
                }catch (Throwable throwable){

                }
                break;
            case 16:
                try{

                    filters[index] = new IF1977Filter(context);
                }catch (Throwable throwable){

                }
                break;
            case 17:
                try{

                    filters[index] = new IFLordKelvinFilter(context);
                }catch (Throwable throwable){

                }
                break;
        }

        // Traced example: the first call with index 3 whose IFHudsonFilter constructor throws
        // returns null. A later successful call fills slot 3, and any failure after that returns
        // the older instance.
        return filters[index];
    }
}
