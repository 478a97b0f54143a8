// Stand-in for the JavaObject library, written from the app's call sites: a wrapper of any object
// whose public methods are called by name, boxed arguments matching primitive parameters.
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {

    /** Calls the public method of that name whose parameters accept args; returns its result. */
    public Object RunMethod(String name, Object[] args) {
        Object target = getObject();
        if (args == null)
            args = new Object[0];
        // Searches only the wrapped object's own public methods, so a wrapped Class gets
        // java.lang.Class methods, unlike the B4X library, where RunMethod after InitializeStatic
        // calls that class's static methods.
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(name) || !accepts(m.getParameterTypes(), args))
                continue;
            try {
                return m.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException("Method not found: " + target.getClass().getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length)
            return false;
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            Object a = args[i];
            if (a == null) {
                if (p.isPrimitive())
                    return false;
            } else if (!box(p).isInstance(a)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == float.class) return Float.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }
}
