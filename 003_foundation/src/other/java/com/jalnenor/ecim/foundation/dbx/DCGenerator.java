/*
 * Generates the Java source of a data carrier class from a .DCG properties description and a set
 * of templates. main walks a file or a directory tree, and each .DCG file is loaded, optionally
 * overlaid with the keys of a variant, while an existing target file is first renamed to a
 * timestamped backup. run then reads that backup for the hand-written custom block and for methods
 * whose start marker lacks the generated tag, and generateDC expands the templates for each
 * Column.N entry, reusing those kept methods instead of regenerating them. The harvesting steps
 * therefore depend on the rename in generateFromDescriptionFile happening before run. The static
 * abortOnException flag decides whether one failing file stops the whole walk.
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

public class DCGenerator {

  // ##############################################################################################################
  // ################################################ PROPERTIES ##################################################
  // ##############################################################################################################

  Properties Templates;

  /**
   * Description-file properties; DCClassName, Superclass, Column.N.* and SecondaryKeyFields.N keys
   * drive generateDC.
   */
  Properties Config;

  /**
   * Path the generated source is written to; run truncates and overwrites it.
   */
  String TargetFileSpec;

  /**
   * The renamed previous version of the target, or null when no target existed; the only source of
   * kept custom code and methods.
   */
  File BackupFile;

  /**
   * Shared by every file of one walk; cleared when a variant is given, so a failing file is
   * reported and the walk goes on.
   */
  private static boolean abortOnException = true;

  /**
   * Upper bound for N in Column.N and SecondaryKeyFields.N; each index is probed on its own, so
   * gaps in the numbering are allowed but higher indexes are ignored.
   */
  private static final int MAX_COLS = 1000;

  /**
   * Yields a suffix of the form _yyMMdd_HHmmss inserted before .java, so backups are distinguished
   * to the second.
   */
  private static final SimpleDateFormat BACKUP_DATE_TIME_FMT = new SimpleDateFormat("_yyMMdd_HHmmss");

  // ##############################################################################################################
  // ################################################# METHODS ####################################################
  // ##############################################################################################################

  public static void main(String[] args) {
    // Echoes the raw argument on stderr before it is validated.
    if (args.length > 0) {
      System.err.println(args[0]);
    }

    // Anything but exactly one argument prints the usage line and ends the VM with status 1.
    if (args.length != 1) {
      usage();
    }

    String configFileSpec = args[0];

    // A .java path is mapped to its description file by swapping the extension, e.g. "Foo.java"
    // becomes "Foo.DCG"; the test ignores case, the new extension is always upper case.
    if (configFileSpec.toUpperCase().endsWith(".JAVA")) {
      configFileSpec = configFileSpec.substring(0, configFileSpec.length() - ".JAVA".length()) + ".DCG";
    }

    File configFile = new File(configFileSpec);
    // A variant name selects variant-prefixed keys in every description file of this run.
    final String dcVariant = StringTool.emptyToNull(System.getProperty("dcgenerator.dcvariant"));

    if (dcVariant != null) {
      abortOnException = false;
    }

    generateForFileTree(configFile, dcVariant);

  }

  /**
   * Directories are descended recursively; among files, only names ending in .DCG in any letter
   * case are generated, all others are skipped.
   */
  private static void generateForFileTree(File configFile, final String dcVariant) {
    if (configFile.isDirectory()) {
      File[] files = configFile.listFiles();
      for (int i = 0; i < files.length; i++) {
        generateForFileTree(files[i], dcVariant);
      }
    }
    else if (configFile.isFile() && configFile.getName().toUpperCase().endsWith(".DCG")) {
      System.out
          .println("-----------------------------------------------------------------------------------------------------------------------------------------------");

      try {
        generateFromDescriptionFile(configFile, dcVariant);
      }
      catch (NestingException e) {
        e.printStackTrace();

        // With abortOnException set, usage() exits the VM; otherwise the failure is reported and
        // the walk continues with the next file.
        if (abortOnException) {
          usage();
        }
      }
    }
  }

  /**
   * Any failure while loading, renaming or generating is wrapped in a single NestingException for
   * the caller.
   */
  public static void generateFromDescriptionFile(File configFile, String dcVariant) throws NestingException {

    try {
      FileInputStream mFIS = new FileInputStream(configFile);

      Properties cfg = new Properties();
      cfg.load(mFIS);

      // putAll overwrites same-named base keys with the sub-properties PropertyTool returns for
      // the prefix variant + ".", so a variant changes only the keys it names.
      if (StringTool.emptyToNull(dcVariant) != null) {
        cfg.putAll(PropertyTool.getSubProperties(dcVariant + ".", cfg));
      }

      // Templates come from the "dcg"/"def" sub-config of the global ConfigMap, not from the
      // description file.
      final Properties tmpl = (Properties) ConfigMap.get().getSubConfig("dcg", "def");

      final String backupDirSpec = System.getProperty("dcgenerator.backupdir");

      File targetDir = null;
      // Without the dcgenerator.targetdir property the class is written next to its description
      // file; a given directory is created when missing.
      final String targetDirName = System.getProperty("dcgenerator.targetdir");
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

      // Fails early, since the target file name is derived from the class name.
      if (StringTool.trimEmptyToNull(className) == null) {
        throw new InitException("DCClassName not specified in DCG, possibly wrong file selected: " + configFile.getAbsolutePath());
      }

      File targetFile = new File(targetDir, className + ".java");
      final String targetFileSpec = targetFile.getPath();

      File backupFile = null;
      // The old file is moved away rather than overwritten so run can harvest kept code from it;
      // when none exists backupFile stays null and everything is generated fresh.
      if (targetFile.exists()) {

        // Without the dcgenerator.backupdir property, the backup goes next to the target file.
        File backupDir = backupDirSpec == null ? targetFile.getAbsoluteFile().getParentFile() : new File(backupDirSpec);
        if (!backupDir.exists()) {
          backupDir.mkdir();
        }
        final String backupFileName = className + BACKUP_DATE_TIME_FMT.format(new Date(System.currentTimeMillis())) + ".java";
        backupFile = new File(backupDir, backupFileName);
        targetFile.renameTo(backupFile);
        System.out.println("Renamed old Java File to '" + backupFile.getPath() + "'.");
      }

      System.out.println("Reading config file '" + configFile.getAbsolutePath() + "'.");
      // Fields are only set by the constructor; run does all reading and writing.
      new DCGenerator(tmpl, cfg, targetFileSpec, backupFile).run();
      System.out.println("Created Java File  '" + targetFile.getPath() + "'.");

    }
    catch (Exception bEx) {
      throw new NestingException("Generation of the DC failed!", bEx);
    }
  }

  /**
   * Prints the usage line to stderr.
   */
  public static void usage() {
    System.err.println("Usage: DCGenerator <property File>.DCG");

    // Exits with a non-zero status, as it is called on errors.
    System.exit(1);

  }

  /**
   * Stores the templates, the description, the output path and the optional backup for run.
   */
  public DCGenerator(Properties templ, Properties cfg, String targetSpec, File backup) {
    Templates = templ;
    Config = cfg;
    TargetFileSpec = targetSpec;
    BackupFile = backup;
  }

  /**
   * Both harvesting steps read the backup, never the target, so the target can be truncated
   * afterwards; any failure is wrapped in an unchecked exception.
   */
  public void run() {
    try {
      String customBlock = getCustomBlock();

      Hashtable<String, String> modifiedMethods = getmodifiedMethods();

      String code = generateDC(customBlock, modifiedMethods);

      // Write out code to file
      FileWriter codeWriter = new FileWriter(TargetFileSpec, false);
      // The write replaces the whole file content in one call.
      codeWriter.write(code);
      codeWriter.close();

    }
    catch (Exception bEx) {
      // Wrapped in an unchecked exception, as run() declares none, so a failure reaches the caller.
      throw new RuntimeException(new NestingException("Generation of the DC failed!", bEx));
    }
  }

  /**
   * 
   * @return the inner code between StartCustomBlock and endCustomBlock of the backup file (if specified)
   * 
   * @throws Exception
   */
  public String getCustomBlock() throws Exception {
    // With no backup the CUSTOM_BLOCK template value is null.
    if (BackupFile == null) {
      return null;
    }

    String startCustomBlock = (String) Templates.get("StartCustomBlock");
    String endCustomBlock = (String) Templates.get("EndCustomBlock");

    // Line separator defaults to "\n" here, while getmodifiedMethods defaults to "\r\n".
    String lf = StringTool.nvl(StringTool.emptyToNull((String) Templates.get("Linefeed")), "\n");

    String line;
    boolean inCustomBlock = false;

    BufferedReader backupReader = new BufferedReader(new FileReader(BackupFile));

    StringBuffer ret = new StringBuffer();

    // Marker lines are compared trimmed and must match exactly; the markers themselves are left
    // out, lines of several blocks are concatenated, and a backup without a block yields an empty
    // string.
    while ((line = backupReader.readLine()) != null) {
      if (line.trim().equals(startCustomBlock.trim())) {
        inCustomBlock = true;
      }
      else if (line.trim().equals(endCustomBlock.trim())) {
        inCustomBlock = false;
      }
      else if (inCustomBlock) {
        if (ret.length() == 0) {
          System.out.println("Transferring modified Protected Block.");
        }
        // Each line is passed through StringTool.rtrim with the set "\r\n\0" before the template
        // line feed is appended.
        ret.append(StringTool.rtrim(line, "\r\n\0")).append(lf);
      }
    }

    return ret.toString();
  }

  /**
   * gets all methods from backupFile that are marked using StartMethod + methodname and EndMethod
   * 
   * 
   * 
   * @return a Hashtable<methodname, methodcode>
   * 
   * @throws Exception
   */
  public Hashtable<String, String> getmodifiedMethods() throws Exception {
    // Same marker templates as the generated code uses, so markers written by generateMethodBlock
    // are recognised here.
    String startMethod = (String) Templates.get("StartMethod");
    String endMethod = (String) Templates.get("EndMethod");
    String generatedTag = (String) Templates.get("GeneratedTag");

    String lf = StringTool.nvl(StringTool.emptyToNull((String) Templates.get("Linefeed")), "\r\n");

    String line;
    boolean inModifiedMethodBlock = false;

    BufferedReader backupReader = null;

    StringBuffer meth = new StringBuffer();

    Hashtable<String, String> ret = new Hashtable<String, String>(5, 1.0f);

    // No backup means an empty table, so generateMethodBlock generates every method.
    if (BackupFile == null) {
      return ret;
    }

    backupReader = new BufferedReader(new FileReader(BackupFile));

    // A line containing the start marker but not the generated tag opens a capture, which is how a
    // hand-edited method is told apart from a generated one; tagged start lines are skipped.
    while ((line = backupReader.readLine()) != null) {
      // handle start

      if (line.trim().indexOf(startMethod.trim()) != -1 && line.trim().indexOf(generatedTag.trim()) == -1) {
        inModifiedMethodBlock = true;
        meth.append(StringTool.rtrim(line, "\r\n\0")).append(lf);
      }
      else {
        // handle end
        int idx;
        // The key is the text after the end marker, e.g. with an end marker "// end" the line "//
        // end getName" gives "getName"; it must equal method kind plus field name as looked up in
        // generateMethodBlock.
        if ((idx = line.trim().indexOf(endMethod.trim())) != -1) {
          // End markers of generated methods are ignored, as no capture is open for them.
          if (inModifiedMethodBlock) {
            inModifiedMethodBlock = false;
            meth.append(StringTool.rtrim(line, "\r\n\0")).append(lf);

            String methodName = line.trim().substring(idx + endMethod.trim().length()).trim();

            System.out.println("Transferring modified method [" + methodName + "].");

            // A repeated method name replaces the earlier captured code.
            ret.put(methodName, meth.toString());

            // A fresh buffer keeps the next method's lines apart from this one.
            meth = new StringBuffer();
          }
        }
        else if (inModifiedMethodBlock) {
          meth.append(StringTool.rtrim(line, "\r\n\0")).append(lf);
        }
        // else - an unchanged block
      }
    }

    return ret;
  }

  /**
   * For each column, expands the field and method templates and collects parallel lists, then
   * expands the class template with everything gathered.
   */
  public String generateDC(String customBlock, Hashtable<String, String> modifiedMethods) throws Exception {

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

    StringBuffer attributes = new StringBuffer();

    StringBuffer methods = new StringBuffer();

    ArrayList<String> fieldTypes = new ArrayList<String>(20);
    ArrayList<String> fieldSubTypes = new ArrayList<String>(20);
    ArrayList<String> fieldJavaTypes = new ArrayList<String>(20);
    ArrayList<String> fieldArrayTypes = new ArrayList<String>(20);
    ArrayList<String> fields = new ArrayList<String>();
    ArrayList<String[]> secondaryKeyFieldSets = new ArrayList<String[]>();

    // An unqualified superclass is taken to be in this class's package, e.g. "BaseDC" becomes
    // "com.jalnenor.ecim.foundation.dbx.BaseDC".
    String superclass = (String) Config.get("Superclass");
    String fqSuperclass = superclass;
    if (fqSuperclass.indexOf('.') == -1) {
      fqSuperclass = getClass().getPackage().getName() + "." + fqSuperclass;
    }
    ArrayList<String> inheritedFieldNames = null;
    // If the superclass chain cannot be read, the list stays null and no column is treated as
    // inherited.
    try {
      inheritedFieldNames = getFieldsOfSuperClasses(fqSuperclass, new ArrayList<String>());

    }
    catch (Exception e) {
      System.out.println("Superclass '" + fqSuperclass + "' not found. Inherited Fields will not be filtered.");
    }

    // Column and secondary key indexes are read in the same loop, both from 1 to MAX_COLS.
    for (int i = 1; i <= MAX_COLS; i++) {

      if (Config.get("SecondaryKeyFields." + i) != null) {
        // Each set is the trimmed value split on commas and is passed to the class template as one
        // array.
        String[] secondaryKeyFields = StringTool.split(((String) Config.get("SecondaryKeyFields." + i)).trim(), ',');
        secondaryKeyFieldSets.add(secondaryKeyFields);
      }

      if (Config.get("Column." + i + ".Name") != null) {
        // get Columns

        String name = (String) Config.get("Column." + i + ".Name");

        // An inherited column produces no field, no methods and no list entries.
        if (fieldNameIsInherited(inheritedFieldNames, name)) {
          System.out.println("Inherited field: '" + name + "' is skipped.");
        }
        else {
          // capitalize first letter
          name = name.substring(0, 1).toUpperCase() + name.substring(1);

          String arrayType = (String) Config.get("Column." + i + ".ArrayType");

          String subtype = (String) Config.get("Column." + i + ".Type");
          String subtypeName = subtype;
          // The column Type selects a type spec in the templates; an unknown Type falls back to
          // Type + "[]", giving Java and DB type equal to the Type and no options.
          String typespec = (String) Templates.get(subtype);
          String classDef = null;
          String formClassDef = null;
          String normCode = null;
          if (typespec == null) {
            typespec = subtype + "[]"; // Last resort
          }

          System.out.println("Col-" + i + "\t" + name + "\t" + subtype + ":\t" + typespec);

          // Parse typespec into type and options
          int idx = typespec.indexOf('[');
          // Everything before the first '[' is the type part; with no '[' the rest is empty, so no
          // name, norm or format part is read.
          String type = (idx == -1 ? typespec : typespec.substring(0, idx)).trim();
          typespec = idx == -1 ? "" : typespec.substring(idx);

          // Split DB-Type
          idx = type.indexOf("/");
          // A slash separates Java type from DB type, e.g. "Long/NUMBER" gives type Long and
          // dbtype NUMBER; without one both are the whole type part.
          String dbtype = idx == -1 ? type : type.substring(idx + 1).trim();
          type = idx == -1 ? type : type.substring(0, idx).trim();

          // Empty parts fall back to the column Type.
          if (type.length() == 0) {
            type = subtype;
          }

          if (dbtype.length() == 0) {
            dbtype = subtype;
          }

          // Split Java-Type
          idx = type.indexOf('<');
          // Angle brackets give the Java class and an optional format class, e.g.
          // "Date<java.util.Date:DateFmt>" gives type Date, class java.util.Date and format class
          // DateFmt; without them the class comes from the "<type>.Class" template.
          if (idx != -1) {
            if (!type.endsWith(">")) {
              throw new Exception("DCGen failed, missing '>' for type mapping in DCGenerator.ini: " + subtype + " => " + type);
            }
            classDef = type.substring(idx + 1, type.length() - 1).trim();
            type = type.substring(0, idx).trim();

            // Split format-Class
            idx = classDef.indexOf(':');
            if (idx != -1) {
              formClassDef = classDef.substring(idx + 1).trim();
              classDef = classDef.substring(0, idx).trim();
            }
          }
          else {
            classDef = (String) Templates.get(type + ".Class");
          }

          // Parse option parameter
          if (typespec.startsWith("[")) {
            idx = typespec.indexOf(']');
            if (idx == -1) {
              throw new Exception("DCGen failed, missing ']' for type mapping in DCGenerator.ini: " + subtype + " => " + type);
            }
            typespec = typespec.substring(idx + 1).trim();
          }

          // Format - Parameter
          typespec = StringTool.emptyToNull(typespec);
          // A parenthesised part overrides TYPENAME, which otherwise is the column Type.
          if (typespec != null && typespec.startsWith("(")) {
            idx = typespec.indexOf(')');
            if (idx == -1) {
              throw new Exception("DCGen failed, missing ')' for type mapping in DCGenerator.ini: " + subtype + " => " + type);
            }
            subtypeName = typespec.substring(1, idx).trim();
            typespec = StringTool.trimmedEmptyToNull(typespec.substring(idx + 1));
          }

          // Norm-Code
          if (typespec != null && typespec.startsWith("{")) {
            idx = typespec.indexOf('}');
            if (idx == -1) {
              throw new Exception("DCGen failed, missing '}' for type mapping in DCGenerator.ini: " + subtype + " => " + type);
            }
            normCode = typespec.substring(1, idx).trim();
            typespec = StringTool.trimmedEmptyToNull(typespec.substring(idx + 1));
          }

          // remove heading and ending double quotes
          if (typespec != null && typespec.startsWith("\"") && typespec.endsWith("\"") && typespec.length() > 1) {
            typespec = typespec.substring(1, typespec.length() - 1);
          }

          String comment = (String) Config.get("Column." + i + ".Comment");

          String dbDefault = (String) Config.get("Column." + i + ".DBDefault");

          // A type-specific field template wins over the generic "Field" template; with neither
          // the current file fails.
          String fieldDefTempl = (String) Templates.get(type + ".Field");
          if (fieldDefTempl == null) {
            fieldDefTempl = (String) Templates.get("Field");
          }
          if (fieldDefTempl == null) {
            throw new Exception("generateAttribute: FieldType <" + type + "> not defined");
          }

          // Without a class from either source the field is declared as Object.
          if (classDef == null) {
            Dbg.get().println(2, this, null, "ClassDef undefined, using Object instead (type: " + subtype + ")");
            classDef = "Object";
          }

          // Parse all info
          String[] mFieldNames = { "NAME", "MASTERTYPE", "TYPE", "TYPENAME", "ARRAYTYPE", "SETNORM", "COMMENT", "FORMAT_CLASS", "FORMPARM", "DBTYPE",
              "DBDEFAULT", "CLASS", "METHOD_COMMENT", "FIELD_COMMENT", "FIELD_DEFINITION" };
          // Values are positional and must stay aligned with mFieldNames; the last four slots are
          // still null and filled below.
          Object[] mFieldObjects = { name, type, subtype, subtypeName, arrayType, normCode, comment, formClassDef, typespec, dbtype, dbDefault, null, null,
              null, null };

          // Expand class, comments and field definition
          classDef = Template.expand(classDef, mFieldObjects, mFieldNames);
          // Order matters: CLASS is set first, then METHOD_COMMENT, FIELD_COMMENT and
          // FIELD_DEFINITION, each expansion able to use the slots filled before it.
          mFieldObjects[mFieldObjects.length - 4] = classDef;
          mFieldObjects[mFieldObjects.length - 3] = Template.expand(methodCommentTempl, mFieldObjects, mFieldNames);
          mFieldObjects[mFieldObjects.length - 2] = Template.expand(fieldCommentTempl, mFieldObjects, mFieldNames);
          mFieldObjects[mFieldObjects.length - 1] = Template.expand(fieldDefTempl, mFieldObjects, mFieldNames);

          // Build the Field definition into Class Attributes
          attributes.append(Template.expand(fieldSpecTempl, mFieldObjects, mFieldNames));

          // Fill ArrayLists
          fields.add(name);
          // The lists are parallel, so index k describes the same emitted column in each.
          fieldTypes.add(type);
          fieldSubTypes.add(subtype);
          fieldJavaTypes.add(classDef);
          fieldArrayTypes.add(arrayType);

          // Method

          methods.append(generateMethodBlock(methodSpecTempl, name, type, subtype, startMethod, endMethod, generatedTag,
              (String) mFieldObjects[mFieldObjects.length - 3], modifiedMethods, mFieldNames, mFieldObjects));

        }
      }
    }

    // Class-level keys are read only after all columns, since the class template needs the
    // collected fields and methods.
    String dcClassName = (String) Config.get("DCClassName");
    String classComment = (String) Config.get("ClassComment");
    String tablename = (String) Config.get("Tablename");
    String packageName = (String) Config.get("Package");

    String imports = (String) Config.get("Imports");

    String interfaces = (String) Config.get("ImplementedInterfaces");

    String constructorBody = (String) Config.get("ConstructorBody");

    // The final expansion receives the lists themselves rather than strings, and null instead of
    // an empty secondary key list.
    String classCommentStmt = Template.expand(classCommentTempl, new Object[] { classComment }, new String[] { "COMMENT" });

    // Write out the Java code
    String retval = Template.expand(classDefinitionTempl, new Object[] { packageName, imports, interfaces, classCommentStmt, constructorBody, dcClassName,
        superclass, tablename, attributes.toString(), fields, secondaryKeyFieldSets.size() == 0 ? null : secondaryKeyFieldSets, fieldTypes, fieldSubTypes,
        fieldJavaTypes, fieldArrayTypes, methods.toString(), startCustomBlock, customBlock, endCustomBlock, javaVersion },
        new String[] { "PACKAGE", "IMPORTS", "IMPLEMENTED_INTERFACES", "CLASS_COMMENT", "CONSTRUCTOR_BODY", "DCCLASSNAME", "SUPERCLASS", "TABLENAME",
            "ATTRIBUTES", "LOCAL_FIELD_NAMES", "LOCAL_SECONDARY_KEY_FIELD_SETS", "LOCAL_FIELD_TYPES", "LOCAL_FIELD_SUBTYPES", "LOCAL_FIELD_JAVA_TYPES",
            "LOCAL_FIELD_ARRAY_TYPES", "METHODS", "START_CUSTOM_BLOCK", "CUSTOM_BLOCK", "END_CUSTOM_BLOCK", "JAVA_VERSION" });

    return retval;
  }

  /**
   * Collects declared field names of the class and its ancestors, private ones included, stopping
   * after the fields of DataCarrier are added.
   */
  private ArrayList<String> getFieldsOfSuperClasses(String fqSuperclass, ArrayList<String> fieldNames) throws Exception {

    Class superDC = ReflectTool.classForNameEx(fqSuperclass); // throws
    // ClassNotFoundException
    // if necessary

    Field[] fields = superDC.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      fieldNames.add(fields[i].getName());
    }

    // Climbing stops at DataCarrier, so its own ancestors are never inspected.
    if (!superDC.equals(DataCarrier.class)) {
      fieldNames = getFieldsOfSuperClasses(superDC.getSuperclass().getName(), fieldNames);
    }

    return fieldNames;
  }

  /**
   * Method kinds come from "<subtype>.Methods", else "<type>.Methods", separated by '|'; e.g.
   * "get|set" for field Name yields getName and setName.
   */
  public String generateMethodBlock(String methodSpecTempl, String name, String type, String subtype, String startMethod, String endMethod,
      String generatedTag, String methodComment, Hashtable<String, String> modifiedMethods, String[] mFieldNames, Object[] mFieldObjects) throws Exception {
    String methTempl = null;
    String methName = null;
    StringBuffer sb = new StringBuffer();

    String methods = (String) Templates.get(subtype + ".Methods");

    if (methods == null) {
      methods = (String) Templates.get(type + ".Methods");
    }

    // A type without a method list gets no methods, and generation continues.
    if (methods == null) {
      Dbg.get().println(2, this, null, "No such logical TYPE, IGNORED possibly MISSING decission between autogenerated types: " + subtype);
      return "";
    }

    StringTokenizer st = new StringTokenizer(methods, "|");

    while (st.hasMoreElements()) {
      methName = st.nextToken();

      // Check if modifications were made to the Method
      String fullMethodName = methName + name;
      // A method kept from the backup is inserted verbatim after two newlines and bypasses the
      // templates, so later template changes do not reach it.
      String modifiedMethodCode = modifiedMethods.get(fullMethodName);

      if (modifiedMethodCode != null) {
        System.out.println("Recycling modified method [" + fullMethodName + "]. This Method will not be regenerated!!!");
        sb.append("\n\n");

        sb.append(modifiedMethodCode);
      }
      else {
        // The subtype template is tried before the type template, as for the method list.
        methTempl = (String) Templates.get(subtype + ".Method." + methName);

        if (methTempl == null) {
          methTempl = (String) Templates.get(type + ".Method." + methName);
        }

        String methBody = Template.expand(methTempl, mFieldObjects, mFieldNames);

        // The generated method is wrapped with the start marker, the generated tag and the end
        // marker, which lets getmodifiedMethods later tell it apart from edited ones.
        sb.append(Template.expand(methodSpecTempl, new Object[] { startMethod, generatedTag, endMethod, methodComment, methBody, methName, name },
            new String[] { "START_METHOD", "GENERATED_TAG", "END_METHOD", "METHOD_COMMENT", "METHOD_BODY", "METHOD_TYPE", "NAME" }));
      }
    }

    return sb.toString();
  }

  // return true when field is inherited from super classes. Take care that database field names may be different to
  // java names!
  // uses short equals:
  private static boolean fieldNameIsInherited(ArrayList<String> fnames, String fname) {
    // A missing list means nothing is treated as inherited.
    if (fnames == null) {
      return false;
    }
    for (int i = 0; i < fnames.size(); i++) {

      // Names match when they are equal after removing underscores and ignoring case, e.g.
      // inherited "First_Name" matches column "firstname".
      if (StringTool.replace(fnames.get(i), "_", "").equalsIgnoreCase(StringTool.replace(fname, "_", ""))) {
        return true;
      }
      // An inherited name with a leading "c" also matches, e.g. "cFirstName" matches column
      // "first_name".
      if (StringTool.replace(fnames.get(i), "_", "").equalsIgnoreCase(StringTool.replace("c" + fname, "_", ""))) {
        return true;
      }

    }
    return false;
  }
}
