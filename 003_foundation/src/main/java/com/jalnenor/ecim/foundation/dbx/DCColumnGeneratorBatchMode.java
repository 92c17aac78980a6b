package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class DCColumnGeneratorBatchMode
   {
   public static void usage()
      {
      System.err.println("Usage: DCColumnGenerator <dcColumnGeneratorBatchConfigFile> "
                         +"<dbSchema> <folder> [<Connection>]");
      // Exits with a failure status, as it is called on wrong arguments.
      System.exit(1);
      } // usage
   
   /**
     * Generates the DCG files for all tables of a database schema.
     * 
     * @param argv argv[0] is the batch config file, argv[1] the database schema, argv[2] the target folder
     *            and the optional argv[3] the connection.
     */
   public static void main(String[] argv)
      { 
      // Needs three or four arguments; the fourth, the connection, is optional and passed as null
      // when missing.
      if (argv.length < 3 || argv.length > 4)
         {
         usage(); // exits program
         }
      try
         {
         String configFileSpec = argv[0];
         File configFile = new File(configFileSpec);
         FileInputStream mFIS = new FileInputStream(configFile);
         Properties cfg = new Properties();
         cfg.load(mFIS);
         // Argument order here differs from the command line: connection first, then schema and
         // folder.
         DCColumnGenerator.createDCGFilesForSchema(argv.length < 4 ? null : argv[3], argv[1], argv[2], cfg);
         } // try
      catch (Exception pEx)
         {
         // The failure is reported with its cause and the program exits with a non-zero status.
         new NestingException("Creation of DCG files failed.", pEx).printStackTrace();
         System.exit(1);
         } // catch
      } // main
   
   
   } // class DCColumnGeneratorBatchMode
