/*
 * Stand-in for the device's OpenGL ES driver (not a part of the game). glGen* and glCreate* hand
 * out increasing ids, shaders compile and programs link, glGetString answers, the rest does
 * nothing and draws nothing.
 */
package com.taltavik.stubs;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.graphics.GL20;

public final class GLStandIn {

	private static final AtomicInteger nextId = new AtomicInteger(1);

	private GLStandIn() {
	}

	public static GL20 gl20() {
		return (GL20) standIn(GL20.class);
	}

	public static GL10 gl10() {
		return (GL10) standIn(GL10.class);
	}

	private static Object standIn(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			String name = method.getName();
			Class<?> result = method.getReturnType();
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				// compile and link succeed; a program reports no active attributes or uniforms
				int query = (Integer) args[1];
				boolean status = query == GL20.GL_COMPILE_STATUS || query == GL20.GL_LINK_STATUS;
				((IntBuffer) args[2]).put(0, status ? 1 : 0);
				return null;
			}
			if (name.startsWith("glGen") && args != null && args.length > 0 && args[args.length - 1] instanceof IntBuffer) {
				IntBuffer ids = (IntBuffer) args[args.length - 1];
				for (int i = ids.position(); i < ids.limit(); i++) ids.put(i, nextId.getAndIncrement());
				return null;
			}
			if ((name.startsWith("glGen") || name.startsWith("glCreate")) && result == int.class) {
				return nextId.getAndIncrement();
			}
			if (name.equals("glGetString")) return "OpenGL ES 2.0 stand-in";
			if (result == String.class) return "";
			// Boolean queries such as glIsEnabled answer false whatever was enabled before, unlike
			// a real driver, which keeps that state.
			if (result == boolean.class) return false;
			if (result == int.class) return 0;
			if (result == float.class) return 0f;
			if (result == long.class) return 0L;
			if (name.equals("equals")) return proxy == args[0];
			if (name.equals("hashCode")) return System.identityHashCode(proxy);
			if (name.equals("toString")) return "GL stand-in";
			return null;
		});
	}
}
