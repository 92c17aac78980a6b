/*
 * Same design as the "TimeStamp" carrier: one date-and-time field, "Value", added to the inherited
 * BasicDataCarrier fields. Here the pool formats and parses under the "TimeStampShort" key. The
 * zone-aware overloads shift the instant by a DateTool offset on the way in or out. Every write
 * path goes through setValue(Date), which forgets remembered raw input and marks the field
 * touched. copyFrom copies the local field, its metadata and its touched flag only from this class
 * or a subclass.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypeTIMESTAMPSHORT
    extends BasicDataCarrier
{
    Date cValue;

    public static final String FIELD_VALUE = "Value";

    private static final long serialVersionUID = 20120221050740508L;

    protected static final Class _BD_CLASS_BASICDCLOGTYPETIMESTAMPSHORT = BigDecimal.class;

    /**
     * Copied from the parent map before the static block runs, so the "Value" entry is added on
     * top of the inherited entries.
     */
    private static final HashMap FIELD_META = new HashMap(BasicDataCarrier.localGetFieldMetaMap());

    private static final String[] LOCAL_FIELD_LIST = new String[] { FIELD_VALUE, };

    private static final String[] FIELD_LIST = (String[]) StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    static
    {
        setDBTablename(BasicDCLogTypeTIMESTAMPSHORT.class,null);
        try
        {
           // The Java type is given directly as Date with an extra null argument, so no reflection
           // on getValue is involved; changing the getter's type will not update this entry.
           FIELD_META.put(FIELD_VALUE,new BasicDCFieldMeta("DATETS","TIMESTAMPSHORT",Date.class,null));
        }
        catch (Exception e)
        {
              throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeTIMESTAMPSHORT!",null);
        }
    }

    public static final int CHECK_BASICDCLOGTYPETIMESTAMPSHORT = 0;

    protected BasicDCLogTypeTIMESTAMPSHORT(Boolean pNoInit)
    {
       super(pNoInit);
       pNoInit = null;
    }

    public BasicDCLogTypeTIMESTAMPSHORT()
    {
       super((Boolean)null);
    }

    public BasicDCLogTypeTIMESTAMPSHORT(BasicDataCarrier pDC)
    throws InitException
    {
       super((Boolean)null);
       copyFrom(pDC);
    }
    public static BasicDCLogTypeTIMESTAMPSHORT newInstanceOfBasicDCLogTypeTIMESTAMPSHORT()
    throws InitException
    {
        return (BasicDCLogTypeTIMESTAMPSHORT)newInstanceOf(BasicDCLogTypeTIMESTAMPSHORT.class);
    }
    public static BasicDCLogTypeTIMESTAMPSHORT newInstanceOfBasicDCLogTypeTIMESTAMPSHORT(Locale pLoc)
    throws InitException
    {
        return (BasicDCLogTypeTIMESTAMPSHORT) localizeDC(newInstanceOfBasicDCLogTypeTIMESTAMPSHORT(), pLoc);
    }
    public static BasicDCLogTypeTIMESTAMPSHORT newInstanceOfBasicDCLogTypeTIMESTAMPSHORT(BasicDataCarrier pDC)
    throws InitException
    {
        return (BasicDCLogTypeTIMESTAMPSHORT) (BasicDCLogTypeTIMESTAMPSHORT.newInstanceOfBasicDCLogTypeTIMESTAMPSHORT().copyFrom(pDC));
    }
    /**
     * Copies the inherited fields first. The local value moves only between carriers of this class
     * or its subclasses; any other source leaves it unchanged and sets cWasCastedUp.
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
    throws InitException
    {
       int i;
       BasicDCColumnMetaData m;
       super.copyFrom(pOther);
       if(BasicDCLogTypeTIMESTAMPSHORT.class.isAssignableFrom(pOther.getClass()))
       {
          m = null;
          for(i=0;i<LOCAL_FIELD_LIST.length;i++)
          {
             // Metadata is taken over only where the source has some, so a null entry never
             // replaces existing metadata.
             m =(BasicDCColumnMetaData) pOther.getBasicDCColumnMetaData(LOCAL_FIELD_LIST[i]);
             if(m != null)
             {
                cColumnMetaData.put(LOCAL_FIELD_LIST[i],m);
             }
          }
          for(i=0;i<LOCAL_FIELD_LIST.length;i++)
          {
             String fieldName = LOCAL_FIELD_LIST[i];
             try
             {
                this.set(fieldName,pOther.get(fieldName));
                // Mirrors the source's touched flag, so copying alone does not make an untouched
                // field count as changed.
                if(!pOther.isFieldTouched(fieldName))
                {
                   untouchField(fieldName);
                }
             }
             catch (BasicDCReflectFailedException re)
             {
                throw new InitException("BasicDataCarrier.copyFrom() cannot copy field '"+fieldName+"' from DC '"+pOther.getClass().getName()+"' to DC '"+getClass().getName()+"'.",re);
             }
          }
       } else
       {
          cWasCastedUp = true;
       }
       return this;
    }

    public static BasicDCGeneratorMeta localGetCVSMeta()
    {
       return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic","BasicDCLogTypeTIMESTAMPSHORT","com.jalnenor.ecim.foundation.basic.BasicDataCarrier","Date: 2012/02/21 16:05:30 ","Revision: 1.77 ","Author: xuser ","Header: /bo/foundation/resources/DCGenerator.ini,v 1.77 2012/02/21 16:05:30 xuser Exp ","$Date: 2012/02/21 16:11:09 $","$Revision: 1.1 $","$Author: xuser $","$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDCLogTypeTIMESTAMPSHORT.java,v 1.1 2012/02/21 16:11:09 xuser Exp $");
    }
    public BasicDCGeneratorMeta getCVSMeta()
    {
       return localGetCVSMeta();
    }

    protected static HashMap localGetFieldMetaMap()
    {
       return FIELD_META;
    }
    public static BasicDCFieldMeta localGetFieldMeta(String pField)
    {
       return (BasicDCFieldMeta)FIELD_META.get(pField);
    }
    public BasicDCFieldMeta getFieldMeta(String pField)
    {
       return localGetFieldMeta(pField);
    }
    public static String[] localGetFieldList()
    {
       return FIELD_LIST;
    }

    public java.util.Date getValue()
    {
       return cValue;
    }
    public void setValue(java.util.Date pValue)
    {
       // Stores the Date itself and does not copy it, and clears the raw text kept by
       // setFormattedValue so a later invalid check does not show stale input.
       cValue=pValue;
       forgetOriginalValue(FIELD_VALUE);
       touchField(FIELD_VALUE);
    }
    public String getFormattedValue()
    {
       // "TimeStampShort" is the primary key here, and the second string is the same one
       // setFormattedValue uses. While the field is invalid, the memorized raw text is shown
       // instead.
       return hasInvalidValue(FIELD_VALUE)?getOriginalValue(FIELD_VALUE):getPool().formatDate("TimeStampShort","T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",getValue());
    }
    public void setFormattedValue(String pValue)
    throws ParseException
    {
       // Together with the next two lines: clear, memorize the raw input, then parse. A failed
       // parse leaves null plus the raw text, while a successful one ends in setValue, which
       // forgets the text.
       setValue(null);  // setValueInvalid value for this formatted value will be set subsequently...
       memorizeOriginalValue(FIELD_VALUE,pValue);
       setValue(getPool().parseDate("TimeStampShort","T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",pValue));
    }
    public String getFormattedHTMLValue()
    {
       return StringTool.escapeHTML(getFormattedValue());
    }
    public String getValueToString()
    {
       // Converts to SQL timestamp text, with null giving ""; setValueFromString reverses this
       // with parseSQLTimestamp followed by convertDate.
       return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue()));
    }
    public void setValueFromString(String pValue)
    {
       setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)));
    }
    public BasicDCColumnMetaData getColumnMetaDataForValue()
    {
       return getBasicDCColumnMetaData(FIELD_VALUE);
    }
    public java.util.Date getValue(java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       java.util.Date mRes = getValue();
       // The shift is computed for the stored instant itself; with an offset of -7200000 ms, a
       // stored 12:00 is returned as 10:00 in a new Date, and the field keeps 12:00.
       return (mRes == null)?null:new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }
    public void setValue(java.util.Date pValue,java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       // Null input stores null without consulting DateTool; otherwise the offset for pValue is
       // added before the plain setValue stores it.
       setValue((pValue == null)?null:new java.util.Date(pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValue,pSrcTZ,pDestTZ,true)));
    }
    public String getFormattedValue(java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       // Only valid values are shifted and formatted; an invalid field returns its raw text
       // exactly as entered.
       return hasInvalidValue(FIELD_VALUE)?getOriginalValue(FIELD_VALUE):getPool().formatDate("TimeStampShort","T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",getValue(pSrcTZ,pDestTZ));
    }
    public void setFormattedValue(String pValue,java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException,ParseException
    {
       setValue(null);  // setValueInvalid value for this formatted value will be set subsequently...
       memorizeOriginalValue(FIELD_VALUE,pValue);
       // The parsed date goes through the zone-aware setter, so a DateToolException here, like a
       // ParseException, leaves the value null and the raw input memorized.
       setValue(getPool().parseDate("TimeStampShort","T:TimeStamp|Date|TimeStampShort$|TimeStamp$|Date$",pValue),pSrcTZ,pDestTZ);
    }
    public String getFormattedHTMLValue(java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       return StringTool.escapeHTML(getFormattedValue(pSrcTZ,pDestTZ));
    }
    public String getValueToString(java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue(pSrcTZ,pDestTZ)));
    }
    public void setValueFromString(String pValue,java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       // The parsed SQL timestamp is treated as a time in pSrcTZ and shifted before storing,
       // matching how getValueToString(pSrcTZ, pDestTZ) shifts on output.
       setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)),pSrcTZ, pDestTZ);
    }
}
