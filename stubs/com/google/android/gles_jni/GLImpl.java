package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for a device's GL binding, whose native original cannot load on the JVM. EGL10's
 * static fields create one; nothing calls it.
 */
public class GLImpl implements GL {
}
