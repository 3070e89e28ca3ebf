// Stand-in for the host's OpenGL ES 1.x context (GL10/GL11): no GPU or GL thread runs here.
// Every call returns its type's default; glGenTextures/glGenBuffers hand out increasing names.
package host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLStandIn {
	static int nextName = 1;

	public static GL11 create() {
		return (GL11) Proxy.newProxyInstance(GLStandIn.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGenTextures") || name.equals("glGenBuffers")) {
						int n = (Integer) args[0];
						if (args[1] instanceof int[])
							for (int i = 0; i < n; i++)
								((int[]) args[1])[(Integer) args[2] + i] = nextName++;
						else
							for (int i = 0; i < n; i++)
								((IntBuffer) args[1]).put(nextName++);
					}
					if (name.equals("toString"))
						return "GLStandIn";
					Class<?> r = method.getReturnType();
					if (r == boolean.class)
						return false;
					if (r == int.class)
						return 0;
					if (r == float.class)
						return 0f;
					if (r == void.class || !r.isPrimitive())
						return null;
					return 0;
				});
	}
}
