/*
 * Resolves bracketed template placeholders by prefix: TAG and the variants DTAG and PTAG expand
 * tags, CFGT expands a configured template fragment, and the DTEXT family looks up localized
 * display texts. Any other name goes to an optional extension resolver whose class is set in
 * FLR/TER "extensions.class", and yields "" if none is configured. setTags supplies the tag set
 * and locale before rendering and passes the locale on to a Localizable extension. Prefixes are
 * tested on name; literal tag names, prefixes and codes are cut from orgName, while template
 * column keys are cut from name.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.Localizable;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.basic.TemplateElementRequest;
import com.jalnenor.ecim.foundation.basic.TemplateElementRequestWithExpandAccess;
import com.jalnenor.ecim.foundation.basic.TemplateSyntaxException;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextDC;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class PageRendererTER extends TemplateElementRequestWithExpandAccess {

	Tags cTags = null;
	/**
	 * Stays US until setTags supplies a locale; the constructor hands this default to the
	 * extension.
	 */
	Locale cLocale = Locale.US;
	/**
	 * FLR/TemplateFragments sub-config, loaded on first CFGT use and then reused.
	 */
	Map cSubCfg = null;
	TemplateElementRequest cExtensions = null;

	/**
	 * factory method, creates a new instance via reflection.
	 */
	public static PageRendererTER newInstance() throws InstantiationException, IllegalAccessException {
		return (PageRendererTER) ReflectTool.newInstance(PageRendererTER.class);
	}

	public PageRendererTER() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		// emptyToNull makes a blank config entry mean no extension.
		String mClass = StringTool.emptyToNull((String) ConfigMap.get().getSubConfig("FLR", "TER").get("extensions.class"));
		if (mClass != null) {
			cExtensions = (TemplateElementRequest) ReflectTool.newInstance(mClass);
			if (cExtensions instanceof Localizable) {
				((Localizable) cExtensions).setLocale(cLocale);
			}
		}
	}

	/**
	 * Returns this, so the caller can use the configured renderer directly as a
	 * TemplateElementRequest.
	 */
	TemplateElementRequest setTags(Tags tags, Locale locale) {
		cTags = tags;
		cLocale = locale;
		if (cExtensions instanceof Localizable) {
			((Localizable) cExtensions).setLocale(cLocale);
		}
		return this;
	}

	public Tags getTags() {
		if (cTags == null) {
			try {
				// Lazily creates an empty Tags set so callers never get null. Note that
				// the TAG: branch of getTemplateValue reads cTags directly and does not go through this method.
				cTags = new Tags(null, null, null, null, null, false, false, false);
			} catch (Exception e) {
				throw new TemplateSyntaxException("Could not create empty Tags instance, this normally sould never happen");
			}
		}
		return cTags;
	}

	public Locale getLocale() {
		return cLocale;
	}

	/** helper for mapping text type names to IDs */
	private Long getDisplayTextTypeId(String pTextTypeStr) {
		if (StringTool.emptyToNull(pTextTypeStr) == null)
			return null;

		// A plain number with no leading zero is taken as the id ("12" gives 12, "-5" gives -5);
		// "012", "-07" or a type name are resolved through DisplayTextTransformer.
		if (NumberTool.isNumber(pTextTypeStr) && !pTextTypeStr.startsWith("0") && !pTextTypeStr.startsWith("-0")) {
			return new Long(pTextTypeStr);
		} else {
			return DisplayTextTransformer.get().getDisplayTextTypeId(pTextTypeStr);
		}
	}

	public Object getTemplateValue(Template t, Object data, String name, String orgName) {

		if (name.startsWith("TAG:")) {
			String tag = orgName.substring("TAG:".length());
			// Without tags, "TAG:foo" renders as the placeholder "<foo>" instead of failing.
			return (cTags == null ? "<" + tag + ">" : Template.prepareForAtomicValue(cTags.getTagNoEsc(tag)));

		} else if (name.startsWith("CFGT:")) {
			String tagSpecO = orgName.substring("CFGT:".length());
			if (cSubCfg == null)
				cSubCfg = ConfigMap.get().getSubConfig("FLR", "TemplateFragments");
			// An empty or missing fragment is passed on as null.
			return expandTemplateN(StringTool.emptyToNull((String) cSubCfg.get(tagSpecO)));

		} else if (name.startsWith("DTAG:")) {
			String tagSpec = name.substring("DTAG:".length());
			String tagSpecO = orgName.substring("DTAG:".length());
			// The comma is found in name but applied to orgName too, so both must have it at the
			// same offset. For example, "STATUS,st." with column STATUS holding "OPEN" resolves
			// tag "st.OPEN"; if the column value is null the result is null.
			int delim = (tagSpec == null ? -1 : tagSpec.indexOf(','));
			String tagName = (delim == -1 ? tagSpec : tagSpec.substring(0, delim));
			String tagPref = (delim == -1 ? "" : tagSpecO.substring(delim + 1));
			String tagVal = StringTool.toString(t.getTemplates().get(tagName));
			return (tagVal == null ? null : Template.prepareForAtomicValue(getTags().getTagNoEsc(tagPref + tagVal)));

		} else if (name.startsWith("PTAG:")) {
			/*
			 * Syntax: [PTAG:<PROPERTIES_COLUMN>,<TAGNAME_COLUMN> If no properties were provided, then a normal TAG is
			 * expanded. If only properties were provided, they are replaced into the page. If neither names nor
			 * properties were provided, null is returned.
			 */
			String tagSpec = name.substring("PTAG:".length());
			int delim = (tagSpec.length() == 0 ? -1 : tagSpec.indexOf(','));
			// A missing comma does not throw: the error text is logged and returned, so it appears
			// in the page.
			if (delim == -1) {
				String bMsg = "TemplateSyntaxException: Missing parameters in " + "[PTAG:<PropertiesColumn>,<TagnameColumn>]!";
				Dbg.get().println(2, this, null, bMsg + " Expression=" + orgName);
				return bMsg;
			}
			String propsCol = tagSpec.substring(0, delim);
			String tagNameCol = tagSpec.substring(delim + 1);
			String tagName = StringTool.toString(t.getTemplates().get(tagNameCol));
			String propsStr = StringTool.toString(t.getTemplates().get(propsCol));

			// Only properties given: each marker found is replaced by the named tag's value,
			// looping until no marker remains, and the resulting string is returned.
			if (tagName == null && propsStr != null) {
				/*
				 * Replace each TAG_START...TAG_END marker in the properties string by the value of the named tag.
				 */
				String TAG_START = "\\[TAG:";
				String TAG_END = "\\]";

				while (propsStr.contains(TAG_START)) {
					int idxStart = propsStr.indexOf(TAG_START);
					int idxEnd = propsStr.indexOf(TAG_END);
					tagName = propsStr.substring(idxStart + TAG_START.length(), idxEnd);

					String tagValue = Template.prepareForAtomicValue(getTags().getTagNoEsc(tagName));
					propsStr = propsStr.subSequence(0, idxStart) + tagValue + propsStr.substring(idxEnd + TAG_END.length());
				}
				return Template.prepareForAtomicValue(propsStr);
			}

			if (tagName == null && propsStr == null) {
				return null;
			}

			// Properties text is parsed as ISO-8859-1. For example, "name=Bob" gives parameter
			// NAME with value Bob. A tag name with empty properties gets empty arrays.
			Properties bProps = new Properties();
			try {
				/* only load when there is something to parse */
				if (propsStr != null && propsStr.length() > 0) {
					ByteArrayInputStream bais = new ByteArrayInputStream(StringTool.nullToEmpty(propsStr).getBytes("8859_1"));
					bProps.load(bais);
					bais.close();
				}
			} catch (IOException e) {
				throw new TemplateSyntaxException("Could not parse properties " + "in [PTAG:<PropertiesColumn>,<TagnameColumn>]! " + "Expression=" + orgName);
			}
			// Properties key order is not defined, but each parameter stays at the same index as
			// its value.
			String[] bParams = new String[bProps.size()];
			Object[] bValues = new Object[bProps.size()];
			int i = 0;
			for (Enumeration bEnum = bProps.keys(); bEnum.hasMoreElements();) {
				String bKey = (String) bEnum.nextElement();
				bParams[i] = bKey.toUpperCase();
				bValues[i] = bProps.get(bKey);
				i++;
			}
			return Template.prepareForAtomicValue(getTags().getTagNoEsc(tagName, bValues, bParams));

		} else if (name.startsWith("DTEXT:")) {
			String textSpecO = orgName.substring("DTEXT:".length());
			int delim = (textSpecO == null ? -1 : textSpecO.indexOf(','));
			if (delim == -1)
				throw new TemplateSyntaxException("Missing second parameter specifying \"CODE\" value " + "on [DTEXT:<textType>,<code>]! OrgName=" + orgName);
			DisplayTextDC d = null;
			try {
				// The type is trimmed but the code is not: "5, A" looks up type 5 with code " A".
				String bTextTypeStr = textSpecO.substring(0, delim).trim();

				// map the type name to type id
				Long textType = getDisplayTextTypeId(bTextTypeStr);
				String code = (textSpecO.substring(delim + 1));
				d = DisplayTextTransformer.get().getByType(textType, code, cLocale);
			} catch (InitException e) {
			} catch (NumberFormatException re) {
				throw new TemplateSyntaxException("Bad textType specification in " + "[DTEXT:<textType>,<code>]! OrgName=" + orgName);
			}
			return (d == null ? null : Template.prepareForAtomicValue(d.getText()));

		} else if (name.startsWith("DTEXTID:")) {
			String textSpecO = orgName.substring("DTEXTID:".length());
			int delim = (textSpecO == null ? -1 : textSpecO.indexOf(','));
			if (delim == -1)
				throw new TemplateSyntaxException("Missing second parameter specifying \"ID\" value " + "on [DTEXTID:<textType>,<id>]! OrgName=" + orgName);
			DisplayTextDC d = null;
			try {
				String bTextTypeStr = textSpecO.substring(0, delim).trim();

				// map the type name to type id
				Long textType = getDisplayTextTypeId(bTextTypeStr);
				String bTextIdStr = (textSpecO.substring(delim + 1));
				// The id must parse as a Long; otherwise NumberFormatException leads to the syntax
				// exception below.
				Long bTextId = new Long(bTextIdStr);
				d = DisplayTextTransformer.get().getByType(textType, bTextId, cLocale);
			} catch (InitException e) {
			} catch (NumberFormatException re) {
				throw new TemplateSyntaxException("Bad textType specification in " + "[DTEXT:<textType>,<code>]! OrgName=" + orgName);
			}
			return (d == null ? null : Template.prepareForAtomicValue(d.getText()));

		} else if (name.startsWith("DDTEXT:")) {
			// evaluate a value-template for the code

			String textSpec = name.substring("DDTEXT:".length());
			String textSpecO = orgName.substring("DDTEXT:".length());
			int delim = (textSpec == null ? -1 : textSpec.indexOf(','));
			if (delim == -1)
				throw new TemplateSyntaxException("Missing second parameter specifying \"CODE\" value " + "on [DDTEXT:<textType>,<template-val>]! OrgName=" + orgName);
			DisplayTextDC d = null;
			try {
				String bTextTypeStr = textSpecO.substring(0, delim).trim();

				// map the type name to type id
				Long bTextTypeId = getDisplayTextTypeId(bTextTypeStr);

				// The code is the value of the template column named after the comma; for example,
				// "3,COL" uses the current value of COL.
				String bTextCode = StringTool.toString(t.getTemplates().get(textSpec.substring(delim + 1)));
				d = DisplayTextTransformer.get().getByType(bTextTypeId, bTextCode, cLocale);
			} catch (InitException e) {
			} catch (NumberFormatException re) {
				throw new TemplateSyntaxException("Bad textType specification in " + "[DDTEXT:<textType>,<template-val>]! OrgName=" + orgName);
			}
			return (d == null ? null : Template.prepareForAtomicValue(d.getText()));

		} else if (name.startsWith("DDTEXTID:")) {
			// evaluate a value-template for the ID

			String textSpec = name.substring("DDTEXTID:".length());
			String textSpecO = orgName.substring("DDTEXTID:".length());
			int delim = (textSpec == null ? -1 : textSpec.indexOf(','));
			if (delim == -1)
				throw new TemplateSyntaxException("Missing second parameter specifying \"ID\" value " + "on [DDTEXTID:<textType>,<template-val>]! OrgName=" + orgName);
			DisplayTextDC d = null;
			try {
				String bTextTypeStr = textSpecO.substring(0, delim).trim();

				// map the type name to type id
				Long bTextTypeId = getDisplayTextTypeId(bTextTypeStr);

				String bTextIdStr = StringTool.toString(t.getTemplates().get(textSpec.substring(delim + 1)));
				// The id comes from the named column's value and must parse as a Long.
				Long bTextId = new Long(bTextIdStr);
				d = DisplayTextTransformer.get().getByType(bTextTypeId, bTextId, cLocale);
			} catch (InitException e) {
			} catch (NumberFormatException re) {
				throw new TemplateSyntaxException("Bad specification in " + "[DDTEXTID:<textType>,<template-val>]! OrgName=" + orgName);
			}
			return (d == null ? null : Template.prepareForAtomicValue(d.getText()));

		} else {
			// Unknown prefixes go to the extension, whose locale setTags has kept in step.
			return (cExtensions == null ? "" : cExtensions.getTemplateValue(t, data, name, orgName));
		}
	}
}
