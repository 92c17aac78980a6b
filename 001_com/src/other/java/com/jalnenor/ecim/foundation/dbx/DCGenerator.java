/*
 * Generates Java class source from .DCG property files, carrying hand-edited parts of the previous
 * output into the new file. main and generateForFileTree find the description files.
 * generateFromDescriptionFile loads each one, moves any existing target aside as a timestamped
 * backup, and runs an instance. run first reads the preserved custom block and the manually
 * modified methods from that backup. It then has generateDC expand the templates for each Column.N
 * entry, with generateMethodBlock supplying the accessors, and overwrites the target. Template
 * text comes from the ConfigMap sub-configuration fetched with "dcg" and "def", and per-column
 * values travel as parallel name and value arrays whose positions must stay aligned.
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
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class DCGenerator {
  /**
   * Template strings keyed by names such as "ClassDefinition", "<type>.Field" or
   * "<subtype>.Method.<name>"; read-only during generation.
   */
  Map Templates;
  /**
   * Properties of the .DCG file being processed, already merged with any variant overrides.
   */
  Map Config;
  /**
   * Path of the Java file that run overwrites completely.
   */
  String TargetFileSpec;
  /**
   * Previous target file after its rename; null when no target existed, which makes both
   * preservation readers return nothing.
   */
  File BackupFile;
  /**
   * Cleared by main when a variant is given; afterwards a failing description file is dropped
   * without output and the walk goes on.
   */
  private static boolean abortOnException = true;

  /**
   * Upper bound for the numbered Column.N and SecondaryKeyFields.N keys; numbering may have gaps
   * because every index from 1 to this bound is probed, but indices above it are never read.
   */
  private final static int MAX_COLS = 1000;

  /**
   * Produces a suffix of underscore, two-digit year, month, day, underscore, hour, minute and
   * second, so backups made in different seconds get different names.
   */
  private static final SimpleDateFormat BACKUP_DATE_TIME_FMT = new SimpleDateFormat("_yyMMdd_HHmmss");

  public static void main(String[] args) {
    // The raw argument is echoed before validation, so even a wrong argument count shows what was
    // passed before usage exits.
    if (args.length > 0) {
      System.err.println(args[0]);
    }
    if (args.length != 1) {
      usage();
    }
    String configFileSpec = args[0];
    // convert Arg to *.dcg if Java is given
    if (configFileSpec.toUpperCase().endsWith(".JAVA")) {
      configFileSpec = configFileSpec.substring(0, configFileSpec.length() - ".JAVA".length()) + ".DCG";
    }

    File configFile = new File(configFileSpec);
    // An unset property leaves dcVariant null, which keeps aborting enabled and skips the variant
    // merge.
    String dcVariant = StringTool.emptyToNull(System.getProperty("dcgenerator.dcvariant"));
    // a given variant disables aborting on failures
    if (dcVariant != null) {
      abortOnException = false;
    }
    generateForFileTree(configFile, dcVariant);

  }
  /**
   * Generate DCs from the *.DCG description files found in the given file or directory tree
   *
   * @param configFile - single file or directory with other files (recursive)
   * @param dcVariant - optional variant prefix of properties overriding the defaults
   */
  private static void generateForFileTree(File configFile, String dcVariant) {
    // Directories are walked depth-first in listFiles order; a path that is neither directory nor
    // file produces nothing and prints nothing.
    if (configFile.isDirectory()) { // configFile contains other files
      File[] files = configFile.listFiles();
      for (int i=0; i< files.length; i++) {
        generateForFileTree(files[i], dcVariant);
      }
    }
    else { // configFile refers to a file
      // Any file not ending in .DCG, compared case-insensitively, is skipped silently, so whole
      // source trees can be passed.
      if (configFile.isFile() && configFile.getName().toUpperCase().endsWith(".DCG")) {
        System.out.println("-----------------------------------------------------------------------------------------------------------------------------------------------");
        try {
          generateFromDescriptionFile(configFile, dcVariant);
        }
        catch (NestingException e) {
          // Exits with status 1 on the first failure, leaving later files ungenerated; without
          // abort the exception is discarded here.
          if (abortOnException) {
            e.printStackTrace();
            System.exit(1);
          }
        }
      }
    }
  }

  /**
   * Loads one description, decides the target and backup locations, backs up an existing target,
   * then generates; every failure, including the missing-class-name check, is wrapped in a
   * NestingException by the final catch.
   */
  public static void generateFromDescriptionFile(File configFile, String dcVariant) throws NestingException {
    try {
      FileInputStream mFIS = new FileInputStream(configFile);
      Properties cfg = new Properties();
      cfg.load(mFIS);
      if (StringTool.emptyToNull(dcVariant) != null) {
        // putAll overwrites any key already in cfg with the value returned for the prefix variant
        // plus ".", so variant-specific settings win over the defaults in the same file.
        cfg.putAll(PropertyTool.getSubProperties(dcVariant + ".", cfg));
      }
      Properties tmpl = (Properties) ConfigMap.get().getSubConfig("dcg", "def");
      File targetDir;
      String backupDirSpec = System.getProperty("dcgenerator.backupdir");
      String targetDirName = System.getProperty("dcgenerator.targetdir");
      // The dcgenerator.targetdir property redirects output and creates the whole directory chain;
      // otherwise the class is written next to its .DCG file.
      if (targetDirName != null) {
        targetDir = new File(targetDirName);
        if (!targetDir.exists()) {
          targetDir.mkdirs();
        }
      }
      else {
        targetDir = configFile.getParentFile();
      }

      String className = cfg.getProperty("DCClassName");
      if (StringTool.trimEmptyToNull(className) == null) {
        throw new InitException("DCClassName not specified in DCG, possibly wrong file selected: " + configFile.getAbsolutePath());
      }

      // Ermittle Zielfilenamen aus dem DCClassName
      File targetFile = new File(targetDir, className + ".java");
      String targetFileSpec = targetFile.getPath();

      // Sichere vorhandenes Zielfile als Backup, aus dem modifizierte Bereiche uebernommen werden
      File backupFile = null;
      // The old file is renamed before generation because run reads the backup to recover custom
      // blocks and modified methods; only the last level of the backup directory is created by
      // mkdir.
      if (targetFile.exists()) {
        File backupDir = backupDirSpec == null ? targetFile.getAbsoluteFile().getParentFile() : new File(backupDirSpec);
        if (!backupDir.exists()) {
          backupDir.mkdir(); // create directory for backup
        }
        String backupFileName = className + BACKUP_DATE_TIME_FMT.format(new Date(System.currentTimeMillis())) + ".java";
        backupFile = new File(backupDir, backupFileName);
        targetFile.renameTo(backupFile);
        System.out.println("Renamed old Java File to '" + backupFile.getPath() + "'.");
      }

      System.out.println("Reading config file '" + configFile.getAbsolutePath() + "'.");

      new DCGenerator(tmpl, cfg, targetFileSpec, backupFile).run();

      System.out.println("Created Java File  '" + targetFile.getPath() + "'.");
    }
    catch (Exception bEx) {
      throw new NestingException("Generation of the DC failed!", bEx);
    }
  }

  public static void usage() {
    System.err.println("Usage: DCGenerator <property File>.DCG");
    System.exit(1);
  }

  public DCGenerator(Map templ, Map cfg, String targetSpec, File backup) {
    this.Templates = templ;
    this.Config = cfg;
    this.TargetFileSpec = targetSpec;
    this.BackupFile = backup;
  }

  /**
   * Both preservation readers must run before the FileWriter opens the target, since the writer
   * truncates it; they read the backup, not the target.
   */
  public void run() {
    try {
      String customBlock = getCustomBlock();
      Hashtable modifiedMethods = getmodifiedMethods();

      String code = generateDC(customBlock, modifiedMethods);

      FileWriter codeWriter = new FileWriter(this.TargetFileSpec, false/*append*/);
      codeWriter.write(code);
      codeWriter.close();
    }
    catch (Exception bEx) {
      throw new RuntimeException("Generation of the DC failed!", bEx);
    }
  }

  /**
   * Collects every line between a line equal to StartCustomBlock and one equal to EndCustomBlock,
   * both compared after trimming, with the marker lines themselves left out. Several blocks are
   * concatenated, each line ending in a newline. It returns null without a backup and an empty
   * string when the backup has no such block.
   */
  public String getCustomBlock() throws Exception {
    if (this.BackupFile == null) {
      return null;
    }
    String startCustomBlock = (String) Templates.get("StartCustomBlock");
    String endCustomBlock = (String) Templates.get("EndCustomBlock");
    boolean inCustomBlock = false;

    BufferedReader backupReader = new BufferedReader(new FileReader(this.BackupFile));
    String line;
    StringBuffer ret = new StringBuffer();

    while ((line = backupReader.readLine()) != null) {
      if (line.trim().equals(startCustomBlock.trim())) {
        inCustomBlock = true;
        continue;
      }
      else if (line.trim().equals(endCustomBlock.trim())) {
        inCustomBlock = false;
        continue;
      }

      if (inCustomBlock) {
        if (ret.length() == 0) {
          System.out.println("Transferring modified Protected Block.");
        }

        ret.append(line).append("\n");
      }

    }

    return ret.toString();
  }

  /**
   * Finds methods in the backup whose start marker line lacks GeneratedTag and returns their full
   * text, marker lines included, keyed by the text following EndMethod on the closing line. For
   * example, with an EndMethod value E and a closing line "  E getName", the key is "getName".
   * Without a backup the table is empty, so every method is regenerated.
   */
  public Hashtable getmodifiedMethods() throws Exception {
    String startMethod = (String) Templates.get("StartMethod");
    String endMethod = (String) Templates.get("EndMethod");
    String generatedTag = (String) Templates.get("GeneratedTag");
    boolean inModifiedMethodBlock = false;

    BufferedReader backupReader = null;

    StringBuffer meth = new StringBuffer();
    Hashtable ret = new Hashtable(5, 1f);

    if (BackupFile == null)
      return ret;

    backupReader = new BufferedReader(new FileReader(this.BackupFile));

    String line;

    // a method start marker without the generated tag marks a manually modified method
    while ((line = backupReader.readLine()) != null) {
      int idx;

      // A substring test, not equality, so the markers may share a line with other text; a start
      // line carrying the generated tag is not captured.
      if (line.trim().indexOf(startMethod.trim()) != -1 &&
              line.trim().indexOf(generatedTag.trim()) == -1) {
        inModifiedMethodBlock = true;
        meth.append(line).append("\n");
        continue;
      }
      else if ((idx = line.trim().indexOf(endMethod.trim())) != -1) {

        if (inModifiedMethodBlock) {
          inModifiedMethodBlock = false;
          meth.append(line).append("\n");
          // The key is taken from the untrimmed line, so leading indentation does not matter, and
          // trimming removes trailing spaces.
          String methodName = line.substring(line.indexOf(endMethod.trim()) + endMethod.trim().length()).trim();
          System.out.println("Transferring modified method [" + methodName + "].");
          ret.put(methodName, meth.toString());
          meth = new StringBuffer();
        } else {
          // End markers of generated methods are ignored, because their bodies were never
          // captured.
          continue;
        }
      }

      // The end line was already appended and the flag cleared above, so it is not added twice
      // here.
      if (inModifiedMethodBlock) {
        meth.append(line).append("\n");
      }

    }

    return ret;
  }

  /**
   * Builds the field and method text column by column, then expands ClassDefinition once with
   * class-level properties and the collected lists.
   */
  public String generateDC(String customBlock, Hashtable modifiedMethods) throws Exception {
    String classDefinitionTempl = (String) Templates.get("ClassDefinition");
    String fieldCommentTempl = (String) Templates.get("FieldComment");
    String classCommentTempl = (String) Templates.get("ClassComment");
    String methodCommentTempl = (String) Templates.get("MethodComment");
    String methodSpecTempl = (String) Templates.get("MethodSpec");
    String fieldSpecTempl = (String) Templates.get("FieldSpec");

    String startCustomBlock = (String) Templates.get("StartCustomBlock");
    String endCustomBlock = (String) Templates.get("EndCustomBlock");
    String startMethod = (String) Templates.get("StartMethod");
    String endMethod = (String) Templates.get("EndMethod");
    String generatedTag = (String) Templates.get("GeneratedTag");
    String javaVersion = (String) Templates.get("JavaVersion");

    String subtype;
    String type;
    String name;
    String comment;
    StringBuffer attributes = new StringBuffer();
    StringBuffer methods = new StringBuffer();

    ArrayList fieldTypes = new ArrayList(20);
    ArrayList fieldSubTypes = new ArrayList(20);
    ArrayList fieldJavaTypes = new ArrayList(20);
    ArrayList fieldArrayTypes = new ArrayList(20);
    ArrayList fields = new ArrayList();
    ArrayList secondaryKeyFieldSets = new ArrayList();
    String superclass = (String) Config.get("Superclass");
    String fqSuperclass = superclass;
    // An unqualified superclass gets this generator's package, for example "Base" becomes
    // "com.jalnenor.ecim.foundation.dbx.Base", before reflection looks it up.
    if (fqSuperclass.indexOf('.') == -1) {
      fqSuperclass = getClass().getPackage().getName() + '.' + fqSuperclass;
    }
    ArrayList inheritedFieldNames = null;
    try {
      inheritedFieldNames = getFieldsOfSuperClasses(fqSuperclass, new ArrayList());
    }
    catch (Exception e) {
      System.out.println("Superclass '" + fqSuperclass + "' not found. Inherited Fields will not be filtered.");
    }

    for (int i = 1; i <= MAX_COLS; i++) {
      // Secondary key sets are gathered before the inherited-column check, so a skipped column at
      // the same index still keeps its key set.
      if (Config.get("SecondaryKeyFields." + i) != null) {
        String[] secondaryKeyFields = StringTool.split(((String) Config.get("SecondaryKeyFields." + i)).trim(), ',');
        secondaryKeyFieldSets.add(secondaryKeyFields);
      }
      if (Config.get("Column." + i + ".Name") != null) {
        String name0 = (String) Config.get("Column." + i + ".Name");
        if (fieldNameIsInherited(inheritedFieldNames, name0)) {
          System.out.println("Inherited field: '" + name0 + "' is skipped.");
          continue;
        }
        // Only the first letter is raised, so "orderId" becomes "OrderId" for use in method names.
        name = name0.substring(0, 1).toUpperCase() + name0.substring(1);
        String arrayType = (String) Config.get("Column." + i + ".ArrayType");

        subtype = (String) Config.get("Column." + i + ".Type");
        String subtypeName = subtype;
        String dbtype;
        // The type mapping, read in the order the code parses it, is
        // type<class:formClass>/dbtype[ignored](subtypeName){normCode}"formParm". An unmapped
        // subtype becomes subtype + "[]", giving a type equal to the subtype and no further parts.
        String typespec = (String) Templates.get(subtype);
        if (typespec == null) {
          typespec = subtype + "[]";
        }
        String classDef = null;
        String formClassDef = null;
        String normCode = null;
        System.out.println("Col-" + i + "\t" + name + "\t" + subtype + ":\t" + typespec);
        // Trace for "A<B:C>/D[E](F){G}\"H\"": type "A", classDef "B", formClassDef "C", dbtype
        // "D", "[E]" dropped, subtypeName "F", normCode "G", typespec "H".
        int idx = typespec.indexOf('[');
        type = (idx == -1 ? typespec : typespec.substring(0, idx)).trim();
        typespec = (idx == -1 ? "" : typespec.substring(idx));
        idx = type.indexOf("/");
        dbtype = (idx == -1 ? type : type.substring(idx + 1).trim());
        type = (idx == -1 ? type : type.substring(0, idx).trim());
        // An empty part, as in "/D" or "A/", falls back to the subtype itself.
        if (type.length() == 0)
          type = subtype;
        if (dbtype.length() == 0)
          dbtype = subtype;

        idx = type.indexOf('<');
        if (idx != -1) {
          if (type.endsWith(">")) {
            classDef = type.substring(idx + 1, type.length() - 1).trim();
            type = type.substring(0, idx).trim();
            idx = classDef.indexOf(':');
            if (idx != -1) {
              formClassDef = classDef.substring(idx + 1).trim();
              classDef = classDef.substring(0, idx).trim();
            }
          }
          else {
            throw new Exception("DCGen failed, missing '>' for type mapping in DCGenerator.ini: "+subtype+" => "+type);
          }
        }
        else {
          // Without an inline <...>, the Java class comes from the "<type>.Class" template, and
          // Object is used further down if that is absent too.
          classDef = (String) Templates.get(type + ".Class");
        }

        if (typespec.startsWith("[")) {
          idx = typespec.indexOf(']');
          if (idx == -1) {
            throw new Exception("DCGen failed, missing ']' for type mapping in DCGenerator.ini: "+subtype+" => "+type);
          }
          // The bracket content is discarded; only the text after ']' is parsed further.
          typespec = typespec.substring(idx + 1).trim();
        }

        typespec = StringTool.emptyToNull(typespec);
        if (typespec != null && typespec.startsWith("(")) {
          idx = typespec.indexOf(')');
          if (idx == -1) {
            throw new Exception("DCGen failed, missing ')' for type mapping in DCGenerator.ini: "+subtype+" => "+type);
          }
          subtypeName = typespec.substring(1, idx).trim();
          typespec = StringTool.trimmedEmptyToNull(typespec.substring(idx + 1));
        }

        if (typespec != null && typespec.startsWith("{")) {
          idx = typespec.indexOf('}');
          if (idx == -1) {
            throw new Exception("DCGen failed, missing '}' for type mapping in DCGenerator.ini: "+subtype+" => "+type);
          }
          normCode = typespec.substring(1, idx).trim();
          typespec = StringTool.trimmedEmptyToNull(typespec.substring(idx + 1));
        }

        // The length check keeps a lone quote character from being cut to an invalid range.
        if (typespec != null && typespec.startsWith("\"") && typespec.endsWith("\"") && typespec.length() > 1) {
          typespec = typespec.substring(1, typespec.length() - 1) ;
        }

        comment = (String) Config.get("Column." + i + ".Comment");
        String dbDefault = (String) Config.get("Column." + i + ".DBDefault");

        // A type-specific field template wins over the generic "Field" template; a type with
        // neither aborts generation.
        String fieldDefTempl = (String) Templates.get(type + ".Field");
        if (fieldDefTempl == null) {
          fieldDefTempl = (String) Templates.get("Field");
        }

        if (fieldDefTempl == null) {
          throw new Exception("generateAttribute: FieldType <" + type + "> not defined");
        }
        if (classDef == null) {
          Dbg.get().println(2, this, null, "ClassDef undefined, using Object instead (type: " + subtype + ")");
          classDef = "Object";
        }

        // Names and values pair by position. The last four slots are filled one at a time below,
        // so each later template can use the results expanded before it.
        String[] mFieldNames = new String[]{"NAME", "MASTERTYPE", "TYPE", "TYPENAME", "ARRAYTYPE", "SETNORM",
                                            "COMMENT", "FORMAT_CLASS", "FORMPARM", "DBTYPE", "DBDEFAULT",
                                            "CLASS", "METHOD_COMMENT", "FIELD_COMMENT", "FIELD_DEFINITION"};
        Object[] mFieldObjects = new Object[]{ name, type, subtype, subtypeName, arrayType, normCode,
                                               comment, formClassDef, typespec, dbtype, dbDefault,
                                               null, null, null, null};
        // CLASS is still null here, so the class template itself cannot refer to CLASS.
        classDef = Template.expand(classDef, mFieldObjects, mFieldNames);

        // The order matters: METHOD_COMMENT can use CLASS, FIELD_COMMENT also sees METHOD_COMMENT,
        // and FIELD_DEFINITION sees both comments.
        mFieldObjects[mFieldObjects.length - 4] = classDef;
        mFieldObjects[mFieldObjects.length - 3] = Template.expand(methodCommentTempl, mFieldObjects, mFieldNames);
        mFieldObjects[mFieldObjects.length - 2] = Template.expand(fieldCommentTempl, mFieldObjects, mFieldNames);
        mFieldObjects[mFieldObjects.length - 1] = Template.expand(fieldDefTempl, mFieldObjects, mFieldNames);

        attributes.append(Template.expand(fieldSpecTempl, mFieldObjects, mFieldNames));

        // These five lists stay index-aligned, one entry per generated column; skipped inherited
        // columns appear in none of them.
        fields.add(name);
        fieldTypes.add(type);
        fieldSubTypes.add(subtype);
        fieldJavaTypes.add(classDef);
        fieldArrayTypes.add(arrayType);

        methods.append(generateMethodBlock(methodSpecTempl, name, type, subtype,
            startMethod, endMethod, generatedTag, (String) mFieldObjects[mFieldObjects.length - 3], modifiedMethods, mFieldNames, mFieldObjects));
      }
    }

    String DCClassName = (String) Config.get("DCClassName");
    String classComment = (String) Config.get("ClassComment");
    String tablename = (String) Config.get("Tablename");
    String packageName = (String) Config.get("Package");
    String imports = (String)Config.get("Imports");
    String interfaces = (String)Config.get("ImplementedInterfaces");
    String constructorBody = (String)Config.get("ConstructorBody");

    String classCommentStmt = Template.expand(classCommentTempl, new Object[]{classComment}, new String[]{"COMMENT"});

    // The lists are passed as objects, not text; secondary key sets become null rather than an
    // empty list when no SecondaryKeyFields entries exist.
    return Template.expand(classDefinitionTempl,
    new Object[] { packageName, imports, interfaces, classCommentStmt, constructorBody, DCClassName, superclass, tablename, attributes.toString(), fields, (secondaryKeyFieldSets.size()==0) ? null : secondaryKeyFieldSets,
      fieldTypes, fieldSubTypes, fieldJavaTypes, fieldArrayTypes, methods.toString(),
      startCustomBlock, customBlock, endCustomBlock, javaVersion },
      new String[]{ "PACKAGE", "IMPORTS", "IMPLEMENTED_INTERFACES", "CLASS_COMMENT", "CONSTRUCTOR_BODY", "DCCLASSNAME", "SUPERCLASS", "TABLENAME", "ATTRIBUTES",
                    "LOCAL_FIELD_NAMES", "LOCAL_SECONDARY_KEY_FIELD_SETS", "LOCAL_FIELD_TYPES", "LOCAL_FIELD_SUBTYPES", "LOCAL_FIELD_JAVA_TYPES", "LOCAL_FIELD_ARRAY_TYPES", "METHODS",
                    "START_CUSTOM_BLOCK", "CUSTOM_BLOCK", "END_CUSTOM_BLOCK", "JAVA_VERSION"});

  }

  /**
   * Adds the declared field names of each class, whatever their modifiers, into one shared list
   * while walking up until DataCarrier has been included. A chain that reaches Object without
   * meeting DataCarrier ends with getSuperclass returning null, and the resulting exception
   * reaches generateDC's catch.
   */
  private ArrayList getFieldsOfSuperClasses(String fqSuperclass, ArrayList fieldNames) throws Exception {
    Class superDC = ReflectTool.classForNameEx(fqSuperclass);
    Field[] fields = superDC.getDeclaredFields();
    for (int i=0; i<fields.length; i++) {
      fieldNames.add(fields[i].getName());
    }
    if (!superDC.equals(DataCarrier.class)) {
      fieldNames = getFieldsOfSuperClasses(superDC.getSuperclass().getName(), fieldNames);
    }
    return fieldNames;
  }

  /**
   * Emits one block per method prefix listed, pipe-separated, in "<subtype>.Methods" or else
   * "<type>.Methods". With "get|set" and name "OrderId", the keys "getOrderId" and "setOrderId"
   * are looked up among the modified methods. A hit is reused verbatim; otherwise the
   * subtype-specific, then type-level, method template is expanded inside MethodSpec.
   */
  public String generateMethodBlock(String methodSpecTempl, String name, String type, String subtype,
                                    String startMethod, String endMethod, String generatedTag,
                                    String methodComment, Hashtable modifiedMethods,
                                    String[] mFieldNames, Object[] mFieldObjects) throws Exception {
    String methTempl = null;
    String methName = null;
    StringBuffer sb = new StringBuffer();
    String methods = (String) Templates.get(subtype + ".Methods");
    if (methods == null)
      methods = (String) Templates.get(type + ".Methods");
    // An unknown type yields no methods at all rather than an error; only a level-2 debug message
    // records it.
    if (methods == null) {
      Dbg.get().println(2, this, null, "No such logical TYPE, IGNORED possibly MISSING decission between autogenerated types: " + subtype);
      return "";
    }
    StringTokenizer st = new StringTokenizer(methods, "|");
    while (st.hasMoreElements()) {
      methName = st.nextToken();
      String fullMethodName = methName + name;
      String modifiedMethodCode = (String) modifiedMethods.get(fullMethodName);

      if (modifiedMethodCode != null) {
        System.out.println("Recycling modified method ["+fullMethodName+"]. This Method will not be regenerated!!!");
        // The reused text already holds its own start and end markers from the backup, so it is
        // recognised as modified again on the next run.
        sb.append("\n\n").append(modifiedMethodCode);
      }
      else {

        methTempl = (String) Templates.get(subtype + ".Method." + methName);
        if (methTempl == null) {
          methTempl = (String) Templates.get(type + ".Method." + methName);
        }

        String methBody = Template.expand(methTempl, mFieldObjects, mFieldNames);
        sb.append(Template.expand(methodSpecTempl,
                new Object[]{ startMethod, generatedTag, endMethod, methodComment, methBody, methName, name},
                new String[]{"START_METHOD", "GENERATED_TAG", "END_METHOD", "METHOD_COMMENT", "METHOD_BODY", "METHOD_TYPE", "NAME"}));
      }
    }
    return sb.toString();
  }

  /**
   * Matches ignoring case and underscores, either directly or with a "c" prefix on the column
   * name, so inherited "c_order_id" or "order_id" both hide column "orderId"; a null list matches
   * nothing.
   */
  private static boolean fieldNameIsInherited(ArrayList fnames, String fname) {
    if (fnames == null) {
      return false;
    }
    for (int i=0; i<fnames.size(); i++) {
      if (StringTool.replace((String)fnames.get(i), "_", "").equalsIgnoreCase(StringTool.replace(fname, "_", ""))) {
        return true;
      }
      else if (StringTool.replace((String)fnames.get(i), "_", "").equalsIgnoreCase(StringTool.replace("c"+fname, "_", ""))) {
        return true;
      }
    }
    return false;
  }
}
