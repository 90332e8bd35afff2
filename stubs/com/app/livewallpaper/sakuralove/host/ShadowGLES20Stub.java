package com.app.livewallpaper.sakuralove.host;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

/**
 * Stand-in for a device's GLES 2.0 driver, in place of Robolectric's own GLES20 shadow. It draws
 * nothing, but answers what libGDX asks: names for textures, shaders and programs, their compile and link
 * status through both overloads, and the version and extension strings.
 */
@Implements(GLES20.class)
public class ShadowGLES20Stub {

    private static int lastName;

    @Implementation
    protected static synchronized int glCreateShader(int type) {
        return ++lastName;
    }

    @Implementation
    protected static synchronized int glCreateProgram() {
        return ++lastName;
    }

    @Implementation
    protected static synchronized void glGenTextures(int count, int[] names, int offset) {
        for (int i = 0; i < count; i++) {
            names[offset + i] = ++lastName;
        }
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int name, int[] params, int offset) {
        params[offset] = status(name);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int name, IntBuffer params) {
        params.put(params.position(), status(name));
    }

    @Implementation
    protected static void glGetProgramiv(int program, int name, int[] params, int offset) {
        params[offset] = status(name);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int name, IntBuffer params) {
        params.put(params.position(), status(name));
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0";
    }

    /** Shaders compile and programs link; every other count, such as active attributes, is 0. */
    private static int status(int name) {
        return name == GLES20.GL_COMPILE_STATUS || name == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0;
    }
}
