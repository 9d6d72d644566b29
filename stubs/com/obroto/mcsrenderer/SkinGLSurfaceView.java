/*
 * Stand-in for the 3D skin renderer library (not served here, and not rebuilt): the GL view that
 * hosts its renderer.
 */
package com.obroto.mcsrenderer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SkinGLSurfaceView extends GLSurfaceView {

    public SkinGLSurfaceView(Context context) {
        super(context);
    }

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(MineCraftSkinRenderer renderer, float density) {
        setEGLContextClientVersion(2);
        super.setRenderer(renderer);
    }
}
