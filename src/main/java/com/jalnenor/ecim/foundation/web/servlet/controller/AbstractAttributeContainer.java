package com.jalnenor.ecim.foundation.web.servlet.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * Base class for containers that keep their attributes in an internal map (controller context, JSP context).
 * The map is shared by all request threads of a controller, so every access is synchronized.
 * </p>
 */
public abstract class AbstractAttributeContainer implements AttributeContainer {

	/**
	 * The attributes of this container.
	 */
	private final Map attributes = new HashMap();

	public void setAttribute(String name, Object object) {
		synchronized (attributes) {
			attributes.put(name, object);
		}
	}

	public Object getAttribute(String name) {
		synchronized (attributes) {
			return attributes.get(name);
		}
	}

	public void removeAttribute(String name) {
		synchronized (attributes) {
			attributes.remove(name);
		}
	}

	/**
	 * Removes every attribute whose name starts with the given prefix.
	 */
	public void removeAttributes(String prefix) {
		// Keys are removed through the iterator. Removing them from the map during the loop would
		// throw ConcurrentModificationException.
		synchronized (attributes) {
			Iterator keys = attributes.keySet().iterator();
			while (keys.hasNext()) {
				// Names only enter through setAttribute(String, ...), so the cast holds.
				if (((String) keys.next()).startsWith(prefix)) {
					keys.remove();
				}
			}
		}
	}

	/**
	 * Returns an iterator on a copy of the attribute names.
	 */
	public Iterator getAttributeNameIterator() {
		// The copy lets callers iterate without holding the lock while other threads change the
		// map.
		synchronized (attributes) {
			return new ArrayList(attributes.keySet()).iterator();
		}
	}

	/**
	 * Returns a copy of the attributes.
	 */
	public Map getAttributeMap() {
		synchronized (attributes) {
			// Changes to the returned map do not reach this container.
			return new HashMap(attributes);
		}
	}

	public String toString() {
		synchronized (attributes) {
			return getClass().getName() + attributes.keySet();
		}
	}
}
