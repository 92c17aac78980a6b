/*
 * Holds one changeable text string and hands it out as the info text.
 */
package com.jalnenor.ecim.foundation.gui.old;

class TextInfoTopic implements InfoTopic {
	String text;
	public TextInfoTopic ( String _text ) {
		text = _text;
	}
	
	public String getInfoText() {
		return text;
	}

	public void setInfoText( String _text ){
		text = _text;
	}
	
}
