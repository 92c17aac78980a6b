/*
 * Collects replacements for inclusive index ranges of a string array and splices them into a new
 * array. remember records each range with its replacement and keeps a running size change, and
 * merge walks the records in the order they were added, copying the untouched parts of the
 * definition between them. Both arrays treat their last element as a terminator that is not
 * copied, and the result always ends with an empty string.
 */
package com.jalnenor.ecim.foundation.basic;

import java.util.Vector;

/**
 * RememberExpand binds one possible replacement of one expression to
 * a element of Vector. This element includes the original statement
 * and localisation in the expression definition.<br>
 * Note this class is used internal by the statement expander and will
 * be only visibile in the same package !
 */
class RememberExpand {
    Vector replacements;
    int resultSizeDifference = 0;
    String[] expDef;
    int length;

    public RememberExpand(String[] eD){
        replacements = new Vector(20,100);
        expDef = eD;
        length = eD.length;
    }

    /**
     * Replacing positions 1..2 with {"x","y",""} adds (3-1)-2 = 0 to the size change. A
     * replacement of length 0 or 1 is stored as null and only removes its range.
     */
    public void remember(String[] replacement,int start,int stop){
        int oldLength = stop - start + 1;
        resultSizeDifference =
            resultSizeDifference + Math.max(replacement.length - 1, 0) - oldLength;
        if(replacement.length < 2)replacement = null;
        Replacement tmpReplacement = new Replacement(replacement,start,stop);
        replacements.addElement(tmpReplacement);
    }

    /**
     * Assumes ranges were added in ascending order without overlap. For example, {a,b,c,d,""} with
     * the record above yields {a,x,y,d,""}.
     */
    public String[] merge(){
        int resultSize = length + resultSizeDifference;
        String[] result = new String[resultSize];
        VectorEIterator replEIterator = new VectorEIterator(replacements);
        int expDefIndex = 0;
        int resultIndex = 0;
        int copyLength;
        while(replEIterator.next()){
            Replacement repl = (Replacement)replEIterator.getObject();
            if(expDefIndex < repl.start){
                copyLength = repl.start - expDefIndex;
                System.arraycopy(
                    expDef, expDefIndex, result, resultIndex, copyLength);
                resultIndex = resultIndex + copyLength;
                expDefIndex = repl.start;
            }
            if(repl.value != null){
                copyLength = repl.value.length - 1;
                System.arraycopy(repl.value,0,result,resultIndex,copyLength);
                resultIndex = resultIndex + copyLength;
                expDefIndex = repl.stop + 1;
            }
            else{
                expDefIndex = repl.stop + 1;
            }
        }
        // Stops before the definition's last element, because that slot is filled with "" below.
        if(expDefIndex < expDef.length - 1){
            copyLength = expDef.length - 1 - expDefIndex;
            System.arraycopy(
                expDef, expDefIndex, result, resultIndex, copyLength);
        }
        result[result.length - 1] = new String("");
        return result;
    }
    /**
     * Drops the stored records and the definition, so the object is not used again afterwards.
     */
    public void clear(){
        replacements.removeAllElements();
        replacements = null;
        expDef = null;
    }

}
