// Stand-in for the GPUImage GL renderer (not served here): a filter that renders nothing.
package com.gpuimage;

public class GPUImageFilter {
}
