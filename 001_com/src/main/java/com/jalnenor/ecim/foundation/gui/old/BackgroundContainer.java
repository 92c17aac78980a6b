package com.jalnenor.ecim.foundation.gui.old;

import java.awt.Component;
import java.awt.Image;
import java.util.Vector;

/**
 * BackgroundContainer
 * Interface you should implement if you add an applet to a background
 * component
 */
public interface BackgroundContainer {

	/** this is forwarded to the parent, do not implement it */
	public void init();

	/** this is forwarded to the parent, do not implement it */
	public void start();

	/** this is forwarded to the parent, do not implement it */
	public void stop();

	/** this is forwarded to the parent, do not implement it */
	public void destroy();

	/** show the container name in the status bar (used by the applet navigator) */
	public String getContainerName();

	/** find focused component (used by the applet navigator) */
	public Component getFocus();

	/** focus order (TAB) of your components */
	public void setFocusOrder(Vector focusOrder);

	/** set background image to use */
	public BackgroundContainer setBackgroundImage(Image origBg);

	/** set/change your background image parameters */
	public BackgroundContainer setBackgroundParameters(
		boolean _isTiled, int tiledWOverlap, int tiledHOverlap,
		boolean _isCentered);

	/** get the current background image */
	public Image getBackgroundImage();

	/** initializes the the masterclass parameter list with a set of default parameters  */
	public void loadDefaults();

	/** return parameter information */
	public String[][] getParameterInfo();
}
