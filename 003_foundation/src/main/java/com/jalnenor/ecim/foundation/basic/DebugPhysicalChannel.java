package com.jalnenor.ecim.foundation.basic;

import java.io.PrintStream;

/**
 * The PhyisicalDebugChannel is an assisting class to the AntDebug class.<br>
 * It defines all informations to an E-Ant AntDebugChannel.<br>
 * It contains all static parts of the AntDebugChannel.
 * <p/>                        
 * <div><table border="0" cellpadding="1" cellspacing="1" width="95%"> 
 * <tr><td colspan="4" class="TableTitle">Public methods are cumulative:</td></tr>                                                             
 * <tr align="left">           <th>Method</th>               <th width="80%">Description</th></tr>
 * <tr><td class="TableData1"> {@link #DebugPhysicalChannel#toString()}   </td><td class="TableData1"> display the complete instance-data in a nice table      </td></tr>
 * <tr><td class="TableData1"> {@link #DebugPhysicalChannel#toStringHeader}   </td><td class="TableData1"> display the complete instance-data in a nice table      </td></tr>
 * </table>
 *
 */
final class DebugPhysicalChannel    {
	/** the output stream (being used)  */
	PrintStream     stream;
	/** the channel prefix  */
	String          prefix;
	/** should the date shown with the trace (YYYYMMDD, else '-')? */
	boolean         addDate;
	/** should the time shown with the trace (HHMMSS, else '-')? */
	boolean         addTime;
	/**should the milliseconds shown with the trace (...00mss, else '-')? */
	boolean         showMS;
	/** should the LogicalChannel shown with the trace (CH0..9, else '-')? */
	boolean         addKind;
	/** should the ThreadGroup:ThreadName shown with the trace (9 Digits, else '-')? */
	boolean         addThrd;
	/** should the CodeClass(MethodClass, but not Method) shown with the trace (9 Digits, else '-')? */
	boolean         addName;
	/** should the Method-Names shown with the trace (12 Digits, else '-')? */
	boolean         addMethod;
	/** Custom Configuration description string (for tracking the assigned properties) */
	String          config;
  /** is the next line the beginning of a new line (or continuation of a previously truncated entry? */
  boolean         newLine      =true;
  /** number of character that have being send to this CFG     */
  long            charOut      =0;
  /** value of charOut at the last Logfile-Change        */
  long            charOutLastChange=0;
	
	
	/** Konstruktor mit Standard-Werten */
	public DebugPhysicalChannel() {
    // Default channel writes to System.err with no prefix and no decoration flags.
    this(System.err, null, false, false, false, false, false, false, false, ".ERR");
  }
  
  /**
   * Konstruktor, der alle PrintStreamWerte erfragt
   * @param pStream PrintStream
   * @param pPrefix Prefix
   * @param pAddDate Date
   * @param pAddTime Time
   * @param pShowMS  MilliSecond
   * @param pAddKind Logical Channel Kind
   * @param pAddThrd ThreadGroup und Thread
   * @param pAddName Class and Coding
   * @param pAddMethod Method Information
   * @param pConfig String representation of this Configuration
   */
  public DebugPhysicalChannel(PrintStream pStream, String pPrefix, 
                      boolean pAddDate, boolean pAddTime, boolean pShowMS, 
                      boolean pAddKind, boolean pAddThrd, boolean pAddName, 
                      boolean pAddMethod, String pConfig) {
    stream     = pStream;
    prefix     = pPrefix;
    addDate    = pAddDate;
		addTime    = pAddTime;
		showMS     = pShowMS;
		addKind    = pAddKind;
		addThrd    = pAddThrd;
		addName    = pAddName;
		addMethod  = pAddMethod;
		config     = pConfig;
  }

  /**
   * Counts the length of what is supposed to be printed to the stream.
   * @param pObj Object to be printed through the DebugOutputStream
   */
  public void addCharacters(Object pObj) {
     // A null object counts as zero characters.
     charOut += StringTool.nullToEmpty(pObj).length();
  }
  
  /**
   * register that a logfile change has happened just now ... put it in charOutLastChange
   */
  public void logfileChange() {
    // Resets the baseline so logfileChangeRequired measures only characters written since this
    // call.
    charOutLastChange = charOut;
  }
  
  /**
   * registers that a logfile change is required for this max size
   * @param pMaxChar max Characters for Logfile 
   * @return true if currently more than mMaxChar characters have gone through this PCH ... a new logfile is required
   */
  public boolean logfileChangeRequired(long pMaxChar) {
    // pMaxChar of 0 or less disables rotation; with charOut 1500, last change at 400 and max 1000,
    // 1100 > 1000 gives true.
    return pMaxChar > 0 && (charOut-charOutLastChange) > pMaxChar;
  }
  
  /**
   * Prinzipiele Daten der Klasse in Tabellenform
   * @return Tabellenkopf (2 1-Zeilige String)
   */
  public static String toStringHeader() {
    return "| fix Prefix: | Prefix: | Characters: | PrintStream-Configuration:                                             |";
  }

  /**
   * Main Data of the DebugPhysicalChannel (long table)
   * @return String
   */
  public String toString() {
    // Flag letters appear only for enabled options, e.g. date, time and method give "DTM".
    return 
      "| "+
      StringTool.minRString("\""+StringTool.nullToEmpty(prefix)+"\"",11,' ')+" | "+    
      StringTool.minRString
      (
        (addDate    ?"D" : "") +
        (addTime    ?"T" : "") +
        (showMS     ?"m" : "") +
        (addKind    ?"L" : "") +
        (addThrd    ?"R" : "") +
        (addName    ?"C" : "") +
        (addMethod  ?"M" : "")
        ,7,' ')+" | "+
      StringTool.minLString(charOut+"",11,' ')+" | "+
      StringTool.minRString(ConfigMap.getFilteredPropForLog(config),70,' ')+" |";
  }

}
