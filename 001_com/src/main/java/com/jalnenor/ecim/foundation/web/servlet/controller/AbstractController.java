package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.ThreadTool;
import com.jalnenor.ecim.foundation.web.portalserver.PSException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The controller context is created once per servlet instance, lazily, and shared by all request
 * threads.
 */
public abstract class AbstractController extends HttpServlet implements ControllerConstants, ControllerIF {
    public static final Object LOGCLASS = AbstractController.class;
    public static final String LOGPREFIX = "AbstractController.";

    private static final Object initializationLock = new Object();

    /**
     * The controller context for all request processing.
     */
    private ControllerContext controllerContext = null;

    /**
     * The name of the controller (equals the servlet name).
     */
    private String controllerName = "DefaultController";

    /**
     * Static initialization block for static inits
     */
    static {
        // This loads the configuration early; a failure is ignored here so that class loading
        // still succeeds, and it will surface on a later configuration access.
        try {
            ConfigMap.get();
        } catch (Exception e) {
            // Do Nothing
        }
    }

    /**
     * Initializes the servlet.
     */
    @Override
    public void init(final ServletConfig config) throws ServletException {
        try {
            // super.init must run first so that getServletConfig and the init parameters are
            // available to the steps below.
            super.init(config);

            LC.dbg0(this, "Initializing the controller framework.");

            // Get the servlet/controller name:
            final String newName = config.getInitParameter("servletName");
            // Without a servletName init parameter, the controller keeps the name
            // "DefaultController".
            if (newName != null) {
                LC.dbg0(this, "Controller has been renamed to '" + newName + "'.");
                this.controllerName = newName;
            }

            // Creation of the controller context is synchronized!
            LC.dbg0(this, "Initializing the controller context.");
            // The context is built eagerly here so that configuration errors fail servlet init
            // rather than the first request.
            this.getControllerContext();

            LC.dbg0(this, "Initialization of the controller framework completed.");
        } catch (final Throwable e) {
            // Any failure, Errors included, is wrapped so that the container marks the servlet as
            // unavailable.
            throw new ServletException("Servlet initialization failed!", e);
        }
    }

    /**
     * <p>
     * Performs a GET request
     * </p>
     * 
     * @param request
     *            contains the servlet request
     * @param response
     *            contains the servlet response
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        // Both GET and POST go through performTask; only the doPost flag differs.
        this.performTask(request, response, false);
    }

    /**
     * <p>
     * Performs a POST request
     * </p>
     * 
     * @param request
     *            contains the servlet request
     * @param response
     *            contains the servlet response
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException {
        this.performTask(request, response, true);
    }

    /**
     * <p>
     * The task performer used by the 'doGet()' and 'doPost()' routines.
     * </p>
     * 
     * @param request
     *            contains the servlet request
     * @param response
     *            contains the servlet response
     * @param doPost
     *            contains information about wheter request was a POST(true) or a GET(false)
     */
    protected final void performTask(HttpServletRequest request, HttpServletResponse response, boolean doPost)
            throws ServletException {
        try {
            // Create a new request wrapper
            request = RequestFactory.getFormattedRequest(this.getServletConfig(), request, response);

            // A new request context is built for every call and wraps the formatted request, not
            // the raw one.
            RequestContext requestContext = new RequestContext(this.getControllerContext(), request, response);

            this.performTaskImpl(requestContext, doPost);
        } catch (Throwable e) {
            // Every Throwable, including ControllerException, ends here; performTaskImpl must
            // handle expected failures itself, or the client gets a servlet error.
            throw new ServletException(
                            "Foundation Controller Framework (FCF) security failed. A crash occured and was not caught. This should not happen.",
                            e);
        }
    }

    /**
     * <p>
     * Low-level performing of the request (the controller is not initialized completely, when this method is called).
     * </p>
     * 
     * @param requestContext
     *            the request context
     * @param doPost
     *            contains information about wheter request was a POST(true) or a GET(false)
     * @throws ControllerException
     *             if something went wrong.
     */
    protected abstract void performTaskImpl(RequestContext requestContext, boolean doPost) throws ControllerException;

    /**
     * <p>
     * Gets the controller context.
     * </p>
     */
    protected ControllerContext getControllerContext() {
        // This is double-checked locking on a field that is not volatile; the lock is this servlet
        // instance.
        if (this.controllerContext == null) {
            synchronized (this) {
                if (this.controllerContext == null) {
                    LC.dbg2(this, "Creating a new controller context for controller '" + this.getName() + "'.");
                    this.controllerContext = new ControllerContext(this);
                }
            }
        }

        return this.controllerContext;
    }

    /**
     * <p>
     * Gets the name of the controller.
     * </p>
     */
    public String getName() {
        return this.controllerName;
    }

    /**
     * Overrides the destroy method for notification of the servlet container that the servlet is being destroyed. This
     * also causes the containers of the Singleton-Objects to be destroyed, so that not running threads remain.
     */
    @Override
    public void destroy() {
        final String METHOD = "destroy(): ";
        Dbg.get().println(5, this, null, LOGPREFIX + METHOD
                        + "InitServlet is being destroyed...");

        try {
            // Signals Singleton holders to stop, so that their threads do not outlive the web
            // application.
            Singleton.announceShutdown();

            // list the still active Threads
            System.out.println(LOGPREFIX + METHOD + "Active Threads waiting for termination:\n"
                            + ThreadTool.dumpActiveThreads());
        } catch (Exception e) {
            // The exception is created but never thrown, so shutdown problems do not stop
            // super.destroy from running.
            new PSException("AbstractController.destroy(): Problems while announcing shutdown to Singletons...", e);
        }

        super.destroy();
    }
}
