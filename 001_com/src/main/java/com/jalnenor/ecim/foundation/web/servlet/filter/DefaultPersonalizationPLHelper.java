package com.jalnenor.ecim.foundation.web.servlet.filter;

import com.jalnenor.ecim.foundation.basic.InitException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Basic helper for personalized navigation, providing the
  * top left image, top right image and key visual from the response headers.
  */
public class DefaultPersonalizationPLHelper extends AbstractPLHelper {

	/**
	 * These fields hold the objects of the request this helper was initialized for.
	 */
	HttpServletRequest cRequest;
	
	PLResponseWrapper cWrapped;
	
	HttpServletResponse cResponse;
	
	String cTopLeftImageParam;
	
	String cTopRightImageParam;
	
	String cKeyVisualParam;
	
	
	/**
	 * These are the default response header names, used when the configuration does not name one.
	 */
	String DEFAULT_TOP_LEFT_IMAGE_PARAM = "topLeftImage";
	
	String DEFAULT_TOP_RIGHT_IMAGE_PARAM = "topRightImage";
	
	String DEFAULT_KEY_VISUAL_PARAM = "keyVisual";

	
	/**
	 * Initialize this helper.
	 * @param pName Name of this helper as known in the nav context
	 * @param pRequest Access to just received request
	 * @param pWrapped Access to content
	 * @param pResponse Access to response
	 * @throws InitException 
	 */
	public void init(String pName, HttpServletRequest pRequest,
			PLResponseWrapper pWrapped, HttpServletResponse pResponse) throws InitException {
		super.init(pName, pRequest, pWrapped, pResponse);
		
		cTopLeftImageParam = getConfigParam("topLeftImage");

		cTopRightImageParam = getConfigParam("topRightImage");

		cKeyVisualParam = getConfigParam("keyVisual");
		
		// A header name missing from the configuration falls back to the built-in default.
		if (cTopLeftImageParam == null) cTopLeftImageParam = DEFAULT_TOP_LEFT_IMAGE_PARAM;
		if (cTopRightImageParam == null) cTopRightImageParam = DEFAULT_TOP_RIGHT_IMAGE_PARAM;
		if (cKeyVisualParam == null) cKeyVisualParam = DEFAULT_KEY_VISUAL_PARAM;
		
		cRequest = pRequest;
		cWrapped = pWrapped;
		cResponse = pResponse;
	}
		
	public String getTopLeftImage() {
		// Returns the named header set by the wrapped response, or whatever getSingleHeader
		// returns when the header is absent.
		return cWrapped.getSingleHeader(cTopLeftImageParam);
	}
	
	public String getTopRightImage() {
		return cWrapped.getSingleHeader(cTopRightImageParam);
	}
	
	public String getKeyVisual() {
		return cWrapped.getSingleHeader(cKeyVisualParam);
	}
	
}
