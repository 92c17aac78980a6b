package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.Template;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class DCColumnGeneratorMultiVariant
   {
   public static void usage()
      {
      System.err.println("Usage: DCColumnGenerator <dcColumnGeneratorConfigFile> "
                         +"<schema> <table> [<Connection>]");
      // Exits with a failure status, as it is called on wrong arguments.
      System.exit(1);
      } // usage
   
   public static void main(String[] argv)
      {
      if (argv.length < 3 || argv.length > 4)
         {
         usage(); // exits program
         }
      try
         {
         String viewSpec = argv[0];
         File viewSpecF = new File(viewSpec);
         FileInputStream mFIS = new FileInputStream(viewSpecF);
         Properties cfg = new Properties();
         cfg.load(mFIS);

         String schemaName = argv[1];
         String tableName = argv[2];
         // Fills the SCHEMA and TABLE_NAME placeholders of the configured selectStatement with the
         // schema and table arguments.
         String statement = Template.expand((String)cfg.get("selectStatement"), new Object[]{schemaName, tableName}, new String[]{"SCHEMA", "TABLE_NAME"});

         String connectionName = (argv.length > 3) ? argv[3] : null;

         // The generated DCG content goes to standard output, so it can be redirected to a file.
         String dcgFileContent = DCColumnGenerator.start(statement, connectionName,
                                                         DCColumnGenerator.getExpandedDCGHeaderConfigs(cfg, schemaName, tableName));

         System.out.println(dcgFileContent);
         } // try
      catch (Exception pEx)
         {
         // The exception is reported on standard error and the program exits with a failure status.
         new NestingException("Creation of DCG files failed.", pEx).printStackTrace();
         System.exit(1);
         } // catch 
      } // main
   
   } // DCColumnGeneratorMultiVariant

   // *EOF*
