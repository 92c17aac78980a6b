/*
 * Stand-in for IBM WebSphere's JNDI provider com.ibm.websphere.naming.WsnInitialContextFactory
 * (the server's name space). No WebSphere runs here: the name space is kept in memory; like
 * WebSphere Portal it holds the portal's portlet services under "portletservice/<interface name>"
 * (the PUMA service is served by the stand-in user registry). Select it with the system property
 * java.naming.factory.initial.
 */
package com.ibm.websphere.naming;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import com.ibm.portal.portlet.service.PortletService;
import com.ibm.portal.portlet.service.PortletServiceHome;
import com.ibm.portal.um.StandInUserRegistry;

public class WsnInitialContextFactory implements InitialContextFactory {

    private static final Map<String, Object> NAMESPACE = new ConcurrentHashMap<String, Object>();

    static {
        NAMESPACE.put("portletservice/" + com.ibm.portal.um.portletservice.PumaHome.class.getName(),
                new PortletServiceHome() {
                    public PortletService getPortletService(Class pServiceInterface) {
                        return pServiceInterface.isInstance(StandInUserRegistry.get())
                                ? StandInUserRegistry.get() : null;
                    }
                });
    }

    /**
     * The environment is ignored, provider URL included.
     */
    public Context getInitialContext(Hashtable<?, ?> pEnvironment) {
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
                new InvocationHandler() {
                    public Object invoke(Object pProxy, Method pMethod, Object[] pArgs) throws Exception {
                        if (pMethod.getName().equals("lookup")) {
                            Object mObj = NAMESPACE.get(String.valueOf(pArgs[0]));
                            if (mObj == null) {
                                throw new NameNotFoundException(String.valueOf(pArgs[0]));
                            }
                            return mObj;
                        }
                        // Every Context method but lookup, close included, throws here, while a
                        // WebSphere context supports them.
                        throw new OperationNotSupportedException(pMethod.getName());
                    }
                });
    }
}
