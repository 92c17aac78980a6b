package com.jalnenor.ecim.foundation.basic;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflect/Invoke Helperclass for Methods of Package Com.bayer.ecim.foundation.basic.
 * The class supports the access of methods by using "Virtual Inheritance".
 * This means you may pass an arbitrary instance or class plus the name of the method,
 * and the method is looked up on the given (most derived) class.
 */
public class ReflectTool {

    /**
     * FallbackClassloader, an extra Classloader to be used as fallback
     * by calls to classForNameRaw(). */
    private static ClassLoader cFallBackClassLoader1 = null;

    /**
     * FallbackClassloader, an extra Classloader to be used as fallback
     * by calls to classForNameRaw(). */
    protected static ClassLoader cFallBackClassLoader2 = null;

    static {
        try {
            // The context loader is captured once, for the thread that initializes this class, so
            // it can serve later lookups made from threads whose own context loader cannot see the
            // class.
            cFallBackClassLoader1 = Thread.currentThread().getContextClassLoader();
        }
        catch (Exception e) { /* IGNORE */ }
    } // static


    /**
     * Returns the parameter types of the first Constructor of the Class whose parameters
     * are all assignable from the given argument types.
     *
     * @param pClass Class whose Constructors are searched.
     * @param pArgTypes types of the arguments intended to be passed to the constructor.
     * @param pPublicOnly iff true only public Constructors would be accepted.
     * @throws NoSuchMethodException iff no matching Constructor exists.
     * @return Class[] parameter types of the matching Constructor.
     */
    public static Class[] getMatchingConstructorParameterTypes(Class pClass, Class pArgTypes[],boolean pPublicOnly) throws NoSuchMethodException {
        // getConstructors() returns only public constructors, so with pPublicOnly false the result
        // is the same; the first match in the order the array returns them wins, even when a later
        // constructor would fit more closely.
        Constructor[] mConsts = pClass.getConstructors();
        Constructor mConst = null;
        Class mArgTypes[] = null;
        boolean mMatches = true;
        for (int i = 0; i < mConsts.length; i++) {
            mConst = mConsts[i];
            mArgTypes = mConst.getParameterTypes();
            // Checked after fetching the parameter types, so a skipped constructor still costs the
            // getParameterTypes() copy.
            if (pPublicOnly && (!Modifier.isPublic(mConst.getModifiers())) ) { continue; }
            // Arity must match exactly; there is no varargs handling, so a varargs constructor
            // needs its array passed as one argument type.
            if(mArgTypes.length != pArgTypes.length) { continue; }
            mMatches = true;
            for (int j = 0; j < mArgTypes.length; j++) {
                // isAssignableFrom does no boxing: a primitive parameter such as int only accepts
                // int.class, never Integer.class. A null entry in pArgTypes makes this line throw
                // NullPointerException.
                mMatches &= mArgTypes[j].isAssignableFrom(pArgTypes[j]);
            } //for
            if (mMatches) { return mArgTypes; }
        } //for
        // Reached as well when pClass declares no public constructor at all.
        throw new NoSuchMethodException("No assignable Constructor available!");
    }


    /**
     * Find a class by name. If the class can not be found by the ContextClassLoader of the current thread,
     * the method then tries to locate the class by the fallback-classloaders.
     *
     * @param cname name of class to look for.
     * @throws ClassNotFoundException
     * @return the Class found.
     */
    protected static Class classForNameRaw(String cname) throws ClassNotFoundException {
        Class res = null;
        Thread t = Thread.currentThread();
        ClassLoader cl = t.getContextClassLoader();
        // The primary lookup trims the name, but the fallback loaders below get the untrimmed
        // cname, so a name with surrounding blanks only resolves through the context loader.
        try { res = cl.loadClass(StringTool.trim(cname)); }
        catch(ClassNotFoundException e) {
            // The message is built only on the failure path. The "ClassLoaderRef" value is the
            // thread's hashCode, not the loader's.
            String msg = "Foundation/ReflectTool: Failed to locate class by the threads ContextClassLoader, Thread: " +
                t.getName() + ", Class: " + cname +
                ", ClassLoaderRef: " + t.hashCode() +
                ", trying workaround by fallback ClassLoaders: " +
                (cFallBackClassLoader1 != null ? "" + cFallBackClassLoader1.hashCode(): "n/a") + " // " +
                (cFallBackClassLoader2 != null ? "" + cFallBackClassLoader2.hashCode(): "n/a") + "...";
            if (cFallBackClassLoader1 != null) {
                // Success through a fallback is logged to System.err, so a class that the context
                // loader repeatedly cannot find shows up there on every call.
                try { res = cFallBackClassLoader1.loadClass(cname); System.err.println(msg + " -> loaded by 1st fallback!!!"); }
                catch(Exception e2) { /* IGNORE */ }
            } // if
            // The second fallback is tried only when the first one is absent or failed; its
            // failure is silent as well.
            if (res == null && cFallBackClassLoader2 != null) {
                try { res = cFallBackClassLoader2.loadClass(cname); System.err.println(msg + "-> loaded by 2nd fallback!!!"); }
                catch(Exception e2) { /* IGNORE */ }
            } // if
            // Rethrows the original exception from the context loader, so the caller never sees
            // why the fallbacks failed.
            if (res == null) { throw e; }
        }
        return res;
    } // classForNameRaw()


    /**
     * ClassLoader independent method to get a Classobject just by
     * its fully qualified Classname.
     *
     * @param cname Classname of Class to be looked up
     * @return Class - the Class found
     * @exception ClassNotFoundException - iff no Class found.
     */
    public static Class classForNameEx(String cname) throws ClassNotFoundException {
        // The lookup goes through ConfigMap rather than a ClassLoader, so the class returned is
        // whatever ConfigMap maps the name to.
        return ConfigMap.get().getClass(cname);
    }


    /**
     * ClassLoader independent method to get a Classobject ~iff available. Otherwise null
     * is being returned. A ClassNotFoundException is routed to Dbg.get().printException(...).
     *
     * @param cname Classname of Class to be looked up
     * @return Class - the Class found,
     *         or null iff no Class found.
     */
    public static Class classForName(String cname) {
        // A missing class is reported to Dbg and turned into null; callers must check for null
        // instead of catching.
        try { return classForNameEx(cname); }
        catch(ClassNotFoundException c) { Dbg.get().printException(ReflectTool.class, null, c); }
        return null;
    }


    /**
     * Look up the configured Class for a Class object.
     *
     * @param pClass Class to be looked up
     * @return Class object for pClass, or null iff pClass is null.
     * @exception InitException - iff we have problems to look up the requested Class, an InitException is thrown.
     * @exception InstantiationException - iff the lookup fails to instantiate something.
     * @exception IllegalAccessException - iff the caller does not have rights to access something.
     */
    public static Class lookUpClass(Class pClass) throws InitException, InstantiationException, IllegalAccessException {
        // ConfigMap may return a configured class in place of pClass, so the instance produced by
        // newInstance(Class) can be of a different class.
        return (pClass == null) ? null : ConfigMap.get().getClass(pClass);
    }


    /**
     * ClassLoader independent method to get a new instance from a Class.
     *
     * @param pClass the Class object for which a new instance is desired.
     * @return Object the new instance,
     *         or null iff pClass is null.
     * @exception InitException - iff we have problems to look up the requested Class, an InitException is thrown.
     * @exception InstantiationException - iff the said object can not get instantiated due to a final or abstract class etc.
     * @exception IllegalAccessException - iff the caller does not have permission to execute a ctor.
     */
    public static Object newInstance(Class pClass) throws  InitException,
                                                           InstantiationException, IllegalAccessException {
        // Uses Class.newInstance(), which needs an accessible no-argument constructor.
        return (pClass == null) ? null : lookUpClass(pClass).newInstance();
    }


    /**
     * ClassLoader independent method to get a new instance from a Classname.
     * @param pClass Classname of Class from which a new instance is desired.
     * @return Object the new instance,
     *         or null iff null Classname.
     * @exception InitException - iff we have problems to look up the requested Class, an InitException is thrown.
     * @exception ClassNotFoundException - iff the Class could not be found.
     * @exception InstantiationException - iff the said object can not get instantiated due to a final or abstract class etc.
     * @exception IllegalAccessException - iff the caller does not have rights to call a ctor.
     */
    public static Object newInstance(String pClass) throws  InitException, InstantiationException,
                                                            IllegalAccessException, ClassNotFoundException
    {
        // Here the name goes directly to ConfigMap; only newInstance(Class) passes through
        // lookUpClass.
        return (pClass == null) ? null : ConfigMap.get().getClass(pClass).newInstance();
    } // newInstance()


    /**
     * ClassLoader independent method to get a new instance from a Classname using non default
     * constructor with parameters.
     * @param pClass Classname of Class to instantiate.
     * @param pTypes Types of constructor arguments.
     * @param pValues values used for instantiation.
     * @return Object new instance of pClass class based on given parameters and matching constructor,
     *         or null iff pClass is null.
     * @exception InitException - iff we have problems to look up the requested Class, an InitException is thrown.
     * @exception ClassNotFoundException - iff the Class could not be found.
     * @exception IllegalArgumentException - iff the values do not fit the constructor.
     * @exception SecurityException - iff there is no permission to access the constructor.
     * @exception InstantiationException - iff the said object can not get instantiated due to a final or abstract class etc.
     * @exception IllegalAccessException - iff the caller does not have permission to execute constructor.
     * @exception InvocationTargetException - iff the constructor throws any kind of exception/error.
     * @exception NoSuchMethodException - iff no matching constructor exists.
     */
    public static Object newInstance (String pClass,
                                      Class[] pTypes,
                                      Object[] pValues)
                                            throws  InitException,
                                                    ClassNotFoundException,
                                                    IllegalArgumentException,
                                                    SecurityException,
                                                    InstantiationException,
                                                    IllegalAccessException,
                                                    InvocationTargetException,
                                                    NoSuchMethodException
    {
        if (pClass == null) { return null; }
        // A name that cannot be resolved throws ClassNotFoundException here instead of returning
        // null.
        Class mClass = classForNameEx(pClass);
        // pTypes only has to be assignable to the constructor's parameters, not equal; the
        // constructor is then fetched by its exact declared types. Only public constructors
        // qualify.
        return mClass.getDeclaredConstructor(getMatchingConstructorParameterTypes(mClass, pTypes, true)).newInstance(pValues);
    } // newInstance()


    /**
     * Get a new instance from a Classname loaded by classForNameRaw() using the constructor
     * with exactly the given parameter types.
     * @param pClass Classname of Class to instantiate.
     * @param pTypes Types of constructor arguments.
     * @param pValues values used for instantiation.
     * @param pExMsg exception text provided by client.
     * @param pNoStack passed to the InitException thrown on failure.
     * @return Object new instance of pClass, or null iff pClass is null.
     * @exception InitException - iff anything fails, wrapping the cause.
     */
    protected static Object newInstanceRaw(String pClass, Class[] pTypes, Object[] pValues, String pExMsg, boolean pNoStack)
                                                                                                    throws  InitException
    {
        // Unlike the public variant, the constructor must match pTypes exactly. Every failure,
        // including a null result path and a constructor exception, becomes an InitException
        // carrying pExMsg.
        try { return (pClass == null) ? null : classForNameRaw(pClass).getDeclaredConstructor(pTypes).newInstance(pValues); }
        catch (Exception e) { throw new InitException(pExMsg, e, null, null, null, true, pNoStack); }
    } // newInstanceRaw()


    /**
     * Get a corresponding Method Object to a name.
     *
     * @param  o      object whose class is searched
     * @param  method method to retreive
     * @return Method implementing the method, or null if none
     */
    public static Method getMethodByName(Object o, String method) {
        // A null object or a reflection failure both end in the null return instead of an
        // exception.
        try {
            Class c = o.getClass();

            Method mt[] = c.getMethods();
            // Returns the first public method with that name in getMethods() order, which is
            // unspecified; with overloads, which one comes back is not predictable.
            for (int i = 0; i < mt.length; i ++)
                if (mt[i].getName().equals(method)) {
                    return mt[i];
                }
        } catch(Throwable t) {}
        return null;
    }


    /**
     * Execute the method of an object with given params.
     * paramTypes[] will be created from object class
     *
     * @param  o      object to get method to exec
     * @param  method the name of method to exec
     * @param  param  param which gets passed to
     * @return the return object from invoke() call
     * @throws ClassNotFoundException,NoSuchMethodException
     * @throws IllegalAccessException,InvocationTargetException
     */
    public static Object execMethod(Object o, String method, Object[] param)
    throws ClassNotFoundException, NoSuchMethodException
    , IllegalAccessException, InvocationTargetException {
        // A null param array throws NullPointerException here.
        Class paramTypes[] = new Class[param.length];

        for (int i = 0; i < param.length; i++) {
            // Each type is the runtime class of the argument, and a null element throws
            // NullPointerException. getMethod needs exact types, so a method declared with a
            // supertype or a primitive parameter is not found; for example, an Integer argument
            // does not find a method taking int.
            paramTypes[i] = param[i].getClass();
        }
        return execMethod(o, method, param, paramTypes);
    } // execMethod()


    /**
     * Execute the method of an object with given params.
     *
     * @param  o          object to get method to exec
     * @param  method     the name of method to exec
     * @param  param      param which gets passed to
     * @param  paramTypes the types of param
     * @return the return object from invoke() call
     * @throws ClassNotFoundException,NoSuchMethodException
     * @throws IllegalAccessException,InvocationTargetException
     */
    public static Object execMethod(Object o, String method, Object[] param, Class[] paramTypes)
    throws ClassNotFoundException, NoSuchMethodException
    , IllegalAccessException, InvocationTargetException {
        // Only public methods, declared or inherited, are found, and they are looked up on the
        // runtime class of o.
        Method m = o.getClass().getMethod(method, paramTypes);
        return m.invoke(o, param);
    }


    /**
     * Check if a Method exists.
     * paramTypes[] will be created from object class
     *
     * @param  o      object to get method to check
     * @param  method the name of method to check
     * @param  param  param
     * @return true if method is found
     */
    public static boolean hasMethod(Object o, String method, Object[] param) {
        // Same exact-runtime-type rule as execMethod: a null element throws here, outside the try
        // block of the overload.
        Class paramTypes[] = new Class[param.length];

        for (int i = 0; i < param.length; i++) {
            paramTypes[i] = param[i].getClass();
        }
        return hasMethod(o, method, paramTypes);
    } // hasMethod()


    /**
     * Check if a Method exists.
     *
     * @param  o          object to get method to check
     * @param  method     the name of method to check
     * @param  paramTypes the parameter types to check
     * @return true if method is found
     */
    public static boolean hasMethod(Object o, String method, Class[] paramTypes) {
        try {
            Method m = o.getClass().getMethod(method, paramTypes);
            // getMethod never returns null, so this is true whenever no exception was thrown.
            return (m != null);
        } catch (Exception e) {
            return false;
        }
    } // hasMethod()


    /**
     * Execute a statically declared method of a class loaded by classForNameRaw().
     *
     * @param  pClassRaw      a String-Representation of the Class in question
     * @param  method         the method to be executed (declared in pClassRaw)
     * @param  paramTypes     the java standard-conform type-definitions of the
     * arguments
     * @param  param         an array of Objects regarding the above
     * paramTypes[] array being passed to the method in question
     * @param  pExMsg         exception text provided by client.
     * @param  pNoStack       passed to the InitException thrown on failure.
     * @return the return-value in type Object
     * @throws InitException iff anything fails, wrapping the cause.
     */
    protected static Object execRawStaticMethodVirtually(String pClassRaw, String method, Class[] paramTypes, Object[] param, String pExMsg, boolean pNoStack)
    throws InitException {
        // With passMethod false, paramTypes and param are used unchanged; every failure is wrapped
        // in an InitException.
        try { return execStaticMethodVirtually(classForNameRaw(pClassRaw), method, paramTypes, param, false); }
        catch(Exception e) { throw new InitException(pExMsg, e, null, null, null, true, pNoStack); }
    } // execRawStaticMethodVirtually()


    /**
     * Execute a statically declared method of a class.
     *
     * @param  o  a reference instance of the class in question.
     * @param  method         the method to be executed
     * @param  paramTypes     the java standard-conform type-definitions of the
     * arguments
     * @param  param         an array of Objects regarding the above
     * paramTypes[] array being passed to the method in question
     * @param  passMethod     iff true the executed method will be passed as
     * first argument to the method being executed by providing
     * it in the args-declaration (which means you will have to
     * shift all other argdeclarations to paramTypes[1..]
     * @return the return-value in type Object
     * @throws ClassNotFoundException,NoSuchMethodException
     * @throws IllegalAccessException,InvocationTargetException
     */
    public static Object execStaticMethodVirtually(Object o, String method, Class[] paramTypes, Object[] param, boolean passMethod)
    throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // The method is resolved on the runtime class of o, so a static method with the same
        // signature in a subclass hides the one in the declared type.
        return execStaticMethodVirtually(o.getClass(), method, paramTypes, param, passMethod);
    } // execStaticMethodVirtually()


    /**
     * Execute a statically declared method of a class.
     *
     * @param  pClass  the class in question.
     * @param  method         the method to be executed (declared in pClass)
     * @param  paramTypes     the java standard-conform type-definitions of the
     * arguments
     * @param  param         an array of Objects regarding the above
     * paramTypes[] array being passed to the method in question
     * @param  passMethod     iff true the executed method will be passed as
     * first argument to the method being executed by providing
     * it in the args-declaration (which means you will have to
     * shift all other argdeclarations to paramTypes[1..]
     * @return the return-value in type Object
     * @throws ClassNotFoundException,NoSuchMethodException
     * @throws IllegalAccessException,InvocationTargetException
     */
    public static Object execStaticMethodVirtually(Class pClass, String method, Class[] paramTypes, Object[] param, boolean passMethod)
    throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (passMethod) {
            // Overwrites paramTypes[0] in the caller's array, and when param[0] is null the method
            // is looked up with a Method first parameter. Both arrays need at least one element.
            paramTypes[0] = (param[0] != null) ? param[0].getClass() : Class.forName("java.lang.reflect.Method");
        }

        // getMethod also finds public static methods that the class inherits, so the call can land
        // in a superclass.
        Method mt = pClass.getMethod(method, paramTypes);
        if (passMethod) {
            // Overwrites the caller's param[0] with the resolved Method, so the invoked method can
            // find out which overload is running.
            param[0] = mt;
        }
        // The null receiver is valid only for static methods; for an instance method, invoke
        // throws NullPointerException.
        return mt.invoke(null, param);
    } // execStaticMethodVirtually()


    /**
     * Execute the static method of the same name and signature in the superclass
     * of the class declaring the given method.
     *
     * @param  m      the method whose super-method is to be executed
     * @param  pValues an array of objects being passed to the
     * method in question
     * @param  passMethod iff true the executed method will be passed as
     * first argument to the method being executed
     * @return the return-value in type Object
     * @throws ClassNotFoundException,NoSuchMethodException
     * @throws IllegalAccessException,InvocationTargetException
     */
    public static Object execStaticSuperVirtually(Method m, Object[] pValues, boolean passMethod)
    throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // getSuperclass() returns null for Object or an interface, and the call then fails with
        // NullPointerException. Because getMethod searches upward from there, the method found may
        // be declared further up the hierarchy than the direct superclass.
        return execStaticMethodVirtually(m.getDeclaringClass().getSuperclass(),
                                         m.getName(),
                                         m.getParameterTypes(),
                                         pValues,
                                         passMethod);
    } // execStaticSuperVirtually()


    /**
     * Execute a dynamically declared method of an instance.
     *
     * @param  inst  the instance in question.
     * @param  method         the method to be executed
     * @param  paramTypes     the java standard-conform type-definitions of the
     * arguments
     * @param  param         an array of Objects regarding the above
     * paramTypes[] array being passed to the method in question
     * @return the return-value in type Object
     * @throws ClassNotFoundException,NoSuchMethodException
     * @throws IllegalAccessException,InvocationTargetException
     */
    public static Object execMethodVirtually(Object inst, String method, Class[] paramTypes, Object[] param)
    throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Resolution uses the runtime class of inst and exact parameter types, so overriding is
        // respected.
        return inst.getClass().getMethod(method, paramTypes).invoke(inst, param);
    } // execMethodVirtually()


    /**
     * Sets all elements of the given array to null.
     *
     * @param ar - Java Array type to be cleared entirely, may be null.
     */
    public static void clear(Object[] ar) {
        if(ar != null) {
            // Clears from the last index down to index 0; the loop body is empty because the
            // nulling happens in the update expression.
            for(int j = ar.length - 1; j >= 0; ar[j--] = null);
        }
    } // clear()

} // class ReflectTool
