/*
 * Stand-in for the 3D skin renderer library (not served here, and not rebuilt): it keeps the skin
 * it is given and only clears the frame.
 */
package com.obroto.mcsrenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MineCraftSkinRenderer implements GLSurfaceView.Renderer {

    /** The posed model; nothing here animates it, so starting or stopping it changes nothing. */
    public static class Character {
        public void SetRunning(boolean running) {
        }
    }

    public Character mCharacter = new Character();
    private Bitmap texture;

    public MineCraftSkinRenderer(Context context, int defaultSkinResId, boolean slim) {
    }

    public void updateTexture(Bitmap skin) {
        texture = skin;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
