package com.renrato.gosell.utils;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * Bitmap sizing for full-screen display: a bitmap larger than the GPU's texture limit is not
 * drawn, so it is scaled down first.
 */
public class BitmapUtils {

    /**
     * Used when the limit cannot be read; every OpenGL ES 2.0 device supports it.
     */
    private static final int DEFAULT_MAX_TEXTURE_SIZE = 2048;

    /**
     * 0 means the limit has not been read yet. It is only read or written under the class lock in
     * getMaxTextureSize.
     */
    private static int maxTextureSize;

    /**
     * The bitmap scaled so that its longer side is at most maxSize, keeping its aspect ratio: a
     * 4000x3000 bitmap with maxSize 2048 becomes 2048x1536. A bitmap that already fits, or null,
     * is returned as it is.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        // A maxSize of zero or less leaves the bitmap unchanged.
        if (bitmap == null || maxSize <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        // The scale is taken from the longer side: 2048 / 4000 = 0.512, so 3000 becomes 1536.
        float scale = (float) maxSize / Math.max(width, height);
        // At least 1 pixel, so a very thin bitmap does not round to a zero side.
        // createScaledBitmap rejects a zero side.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * GL_MAX_TEXTURE_SIZE, read once from a throwaway OpenGL ES 2.0 context.
     */
    public static synchronized int getMaxTextureSize() {
        // A failed read stores the default, so the EGL setup runs at most once.
        if (maxTextureSize == 0) {
            int size = readMaxTextureSize();
            maxTextureSize = size > 0 ? size : DEFAULT_MAX_TEXTURE_SIZE;
        }
        return maxTextureSize;
    }

    /**
     * Returns 0 on any failure. glGetIntegerv needs a current context, so one is made here on its
     * own display connection.
     */
    private static int readMaxTextureSize() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == null || display == EGL14.EGL_NO_DISPLAY) {
            return 0;
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            return 0;
        }
        int[] size = new int[1];
        try {
            // The config must support ES 2.0 and pbuffers, because a pbuffer surface is needed to
            // make the context current.
            int[] configAttributes = {
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] configCount = new int[1];
            if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, configCount, 0)
                    || configCount[0] == 0) {
                return 0;
            }
            int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
            if (context == null || context == EGL14.EGL_NO_CONTEXT) {
                return 0;
            }
            // The 1x1 pbuffer is never drawn to. It only lets the context become current.
            int[] surfaceAttributes = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], surfaceAttributes, 0);
            if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
                if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
                    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                    // The context is released from this thread before it is destroyed.
                    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                }
                EGL14.eglDestroySurface(display, surface);
            }
            EGL14.eglDestroyContext(display, context);
        } finally {
            // In finally, so every early return also releases the display.
            EGL14.eglTerminate(display);
        }
        // Stays 0 when the context could not be made current.
        return size[0];
    }
}
