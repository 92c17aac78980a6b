/*
 * Accepts row data as a Vector under a key, in two forms.
 */
package com.jalnenor.ecim.foundation.gui.old;

import java.util.Vector;

public interface TableAdd {
	public void add(Object key, Vector data);
	public void addFormated(Object key,Vector data);
}
