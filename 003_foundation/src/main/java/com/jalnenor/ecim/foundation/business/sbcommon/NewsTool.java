package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.StringTokenizer;

/**
 * Turns news article text into HTML-escaped form, then lets a configured list of tags through as
 * real markup.
 */
public class NewsTool
  {
  
  
  /**
   * The whole article is escaped first, then each tag listed under News/Encoding/ExcludedHTMLTags
   * is restored. Every failure, including a malformed numeric reference, is rethrown as
   * NewsToolException.
   */
  public static String escapeArticle
    (
    String pArticle
    )
    throws NewsToolException
    {
    try
      {
      // First, encode all contents of the article
      pArticle=StringTool.escapeHTML(pArticle);
      
      // Read the html tags that should be excluded from being encoded
      String tmpExcludedHTMLTags=
        (String)ConfigMap.get().getSubConfig("News","Encoding").get("ExcludedHTMLTags");
      
      // Without a configured tag list the article stays fully escaped.
      if (tmpExcludedHTMLTags==null)
        return pArticle;
      
      // Parse the excluded html tag list
      StringTokenizer tmpST=
        new StringTokenizer(tmpExcludedHTMLTags,", ");
      
      // Tags are separated by commas or spaces. Each tag works on the result of the previous one.
      while (tmpST.hasMoreTokens())
        {
        String tmpKey=tmpST.nextToken().trim();
        
        pArticle=unescapeArticle(pArticle,tmpKey);
        }
      
      return pArticle;
      } // try
    catch (Exception e)
      {
      throw new NewsToolException("Failed to escape a news article.",e);
      } //catch (Exception e)
    } // public static String escapeArticle()
  
  
  /**
   * A key starting with "!" names a self-closing tag; any other key is a paired tag. Only the
   * all-lower and all-upper spellings are restored, so mixed case stays escaped.
   */
  private static String unescapeArticle
    (
    String pArticle,
    String pKey
    )
    throws NewsToolException
    {
    // A leading "!" marks an atomic tag (e.g. <br/>)
    boolean tmpAtomicTag=pKey.startsWith("!");
    if (tmpAtomicTag)
      pKey=pKey.substring(1);
    
    // Check for all tags in lower case and upper case.
    String tmpKeyLower=pKey.toLowerCase();
    String tmpKeyUpper=pKey.toUpperCase();
    
    if (!tmpAtomicTag)
      {
      // Search for start and end tags in lower case
      String tmpSearch3=
        "&lt;"+tmpKeyLower;
      String tmpSearch4=
        "&gt;";
      String tmpSearch5=
        "&lt;&#47;"+tmpKeyLower;
      String tmpSearch6=
        "&gt;";
        
      pArticle=
        unescapeArticleTagBoundaries(
          pArticle,tmpSearch3,tmpSearch4,tmpSearch5,tmpSearch6);
      
      // Now, do the same for the upper case version of the tag.
      tmpSearch3=
        "&lt;"+tmpKeyUpper;
      tmpSearch4=
        "&gt;";
      tmpSearch5=
        "&lt;&#47;"+tmpKeyUpper;
      tmpSearch6=
        "&gt;";
        
      pArticle=
        unescapeArticleTagBoundaries(
          pArticle,tmpSearch3,tmpSearch4,tmpSearch5,tmpSearch6);
      } // if (!tmpAtomicTag)
    else
      {
      // In case of an atomic tag, only replace the complete tag
      pArticle=
        StringTool.replace(pArticle,"&lt;"+tmpKeyLower+"/&gt;","<"+tmpKeyLower+"/>");
      // Only the exact form without a space before the slash matches. For example, key "!br" turns
      // "&lt;br/&gt;" into "<br/>".
      pArticle=
        StringTool.replace(pArticle,"&lt;"+tmpKeyUpper+"/&gt;","<"+tmpKeyUpper+"/>");
      } // else
    
    return pArticle;
    } // private static String unescapeArticle()
  
  
  /**
   * Restores every occurrence of a paired tag. With key "b", "&lt;b&gt;Hi&lt;&#47;b&gt;" becomes
   * "<b>Hi</b>". A start tag without a later "&gt;", or with no escaped end tag, raises
   * NewsToolException.
   */
  private static String unescapeArticleTagBoundaries
    (
    String pArticle,
    String pSearch1,
    String pSearch2,
    String pSearch3,
    String pSearch4
    )
    throws NewsToolException
    {
    int tmpSearchIndex1=-1;
    // Each pass turns the first "&lt;name" into "<name". The next indexOf then finds the following
    // occurrence, and the loop stops once none is left.
    do
      {
      // Check for pSearch1
      tmpSearchIndex1=
        pArticle.indexOf(pSearch1);
      
      if (tmpSearchIndex1!=-1)
        {
        // Search for the end tag of the given start tag
        int tmpSearchIndex2=
          pArticle.indexOf(pSearch2,tmpSearchIndex1);
          
        if (tmpSearchIndex2==-1)
          {
          throw new NewsToolException("Failed to find a valid end tag!",null);
          }
        
        // Convert all escaped values within the start tag to real values
        pArticle=
          unquote(pArticle,tmpSearchIndex1,tmpSearchIndex2+pSearch2.length(),true);
        
        // Search for pSearch3 (start of the end tag)
        int tmpSearchIndex3=
          pArticle.indexOf(pSearch3);
        
        if (tmpSearchIndex3==-1)
          {
          throw new NewsToolException("Failed to find a valid end tag start!",null);
          }
        
        int tmpSearchIndex4=
          pArticle.indexOf(pSearch4,tmpSearchIndex3);
          
        if (tmpSearchIndex4==-1)
          {
          throw new NewsToolException("Failed to find a valid end tag!",null);
          }
        
        // Convert all escaped values within the end tag to real values
        pArticle=
          unquote(pArticle,tmpSearchIndex3,tmpSearchIndex4+pSearch4.length(),true);
        
        // Unquotes are missing for the inner part between start and end tag
        // Search for pArticle.indexOf(">",tmpSearchIndex1);
        // and the next "<"
        int tmpSearchIndex5=
          pArticle.indexOf('>',tmpSearchIndex1);
        // The inner text runs from the first '>' after the start tag up to the next '<'. Only
        // quotes, slashes and numeric references are decoded there; escaped angle brackets stay
        // escaped.
        int tmpSearchIndex6=
          pArticle.indexOf('<',tmpSearchIndex5);
        
        // Unquote the inner part between the two above index values
        pArticle=
          unquote(pArticle,tmpSearchIndex5+1,tmpSearchIndex6,false);
        
        } // if (tmpSearchIndex1!=-1)
      
      } // do
    while (tmpSearchIndex1!=-1);
        
    return pArticle;
    } // private static String unescapeArticleTagBoundaries()
  
  
  /**
   * Decodes entity references from pIndex1 (inclusive) to pIndex2 (exclusive) and keeps the rest
   * as is. The indices must satisfy 0 <= pIndex1 <= pIndex2 <= length, or substring throws.
   */
  private static String unquote
    (
    String pArticle,
    int pIndex1,
    int pIndex2,
    boolean pUseTagMarkers
    )
    {
    // Retrieve all parts up to the first index,
    // between the first and the second index and
    // and all parts after the second index
    String tmpPart1=
      pArticle.substring(0,pIndex1);
    String tmpPart2=
      pArticle.substring(pIndex1,pIndex2);
    String tmpPart3=
      pArticle.substring(pIndex2);
    
    // Do the conversion of escaped values to
    // real values in the second part
    if (pUseTagMarkers)
      {
      // Angle brackets are decoded only when pUseTagMarkers is set, i.e. for the tag boundaries
      // themselves.
      tmpPart2=
        StringTool.replace(tmpPart2,"&gt;",">");
      tmpPart2=
        StringTool.replace(tmpPart2,"&lt;","<");
      } // if (pUseTagMarkers)
    
    // Encoding of quotes is always active (used in the inner part)
    tmpPart2=
        StringTool.replace(tmpPart2,"&quot;","\"");
    
    // Encoding of slashes is always active (used in the inner part)
    tmpPart2=
      StringTool.replace(tmpPart2,"&#47;","/");
    
    
    int tmpSearchIndex=-1;
    // Decodes decimal references one at a time, e.g. "&#65;" becomes "A". Each replacement
    // shortens tmpPart2, so the loop ends.
    do
      {
      // Find all occurances of escaped picture-characters
      // and convert them to the real values
      tmpSearchIndex=
        tmpPart2.indexOf("&#");
      
      if (tmpSearchIndex!=-1)
        {
        int tmpEndIndex=
          tmpPart2.indexOf(';',tmpSearchIndex);
        String tmpValue1=
          tmpPart2.substring(0,tmpSearchIndex);
        String tmpValue2=
          tmpPart2.substring(tmpSearchIndex+2,tmpEndIndex);
        
        // A non-decimal reference such as a hexadecimal one throws NumberFormatException here.
        int tmpCharValue=
          Integer.parseInt(tmpValue2);
        
        // The cast keeps only the low 16 bits of the parsed number.
        char tmpChar=
          (char)tmpCharValue;
        
        String tmpValue3=
          tmpPart2.substring(tmpEndIndex+1);
          
        // Generate a new pPart2 value, that contains
        // the real value instead of the escaped number
        // value for a single character
        tmpPart2=
          tmpValue1+tmpChar+tmpValue3;
        } // if (tmpSearchIndex!=-1)
      } // do
    while (tmpSearchIndex!=-1);
    
    // merge all parts together again.
    pArticle=tmpPart1+tmpPart2+tmpPart3;
    
    return pArticle;
    } // private static String unquote()
    
  }
