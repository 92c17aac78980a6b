/*
 * Records replacements of index ranges of a string array and builds the replaced array later,
 * leaving the source array untouched. Each remember adds a range and updates a running size
 * change, and merge copies gaps and replacement contents in recorded order. The last element of
 * the source and of each replacement is a terminator that is not copied.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Vector;

/** remember changes during expand without changing the expDef array
 */
class RememberExpand
{
  public RememberExpand(String[] eD){
    replacements = new Vector<Replacement>(20, 100);
    expDef = eD;
    length = eD.length;
  }
  Vector<Replacement> replacements;
  int resultSizeDifference = 0;
  String[] expDef;
  int length;
  public void remember(String[] replacement, int start, int stop){
    int oldLength = stop-start+1;
    // The net size change leaves out the replacement's terminator; for example, three strings
    // replacing indices 2..4 give 2-3 = -1.
    resultSizeDifference += Math.max(replacement.length-1, 0)-oldLength;
    // A replacement with fewer than two elements has no content, so it is stored as null and merge
    // skips that range.
    if(replacement.length < 2){
      replacement = null;
    }
    Replacement tmpReplacement = new Replacement(replacement, start, stop);
    replacements.addElement(tmpReplacement);
  }
  public String[] merge(){
    int resultSize = length+resultSizeDifference;
    String[] result = new String[resultSize];

    VectorEIterator<Replacement> replEIterator = new VectorEIterator<Replacement>(replacements);

    int expDefIndex = 0;
    int resultIndex = 0;
    // Ranges must be remembered in ascending, non-overlapping order, because gaps are only copied
    // forward.
    while(replEIterator.next()){
      Replacement repl = replEIterator.getObject();
      if(expDefIndex<repl.start){
        int copyLength = repl.start-expDefIndex;
        System.arraycopy(expDef, expDefIndex, result, resultIndex, copyLength);
        resultIndex += copyLength;
        expDefIndex = repl.start;
      }
      if(repl.value!=null){
        int copyLength = repl.value.length-1;
        System.arraycopy(repl.value, 0, result, resultIndex, copyLength);
        resultIndex += copyLength;
        expDefIndex = repl.stop+1;
      }
      else{
        expDefIndex = repl.stop+1;
      }
    }
    // Copies the rest of the source without its terminator, which is then replaced by a new empty
    // string.
    if(expDefIndex<expDef.length-1){
      int copyLength = (expDef.length-1)-expDefIndex;
      System.arraycopy(expDef, expDefIndex, result, resultIndex, copyLength);
    }
    result[result.length-1] = new String("");
    return result;
  }
  public void clear(){
    replacements.removeAllElements();
    replacements = null;
    expDef = null;
  }
}
