package com.jalnenor.ecim.foundation.basic;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** this class provides functions to retrieve information about fields, methods and constructors of
 * objects. Furthermore this class provides functions to create instances of classes and calls to
 * methods of objects providing only the name of the class or method as string
 */
public class ReflectTool{

/**
 * Filled from the thread context class loader once, when this class is initialised; stays null if
 * that lookup throws.
 */
private static ClassLoader cFallBackClassLoader1 = null;
/**
 * Only ever read by classForNameRaw in this class; it stays null unless assigned from elsewhere.
 */
protected static ClassLoader cFallBackClassLoader2 = null;

static {
  try {
    cFallBackClassLoader1 = Thread.currentThread().getContextClassLoader();
  }catch (Exception e){
    //don't care
  }
}
  /**
   * Entries are either a fully qualified class name, a "Class.method" pair or "*.method" for any
   * class. Thread is skipped so getStackTrace itself is never reported, and "*.getMethodName"
   * skips the overloads here.
   */
  private static List<String> classesAndMethodsToIgnore =
      Arrays.asList(
          Thread.class.getCanonicalName(),
          "*.getMethodName");
  /**
   * iterates over the class's public constructors and returns the parameter list of the first matching
   * constructor.
   * @param pClass
   * @param pArgTypes
   * @param pPublicOnly
   * @return parameter types as Class[] - otherwise NoSuchMethodException is thrown
   * @throws NoSuchMethodException
   */
  public static Class<?>[] getMatchingConstructorParameterTypes(Class<?> pClass, Class<?>[] pArgTypes, boolean pPublicOnly)
  throws NoSuchMethodException{
    // getConstructors returns public constructors only, so the pPublicOnly check never filters
    // anything out.
    Constructor<?>[] mConsts = pClass.getConstructors();
    Class<?>[] mArgTypes; boolean mMatches;
    for(Constructor<?> mConst : mConsts) {
      mArgTypes = mConst.getParameterTypes();
      if(!pPublicOnly || Modifier.isPublic(mConst.getModifiers())) {
        // Only exact arity matches; varargs constructors are not expanded.
        if(mArgTypes.length==pArgTypes.length) {
          mMatches = true;
          for(int j=0;j<mArgTypes.length;j++) {
            // A null entry in pArgTypes makes isAssignableFrom throw NullPointerException.
            // Primitive parameters only match the primitive class itself, e.g. int.class is not
            // assignable from Integer.class.
            mMatches &= mArgTypes[j].isAssignableFrom(pArgTypes[j]);
          }
          if(mMatches) {
            // The first match in getConstructors order wins, which is not guaranteed to be the
            // most specific one.
            return mArgTypes;
          }
        }
      }
    }
    throw(new NoSuchMethodException("No assignable Constructor available!"));
  }
  /**
   * Bypasses the ConfigMap; tries the context class loader first, then the fallbacks in fixed
   * order, logging to stderr whenever a fallback succeeds.
   */
  protected static <T> Class<T> classForNameRaw(String cname) throws ClassNotFoundException {
     Class<?> res = null;

     Thread t = Thread.currentThread();
     // A null context class loader makes the next line throw NullPointerException, which is not
     // caught here.
     ClassLoader cl = t.getContextClassLoader();
     try {
       // Only the primary lookup trims the name; the fallbacks get cname as given.
       res = cl.loadClass(StringTool.trim(cname));
     } catch (ClassNotFoundException e) {

       //try to use appropriate fallback ClassLoaders in order to keep going and continue logging
       String msg = "Foundation/ReflectTool: Failed to locate class by the threads ContextClassLoader"+
                    ", Thread: " + t.getName() +
                    ", Class: " + cname +
                    ", ClassLoaderRef: " + t.hashCode() +
                    ", trying workaround by fallback ClassLoaders: " +
                    ((cFallBackClassLoader1 != null) ? "" + cFallBackClassLoader1.hashCode() : "n/a") +
                      " // " +
                    ((cFallBackClassLoader2 != null) ? "" + cFallBackClassLoader2.hashCode() : "n/a") +
                    "...";
       if (cFallBackClassLoader1 != null) {
         try {
           res = cFallBackClassLoader1.loadClass(cname);
           System.err.println(msg + " -> loaded by 1st fallback!!!");
         }catch (Exception e1) {
           //don't care - check if 2nd will work
         }
       }
       // The second fallback is tried only if the first one is absent or failed.
       if (res == null && cFallBackClassLoader2 != null) {
         try {
           res = cFallBackClassLoader2.loadClass(cname);
           System.err.println(msg + "-> loaded by 2nd fallback!!!");
         }catch (Exception e1) {
           //very bad
         }
       }
       if (res == null) {
         // The original exception from the context class loader is rethrown, so fallback failures
         // leave no trace.
         throw e;
       }
     }
     @SuppressWarnings("unchecked")
     Class<T>res1 = (Class<T>)res; //unchecked cast
     return res1;
  }

  /** looks up the class by name via the ConfigMap and returns it */
  public static <T> Class<T> classForNameEx(String cname) throws ClassNotFoundException{
    return ConfigMap.get().getClass(cname);
 }

  /** looks up the class by name via the ConfigMap and returns it or null if not found */
  public static Class<?> classForName(String cname){
    try{
      return classForNameEx( cname);
    }
    catch(ClassNotFoundException c){
      // Failures are logged and reported as null, so callers must check the result.
      Dbg.get().printException(ReflectTool.class, null, c);
      return null;
    }
  }

  /** does a class lookup via the ConfigMap
   * @param pClass the class being looked for, null returns null
   * @throws InitException
   * @return the class resolved by the ConfigMap
   * @throws IllegalAccessException
   * @throws InstantiationException
   */
  public static <T> Class<T> lookUpClass(Class<T> pClass)
  throws InitException, InstantiationException, IllegalAccessException{
    return pClass == null ? null : ConfigMap.get().getClass(pClass);
  }

  public static <T> T newInstance(Class<T> pClass)
  throws InitException, InstantiationException, IllegalAccessException{
    // newInstance requires an accessible no-argument constructor on the class the ConfigMap
    // returns, which may be a subclass of pClass.
    return pClass == null ? null : lookUpClass(pClass).newInstance();
  }
  public static Object newInstance(String pClass)
        throws InitException, InstantiationException, IllegalAccessException, ClassNotFoundException{
    return pClass == null ? null : ConfigMap.get().getClass(pClass).newInstance();
  }

  public static Object newInstance(String pClass, Class<?>[] pTypes, Object[] pValues) throws InitException, ClassNotFoundException, IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    if (pClass == null) {
      return null;
    } else {
      Class<?>mClass = ReflectTool.classForNameEx(pClass);
      // The matching signature is then fetched with getDeclaredConstructor; pTypes must have the
      // same length as pValues.
      return mClass.getDeclaredConstructor(ReflectTool.getMatchingConstructorParameterTypes(mClass, pTypes, true)).newInstance(pValues);
    }
  }
  /**
   * creates a new instance of the class loaded by the classloader of the calling thread (with fallback classloaders)
   * @param pClass class name, null returns null
   * @param pTypes constructor parameter types
   * @param pValues constructor arguments
   * @param pExMsg message of the InitException thrown on failure
   * @param pNoStack to suppress the stack in the printout
   * @return the new instance
   * @throws InitException
   */
  protected static Object newInstanceRaw(String pClass,
      Class<? extends Object>[] pTypes, Object[] pValues, String pExMsg, boolean pNoStack) throws InitException {
    try {
      return
        pClass == null ? null :
          classForNameRaw(pClass).getDeclaredConstructor(pTypes)
                                 .newInstance(pValues);
    }catch (Exception e) {
      // Every failure, including a missing class or a constructor exception, becomes an
      // InitException carrying pExMsg.
      throw (new InitException(pExMsg, e, null, null, null, true, pNoStack));
    }
  }

  /**
   * Returns the first public method with that name in getMethods order, ignoring overloads; a null
   * object or name gives null, because all Throwables are swallowed.
   */
  public static Method getMethodByName(Object o, String method){
    try{
      Class<?> c = o.getClass();
      Method[] ms = c.getMethods();
      for(Method element : ms){
        if( element.getName().equals(method) ){
	  return element;
	}
      }
      return null;
    }
    catch(Throwable t){
      return null;
    }
  }

  public static Object execMethod(Object o, String method, Object[] param) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException{
    Class<?>[] paramTypes = new Class[param==null?0:param.length];
    // Types come from the runtime classes of the arguments, so a null argument throws
    // NullPointerException, and methods declared with primitive or supertype parameters are not
    // found, e.g. Integer never matches an int parameter.
    for(int i=0; param!=null && i<param.length; i++) paramTypes[i] = param[i].getClass();
    return execMethod(o, method, param == null ? new Object[0] : param, paramTypes);
  }

  public static Object execMethod(Object o, String method, Object[] param, Class<?>[] paramTypes) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException{
   // getMethod only sees public methods, including inherited ones.
   Method m = o.getClass().getMethod(method, paramTypes);
   return  m.invoke(o, param);
  }

  public static Object execMethod(Object o, String method, Object[] param, Class<?>[] paramTypes, boolean pEnforceAccess)
  throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    Method m = o.getClass().getMethod(method, paramTypes);
    // setAccessible is applied to an already public method and does not widen the lookup to
    // non-public ones.
    if (pEnforceAccess) m.setAccessible(true);
    return m.invoke(o, param);
  }

  /** invokes a public method of the specified super class with the given parameters
   */
  public static Object execMethod(Object pObj, Class<?> pSuperClass,  String pMethod, Object[] pParams)
  throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    Class<?>[] mParamTypes = new Class[pParams==null?0:pParams.length];
    for(int i=0; pParams!=null && i<pParams.length; i++){
      mParamTypes[i]=pParams[i].getClass();
    }
    return execMethod(pObj, pSuperClass, pMethod, pParams, mParamTypes);
  }

  /** invokes a public method of the specified super class with the given parameters/types */
  public static Object execMethod(Object pObj, Class<?> pSuperClass, String pMethod, Object[] pParams, Class<?>[] pParamTypes)
  throws  ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    // Without a super class the call dispatches on the object's own class.
    if (pSuperClass == null) return execMethod(pObj, pMethod, pParams, pParamTypes);

    Method m = pSuperClass.getMethod(pMethod, pParamTypes);
    // invoke still dispatches virtually, so an override in pObj's class runs rather than the super
    // class version.
    return m.invoke(pObj, pParams);
  }

  public static boolean hasMethod(Object o, String method, Object[] param){
   // Unlike execMethod, a null param array throws NullPointerException here.
   Class<?>[] paramTypes = new Class[param.length];
   for(int i=0;i<param.length;i++) paramTypes[i] = param[i].getClass();
   return hasMethod(o, method, paramTypes);
  }

  public static boolean hasMethod(Object o, String method, Class<?>[] paramTypes){
    try{
      Method m = o.getClass().getMethod(method, paramTypes);
      return m != null;
    }
    catch(Exception e){
      return false;
    }
  }

  /** executes a public static method of the class with the given name, loaded by the classloader
      of the calling thread (with fallback classloaders). Failures are wrapped into an InitException.
   */
  protected static Object execRawStaticMethodVirtually(String pClassRaw, String pMethod,
      Class<?>[] pTypes, Object[] pValues, String pExMsg, boolean pNoStack) throws InitException {
    try{
     // pTypes is passed through unchanged because passMethod is false.
     return execStaticMethodVirtually(classForNameRaw(pClassRaw), pMethod, pTypes, pValues, false);
    }catch (Exception e) {
      throw (new InitException(pExMsg, e, null, null, null, true, pNoStack));
    }
  }

  /** executes a public static method of the class of the passed object, which matches the name and types.
      If passMethod is set, the first parameter is replaced by the resolved Method.
   */
  public static Object execStaticMethodVirtually(Object o, String m, Class<?>[] pTypes, Object[] pValues, boolean passMethod)
  throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    return execStaticMethodVirtually(o.getClass(), m, pTypes, pValues, passMethod);
  }

 /** executes a public static method of the class, which matches the name and types.
      If passMethod is set, the first parameter is replaced by the resolved Method.
   */
  public static Object execStaticMethodVirtually(Class<?> c, String m, Class<?>[] pTypes, Object[] pValues, boolean passMethod)
  throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    if(passMethod){
      // Mutates the caller's arrays: slot 0 of pTypes and pValues is overwritten. With a null
      // first value the method must take a java.lang.reflect.Method first; a non-null value
      // supplies its own runtime class.
      pTypes[0] = (pValues[0] != null) ? pValues[0].getClass() : Class.forName("java.lang.reflect.Method");
    }
    Method mt = c.getMethod(m, pTypes);
    if(passMethod) {
      pValues[0]=mt;
    }
    // The null target works only for static methods; an instance method throws
    // NullPointerException.
    return mt.invoke(null, pValues);
  }

  /** executes the super class version of a static method. The method has to be public.
   */
  public static Object execStaticSuperVirtually(Method m, Object[] pValues, boolean passMethod)
  throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    // Looks the method up on the direct super class of its declaring class, so that class must
    // expose a public static method with the same signature.
    return execStaticMethodVirtually(m.getDeclaringClass().getSuperclass(), m.getName(), m.getParameterTypes(), pValues, passMethod);
  }

  /** executes a public method of the specified instance by using the basic reflections methods.
   */
  public static Object execMethodVirtually(Object inst, String m, Class<?>[] pTypes, Object[] pValues)
  throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
  {
    return inst.getClass().getMethod(m, pTypes).invoke(inst, pValues);
  }

  /** sets all elements of the array to null in order to help the GarbageCollector
   */
  public static void clear(Object[]ar){
    if (ar != null) {
      for (int i = ar.length - 1; i >= 0; i--)  {
        ar[i] = null;
      }
    }
  }

  public static String getMethodName(List<String> pAdditionalClassesAndMethodsToIgnore) {
    return getMethodName(pAdditionalClassesAndMethodsToIgnore, false);
  }
  public static String getMethodName(List<String> pAdditionalClassesAndMethodsToIgnore, boolean pWithClass) {
    return getMethodName(pAdditionalClassesAndMethodsToIgnore, pWithClass, false);
  }

  public static String getMethodName(List<String> pAdditionalClassesAndMethodsToIgnore, boolean pWithClass, boolean pWithLineNumber) {
    String result = null;

    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    int counter = 0;
    int numberElements = stackTrace.length;
    // Walks from the top of the stack and stops at the first frame not filtered by either list;
    // returns null if every frame is filtered.
    while (counter < numberElements && result == null) {
      String className = stackTrace[counter].getClassName();
      String methodName = stackTrace[counter].getMethodName();
      int lineNumber = stackTrace[counter].getLineNumber();
      if (!classesAndMethodsToIgnore.contains(className)) {
        // pAdditionalClassesAndMethodsToIgnore must not be null, or contains throws
        // NullPointerException.
        if (!pAdditionalClassesAndMethodsToIgnore.contains(className)) {
          String classAndMethodName = className + "." + methodName;
          if (!classesAndMethodsToIgnore.contains(classAndMethodName)) {
            if (!pAdditionalClassesAndMethodsToIgnore.contains(classAndMethodName)) {
              String anyMethodName = "*." + methodName;
              if (!classesAndMethodsToIgnore.contains(anyMethodName)) {
                if (!pAdditionalClassesAndMethodsToIgnore.contains(anyMethodName)) {
                  if (pWithClass) {
                    String classShort = className;
                    int lastDotIdx = className.lastIndexOf('.');
                    if (lastDotIdx != -1) {
                      classShort = className.substring(lastDotIdx + 1);
                    }
                    // For example a frame in "a.b.Foo", method "run", line 42 gives "Foo.run(42)".
                    result = classShort + "." + methodName + (pWithLineNumber ? "("+lineNumber+")" : "");
                  } else {
                    result = methodName + (pWithLineNumber ? "("+lineNumber+")" : "");
                  }
                }
              }
            }
          }
        }
      }
      counter++;
    }

    return result;
  }
  /**
   *
   * @param className
   * @param methodName
   * @return true, when method of class was called previously in the call stack.
   */
  public static boolean wasCalledByMethod(String className, String methodName) {

    boolean result = false;
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

    for (StackTraceElement stackTraceElement : stackTrace) {
      // Matches exact class and method names only, with no wildcard support.
      if (stackTraceElement.getClassName().equals(className) && stackTraceElement.getMethodName().equals(methodName)) {
        result = true;
        break;
      }
    }
    return result;
  }
  /** collects the public static fields of a given class with non-null values
   * @param pClass
   * @param pIsFinal optional
   * @param pNamePrefix optional
   * @param pNameSuffix optional
   * @param pInverted if set to true the result maps value -> name instead of name -> value
   * @return all selected static fields of a given class as a Map<name,value>, if inverted - Map<value,name>;
   * inaccessible fields are skipped
   */
  public static final HashMap<Object, Object> getStaticFieldMap(Class<?> pClass,
      Boolean pIsFinal, String pNamePrefix, String pNameSuffix, boolean pInverted){
    HashMap<Object, Object> mRes = new HashMap<Object, Object>();
    // getFields covers public fields only, including inherited ones; instance fields are read as
    // null and so are skipped.
    Field[] mFields = pClass.getFields();
    String mName; int mModifiers; boolean mIsStatic, mIsFinal; Object mValue;
    for (Field mField : mFields) {
      mName = mField.getName();
      mModifiers = mField.getModifiers();
      mIsStatic = Modifier.isStatic(mModifiers);
      mIsFinal = Modifier.isFinal(mModifiers);
      try {
        mValue = (mIsStatic ? mField.get(null) : null);
        if (mIsStatic && mValue != null  &&
          (pIsFinal == null || pIsFinal == mIsFinal) &&
          (pNamePrefix == null || mName.startsWith(pNamePrefix)) &&
          (pNameSuffix == null || mName.endsWith(pNameSuffix))
          ) {
          if (pInverted) {
            // When inverted, fields with equal values collide and only the last one seen is kept,
            // since HashMap order is unspecified.
            mRes.put(mValue, mName);
          }else{
            mRes.put(mName, mValue);
          }
        }
      }catch (IllegalAccessException me) {
        Dbg.get().dbgLogMessageOnce(
                    2,
                    0,
                    ReflectTool.class, null, null, "",
                    "Unexpected IllegalAccessException, trying to access public static field: " +
                    mName + " on class " + pClass.getName());
      }
    }
    return mRes;
  }
}
