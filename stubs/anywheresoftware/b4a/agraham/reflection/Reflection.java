// Stand-in for the B4A Reflection library: runs methods and reads fields through
// java.lang.reflect. Type names are Java's, with java.lang.int and the like for primitives.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object GetStaticField(String className, String field) throws Exception {
        return Class.forName(className).getField(field).get(null);
    }

    public Object RunMethod(String method) throws Exception {
        return RunMethod4(method, new Object[0], new String[0]);
    }

    public Object RunMethod2(String method, String arg, String type) throws Exception {
        return RunMethod4(method, new Object[] {arg}, new String[] {type});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < types.length; i++) {
            classes[i] = classOf(types[i]);
            values[i] = convert(args[i], classes[i]);
        }
        Method m = Target.getClass().getMethod(method, classes);
        m.setAccessible(true);
        return m.invoke(Target, values);
    }

    private static Class<?> classOf(String type) throws ClassNotFoundException {
        switch (type) {
            case "java.lang.int": return int.class;
            case "java.lang.long": return long.class;
            case "java.lang.float": return float.class;
            case "java.lang.double": return double.class;
            case "java.lang.boolean": return boolean.class;
            // Here only int, long, float, double and boolean get primitive names, so
            // java.lang.byte, java.lang.short and java.lang.char reach Class.forName and throw
            // ClassNotFoundException; the Reflection library maps them to primitives too.
            default: return Class.forName(type);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof String) || !type.isPrimitive())
            return value;
        String s = (String) value;
        if (type == int.class) return (int) Double.parseDouble(s);
        if (type == long.class) return (long) Double.parseDouble(s);
        if (type == float.class) return Float.parseFloat(s);
        if (type == double.class) return Double.parseDouble(s);
        return Boolean.parseBoolean(s);
    }
}
