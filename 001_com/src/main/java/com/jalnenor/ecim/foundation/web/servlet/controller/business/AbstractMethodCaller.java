/*
 * Calls a business method chosen by class and method name through reflection. execute qualifies
 * the class name with the controller context's NameQualifier and obtains a method name. It then
 * loads the Class and the public Method matching getMethodParameterTypes, which this class does
 * not implement. executeImpl invokes that Method with getMethodParameters on an instance from
 * ObjectInstanceCache, or on no instance for a static method, and checks the result. Class and
 * Method lookups are kept in maps only while caching is on. Protected hooks let subclasses change
 * the method name, the return type and the failure handling.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.ObjectInstanceCache;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public abstract class AbstractMethodCaller implements MethodCaller {
  private HashMap classInstances = new HashMap();
  /**
   * Keyed "className#methodName", for example "a.b.Orders#save". Parameter types are not part of
   * the key, so a cached Method is reused whatever types later calls report.
   */
  private HashMap methodInstances = new HashMap();
  private ObjectInstanceCache objectCache = new ObjectInstanceCache();

  /**
   * Entry point of the execute call: resolves the fully qualified class name
   * and the method, then invokes it.
   */
  public final void execute(
    RequestContext requestContext, String className, String methodName)
      throws BusinessException {
    // A null class name makes the call a silent no-op.
    if (className != null) {
      className = getFullyQualifiedClassName(requestContext, className);
      // The default getMethodName throws, so every call must name its method unless a subclass
      // overrides it. An override that returns null skips the call below.
      if (methodName == null) {
        methodName = getMethodName(requestContext, className);
      }
      if (methodName != null) {
        Class clazz = getClass(requestContext, className);
        Method method = getMethod(requestContext, className, methodName);
        executeImpl(requestContext, className, clazz, methodName, method, getMethodParameters(requestContext));
      }
    }
  }

  protected void executeImpl(
    RequestContext requestContext, String className, Class clazz,
      String methodName, Method method, Object[] parameters)
      throws BusinessException {
    try {
      LC.dbg2(requestContext, this, "executeImpl: className=" + className
        + ", methodName=" + methodName + ", expected parameters="
        + getExpectedParameterString(getMethodParameterTypes(requestContext)));
      // Null only when an overridden handleNoSuchMethodException returned instead of throwing;
      // nothing is then invoked.
      if (method != null) {
        int modifiers = method.getModifiers();
        // A static method is invoked with a null receiver, so no instance is created for it.
        Object classObject =
          (Modifier.isStatic(modifiers)) ? null : getClassInstance(
            requestContext, className, clazz);

        Object returnValue = method.invoke(classObject, parameters);
        handleReturnValue(
          requestContext, className, clazz, methodName, method, returnValue);
      }
    }
    catch (InvocationTargetException invocationException) {
      // The target's own exception is unwrapped here. A BusinessException thrown by this handler
      // leaves the method directly, because the catch below does not see exceptions thrown from a
      // sibling catch.
      handleMethodException(requestContext, className, clazz, methodName,
        method, invocationException.getTargetException());
    }
    catch (Exception e) {
      // Reached for access or argument mismatches from invoke, for instantiation failures and for
      // handleReturnValue's BusinessException; each is wrapped with the expected parameter list.
      Class[] params = getMethodParameterTypes(requestContext);
      throw new BusinessException("Unable to call method '" + methodName
        + "' of class '" + className + "'"
        + getExpectedParameterString(params) + ".", e);
    }
  }

  protected Object getClassInstance(
    RequestContext requestContext, String className, Class clazz)
      throws BusinessException {
    try {
      return objectCache.getInstance(requestContext, className, clazz);
    }
    catch (Exception e) {
      throw new BusinessException("Failed to instantiate class '" + className
        + "'.");
    }
  }

  protected String getMethodName(
    RequestContext requestContext, String className) throws BusinessException {
    throw new BusinessException("Call to class '" + className
      + "' must include a method name.");
  }

  protected Class getClass(RequestContext requestContext, String className)
      throws BusinessException {
    try {
      // synchronized prevents multiple parallel loading of same class
      synchronized (classInstances) {
        Class clazz = (Class) classInstances.get(className);
        if (clazz == null) {
          try {
            clazz = ReflectTool.classForNameEx(className);
          }
          catch (Exception e) {
            // The outer catch catches this and wraps it again, so a load failure arrives as
            // "Failed to return" around "Failed to load".
            throw new BusinessException("Failed to load the class '"
              + className + "'.", e);
          }
          // Without caching, the class is loaded again on every call.
          if (requestContext.getControllerContext().useInternalCaching()) {
            classInstances.put(className, clazz);
          }
        }
        return clazz;
      }
    }
    catch (Exception e) {
      throw new BusinessException("Failed to return the class '" + className
        + "'.", e);
    }
  }

  protected Method getMethod(
    RequestContext requestContext, String className, String methodName)
      throws BusinessException {
    // While holding this lock, getClass takes the classInstances lock. Any code that takes both
    // locks must take methodInstances first.
    synchronized (methodInstances) {
      String key = className + "#" + methodName;
      Method method = (Method) methodInstances.get(key);

      if (method == null) {
        try {
          Class clazz = getClass(requestContext, className);
          // Class.getMethod finds only public methods, inherited ones included, whose parameter
          // types match these exactly.
          method =
            clazz.getMethod(methodName,
              getMethodParameterTypes(requestContext));
          Class returnType =
            getExpectedReturnType(requestContext, className, methodName);
          // With the default expected void.class, a void method passes and one returning String
          // fails. An expected Object accepts any reference type but not int, because
          // isAssignableFrom does no boxing.
          if (!returnType.isAssignableFrom(method.getReturnType())) {
            throw new BusinessException("Return type '" + returnType.getName()
              + "' expected for method '" + methodName + "' of class '"
              + className + "' (instead of '"
              + method.getReturnType().getName() + "').");
          }
          if (requestContext.getControllerContext().useInternalCaching()) {
            methodInstances.put(key, method);
          }
        }
        catch (NoSuchMethodException noSuchMethodException) {
          // The default handler throws. An override that returns leaves method null, and
          // executeImpl then skips the call.
          handleNoSuchMethodException(requestContext, className, methodName,
            noSuchMethodException);
        }
        catch (Exception e) {
          Class[] parameters = getMethodParameterTypes(requestContext);
          throw new BusinessException("Failed to load the method '" + method
            + "' [" + key + "]" + getExpectedParameterString(parameters) + ".",
            e);
        }
      }
      return method;
    }
  }

  protected void handleReturnValue(
    RequestContext requestContext, String className, Class clazz,
      String methodName, Method method, Object returnValue)
      throws BusinessException {
    // Method.invoke yields null for void methods, so they pass here; a non-void method passes only
    // when it returns null.
    if (returnValue != null) {
      throw new BusinessException("Unexpected return value '" + returnValue
        + "' after calling method '" + methodName + "' of class '" + className
        + "'.");
    }
  }

  protected void handleMethodException(
    RequestContext requestContext, String className, Class clazz,
      String methodName, Method method, Throwable throwable)
      throws BusinessException {
    Class[] parameters = getMethodParameterTypes(requestContext);
    throw new BusinessException("Exception raised during method call '"
      + methodName + "' of class '" + className + "'"
      + getExpectedParameterString(parameters) + ".", throwable);
  }

  protected void handleNoSuchMethodException(
    RequestContext requestContext, String className, String methodName,
      NoSuchMethodException exception) throws BusinessException {
    Class[] parameters = getMethodParameterTypes(requestContext);
    throw new BusinessException("Unable to find method '" + methodName
      + "' of class '" + className + "'"
      + getExpectedParameterString(parameters) + ".", exception);
  }

  protected String getExpectedParameterString(Class[] parameters) {
    StringBuffer buffer = new StringBuffer(" (expected parameters: ");
    // Example: String and int give " (expected parameters: java.lang.String, int)", and an empty
    // array gives " (expected parameters: -)". The leading space lets the text follow a quoted
    // name directly.
    if (parameters.length == 0) {
      buffer.append("-");
    }
    else {
      for (int i = 0; i < parameters.length; i++) {
        if (i > 0) {
          buffer.append(", ");
        }
        buffer.append(parameters[i].getName());
      }
    }
    buffer.append(")");
    return buffer.toString();
  }

  private String getFullyQualifiedClassName(
    RequestContext requestContext, String className) throws BusinessException {
    NameQualifier qualifier = getNameQualifier(requestContext, className);
    return qualifier.getQualifiedName(className);
  }

  protected NameQualifier getNameQualifier(
    RequestContext requestContext, String className) throws BusinessException {
    try {
      return requestContext.getControllerContext().getNameQualifier();
    }
    catch (Exception e) {
      throw new BusinessException(
        "Failed to get the name qualifier for class '" + className + "'.");
    }
  }

  protected Class getExpectedReturnType(
    RequestContext requestContext, String className, String methodName) {
    // An override that allows other return types still meets handleReturnValue, which rejects any
    // non-null result unless it is overridden too.
    return void.class;
  }

}
