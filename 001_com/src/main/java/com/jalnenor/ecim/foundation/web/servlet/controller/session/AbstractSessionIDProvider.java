/*
 * Supplies the shared behaviour of session ID providers on top of the subclass's getSessionID,
 * getSubSessionID, getParentOfSessionID, ID name getters and createSubSessionIDImpl. The active ID
 * is the subsession ID when one exists, else the session ID, and subsession creation and parent
 * lookup both start from it. Next IDs are kept as request attributes, each paired with a "changed"
 * flag. toHTML writes the next session and subsession IDs as two hidden form fields.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.session;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.request.RequestProcessingConstants;

/**
 * Helper class that implements constant methods.
 */
public abstract class AbstractSessionIDProvider implements RequestProcessingConstants, SessionIDProvider
{

    /**
     * Stored under each ".changed" attribute, so a request records that a next ID was set even
     * when the ID attribute itself was removed.
     */
    private static final String TRUE = "true";

    /**
     * Returns the last subsession ID or the session ID, if a subsession ID does not exist.
     */
    public String getActiveSessionID(final RequestContext requestContext) throws SessionException
    {
        // A subsession ID takes precedence: session "A" with subsession "B" gives "B", and with no
        // subsession it gives "A".
        final String subSessionID = getSubSessionID(requestContext);
        if (subSessionID != null)
        {
            return subSessionID;
        }
        return getSessionID(requestContext);
    }

    /**
     * @see SessionIDProvider#createSubSessionID(RequestContext)
     */
    public final String createSubSessionID(final RequestContext requestContext) throws SessionException
    {
        try
        {
            // Resolved before the level check so the error message can name it, and passed on as
            // the ID the new subsession hangs under.
            final String activeSessionID = getActiveSessionID(requestContext);

            // With multi-level subsessions off, a subsession may only be created from a plain
            // session; a request already carrying subsession "B" is refused.
            if (!requestContext.getControllerContext().getUsesMultiLevelSubSessions() &&
                getSubSessionID(requestContext) != null)
            {

                // Multi-level subsessions are disabled and a subsession already exists.
                throw new SessionException(
                    "Multiple subsession levels not configured for session ID '" + activeSessionID +
                        "'.");
            }

            // Subclasses must return a non-empty ID here.
            return createSubSessionIDImpl(requestContext, activeSessionID);
        }
        catch (final Exception e)
        {
            // Every failure, including the level-check SessionException above, is wrapped again,
            // so callers find the specific reason in the cause.
            throw new SessionException("Failed to create a subsession ID.", e);
        }
    }

    /**
     * Creates an new unique sub session ID.
     * @param requestContext The context of the current request.
     * @param activeSessionID The active session id indicated by the client
     * @return The new sub session ID. Must not be null, nor empty.
     * @throws SessionException if an error occurs while creating and retrieving the session ID.
     */
    protected abstract String createSubSessionIDImpl(RequestContext requestContext, String activeSessionID)
        throws SessionException;

    /**
     * @see SessionIDProvider#getParentOfActiveSessionID(RequestContext)
     */
    public String getParentOfActiveSessionID(final RequestContext requestContext) throws SessionException
    {
        try
        {
            // Without a subsession this asks for the parent of the plain session ID, and what that
            // returns is up to the subclass.
            return getParentOfSessionID(requestContext, getActiveSessionID(requestContext));
        }
        catch (final Exception e)
        {
            throw new SessionException("Failed to get the parent of the active session ID.", e);
        }
    }

    /**
     * @see SessionIDProvider#setNextSessionID(RequestContext,String)
     */
    public void setNextSessionID(final RequestContext requestContext, final String nextSessionID)
        throws SessionException
    {
        // A null ID removes the attribute instead of storing null.
        if (nextSessionID == null)
        {
            requestContext.getRequest().removeAttribute("controller.session.nextID");
        }
        else
        {
            requestContext.getRequest().setAttribute("controller.session.nextID", nextSessionID);
        }
        // Set in both branches, so clearing a next ID counts as a change just like setting one.
        requestContext.getRequest().setAttribute("controller.session.nextID.changed", TRUE);
    }

    /**
     * @see SessionIDProvider#getNextSessionID(RequestContext)
     */
    public String getNextSessionID(final RequestContext requestContext) throws SessionException
    {
        // Reads through getSessionID rather than the "controller.session.nextID" attribute written
        // above.
        return getSessionID(requestContext);
    }

    /**
     * @see SessionIDProvider#setNextSubSessionID(RequestContext,String)
     */
    public void setNextSubSessionID(final RequestContext requestContext, final String nextSubSessionID)
        throws SessionException
    {
        if (nextSubSessionID == null)
        {
            requestContext.getRequest().removeAttribute("controller.subsession.nextID");
        }
        else
        {
            requestContext.getRequest().setAttribute("controller.subsession.nextID", nextSubSessionID);
        }
        requestContext.getRequest().setAttribute("controller.subsession.nextID.changed", TRUE);
    }

    /**
     * @see SessionIDProvider#getNextSubSessionID(RequestContext)
     */
    public String getNextSubSessionID(final RequestContext requestContext) throws SessionException
    {
        // Reads through getSubSessionID rather than the "controller.subsession.nextID" attribute.
        return getSubSessionID(requestContext);
    }

    // -----------------------------------------------------------------------
    // Overriding methods for 'SessionIDProvider' and defaults.
    // -----------------------------------------------------------------------

    /**
     * @see SessionIDProvider#toHTML(RequestContext)
     */
    public String toHTML(final RequestContext requestContext) throws SessionException
    {
        final StringBuffer html = new StringBuffer();

        html.append("<input type=\"hidden\" name=\"");
        html.append(getSessionIDName(requestContext));
        html.append("\" value=\"");
        // A null ID becomes an empty value, and escaping keeps quotes or angle brackets in an ID
        // from ending the value attribute early.
        html.append(StringTool.escapeHTML(StringTool.nullToEmpty(getNextSessionID(requestContext))));
        html.append("\" />\n");

        html.append("<input type=\"hidden\" name=\"");
        html.append(getSubSessionIDName(requestContext));
        html.append("\" value=\"");
        html.append(StringTool.escapeHTML(StringTool.nullToEmpty(getNextSubSessionID(requestContext))));
        // Unlike the first field, no trailing newline follows, so the caller controls what comes
        // after the markup.
        html.append("\" />");

        return html.toString();
    }

    /**
     * @see SessionIDProvider#initialize(ControllerContext,String[])
     */
    public void initialize(final ControllerContext requestContext, final String[] parameters)
        throws SessionException
    {
    }

}
