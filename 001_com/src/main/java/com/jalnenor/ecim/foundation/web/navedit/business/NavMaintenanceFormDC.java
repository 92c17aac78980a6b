/*
 * Holds the values of a navigation-maintenance form as a data carrier: node and parent IDs, a
 * position, several text settings and a translation flag, all added to the inherited display-form
 * fields. A static block builds the field-name list and a per-field metadata map, reading each
 * getter's return type by reflection. The base class uses that list and map to copy and describe
 * fields by name. Each field has the same set of access paths: a plain setter that stores the
 * value, forgets any memorized raw input and marks the field touched; a formatted setter and
 * getter that go through the pool and memorize raw input for redisplay while the field is flagged
 * invalid; string and HTML variants; and a column-metadata lookup. copyFrom moves the local fields
 * across only when the source is this class or a subclass.
 */
package com.jalnenor.ecim.foundation.web.navedit.business;

import com.jalnenor.ecim.foundation.basic.BasicDCColumnMetaData;
import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCGeneratorMeta;
import com.jalnenor.ecim.foundation.basic.BasicDCReflectFailedException;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NumberTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * New instances start with every local field null except ToBeTranslated. The setters and accessors
 * repeat each FIELD_ constant's value as a string literal for map keys, touch flags and memorized
 * originals, so renaming a field means changing the constant, the literals, LOCAL_FIELD_LIST and
 * the FIELD_META entry together.
 */
public class NavMaintenanceFormDC extends DisplayFormDC
{

    //--- "ObjectID" (IDS; ID) -----------------------------------------------------
    Long cObjectID;
    public static final String FIELD_OBJECTID = "ObjectID";

    //--- "Context" (STRINGS; STRING) ----------------------------------------------
    String cContext;
    public static final String FIELD_CONTEXT = "Context";

    //--- "CWID" (STRINGS; STRING) -------------------------------------------------
    String cCWID;
    public static final String FIELD_CWID = "CWID";

    //--- "Groups" (STRINGS; STRING) -----------------------------------------------
    String cGroups;
    public static final String FIELD_GROUPS = "Groups";

    //--- "Information" (STRINGS; STRING) ------------------------------------------
    String cInformation;
    public static final String FIELD_INFORMATION = "Information";

    //--- "Link" (STRINGS; STRING) -------------------------------------------------
    String cLink;
    public static final String FIELD_LINK = "Link";

    //--- "NavComponent" (STRINGS; STRING) -----------------------------------------
    String cNavComponent;
    public static final String FIELD_NAVCOMPONENT = "NavComponent";

    //--- "Tag" (STRINGS; STRING) --------------------------------------------------
    String cTag;
    public static final String FIELD_TAG = "Tag";

    //--- "ParentID" (IDS; ID) -----------------------------------------------------
    Long cParentID;
    public static final String FIELD_PARENTID = "ParentID";

    //--- "Position" (LONG; NUMBERING) ---------------------------------------------
    Long cPosition;
    public static final String FIELD_POSITION = "Position";

    //--- "PostParameters" (STRINGS; STRING) ---------------------------------------
    String cPostParameters;
    public static final String FIELD_POSTPARAMETERS = "PostParameters";

    //--- "Target" (STRINGS; STRING) -----------------------------------------------
    String cTarget;
    public static final String FIELD_TARGET = "Target";

    //--- "NewComponent" (STRINGS; STRING) -----------------------------------------
    String cNewComponent;
    public static final String FIELD_NEWCOMPONENT = "NewComponent";

    //--- "CopySubTreeID" (IDS; ID) ------------------------------------------------
    Long cCopySubTreeID;
    public static final String FIELD_COPYSUBTREEID = "CopySubTreeID";

    //--- "PasteSubTreeID" (IDS; ID) -----------------------------------------------
    Long cPasteSubTreeID;
    public static final String FIELD_PASTESUBTREEID = "PasteSubTreeID";

    //--- "AccessChecker" (STRINGS; STRING) ----------------------------------------
    String cAccessChecker;
    public static final String FIELD_ACCESSCHECKER = "AccessChecker";

    //--- "LinkBuilder" (STRINGS; STRING) ------------------------------------------
    String cLinkBuilder;
    public static final String FIELD_LINKBUILDER = "LinkBuilder";

    //--- "NavigationBuilder" (STRINGS; STRING) ------------------------------------
    String cNavigationBuilder;
    public static final String FIELD_NAVIGATIONBUILDER = "NavigationBuilder";

    //--- "ToBeTranslated" (BOOLEANS; BOOLEAN) -------------------------------------
    Boolean cToBeTranslated = Boolean.TRUE;
    public static final String FIELD_TOBETRANSLATED = "ToBeTranslated";

    public NavMaintenanceFormDC()
    {
        // The cast picks the parent constructor overload that takes a Boolean, which a bare null
        // might not single out among reference-typed overloads.
        super((Boolean)null);
    }

    /**
     * Passes the caller's flag to the parent unchanged, so subclasses can choose it; the public
     * constructors always pass null.
     */
    protected NavMaintenanceFormDC(Boolean pVal)
    {
        super(pVal);
        pVal = null;
    }

    public NavMaintenanceFormDC(BasicDataCarrier pDC)
        throws InitException
    {
        // Field initializers run after this super call and before copyFrom. A local field the
        // source does not supply therefore keeps its declared default, such as ToBeTranslated =
        // TRUE.
        super((Boolean)null);
        copyFrom(pDC);
    }

    public static NavMaintenanceFormDC newInstanceOfNavMaintenanceFormDC()
        throws InitException
    {
        // newInstanceOf is given this class literal, and the cast narrows its result to this
        // class.
        return (NavMaintenanceFormDC)newInstanceOf(NavMaintenanceFormDC.class);
    }

    public static NavMaintenanceFormDC newInstanceOfNavMaintenanceFormDC(Locale pLoc)
        throws InitException
    {
        // Builds a plain instance first and then hands it to localizeDC with the locale. The cast
        // narrows the carrier that localizeDC returns.
        return (NavMaintenanceFormDC)localizeDC(newInstanceOfNavMaintenanceFormDC(), pLoc);
    }

    public static NavMaintenanceFormDC newInstanceOfNavMaintenanceFormDC(BasicDataCarrier pDC)
        throws InitException
    {
        // copyFrom returns the same fresh instance typed as BasicDataCarrier, so the cast only
        // restores the type the factory built.
        return (NavMaintenanceFormDC)newInstanceOfNavMaintenanceFormDC().copyFrom(pDC);
    }

    /**
     * Copies inherited fields through the parent, then the local fields when the source is this
     * class or a subclass. It returns this, so calls can be chained as in the factory above.
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
        throws InitException
    {
        // Runs first so the inherited part is in place before the local one; the loops below read
        // and write only names from LOCAL_FIELD_LIST.
        super.copyFrom(pOther);
        // isAssignableFrom on the source's runtime class admits this class and any subclass. A
        // subclass instance is copied field by field, while a plain DisplayFormDC falls to the
        // else branch.
        if(NavMaintenanceFormDC.class.isAssignableFrom(pOther.getClass()))
        {
            BasicDCColumnMetaData m = null;
            // Copies per-column metadata for each local field into cColumnMetaData. Null lookups
            // are skipped, so a field with no entry in the source keeps whatever entry this
            // carrier already held.
            for(int i = 0; i < LOCAL_FIELD_LIST.length; i++)
            {
                m = pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
                if(m != null)
                    cColumnMetaData.put(LOCAL_FIELD_LIST[i], m);
            }

            // Values move through the name-based get and set, so the loop covers exactly the names
            // in LOCAL_FIELD_LIST. A field left out of that array is not copied.
            for(int i = 0; i < LOCAL_FIELD_LIST.length; i++)
                try
                {
                    String fn = LOCAL_FIELD_LIST[i];
                    set(fn, pOther.get(fn));
                    // The typed setters mark a field touched, and setting a value may do the same.
                    // A field not touched in the source is untouched again here, so afterwards the
                    // touch state matches the source.
                    if(!pOther.isFieldTouched(fn))
                        untouchField(fn);
                }
                catch(BasicDCReflectFailedException e)
                {
                    // A reflection failure stops the copy at that field: fields earlier in
                    // LOCAL_FIELD_LIST are already copied and later ones are not. The message
                    // names the field and both classes, and the cause is kept.
                    throw new InitException((new StringBuilder("BasicDataCarrier.copyFrom() cannot copy field '")).append(LOCAL_FIELD_LIST[i]).append("' from DC '").append(pOther.getClass().getName()).append("' to DC '").append(getClass().getName()).append("'.").toString(), e);
                }

        } else
        {
            // Only cWasCastedUp is set here; the local fields keep their current values because a
            // source of another class has none to offer.
            cWasCastedUp = true;
        }
        return this;
    }

    private static final long serialVersionUID = 20100127102639912L;
    protected static final Class _BD_CLASS_NAVMAINTENANCEFORMDC;
    /**
     * Holds metadata for the parent's fields and the local fields, keyed by field name and shared
     * by all instances.
     */
    private static final HashMap FIELD_META;
    /**
     * Names the fields declared in this class, in the order copyFrom copies them.
     */
    private static final String LOCAL_FIELD_LIST[];
    /**
     * Holds the parent's field names merged with LOCAL_FIELD_LIST; localGetFieldList returns this
     * array.
     */
    private static final String FIELD_LIST[];
    public static final int CHECK_NAVMAINTENANCEFORMDC = 0;

    static 
    {
        // Registers null as the database table name for this class.
        setDBTablename(NavMaintenanceFormDC.class, null);
        _BD_CLASS_NAVMAINTENANCEFORMDC = java.math.BigDecimal.class;
        // The HashMap copy constructor starts from the parent's entries, so the puts below add
        // local entries without changing DisplayFormDC's own map.
        FIELD_META = new HashMap(DisplayFormDC.localGetFieldMetaMap());
        LOCAL_FIELD_LIST = (new String[] {
            "ObjectID", "Context", "CWID", "Groups", "Information", "Link", "NavComponent", "Tag", "ParentID", "Position", 
            "PostParameters", "Target", "NewComponent", "CopySubTreeID", "PasteSubTreeID", "AccessChecker", "LinkBuilder", "NavigationBuilder", "ToBeTranslated"
        });
        // Static initialization runs top to bottom, so this must follow the LOCAL_FIELD_LIST
        // assignment; earlier, the array would still be null.
        FIELD_LIST = StringTool.merge(DisplayFormDC.localGetFieldList(), LOCAL_FIELD_LIST);
        try
        {
            // Each entry pairs a category and a type string with the getter's return type, found
            // by reflection. For example, "ObjectID" looks up getObjectID with no parameters and
            // records Long. A missing or misnamed getter makes getMethod throw and ends up in the
            // catch below.
            FIELD_META.put("ObjectID", new BasicDCFieldMeta("IDS", "ID", NavMaintenanceFormDC.class.getMethod("getObjectID", new Class[0]).getReturnType()));
            FIELD_META.put("Context", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getContext", new Class[0]).getReturnType()));
            FIELD_META.put("CWID", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getCWID", new Class[0]).getReturnType()));
            FIELD_META.put("Groups", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getGroups", new Class[0]).getReturnType()));
            FIELD_META.put("Information", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getInformation", new Class[0]).getReturnType()));
            FIELD_META.put("Link", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getLink", new Class[0]).getReturnType()));
            FIELD_META.put("NavComponent", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getNavComponent", new Class[0]).getReturnType()));
            FIELD_META.put("Tag", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getTag", new Class[0]).getReturnType()));
            FIELD_META.put("ParentID", new BasicDCFieldMeta("IDS", "ID", NavMaintenanceFormDC.class.getMethod("getParentID", new Class[0]).getReturnType()));
            FIELD_META.put("Position", new BasicDCFieldMeta("LONG", "NUMBERING", NavMaintenanceFormDC.class.getMethod("getPosition", new Class[0]).getReturnType()));
            FIELD_META.put("PostParameters", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getPostParameters", new Class[0]).getReturnType()));
            FIELD_META.put("Target", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getTarget", new Class[0]).getReturnType()));
            FIELD_META.put("NewComponent", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getNewComponent", new Class[0]).getReturnType()));
            FIELD_META.put("CopySubTreeID", new BasicDCFieldMeta("IDS", "ID", NavMaintenanceFormDC.class.getMethod("getCopySubTreeID", new Class[0]).getReturnType()));
            FIELD_META.put("PasteSubTreeID", new BasicDCFieldMeta("IDS", "ID", NavMaintenanceFormDC.class.getMethod("getPasteSubTreeID", new Class[0]).getReturnType()));
            FIELD_META.put("AccessChecker", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getAccessChecker", new Class[0]).getReturnType()));
            FIELD_META.put("LinkBuilder", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getLinkBuilder", new Class[0]).getReturnType()));
            FIELD_META.put("NavigationBuilder", new BasicDCFieldMeta("STRINGS", "STRING", NavMaintenanceFormDC.class.getMethod("getNavigationBuilder", new Class[0]).getReturnType()));
            FIELD_META.put("ToBeTranslated", new BasicDCFieldMeta("BOOLEANS", "BOOLEAN", NavMaintenanceFormDC.class.getMethod("getToBeTranslated", new Class[0]).getReturnType()));
        }
        catch(Exception e)
        {
            // The exception leaves a static initializer, so the caller sees it wrapped in an
            // ExceptionInInitializerError and the class cannot be initialized.
            throw new InitException("Failed to detect return types of the getter methods of NavMaintenanceFormDC!", null);
        }
    }

    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
        // Builds a new record on every call from fixed strings: this package, this class name and
        // the parent class name, followed by fixed bookkeeping text.
        return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.web.navedit.business", "NavMaintenanceFormDC", "DisplayFormDC", "Date: 2010/01/26 14:53:13 ", "Revision: 1.62 ", "Author: devuser ", "Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 devuser Exp ", "$Date: 2010/01/27 10:25:05 $", "$Revision: 1.6 $", "$Author: devuser $", "$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/web/navedit/business/NavMaintenanceFormDC.java,v 1.6 2010/01/27 10:25:05 devuser Exp $");
    }

    public BasicDCGeneratorMeta getCVSMeta()
    {
        // Instance form of the static lookup, so code holding a base-class reference gets this
        // class's record.
        return localGetCVSMeta();
    }

    protected static HashMap localGetFieldMetaMap()
    {
        // Returns the shared map itself, not a copy, so a caller that modifies it changes the
        // metadata for every instance.
        return FIELD_META;
    }

    public static BasicDCFieldMeta localGetFieldMeta(String pFieldName)
    {
        // Returns null for a name with no entry, since HashMap.get does. For example, "Position"
        // yields the LONG/NUMBERING entry.
        return (BasicDCFieldMeta)FIELD_META.get(pFieldName);
    }

    public BasicDCFieldMeta getFieldMeta(String pFieldName)
    {
        // Dispatches to this class's static map, so a lookup through a parent reference still
        // finds the local fields.
        return localGetFieldMeta(pFieldName);
    }

    public static String[] localGetFieldList()
    {
        // Returns the shared array, so writing into it changes the field list for every user.
        return FIELD_LIST;
    }

    public Long getObjectID()
    {
        return cObjectID;
    }

    public void setObjectID(Long pObjectID)
    {
        // ID fields store the value as given, null included. forgetOriginalValue drops raw text
        // memorized by setFormattedObjectID, and touchField marks the field.
        cObjectID = pObjectID;
        forgetOriginalValue("ObjectID");
        touchField("ObjectID");
    }

    public String getFormattedObjectID()
    {
        // While the field is flagged invalid, the memorized raw text is returned, so a rejected
        // entry is shown as typed. Otherwise the pool formats the value with style "Id" and
        // pattern "#".
        return hasInvalidValue("ObjectID") ? getOriginalValue("ObjectID") : getPool().formatId("Id", "#", getObjectID());
    }

    public void setFormattedObjectID(String pObjectID)
        throws ParseException
    {
        // Clears the value first. setObjectID forgets memorized text, so memorizing must come
        // after this reset and before parsing, or it would be erased at once.
        setObjectID(null);
        // If parseId throws ParseException, the field stays null and this raw text stays memorized
        // for getFormattedObjectID. On success, setObjectID forgets it again.
        memorizeOriginalValue("ObjectID", pObjectID);
        setObjectID(getPool().parseId("Id", "#", pObjectID));
    }

    public String getFormattedHTMLObjectID()
    {
        // Escapes whatever getFormattedObjectID returns, including redisplayed raw input, for HTML
        // output.
        return StringTool.escapeHTML(getFormattedObjectID());
    }

    public String getObjectIDToString()
    {
        // A null ID becomes an empty string; no pool formatting is involved.
        return StringTool.nullToEmpty(getObjectID());
    }

    public void setObjectIDFromString(String pObjectID)
    {
        // Unlike setFormattedObjectID, this declares no exception and memorizes nothing.
        // NumberTool.parseLong receives null as its fallback argument.
        setObjectID(NumberTool.parseLong(pObjectID, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForObjectID()
    {
        // Reads the column metadata held for this field, which copyFrom may have filled from
        // another carrier.
        return getBasicDCColumnMetaData("ObjectID");
    }

    public String getContext()
    {
        return cContext;
    }

    public void setContext(String pContext)
    {
        // Text fields pass through StringTool.trimmedEmptyToNull before being stored, unlike the
        // ID, position and flag fields, which store the value as given.
        cContext = StringTool.trimmedEmptyToNull(pContext);
        forgetOriginalValue("Context");
        touchField("Context");
    }

    public String getFormattedContext()
    {
        // Uses the same redisplay rule as the ID fields, but a valid value goes through the pool's
        // plain string formatter.
        return hasInvalidValue("Context") ? getOriginalValue("Context") : getPool().formatString(cContext);
    }

    public void setFormattedContext(String pContext)
        throws ParseException
    {
        // Uses the same order as setFormattedObjectID: reset, memorize, parse. A ParseException
        // from parseString leaves Context null with the raw text kept.
        setContext(null);
        memorizeOriginalValue("Context", pContext);
        setContext(getPool().parseString(pContext));
    }

    public String getFormattedHTMLContext()
    {
        return StringTool.escapeHTML(getFormattedContext());
    }

    public String getContextToString()
    {
        return StringTool.nullToEmpty(getContext());
    }

    public void setContextFromString(String pContext)
    {
        // emptyToNull runs here, and setContext then applies trimmedEmptyToNull, so both
        // normalizations run in that order.
        setContext(StringTool.emptyToNull(pContext));
    }

    public BasicDCColumnMetaData getColumnMetaDataForContext()
    {
        return getBasicDCColumnMetaData("Context");
    }

    public String getCWID()
    {
        return cCWID;
    }

    public void setCWID(String pCWID)
    {
        // Normalized through trimmedEmptyToNull before storing, like every text field.
        cCWID = StringTool.trimmedEmptyToNull(pCWID);
        forgetOriginalValue("CWID");
        touchField("CWID");
    }

    public String getFormattedCWID()
    {
        return hasInvalidValue("CWID") ? getOriginalValue("CWID") : getPool().formatString(cCWID);
    }

    public void setFormattedCWID(String pCWID)
        throws ParseException
    {
        setCWID(null);
        memorizeOriginalValue("CWID", pCWID);
        // If parseString fails, CWID stays null from the reset above and getFormattedCWID returns
        // the memorized input.
        setCWID(getPool().parseString(pCWID));
    }

    public String getFormattedHTMLCWID()
    {
        return StringTool.escapeHTML(getFormattedCWID());
    }

    public String getCWIDToString()
    {
        // Returns an empty string for null, the reverse of the emptyToNull step in
        // setCWIDFromString.
        return StringTool.nullToEmpty(getCWID());
    }

    public void setCWIDFromString(String pCWID)
    {
        setCWID(StringTool.emptyToNull(pCWID));
    }

    public BasicDCColumnMetaData getColumnMetaDataForCWID()
    {
        return getBasicDCColumnMetaData("CWID");
    }

    public String getGroups()
    {
        return cGroups;
    }

    public void setGroups(String pGroups)
    {
        // Stored as one string; nothing here splits it into separate groups.
        cGroups = StringTool.trimmedEmptyToNull(pGroups);
        forgetOriginalValue("Groups");
        touchField("Groups");
    }

    public String getFormattedGroups()
    {
        return hasInvalidValue("Groups") ? getOriginalValue("Groups") : getPool().formatString(cGroups);
    }

    public void setFormattedGroups(String pGroups)
        throws ParseException
    {
        setGroups(null);
        memorizeOriginalValue("Groups", pGroups);
        // On success, setGroups forgets the text memorized one line above.
        setGroups(getPool().parseString(pGroups));
    }

    public String getFormattedHTMLGroups()
    {
        return StringTool.escapeHTML(getFormattedGroups());
    }

    public String getGroupsToString()
    {
        return StringTool.nullToEmpty(getGroups());
    }

    public void setGroupsFromString(String pGroups)
    {
        setGroups(StringTool.emptyToNull(pGroups));
    }

    public BasicDCColumnMetaData getColumnMetaDataForGroups()
    {
        return getBasicDCColumnMetaData("Groups");
    }

    public String getInformation()
    {
        return cInformation;
    }

    public void setInformation(String pInformation)
    {
        cInformation = StringTool.trimmedEmptyToNull(pInformation);
        forgetOriginalValue("Information");
        touchField("Information");
    }

    public String getFormattedInformation()
    {
        // getOriginalValue is consulted only while the field is flagged invalid; a valid value is
        // formatted afresh from cInformation each time.
        return hasInvalidValue("Information") ? getOriginalValue("Information") : getPool().formatString(cInformation);
    }

    public void setFormattedInformation(String pInformation)
        throws ParseException
    {
        setInformation(null);
        memorizeOriginalValue("Information", pInformation);
        // A parse failure leaves Information null because of the reset two lines above.
        setInformation(getPool().parseString(pInformation));
    }

    public String getFormattedHTMLInformation()
    {
        return StringTool.escapeHTML(getFormattedInformation());
    }

    public String getInformationToString()
    {
        return StringTool.nullToEmpty(getInformation());
    }

    public void setInformationFromString(String pInformation)
    {
        setInformation(StringTool.emptyToNull(pInformation));
    }

    public BasicDCColumnMetaData getColumnMetaDataForInformation()
    {
        return getBasicDCColumnMetaData("Information");
    }

    public String getLink()
    {
        return cLink;
    }

    public void setLink(String pLink)
    {
        cLink = StringTool.trimmedEmptyToNull(pLink);
        forgetOriginalValue("Link");
        touchField("Link");
    }

    public String getFormattedLink()
    {
        return hasInvalidValue("Link") ? getOriginalValue("Link") : getPool().formatString(cLink);
    }

    public void setFormattedLink(String pLink)
        throws ParseException
    {
        setLink(null);
        memorizeOriginalValue("Link", pLink);
        setLink(getPool().parseString(pLink));
    }

    public String getFormattedHTMLLink()
    {
        // Only this accessor HTML-escapes the link; getLink and getLinkToString return it
        // unescaped.
        return StringTool.escapeHTML(getFormattedLink());
    }

    public String getLinkToString()
    {
        return StringTool.nullToEmpty(getLink());
    }

    public void setLinkFromString(String pLink)
    {
        // An empty string is turned into null before setLink normalizes it.
        setLink(StringTool.emptyToNull(pLink));
    }

    public BasicDCColumnMetaData getColumnMetaDataForLink()
    {
        return getBasicDCColumnMetaData("Link");
    }

    public String getNavComponent()
    {
        return cNavComponent;
    }

    public void setNavComponent(String pNavComponent)
    {
        // Stored after trimmedEmptyToNull, so the stored value can differ from the text passed in.
        cNavComponent = StringTool.trimmedEmptyToNull(pNavComponent);
        forgetOriginalValue("NavComponent");
        touchField("NavComponent");
    }

    public String getFormattedNavComponent()
    {
        return hasInvalidValue("NavComponent") ? getOriginalValue("NavComponent") : getPool().formatString(cNavComponent);
    }

    public void setFormattedNavComponent(String pNavComponent)
        throws ParseException
    {
        setNavComponent(null);
        memorizeOriginalValue("NavComponent", pNavComponent);
        // The raw text memorized above outlives this call only if parseString throws.
        setNavComponent(getPool().parseString(pNavComponent));
    }

    public String getFormattedHTMLNavComponent()
    {
        return StringTool.escapeHTML(getFormattedNavComponent());
    }

    public String getNavComponentToString()
    {
        return StringTool.nullToEmpty(getNavComponent());
    }

    public void setNavComponentFromString(String pNavComponent)
    {
        setNavComponent(StringTool.emptyToNull(pNavComponent));
    }

    public BasicDCColumnMetaData getColumnMetaDataForNavComponent()
    {
        return getBasicDCColumnMetaData("NavComponent");
    }

    public String getTag()
    {
        return cTag;
    }

    public void setTag(String pTag)
    {
        // Every setter path for Tag ends in this method, so normalization, forgetting and touching
        // happen on every change.
        cTag = StringTool.trimmedEmptyToNull(pTag);
        forgetOriginalValue("Tag");
        touchField("Tag");
    }

    public String getFormattedTag()
    {
        return hasInvalidValue("Tag") ? getOriginalValue("Tag") : getPool().formatString(cTag);
    }

    public void setFormattedTag(String pTag)
        throws ParseException
    {
        setTag(null);
        memorizeOriginalValue("Tag", pTag);
        setTag(getPool().parseString(pTag));
    }

    public String getFormattedHTMLTag()
    {
        return StringTool.escapeHTML(getFormattedTag());
    }

    public String getTagToString()
    {
        return StringTool.nullToEmpty(getTag());
    }

    public void setTagFromString(String pTag)
    {
        // Unlike setFormattedTag, this bypasses the pool parser and keeps no raw text for
        // redisplay.
        setTag(StringTool.emptyToNull(pTag));
    }

    public BasicDCColumnMetaData getColumnMetaDataForTag()
    {
        return getBasicDCColumnMetaData("Tag");
    }

    public Long getParentID()
    {
        return cParentID;
    }

    public void setParentID(Long pParentID)
    {
        // Stores the value as given; no check ties it to ObjectID or to an existing node here.
        cParentID = pParentID;
        forgetOriginalValue("ParentID");
        touchField("ParentID");
    }

    public String getFormattedParentID()
    {
        // Uses the same "Id" style and "#" pattern as ObjectID, so both IDs render alike.
        return hasInvalidValue("ParentID") ? getOriginalValue("ParentID") : getPool().formatId("Id", "#", getParentID());
    }

    public void setFormattedParentID(String pParentID)
        throws ParseException
    {
        setParentID(null);
        memorizeOriginalValue("ParentID", pParentID);
        // Parses with the same style and pattern that getFormattedParentID uses for output.
        setParentID(getPool().parseId("Id", "#", pParentID));
    }

    public String getFormattedHTMLParentID()
    {
        return StringTool.escapeHTML(getFormattedParentID());
    }

    public String getParentIDToString()
    {
        return StringTool.nullToEmpty(getParentID());
    }

    public void setParentIDFromString(String pParentID)
    {
        // Goes through NumberTool.parseLong with null as fallback, not through the pool's ID
        // parser.
        setParentID(NumberTool.parseLong(pParentID, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForParentID()
    {
        return getBasicDCColumnMetaData("ParentID");
    }

    public Long getPosition()
    {
        return cPosition;
    }

    public void setPosition(Long pPosition)
    {
        cPosition = pPosition;
        forgetOriginalValue("Position");
        touchField("Position");
    }

    public String getFormattedPosition()
    {
        // Formats through formatLong with style "Numbering" and pattern "0" instead of the ID
        // format.
        return hasInvalidValue("Position") ? getOriginalValue("Position") : getPool().formatLong("Numbering", "0", getPosition());
    }

    public void setFormattedPosition(String pPosition)
        throws ParseException
    {
        setPosition(null);
        memorizeOriginalValue("Position", pPosition);
        // Parses with the same "Numbering" style and "0" pattern used for output; on
        // ParseException the position stays null.
        setPosition(getPool().parseLong("Numbering", "0", pPosition));
    }

    public String getFormattedHTMLPosition()
    {
        return StringTool.escapeHTML(getFormattedPosition());
    }

    public String getPositionToString()
    {
        return StringTool.nullToEmpty(getPosition());
    }

    public void setPositionFromString(String pPosition)
    {
        // Uses NumberTool.parseLong like the ID fields, not the numbering format used by
        // setFormattedPosition.
        setPosition(NumberTool.parseLong(pPosition, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForPosition()
    {
        return getBasicDCColumnMetaData("Position");
    }

    public String getPostParameters()
    {
        return cPostParameters;
    }

    public void setPostParameters(String pPostParameters)
    {
        // Stored as one normalized string; this class does not split it into parameters.
        cPostParameters = StringTool.trimmedEmptyToNull(pPostParameters);
        forgetOriginalValue("PostParameters");
        touchField("PostParameters");
    }

    public String getFormattedPostParameters()
    {
        return hasInvalidValue("PostParameters") ? getOriginalValue("PostParameters") : getPool().formatString(cPostParameters);
    }

    public void setFormattedPostParameters(String pPostParameters)
        throws ParseException
    {
        setPostParameters(null);
        memorizeOriginalValue("PostParameters", pPostParameters);
        // As with the other text fields, the memorized input survives only a failed parse.
        setPostParameters(getPool().parseString(pPostParameters));
    }

    public String getFormattedHTMLPostParameters()
    {
        return StringTool.escapeHTML(getFormattedPostParameters());
    }

    public String getPostParametersToString()
    {
        return StringTool.nullToEmpty(getPostParameters());
    }

    public void setPostParametersFromString(String pPostParameters)
    {
        setPostParameters(StringTool.emptyToNull(pPostParameters));
    }

    public BasicDCColumnMetaData getColumnMetaDataForPostParameters()
    {
        return getBasicDCColumnMetaData("PostParameters");
    }

    public String getTarget()
    {
        return cTarget;
    }

    public void setTarget(String pTarget)
    {
        cTarget = StringTool.trimmedEmptyToNull(pTarget);
        forgetOriginalValue("Target");
        touchField("Target");
    }

    public String getFormattedTarget()
    {
        // Falls back to the memorized raw text only while the field is flagged invalid.
        return hasInvalidValue("Target") ? getOriginalValue("Target") : getPool().formatString(cTarget);
    }

    public void setFormattedTarget(String pTarget)
        throws ParseException
    {
        setTarget(null);
        memorizeOriginalValue("Target", pTarget);
        setTarget(getPool().parseString(pTarget));
    }

    public String getFormattedHTMLTarget()
    {
        return StringTool.escapeHTML(getFormattedTarget());
    }

    public String getTargetToString()
    {
        return StringTool.nullToEmpty(getTarget());
    }

    public void setTargetFromString(String pTarget)
    {
        setTarget(StringTool.emptyToNull(pTarget));
    }

    public BasicDCColumnMetaData getColumnMetaDataForTarget()
    {
        return getBasicDCColumnMetaData("Target");
    }

    public String getNewComponent()
    {
        return cNewComponent;
    }

    public void setNewComponent(String pNewComponent)
    {
        // Normalized and touched like the other text fields; setting it does not change
        // NavComponent.
        cNewComponent = StringTool.trimmedEmptyToNull(pNewComponent);
        forgetOriginalValue("NewComponent");
        touchField("NewComponent");
    }

    public String getFormattedNewComponent()
    {
        return hasInvalidValue("NewComponent") ? getOriginalValue("NewComponent") : getPool().formatString(cNewComponent);
    }

    public void setFormattedNewComponent(String pNewComponent)
        throws ParseException
    {
        setNewComponent(null);
        memorizeOriginalValue("NewComponent", pNewComponent);
        // Resetting first ensures a failed parse cannot leave the previous component in place.
        setNewComponent(getPool().parseString(pNewComponent));
    }

    public String getFormattedHTMLNewComponent()
    {
        return StringTool.escapeHTML(getFormattedNewComponent());
    }

    public String getNewComponentToString()
    {
        return StringTool.nullToEmpty(getNewComponent());
    }

    public void setNewComponentFromString(String pNewComponent)
    {
        setNewComponent(StringTool.emptyToNull(pNewComponent));
    }

    public BasicDCColumnMetaData getColumnMetaDataForNewComponent()
    {
        return getBasicDCColumnMetaData("NewComponent");
    }

    public Long getCopySubTreeID()
    {
        return cCopySubTreeID;
    }

    public void setCopySubTreeID(Long pCopySubTreeID)
    {
        cCopySubTreeID = pCopySubTreeID;
        forgetOriginalValue("CopySubTreeID");
        touchField("CopySubTreeID");
    }

    public String getFormattedCopySubTreeID()
    {
        return hasInvalidValue("CopySubTreeID") ? getOriginalValue("CopySubTreeID") : getPool().formatId("Id", "#", getCopySubTreeID());
    }

    public void setFormattedCopySubTreeID(String pCopySubTreeID)
        throws ParseException
    {
        setCopySubTreeID(null);
        memorizeOriginalValue("CopySubTreeID", pCopySubTreeID);
        // Parsed with the "Id" style and "#" pattern. A ParseException leaves CopySubTreeID null,
        // not its previous value.
        setCopySubTreeID(getPool().parseId("Id", "#", pCopySubTreeID));
    }

    public String getFormattedHTMLCopySubTreeID()
    {
        return StringTool.escapeHTML(getFormattedCopySubTreeID());
    }

    public String getCopySubTreeIDToString()
    {
        return StringTool.nullToEmpty(getCopySubTreeID());
    }

    public void setCopySubTreeIDFromString(String pCopySubTreeID)
    {
        setCopySubTreeID(NumberTool.parseLong(pCopySubTreeID, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForCopySubTreeID()
    {
        return getBasicDCColumnMetaData("CopySubTreeID");
    }

    public Long getPasteSubTreeID()
    {
        return cPasteSubTreeID;
    }

    public void setPasteSubTreeID(Long pPasteSubTreeID)
    {
        cPasteSubTreeID = pPasteSubTreeID;
        forgetOriginalValue("PasteSubTreeID");
        touchField("PasteSubTreeID");
    }

    public String getFormattedPasteSubTreeID()
    {
        return hasInvalidValue("PasteSubTreeID") ? getOriginalValue("PasteSubTreeID") : getPool().formatId("Id", "#", getPasteSubTreeID());
    }

    public void setFormattedPasteSubTreeID(String pPasteSubTreeID)
        throws ParseException
    {
        setPasteSubTreeID(null);
        memorizeOriginalValue("PasteSubTreeID", pPasteSubTreeID);
        // Same reset, memorize, parse order as CopySubTreeID. A ParseException leaves
        // PasteSubTreeID null with the raw text kept.
        setPasteSubTreeID(getPool().parseId("Id", "#", pPasteSubTreeID));
    }

    public String getFormattedHTMLPasteSubTreeID()
    {
        return StringTool.escapeHTML(getFormattedPasteSubTreeID());
    }

    public String getPasteSubTreeIDToString()
    {
        return StringTool.nullToEmpty(getPasteSubTreeID());
    }

    public void setPasteSubTreeIDFromString(String pPasteSubTreeID)
    {
        setPasteSubTreeID(NumberTool.parseLong(pPasteSubTreeID, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForPasteSubTreeID()
    {
        return getBasicDCColumnMetaData("PasteSubTreeID");
    }

    public String getAccessChecker()
    {
        return cAccessChecker;
    }

    public void setAccessChecker(String pAccessChecker)
    {
        // Stored as a plain string after trimmedEmptyToNull; nothing in this class resolves it.
        cAccessChecker = StringTool.trimmedEmptyToNull(pAccessChecker);
        forgetOriginalValue("AccessChecker");
        touchField("AccessChecker");
    }

    public String getFormattedAccessChecker()
    {
        return hasInvalidValue("AccessChecker") ? getOriginalValue("AccessChecker") : getPool().formatString(cAccessChecker);
    }

    public void setFormattedAccessChecker(String pAccessChecker)
        throws ParseException
    {
        setAccessChecker(null);
        memorizeOriginalValue("AccessChecker", pAccessChecker);
        setAccessChecker(getPool().parseString(pAccessChecker));
    }

    public String getFormattedHTMLAccessChecker()
    {
        return StringTool.escapeHTML(getFormattedAccessChecker());
    }

    public String getAccessCheckerToString()
    {
        return StringTool.nullToEmpty(getAccessChecker());
    }

    public void setAccessCheckerFromString(String pAccessChecker)
    {
        setAccessChecker(StringTool.emptyToNull(pAccessChecker));
    }

    public BasicDCColumnMetaData getColumnMetaDataForAccessChecker()
    {
        return getBasicDCColumnMetaData("AccessChecker");
    }

    public String getLinkBuilder()
    {
        return cLinkBuilder;
    }

    public void setLinkBuilder(String pLinkBuilder)
    {
        // Stored as a plain string after normalization; this class only carries it.
        cLinkBuilder = StringTool.trimmedEmptyToNull(pLinkBuilder);
        forgetOriginalValue("LinkBuilder");
        touchField("LinkBuilder");
    }

    public String getFormattedLinkBuilder()
    {
        return hasInvalidValue("LinkBuilder") ? getOriginalValue("LinkBuilder") : getPool().formatString(cLinkBuilder);
    }

    public void setFormattedLinkBuilder(String pLinkBuilder)
        throws ParseException
    {
        setLinkBuilder(null);
        memorizeOriginalValue("LinkBuilder", pLinkBuilder);
        // The text memorized just above stays available for getFormattedLinkBuilder only if
        // parsing throws.
        setLinkBuilder(getPool().parseString(pLinkBuilder));
    }

    public String getFormattedHTMLLinkBuilder()
    {
        return StringTool.escapeHTML(getFormattedLinkBuilder());
    }

    public String getLinkBuilderToString()
    {
        return StringTool.nullToEmpty(getLinkBuilder());
    }

    public void setLinkBuilderFromString(String pLinkBuilder)
    {
        setLinkBuilder(StringTool.emptyToNull(pLinkBuilder));
    }

    public BasicDCColumnMetaData getColumnMetaDataForLinkBuilder()
    {
        return getBasicDCColumnMetaData("LinkBuilder");
    }

    public String getNavigationBuilder()
    {
        return cNavigationBuilder;
    }

    public void setNavigationBuilder(String pNavigationBuilder)
    {
        // Normalized and touched like the other text fields.
        cNavigationBuilder = StringTool.trimmedEmptyToNull(pNavigationBuilder);
        forgetOriginalValue("NavigationBuilder");
        touchField("NavigationBuilder");
    }

    public String getFormattedNavigationBuilder()
    {
        return hasInvalidValue("NavigationBuilder") ? getOriginalValue("NavigationBuilder") : getPool().formatString(cNavigationBuilder);
    }

    public void setFormattedNavigationBuilder(String pNavigationBuilder)
        throws ParseException
    {
        setNavigationBuilder(null);
        memorizeOriginalValue("NavigationBuilder", pNavigationBuilder);
        setNavigationBuilder(getPool().parseString(pNavigationBuilder));
    }

    public String getFormattedHTMLNavigationBuilder()
    {
        return StringTool.escapeHTML(getFormattedNavigationBuilder());
    }

    public String getNavigationBuilderToString()
    {
        return StringTool.nullToEmpty(getNavigationBuilder());
    }

    public void setNavigationBuilderFromString(String pNavigationBuilder)
    {
        // emptyToNull runs here, then setNavigationBuilder applies trimmedEmptyToNull before
        // storing.
        setNavigationBuilder(StringTool.emptyToNull(pNavigationBuilder));
    }

    public BasicDCColumnMetaData getColumnMetaDataForNavigationBuilder()
    {
        return getBasicDCColumnMetaData("NavigationBuilder");
    }

    public Boolean getToBeTranslated()
    {
        return cToBeTranslated;
    }

    public void setToBeTranslated(Boolean pToBeTranslated)
    {
        // Stores null as given, replacing the TRUE default; nothing here maps null back to a
        // boolean.
        cToBeTranslated = pToBeTranslated;
        forgetOriginalValue("ToBeTranslated");
        touchField("ToBeTranslated");
    }

    public String getFormattedToBeTranslated()
    {
        // A valid value goes through the pool's boolean formatter, with null passed to it
        // unchanged.
        return hasInvalidValue("ToBeTranslated") ? getOriginalValue("ToBeTranslated") : getPool().formatBoolean(cToBeTranslated);
    }

    public void setFormattedToBeTranslated(String pToBeTranslated)
        throws ParseException
    {
        // The reset stores null, so the TRUE default is lost even when the parse that follows
        // fails.
        setToBeTranslated(null);
        memorizeOriginalValue("ToBeTranslated", pToBeTranslated);
        setToBeTranslated(getPool().parseBoolean(pToBeTranslated));
    }

    public String getFormattedHTMLToBeTranslated()
    {
        return StringTool.escapeHTML(getFormattedToBeTranslated());
    }

    public String getToBeTranslatedToString()
    {
        // nullToEmpty receives the Boolean itself, so a null flag becomes an empty string.
        return StringTool.nullToEmpty(getToBeTranslated());
    }

    public void setToBeTranslatedFromString(String pToBeTranslated)
    {
        // BooleanTool.parseBoolean gets null as its fallback argument, and its result replaces the
        // current flag, TRUE default included.
        setToBeTranslated(BooleanTool.parseBoolean(pToBeTranslated, null));
    }

    public BasicDCColumnMetaData getColumnMetaDataForToBeTranslated()
    {
        return getBasicDCColumnMetaData("ToBeTranslated");
    }
}
