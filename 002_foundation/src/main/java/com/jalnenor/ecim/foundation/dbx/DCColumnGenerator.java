/*
 * Builds text definitions of data-carrier columns from the result-set metadata of a SQL query, for
 * printing or for writing one file per table of a schema. getColumnTypeMappings builds a
 * Properties table that maps keys of the form TYPE.length.scale to '/'-separated logical type
 * names. It reads this table from the "dcg"/"def" config, expanding each spec through addMapping
 * and addMappingEntry, or falls back to built-in defaults. start asks DBObjectAccess for the
 * query's column info, drops columns the superclass already defines, then prints header blocks
 * followed by column entries whose types come from getTargetType. The schema-level methods read
 * table names through a configured query template, run start once per table, and write each result
 * to its own file.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.Sorter;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Generates a (piece of dc) column definition out of the given SQL query and optional
 *  connection.<br>
 *  If an error occured, the returned string containes the partial result and the error message.<br>
 */
public class DCColumnGenerator {

    /**
     * Upper bound used when a length range in a spec is open at the top ("3-"), and cap on the
     * length before it is turned into a decade key such as "25x" in getTargetType.
     */
    private static final int SZMAX = 255;  // max size for any var-char (-type) 
    /**
     * Same role as SZMAX, but for the scale (precision) part of a spec and of the lookup keys.
     */
    private static final int PRMAX = 30;   // max size for any DECIMAL precision or scale  

    /**
     * Prints user help and exits.
     */
    public static void usage()
    {
        // Exits with a failure status, as it is called on wrong arguments and failures.
        System.err.println("Usage: DCColumnGenerator <SQL-Query> [<Connection>]");
        System.exit(1);
    }
    /**
     * Starts the generation.
     * @param args String[]
     */
    public static void main(String[] args)
    {
        // The mappings are loaded before the arguments are checked, so the config is read even
        // when usage() follows.
        Properties mappings = getColumnTypeMappings(new StringBuffer());
        
        // Accepts the query alone or the query plus a connection name; any other count exits
        // through usage().
        if (args.length < 1 || args.length > 2)
            usage();
        try
        {
            // Passing null as the buffer makes getDBColumnInfo print the query and its expansion
            // to stdout.
            Vector cols = DCColumnGenerator.getDBColumnInfo(args[0], args.length < 2 ? null : args[1], null);

            System.out.println(DCColumnGenerator.printColumnDefs(cols, mappings));

        }
        catch (Exception bEx)
        {
        	System.err.println(bEx.getMessage());
        	bEx.printStackTrace();
            // Any failure in the lookup or printing ends in usage(), so the process exits with
            // status 1 after the message and stack trace.
            usage();
        }
    } // end main



    /**
     * Load properties List from ConfigMap and store them in a property
     * Properties.
     * @param res StringBuffer
     * @return Properties
     */
    public static Properties getColumnTypeMappings(StringBuffer res)
    {
        Properties mappings = new Properties();
        // All settings come from the "dcg"/"def" sub-config; "LogTypes" names the logical types
        // whose specs are expanded.
        Map mLogTypeMap = ConfigMap.get().getSubConfig("dcg", "def");
        String mLogTypeLst = (String)mLogTypeMap.get("LogTypes");
        if (mLogTypeLst!=null) {
            String[] mLogTypes = StringTool.split(mLogTypeLst, ',');
            for (String mLogType: mLogTypes) {
                // Each logical type's own entry holds its spec, e.g. "NUMBER[*.2]", which
                // addMapping expands into one or more lookup keys.
                addMapping(res, mappings, mLogType, (String) mLogTypeMap.get(mLogType));
            }
            String mMapEntry=null;
            // Always probes PhysTypeMap.0 to PhysTypeMap.99, so gaps below 100 are allowed; past
            // 99 it keeps going only while consecutive entries exist.
            for (int i=0; i<100 || mMapEntry!=null; i++) { //specific physical type mappings
                mMapEntry = (String)mLogTypeMap.get("PhysTypeMap."+i);
                if (mMapEntry!=null) {
                    int p = mMapEntry.indexOf('|');
                    // Each entry has the form "real|mapped". It is stored under "*"+real, which
                    // getTargetType checks first to swap a column's real type name for the mapped
                    // one. Entries with no '|', or with nothing before it, are skipped.
                    if (p>0) {
                        mappings.setProperty("*"+mMapEntry.substring(0,p).trim(), 
                                            mMapEntry.substring(p+1).trim());
                    }
                }
            }
            
        } else {
            // Without the config, the hard-coded table below is used. Its keys have the same
            // TYPE.length.scale form, with "*" as wildcard.
            Dbg.get().println(2,
                    DCColumnGenerator.class,null,"\n"+
                "====================================================================================================\n"+
                " Missing settings of RSC:FDTDefaultDCColumnGenerator.ini (foundation-web) defining logical types!!!\n"+
                " (add include to your application to run DCColumnGenerator!!!)\n"+
                "====================================================================================================\n"
                 );
            //ToDo: construct reasonable defaults here, based on 
            // Typ and len-spec 
            mappings.setProperty("DATE","TIMESTAMP/TIMESTAMPSHORT/DATE");
            
            mappings.setProperty("NUMBER.1.0", "BOOLEAN");
            mappings.setProperty("NUMBER.*.2", "PRICE");
            mappings.setProperty("NUMBER.*.5", "PRICE");
            mappings.setProperty("NUMBER.*.3", "QUANTITY");
            mappings.setProperty("NUMBER.*.*", "QUANTITY/PRICE/FACTOR/FACTORLONG/FACTORSHORT");
            mappings.setProperty("NUMBER.0.*", "FACTOR/FACTORLONG/FACTORSHORT");
            mappings.setProperty("NUMBER.*.0", "NUMBERING/ID");
            mappings.setProperty("NUMBER.0.0", "NUMBERING/ID");
            mappings.setProperty("NUMBER.27.0", "ID");
            mappings.setProperty("NUMBER",     "(detection failed) BOOLEAN/NUMBERING/ID/QUANTITY/PRICE/FACTOR/FACTORLONG/FACTORSHORT");
            mappings.setProperty("VARCHAR2",   "STRING");
            mappings.setProperty("VARCHAR",    "STRING");
            mappings.setProperty("CHAR",       "STRING");
            mappings.setProperty("CHARACTER",  "STRING");
            mappings.setProperty("CLOB",       "STRING");
            mappings.setProperty("NVARCHAR2",   "STRING");
            mappings.setProperty("NVARCHAR",    "STRING");
            mappings.setProperty("NCHAR",       "STRING");
            mappings.setProperty("NCHARACTER",  "STRING");
            mappings.setProperty("NCLOB",       "STRING");
            mappings.setProperty("BLOB",       "BINARY");
        }
        StringBuffer mMapRuleDump = new StringBuffer(10000);
        Enumeration keys = mappings.keys();
        Vector v = new Vector(400);
        mMapRuleDump.append("\nMappings:\n===========\n\n");
        while (keys.hasMoreElements()) v.add(keys.nextElement());
        // Keys are sorted so the debug dump below lists the rules in a stable order.
        v = Sorter.quickSort(v, 1);
        for (int i=0; i<v.size(); i++) {
            mMapRuleDump.append("  "+StringTool.minRString((String)v.get(i),20,'.')+": "+mappings.getProperty((String)v.get(i))+"\n");
        }
        // The full rule table is only written at debug level 5.
        Dbg.get().println(5,DCColumnGenerator.class, null, mMapRuleDump.toString());
        return mappings;
    }

    /**
     * Parse pTypeSpec.
     * fill expanded entries for given pLogT type spec into pMap.
     * @param res StringBuffer
     * @param pMap Properties
     * @param pLogT String
     * @param pTypeSpec String
     */
    private static void addMapping(StringBuffer res, Properties pMap,String pLogT, String pTypeSpec) {
        // Spec format is "[base/]phys[len.prec]". A missing or blank spec only logs a level-3
        // message and adds no keys.
        pTypeSpec = StringTool.trimEmptyToNull(pTypeSpec);
        if (pTypeSpec==null) {
            Dbg.get().println(3,DCColumnGenerator.class, null, "No TypeSpec for Type: "+pLogT);
            return;
        }
        int i = pTypeSpec.indexOf(']');
        if (i==-1) {
            Dbg.get().println(3,DCColumnGenerator.class, null, "Ignored typespec, missing length [] spec: "+pTypeSpec);
            return;
        }
        // Everything after the first ']' is dropped, and the '[' is then searched only in what
        // remains.
        pTypeSpec = pTypeSpec.substring(0, i+1);
        i = pTypeSpec.indexOf('[');
        if (i==-1) {
            Dbg.get().println(3,DCColumnGenerator.class, null, "Ignored typespec, missing start of length [] spec: "+pTypeSpec);
            return;
        }
        String mLenS = pTypeSpec.substring(i+1,pTypeSpec.length()-1).trim();
        pTypeSpec = pTypeSpec.substring(0,i).trim();
        // An empty type part means the logical type name is also used as the physical type name.
        if (pTypeSpec.length()==0) pTypeSpec = pLogT;

        String mBasT, mPhyT;
        mBasT = mPhyT = pTypeSpec;
        i = pTypeSpec.indexOf('/');
        // A leading '/' keeps the logical type as base and takes the remainder as physical type,
        // e.g. "/NUMBER" gives phys NUMBER.
        if (i==0) {
            mBasT = pLogT; //same as logical
            mPhyT = mPhyT.substring(1).trim();
        } else if (i>0) {
            mBasT = pTypeSpec.substring(0,i).trim(); //type before first '/' is base type
            mPhyT = pTypeSpec.substring(i+1).trim(); //all behind is physical type (may be logical)
        } 

        i = mBasT.indexOf('<');
        if (i>-1) mBasT = mBasT.substring(0, i).trim(); //strip <> contents

        //split precision part from length part
        String mPreS = "";
        // A '.' inside the brackets separates length from scale. pHasPre records whether a scale
        // part exists at all, which decides whether keys get a third part.
        i = mLenS.indexOf('.');
        boolean pHasPre = i>=0;
        if (pHasPre) {
             mPreS = mLenS.substring(i+1).trim(); //pre sub spec
             mLenS = mLenS.substring(0,i).trim();
        }

        //expand ',' separated group (till ',') to dot groups
        String[] mPreSL = StringTool.splitString(mPreS, ',');
        for (String element : mPreSL) {
            // Sentinels: -2 means the spec had no scale part, so keys end after the length; -1
            // means "*" or empty, so the scale part of the key is "*".
            int mPrMin = pHasPre ? -1 : -2;
            int mPrMax = pHasPre ? -1 : -2;
            mPreS = element.trim();
            if (mPreS.length()>0 && !"*".equals(mPreS)) {
                i = mPreS.indexOf('-'); //pre need , since prec == -1 means range not defined
                if (i==-1) { //single 
                    mPrMin = Integer.parseInt(mPreS);
                    mPrMax = mPrMin;
                } else { //lo-hi
                    // "-5" gives 0..5, "3-" gives 3..PRMAX, and "2-4" gives 2..4. A non-numeric
                    // bound throws NumberFormatException out of getColumnTypeMappings.
                    mPrMin = (i>0) ? Integer.parseInt(mPreS.substring(0,i).trim()) : 0;
                    mPrMax = (i<mPreS.length()-1) ? Integer.parseInt(mPreS.substring(i+1).trim()) : PRMAX;
                }
            }
            String[] mLenSL = StringTool.splitString(mLenS, ',');
            for (String element2 : mLenSL) {
                // -1 marks a wildcard length and becomes "*" in the generated key.
                int mSzMin = -1;
                int mSzMax = -1;
                mLenS = element2.trim();
                if (mLenS.length()>0 && !"*".equals(mLenS)){
                    i = mLenS.indexOf('-');
                    if (i==-1) { //single
                        mSzMin = Integer.parseInt(mLenS);
                        mSzMax = mSzMin;
                    } else { //lo-hi
                        mSzMin = (i>0) ? Integer.parseInt(mLenS.substring(0,i).trim()) : 0;
                        mSzMax = (i<mLenS.length()-1) ? Integer.parseInt(mLenS.substring(i+1).trim()) : SZMAX;
                    }
                }
                //Set add "[0]"
                if (mSzMin<=0) {
                    // A spec whose length can be 0 (wildcard, or a range starting at 0) also
                    // registers the zero-length key, e.g. "VARCHAR.0" or "NUMBER.0.0".
                    addMappingEntry(res, pMap, mPhyT+".0"+(mPrMin==-2 ? "" : ".0"), pLogT);
                }
                
                //generate mapping entries
                if (mSzMin==mSzMax && mPrMin==mPrMax) { //single    
                    // Both parts fixed: spec "NUMBER[10.2]" with logical PRICE adds PRICE to key
                    // "NUMBER.10.2"; "[*]" gives "NUMBER.*".
                    addMappingEntry(res, pMap, 
                            mPhyT+"."+(mSzMin>=0 ? (""+mSzMin) : "*")
                            +(mPrMin==-2 ? "" : "."+(mPrMin>=0 ? (""+mPrMin) : "*")), pLogT);
                } else if (mPrMin==mPrMax) { // 
                    // Length range with a fixed scale gives one key per length below 40, then one
                    // key per decade. Range 38-45 yields keys 38, 39 and "4x": i jumps from 40 to
                    // 49, and the loop's i++ ends it at 50.
                    for (i=mSzMin; i<=mSzMax; i++) {
                        String ik = ""+i;
                        if (i>=40) {
                            ik = ""+(i/10)+"x";
                            i += 9;
                        }
                        addMappingEntry(res, pMap, 
                                mPhyT+"."+ik
                                +(mPrMin==-2 ? "" : "."+(mPrMin>=0 ? (""+mPrMin) : "*")), 
                                pLogT);
                    }
                } else if (mSzMin==mSzMax) {
                    // Scale range with a fixed length gives one key per scale value, without
                    // decade grouping; "[10.0-2]" yields lengths 10 with scales 0, 1 and 2.
                    for (i=mPrMin; i<=mPrMax; i++) {
                        addMappingEntry(res, pMap, 
                                mPhyT+"."+(mSzMin>=0 ? (""+mSzMin) : "*")+"."+i, pLogT);
                    }
                } else { //"x" prefix results
                    // Both ranges use decade keys from length 10 up. Length range 5-25 gives 5 to
                    // 9, then "1x" and "2x", each key combined with every scale key.
                    for (i=mSzMin; i<=mSzMax; i++) {
                        String ik = ""+i; if (i>=10) {
                            ik = ""+(i/10)+"x";
                            i = i+9;
                        }
                        for (int j=mPrMin; j<=mPrMax; j++) {
                            String jk = ""+j; if (j>=6) {
                                jk = ""+(j/10)+"x";
                                j = j + 9;
                            }
                            // Scales 0 to 5 stay individual. From 5 the counter jumps to 9, so the
                            // next pass starts at 10 and continues as "1x", "2x" and so on; a
                            // range starting at 6 to 9 gives "0x".
                            if (j==5) j=9;
                            addMappingEntry(res, pMap, mPhyT+"."+ik+"."+jk, pLogT);
                        }
                    }                    
                }
            }            
        }
    }
    
    /**
     * Appends pTypeSpec to the '/' separated entry of key pLogT (do not add twice).
     * @param res StringBuffer
     * @param pMap Properties
     * @param pLogT String
     * @param pTypeSpec String 
     */
    private static void addMappingEntry(StringBuffer res, Properties pMap, String pLogT, String pTypeSpec) {
        // Here pLogT is the key and pTypeSpec the value to append. An empty current value counts
        // as absent.
        String mCurr = StringTool.emptyToNull(pMap.getProperty(pLogT));
        // Wrapping both sides in '/' matches whole names only: adding PRICE to "PRICE/QUANTITY"
        // leaves it unchanged, while adding PRI would still append.
        if (mCurr==null || ("/"+mCurr+"/").indexOf("/"+pTypeSpec+"/")==-1) {
            mCurr = (mCurr==null ? "" : mCurr+"/" )+pTypeSpec;
            pMap.setProperty(pLogT, mCurr);
        }
    }
    
    
    
    /**
     * Runs with no header names, so printHeaderDef emits its "<my-...>" placeholders.
     */
    public static String start(String pQuery, String pObjectServer)
    { 
        return start(null, null, null, null, pQuery, pObjectServer, null);
    }

    /**
     * Wraps the single header description into a one-element array for the main start method.
     */
    public static String start(String dcName, String dcDesc, String dbTable, String dcPack, String pQuery, String pObjectServer, Class pSuperClass) {
    	DCGHeaderConfig dcgHeaderConfig = new DCGHeaderConfig(null, dcPack, dcName, pSuperClass, null, null, dcDesc, dbTable);
    	return start(pQuery, pObjectServer, new DCGHeaderConfig[] {dcgHeaderConfig});
    }
    
    public static String start(String pQuery, String pObjectServer, DCGHeaderConfig[] dcgHeaderConfigs)
    {
        // Collects the query echo, the headers and the column definitions. Failures are appended
        // to this text instead of being thrown, so callers always get a string.
        StringBuffer res = new StringBuffer(20000);
        Properties mappings = getColumnTypeMappings(res);
        try
        {
            Vector cols = DCColumnGenerator.getDBColumnInfo(pQuery, pObjectServer, res);
            
            // Only the first config's superclass decides which columns are dropped. An empty or
            // null array fails here and is reported through the catch block below.
            Vector mSuperFields = removeSuperFields(dcgHeaderConfigs[0].getDcSuperClass(), cols);

            // Each config adds its own header block, with variant keys prefixed by the variant
            // name; one shared column list follows them all.
            for (DCGHeaderConfig cfg: dcgHeaderConfigs) {
            	res.append(printHeaderDef(cfg.getDcClassName(), cfg.getDcClassComment(), cfg.getTableName(), cfg.getDcPack(), cfg.getDcSuperClass(), cfg.getDcImplInterfaces(), cfg.getDcImports(), cfg.getVariant()));
            }
            res.append("\n\n"+DCColumnGenerator.printColumnDefs(cols, mappings)+DCColumnGenerator.printSuperFields(mSuperFields));
        }
        catch (Exception bEx)
        {
            StringWriter st = new StringWriter(2000);
            res.append("\n\n**** Error in start method: "+bEx.getMessage()+"\n\n");
            // The stack trace is written into the returned text, so it also ends up in any file
            // the caller writes.
            bEx.printStackTrace(new PrintWriter(st));
            res.append(st.toString());
        }
        return res.toString();
    } // end start


    /**
     * Lists the columns ignored because they are defined by the super class.
     * @param pSuperFields Vector
     * @throws IllegalAccessException 
     * @throws InstantiationException 
     * @return String
     */
    private static String printSuperFields(Vector pSuperFields) throws InstantiationException, IllegalAccessException {
        // Returns "" when no columns were dropped; otherwise it returns sorted names, each on its
        // own '#' line so the definition format treats them as comments.
        String superFields = "";
        if (pSuperFields.size()>0) {
            superFields = "#Cols ignored, defined by super class:\n#-------------------------------------\n#"+
                          StringTool.list(Sorter.quickSort(pSuperFields, 1).elements(), "\n#", false)+
                          "\n"
                        ;
        }
        return superFields;
    }

    /**
     * find Super fields that are in original cols,
     * remove from cols and store to mSuperFields.
     * @param cols Vector
     * @throws IllegalAccessException 
     * @throws InstantiationException 
     * @return Vector
     */
    private static Vector removeSuperFields(Class pSuperClass, Vector cols) throws InstantiationException, IllegalAccessException {
        // Holds the superclass field names normalized to upper case without underscores, so
        // "ORDER_ID" and "orderId" compare equal.
        HashSet mKnown = new HashSet(50,1F);
        Vector mSuperFields = new Vector(20);
        // A null or abstract superclass can't be instantiated, so in that case no column is
        // removed. Otherwise the no-arg constructor is used and the instance must be a
        // BasicDataCarrier.
        if (pSuperClass!=null && !Modifier.isAbstract(pSuperClass.getModifiers())) {
            BasicDataCarrier bdc = (BasicDataCarrier)pSuperClass.newInstance();
            String[] mFields = bdc.getFieldList();
            for (String mField: mFields) {
                mKnown.add(StringTool.replace(mField.toUpperCase(),'_',""));
            }
        }
        // Walks backwards so that removing element i does not shift the indices still to be
        // visited.
        for (int i=cols.size()-1; i>=0; i--) {
            String mCurrent = StringTool.replace(((DBTableColumnInfo)cols.elementAt(i)).getQueryColumnName().toUpperCase(),'_',"");
            if (mKnown.contains(mCurrent)) {
                // Records the original query column name rather than the normalized form.
                mSuperFields.add(((DBTableColumnInfo)cols.remove(i)).getQueryColumnName());
            }
        }
        return mSuperFields;
    }

    /**
     * A non-null pPrefix turns every key into "<variant>.Key", keeping variant headers apart from
     * the base header in the same output.
     */
    private static String printHeaderDef(String dcName, String dcDesc, String dbTable, String dcPack, Class pSuperClass, String pImplInterfaces, String pImports, String pPrefix) {
        String prefix;
        if (pPrefix == null) {
            prefix = "";
        } else {
            prefix = pPrefix + ".";
        }

        return "\n"+
            "#DEFINITION for " + (dcName == null ? "<my-dc-name>" : dcName) + ":\n"+
            "#--------------------------------\n"+
            "\n" +
            prefix + "Package=" + (dcPack != null ? dcPack : "com.jalnenor.<my-subpackage>") + "\n" +
            prefix + "DCClassName=" + (dcName == null ? "<my-dc-name>DC" : dcName) + "\n" +
            prefix + "Tablename=" + (dbTable != null ? dbTable : "[<dbschema>].<dbtable>") + "\n" +
            prefix + "Superclass=" + (pSuperClass == null ? DataCarrier.class.getName() : pSuperClass.getName()) + "\n" +
            prefix + "ImplementedInterfaces=" + (pImplInterfaces == null ? "" : pImplInterfaces) + "\n" +
            prefix + "Imports=" + (pImports == null ? "" : pImports) + "\n" +
            prefix + "ClassComment=" + StringTool.nvl(StringTool.emptyToNull(dcDesc), "<my description of the dc>") + "\n";
    } // end printHeaderDef


    public static String dumpMapping(Properties pMappings)
    {
        // Properties.toString gives "{k=v, k=v}". Splitting on ", " and dropping the braces yields
        // one "key=value" line per rule, sorted before joining; a value containing ", " would also
        // be split.
        return "\n" + StringTool.list(Sorter.quickSort(StringTool.splitString(StringTool.replace(StringTool.replace(pMappings.toString(),  ", ", "\n"),"{}",new String[]{"",""}),'\n'), 1),"\n", false);
    } // end dumpMapping


    protected static String getTargetType(DBTableColumnInfo dbci, Properties pMappings)
    {
        // The lookup uses integer digits, not total precision: NUMBER(10,2) gives scale 2 and
        // length 8. Negative values are clamped to 0.
        long scale = Math.max(dbci.getScale(), 0);
        long length = Math.max(dbci.getPrecision()-scale, 0L);
        Object mMap=null;

        String mTypeR = dbci.getColumTypeName(); //real type
        // A "*"+real type entry from PhysTypeMap replaces the real type name in every key tried
        // below.
        String mType = StringTool.emptyToNull(pMappings.getProperty("*"+mTypeR)); //explicit physical type mappings take highest precedence
        if (mType==null) mType=mTypeR;
        
        // Any value specified mapping takes precedence
        mMap = pMappings.get(mType+"."+length+"."+scale);
        // and if not found try the grouped ("x") and wildcard entries
        if (mMap == null && length>0) mMap = pMappings.get(mType+"."+Math.min(length, SZMAX)/10+"x."+scale); 
        // Trace with the defaults for NUMBER(10,2): "NUMBER.8.2" and "NUMBER.0x.2" miss, then
        // "NUMBER.*.2" gives PRICE.
        if (mMap == null && length>0) mMap = pMappings.get(mType+".*."+scale);
        if (mMap == null && scale>0) mMap = pMappings.get(mType+"."+length+"."+Math.min(scale, PRMAX)/10+"x"); 
        if (mMap == null && scale>0) mMap = pMappings.get(mType+"."+length+".*");
        // The two-part and one-part keys are tried only for scale 0. VARCHAR2(50) with the
        // defaults misses every key down to the bare "VARCHAR2", which gives STRING.
        if (mMap == null && scale==0) mMap = pMappings.get(mType+"."+length);
        if (mMap == null && scale>0 && length>0) mMap = pMappings.get(mType+"."+Math.min(length,SZMAX)/10+"x."+Math.min(scale, PRMAX)/10+"x"); 
        // The decade and full-wildcard combinations are tried only when both length and scale are
        // positive.
        if (mMap == null && scale>0 && length>0) mMap = pMappings.get(mType+".*.*");
        if (mMap == null && scale==0) mMap = pMappings.get(mType+".*");
        if (mMap == null && scale==0) mMap = pMappings.get(mType);
        // Logged at level 3 when nothing matched and at level 5 when something did, with the same
        // text in both cases.
        Dbg.get().println( mMap==null ? 3 : 5 ,DCColumnGenerator.class, null, "DCColGen, undefined DB-ColType-Mapping: "+mType+"."+length+"."+scale+"=>"+mMap);
        if (mMap==null) Dbg.get().dbgLogMessageOnce(5,0,DCColumnGenerator.class,null,null,"",dumpMapping(pMappings),"");
        
        // Returns null when no key matched; printColumnDefs then writes a placeholder type.
        return (String) mMap;
    } // end getTargetType

    public static String printColumnDefs(Vector cols, Properties pMappings) throws Exception
    {
        StringBuffer outP = new StringBuffer(10000);
        // Columns are numbered from 1 in query order; the post-increment in the prefix advances
        // the counter once per column.
        int i =1;
        for (Enumeration e = cols.elements();  e.hasMoreElements();)
        {
            String prefix = "Column."+i+++".";
            DBTableColumnInfo dbci =  (DBTableColumnInfo) e.nextElement();
            outP.append(prefix + "Name=" + prettyPrintColName(dbci.getQueryColumnName())+ "\n");
            String targetType = DCColumnGenerator.getTargetType(dbci, pMappings);
            // An unmapped column still gets an entry, with its DB type name in the text for manual
            // completion.
            if (targetType==null) targetType = "No Mappping Info. DB-Type: <<"+dbci.getColumTypeName()+">>";
            outP.append(prefix + "Type="+ targetType +"\n");
            outP.append(prefix + "Comment=Maps DB-Column: "+formattedColName(dbci.getQueryColumnName())+"\n");
            // The DBDefault line starts with offslash, so it is a commented-out template for the
            // maintainer to fill in.
            outP.append(offslash + prefix + "DBDefault=\"...\"" + "/" + "new ..." +"\n\n"); 
        }
        return outP.toString();
    } // end printColumnDefs




    public static Vector getDBColumnInfo(String pQuery, String conn, StringBuffer res) throws Exception
    {
        // DBObjectAccess.get resolves the connection; main passes null when no connection name is
        // given.
        DBObjectAccess DBOXS = DBObjectAccess.get(conn);
        // A null buffer means console use from main; otherwise the lines go into the result text
        // of start.
        if (res==null) {
                System.out.println("Query=["+ pQuery +"]");
        } else {
                res.append("Query=["+ pQuery +"]\n");
        }

        String expQuery = DBOXS.expandSchemaTemplate(pQuery);
        if (res==null) {
                System.out.println("expanded -> \nQuery=["+ expQuery +"]");
        } else {
                res.append("expanded -> \nQuery=["+ expQuery +"]\n");
        } 
        
        // Starts at -1 so the finally block has a value to pass even if beginTransaction throws.
        int txid = -1;
        try
        {
            txid = DBOXS.beginTransaction();
            
            // Returns the column metadata of the expanded query as DBTableColumnInfo elements,
            // which the other methods cast to.
            Vector ret = DBOXS.queryRsColumnInfo(txid, expQuery);
            DBOXS.endTransaction(txid);
            return ret;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            throw new NestingException("getDBColumnInfoForQuery() error getting DB Info.",e);
        } finally {
                // abortTransaction runs in every case: after endTransaction on success, after a
                // failure, and with -1 if no transaction was started.
                DBOXS.abortTransaction(txid);
        }
    } // end getDBColumnInfo

    public static ArrayList getDBTableNames(String pObjectServer,String dbSchema) throws Exception {
    	DBObjectAccess DBOXS = DBObjectAccess.get(pObjectServer);
    	// The table-name query comes from config; its SCHEMA placeholder is filled with the schema
    	// name after schema-template expansion.
    	String query = (String)ConfigMap.get().get("DCColumnGenerator.QueryTemplates.getTableNames");
    	String expQuery = DBOXS.expandTemplate(query,new Object[]{DBOXS.expandSchemaTemplate(dbSchema)},new String[]{"SCHEMA"});

        try
        {
            // Each returned row is an ArrayList; callers read the table name from element 0.
            ArrayList ret = DBOXS.query(-1, expQuery);
            return ret;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          throw new NestingException("getDBTableNames() error getting DB Info.",e);
        }

    }

    private static String prettyPrintColName(String ColName)
    {
        StringBuffer ret = new StringBuffer();
        // Turns "ORDER_ITEM_ID" into "OrderItemId". StringTokenizer skips empty tokens, so doubled
        // underscores are harmless, and null gives "".
        for (StringTokenizer st = new StringTokenizer(ColName == null ? "" : ColName, "_"); st.hasMoreTokens();)
        {
            String tok = st.nextToken();
            ret.append(tok.substring(0, 1).toUpperCase() + tok.substring(1).toLowerCase());
        }
        return ret.toString();
    } // end prettyPrintColName

    private static String formattedColName(String ColName)
    {
        StringBuffer ret = new StringBuffer();
        // Turns "ORDER_ITEM_ID" into "order_Item_Id": the first token is lowercased and the
        // underscores are kept.
        for (StringTokenizer st = new StringTokenizer(ColName == null ? "" : ColName, "_"); st.hasMoreTokens();)
        {
            String tok = st.nextToken();
            if (ret.length() == 0)
            {
                ret.append(tok.toLowerCase());
            }
            else
            {
                ret.append(tok.substring(0, 1).toUpperCase() + tok.substring(1).toLowerCase());
            }
            if (st.hasMoreTokens())
            {
                ret.append("_");
            }
        }
        return ret.toString();
    } // end formattedColName   	
	/**
	 * The result is index-aligned with tableNames, which createDCGFilesForSchema relies on when
	 * naming files.
	 */
	public static String[] getColumnDefsForSchema(String pObjectServer,String dbSchema,ArrayList tableNames,DCGHeaderConfig[] dcgHeaderConfigs) throws Exception{
    	String dbTable = null;
    	String query = null;
    	String expQuery = null;
    	DBObjectAccess DBOXS = DBObjectAccess.get(pObjectServer);
    	String[] columnDefs = new String[tableNames.size()];
    	for (int i = 0;i < tableNames.size();i++){
    		dbTable = (String)(((ArrayList)(tableNames.get(i))).get(0));
    		query = (String)ConfigMap.get().get("DCColumnGenerator.QueryTemplates.getAllTableColumns");
    		// The per-table column query fills both SCHEMA and TABLE placeholders in the
    		// configured template.
    		expQuery = DBOXS.expandTemplate(query,new Object[]{DBOXS.expandSchemaTemplate(dbSchema),dbTable},new String[]{"SCHEMA","TABLE"});
    		// Headers are expanded per table with the schema, the table and its camel-case name,
    		// so names and table names can follow templates.
    		DCGHeaderConfig[] dcgHeaderConfigsExpanded = getExpandedDCGHeaderConfigs(dcgHeaderConfigs, dbSchema, dbTable);
    		columnDefs[i] = start(expQuery, pObjectServer, dcgHeaderConfigsExpanded);
    	}
    	return columnDefs;
    }
    public static void createDCGFilesForSchema(String pObjectServer,String dbSchema,String folderName,DCGHeaderConfig[] dcgHeaderConfigs, String fileNameTemplate) throws Exception{
    	String dbTable = null;
    	// The folder must already exist as a directory; it is not created.
    	File folder = new File(folderName);
    	if (!folder.isDirectory())
    		throw new InitException("The specified folder is not a folder: "+folder.getAbsolutePath());
    	ArrayList tables = getDBTableNames(pObjectServer, dbSchema);
    	// All definitions are generated before any file is written; errors per table are inside
    	// the returned text, not thrown.
    	String[] columnDefs = getColumnDefsForSchema(pObjectServer, dbSchema,tables,dcgHeaderConfigs);
    	for (int i = 0;i < columnDefs.length;i++){
    		dbTable = (String)(((ArrayList)(tables.get(i))).get(0));
    		System.out.println("Column definition for table + " +dbTable+ ": "+columnDefs[i]);
    		String fileName = DCGHeaderConfig.expandTemplate(fileNameTemplate, dbSchema, dbTable,StringTool.convertUnderlinedToCamelCase(dbTable));
    		fileName = folder.getAbsolutePath()+File.separator+fileName;
    		File file = new File(fileName);
    		// Existing files are never overwritten; that table is skipped with a message and the
    		// loop goes on.
    		if (file.exists()){
    			System.err.println("File '"+file.getAbsolutePath()+"' already existing. Please delete the old file and regenerate.");
    			continue;
    		}
    		boolean newFileCreated = file.createNewFile();
    		// A failed createNewFile throws, leaving the remaining tables unwritten.
    		if (!newFileCreated)
    			throw new InitException("The new DCG file '"+file.getAbsolutePath()+"' could not be created.");
    		// FileWriter uses the platform default charset.
    		FileWriter fileWriter = new FileWriter(file);
    		fileWriter.write(columnDefs[i]);
    		fileWriter.flush();
    		fileWriter.close();
    		System.out.println("New file + "+file.getAbsolutePath()+" created.");
    	}
    }
    public static void createDCGFilesForSchema(String pObjectServer,String dbSchema,String folderName,Properties dcConfig) throws Exception{
    	// A missing "fileName" property becomes "" before template expansion.
    	String fileNameTemplate = StringTool.nullToEmpty(dcConfig.getProperty("fileName"));
    	DCGHeaderConfig[] dcHeaderConfigs = getDCGHeaderConfigs(dcConfig);
    	createDCGFilesForSchema(pObjectServer, dbSchema, folderName, dcHeaderConfigs,fileNameTemplate);
    }
    
	public static DCGHeaderConfig[] getDCGHeaderConfigs(Properties dcConfig) {
		 // "dcVariants" is a comma list. Because "".split(",") yields one empty string, a missing
		 // property still produces one variant entry, named "".
		 String[] dcVariants = StringTool.nullToEmpty(dcConfig.getProperty("dcVariants")).split(",");
		 DCGHeaderConfig[] dcHeaderConfigs = new DCGHeaderConfig[dcVariants.length+1];
		 // Element 0 is the base header built from the whole Properties; each variant at i+1 sees
		 // only its own keys, with the "<variant>." prefix removed.
		 dcHeaderConfigs[0] = new DCGHeaderConfig(null, dcConfig);
		 for (int i = 0;i<dcVariants.length;i++){
			 dcHeaderConfigs[i+1] = new DCGHeaderConfig(dcVariants[i],PropertyTool.getSubProperties(dcVariants[i]+".", dcConfig));
		 }
		 return dcHeaderConfigs;
	}

	public static DCGHeaderConfig[] getExpandedDCGHeaderConfigs(Properties dcConfig,String dbSchema,String dbTable) {
		return getExpandedDCGHeaderConfigs(getDCGHeaderConfigs(dcConfig), dbSchema, dbTable);
	}

	private static DCGHeaderConfig[] getExpandedDCGHeaderConfigs(
			DCGHeaderConfig[] dcgHeaderConfigs, String dbSchema, String dbTable) {
		// Fills a new array per table, so the caller's configs can be reused for every table in
		// getColumnDefsForSchema.
		DCGHeaderConfig[] dcgHeaderConfigsExpanded = new DCGHeaderConfig[dcgHeaderConfigs.length];
		for (int j=0;j < dcgHeaderConfigs.length;j++){
			dcgHeaderConfigsExpanded[j] = dcgHeaderConfigs[j].expand(dbSchema, dbTable,StringTool.convertUnderlinedToCamelCase(dbTable));
		}
		return dcgHeaderConfigsExpanded;
	}
	
	/**
	 * Prefix that marks a generated line as a comment in the definition output.
	 */
	private static final String offslash = "#";
	
	
	
} // end class
