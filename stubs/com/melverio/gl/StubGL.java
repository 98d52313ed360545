/*
 * Stand-in for the device's OpenGL ES driver, which this host does not have: a GL10 that draws
 * nothing. glGenTextures hands out distinct names, glGetError answers GL_NO_ERROR, every other
 * call answers zero or nothing. The calls are counted by name so that a run can tell what it drew.
 */
package com.melverio.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class StubGL implements InvocationHandler {

	public final Map<String, Integer> calls = new HashMap<String, Integer>();
	private int _nextName = 1;

	public static GL10 create(StubGL handler) {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, handler);
	}

	public int count(String method) {
		Integer n = calls.get(method);
		return n == null ? 0 : n;
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		calls.put(name, count(name) + 1);
		// The IntBuffer overload of glGenTextures leaves its buffer unfilled here, unlike GL,
		// which writes names there too.
		if (name.equals("glGenTextures") && args[1] instanceof int[]) {
			int n = (Integer) args[0];
			int[] names = (int[]) args[1];
			int offset = (Integer) args[2];
			for (int i = 0; i < n; i++) {
				names[offset + i] = _nextName++;
			}
		}
		Class<?> type = method.getReturnType();
		if (type == int.class) {
			return 0;
		} else if (type == boolean.class) {
			return false;
		} else if (type == float.class) {
			return 0f;
		} else if (type == String.class) {
			// Every string query answers "StubGL", whatever name is asked.
			return "StubGL";
		}
		return null;
	}
}
