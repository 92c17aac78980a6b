/*
 * Adds the parent class's included resource to a page only when the request's server ID and
 * profile are in configured sets and its language is FCO_CONSTS.TEC_LANGUAGE; otherwise the page
 * continues unchanged. initialize must run first, because it fills the two sets that
 * processRequest reads.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit;

import com.jalnenor.ecim.foundation.business.sbcommon.FCO_CONSTS;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingEvent;

import java.util.HashSet;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * This class is used to add the technical language editor box to all pages of the application.
 * <p/>
 * <b>Caution:</b>
 * This event processor should only be configured for use in footers!
 */
public class ShowLanguageEditorPagePostProcessor extends IncludeResourcePagePostprocessor {
    /**
     * Set by initialize; until then it is null, and processRequest fails.
     */
    private HashSet serverIDs = null;
    private HashSet profiles = null;

    /**
     * {@inheritDoc}
     */
    public RequestProcessingEvent processRequest(RequestContext rc, PageContext pc, JspWriter out)
            throws ControllerException {
        try {
            // check context
            String serverID = rc.getServerID();
            String language = rc.getLanguageCode();
            String profile = rc.getProfile();
            // All three checks must pass. For example, a listed server and the technical language
            // with an unlisted profile still return RPE_CONTINUE.
            if (!serverIDs.contains(serverID) || !language.equals(FCO_CONSTS.TEC_LANGUAGE) || !profiles.contains(profile)) {
                return RPE_CONTINUE;
            }
            // forward to parent class
            return super.processRequest(rc, pc, out);
        } catch (Exception e) {
            // Any failure, including one from the parent, is rethrown with the cause attached.
            throw new ControllerException("Unable to create the technical language editor footer.", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void initialize(ControllerContext cc, String[] args) throws ControllerException {
        // Arguments are the editor list, separator, server list and profile list; only the first
        // goes to the parent.
        if (args.length != 4) {
            throw new ControllerException(
                    "Expected <editor-list> <separator-char> <server-list> <profile-list> instead of " +
                            args.length + " parameters.");
        }

        // create properties for super class
        super.initialize(cc, new String[] {args[0]});
        // create list of server IDs
        String separatorChar = args[1];
        // Each character of a StringTokenizer delimiter acts as a separator, so one character
        // keeps the rule unambiguous.
        if (separatorChar.length() != 1) {
            throw new ControllerException("The separator character must be of length one (instead of '" +
                    separatorChar + "'.");
        }
        // For example, "a,,b" with "," gives {a, b}, since empty tokens are skipped and duplicates
        // collapse. An empty list gives an empty set, which matches no request.
        StringTokenizer parser = new StringTokenizer(args[2], separatorChar);
        serverIDs = new HashSet();
        while (parser.hasMoreTokens()) {
            serverIDs.add(parser.nextToken());
        }
        // create list of profiles
        parser = new StringTokenizer(args[3], separatorChar);
        profiles = new HashSet();
        while (parser.hasMoreTokens()) {
            profiles.add(parser.nextToken());
        }
    }
}
