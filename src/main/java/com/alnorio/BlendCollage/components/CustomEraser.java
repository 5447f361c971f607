/*
 * Holds one eraser stroke's Path, stroke size and temp-path flag, set and read through plain
 * accessors with no checks, so each field stays null, 0 or false until set.
 */
package com.alnorio.BlendCollage.components;

import android.graphics.Path;

public class CustomEraser {

    Path paths;
    int strokeSize;
    boolean isTempPath, isTouchUp;

    public Path getPaths() {
        return paths;
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    public boolean isTempPath() {
        return isTempPath;
    }

    public void setPaths(Path paths) {
        this.paths = paths;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }

    public void setTempPath(boolean tempPath) {
        isTempPath = tempPath;
    }
}
