/*
 * Matches the request's path info against one command name and passes matching requests to the
 * subclass's executeCommand. Any other request gets RPE_CONTINUE. processRequestImpl drops the
 * first character of the path info, then compares exactly or by prefix, depending on
 * isCompleteCommand.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller.request;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

public abstract class AbstractCommandProcessor extends AbstractRequestProcessor {
  public RequestProcessingEvent processRequestImpl(ControllerContext controllerContext,
                                                   RequestContext requestContext) throws ControllerException {
    String pathInfo = requestContext.getRequest().getPathInfo();
    if (pathInfo != null) {
      // Drops the first character, normally the slash: path info "/save" gives the command "save".
      String command = pathInfo.substring(1);
      
      LC.dbg2(requestContext, this, "processRequestImpl: Comparing request command '" + command + "' " +
              "to expected command '" + getCommandName() + "' " +
              "(isCompleteCommand=" + isCompleteCommand() + ").");
      
      // Exact mode needs "save" to equal the name. Prefix mode with the name "save" also accepts
      // "saveDraft", and the whole command text goes to executeCommand so it can read the rest.
      if ((isCompleteCommand() && command.equals(getCommandName())) || 
          (!isCompleteCommand() && command.startsWith(getCommandName()))) {
        return executeCommand(controllerContext, requestContext, command);
      }
    }
    else {
      LC.dbg2(requestContext, this, "processRequestImpl: pathInfo is null, command is not executed... ");
    }

    return RPE_CONTINUE;
  }

  protected boolean isCompleteCommand() {
    return true;
  }
 
  protected abstract String getCommandName();
  protected abstract RequestProcessingEvent executeCommand(ControllerContext controllerContext, 
                                                           RequestContext requestContext, 
                                                           String command) throws ControllerException;
}
