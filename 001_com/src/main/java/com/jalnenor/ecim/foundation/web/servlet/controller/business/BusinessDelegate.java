/*
 * Holds a class name and a method name, taken from a StateTransition or given directly. On execute
 * it hands both to the business method caller of the request's controller context. A null method
 * name leaves the choice of method to that caller.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.business;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTransition;

public class BusinessDelegate {
  private String className = null;
  private String methodName = null;

  public BusinessDelegate(StateTransition transition) {
    this(transition.getBusinessDelegateClass(),
      transition.getBusinessDelegateMethod());
  }

  public BusinessDelegate(String clazz, String method) {
    className = clazz;
    methodName = method;
  }

  public void execute(RequestContext requestContext)
      throws ControllerException {
    // The caller is looked up on each execute, so the context's current caller is used. Subclasses
    // can override getMethodCaller to choose another caller.
    MethodCaller caller = getMethodCaller(requestContext);
    caller.execute(requestContext, className, methodName);
  }

  protected MethodCaller getMethodCaller(RequestContext requestContext)
      throws ControllerException {
    return requestContext.getControllerContext().getBusinessMethodCaller();
  }
}
