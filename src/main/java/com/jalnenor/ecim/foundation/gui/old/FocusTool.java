package com.jalnenor.ecim.foundation.gui.old;

import java.awt.Component;
import java.util.Vector;

/**
 * Moves the focus along a given order of components.
 */
public class FocusTool {

	/**
	 * Gives the focus to the component following 'current' in 'order' (cyclic), skipping components
	 * that are disabled or not shown. Without 'current' in the order the first usable one gets it.
	 * @param container container of the components (the view)
	 * @return false if there is no order or no usable component, so default handling goes on
	 */
	public static boolean setNextFocus(Component container, Component current, Vector order) {
		if (order == null || order.size() == 0)
			return false;
		int n = order.size();
		// indexOf gives -1 when current is absent or null. With -1, i=1 yields index 0, so the
		// search starts at the first element.
		int start = order.indexOf(current);
		for (int i = 1; i <= n; i++) {
			// Adding n keeps the index non-negative. i runs 1..n, so current itself is tried last
			// and may get the focus again.
			Object o = order.elementAt((start + i + n) % n);
			// Entries that are not Components are skipped, not rejected.
			if (o instanceof Component) {
				Component c = (Component) o;
				if (c.isEnabled() && c.isShowing()) {
					c.requestFocus();
					return true;
				}
			}
		}
		return false;
	}
}
