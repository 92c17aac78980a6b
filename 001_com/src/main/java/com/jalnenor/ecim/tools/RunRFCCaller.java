/*
 * Fills a JCo function's import and table parameters from a RunRFC request, and later reads its
 * export and table parameters back into plain lists of maps. prepareCall stores the request in
 * cRfc, which processResult and handleException read, so prepareCall must run first for the same
 * call or processResult throws. Both methods walk the request's parallel arrays (type flags, names
 * and value lists) by block index.
 */
package com.jalnenor.ecim.tools;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.sap.RFCCaller;
import com.jalnenor.ecim.foundation.sap.SAPException;
import com.sap.mw.jco.JCO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RunRFCCaller implements RFCCaller{

	/**
	 * Request stored by prepareCall; null until then.
	 */
	private RunRFC cRfc = null;
	
	/**
	 * Prepare the RFC method execution
	 * @param pFunction RFC instance 
	 * @param pRunRFC list whose first element is the RunRFC request
	 */
	public void prepareCall(JCO.Function pFunction, ArrayList pRunRFC) throws SAPException {
		
		ArrayList rowList = new ArrayList();
		Map paramMap = new HashMap();
		String objectName = null;
		JCO.ParameterList sapInput = null;
		JCO.Table tableItem = null;
		JCO.Structure structItem = null;
		Object o= null;

		// Only the first element is used as the request; any further elements are ignored.
		cRfc = (RunRFC)pRunRFC.get(0);
		
		sapInput = pFunction.getImportParameterList();
		
		Dbg.get().println(5, this,
                null, "Preparing RFC: " + pFunction.getName() + "("
		                + pFunction.toString() + "), "
		                + cRfc.paramList.size() + " parameter blocks...");

		// Each block i is checked against paramTable[i] first, then paramStructure[i]; a block
		// flagged as neither is treated as raw import fields.
		for (int i = 0; i < cRfc.paramList.size(); i++) {
	
			
			if (cRfc.paramTable[i]) {
				
				Dbg.get().println(5, this,
						null, "Table " + i + ": Name " + cRfc.paramName[i]);
				
				tableItem = pFunction.getTableParameterList().getTable(cRfc.paramName[i]);
				rowList = (ArrayList) cRfc.paramList.get(i);
				for (int j = 0; j < rowList.size(); j++) {
					// Each map in the block becomes one new table row, and the setValue calls
					// below write into the row just appended. For example, a block with two maps
					// of three entries yields two rows with three fields each.
					tableItem.appendRow();
					paramMap = (HashMap)rowList.get(j);
					Iterator it = paramMap.keySet().iterator();
					
					while(it.hasNext()){
						objectName = (String)it.next();
						
						o = paramMap.get(objectName);
						Dbg.get().println(5, this,
								null, "Row " + j + ": " + objectName + " = '" + o + "'");
						tableItem.setValue(o, objectName);
					}
				}					
			} else if (cRfc.paramStructure[i]) {
				
				Dbg.get().println(5, this,
						null, "Struct " + i + ": Name " + cRfc.paramName[i]);
						structItem = pFunction.getImportParameterList().getStructure(cRfc.paramName[i]);

				rowList = (ArrayList) cRfc.paramList.get(i);
				// Structures read only the first map of their list; any other maps are ignored.
				paramMap = (HashMap)rowList.get(0);
				Iterator it = paramMap.keySet().iterator();
				
				while(it.hasNext()){
					objectName = (String)it.next();
					
					o = paramMap.get(objectName);
					Dbg.get().println(5, this,
							null, "" + objectName + " = '" + o + "'");
					structItem.setValue(o, objectName);
				}
				
			} else {
				Dbg.get().println(5, this,
				                    null, "Raw " + i);

				rowList = (ArrayList) cRfc.paramList.get(i);
				// Raw blocks likewise use only the first map, and its values go straight into the
				// import parameter list by field name.
				paramMap = (HashMap)rowList.get(0);
				Iterator it = paramMap.keySet().iterator();
				
				while(it.hasNext()){
					objectName = (String)it.next();
					
					o = paramMap.get(objectName);
					Dbg.get().println(5, this,
							null, "" + objectName + " = '" + o + "'");
					sapInput.setValue(o, objectName);
				}
				
				
			}
		}
		Dbg.get().println(5, this,
                null, "...RFC input prepared!");
	}
	
	/**
	 * Process the result information of the RFC processing
	 * @param pFunction RFC instance
	 * @return table with result field names and their string values
	 */
	public ArrayList processResult(JCO.Function pFunction) 
	throws SAPException {
		
		ArrayList resultList = new ArrayList();
		ArrayList rowList = null;
		ArrayList rowResultList = null;
		Map resultMap = null;
		JCO.Table mSAPTable = null;
		JCO.Field mSAPField = null;
		JCO.Structure mSAPStruc = null;
		String mRaw = null;
		String exceptionText = "";
		
		// Without a prior prepareCall there is no request naming the result fields.
		if(cRfc == null)
			throw new SAPException("RunRFC instance null!!! No ref. to request!",null);
		
		try{
			// The output holds one list per result block, in block order. Tables give one map per
			// row, while structures and raw fields give a list with a single map.
			for (int i = 0; i < cRfc.resultList.size(); i++) {

				if (cRfc.resultTable[i]) {
					if(cRfc.paramName == null)
						throw new SAPException("Resultlist param names null for result structure \"TABLE\"!!!",null);
					// exceptionText records which block is being read, so the wrapping
					// SAPException below names the failing table, structure or raw field.
					exceptionText = "RFC get no Table " + cRfc.resultName[i];
					
					Dbg.get().println(5, this,
							null, "Table " + i + ": Name " + cRfc.resultName[i] + ", ");
					
					// Fetch table result data	
					mSAPTable = pFunction.getTableParameterList().getTable(cRfc.resultName[i]);
					rowResultList = new ArrayList();
					for (int j = 0; j < mSAPTable.getNumRows(); j++) {
						// setRow moves the table cursor so that getString reads row j. The field
						// names in resultList.get(i) become the map keys. For example, fields [A,
						// B] over 3 rows give 3 maps, each keyed A and B.
						mSAPTable.setRow(j);
						rowList = (ArrayList) cRfc.resultList.get(i);

						if(rowList == null)
							throw new SAPException("Resultlist null for result structure \"TABLE\"!!!",null);

						resultMap = new HashMap();

						for (int k = 0; k < rowList.size(); k++) {
							resultMap.put(rowList.get(k),mSAPTable.getString((String)rowList.get(k)));
						}
						rowResultList.add(resultMap);
					}
				} else if (cRfc.resultStructure[i]) {
					if(cRfc.paramName == null)
						throw new SAPException("Resultlist param names null for result structure \"STRUCT\"!!!",null);
					exceptionText = "RFC get no Structure " + cRfc.resultName[i];
					
					Dbg.get().println(5, this,
							null, "Structure " + i + ": Name " + cRfc.resultName[i] + ", ");
							
					// Structures are read from the export list, whereas result tables come from
					// the table parameter list.
					mSAPStruc = pFunction.getExportParameterList().getStructure(cRfc.resultName[i]);
	
					// Fetch structure result data
					rowList = (ArrayList) cRfc.resultList.get(i);
					
					if(rowList == null)
						throw new SAPException("Resultlist null for result structure \"STRUCT\"!!!",null);
					
					rowResultList = new ArrayList();
					resultMap = new HashMap();
					for (int k = 0; k < rowList.size(); k++) {
					resultMap.put(rowList.get(k),
							mSAPStruc.getString((String)rowList.get(k)));}
				
					rowResultList.add(resultMap);
				}
				else {

					if(cRfc.resultList == null)
						throw new SAPException("Resultlist null for result structure \"RAW\"!!!",null);
					
					exceptionText = "RFC get no raw value, ";
					rowList = (ArrayList)cRfc.resultList.get(i);
					
					if(rowList == null)
						throw new SAPException("Resultlist null for result structure \"RAW\"!!!",null);
					
					Dbg.get().println(5, this,
                            null, "Raw " + i + ": " + rowList.get(0));
					
					// For raw results the first list entry is the export field's name and also the
					// single map key.
					mSAPField = pFunction.getExportParameterList().getField((String)rowList.get(0));
					mRaw = mSAPField.getString();
					
					rowResultList = new ArrayList();
					resultMap = new HashMap();
					resultMap.put(rowList.get(0), mRaw);
					
					rowResultList.add(resultMap);
				}
				resultList.add(rowResultList);
			}
			
		} catch (Exception e) {
			// Any failure, including the SAPExceptions thrown above, is rewrapped with the last
			// exceptionText plus the process name.
			throw new SAPException(exceptionText + (cRfc == null ? "" : cRfc.processName),e);
		}
		return resultList;
	}
	
	/**
	 * Handle exceptions appearing during execution of run_rfc.
	 * @param ex Exception
	 * @throws SAPException SAPException
	 */
	public void handleException(Exception ex)
	throws SAPException {
		// Always throws; the message includes the process name once a request has been prepared.
		throw new SAPException("RunRFCCaller "+(cRfc == null ? "" : cRfc.processName),ex);
	}
}
