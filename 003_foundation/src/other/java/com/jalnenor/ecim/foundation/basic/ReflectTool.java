package com.jalnenor.ecim.foundation.basic;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * <B>Helper class to handle reflection objects and management (Class, Method,
 * Field, Constructor).</B>
 * @dependencies <UL>
 * <LI>Requires the foundation classes:
 * <OL><LI> Dbg, StringTool, ConfigMap
 * </OL>
 * </UL>
 * @classification Service (Group: Reflection provider)
 */
public class ReflectTool {

    /**
     * Control for: Fallback ClassLoader 1.
     */
    private static ClassLoader cFallBackClassLoader1 = null;

    /**
     * Fallback ClassLoader 2.
     */
    protected static ClassLoader cFallBackClassLoader2 = null;

    /**
     * List of classes and methods to ignore when calling
     * {@link #getMethodName(List)}
     */
    private static List<String> classesAndMethodsToIgnore = Arrays.asList(new String[] { Thread.class.getCanonicalName(), ReflectTool.class.getCanonicalName() + ".getMethodName" });

    static {
        // The context loader is captured once, on the thread that first initializes this class, so
        // later lookups from threads with a different context loader can still fall back to it.
        try {
            // Any failure here only leaves the first fallback null; class initialization must not
            // fail because of it.
            cFallBackClassLoader1 = Thread.currentThread().getContextClassLoader();
        } catch (final Exception e1) {
            // do nothing...
        }
    }


    /**
     * Returns the best matching list of Constructor parameter types for the
     * given list of parameter types (first Constructor which can be called
     * with the given parameters).
     * @param  pClass       Class we are looking for a matching Constructor
     * @param  pArgTypes    Vector of parameter Class objects
     * @param  pPublicOnly  Flag, if only public Constructur have to be
     *                      checked
     * @return Class[]      Vector of resulting Constructor parameter types
     * @exception NoSuchMethodException no constructor for the given
     *                                  parameter types found
     */
    public static Class<?>[] getMatchingConstructorParameterTypes(final Class<?> pClass,
            final Class<?>[] pArgTypes, final boolean pPublicOnly) throws java.lang.NoSuchMethodException {
        // Only public constructors are returned by getConstructors, so the pPublicOnly check below
        // never rejects anything from this array.
        @SuppressWarnings("rawtypes")
        final Constructor[] mConsts = pClass.getConstructors();
        Constructor<?> mConst = null;
        Class<?>[] mArgTypes = null;
        boolean mMatches = true;
        // do the matching
        for (int i = 0; i < mConsts.length; i++) {
            mConst = mConsts[i];
            mArgTypes = mConst.getParameterTypes();
            // Arity must match exactly; varargs constructors are not expanded.
            if ((!pPublicOnly || Modifier.isPublic(mConst.getModifiers())) && mArgTypes.length == pArgTypes.length) {
                // check for parameter compatibility
                mMatches = true;
                for (int j = 0; j < mArgTypes.length; j++) {
                    // Each declared type must accept the given argument type; a primitive
                    // parameter never accepts a wrapper class here, so int parameters need
                    // int.class in pArgTypes.
                    mMatches &= mArgTypes[j].isAssignableFrom(pArgTypes[j]);
                }
                if (mMatches) {
                    // The first assignable constructor in array order wins, and that order is not
                    // specified, so overloads that both fit may resolve to either one.
                    return mArgTypes;
                }
            }
        }
        // Also thrown when the class has no public constructor at all.
        throw new java.lang.NoSuchMethodException("No assignable Constructor available!");
    }

    /**
     * Returns the Class object for a class with a given fully-qualified
     * class name.
     * @param  cname  Fully-qualified class name of requested Class
     * @return The requested Class object
     * @exception ClassNotFoundException  if the specified could not be located
     */
    protected static <T> Class<T> classForNameRaw(final String cname) throws ClassNotFoundException {
        Class<?> res = null;
        // FIRST TRY TO FIND THE CLASS BY THE CONTEXT CLASS LOADER...
        final Thread t = Thread.currentThread();
        // The context loader may be null, in which case the call below throws a
        // NullPointerException, which is not handled by the fallback path.
        final ClassLoader cl = t.getContextClassLoader();
        try {
            // Only this first attempt trims the name; the fallbacks use cname unchanged.
            res = cl.loadClass(StringTool.trim(cname));
        } catch (final ClassNotFoundException e) {
            // ... if this fails, try it by fall back class loaders
            final String msg = "Foundation/ReflectTool: Failed to locate class by the threads ContextClassLoader"
                    + ", Thread: " + t.getName() + ", Class: " + cname + ", ClassLoaderRef: " + t.hashCode()
                    + ", trying workaround by fallback ClassLoaders: "
                    + (cFallBackClassLoader1 != null ? ("" + cFallBackClassLoader1.hashCode()) : "n/a")
                    + " // "
                    + (cFallBackClassLoader2 != null ? ("" + cFallBackClassLoader2.hashCode()) : "n/a")
                    + "...";
            // Fallbacks are tried in order 1 then 2, and the second runs only while nothing has
            // been found yet.
            if (cFallBackClassLoader1 != null) {
                try {
                    res = cFallBackClassLoader1.loadClass(cname);
                    // A success by a fallback is reported on stderr so that loader mismatches stay
                    // visible.
                    System.err.println(msg + " -> loaded by 1st fallback!!!");
                } catch (final Exception e1) {
                    // do nothing
                }
            }
            if (res == null && cFallBackClassLoader2 != null) {
                try {
                    res = cFallBackClassLoader2.loadClass(cname);
                    System.err.println(msg + "-> loaded by 2nd fallback!!!");
                } catch (final Exception e1) {
                    // do nothing
                }
            }
            // When all loaders fail, the context loader's exception is rethrown, not one from a
            // fallback.
            if (res == null) {
                // re-throw the original exception!
                throw e;
            }
        }
        // The cast is unchecked; a caller choosing a wrong T only fails later, at the point of
        // use.
        @SuppressWarnings("unchecked")
        // want that
        final Class<T> res1 = (Class<T>) res;
        return res1;
    }

    /**
     * Returns the Class object for a class with a given fully-qualified
     * class name (configuration mapping included).
     * @param  cname  Fully-qualified class name of requested Class
     * @return The requested Class object
     * @exception ClassNotFoundException  if the specified could not be located
     */
    public static <T> Class<T> classForNameEx(String cname) throws ClassNotFoundException {
        // Names go through the configuration mapping, so the returned class may differ from cname.
        return ConfigMap.get().getClass(cname);
    }

    /**
     * Returns the Class object for a class with a given fully-qualified
     * class name (configuration mapping included).
     * @param  cname  Fully-qualified class name of requested Class
     * @return The requested Class object, or 'null' if it could not be
     *         located
     */
    public static Class<?> classForName(String cname) {
        try {
            // A ClassNotFoundException is logged and turned into null; other runtime exceptions
            // still propagate.
            return classForNameEx(cname);
        } catch (final ClassNotFoundException c) {
            // this exception should only occur in exceptional case -> no need
            // to raise this problem code (= ClassNotFound) below this level.
            Dbg.get().printException(ReflectTool.class, null, c);
        }
        return null;
    }

    /**
     * Helper class to lookup for a configuration.
     * @param  pClass  Class to be lookup in configuration
     * @return The result Class object (may also be an informal
     *         constructor mapping)
     * @exception InitException in the case of errors looking up the
     *                          configuration
     * @exception InstantiationException in the case of errors creating the
     *                                   class instance internal
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     */
    public static <T> Class<T> lookUpClass(Class<T> pClass) throws InitException, InstantiationException,
            IllegalAccessException {
        // A null class yields null without consulting the configuration.
        Class<?> res = (pClass == null ? null : ConfigMap.get().getClass(pClass));
        @SuppressWarnings("unchecked")
        // want that
        final Class<T> res1 = (Class<T>) res;
        return res1;
    }

    /**
     * Helper class to construct objects (including constructor mapping).
     * @param  pClass  Class for which a new object should be created
     * @return New object with mapped constructor
     * @exception InitException in the case of errors looking up the
     *                          configuration
     * @exception InstantiationException in the case of errors creating the
     *                                   class instance internal
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     */
    public static <T> T newInstance(Class<T> pClass) throws InitException, InstantiationException,
            IllegalAccessException {
        // Uses the no-arg constructor of the mapped class; a null argument returns null instead of
        // throwing.
        return (pClass == null ? null : lookUpClass(pClass).newInstance());
    }

   /**
     * Helper class to construct objects (including constructor mapping).
     * @param  pClass  Name of Class for which a new object should be
     *                 created
     * @return New object with mapped constructor
     * @exception ClassNotFoundException if the specified could not be located
     * @exception InstantiationException in the case of errors creating the
     *                                   class instance internal
     *
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     */
    public static Object newInstance(String pClass) throws InitException, InstantiationException,
            IllegalAccessException, ClassNotFoundException {
        // Unlike the Class overload, the name is resolved through ConfigMap directly, with the
        // mapping applied.
        return (pClass == null ? null : ConfigMap.get().getClass(pClass).newInstance());
    }

    /**
     * Helper method to create a new object by name of the requested class
     * including constructor mapping.
     * @param  pClass   Name of class to create
     * @param  pTypes   Types of object (Constructor) parameters
     * @param  pValues  Values of object (Constructor) parameters
     * @return New object with more or less hard mapped constructor
     * @exception InitException in the case of errors looking up the
     *                          configuration
     * @exception ClassNotFoundException if the specified could not be located
     * @exception IllegalArgumentException for illegal arguments
     * @exception SecurityException for security check failures
     * @exception java.lang.reflect.InvocationTargetException
     * @exception InstantiationException in the case of errors creating the
     *                                   class instance internal
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     */
    public static Object newInstance(String pClass, Class<?>[] pTypes, Object[] pValues)
                   throws InitException,
                          java.lang.ClassNotFoundException,
                          java.lang.IllegalArgumentException,
                          java.lang.SecurityException,
                          java.lang.InstantiationException,
                          java.lang.IllegalAccessException,
                          java.lang.reflect.InvocationTargetException,
                          java.lang.NoSuchMethodException { if (pClass == null) return null;
      // look first for a configuration mapping
      final Class<?> mClass = classForNameEx(pClass);
      // create object
      return mClass.getDeclaredConstructor(
          getMatchingConstructorParameterTypes(mClass, pTypes, true))
             .newInstance(pValues);
    }

    /**
     * Helper method to create a new object by name of the requested class.<BR>
     * This method ignores any configuration mappings.
     * @param  pClass   Name of class to create
     * @param  pTypes   Types of object (Constructor) parameters
     * @param  pValues  Values of object (Constructor) parameters
     * @param  pExMsg   (Exception) message to print out, if initialization of
     *                  object fail (caller should be informed by a throwed
     *                  exception)
     * @param  pNoStack Flag controlling if the useless call stack below the
     *                  level of the InitException should be suppressed or
     *                  not (traces for all sub InitExceptions will be
     *                  incorporated!)
     * @return New object without constructor mapping(!)
     * @exception InitException in the case of errors looking up the
     *                          configuration
     */
    @SuppressWarnings("unchecked")
    protected static Object newInstanceRaw(String pClass, Class<? extends Object>[] pTypes, Object[] pValues,
            String pExMsg, boolean pNoStack) throws InitException {
        // Raw path: no configuration mapping, and pTypes must equal the declared constructor types
        // exactly, with no assignability matching.
        try {
            // create object
            return (pClass == null ? null : classForNameRaw(pClass).getDeclaredConstructor(pTypes).newInstance(pValues));
        } catch (final Exception e) {
            // Every failure, including a null result from a missing class, is wrapped as an
            // InitException carrying pExMsg.
            throw new InitException(pExMsg, e, null, null, null, true, pNoStack);
        }
    }

    /**
     * Returns a Method object for all methods by a given name.<BR>
     * This method ignores success or failure, if this method exist somewhere
     * in it's hierarchy.
     * @param  o       anywhere Class
     * @param  method  method name
     * @return Requested Method object, if method exists, elsewhere 'null'
     *         will be returned
     */
    public static Method getMethodByName(Object o, String method) {
        // The first public method with that name is returned regardless of its parameters, so with
        // overloads the choice depends on getMethods order.
        try {
            Class<?> c = o.getClass();
            Method[] mt = c.getMethods();
            for (int i = 0; i < mt.length; i++) {
                if (mt[i].getName().equals(method)) {
                    return mt[i];
                }
            }
            return null;
        } catch (Throwable t) {
            // Also covers a null o, which yields null instead of an exception.
            return null;
        }
    }
    
    /**
     * Executes a method by name of a given Object.
     * @param  o      anywhere Class which owns the method
     * @param  method fully-qualified method name
     * @param  param  Parameters for the method
     * @return Return parameter(s) of the method (or 'null')
     * @exception java.lang.ClassNotFoundException if no Class object
     *                      could be found (by reflection) for the
     *                      given Object
     * @exception NoSuchMethodException if the Class object not labels a
     *                      method of that name
     * @exception IllegalAccessException in case of illegal access for
     *                      method execution
     * @exception InvocationTargetException in case of this an a successful
     *                      result must be mean
     */
    public static Object execMethod(Object o, String method, Object[] param)
                         throws java.lang.ClassNotFoundException,
                                java.lang.NoSuchMethodException,
                                java.lang.IllegalAccessException,
                                java.lang.reflect.InvocationTargetException {
        // Parameter types come from runtime classes, so a null element throws a
        // NullPointerException and primitive-parameter methods are not found (Integer is not int).
        Class<?>[] paramTypes = new Class[param.length];
        for (int i = 0; i < param.length; i++) {
            paramTypes[i] = param[i].getClass();
        }
        return execMethod(o, method, param, paramTypes);
    }

    /**
     * Executes a method by name of a given Object and Classes of the
     * parameter types (wildcard cases!).
     * @param  o          anywhere Class which owns the method
     * @param  method     fully-qualified method name
     * @param  param      Parameters for the method
     * @param  paramTypes Classes of parameter types
     * @return Return parameter(s) of the method (or 'null')
     * @exception java.lang.ClassNotFoundException if no Class object
     *                      could be found (by reflection) for the
     *                      given Object
     * @exception NoSuchMethodException if the Class object not labels a
     *                      method of that name
     * @exception IllegalAccessException in case of illegal access for
     *                      method execution
     * @exception InvocationTargetException in case of this an a successful
     *                      result must be mean
     */
    public static Object execMethod(Object o, String method, Object[] param, Class<?>[] paramTypes)
                         throws ClassNotFoundException, NoSuchMethodException,
                                IllegalAccessException, java.lang.reflect.InvocationTargetException {
        // getMethod requires an exact parameter type match, with no widening or boxing.
        Method m = o.getClass().getMethod(method, paramTypes);
        return m.invoke(o, param);
    }

    /**
     * Wrapper - see
     * {@link #hasMethod(Object, String, Class[]) hasMethod()}
     * @param  o      anywhere Class which contains the method
     * @param  method fully-qualified method name
     * @param  param  Parameters for the method
     * @return 'true', if method exists, on the other case 'false'
     */
    public static boolean hasMethod(Object o, String method, Object[] param) {
        // As in execMethod, null elements throw and primitives are seen as their wrapper types.
        Class<?>[] paramTypes = new Class[param.length];
        for (int i = 0; i < param.length; i++) {
            paramTypes[i] = param[i].getClass();
        }
        return hasMethod(o, method, paramTypes);
    }

    /**
     * Is an object method existed ?
     * @param  o          anywhere Class which contains the method
     * @param  method     fully-qualified method name
     * @param  paramTypes Classes of parameter types
     * @return true, if method exist, false otherwise
     */
    public static boolean hasMethod(Object o, String method, Class<?>[] paramTypes) {
        try {
            // getMethod never returns null; a missing method surfaces as the caught exception.
            Method m = o.getClass().getMethod(method, paramTypes);
            return (m != null);
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Executes a class method without caring about is it really static
     * (when it is not a 'Method' instance will be deleted on the call of
     * this method) or not.<BR>
     * Note:<BR>
     * The same behavior you get, if you call a static Java PL method through
     * Java itself.
     * @param  pClassRaw Class on which the given method of object should be
     *                   executed (raw, without a possible mapping)
     * @param  pMethod   Method (name) which should be executed
     * @param  pTypes    Types (Classes) of method parameters
     * @param  pValues   Parameter values of the method
     * @param  pExMsg   (Exception) message to print out, if initialization of
     *                  object fail (caller should be informed by a throwed
     *                  exception)
     * @param  pNoStack Flag controlling if the useless call stack below the
     *                  level of the InitException should be suppressed or
     *                  not (traces for all sub InitExceptions will be
     *                  incorporated!)
     * @return Result of the method execution
     * @exception InitException in the case of errors looking up the
     *                          configuration
     */
    protected static Object execRawStaticMethodVirtually(String pClassRaw, 
                                                         String pMethod,
                                                         Class<?>[] pTypes,
                                                         Object[] pValues,
                                                         String pExMsg,
                                                         boolean pNoStack)
                       throws InitException {
      try {
        // create raw object
        return execStaticMethodVirtually(classForNameRaw(pClassRaw), pMethod,
                                         pTypes, pValues, false);
      } catch (final Exception e) {
        // Class lookup uses the raw loaders, so no configuration mapping applies here.
        throw new InitException(pExMsg, e, null, null, null, true, pNoStack);
      }
    }

    /**
     * Executes a class method without caring about is it really static or
     * not (or in other words: is it a 'Method' instance or not).<BR>
     * Note:<BR>
     * The same behavior you get, if you call a static Java PL method through
     * Java itself.
     * @param  o          Object on which the given method of class of object
     *                    should be executed    
     * @param  m          Method (name) which should be executed
     * @param  pTypes     Types (Classes) of method parameters
     * @param  pValues    Parameter values of the method
     * @param  passMethod Flag about suppression of 'Method' instance in the
     *                    input value vector, 'true' denotes a passage of
     *                    the 'Method' instance, on the other case 'false'
     * @return Result of the method execution
     * @exception ClassNotFoundException if the specified could not be located
     * @exception NoSuchMethodException if the requested method is not part of
     *                                  that class
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     */
    public static Object execStaticMethodVirtually(Object o,
                                                   String m,
                                                   Class<?>[] pTypes,
                                                   Object[] pValues,
                                                   boolean passMethod)
                   throws java.lang.ClassNotFoundException,
                          java.lang.NoSuchMethodException,
                          java.lang.IllegalAccessException,
                          java.lang.reflect.InvocationTargetException {
        // Dispatch uses the runtime class of o, but the call itself is static.
        return execStaticMethodVirtually(o.getClass(), m, pTypes, 
                                         pValues, passMethod);
    }
    /**
     * Executes a class method without caring about is it really static or
     * not (or in other words: is it a 'Method' instance or not).<BR>
     * Note:<BR>
     * The same behavior you get, if you call a static Java PL method through
     * Java itself.
     * @param  c          Class on which the given method should be executed
     * @param  m          Method (name) which should be executed
     * @param  pTypes     Types (Classes) of method parameters
     * @param  pValues    Parameter values of the method
     * @param  passMethod Flag about suppression of 'Method' instance in the
     *                    input value vector, 'true' denotes a passage of
     *                    the 'Method' instance, on the other case 'false'
     * @return Result of the method execution
     * @exception ClassNotFoundException if the specified could not be located
     * @exception NoSuchMethodException if the requested method is not part of
     *                                  that class
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     */
    public static Object execStaticMethodVirtually(Class<?> c,
                                                   String m,
                                                   Class<?>[] pTypes,
                                                   Object[] pValues,
                                                   boolean passMethod)
                   throws java.lang.ClassNotFoundException,
                          java.lang.NoSuchMethodException,
                          java.lang.IllegalAccessException,
                          java.lang.reflect.InvocationTargetException {
        // skip out the disturbing 'Method' instance...
        if (passMethod) {
            // With passMethod, slot 0 of both arrays is a placeholder. Its type is taken from the
            // value or defaults to Method, and both arrays are changed in place for the caller.
            pTypes[0] = ((pValues[0] != null) ?
                                 pValues[0].getClass() :
                                 Class.forName("java.lang.reflect.Method"));
        }
        // The lookup must happen before slot 0 is filled, because the Method object is only known
        // once it has been resolved.
        final Method mt = c.getMethod(m, pTypes);
        // The resolved Method is handed to the target as its first argument.
        if (passMethod) {
            pValues[0] = mt;
        }
        // Invoked with a null receiver, so m must be static; an instance method throws a
        // NullPointerException.
        return mt.invoke(null, pValues);
    }

    /**
     * Executes super's static class method beneath a for that class
     * overloaded dynamic (or virtual) one.<BR>
     * @param  m          Method which should be executed
     * @param  pValues    Parameter values of the method
     * @param  passMethod Flag about suppression of 'Method' instance in the
     *                    input value vector, 'true' denotes a passage of
     *                    the 'Method' instance, on the other case 'false'
     * @return Result of the method execution
     * @exception ClassNotFoundException if the specified could not be located
     * @exception NoSuchMethodException if the requested method is not part of
     *                                  that class
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     */
    public static Object execStaticSuperVirtually(Method m, 
                                                  Object[] pValues, 
                                                  boolean passMethod)
                   throws java.lang.ClassNotFoundException,
                          java.lang.NoSuchMethodException,
                          java.lang.IllegalAccessException,
                          java.lang.reflect.InvocationTargetException {
      // execute the method
      return execStaticMethodVirtually(
                 m.getDeclaringClass().getSuperclass(), 
                 m.getName(), m.getParameterTypes(),
                 pValues, passMethod);
    }

    /**
     * Executes a class method without caring about is it really static or
     * not (or in other words: is it a 'Method' instance or not).<BR>
     * Note:<BR>
     * The same behavior you get, if you call a static Java PL method through
     * Java itself.
     * @param  inst       Instance object on which the given method should be 
     *                    executed    
     * @param  m          Method (name) which should be executed
     * @param  pTypes     Types (Classes) of method parameters
     * @param  pValues    Parameter values of the method
     * @return Result of the method execution
     * @exception ClassNotFoundException if the specified could not be located
     * @exception NoSuchMethodException if the requested method is not part of
     *                                  that class
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     * @exception IllegalAccessException in the case of errors creating the
     *                                   class instance internal
     */
    public static Object execMethodVirtually(Object inst,
                                             String m,
                                             Class<?>[] pTypes,
                                             Object[] pValues)
                                   throws java.lang.ClassNotFoundException,
                                          java.lang.NoSuchMethodException,
                                          java.lang.IllegalAccessException,
                                          java.lang.reflect.InvocationTargetException {
        // Normal virtual dispatch on inst, with an exact parameter type match.
        return inst.getClass().getMethod(m, pTypes).invoke(inst, pValues);
    }

    /**
     * Clears an array of objects.
     * @param  ar Array of objects which should be cleared
     */
    public static void clear(Object[] ar) {
        if (ar != null)
            for (int i = ar.length - 1; i >= 0; i--) {
                // Emptied from the end; a null array is ignored.
                ar[i] = null;
            }
    }
    
    /**
     * Will retrieve the name of the method calling this method.
     * Be aware that a few methods will be ignored by default (see:
     * {@link #classesAndMethodsToIgnore}).
     * 
     * @param additionalClassesAndMethodsToIgnore
     *            A list of classes and methods to ignore further.
     * @return
     *          The method name calling this method.
     */
    public static String getMethodName(List<String> additionalClassesAndMethodsToIgnore) {
        String result = null;
        // Retrieves the stack trace elements to search for the method name
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The first frames are getStackTrace itself (java.lang.Thread) and this method, both on
        // the default ignore list, so the first frame not ignored is the caller.
        int counter = 0;
        final int numberElements = stackTrace.length;
        while ( (counter < numberElements) && (result == null) )
        {
            final String className = stackTrace[counter].getClassName();
            final String methodName = stackTrace[counter].getMethodName();
            // Entries match at three levels: whole class name, class.method, or "*.method" for any
            // class.
            if (classesAndMethodsToIgnore.contains(className) || additionalClassesAndMethodsToIgnore.contains(className) ) {
                counter++;
            } else {
                final String classAndMethodName = className + "." + methodName;
                if (classesAndMethodsToIgnore.contains(classAndMethodName) || additionalClassesAndMethodsToIgnore.contains(classAndMethodName) ) {
                    counter++;
                } else {
                    final String anyMethodName = "*." + methodName;
                    if (classesAndMethodsToIgnore.contains(anyMethodName) || additionalClassesAndMethodsToIgnore.contains(anyMethodName)) {
                        counter++;
                    } else {
                        result = methodName;
                    }
                }
            }
        }
        // Null if every frame was ignored.
        return result;
    }
    
    /**
     * Returns a HashMap containing all fields including their values or names of a class.
     * @param pClass The class for which the fields should be scanned.
     * @param pIsFinal Null indicates that is not known if the field is final. False indicates it is not a final field, true indicates it is a final field.
     * @param pNamePrefix If not null, only such static fields whose name starts with this prefix will be added as an entry to the resulting map.
     * @param pNameSuffix If not null, only such static fields whose name ends with this suffix will be added as an entry to the resulting map.
     * @param pInverted If true, values are the keys and names are the values of the map. If false, names are the keys and values are the values of the map.
     * @return The resulting map.
     */
    public static final HashMap<Object, Object> getStaticFieldMap(final Class<?> pClass, 
                                                 final Boolean pIsFinal, 
                                                 final String  pNamePrefix, 
                                                 final String  pNameSuffix,
                                                 final boolean pInverted) {
      final HashMap<Object, Object> mRes = new HashMap<Object, Object>();
      // Only public fields, including inherited ones, are scanned.
      final Field[] mFields = pClass.getFields();
      for (int i = 0; i < mFields.length; i++) {
        final String mName = mFields[i].getName();
        final int mModifiers = mFields[i].getModifiers();
        final boolean mIsStatic = Modifier.isStatic(mModifiers);
        final boolean mIsFinal = Modifier.isFinal(mModifiers);
        try {
          // Instance fields are skipped; static fields are read without an instance.
          final Object mValue = (mIsStatic) ? mFields[i].get(null) : null;
          // Null values are never added, so the inverted map never has a null key.
          if (mIsStatic &&
              mValue != null &&
              (pIsFinal == null || pIsFinal.booleanValue() == mIsFinal) &&
              (pNamePrefix == null || mName.startsWith(pNamePrefix)) &&
              (pNameSuffix == null || mName.endsWith(pNameSuffix))) {
            // When inverted, duplicate values keep only the last field name seen, and the order of
            // getFields is unspecified.
            if (pInverted) mRes.put(mValue, mName);
            else           mRes.put(mName, mValue);
          }
        } catch (java.lang.IllegalAccessException me) {
          // this exception should only occur in exceptional case -> no need
          // to raise this problem code (= IllegalAccess) below this level.
          Dbg.get().dbgLogMessageOnce(2, 
                                      0, 
                                      ReflectTool.class, 
                                      null, 
                                      null, 
                                      "", 
                                      "Unexpected IllegalAccessException, " +
                                      "trying to access public static field: " +
                                      mName + " on class " +
                                      pClass.getName());
        }
      }
      return mRes;
    }
}
