// Stand-in for the Reflection library, written from the app's call sites: fields and methods of
// Target by name through java.lang.reflect. Argument types are given as names, where
// "java.lang.int", "java.lang.float", "java.lang.boolean" (and so on) mean the primitive types.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    /** The object the next Get/Run call works on. */
    public Object Target;

    /** The current activity BA of a process BA (or of the process BA behind an activity BA). */
    public Object GetActivityBA(BA ba) {
        BA process = ba.processBA != null ? ba.processBA : ba;
        if (process.sharedProcessBA == null || process.sharedProcessBA.activityBA == null)
            return null;
        return process.sharedProcessBA.activityBA.get();
    }

    public Object GetContext(BA ba) {
        return ba.context != null ? ba.context : BA.applicationContext;
    }

    /** Reads a field (any visibility, declared here or in a superclass) of Target. */
    public Object GetField(String name) {
        try {
            return findField(Target.getClass(), name).get(Target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Reads a static field of a class given by name (nested classes as "Outer$Inner"). */
    public Object GetStaticField(String className, String name) {
        try {
            return findField(Class.forName(className), name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public Object RunMethod(String name) {
        return invoke(name, new Object[0], new Class<?>[0]);
    }

    public Object RunMethod2(String name, String arg, String type) {
        Class<?> c = typeOf(type);
        return invoke(name, new Object[]{parse(arg, c)}, new Class<?>[]{c});
    }

    public Object RunMethod3(String name, String arg1, String type1, String arg2, String type2) {
        Class<?> c1 = typeOf(type1), c2 = typeOf(type2);
        return invoke(name, new Object[]{parse(arg1, c1), parse(arg2, c2)}, new Class<?>[]{c1, c2});
    }

    /** Runs a method with the given arguments, whose parameter types are named in types. */
    public Object RunMethod4(String name, Object[] args, String[] types) {
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++)
            classes[i] = typeOf(types[i]);
        return invoke(name, args, classes);
    }

    private Object invoke(String name, Object[] args, Class<?>[] types) {
        try {
            Method m = findMethod(Target.getClass(), name, types);
            return m.invoke(Target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        try {
            return cls.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod(name, types);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException ignored) {
                }
            }
            throw e;
        }
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(cls.getName() + "." + name);
    }

    private static Class<?> typeOf(String name) {
        switch (name) {
            case "java.lang.int": return int.class;
            case "java.lang.float": return float.class;
            case "java.lang.boolean": return boolean.class;
            case "java.lang.long": return long.class;
            case "java.lang.double": return double.class;
            case "java.lang.short": return short.class;
            case "java.lang.byte": return byte.class;
            case "java.lang.char": return char.class;
            default:
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    /** Converts a String argument to the parameter type (primitives are parsed). */
    private static Object parse(String s, Class<?> type) {
        if (type == int.class) return (int) Double.parseDouble(s);
        if (type == float.class) return Float.parseFloat(s);
        if (type == boolean.class) return Boolean.parseBoolean(s);
        if (type == long.class) return (long) Double.parseDouble(s);
        if (type == double.class) return Double.parseDouble(s);
        if (type == short.class) return (short) Double.parseDouble(s);
        if (type == byte.class) return (byte) Double.parseDouble(s);
        if (type == char.class) return s.charAt(0);
        return s;
    }
}
