/*
 * Generates Java data carrier source files from .DCG property descriptions, filling a shared set
 * of text templates. The entry point walks a file or directory tree and handles each .DCG file in
 * turn. For each one it reads the properties and optionally overlays a variant. It then renames
 * any existing target to a timestamped backup and runs an instance that rebuilds the class. That
 * instance reads the backup back in to keep the custom block and every method whose start marker
 * lacks the generated tag. It then builds one field and its methods per numbered column, skipping
 * fields the superclass chain already declares, and expands the class template around them.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Each instance handles one description file, holding the templates, the description properties,
 * the target path and the backup it reads preserved code from.
 */
public class DCGenerator
{
  /**
   * Template definitions from the dcg/def sub-configuration, looked up by keys such as a type
   * name, "<type>.Field", "<type>.Methods" and the marker names.
   */
  Properties Templates;
  /**
   * Properties of the .DCG file, with any variant entries already laid over the base keys.
   */
  Properties Config;
  String     TargetFileSpec;
  /**
   * Renamed copy of the previous target, or null when no target existed, in which case nothing is
   * preserved.
   */
  File       BackupFile;

  /**
   * Cleared when a variant is given, so a failing file is then skipped and the tree walk goes on.
   */
  private static boolean abortOnException = true ;
  /**
   * Upper bound for the column numbers tried: Column.1 to Column.1000 and SecondaryKeyFields.1 to
   * .1000 are read, gaps allowed, and higher numbers are never read.
   */
  private static final int MAX_COLS = 1000;

  /**
   * Suffix for backup names: class Person becomes Person_yyMMdd_HHmmss.java with the current time
   * filled in, so backups made in different seconds get different names.
   */
  private static final SimpleDateFormat BACKUP_DATE_TIME_FMT = new SimpleDateFormat("_yyMMdd_HHmmss");
  
  /**
   * Generates the Data Carrier classes for a DCG file or for all DCG files below a directory.
   * A given .java file name is mapped to the corresponding .DCG file.
   * 
   * @param args the DCG file, its .java file or a directory
   */
  public static void main(String[] args)
  {
    // usage() exits the process, so the code below always has exactly one argument.
    if ( args.length != 1) usage() ;
    System.err.println(args[0]);
    String configFileSpec = args[0] ;

    // The test ignores case, so Person.java and Person.JAVA both map to Person.DCG in the same
    // directory.
    if( configFileSpec.toUpperCase().endsWith(".JAVA") ) {
      configFileSpec = configFileSpec.substring(0,configFileSpec.length()-".JAVA".length()) + ".DCG" ;
    }
    
    File configFile = new File(configFileSpec) ;
    
    // An empty property counts as no variant.
    String dcVariant = StringTool.emptyToNull(System.getProperty("dcgenerator.dcvariant")) ;

    if( dcVariant != null ) {
      abortOnException = false ;
    }
    
    generateForFileTree(configFile,dcVariant) ;
  }

  /**
   * Recursively processes all .DCG files below the given file or directory.
   * 
   * @param configFile
   * @param dcVariant
   */
  private static void generateForFileTree( File configFile, String dcVariant )
  {
    // Directories are descended depth first; only regular files whose name ends in .DCG, in any
    // case, are generated, and everything else is skipped without a message.
    if( configFile.isDirectory() ) {
      File[] files = configFile.listFiles() ;
      for( File file : files ) generateForFileTree(file,dcVariant) ;
      return ;
    }
    
    if( ! (    configFile.isFile()
            && configFile.getName().toUpperCase().endsWith(".DCG") ) ) return ;

    System.out.println("-----------------------------------------------------------------------------------------------------------------------------------------------") ;
    try {
      generateFromDescriptionFile(configFile,dcVariant) ;
    }
    catch (NestingException e) {
      // The first failing file ends the whole run with its cause and a failure status when
      // abortOnException is set.
      if( abortOnException ) {
        e.printStackTrace();
        System.exit(1);
      }
    }
  }
  
  /**
   * based on a DCG description file creates the Data Carrier class
   * 
   * @param configFile
   * @param dcVariant
   */
  public static void generateFromDescriptionFile(File configFile,String dcVariant) throws NestingException
  {
    try {
      FileInputStream mFIS = new FileInputStream(configFile) ;
      Properties cfg = new Properties() ;
      cfg.load(mFIS) ;

      // Entries returned by PropertyTool.getSubProperties for the prefix variant plus a dot are
      // put over the loaded entries, so they win over base keys of the same name.
      if( StringTool.emptyToNull(dcVariant) != null ) {
        cfg.putAll(PropertyTool.getSubProperties(dcVariant + ".",cfg)) ;
      }
      
      // The template set comes from the global configuration and is the same for every file of the
      // run.
      Properties tmpl = (Properties) ConfigMap.get().getSubConfig("dcg","def") ;
      
      String backupDirSpec = System.getProperty( "dcgenerator.backupdir");
      File targetDir = null ;
      // Without dcgenerator.targetdir the class is written next to its .DCG file; a given
      // directory is created with its parents when missing.
      String targetDirName = System.getProperty( "dcgenerator.targetdir") ;
      if( targetDirName != null ) {
        targetDir = new File(targetDirName) ;
        if( !targetDir.exists() ) {
          targetDir.mkdirs() ;
        }
      }
      else targetDir = configFile.getParentFile() ;

      String className = cfg.getProperty("DCClassName") ;
      
      // Checked before anything is renamed, so a file without DCClassName leaves an existing
      // target untouched.
      if( StringTool.trimEmptyToNull(className) == null ) {
        throw new InitException("DCClassName not specified in DCG, possibly wrong file selected: " + configFile.getAbsolutePath()) ;
      }
      
      File targetFile = new File( targetDir,className + ".java");
      String targetFileSpec = targetFile.getPath();

      File backupFile = null ;
      // The old target is moved aside before generation; run() later reads this backup to carry
      // over preserved code, so the rename must come first.
      if( targetFile.exists() ) {
        // Without dcgenerator.backupdir the backup stays in the target's own directory; mkdir
        // creates only the last level of a given path.
        File backupDir = backupDirSpec == null ? targetFile.getAbsoluteFile().getParentFile() : new File(backupDirSpec) ;
        if( !backupDir.exists() ) backupDir.mkdir() ;
        String backupFileName = className 
                              + BACKUP_DATE_TIME_FMT.format( new Date(System.currentTimeMillis()) )
                              + ".java" ;
        backupFile = new File(backupDir,backupFileName);
        targetFile.renameTo(backupFile) ;
        System.out.println("Renamed old Java File to '" + backupFile.getPath() + "'.") ;
      }
      
      System.out.println("Reading config file '" + configFile.getAbsolutePath() + "'.") ;

      // run() rethrows its failures, so the "Created" message below is printed only if writing
      // succeeded.
      new DCGenerator(tmpl,cfg,targetFileSpec,backupFile).run();

      System.out.println("Created Java File  '" + targetFile.getPath() + "'.") ;

    }
    catch(Exception bEx) {
      // Any failure, including the missing class name, reaches the caller as a NestingException
      // with the cause attached.
      throw new NestingException("Generation of the DC failed!",bEx) ;
    }
  }
  
  public static void usage()
  {
    System.err.println("Usage: DCGenerator <property File>.DCG");
    // Wrong arguments end the run with a failure status.
    System.exit(1);
  }
  
  /**
   * Only stores its arguments; all reading and writing happens in run().
   */
  public DCGenerator(Properties templ,Properties cfg,String targetSpec,File backup)
  {
    Templates      = templ ;
    Config         = cfg ;
    TargetFileSpec = targetSpec;
    BackupFile     = backup ;
  }

  /**
   * Both backup readers finish before the FileWriter truncates the target, which is a different
   * file because the backup got a timestamped name.
   */
  public void run()
  {
    try {
      String customBlock = getCustomBlock() ;
      Hashtable<String,String> modifiedMethods = getmodifiedMethods() ;
      String code = generateDC(customBlock,modifiedMethods);
      FileWriter codeWriter = new FileWriter(TargetFileSpec,false) ;
      codeWriter.write(code);
      codeWriter.close();
    }
    catch(Exception bEx) {
      // Checked exceptions are wrapped so run() declares none; generateFromDescriptionFile wraps
      // this again into a NestingException.
      throw new RuntimeException("Generation of the DC failed!",bEx) ;
    }
  }
  
  /**
   * Collects the lines between StartCustomBlock and EndCustomBlock markers of the backup, marker
   * lines excluded; markers match after trimming both sides, so indentation does not matter.
   * Several blocks are concatenated. With no backup the result is null; with a backup but no block
   * it is empty.
   */
  public String getCustomBlock() throws Exception
  {
    if( BackupFile == null ) return  null ;
    
    String startCustomBlock = (String)Templates.get("StartCustomBlock");
    String endCustomBlock   = (String)Templates.get("EndCustomBlock");
    // Lines are rejoined with the template's Linefeed, or "\n" when that entry is empty or
    // missing.
    String lf = StringTool.nvl(StringTool.emptyToNull((String)Templates.get("Linefeed")),"\n");
    
    boolean inCustomBlock = false;

    BufferedReader backupReader = new BufferedReader(new FileReader(BackupFile));
    StringBuffer ret = new StringBuffer() ;
    String line;
    while( (line = backupReader.readLine()) != null )
    {
      if( line.trim().equals(startCustomBlock.trim()) )
      {
        inCustomBlock = true ;
      }
      else
      if( line.trim().equals(endCustomBlock.trim()) )
      {
        inCustomBlock = false;
      }
      else
      if( inCustomBlock )
      {
        // Printed once, before the first copied line.
        if( ret.length() == 0 ) System.out.println("Transferring modified Protected Block.") ;
        ret.append( StringTool.rtrim(line,"\r\n\0"))
           .append(lf) ;
      }
    }
    backupReader.close();
    return ret.toString();
  }

  /**
   * Returns hand-edited methods from the backup, keyed by the name written after the EndMethod
   * marker. A method counts as edited when its start line contains StartMethod but not
   * GeneratedTag. Removing the tag from a generated method therefore keeps it across runs. With no
   * backup the table is empty.
   */
  public Hashtable<String,String> getmodifiedMethods() throws Exception
  {
    String startMethod   = (String)Templates.get("StartMethod");
    String endMethod     = (String)Templates.get("EndMethod");
    String generatedTag  = (String)Templates.get("GeneratedTag");
    // Unlike getCustomBlock, the default line end here is "\r\n" when Linefeed is empty or
    // missing.
    String lf = StringTool.nvl(StringTool.emptyToNull((String)Templates.get("Linefeed")),"\r\n");
    
    boolean inModifiedMethodBlock = false;
    StringBuffer meth = new StringBuffer() ;
    Hashtable<String,String> ret = new Hashtable<String,String>(5,1) ;
    
    if( BackupFile == null ) return ret ;

    BufferedReader backupReader = new BufferedReader(new FileReader( BackupFile) );

    String line;
    int idx ;
    while( (line = backupReader.readLine()) != null )
    {
      // The start test comes first, so a line holding both an untagged start marker and the end
      // marker opens a capture instead of closing one.
      if( line.trim().indexOf( startMethod.trim()) != -1 && line.trim().indexOf(generatedTag.trim()) == -1 )
      {
        inModifiedMethodBlock = true ;
        meth.append( StringTool.rtrim(line,"\r\n\0"))
            .append(lf) ;
      }
      else
      if( (idx = line.trim().indexOf( endMethod.trim())) != -1 )
      {
        // End markers met outside a capture, those of tagged generated methods, are ignored.
        if( inModifiedMethodBlock )
        {
          inModifiedMethodBlock = false;
          meth.append( StringTool.rtrim(line,"\r\n\0"))
              .append(lf) ;
          // Example: with EndMethod "//END" the trimmed line "//END getFirstName" gives the key
          // getFirstName; idx was found in the same trimmed line, so the cut lines up. A later
          // method with the same key replaces the earlier one.
          String methodName = line.trim().substring(idx + endMethod.trim().length()).trim() ;
          System.out.println("Transferring modified method [" + methodName + "].") ;
          ret.put(methodName,meth.toString()) ;
          meth = new StringBuffer() ;
        }
      }
      else
      if( inModifiedMethodBlock )
      {
        meth.append( StringTool.rtrim(line,"\r\n\0"))
            .append(lf) ;
      }
    }
    backupReader.close();
    return ret;
  }
  
  /**
   * Builds the full source text: one field and one method block per numbered column, then the
   * class template around them, with customBlock and the kept methods put back unchanged.
   */
  public String generateDC(String customBlock, Hashtable<String,String> modifiedMethods) throws Exception
  {
    /* Loading Templates */
    String classDefinitionTempl     = (String)Templates.get("ClassDefinition");
    String fieldCommentTempl        = (String)Templates.get("FieldComment");
    String classCommentTempl        = (String)Templates.get("ClassComment");
    String methodSpecTempl          = (String)Templates.get("MethodSpec");
    String fieldSpecTempl           = (String)Templates.get("FieldSpec");
    String startCustomBlock         = (String)Templates.get("StartCustomBlock");
    String endCustomBlock           = (String)Templates.get("EndCustomBlock");
    String startMethod              = (String)Templates.get("StartMethod");
    String endMethod                = (String)Templates.get("EndMethod");
    String generatedTag             = (String)Templates.get("GeneratedTag");
    String javaVersion              = (String)Templates.get("JavaVersion");
    
    StringBuffer attributes = new StringBuffer(); 
    StringBuffer methods    = new StringBuffer();
    
    ArrayList<String> fieldTypes = new ArrayList<String>(20) ;
    ArrayList<String> fieldSubTypes = new ArrayList<String>(20) ;
    ArrayList<String> fieldJavaTypes = new ArrayList<String>(20) ;
    ArrayList<String> fieldArrayTypes = new ArrayList<String>(20) ;
    
    ArrayList<String> fields = new ArrayList<String>() ;
    ArrayList<String[]> secondaryKeyFieldSets = new ArrayList<String[]>() ;
    
    // A name without a dot is taken from this generator's package, so Foo becomes
    // com.jalnenor.ecim.foundation.dbx.Foo.
    String superclass = (String)Config.get("Superclass") ;
    String fqSuperclass = superclass ;
    if( fqSuperclass.indexOf('.') == -1 ){
      fqSuperclass = this.getClass().getPackage().getName() + '.' + fqSuperclass ;
    }
    
    ArrayList<String> inheritedFieldNames = null ;
    
    // When the superclass can't be loaded or walked the list stays null, and every column is
    // generated, including ones the superclass already declares.
    try {
      inheritedFieldNames = getFieldsOfSuperClasses(fqSuperclass,new ArrayList<String>()) ;
    }
    catch( Exception ex ) {
      System.out.println( "Superclass '" + fqSuperclass + "' not found. "
                        + "Inherited Fields will not be filtered."
                        ) ; 
    }
    
    for( int i = 1; i <= MAX_COLS; i++ )
    {

      // Secondary key sets are read before the column test, so SecondaryKeyFields.n is taken even
      // when Column.n is absent; its value is trimmed and split at commas.
      if( Config.get("SecondaryKeyFields." + i) != null )
      {
        String[] secondaryKeyFields = StringTool.split(((String)Config.get("SecondaryKeyFields." + i)).trim(),',') ;
        secondaryKeyFieldSets.add(secondaryKeyFields) ;
      }
      
      // Column numbers may have gaps; missing numbers are skipped.
      if( Config.get("Column." + i + ".Name") == null ) continue ;

      String name = (String)Config.get("Column." + i + ".Name");

      // The test uses the name as written in the .DCG file, before its first letter is raised.
      if( fieldNameIsInherited( inheritedFieldNames, name) ) {
        System.out.println("Inherited field: '" + name + "' is skipped.") ;
        continue ;
      }

      /* make 1st char upper case, remaining as specified: */
      name = name.substring(0,1).toUpperCase() + name.substring(1) ;

      String arrayType = (String)Config.get("Column." + i + ".ArrayType");
      String subtype   = (String)Config.get("Column." + i + ".Type") ;
      String subtypeName   = subtype ;
      String typespec  = (String)Templates.get(subtype) ;
      String classDef ;
      String formClassDef ;
      String normCode ;
      
      classDef = formClassDef = normCode = null ;

      // A subtype with no template entry maps to itself: Foo gives "Foo[]", so the type and DB
      // type are both Foo and no parameters remain.
      if( typespec == null ) typespec = subtype + "[]" ;

      System.out.println("Col-" + i + "\t" + name + "\t" + subtype + ":\t" + typespec) ;

      // Entries read roughly Type<Class:FormatClass>/DBType[..](SubtypeName){Norm}"param". Example
      // "STRING<String:TextFormat>/VARCHAR[20](Name){upper}"fmt"": the '[' cut gives type
      // "STRING<String:TextFormat>/VARCHAR" and rest "[20](Name){upper}"fmt"", then the '/' cut
      // gives DB type VARCHAR.
      int idx = typespec.indexOf('[');
      String type = (idx == -1 ? typespec : typespec.substring(0,idx)).trim();
      typespec = idx == -1 ? "" : typespec.substring(idx);
      
      idx    = type.indexOf("/") ;
      String dbtype = idx == -1 ? type : type.substring(idx+1).trim() ;
      type   = idx == -1 ? type : type.substring(0,idx).trim() ;
      
      // An empty side of the slash falls back to the subtype, so "/NUMBER" makes the type equal
      // the subtype.
      if( type.length()   == 0 ) type   = subtype ;
      if( dbtype.length() == 0 ) dbtype = subtype ;
      
      /*
       * check, if a Java class (and optionally a format class) is added to the type:
       */
      idx = type.indexOf('<') ;
      // In the example classDef becomes String, formClassDef TextFormat and type STRING. The angle
      // brackets must stand before the slash, since text after it went into dbtype.
      if( idx != -1 ) {
        if( ! type.endsWith(">") ) {
          throw new Exception("DCGen failed, missing '>' for type mapping in DCGenerator.ini: " + subtype + " => " + type) ;
        }
        classDef = type.substring(idx+1,type.length()-1).trim() ;
        type     = type.substring(0,idx).trim() ;
        idx      = classDef.indexOf(':') ;
        if( idx != -1 ) {
          formClassDef = classDef.substring(idx+1).trim() ;
          classDef = classDef.substring(0,idx).trim() ;
        }
      }
      else
      {
        // Without an inline class the class comes from the template key "<type>.Class", which may
        // also be missing.
        classDef = (String)Templates.get(type + ".Class") ;
      }
      
      /*
       * cut off preceding brackets (not belonging to the subtype)
       * If they are present, they are ignored:
       */
      if( typespec.startsWith("[") ) {
        idx = typespec.indexOf(']');
        if( idx == -1 ) throw new Exception("DCGen failed, missing ']' for type mapping in DCGenerator.ini: " + subtype + " => " + type) ;
        typespec = typespec.substring(idx+1).trim() ;
      }
      
      
      /*
       * check, if a subtype name is specified in parentheses:
       */
      typespec = StringTool.emptyToNull(typespec) ;
      
      // In the example subtypeName becomes Name; without parentheses it stays the subtype itself.
      if( typespec != null && typespec.startsWith("(") ) {
        idx = typespec.indexOf(')') ;
        if( idx == -1 ) {
          throw new Exception("DCGen failed, missing ')' for type mapping in DCGenerator.ini: " + subtype + " => " + type) ;
        }
        subtypeName = typespec.substring(1, idx ).trim() ;
        typespec = StringTool.trimmedEmptyToNull( typespec.substring(idx+1) ) ;
      }
      
      /*
       * check, if a normalization specification was added
       */
      if( typespec != null && typespec.startsWith("{") ) {
        idx = typespec.indexOf('}') ;
        if( idx == -1 ) {
          throw new Exception("DCGen failed, missing '}' for type mapping in DCGenerator.ini: " + subtype + " => " + type) ;
        }
        normCode = typespec.substring( 1, idx ).trim() ;
        typespec = StringTool.trimmedEmptyToNull( typespec.substring(idx+1) ) ;
      }

      /* strip off eventual quotation marks of the form parameter */
      
      if( typespec != null && typespec.startsWith("\"") 
          && typespec.endsWith("\"") && typespec.length() > 1 ) 
      {
        typespec = typespec.substring(1,typespec.length()-1) ;
      }
      
      String comment 	   = (String)Config.get("Column." + i + ".Comment");
      String dbDefault	   = (String)Config.get("Column." + i + ".DBDefault");

      // A type-specific "<type>.Field" template wins over the generic "Field"; with neither the
      // whole generation fails.
      String fieldDefTempl     = (String)Templates.get(type + ".Field");
      if( fieldDefTempl == null ) fieldDefTempl = (String)Templates.get("Field");
      if( fieldDefTempl == null ) throw new Exception("generateAttribute: FieldType <" + type + "> not defined");
      
      // A missing class is reported through Dbg and replaced by Object.
      if( classDef == null ){
        Dbg.get().println( 2 
                         , this, null
                         , "ClassDef undefined, using Object instead (type: " + subtype + ")"
                         ) ;
        classDef = "Object" ;
      }
      
      // Names and values pair by position, so both arrays must keep the same order and length,
      // fifteen entries each.
      String[] mFieldNames =
        { "NAME"
        , "MASTERTYPE" 
        , "TYPE"
        , "TYPENAME"
        , "ARRAYTYPE"
        , "SETNORM"
        , "COMMENT"
        , "FORMAT_CLASS"
        , "FORMPARM"
        , "DBTYPE"
        , "DBDEFAULT"
        , "JAVA_VERSION"
        , "CLASS"
        , "FIELD_COMMENT"
        , "FIELD_DEFINITION"    
        };
      
      /* the last three values (CLASS, FIELD_COMMENT, FIELD_DEFINITION) are filled in after expansion below */
      Object[] mFieldObjects =
      { name, type, subtype, subtypeName, arrayType, normCode, comment, formClassDef, typespec, dbtype, dbDefault,
        javaVersion, null, null, null
      };

      // The class name is itself a template and is expanded first, while CLASS, FIELD_COMMENT and
      // FIELD_DEFINITION are still null.
      classDef = Template.expand( classDef, mFieldObjects, mFieldNames ) ;

      // The order matters: each slot is filled before the next expansion, so the field comment can
      // use CLASS and the field definition can use CLASS and FIELD_COMMENT.
      mFieldObjects[mFieldObjects.length - 3] = classDef ; 
      mFieldObjects[mFieldObjects.length - 2] = Template.expand( fieldCommentTempl, mFieldObjects, mFieldNames ) ;
      mFieldObjects[mFieldObjects.length - 1] = Template.expand( fieldDefTempl, mFieldObjects, mFieldNames ) ;

      attributes.append( Template.expand(fieldSpecTempl,mFieldObjects, mFieldNames) ) ;

      // These five lists stay parallel: index k in each describes the k-th generated field, with
      // skipped inherited columns left out.
      fields.add(name);
      fieldTypes.add(type) ;
      fieldSubTypes.add(subtype) ;
      fieldJavaTypes.add(classDef) ;
      fieldArrayTypes.add(arrayType) ;
      
      // The same values, now including the expanded field parts, feed every method template of
      // this column.
      methods.append( generateMethodBlock( methodSpecTempl,
                                           name, 
                                           type,
                                           subtype,
                                           startMethod,
                                           endMethod,
                                           generatedTag,
                                           modifiedMethods,
                                           mFieldNames,
                                           mFieldObjects
                                         )
                     );
    }
    
    /* Assemble attributes for this class */
    String dcClassName    = (String)Config.get("DCClassName");
    String classComment   = (String)Config.get("ClassComment");
    String tablename      = (String)Config.get("Tablename");
    String packageName    = (String)Config.get("Package");
    String imports        = (String)Config.get("Imports");
    String interfaces     = (String)Config.get("ImplementedInterfaces");
    String constructorBody = (String)Config.get("ConstructorBody");
    // The class comment template gets the .DCG ClassComment as its only value, COMMENT.
    String classCommentStmt = Template.expand( classCommentTempl, new Object[]{classComment},
                                            new String[]{"COMMENT"} );
    
    // As with the field arrays, values and names pair by position, twenty each. The field lists go
    // in as lists, not text, and an empty secondary key list is passed as null.
    String retVal = Template.expand( classDefinitionTempl
                                   , new Object[] 
                                       { packageName
                                       , imports
                                       , interfaces
                                       , classCommentStmt
                                       , constructorBody
                                       , dcClassName
                                       , superclass
                                       , tablename
                                       , attributes.toString()
                                       , fields
                                       , secondaryKeyFieldSets.size() == 0 ? null : secondaryKeyFieldSets
                                       , fieldTypes
                                       , fieldSubTypes
                                       , fieldJavaTypes
                                       , fieldArrayTypes
                                       , methods.toString()
                                       , startCustomBlock
                                       , customBlock
                                       , endCustomBlock
                                       , javaVersion 
                                       }
                                   , new String[] 
                                       { "PACKAGE"
                                       , "IMPORTS"
                                       , "IMPLEMENTED_INTERFACES"
                                       , "CLASS_COMMENT"
                                       , "CONSTRUCTOR_BODY"
                                       , "DCCLASSNAME"
                                       , "SUPERCLASS"
                                       , "TABLENAME"
                                       , "ATTRIBUTES"
                                       , "LOCAL_FIELD_NAMES"
                                       , "LOCAL_SECONDARY_KEY_FIELD_SETS"
                                       , "LOCAL_FIELD_TYPES"
                                       , "LOCAL_FIELD_SUBTYPES"
                                       , "LOCAL_FIELD_JAVA_TYPES"
                                       , "LOCAL_FIELD_ARRAY_TYPES"
                                       , "METHODS"
                                       , "START_CUSTOM_BLOCK"
                                       , "CUSTOM_BLOCK"
                                       , "END_CUSTOM_BLOCK"
                                       , "JAVA_VERSION"
                                       } 
                                   );
    return retVal;
  
  }

  /**
   * Adds the declared field names of the class and of each superclass to the given list, stopping
   * after DataCarrier; getDeclaredFields includes private and static fields. If the chain never
   * reaches DataCarrier, the walk goes past Object, whose superclass is null, and the call throws,
   * which generateDC handles like a missing class.
   */
  private ArrayList<String> getFieldsOfSuperClasses( String fqSuperclass, ArrayList<String> fieldNames ) 
  throws Exception
  {
    Class superDC = ReflectTool.classForNameEx(fqSuperclass) ;
    Field[] fields = superDC.getDeclaredFields() ;
    for( Field field : fields ) {
      fieldNames.add(field.getName()) ;
    }
    /* the recursion stops at DataCarrier */
    if( ! superDC.equals(DataCarrier.class) ) {
      fieldNames = getFieldsOfSuperClasses( superDC.getSuperclass().getName(), fieldNames ) ;
    }
    return fieldNames ;
  }

  /**
   * Produces the method code for one column. "<subtype>.Methods", or else "<type>.Methods", lists
   * method kinds separated by '|'. A kind joined with the field name, such as get and FirstName
   * giving getFirstName, is the key looked up in modifiedMethods.
   */
  public String generateMethodBlock( String methodSpecTempl,
                                     String name, 
                                     String type,
                                     String subtype,
                                     String startMethod, 
                                     String endMethod,
                                     String generatedTag,
                                     Hashtable<String,String> modifiedMethods,
                                     String[] mFieldNames,
                                     Object[] mFieldObjects
                                   ) throws Exception
  {
    String methTempl        = null ;
    String commentTempl     = null ;
    String methName = null ;
    StringBuffer sb = new StringBuffer() ;
    String methods = (String)Templates.get(subtype + ".Methods");
    if( methods == null ) methods = (String)Templates.get(type + ".Methods");
    // A type with no method list is reported and yields no methods, although its field was already
    // added.
    if( methods == null ){
      Dbg.get().println( 2, this, null
                       , "No such logical TYPE, IGNORED possibly MISSING decission between autogenerated types: " + subtype
                       ) ;
      return "" ;
    } 
    
    StringTokenizer st = new StringTokenizer(methods,"|");
    
    while( st.hasMoreElements() )
    {
      methName = st.nextToken();
      
      String fullMethodName = methName + name ;
      String modifiedMethodCode = modifiedMethods.get(fullMethodName) ;
      // A kept method is copied verbatim after two CRLF line ends, and no template is consulted
      // for it.
      if( modifiedMethodCode != null )
      {
        System.out.println("Recycling modified method [" + fullMethodName + "]. This Method will not be regenerated!!!" );
        sb.append("\r\n\r\n") ;
        sb.append(modifiedMethodCode) ;
        continue ;
      }
      
      // The method template follows the same subtype-then-type lookup; the comment template is
      // looked up by kind alone as "Comments.<kind>".
      methTempl = (String)Templates.get(subtype + ".Method." + methName) ;
      if( methTempl == null ) methTempl = (String)Templates.get(type + ".Method." + methName) ;
      
      String methBody = Template.expand( methTempl, mFieldObjects, mFieldNames );
      
      commentTempl = (String)Templates.get("Comments." + methName);
      String methodComment = Template.expand( commentTempl, mFieldObjects, mFieldNames ) ;
      
      // MethodSpec receives the start marker, generated tag and end marker, which
      // getmodifiedMethods searches for in the next run's backup.
      sb.append( Template.expand( methodSpecTempl
                                , new Object[] { startMethod
                                               , generatedTag
                                               , endMethod
                                               , methodComment
                                               , methBody
                                               , methName
                                               , name
                                               }
                                , new String[] { "START_METHOD"
                                               , "GENERATED_TAG"
                                               , "END_METHOD"
                                               , "METHOD_COMMENT"
                                               , "METHOD_BODY"
                                               , "METHOD_TYPE"
                                               , "NAME"
                                               }
                                )    
               ) ;
      
    }
    return sb.toString() ;
  }

  /** 
   * Checks whether a field name matches one of the inherited field names, ignoring case
   * and underscores. Inherited fields may also carry a leading 'c' before the name.
   * 
   * @param fnames the inherited field names, may be null
   * @param fname the field name to check
   * @return true, if the field is inherited
   */ 
  private static boolean fieldNameIsInherited( ArrayList<String> fnames, String fname )
  {
    if( fnames == null ) return false ;
    for( int i = 0; i < fnames.size(); i++ ) {
      // Example: an inherited field c_first_name matches the column name firstName through the
      // second test, since "cfirstname" equals "cfirstName" when case is ignored.
      if( StringTool.replace(fnames.get(i  ),"_","").equalsIgnoreCase(StringTool.replace(    fname,"_","")) ) return true ;
      if( StringTool.replace(fnames.get(i  ),"_","").equalsIgnoreCase(StringTool.replace("c" + fname,"_","")) ) return true ;
    }
    return false ;
  }
    
}
