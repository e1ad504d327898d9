// Stand-in for the B4A Reflection library: runs methods by name on Target or on a class.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    /** Runs a static method; types names the classes of its parameters, null for none. */
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        Class<?>[] parameterTypes = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < parameterTypes.length; i++) parameterTypes[i] = Class.forName(types[i]);
        return Class.forName(className).getMethod(method, parameterTypes).invoke(null, args);
    }

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }
}
