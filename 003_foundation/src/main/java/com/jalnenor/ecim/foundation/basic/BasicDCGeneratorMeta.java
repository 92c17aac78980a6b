/*
 * Parses repository keyword strings describing a generated data-carrier class and the generator
 * template it came from, and keeps the results in final fields. Each value is stripped of its
 * keyword wrapper by cvsStrip; the two dates are further normalized and parsed into Timestamps. A
 * date that cannot be parsed is logged through Dbg and stored as null instead of failing the
 * constructor. toString prints both sets of values in two labeled sections.
 */
package com.jalnenor.ecim.foundation.basic;

import java.sql.Timestamp;
import java.util.Date;

/**
 * DC-META INFORMATION
 * used for data transport
 */
public class BasicDCGeneratorMeta
{
   final String cDCPackage;
   final String cDCClass;
   final String cDCSuperClass;
   
   final Date cGenCvsDate;
   final String cGenCvsVersion;
   final String cGenCvsAuthor;
   final String cGenCvsInfo;
   
   final Date cCvsDate;
   final String cCvsVersion;
   final String cCvsAuthor;
   final String cCvsInfo;
   
   private static final String EMPTYDATE = "$Date$";
   
   
   public BasicDCGeneratorMeta(String pDCPackage, String pDCClass, String pDCSuperClass, String pGenCvsDate, String pGenCvsVersion, String pGenCvsAuthor, String pGenCvsInfo, String pCvsDate, String pCvsVersion, String pCvsAuthor, String pCvsInfo)
   {
   	// Dates go into locals first because a final field may be assigned only once, so the fallback
   	// null must reach a single assignment after the try/catch.
   	Date mGenCvsDate = null;
   	Date mCvsDate = null;
   	cDCPackage = pDCPackage;
   	cDCClass = pDCClass;
   	cDCSuperClass = pDCSuperClass;
   	try
   	{
   		// Slashes become dashes so "yyyy/mm/dd hh:mm:ss" turns into the "yyyy-mm-dd hh:mm:ss" form
   		// Timestamp.valueOf accepts; any other form throws IllegalArgumentException, which the
   		// catch turns into a log line and a null date.
   		mGenCvsDate = Timestamp.valueOf(StringTool.maxRString(cvsStrip(pGenCvsDate).replace('/', '-').trim(), 19).trim());
   	}
   	catch (Exception e) 
   	{
	         Dbg.get().println(3, this, null, 
                           e.getClass().getSimpleName() + ": " + e.getMessage() + " - " + 
                           "Repository-Date-Format not supported on " + cDCPackage + "." + cDCClass + ".class" + 
                           ", please check used date format on Metadata, cvsGenDate." );
	   }
	   cGenCvsDate = mGenCvsDate;
	   // Not inside a try, so an exception from cvsStrip here propagates out of the constructor.
	   cGenCvsVersion = cvsStrip(pGenCvsVersion);
	   cGenCvsAuthor = cvsStrip(pGenCvsAuthor);
	   cGenCvsInfo = cvsStrip(pGenCvsInfo);
   	try
   	{
	   	// The bare, unexpanded keyword "$Date$" yields a null date directly, without parsing or
	   	// logging.
	   	mCvsDate = EMPTYDATE.equals(pCvsDate) ? null : Timestamp.valueOf(StringTool.maxRString(cvsStrip(pCvsDate).replace('/', '-').trim(), 19).trim());
	   }
	   catch (Exception e) 
	   {
	         Dbg.get().println(3, this, null, 
                           e.getClass().getSimpleName() + ": " + e.getMessage() + " - " + 
                           "Repository-Date-Format not supported on " + cDCPackage + "." + cDCClass + ".class" + 
                           ", please check used date format on Metadata, cvsDate." );
	   }
	   cCvsDate = mCvsDate;
	   cCvsVersion = cvsStrip(pCvsVersion);
	   cCvsAuthor = cvsStrip(pCvsAuthor);
	   cCvsInfo = cvsStrip(pCvsInfo);
	}
	
	
	private String cvsStrip(String pVal)
	{
		// Keeps the text after the first ':' and before the last character, trimmed; "$Revision:
		// 1.5 $" gives "1.5". Without a colon indexOf is -1, so only the last character is
		// dropped.
		return pVal.substring(pVal.indexOf(':')+1, pVal.length()-1).trim();
	}
	
	@Override
	public String toString()
	{
		return new StringBuilder()
		.append(" -- DC-META --  (Package: ").append(cDCPackage).append(" | Class: ").append(cDCClass).append(" | Superclass: ").append(cDCSuperClass).append(" )\n")
		.append(" CheckIn: ").append(cCvsDate).append(" | Version: ").append(cCvsVersion).append(" | Author: ").append(cCvsAuthor).append(" | Info: ").append(cCvsInfo).append(" \n")
		.append(" -- USED DC-GENERATOR-TEMPLATE META --\n")
		.append(" CheckIn: ").append(cGenCvsDate).append(" | Version: ").append(cGenCvsVersion).append(" | Author: ").append(cGenCvsAuthor).append(" | Info: ").append(cGenCvsInfo)
		.toString();
	}
	
	
	public final String getCvsAuthor()
	{
		return cCvsAuthor;
	}
	
	
	public final Date getCvsDate()
	{
		return cCvsDate;
	}
	
	
	public final String getCvsInfo()
	{
		return cCvsInfo;
	}
	
	
	public final String getCvsVersion()
	{
		return cCvsVersion;
	}
	
	
	public final String getDCClass()
	{
		return cDCClass;
	}
	
	
	public final String getDCPackage()
	{
		return cDCPackage;
	}
	
	
	public final String getDCSuperClass()
	{
		return cDCSuperClass;
	}
	
	
	public final String getGenCvsAuthor()
	{
		return cGenCvsAuthor;
	}
	
	
	public final Date getGenCvsDate()
	{
		return cGenCvsDate;
	}
	
	
	public final String getGenCvsInfo()
	{
		return cGenCvsInfo;
	}
	
	
	public final String getGenCvsVersion()
	{
		return cGenCvsVersion;
	}
	
}
