/*
 * Builds a JavaScript snippet that rewrites a page or portlet skin's title and adds a clickable
 * show-more/less arrow, driven by request init parameters and the "PSPortletSkinHelper" sub
 * configuration. The constructor first calls loadInitParams to read the page name, title key and
 * client variant from a portlet request (through reflection) or an HttpServletRequest. It then
 * derives the skin namespace, reads heights and flags with a key-specific then "default."
 * fallback, and decides whether height toggling is wanted. createModifyPageTitleJS later turns
 * these fields into a namespaced function that is registered with dojo.addOnLoad, using the
 * private span and handler builders.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * FdtPageTitleHelper helps for handling the pagetitle for a given portlet
 * 
 * The following parameters are read from the configuration...
 * They can be specified globally for all pages or separately.  They are
 * read from the sub configuration "PSPortletSkinHelper" and are prefixed with either
 * "default" or the name of the pagetitle "PortletTitleKey" e.g.
 *
 * # size of the page
 * <PageTitleKey>.minHeight
 * <PageTitleKey>.maxHeight
 *
 * # optional  useDefaultShowMoreOrLess= true/false
 * <PageTitleKey>.useDefaultShowMoreOrLess
 * # specialMethod - that should be called on click
 * <PageTitleKey>.specialMethod
 *
 * # whether the page title is modified by the JavaScript (default true)
 * <PageTitleKey>.overwritePortletTitle
 *
 */
public class FdtPageTitleHelper {
	/**
	 * Init parameter name holding the title key when the request is an HttpServletRequest.
	 */
	public static final String PAGE_TITLE_KEY = "PageTitleKey";

	/**
	 * Init parameter name holding the title key when the request is a portlet request.
	 */
	public final static String PORTLET_TITLE_KEY = "PortletTitleKey";

	// ------------------------------------------------------------------------
	// ------------------------- Instance Variables----------------------------
	// ------------------------------------------------------------------------

	protected boolean cIsDbg2Active = false;
	/**
	 * True only when both the large and small heights are non-empty after normalization; it gates
	 * the arrow output.
	 */
	protected boolean cToggleHeightRequested = false;
	protected Tags cTags = null;
	protected String cNamespace = null;
	protected String cPageName = null;
	protected String cVariant = null;
	protected String cAdjustedSkinNamespace = null;
	/**
	 * Raw config strings that may be null; a large height starting with '*' forces an empty small
	 * height to "0".
	 */
	protected String cSmallHeight = null;
	protected String cLargeHeight = null;
	/**
	 * Set to "default" by loadInitParams when no init parameter is found, so it is non-null after
	 * construction unless setPageTitleKey(null) is called.
	 */
	protected String cPageTitleKey = null;
	protected String cSpecialMethod = null;
	protected String cUseDefaultShowMoreOrLess = null;
	/**
	 * Stays TRUE unless an overwritePortletTitle value is configured.
	 */
	protected Boolean cOverwritePortletTitle = Boolean.TRUE;
	/**
	 * Selects which span createPageTitleSpan builds: the translated title or the toggle arrow.
	 */
	protected static final int MODE_TITLE = 0;
	protected static final int MODE_ARROW = 1;

	/**
	 * Create the helper... for a given portletInstance/request
	 * The properties must be set within the configuration for the portlet...
	 */
	public FdtPageTitleHelper(final String pNamespace,
			final Object pRequest, final Tags pTags) {
		final String METHOD = "FdtPageTitleHelper(...): ";
		// Must be set before loadInitParams, which checks this flag for its debug output.
		cIsDbg2Active = Dbg.get().isLogicalChannelActive(
				FdtApplLogChannels.APPL_DBG2);
		// Has to run before the config lookups below, because they are keyed by cPageTitleKey and
		// filtered by cVariant.
		this.loadInitParams(pRequest);

		this.cTags = pTags;
		this.cNamespace = pNamespace;

		 // Uses the same portlet-class test as loadInitParams; that class reference may be null,
		 // in which case this branch is skipped.
		 if (pRequest != null && FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS != null &&
			 FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass())) {
				 // For portlet requests the namespace is adjusted to the one used by the PortletSkin.
				 this.cAdjustedSkinNamespace = this.adjustNamespaceForSkin(this.cNamespace);
		} else {
			// HTTP, unknown or null requests use the namespace unchanged.
			this.cAdjustedSkinNamespace = this.cNamespace;
		}


		final Properties bConfigMap = ConfigMap.get().getSubCfg(
				"PSPortletSkinHelper");

		// try to get the initparameter for sizes
		this.cLargeHeight = PropertyTool.getFilteredProperty(bConfigMap, this.cPageTitleKey
                + ".maxHeight", this.cVariant);
		// Key-specific entry wins, otherwise the default one; e.g. key "Orders" tries
		// "Orders.maxHeight", then "default.maxHeight".
		if (this.cLargeHeight == null) {
			this.cLargeHeight = PropertyTool.getFilteredProperty(bConfigMap, "default.maxHeight",
				this.cVariant);
		}

		this.cSmallHeight = PropertyTool.getFilteredProperty(bConfigMap, this.cPageTitleKey
                + ".minHeight", this.cVariant);
		if (this.cSmallHeight == null) {
			this.cSmallHeight = PropertyTool.getFilteredProperty(bConfigMap, "default.minHeight",
				this.cVariant);
		}

		this.cUseDefaultShowMoreOrLess = PropertyTool.getFilteredProperty(bConfigMap, this.cPageTitleKey
                + ".useDefaultShowMoreOrLess", this.cVariant);
		if (this.cUseDefaultShowMoreOrLess == null) {
			this.cUseDefaultShowMoreOrLess = PropertyTool.getFilteredProperty(bConfigMap,
					"default.useDefaultShowMoreOrLess", this.cVariant);
		}

		this.cSpecialMethod = PropertyTool.getFilteredProperty(bConfigMap, this.cPageTitleKey
						+ ".specialMethod", this.cVariant);
		if (this.cSpecialMethod == null) {
			this.cSpecialMethod = PropertyTool.getFilteredProperty(bConfigMap,
					"default.specialMethod", this.cVariant);
		}

		String mStrOverwritePortletTitle = PropertyTool.getFilteredProperty (bConfigMap, this.cPageTitleKey
						+ ".overwritePortletTitle", this.cVariant);
		if (mStrOverwritePortletTitle == null) {
			mStrOverwritePortletTitle = PropertyTool.getFilteredProperty(bConfigMap,
							"default.overwritePortletTitle", this.cVariant);
		}
		// Only a found value replaces the TRUE default; BooleanTool is given TRUE as its fallback.
		if (mStrOverwritePortletTitle != null) {
			this.cOverwritePortletTitle = BooleanTool.getBoolean(
					mStrOverwritePortletTitle, Boolean.TRUE);
		}

		// normalize the configuration
		if (this.cLargeHeight != null && this.cLargeHeight.length() != 0
				&& this.cLargeHeight.charAt(0) == '*'
				&& (this.cSmallHeight == null || this.cSmallHeight.length() == 0)) {
			// Must happen before the toggle decision, so that maxHeight "*" with no minHeight
			// still enables toggling: small becomes "0", both are non-empty, and
			// cToggleHeightRequested becomes true.
			this.cSmallHeight = "0";
		}

		// Now ... start the logic and determine if we must toggle
		this.cToggleHeightRequested = ((this.cLargeHeight != null)
				&& (this.cLargeHeight.length() != 0)
				&& (this.cSmallHeight != null) && (this.cSmallHeight.length() != 0));

		if (this.cIsDbg2Active) {
			Dbg.get().println(
					FdtApplLogChannels.APPL_DBG2,
					this,
					null,
					METHOD + "PortletName=" + this.cPageName + ", PortletTitleKey="
							+ this.cPageTitleKey + ", UseDefaultShowMoreOrLess=" + this.cUseDefaultShowMoreOrLess
							+ ", ToggleHeightRequested="
							+ this.cToggleHeightRequested);
			Dbg.get().println(
					FdtApplLogChannels.APPL_DBG2,
					this,
					null,
					METHOD + "SmallHeight=" + this.cSmallHeight
							+ ", LargeHeight=" + this.cLargeHeight
							+ ", SpecialMethod=" + this.cSpecialMethod);
		}
	}

	/**
	 * Create the javascript to modify the portlet skin
	 *
	 * @return
	 */
	public String createModifyPageTitleJS() {
		final String METHOD = "createModifyPageTitleJS(...): ";
		final StringBuffer result = new StringBuffer();
		// Prefixing the function name with the namespace gives each instance on a page its own
		// function name.
		result.append("function " + this.cNamespace + "modifyPageTitle(){");
		// The adjusted namespace is null only when the namespace was null; in that case a marker
		// is emitted instead of DOM code.
		if (this.cAdjustedSkinNamespace != null) {
			if (this.cToggleHeightRequested == true) {
				// Each element is looked up first so a skin without the "showMore." element does
				// not cause a script error.
				result.append("if (document.getElementById(\"showMore."
						+ this.cAdjustedSkinNamespace + "\")) {");
				// The span comes back JS-escaped, so it can sit inside this double-quoted string
				// literal.
				result.append("document.getElementById(\"showMore."
						+ this.cAdjustedSkinNamespace + "\").innerHTML = \""
						+ this.createPageTitleSpan(FdtPageTitleHelper.MODE_ARROW)
						+ "\";");
				result.append("}");
			}
			// The title is rewritten only if enabled and a non-empty title key exists.
			if (this.cOverwritePortletTitle == true && this.cPageTitleKey != null
					&& this.cPageTitleKey.length() != 0) {
				result.append("if (document.getElementById(\"title."
						+ this.cAdjustedSkinNamespace + "\")) {");
				result.append("document.getElementById(\"title."
						+ this.cAdjustedSkinNamespace + "\").innerHTML = \""
						+ this.createPageTitleSpan(FdtPageTitleHelper.MODE_TITLE) + "\";");
				result.append("}");
			}
		} else {
			result.append("<!-- ERROR: cannot generate PageTitleScript... no namespace available -->");
		}

		// Closes the function and registers it with dojo, so it runs once the page has loaded.
		result.append("} dojo.addOnLoad(" + this.cNamespace
				+ "modifyPageTitle);");

		if (this.cIsDbg2Active) {
			Dbg.get().println(
					FdtApplLogChannels.APPL_DBG2,
					this,
					null,
					METHOD + " result ="
							+ result.toString());
		}
		return result.toString();
	}

	/**
	 * create the PageTitle span
	 *
	 * @param mode
	 * @return
	 */
	private String createPageTitleSpan(final int mode) {
		final String METHOD = "createPageTitleSpan(...): ";

		// Without translations both modes yield an empty string, which clears the target element's
		// content.
		if (this.cTags == null) {
			return "";
		}

		String result = null;
		// createModifyPageTitleJS requests this mode only when toggling is on, so the inner check
		// always holds on that path.
		if (mode == FdtPageTitleHelper.MODE_ARROW) {
			if (this.cToggleHeightRequested == true) {
				result = "<span id=\""
                        + this.cNamespace
						+ "arrowImg\" class=\"portletToggleShowLess\""
						+ this.createScriptForOnClick(this.cSpecialMethod,
						this.cToggleHeightRequested)
						+ this.createScriptForOnMouseOver() + ">&nbsp;</span>";
			}
		} else {
			// E.g. key "Orders" looks up translation "PortletTitleOrders", while key "default"
			// looks up plain "PortletTitle".
			String bPortletTitleTranslationKey = "PortletTitle";
			if ("default".equals(this.cPageTitleKey) == false) {
				bPortletTitleTranslationKey += cPageTitleKey;
			}
			result = "<span>" + this.cTags.getTag(bPortletTitleTranslationKey)
					+ "</span>";
		}
		if (this.cIsDbg2Active) {
			Dbg.get().println(FdtApplLogChannels.APPL_DBG2, this, null,
					METHOD + "result=" + result);
		}
		// Escaped for embedding in a double-quoted JS string.
		return StringTool.escapeJSNotLF(result);
	}

	/**
	 * Create the portlet script to be added for on mouseover
	 *
	 * @return
	 */
	private String createScriptForOnMouseOver() {
		// Both handlers target the span id namespace + "arrowImg" that createPageTitleSpan assigns
		// to the arrow.
		return " onmouseover=\"toggleShowMoreImage('"
            + this.cNamespace
					+ "arrowImg','over')\" "
                    + " onmouseout=\"toggleShowMoreImage('"
                    + this.cNamespace
					+ "arrowImg','out')\" ";
	}

	/**
	 * Create the portlet script to be added for on Click
	 *
	 * @param pSpecialMethod
	 * @param useToggle
	 * @return
	 */
	private String createScriptForOnClick(final String pSpecialMethod,
			final boolean useToggle) {
		// Extra actions run after the arrow-image toggle inside the same onclick attribute.
		String bActions = "";
		if (useToggle == true) {
			bActions = this.createToggleScript();
		}

		if (pSpecialMethod != null) {
			// The configured method is appended after a space exactly as written, so it must be
			// valid JavaScript on its own.
			bActions += " " + pSpecialMethod;
		}

		// Tooltip text is the JS-form translation "clickToExpandOrCollapse" (or a fixed English
		// text without tags), followed by the page name if known.
		String result = " title=\"";
		if (this.cTags != null) {
			result += this.cTags.getTagJS("clickToExpandOrCollapse");
		} else {
			result += "Click to expand/collapse";
		}
		if (this.cPageName != null) {
			result += " " + this.cPageName;
		}
		result += "\"" + //
				" style=\"cursor:pointer\"" + //
				" onclick=\"toggleShowMoreImage('" + this.cNamespace
				+ "arrowImg','click');" + bActions + "\"";

		return result;
	}

	/**
	 * Create the toggle script
	 *
	 * @return
	 */
	private String createToggleScript() {
		// Either setting produces the same toggleLayerVisibility call on "portletBody." plus the
		// skin namespace.
		if ((this.cUseDefaultShowMoreOrLess != null)
				&& (this.cUseDefaultShowMoreOrLess
						.equalsIgnoreCase("true"))) {
			return ("fdt.dom.toggleLayerVisibility('portletBody."
					+ this.cAdjustedSkinNamespace + "');");
		} else {
			return ("fdt.dom.toggleLayerVisibility('portletBody."
					+ this.cAdjustedSkinNamespace + "');");
		}
	}


	/**
	 * Adjust the namespace in order to find the correct component within the HTML.
	 *
	 * @param pNamespace
	 * @return
	 */
	private String adjustNamespaceForSkin(final String pNamespace) {
		// Keeps the text between the first '_' and the last character; e.g. "ns_xyz_" gives
		// indexOf 2 and substring(3, 6) = "xyz". Without '_' only the last character is dropped;
		// an empty namespace makes substring throw.
		final String METHOD = "adjustNamespaceForSkin(...)";
		// A null result leads createModifyPageTitleJS to emit its error marker instead of DOM
		// code.
		if (pNamespace == null) {
			Dbg.get().println(3, this, null,
					METHOD + "PortletNamspace is null... "
						+ " cannot modify the PortletSkin...");
			return null;
		}

		// drop everything up to the first _ and the last character
		return pNamespace.substring(pNamespace.indexOf('_') + 1, pNamespace.length() - 1);
	}

	/**
	 * load the init parameters... (pageName and Title Key and configuration)
	 *
	 * @param pRequest
	 */
	private void loadInitParams(final Object pRequest) {
		final String METHOD = "loadInitParams(...): ";
		if (pRequest != null) {

			// The portlet class reference can be null, so that check comes first and the
			// HttpServletRequest branch is tried next.
			if ( (FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS != null) && (FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS.isAssignableFrom(pRequest.getClass()))) {
				// check for portlet request
				try {
					if (this.cIsDbg2Active) {
						Dbg.get()
								.println(
										FdtApplLogChannels.APPL_DBG2,
										this,
										null,
										METHOD + "handling a PortletRequest...");
					}

					// Access PortletUtils class... we must call it using reflection here.
					final Class bPortletUtilsClass = ReflectTool.classForNameEx("com.jalnenor.ecim.foundation.web.portalserver.PortletUtils");
					// The static getPortletName is called with the portlet request class as its
					// parameter type.
					this.cPageName = (String)
						ReflectTool.execStaticMethodVirtually(
								bPortletUtilsClass,
								"getPortletName",
								new Class[] { FdtRequestUtils.PORTLETAPI_PORTLET_REQUEST_CLASS },
								new Object[] { pRequest } ,
								false);


					// Portlet requests read the key from "PortletTitleKey", HTTP requests from
					// "PageTitleKey".
					this.cPageTitleKey = FdtRequestUtils.getInitParameter(pRequest, FdtPageTitleHelper.PORTLET_TITLE_KEY);
					this.cVariant = FdtRequestUtils.getClientVariantId(pRequest);
				} catch (final Exception e) {
					// Any failure is wrapped in InitException, so the constructor does not
					// complete.
					throw new InitException(METHOD
							+ "Cannot load Portlet init parameters...", e);
				}
			} else if (pRequest instanceof HttpServletRequest) {
				try {
					// Check for httpRequest
					if (this.cIsDbg2Active) {
						Dbg.get()
								.println(
										FdtApplLogChannels.APPL_DBG2,
										this,
										null,
										METHOD
												+ "handling a HttpServletRequest...");
					}

					// HTTP requests take the page name from the "PageName" init parameter instead
					// of the portlet name.
					this.cPageName = FdtRequestUtils.getInitParameter(pRequest,"PageName");
					this.cPageTitleKey = FdtRequestUtils.getInitParameter(pRequest,FdtPageTitleHelper.PAGE_TITLE_KEY);
					this.cVariant = FdtRequestUtils.getClientVariantId(pRequest);
				} catch (final Exception e) {
					throw new InitException(METHOD
							+ "Cannot load HTTP init parameters...", e);
				}
			} else {
				// seems to be unknown...
				Dbg.get().println(
						3,
						this,
						null,
						METHOD
								+ "Request is for unknown class..."
								+ " class is "
								+ pRequest.getClass().getName());

			}
		}

		// Protecting string against NULL
		if (this.cPageTitleKey == null){
			// Also reached for null or unknown requests, so configuration then uses "default.*"
			// entries.
			this.cPageTitleKey = "default";
		}
		if (this.cIsDbg2Active) {
			Dbg.get().println(
					FdtApplLogChannels.APPL_DBG2,
					this,
					null,
					METHOD + "PageName=" + this.cPageName
							+ ", PageTitleKey="
							+ this.cPageTitleKey);
		}
	}

	/**
	 * Return the config strings as read, possibly null; the small height may be the normalized
	 * "0".
	 */
	public String getLargeHeight() {
		return this.cLargeHeight;
	}

	public String getSmallHeight() {
		return this.cSmallHeight;
	}

	/**
	 * Affects only later JS generation (title translation key and title-overwrite check); heights
	 * and flags were already read in the constructor.
	 */
	public void setPageTitleKey(final String pPageTitleKey){
		this.cPageTitleKey = pPageTitleKey;
	}
}
