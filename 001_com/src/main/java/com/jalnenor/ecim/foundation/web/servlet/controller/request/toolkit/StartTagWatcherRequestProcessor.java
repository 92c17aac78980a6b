/*
 * Starts a new TagWatcher for the page named in the session attribute "pagename". Each outcome is
 * written to the Dbg log at level 6: the watcher started, no instance was created, or there is no
 * session context. Any Exception raised along the way is caught, so processing goes on and the
 * method returns RPE_CONTINUE in each of these cases.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request.toolkit;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.business.sbeanaccess.TagWatcher;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.AbstractRequestProcessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionContext;

/**
 * Starts the Tag Watcher for the current page.
 * 
 */
public final class StartTagWatcherRequestProcessor extends AbstractRequestProcessor {

    /**
     * Single level used for all three status messages, so they appear or disappear together.
     */
    private static final int DBG_LEVEL = 6;

    /**
     *
     * Starts the Tag Watcher for the page stored in the session context.
     */
    public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext, RequestContext requestContext) throws ControllerException {

        try {
            SessionContext sessionContext = requestContext.getSessionContext();

            if (sessionContext != null) {
                // The attribute is cast to String; a value of another type throws
                // ClassCastException, which the catch below absorbs.
                String strPageName = (String) sessionContext.getAttribute("pagename");

                TagWatcher watcher = TagWatcher.createNewTagWatcherInstance();
                if (watcher != null) {
                    // FIXME this would be much nicer to find out within the TagWatcher classes
                    watcher.startWatching(strPageName != null ? strPageName : "");
                    // With no stored name the watcher starts with an empty string, but this
                    // message still prints the text "null".
                    Dbg.get().println(DBG_LEVEL, StartTagWatcherRequestProcessor.class, null, " TagWatcher was startet for Page " + strPageName);
                }
                else {
                    Dbg.get().println(DBG_LEVEL, StartTagWatcherRequestProcessor.class, null, " Unable to create a TagWatcher instance ");
                }
            }
            else {
                Dbg.get().println(DBG_LEVEL, StartTagWatcherRequestProcessor.class, null, " SessionContext or SessionIDProvider are null");
            }
        }
        catch (Exception ex) {
            new NestingException("Exception during start of the Tag Watching", ex);
        }

        return RPE_CONTINUE;
    }
}
