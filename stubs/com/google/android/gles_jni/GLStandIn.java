// Stand-in for the device's OpenGL ES 2.0 driver (Robolectric has none): it answers like a working
// driver (shaders compile, programs link, framebuffers are complete, each object gets a new id) and
// draws nothing. It is the renderer's, not the game's; the start hands it to AndroidGraphics.
package com.google.android.gles_jni;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class GLStandIn {
    private GLStandIn() {
    }

    /** A GL20 that is also the khronos GL10 the surface callbacks take. */
    public static GL20 create() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                new Class<?>[]{GL20.class, javax.microedition.khronos.opengles.GL10.class}, (proxy, method, args) -> {
            String name = method.getName();
            switch (name) {
                case "glGetString":
                    int which = (Integer) args[0];
                    return which == GL20.GL_VERSION ? "OpenGL ES 2.0 stand-in" : which == GL20.GL_EXTENSIONS ? "" : "stand-in";
                case "glGetShaderiv":
                case "glGetProgramiv":
                    int pname = (Integer) args[1];
                    ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                case "glGetIntegerv":
                    int query = (Integer) args[0];
                    ((IntBuffer) args[1]).put(0, query == GL20.GL_MAX_TEXTURE_SIZE ? 4096
                            : query == GL20.GL_MAX_TEXTURE_IMAGE_UNITS || query == GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS
                            || query == GL20.GL_MAX_VERTEX_ATTRIBS ? 16 : 0);
                    return null;
                // Every float query reads 0, unlike a real driver, which returns the state asked
                // for.
                case "glGetFloatv":
                    ((FloatBuffer) args[1]).put(0, 0f);
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glGenTextures":
                case "glGenBuffers":
                case "glGenFramebuffers":
                case "glGenRenderbuffers":
                    IntBuffer out = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) out.put(out.position() + i, ids.getAndIncrement());
                    return null;
                case "glGetShaderInfoLog":
                case "glGetProgramInfoLog":
                    return "";
                default:
                    // Uniform and attribute locations come from the id counter, so every name
                    // looks present, whereas a real driver returns -1 for a name the program
                    // lacks.
                    if (name.startsWith("glGen") || name.startsWith("glCreate") || name.equals("glGetUniformLocation")
                            || name.equals("glGetAttribLocation"))
                        return ids.getAndIncrement();
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            if (type == long.class) return 0L;
            if (type == String.class) return "";
            return null;
        });
    }
}
