package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.dbx.ChangeableDataCarrier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

/**
 * Data carrier for one navigation item. Every field is nullable; only ToBeTranslated starts with a
 * non-null value. Field names, metadata and the table name are registered once per class in the
 * static block below.
 */
public class NavigationDC extends ChangeableDataCarrier {
	public void setNavComponent(String pNavComponent) {
		// Surrounding blanks are trimmed, and a blank or empty value is stored as null. Any
		// memorized raw input is dropped, because it no longer matches the stored value, and the
		// field is marked as touched.
		cNavComponent=StringTool.trimmedEmptyToNull(pNavComponent);
		forgetOriginalValue(FIELD_NAVCOMPONENT);
		touchField(FIELD_NAVCOMPONENT);
	}
	String cNavComponent;
	public static final String FIELD_NAVCOMPONENT="NavComponent";
	public void setNavContext(String pNavContext) {
		cNavContext=StringTool.trimmedEmptyToNull(pNavContext);
		forgetOriginalValue(FIELD_NAVCONTEXT);
		touchField(FIELD_NAVCONTEXT);
	}
	String cNavContext;
	public static final String FIELD_NAVCONTEXT="NavContext";
	public void setNavTag(String pNavTag) {
		cNavTag=StringTool.trimmedEmptyToNull(pNavTag);
		forgetOriginalValue(FIELD_NAVTAG);
		touchField(FIELD_NAVTAG);
	}
	String cNavTag;
	public static final String FIELD_NAVTAG="NavTag";
	public void setLink(String pLink) {
		cLink=StringTool.trimmedEmptyToNull(pLink);
		forgetOriginalValue(FIELD_LINK);
		touchField(FIELD_LINK);
	}
	String cLink;
	public static final String FIELD_LINK="Link";
	public void setPostParameters(String pPostParameters) {
		cPostParameters=StringTool.trimmedEmptyToNull(pPostParameters);
		forgetOriginalValue(FIELD_POSTPARAMETERS);
		touchField(FIELD_POSTPARAMETERS);
	}
	String cPostParameters;
	public static final String FIELD_POSTPARAMETERS="PostParameters";
	public void setTarget(String pTarget) {
		cTarget=StringTool.trimmedEmptyToNull(pTarget);
		forgetOriginalValue(FIELD_TARGET);
		touchField(FIELD_TARGET);
	}
	String cTarget;
	public static final String FIELD_TARGET="Target";
	/**
	 * Stored as given, with no trimming or range check. null is allowed.
	 */
	public void setPosition(Long pPosition) {
		cPosition=pPosition;
		forgetOriginalValue(FIELD_POSITION);
		touchField(FIELD_POSITION);
	}
	Long cPosition;
	public static final String FIELD_POSITION="Position";
	public void setGroups(String pGroups) {
		cGroups=StringTool.trimmedEmptyToNull(pGroups);
		forgetOriginalValue(FIELD_GROUPS);
		touchField(FIELD_GROUPS);
	}
	String cGroups;
	public static final String FIELD_GROUPS="Groups";
	public void setCWID(String pCWID) {
		cCWID=StringTool.trimmedEmptyToNull(pCWID);
		forgetOriginalValue(FIELD_CWID);
		touchField(FIELD_CWID);
	}
	String cCWID;
	public static final String FIELD_CWID="CWID";
	public void setInformation(String pInformation) {
		cInformation=StringTool.trimmedEmptyToNull(pInformation);
		forgetOriginalValue(FIELD_INFORMATION);
		touchField(FIELD_INFORMATION);
	}
	String cInformation;
	public static final String FIELD_INFORMATION="Information";
	/**
	 * A null parent ID is allowed.
	 */
	public void setParentID(Long pParentID) {
		cParentID=pParentID;
		forgetOriginalValue(FIELD_PARENTID);
		touchField(FIELD_PARENTID);
	}
	Long cParentID;
	public static final String FIELD_PARENTID="ParentID";
	public void setAccessChecker(String pAccessChecker) {
		cAccessChecker=StringTool.trimmedEmptyToNull(pAccessChecker);
		forgetOriginalValue(FIELD_ACCESSCHECKER);
		touchField(FIELD_ACCESSCHECKER);
	}
	String cAccessChecker;
	public static final String FIELD_ACCESSCHECKER="AccessChecker";
	public void setLinkBuilder(String pLinkBuilder) {
		cLinkBuilder=StringTool.trimmedEmptyToNull(pLinkBuilder);
		forgetOriginalValue(FIELD_LINKBUILDER);
		touchField(FIELD_LINKBUILDER);
	}
	String cLinkBuilder;
	public static final String FIELD_LINKBUILDER="LinkBuilder";
	public void setNavigationBuilder(String pNavigationBuilder) {
		cNavigationBuilder=StringTool.trimmedEmptyToNull(pNavigationBuilder);
		forgetOriginalValue(FIELD_NAVIGATIONBUILDER);
		touchField(FIELD_NAVIGATIONBUILDER);
	}
	String cNavigationBuilder;
	public static final String FIELD_NAVIGATIONBUILDER="NavigationBuilder";
	public void setToBeTranslated(Boolean pToBeTranslated) {
		cToBeTranslated=pToBeTranslated;
		forgetOriginalValue(FIELD_TOBETRANSLATED);
		touchField(FIELD_TOBETRANSLATED);
	}
	/**
	 * Defaults to TRUE. Every other field starts as null.
	 */
	Boolean cToBeTranslated=Boolean.TRUE;
	public static final String FIELD_TOBETRANSLATED="ToBeTranslated";
	/**
	 * Keep this value unchanged while the serialized form stays compatible, or stored instances
	 * can no longer be read.
	 */
	private static final long serialVersionUID=20100127102637568L;

/**
 * The Boolean is passed straight to the parent constructor. The public constructors always pass
 * null.
 */
protected NavigationDC(Boolean pVal) {
	super(pVal);
}
public NavigationDC() {
	super((Boolean)null);
}
/**
 * Throws InitException if a field cannot be copied from pDC.
 */
public NavigationDC(BasicDataCarrier pDC) throws InitException {
	super((Boolean)null);
	copyFrom(pDC);
}
/**
 * Creates the instance through the parent's factory rather than by calling new, so the factory
 * decides which class is actually built.
 */
public static NavigationDC newInstanceOfNavigationDC() throws InitException {
	return (NavigationDC)newInstanceOf(NavigationDC.class);
}
/**
 * Creates a new instance and then localizes it for pLoc.
 */
public static NavigationDC newInstanceOfNavigationDC(Locale pLoc) throws InitException {
	NavigationDC ret=newInstanceOfNavigationDC();
	return localizeDC(ret,pLoc);
}
/**
 * A new instance filled by copyFrom, which follows the same touched-field and cast-up rules.
 */
public static NavigationDC newInstanceOfNavigationDC(BasicDataCarrier pDC) throws InitException {
	NavigationDC ret=newInstanceOfNavigationDC();
	ret.copyFrom(pDC);
	return ret;
}
public BasicDataCarrier copyFrom(BasicDataCarrier pOther) throws InitException {
	// The parent part is always copied first. The local fields are copied only when the source is
	// a NavigationDC or a subclass of it.
	super.copyFrom(pOther);
	if (NavigationDC.class.isAssignableFrom(pOther.getClass())) {
		BasicDCColumnMetaData m=null;
		// Column metadata is copied before the values. A source field without metadata keeps this
		// carrier's existing entry.
		for(int i=0;i<LOCAL_FIELD_LIST.length;i++) {
			m=pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
			if (m!=null) {cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);}
		}
		for(int i=0;i<LOCAL_FIELD_LIST.length;i++) {
			String fn=LOCAL_FIELD_LIST[i];
			try {
				set(fn,pOther.get(fn));
				if (!(pOther.isFieldTouched(fn))) {untouchField(fn);}
			} catch (BasicDCReflectFailedException e) {
				// Wraps a reflection failure with the field name and both class names, so a broken
				// accessor can be found from the message alone.
				throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fn+"' from DC '"+pOther.getClass().getName()+"' to DC '"
				+getClass().getName()+"'.",e);
			}
		}
	} else {
		// A source that is not a NavigationDC leaves all local fields unchanged, and the carrier
		// is flagged as cast up from a more general one.
		cWasCastedUp=true;
	}
	return this;
}
protected static final Class _BD_CLASS_NAVIGATIONDC = BigDecimal.class;
public static final int CHECK_NAVIGATIONDC           = 0;
/**
 * This is a copy of the parent map, so adding this class's fields here never changes the parent's
 * metadata.
 */
private static final HashMap FIELD_META                    = new HashMap(ChangeableDataCarrier.localGetFieldMetaMap());
/**
 * Holds every local field exactly once. copyFrom walks this list, so a field left out here is
 * silently skipped when copying.
 */
private static final String [] LOCAL_FIELD_LIST            = new String [] {FIELD_NAVCOMPONENT,FIELD_NAVCONTEXT,FIELD_NAVTAG,FIELD_LINK,FIELD_POSTPARAMETERS,FIELD_TARGET,FIELD_POSITION,FIELD_GROUPS,FIELD_CWID,FIELD_INFORMATION,FIELD_PARENTID,FIELD_ACCESSCHECKER,FIELD_LINKBUILDER,FIELD_NAVIGATIONBUILDER,FIELD_TOBETRANSLATED};
/**
 * The parent's fields come first, followed by this class's fields.
 */
private static final String [] FIELD_LIST                  = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

static {
	// Binds this carrier class to its database table.
	setDBTablename(NavigationDC.class, "[CMN].NAVIGATION");
	try {
		FIELD_META.put(FIELD_NAVCOMPONENT, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getNavComponent").getReturnType()));
		FIELD_META.put(FIELD_NAVCONTEXT, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getNavContext").getReturnType()));
		FIELD_META.put(FIELD_NAVTAG, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getNavTag").getReturnType()));
		FIELD_META.put(FIELD_LINK, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getLink").getReturnType()));
		FIELD_META.put(FIELD_POSTPARAMETERS, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getPostParameters").getReturnType()));
		FIELD_META.put(FIELD_TARGET, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getTarget").getReturnType()));
		FIELD_META.put(FIELD_POSITION, new BasicDCFieldMeta("LONG","NUMBERING", NavigationDC.class.getMethod("getPosition").getReturnType()));
		FIELD_META.put(FIELD_GROUPS, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getGroups").getReturnType()));
		FIELD_META.put(FIELD_CWID, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getCWID").getReturnType()));
		FIELD_META.put(FIELD_INFORMATION, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getInformation").getReturnType()));
		FIELD_META.put(FIELD_PARENTID, new BasicDCFieldMeta("IDS","ID", NavigationDC.class.getMethod("getParentID").getReturnType()));
		FIELD_META.put(FIELD_ACCESSCHECKER, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getAccessChecker").getReturnType()));
		FIELD_META.put(FIELD_LINKBUILDER, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getLinkBuilder").getReturnType()));
		FIELD_META.put(FIELD_NAVIGATIONBUILDER, new BasicDCFieldMeta("STRINGS","STRING", NavigationDC.class.getMethod("getNavigationBuilder").getReturnType()));
		FIELD_META.put(FIELD_TOBETRANSLATED, new BasicDCFieldMeta("BOOLEANS","BOOLEAN", NavigationDC.class.getMethod("getToBeTranslated").getReturnType()));
	} catch (Exception e) {throw new InitException("Failed to detect return types of the getter methods of NavigationDC!",null);}
}
public static BasicDCGeneratorMeta localGetCVSMeta() {
	return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.business.sbcommon","NavigationDC","ChangeableDataCarrier",
	"Date: 2010/01/26 14:53:13 ","Revision: 1.62 ","Author: devuser ","Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ","$Date: 2010-01-27 11:25:05 +0100 (Wed, 27 Jan 2010) $","$Revision: 6248 $","$Author: devuser $","$Header$");
}
public BasicDCGeneratorMeta getCVSMeta() {return localGetCVSMeta();}
protected static HashMap localGetFieldMetaMap() {return FIELD_META;}
/**
 * Returns null for a field name that is not registered.
 */
public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) {return (BasicDCFieldMeta)FIELD_META.get(pFieldName);}
public BasicDCFieldMeta getFieldMeta(String pFieldName) {return localGetFieldMeta(pFieldName);}
/**
 * The same array is returned on every call, so callers must not change it.
 */
public static String [] localGetFieldList() {return FIELD_LIST;}

/************************
 * Free text describing the navigation component.
 */
public String getNavComponent() {return cNavComponent;}
/************************
 * Free text describing the navigation component.
 */
public String getFormattedNavComponent() {
	// While the field holds an invalid value, the raw text the user entered is returned instead of
	// the formatted stored value.
	return hasInvalidValue(FIELD_NAVCOMPONENT)?getOriginalValue(FIELD_NAVCOMPONENT):getPool().formatString(cNavComponent);
}
/************************
 * Free text describing the navigation component.
 */
public void setFormattedNavComponent(String pNavComponent) throws java.text.ParseException {
	// The order matters. setNavComponent calls forgetOriginalValue, so clearing has to come before
	// memorizing the raw input, or the input would be wiped straight away. If parsing throws, the
	// field stays null and the memorized text is kept for redisplay.
	setNavComponent(null);
	memorizeOriginalValue(FIELD_NAVCOMPONENT,pNavComponent);
	setNavComponent(getPool().parseString(pNavComponent));
}
/************************
 * Free text describing the navigation component.
 */
public String getFormattedHTMLNavComponent() {return StringTool.escapeHTML(getFormattedNavComponent());}
/************************
 * Free text describing the navigation component.
 */
public String getNavComponentToString() {return StringTool.nullToEmpty(getNavComponent());}
/************************
 * Free text describing the navigation component.
 */
public void setNavComponentFromString(String pNavComponent) {setNavComponent(StringTool.emptyToNull(pNavComponent));}
/************************
 * Free text describing the navigation component.
 */
public BasicDCColumnMetaData getColumnMetaDataForNavComponent() {return getBasicDCColumnMetaData(FIELD_NAVCOMPONENT);}
/************************
 * Free text describing the navigation context.
 */
public String getNavContext() {return cNavContext;}
/************************
 * Free text describing the navigation context.
 */
public String getFormattedNavContext() {
	return hasInvalidValue(FIELD_NAVCONTEXT)?getOriginalValue(FIELD_NAVCONTEXT):getPool().formatString(cNavContext);
}
/************************
 * Free text describing the navigation context.
 */
public void setFormattedNavContext(String pNavContext) throws java.text.ParseException {
	// Memorizing comes after clearing for the same reason as in setFormattedNavComponent. A failed
	// parse leaves null plus the raw text.
	setNavContext(null);
	memorizeOriginalValue(FIELD_NAVCONTEXT,pNavContext);
	setNavContext(getPool().parseString(pNavContext));
}
/************************
 * Free text describing the navigation context.
 */
public String getFormattedHTMLNavContext() {return StringTool.escapeHTML(getFormattedNavContext());}
/************************
 * Free text describing the navigation context.
 */
public String getNavContextToString() {return StringTool.nullToEmpty(getNavContext());}
/************************
 * Free text describing the navigation context.
 */
public void setNavContextFromString(String pNavContext) {setNavContext(StringTool.emptyToNull(pNavContext));}
/************************
 * Free text describing the navigation context.
 */
public BasicDCColumnMetaData getColumnMetaDataForNavContext() {return getBasicDCColumnMetaData(FIELD_NAVCONTEXT);}
/************************
 * Free text with navigation tag key.
 */
public String getNavTag() {return cNavTag;}
/************************
 * Free text with navigation tag key.
 */
public String getFormattedNavTag() {
	return hasInvalidValue(FIELD_NAVTAG)?getOriginalValue(FIELD_NAVTAG):getPool().formatString(cNavTag);
}
/************************
 * Free text with navigation tag key.
 */
public void setFormattedNavTag(String pNavTag) throws java.text.ParseException {
	// Memorizing comes after clearing, because the setter forgets the original value. A failed
	// parse leaves null plus the raw text.
	setNavTag(null);
	memorizeOriginalValue(FIELD_NAVTAG,pNavTag);
	setNavTag(getPool().parseString(pNavTag));
}
/************************
 * Free text with navigation tag key.
 */
public String getFormattedHTMLNavTag() {return StringTool.escapeHTML(getFormattedNavTag());}
/************************
 * Free text with navigation tag key.
 */
public String getNavTagToString() {return StringTool.nullToEmpty(getNavTag());}
/************************
 * Free text with navigation tag key.
 */
public void setNavTagFromString(String pNavTag) {setNavTag(StringTool.emptyToNull(pNavTag));}
/************************
 * Free text with navigation tag key.
 */
public BasicDCColumnMetaData getColumnMetaDataForNavTag() {return getBasicDCColumnMetaData(FIELD_NAVTAG);}
/************************
 * User context sensitive link for this navigation item. May contain place holders.
 */
public String getLink() {return cLink;}
/************************
 * User context sensitive link for this navigation item. May contain place holders.
 */
public String getFormattedLink() {
	return hasInvalidValue(FIELD_LINK)?getOriginalValue(FIELD_LINK):getPool().formatString(cLink);
}
/************************
 * User context sensitive link for this navigation item. May contain place holders.
 */
public void setFormattedLink(String pLink) throws java.text.ParseException {
	// Memorizing comes after clearing, because the setter forgets the original value. A failed
	// parse leaves null plus the raw text.
	setLink(null);
	memorizeOriginalValue(FIELD_LINK,pLink);
	setLink(getPool().parseString(pLink));
}
/************************
 * User context sensitive link for this navigation item. May contain place holders.
 */
public String getFormattedHTMLLink() {return StringTool.escapeHTML(getFormattedLink());}
/************************
 * User context sensitive link for this navigation item. May contain place holders.
 */
public String getLinkToString() {return StringTool.nullToEmpty(getLink());}
/************************
 * User context sensitive link for this navigation item. May contain place holders.
 */
public void setLinkFromString(String pLink) {setLink(StringTool.emptyToNull(pLink));}
/************************
 * User context sensitive link for this navigation item. May contain place holders.
 */
public BasicDCColumnMetaData getColumnMetaDataForLink() {return getBasicDCColumnMetaData(FIELD_LINK);}
/************************
 * Parameter that are send as POST request.
 */
public String getPostParameters() {return cPostParameters;}
/************************
 * Parameter that are send as POST request.
 */
public String getFormattedPostParameters() {
	return hasInvalidValue(FIELD_POSTPARAMETERS)?getOriginalValue(FIELD_POSTPARAMETERS):getPool().formatString(cPostParameters);
}
/************************
 * Parameter that are send as POST request.
 */
public void setFormattedPostParameters(String pPostParameters) throws java.text.ParseException {
	// Memorizing comes after clearing, because the setter forgets the original value. A failed
	// parse leaves null plus the raw text.
	setPostParameters(null);
	memorizeOriginalValue(FIELD_POSTPARAMETERS,pPostParameters);
	setPostParameters(getPool().parseString(pPostParameters));
}
/************************
 * Parameter that are send as POST request.
 */
public String getFormattedHTMLPostParameters() {return StringTool.escapeHTML(getFormattedPostParameters());}
/************************
 * Parameter that are send as POST request.
 */
public String getPostParametersToString() {return StringTool.nullToEmpty(getPostParameters());}
/************************
 * Parameter that are send as POST request.
 */
public void setPostParametersFromString(String pPostParameters) {setPostParameters(StringTool.emptyToNull(pPostParameters));}
/************************
 * Parameter that are send as POST request.
 */
public BasicDCColumnMetaData getColumnMetaDataForPostParameters() {return getBasicDCColumnMetaData(FIELD_POSTPARAMETERS);}
/************************
 * Target for this link.
 */
public String getTarget() {return cTarget;}
/************************
 * Target for this link.
 */
public String getFormattedTarget() {
	return hasInvalidValue(FIELD_TARGET)?getOriginalValue(FIELD_TARGET):getPool().formatString(cTarget);
}
/************************
 * Target for this link.
 */
public void setFormattedTarget(String pTarget) throws java.text.ParseException {
	// Memorizing comes after clearing, because the setter forgets the original value. A failed
	// parse leaves null plus the raw text.
	setTarget(null);
	memorizeOriginalValue(FIELD_TARGET,pTarget);
	setTarget(getPool().parseString(pTarget));
}
/************************
 * Target for this link.
 */
public String getFormattedHTMLTarget() {return StringTool.escapeHTML(getFormattedTarget());}
/************************
 * Target for this link.
 */
public String getTargetToString() {return StringTool.nullToEmpty(getTarget());}
/************************
 * Target for this link.
 */
public void setTargetFromString(String pTarget) {setTarget(StringTool.emptyToNull(pTarget));}
/************************
 * Target for this link.
 */
public BasicDCColumnMetaData getColumnMetaDataForTarget() {return getBasicDCColumnMetaData(FIELD_TARGET);}
/************************
 * Position of this navigation item.
 */
public Long getPosition() {return cPosition;}
/************************
 * Position of this navigation item.
 */
public String getFormattedPosition() {
	// Numbers use the "Numbering" format with pattern "0". Invalid input is shown back as it was
	// entered.
	return hasInvalidValue(FIELD_POSITION)?getOriginalValue(FIELD_POSITION):getPool().formatLong("Numbering","0",getPosition());
}
/************************
 * Position of this navigation item.
 */
public void setFormattedPosition(String pPosition) throws java.text.ParseException {
	// The value is parsed with the same "Numbering" format and "0" pattern used for output, so
	// formatting and parsing stay symmetric. If parsing throws, the position stays null.
	setPosition(null);
	memorizeOriginalValue(FIELD_POSITION,pPosition);
	setPosition(getPool().parseLong("Numbering","0",pPosition));
}
/************************
 * Position of this navigation item.
 */
public String getFormattedHTMLPosition() {return StringTool.escapeHTML(getFormattedPosition());}
/************************
 * Position of this navigation item.
 */
public String getPositionToString() {return StringTool.nullToEmpty(getPosition());}
/************************
 * Position of this navigation item.
 */
public void setPositionFromString(String pPosition) {setPosition(NumberTool.parseLong(pPosition,null));}
/************************
 * Position of this navigation item.
 */
public BasicDCColumnMetaData getColumnMetaDataForPosition() {return getBasicDCColumnMetaData(FIELD_POSITION);}
/************************
 * List of group names that have access to this navigation item.
 */
public String getGroups() {return cGroups;}
/************************
 * List of group names that have access to this navigation item.
 */
public String getFormattedGroups() {
	return hasInvalidValue(FIELD_GROUPS)?getOriginalValue(FIELD_GROUPS):getPool().formatString(cGroups);
}
/************************
 * List of group names that have access to this navigation item.
 */
public void setFormattedGroups(String pGroups) throws java.text.ParseException {
	// Memorizing comes after clearing, because the setter forgets the original value. A failed
	// parse leaves null plus the raw text.
	setGroups(null);
	memorizeOriginalValue(FIELD_GROUPS,pGroups);
	setGroups(getPool().parseString(pGroups));
}
/************************
 * List of group names that have access to this navigation item.
 */
public String getFormattedHTMLGroups() {return StringTool.escapeHTML(getFormattedGroups());}
/************************
 * List of group names that have access to this navigation item.
 */
public String getGroupsToString() {return StringTool.nullToEmpty(getGroups());}
/************************
 * List of group names that have access to this navigation item.
 */
public void setGroupsFromString(String pGroups) {setGroups(StringTool.emptyToNull(pGroups));}
/************************
 * List of group names that have access to this navigation item.
 */
public BasicDCColumnMetaData getColumnMetaDataForGroups() {return getBasicDCColumnMetaData(FIELD_GROUPS);}
/************************
 * CWID of the responsible of this navigation link.
 */
public String getCWID() {return cCWID;}
/************************
 * CWID of the responsible of this navigation link.
 */
public String getFormattedCWID() {
	return hasInvalidValue(FIELD_CWID)?getOriginalValue(FIELD_CWID):getPool().formatString(cCWID);
}
/************************
 * CWID of the responsible of this navigation link.
 */
public void setFormattedCWID(String pCWID) throws java.text.ParseException {
	// Memorizing comes after clearing, because the setter forgets the original value. A failed
	// parse leaves null plus the raw text.
	setCWID(null);
	memorizeOriginalValue(FIELD_CWID,pCWID);
	setCWID(getPool().parseString(pCWID));
}
/************************
 * CWID of the responsible of this navigation link.
 */
public String getFormattedHTMLCWID() {return StringTool.escapeHTML(getFormattedCWID());}
/************************
 * CWID of the responsible of this navigation link.
 */
public String getCWIDToString() {return StringTool.nullToEmpty(getCWID());}
/************************
 * CWID of the responsible of this navigation link.
 */
public void setCWIDFromString(String pCWID) {setCWID(StringTool.emptyToNull(pCWID));}
/************************
 * CWID of the responsible of this navigation link.
 */
public BasicDCColumnMetaData getColumnMetaDataForCWID() {return getBasicDCColumnMetaData(FIELD_CWID);}
/************************
 * Additional information for this navigation link.
 */
public String getInformation() {return cInformation;}
/************************
 * Additional information for this navigation link.
 */
public String getFormattedInformation() {
	return hasInvalidValue(FIELD_INFORMATION)?getOriginalValue(FIELD_INFORMATION):getPool().formatString(cInformation);
}
/************************
 * Additional information for this navigation link.
 */
public void setFormattedInformation(String pInformation) throws java.text.ParseException {
	// Memorizing comes after clearing, because the setter forgets the original value. A failed
	// parse leaves null plus the raw text.
	setInformation(null);
	memorizeOriginalValue(FIELD_INFORMATION,pInformation);
	setInformation(getPool().parseString(pInformation));
}
/************************
 * Additional information for this navigation link.
 */
public String getFormattedHTMLInformation() {return StringTool.escapeHTML(getFormattedInformation());}
/************************
 * Additional information for this navigation link.
 */
public String getInformationToString() {return StringTool.nullToEmpty(getInformation());}
/************************
 * Additional information for this navigation link.
 */
public void setInformationFromString(String pInformation) {setInformation(StringTool.emptyToNull(pInformation));}
/************************
 * Additional information for this navigation link.
 */
public BasicDCColumnMetaData getColumnMetaDataForInformation() {return getBasicDCColumnMetaData(FIELD_INFORMATION);}
/************************
 * (Recursive) link to parent or NULL.
 */
public Long getParentID() {return cParentID;}
/************************
 * (Recursive) link to parent or NULL.
 */
public String getFormattedParentID() {
	// IDs use the "Id" format with pattern "#". Invalid input is shown back as it was entered.
	return hasInvalidValue(FIELD_PARENTID)?getOriginalValue(FIELD_PARENTID):getPool().formatId("Id","#",getParentID());
}
/************************
 * (Recursive) link to parent or NULL.
 */
public void setFormattedParentID(String pParentID) throws java.text.ParseException {
	// The value is parsed with the same "Id" format and "#" pattern used for output. If parsing
	// throws, the parent ID stays null.
	setParentID(null);
	memorizeOriginalValue(FIELD_PARENTID,pParentID);
	setParentID(getPool().parseId("Id","#",pParentID));
}
/************************
 * (Recursive) link to parent or NULL.
 */
public String getFormattedHTMLParentID() {return StringTool.escapeHTML(getFormattedParentID());}
/************************
 * (Recursive) link to parent or NULL.
 */
public String getParentIDToString() {return StringTool.nullToEmpty(getParentID());}
/************************
 * (Recursive) link to parent or NULL.
 */
public void setParentIDFromString(String pParentID) {setParentID(NumberTool.parseLong(pParentID,null));}
/************************
 * (Recursive) link to parent or NULL.
 */
public BasicDCColumnMetaData getColumnMetaDataForParentID() {return getBasicDCColumnMetaData(FIELD_PARENTID);}
/************************
 * Fully qualified java class name of the access checker.
 */
public String getAccessChecker() {return cAccessChecker;}
/************************
 * Fully qualified java class name of the access checker.
 */
public String getFormattedAccessChecker() {
	return hasInvalidValue(FIELD_ACCESSCHECKER)?getOriginalValue(FIELD_ACCESSCHECKER):getPool().formatString(cAccessChecker);
}
/************************
 * Fully qualified java class name of the access checker.
 */
public void setFormattedAccessChecker(String pAccessChecker) throws java.text.ParseException {
	// Memorizing comes after clearing, because the setter forgets the original value. A failed
	// parse leaves null plus the raw text.
	setAccessChecker(null);
	memorizeOriginalValue(FIELD_ACCESSCHECKER,pAccessChecker);
	setAccessChecker(getPool().parseString(pAccessChecker));
}
/************************
 * Fully qualified java class name of the access checker.
 */
public String getFormattedHTMLAccessChecker() {return StringTool.escapeHTML(getFormattedAccessChecker());}
/************************
 * Fully qualified java class name of the access checker.
 */
public String getAccessCheckerToString() {return StringTool.nullToEmpty(getAccessChecker());}
/************************
 * Fully qualified java class name of the access checker.
 */
public void setAccessCheckerFromString(String pAccessChecker) {setAccessChecker(StringTool.emptyToNull(pAccessChecker));}
/************************
 * Fully qualified java class name of the access checker.
 */
public BasicDCColumnMetaData getColumnMetaDataForAccessChecker() {return getBasicDCColumnMetaData(FIELD_ACCESSCHECKER);}
public String getLinkBuilder() {return cLinkBuilder;}
/**
 * While the field is invalid, the raw input is returned instead of the formatted value.
 */
public String getFormattedLinkBuilder() {
	return hasInvalidValue(FIELD_LINKBUILDER)?getOriginalValue(FIELD_LINKBUILDER):getPool().formatString(cLinkBuilder);
}
public void setFormattedLinkBuilder(String pLinkBuilder) throws java.text.ParseException {
	// Memorizing comes after clearing, because the setter forgets the original value. A failed
	// parse leaves null plus the raw text.
	setLinkBuilder(null);
	memorizeOriginalValue(FIELD_LINKBUILDER,pLinkBuilder);
	setLinkBuilder(getPool().parseString(pLinkBuilder));
}
/**
 * HTML escaping is applied to the formatted text, including any raw invalid input.
 */
public String getFormattedHTMLLinkBuilder() {return StringTool.escapeHTML(getFormattedLinkBuilder());}
/**
 * A null value becomes an empty string.
 */
public String getLinkBuilderToString() {return StringTool.nullToEmpty(getLinkBuilder());}
/**
 * An empty string becomes null. The setter then also trims the value and turns a blank result into
 * null.
 */
public void setLinkBuilderFromString(String pLinkBuilder) {setLinkBuilder(StringTool.emptyToNull(pLinkBuilder));}
public BasicDCColumnMetaData getColumnMetaDataForLinkBuilder() {return getBasicDCColumnMetaData(FIELD_LINKBUILDER);}
public String getNavigationBuilder() {return cNavigationBuilder;}
/**
 * While the field is invalid, the raw input is returned instead of the formatted value.
 */
public String getFormattedNavigationBuilder() {
	return hasInvalidValue(FIELD_NAVIGATIONBUILDER)?getOriginalValue(FIELD_NAVIGATIONBUILDER):getPool().formatString(cNavigationBuilder);
}
public void setFormattedNavigationBuilder(String pNavigationBuilder) throws java.text.ParseException {
	// Memorizing comes after clearing, because the setter forgets the original value. A failed
	// parse leaves null plus the raw text.
	setNavigationBuilder(null);
	memorizeOriginalValue(FIELD_NAVIGATIONBUILDER,pNavigationBuilder);
	setNavigationBuilder(getPool().parseString(pNavigationBuilder));
}
/**
 * HTML escaping is applied to the formatted text, including any raw invalid input.
 */
public String getFormattedHTMLNavigationBuilder() {return StringTool.escapeHTML(getFormattedNavigationBuilder());}
/**
 * A null value becomes an empty string.
 */
public String getNavigationBuilderToString() {return StringTool.nullToEmpty(getNavigationBuilder());}
/**
 * An empty string becomes null. The setter then also trims the value and turns a blank result into
 * null.
 */
public void setNavigationBuilderFromString(String pNavigationBuilder) {setNavigationBuilder(StringTool.emptyToNull(pNavigationBuilder));}
public BasicDCColumnMetaData getColumnMetaDataForNavigationBuilder() {return getBasicDCColumnMetaData(FIELD_NAVIGATIONBUILDER);}
/************************
 * YES=navigation link to be translated into current language
 */
public Boolean getToBeTranslated() {return cToBeTranslated;}
/************************
 * YES=navigation link to be translated into current language
 */
public String getFormattedToBeTranslated() {
	// Booleans are formatted by the pool. While the field is invalid, the raw input is returned
	// instead.
	return hasInvalidValue(FIELD_TOBETRANSLATED)?getOriginalValue(FIELD_TOBETRANSLATED):getPool().formatBoolean(cToBeTranslated);
}
/************************
 * YES=navigation link to be translated into current language
 */
public void setFormattedToBeTranslated(String pToBeTranslated) throws java.text.ParseException {
	// Memorizing comes after clearing. If parsing throws, the field stays null instead of falling
	// back to the TRUE default.
	setToBeTranslated(null);
	memorizeOriginalValue(FIELD_TOBETRANSLATED,pToBeTranslated);
	setToBeTranslated(getPool().parseBoolean(pToBeTranslated));
}
/************************
 * YES=navigation link to be translated into current language
 */
public String getFormattedHTMLToBeTranslated() {return StringTool.escapeHTML(getFormattedToBeTranslated());}
/************************
 * YES=navigation link to be translated into current language
 */
public String getToBeTranslatedToString() {return StringTool.nullToEmpty(getToBeTranslated());}
/************************
 * YES=navigation link to be translated into current language
 */
public void setToBeTranslatedFromString(String pToBeTranslated) {setToBeTranslated(BooleanTool.parseBoolean(pToBeTranslated,null));}
/************************
 * YES=navigation link to be translated into current language
 */
public BasicDCColumnMetaData getColumnMetaDataForToBeTranslated() {return getBasicDCColumnMetaData(FIELD_TOBETRANSLATED);}

}
