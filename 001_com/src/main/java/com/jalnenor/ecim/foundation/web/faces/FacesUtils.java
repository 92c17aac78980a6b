package com.jalnenor.ecim.foundation.web.faces;

import java.text.MessageFormat;
import java.util.Iterator;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.portlet.PortletRequest;

/**
 * This class holds various methods intended to support usege of JSF in the context of portlets.
 *
 */
public class FacesUtils {

    /**
     * This method provides access to portlet request using the currentinstance methods of the context.
     * This way the portlet factory part can be ignored.
     * @return the portlet request or null if not found
     */
    public static PortletRequest getPortletRequest() {
        // Throws ClassCastException outside a portlet request and NullPointerException when no
        // FacesContext is current; it never returns null itself.
        return (PortletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
    }

    /**
     * The expression is given without the "#{" and "}" delimiters; for example "userBean" is
     * resolved as "#{userBean}". Returns null when no FacesContext is current.
     */
    public static Object getBean(final String pExpr) {
        FacesContext context = FacesContext.getCurrentInstance();
        Object bean = null;
        if (context != null){
            Application app = context.getApplication();
            ValueBinding binding = app.createValueBinding("#{"+pExpr+"}");
            bean = binding.getValue(context);
        }
        return bean;
    }

    /**
     * Adds a information message into the faces context, which is assigned to a given client id.
     * @param pComponentName Name of the component to handle the message
     * @param pMmessageStr Message to be shown in the component
     */
    public static void addFacesInfoToComponent(final String pComponentName, final String pMmessageStr) {
        addFacesMessageToComponent(FacesMessage.SEVERITY_INFO,pComponentName,pMmessageStr,null);
    }

    /**
     * Adds a information message into the faces context, which is assigned to a given client id.
     * @param pComponentName Name of the component to handle the message
     * @param pMmessageStr Message to be shown in the component
     * @param pParams parameters to be filled into message contents 
     */
    public static void addFacesInfoToComponent(final String pComponentName, final String pMmessageStr, Object[] pParams) {
        addFacesMessageToComponent(FacesMessage.SEVERITY_INFO,pComponentName,pMmessageStr,pParams);
    }

    
    /**
     * Adds an warning message into the faces context, which is assigned to a given client id.
     * @param pComponentName Name of the component to handle the message
     * @param pMmessageStr Message to be shown in the component
     */
    public static void addFacesWarningToComponent(final String pComponentName, final String pMmessageStr) {
        addFacesMessageToComponent(FacesMessage.SEVERITY_WARN,pComponentName,pMmessageStr,null);
    }

    /**
     * Adds an warning message into the faces context, which is assigned to a given client id.
     * @param pComponentName Name of the component to handle the message
     * @param pMmessageStr Message to be shown in the component
     * @param pParams parameters to be filled into message contents
     */
    public static void addFacesWarningToComponent(final String pComponentName, final String pMmessageStr, Object[] pParams) {
        addFacesMessageToComponent(FacesMessage.SEVERITY_WARN,pComponentName,pMmessageStr,pParams);
    }
    /**
     * Convencience method to add error message to generic error panel
     * @param pSummary summary line of the message
     * @param pDetail detailed description of the warning
     * @param pParams parameters to be filled into message contents
     */
    public static void addGlobalFacesError(String pSummary, String pDetail,Object[] pParams) {
        addFacesMessage(FacesMessage.SEVERITY_ERROR,pSummary,pDetail,pParams);
    }

    /**
     * Convencience method to add error message to generic error panel
     * @param pSummary summary line of the message
     * @param pDetail detailed description of the warning
     */
    public static void addGlobalFacesError(String pSummary, String pDetail) {
        addFacesMessage(FacesMessage.SEVERITY_ERROR,pSummary,pDetail,null);
    }


    /**
     * Convencience method to add warning message to generic error panel
     * @param pSummary summary line of the message
     * @param pDetail detailed description of the warning 
     * @param pParams parameters to be filled into message contents
     */
    public static void addGlobalFacesWarning(String pSummary, String pDetail,Object[] pParams) {
        addFacesMessage(FacesMessage.SEVERITY_WARN,pSummary,pDetail,pParams);
    }

    /**
     * Convencience method to add warning message to generic error panel
     * @param pSummary summary line of the message
     * @param pDetail detailed description of the warning
     */
    public static void addGlobalFacesWarning(String pSummary, String pDetail) {
        addFacesMessage(FacesMessage.SEVERITY_WARN,pSummary,pDetail,null);
    }

    /**
     * Convencience method to add information message to generic error panel
     * @param pSummary summary line of the message
     * @param pDetail detailed description of the warning 
     * @param pParams parameters to be filled into message contents
     */    public static void addGlobalFacesInfo(String pSummary, String pDetail,Object[] pParams) {
        addFacesMessage(FacesMessage.SEVERITY_INFO,pSummary,pDetail,pParams);
    }

    /**
     * Convencience method to add information message to generic error panel
     * @param pSummary summary line of the message
     * @param pDetail detailed description of the warning 
     */    
    public static void addGlobalFacesInfo(String pSummary, String pDetail) {
        addFacesMessage(FacesMessage.SEVERITY_INFO,pSummary,pDetail,null);
    }
    
    
    /**
     * Adds a faces message into the faces context, which  is not assigned to a particular client.
     * @param pSeverity Severity of the message
     * @param pSummary Short text of the message to be display in the message frame
     * @param pDetail Long text of the message
     * @param pParams parameters to be filled into message contents
     */
    private static void addFacesMessage(FacesMessage.Severity pSeverity,final String pSummary, final String pDetail, Object[] pParams) {
        // Without a current FacesContext the message is silently dropped.
        FacesContext bContext = FacesContext.getCurrentInstance();
        if(bContext!=null) {
            String msg = pSummary;
            // Only the summary goes through MessageFormat; the detail is passed as given.
            // Apostrophes in the summary are quote characters to MessageFormat when parameters are
            // supplied.
            if (pParams != null)
            {
                MessageFormat form = new MessageFormat(pSummary);
                msg = form.format(pParams);
            }
            FacesMessage bMessage = new  FacesMessage(pSeverity,msg,pDetail);
            // A null client id makes this a global message, not one bound to a component.
            bContext.addMessage(null,bMessage);
        }   
    }

    /**
     * Adds a faces message into the faces context, which is assigned to a given client id.
     * @param pSeverity Severity of the message
     * @param pComponentName Name of the component to handle the message
     * @param pMmessageStr Message to be shown in the component
     * @param pParams parameters to be filled into message contents 
     */
    private static void addFacesMessageToComponent(FacesMessage.Severity pSeverity, final String pComponentName, final String pMmessageStr, Object[] pParams) {
        // The id is a plain component id searched through the whole view, not a full client id.
        FacesContext bContext = FacesContext.getCurrentInstance();
        if(bContext!=null) {
            UIComponent bComponent= findComponentInRoot(pComponentName);
            String msg = pMmessageStr;
            if (pParams != null)
            {
                // With params {"5"}, "Found {0} items" becomes "Found 5 items".
                MessageFormat form = new MessageFormat(pMmessageStr);
                msg = form.format(pParams);
            }
            // If no component in the view has that id, the message is discarded without any
            // notice.
            if(bComponent!=null) {
                String bCwidClientId = bComponent.getClientId(bContext);
                // Summary and detail get the same formatted text.
                FacesMessage bMessage = new  FacesMessage(pSeverity,msg,msg);
                bContext.addMessage(bCwidClientId,bMessage);
            }
        }   
    }

    
    /**
     * Method to search components inside a faces component tree.
     * The method searches a component inside the tree given by it's root component.
     * @param base Root of the component of the tree to be searched.
     * @param id Name of the component to be found
     * @return The first component, which has a name equal in the component tree or null
     */
    public static UIComponent findComponent(UIComponent base, String id) {
        // Depth-first search over facets and children; the first match in that order wins if ids
        // repeat.
        if (id.equals(base.getId())) {
          return base;
        }    
        UIComponent kid = null;
        UIComponent result = null;
        Iterator kids = base.getFacetsAndChildren();
        // The loop also ends as soon as a child subtree yields a match.
        while (kids.hasNext() && (result == null)) {
          kid = (UIComponent) kids.next();
          if (id.equals(kid.getId())) {
              result = kid;
              break;
          }
          result = findComponent(kid, id);
          if (result != null) {
              break;
          }
        }

        return result;
    }
    
    /**
     * Method to search components inside a faces component tree starting from the root of the currently processed view.
     * @param id Name of the component to be found
     * @return The first component, which has a name equal in the component tree or null
     */
    public static UIComponent findComponentInRoot(String id) {
        UIComponent ret = null;
        FacesContext context = FacesContext.getCurrentInstance();
        if(context!=null) {
            // Throws NullPointerException when the context has no view root yet.
            UIComponent root =context.getViewRoot();
            ret= findComponent(root,id);
        }
        return ret;
    }

    
}
