/*
 * JSF phase listener registered for every phase that acts only before two of them. Before Restore
 * View it calls the static init() of a class named by a portlet init parameter. Before Render
 * Response it sets the view root locale to the portlet request's locale. Errors become PSException
 * objects that are not thrown, so request processing goes on.
 */
package com.jalnenor.ecim.foundation.web.portalserver;

import com.jalnenor.ecim.foundation.basic.ReflectTool;

import java.util.Locale;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.portlet.PortletRequest;

public class PSDefaultFacesPhaseListener implements PhaseListener {


	private static final long serialVersionUID = 1L;
	private static final Object LOGCLASS = PSDefaultFacesPhaseListener.class;
	private static final String LOGPREFIX = "PSDefaultFacesPhaseListener.";

	public static final String FACES_INITIALIZER_BEFORE_PHASE_RESTORE_VIEW = "FacesInitializer_BeforePhase_RestoreView";
	public static final String FACES_CONTEXTBEAN_BEFORE_PHASE_RENDER_RESPONSE = "FacesContextBean_BeforePhase_RenderResponse";

	
	public void afterPhase(PhaseEvent event) {
	}


	public void beforePhase(PhaseEvent event) {
		String METHOD = "beforePhase(...): ";

		FacesContext bContext = event.getFacesContext();
		
		PortletRequest bRequest = null;
		if (bContext!=null) {
			// The external request is cast to PortletRequest, so a non-portlet request fails this
			// cast.
			bRequest = (PortletRequest)bContext.getExternalContext().getRequest();
		}
		if (bRequest==null) {
			PSLogChannels.logMessage(2, LOGCLASS, LOGPREFIX + METHOD + "PortletRequest is null... "
					+ "  this should not happen...");
		} else {
			
			if (event.getPhaseId()==PhaseId.RESTORE_VIEW) {
				
				String bSpecialInitClassName = PortletUtils.getInitParameter(bRequest, FACES_INITIALIZER_BEFORE_PHASE_RESTORE_VIEW);
				// With no such init parameter nothing happens; otherwise init() runs again before
				// every Restore View phase, so it must tolerate repeated calls.
				if (bSpecialInitClassName!=null) {

					Class bClass = null;
					try {
						bClass = ReflectTool.classForNameEx(bSpecialInitClassName);
					} catch (Exception e) {
						new PSException(LOGPREFIX + METHOD + "The init-class '" + 
								bSpecialInitClassName + "' is not available...", e);
					}
					if (bClass!=null) {

						PSLogChannels.logMessage(PSLogChannels.DBG2, LOGCLASS, LOGPREFIX + METHOD + "invoking "
								+ " " + bSpecialInitClassName + ".init()");

						try {
							// Null parameter types and a null target select and call a static
							// no-argument init().
							bClass.getMethod("init", null).invoke(null, null);
						} catch (Exception e) {
							new PSException(LOGPREFIX + METHOD + "The init-method of class '" + bSpecialInitClassName + "' could not be invoked...", e);
						}

					}
				}
			} else if (event.getPhaseId()==PhaseId.RENDER_RESPONSE) {
				UIViewRoot root = bContext.getViewRoot();
				if (root != null) {
					Locale bFacesLocale = root.getLocale();
					Locale bRequestLocale = PortletUtils.getCompleteLocaleFromRequest(bRequest);
					// The locale is replaced only when it differs, e.g. a view in en with a
					// request in de_DE is switched to de_DE.
					if (!bRequestLocale.equals(bFacesLocale)) {
						bContext.getViewRoot().setLocale(bRequestLocale);
					}
				}
				
			}

		}
	}

	/**
	 * ANY_PHASE routes every phase here; beforePhase filters by phase ID.
	 */
	public PhaseId getPhaseId() {
		return PhaseId.ANY_PHASE;
	}
}
