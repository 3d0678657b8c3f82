// Stand-in for the device's EGL context (Robolectric has no EGL): it holds no GL, as the GL
// stand-in (GLStandIn) is handed to libGDX directly. It comes before android-all on the class path.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
