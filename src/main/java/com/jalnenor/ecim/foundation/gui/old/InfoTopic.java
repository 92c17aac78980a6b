package com.jalnenor.ecim.foundation.gui.old;

/**
 * A component (or helper) which offers an info text, shown by the InfoTopicViewer.
 */
public interface InfoTopic {
	/**
	 * Text offered for display by the InfoTopicViewer.
	 */
	public String getInfoText();
}
