/*
 * Holds one date-and-time field, "Value", on top of the inherited BasicDataCarrier fields, and
 * formats and parses it through the pool under the "TimeStamp" key. The same key strings are used
 * for formatting and parsing. The overloads that take a source and a destination zone shift the
 * stored instant by an offset from DateTool before it is stored or returned; the plain ones use
 * the stored instant as is. Each write path ends in setValue(Date), which clears remembered raw
 * input and marks the field touched. copyFrom copies the value, its metadata and its touched flag
 * from carriers of this class or a subclass.
 */
package com.jalnenor.ecim.foundation.basic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BasicDCLogTypeTIMESTAMP
    extends BasicDataCarrier
{
    Date cValue;

    public static final String FIELD_VALUE = "Value";

    private static final long serialVersionUID = 20100127102637037L;

    protected static final Class _BD_CLASS_BASICDCLOGTYPETIMESTAMP = BigDecimal.class;

    private static final HashMap FIELD_META = new HashMap(BasicDataCarrier.localGetFieldMetaMap());

    private static final String[] LOCAL_FIELD_LIST = new String[] { FIELD_VALUE, };

    private static final String[] FIELD_LIST = (String[]) StringTool.merge(BasicDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);

    static
    {
        setDBTablename(BasicDCLogTypeTIMESTAMP.class,null);
        try
        {
           // The Java type for "Value" comes from getValue's return type by reflection, and a
           // failed lookup aborts class loading.
           FIELD_META.put(FIELD_VALUE,new BasicDCFieldMeta("DATETS","TIMESTAMP",BasicDCLogTypeTIMESTAMP.class.getMethod("getValue", (Class[]) null).getReturnType()));
        }
        catch (Exception e)
        {
              throw new InitException("Failed to detect return types of the getter methods of BasicDCLogTypeTIMESTAMP!",null);
        }
    }

    public static final int CHECK_BASICDCLOGTYPETIMESTAMP = 0;

    protected BasicDCLogTypeTIMESTAMP(Boolean pNoInit)
    {
       super(pNoInit);
       pNoInit = null;
    }

    public BasicDCLogTypeTIMESTAMP()
    {
       super((Boolean)null);
    }

    public BasicDCLogTypeTIMESTAMP(BasicDataCarrier pDC)
    throws InitException
    {
       super((Boolean)null);
       copyFrom(pDC);
    }
    public static BasicDCLogTypeTIMESTAMP newInstanceOfBasicDCLogTypeTIMESTAMP()
    throws InitException
    {
        return (BasicDCLogTypeTIMESTAMP)newInstanceOf(BasicDCLogTypeTIMESTAMP.class);
    }
    public static BasicDCLogTypeTIMESTAMP newInstanceOfBasicDCLogTypeTIMESTAMP(Locale pLoc)
    throws InitException
    {
        return (BasicDCLogTypeTIMESTAMP) localizeDC(newInstanceOfBasicDCLogTypeTIMESTAMP(), pLoc);
    }
    public static BasicDCLogTypeTIMESTAMP newInstanceOfBasicDCLogTypeTIMESTAMP(BasicDataCarrier pDC)
    throws InitException
    {
        return (BasicDCLogTypeTIMESTAMP) (BasicDCLogTypeTIMESTAMP.newInstanceOfBasicDCLogTypeTIMESTAMP().copyFrom(pDC));
    }
    /**
     * The local field is copied only from this class or a subclass. For any other source, only the
     * inherited fields are copied and cWasCastedUp is set.
     */
    public BasicDataCarrier copyFrom(BasicDataCarrier pOther)
    throws InitException
    {
       int i;
       BasicDCColumnMetaData m;
       super.copyFrom(pOther);
       if(BasicDCLogTypeTIMESTAMP.class.isAssignableFrom(pOther.getClass()))
       {
          m = null;
          for(i=0;i<LOCAL_FIELD_LIST.length;i++)
          {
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
                // Keeps the source's touched state: a field the source never touched ends up
                // untouched here too.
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
       return new BasicDCGeneratorMeta("com.jalnenor.ecim.foundation.basic","BasicDCLogTypeTIMESTAMP","com.jalnenor.ecim.foundation.basic.BasicDataCarrier","Date: 2010/01/26 14:53:13 ","Revision: 1.62 ","Author: xuser ","Header: /bo/foundation/resources/DCGenerator.ini,v 1.62 2010/01/26 14:53:13 xuser Exp ","$Date: 2010/01/27 10:25:04 $","$Revision: 1.2 $","$Author: xuser $","$Header: /portals/foundation-web/source/com/jalnenor/ecim/foundation/basic/BasicDCLogTypeTIMESTAMP.java,v 1.2 2010/01/27 10:25:04 xuser Exp $");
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
       // The Date is stored as given, so later changes made to that object by the caller show
       // through getValue.
       cValue=pValue;
       forgetOriginalValue(FIELD_VALUE);
       touchField(FIELD_VALUE);
    }
    public String getFormattedValue()
    {
       // Returns the raw text while the field is flagged invalid. Otherwise the pool formats the
       // stored date under "TimeStamp", with the same second string that setFormattedValue passes
       // when parsing.
       return hasInvalidValue(FIELD_VALUE)?getOriginalValue(FIELD_VALUE):getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getValue());
    }
    public void setFormattedValue(String pValue)
    throws ParseException
    {
       // After this, the raw input is memorized. A ParseException from parseDate skips the final
       // setValue, leaving the value null with the raw text kept; a successful parse forgets it
       // again.
       setValue(null);  // setValueInvalid value for this formatted value will be set subsequently...
       memorizeOriginalValue(FIELD_VALUE,pValue);
       setValue(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pValue));
    }
    public String getFormattedHTMLValue()
    {
       return StringTool.escapeHTML(getFormattedValue());
    }
    public String getValueToString()
    {
       // A null date becomes "" after the SQL timestamp conversion; setValueFromString runs the
       // reverse path, parseSQLTimestamp and then convertDate.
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
       // Returns a new Date and leaves the stored one unchanged; null stays null. For example, if
       // DateTool reports an offset of 3600000 ms, a stored 10:00 comes back as 11:00.
       return (mRes == null)?null:new java.util.Date(mRes.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(mRes,pSrcTZ,pDestTZ,true));
    }
    public void setValue(java.util.Date pValue,java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       // Adds the same kind of offset before storing, so the stored instant is shifted by the
       // (pSrcTZ, pDestTZ) offset that DateTool computes for pValue.
       setValue((pValue == null)?null:new java.util.Date(pValue.getTime() + DateTool.getTimeZoneOffsetForDateInMillis(pValue,pSrcTZ,pDestTZ,true)));
    }
    public String getFormattedValue(java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       // Applies the zone shift only to a valid value; the memorized raw text for an invalid field
       // is returned unshifted.
       return hasInvalidValue(FIELD_VALUE)?getOriginalValue(FIELD_VALUE):getPool().formatDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",getValue(pSrcTZ,pDestTZ));
    }
    public void setFormattedValue(String pValue,java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException,ParseException
    {
       setValue(null);  // setValueInvalid value for this formatted value will be set subsequently...
       memorizeOriginalValue(FIELD_VALUE,pValue);
       // If the offset lookup throws DateToolException after a successful parse, the value stays
       // null and the raw input stays memorized, as on a ParseException.
       setValue(getPool().parseDate("TimeStamp","T:TimeStampShort|Date|TimeStamp$|TimeStampShort$|Date$",pValue),pSrcTZ,pDestTZ);
    }
    public String getFormattedHTMLValue(java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       return StringTool.escapeHTML(getFormattedValue(pSrcTZ,pDestTZ));
    }
    public String getValueToString(java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       // Shifts the date by zone before converting it to SQL timestamp text, so the text reflects
       // the destination zone and not the stored instant.
       return StringTool.nullToEmpty(DateTool.convertSQLTimestamp(getValue(pSrcTZ,pDestTZ)));
    }
    public void setValueFromString(String pValue,java.lang.String pSrcTZ,java.lang.String pDestTZ)
    throws DateToolException
    {
       setValue(DateTool.convertDate(DateTool.parseSQLTimestamp(pValue)),pSrcTZ,pDestTZ);
    }
}
