package com.jalnenor.ecim.foundation.web.servlet.controller.paging;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PagingContextStack stores all PagingContexts in a session variable and keeps track
 * of page level loops through downgrading.
 */
public class PagingContextStack implements Serializable {
	/**
	 * The session key holds the stack across requests. The request key marks a downgrade only for
	 * the current request.
	 */
	private static final String PAGING_CONTEXT_SESSION_NAME = "fcf.sessionContext.pagingContextStack";
	private static final String PAGING_CONTEXT_RC_DOWNGRADE = "fcf.requestContext.pagingContextDowngradeFlag";
	
	private List pagingContextStack = null;

	// -----------------------------------------------------------------------
	private PagingContextStack() {
		this.pagingContextStack = new ArrayList();
	}

	// -----------------------------------------------------------------------
	/**
	 * Returns the paging context of the given level from the session based stack. The request's
	 * paging context is pushed when the level is new, replaces the top level when the level is the same
	 * (unless a downgrade happened within this request), and higher levels are popped on a downgrade.
	 * 
	 * @param rc
	 *          the current RequestContext
	 * @param level
	 *          level (starting at 0) identifying the level of the paging context that it sought.
	 * 
	 * @return a paging context.
	 */
	public static PagingContext getPagingContext(RequestContext rc, int level) throws ControllerException {
		PagingContextStack stack = null;
		stack = (PagingContextStack) rc.getSessionContext().get(PagingContextStack.PAGING_CONTEXT_SESSION_NAME);
		boolean mDbg2Active = LC.isDbg2Active();
		if (mDbg2Active) {
			LC.dbg2(PagingContextStack.class, "Stack: " + stack);
		}
		// Without a stored stack only level 0 is accepted. A new stack reaches the session only at
		// the final store.
		if (stack == null) {
			if (level != 0) {
				throw new PagingException("Level 0 paging context stack queried although no stack exists!");
			}
			stack = new PagingContextStack();
		}
		// A level greater than the size would leave a gap in the levels.
		if (stack.pagingContextStack.size() <= level-1) {
			throw new PagingException("Stack size ("+stack.pagingContextStack.size()+") and level ("+level+") are out of sync (levels start at 0).");
		}
		// The level equals the size, so this is one level deeper: push.
		if (stack.pagingContextStack.size() == level) {
			// 1 push in case of "no downgrading of paging":
			if (mDbg2Active) {
				LC.dbg2(PagingContextStack.class,"getPagingContext: Push ("+level+"/"+stack.pagingContextStack.size()+"): "+rc.getPagingContext());
			}
			stack.pagingContextStack.add(rc.getPagingContext());
		}
		else if (stack.pagingContextStack.size() == level+1) {
			// 2 update in case of "forward steps":
			if (rc.getAttribute(PAGING_CONTEXT_RC_DOWNGRADE)==null) {
				if (mDbg2Active) {
					LC.dbg2(PagingContextStack.class,"getPagingContext: Update ("+level+"/"+stack.pagingContextStack.size()+"): "+rc.getPagingContext());
				}
				stack.pagingContextStack.set(level,rc.getPagingContext());
			}
			else {
				// do not update after a downgrade within this request
				if (mDbg2Active) {
					LC.dbg2(PagingContextStack.class,"getPagingContext: Update denied due to paging context stack level downgrade.");
				}
			}
		}
		else if (stack.pagingContextStack.size() > level+1) {
			// 3 pop in case of downgrading:
			if (mDbg2Active) {
				LC.dbg2(PagingContextStack.class,"getPagingContext: Pop ("+level+"/"+stack.pagingContextStack.size()+")");
			}
			// remove all stuff from level+1 to stack.pagingContextStack.size():
			while (stack.pagingContextStack.size() > level+1) {
				stack.pagingContextStack.remove(level+1);
			}
			rc.setAttribute(PAGING_CONTEXT_RC_DOWNGRADE,"true");
		}
		// synchronize session with the current page information:
		rc.getSessionContext().set(PAGING_CONTEXT_SESSION_NAME,stack);
		// After a denied update or a pop, this can differ from rc.getPagingContext().
		PagingContext pc = (PagingContext)stack.pagingContextStack.get(level);
		if (mDbg2Active) {
			LC.dbg2(PagingContextStack.class,"getPagingContext: Paging context on stack: "+pc);
		}
		return pc;
	}
}
