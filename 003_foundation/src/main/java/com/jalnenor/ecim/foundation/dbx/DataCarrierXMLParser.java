/*
 * Data-carrier XML parser that adds nothing to BasicDCXMLParser's default construction.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCXMLParser;

public class DataCarrierXMLParser extends BasicDCXMLParser { 
	public DataCarrierXMLParser() { super(); 
	}
}
