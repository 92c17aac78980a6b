/*
 * Null-safe list size checks: a null list is neither populated nor of any minimum size.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.List;

public final class ListTool {

	public static final boolean isPopulated(List list) {
		return list != null ? (list.size() > 0) : false;
	}

	public static final boolean isMinimumSized(List list, int minimalSize) {
		return list != null ? list.size() >= minimalSize : false;
	}

}
