/*
 * Orders JSF SelectItem objects by label, ignoring case. Items without a label are placed after
 * all labelled ones, and two unlabelled items compare as equal.
 */
package com.jalnenor.ecim.foundation.web.faces;

import java.util.Comparator;

import javax.faces.model.SelectItem;

public class SelectItemSorter implements Comparator {

   public int compare(Object o1, Object o2){
       SelectItem fb1 = (SelectItem) o1;
       SelectItem fb2 = (SelectItem) o2;

       if (fb1.getLabel() == null){
           if (fb2.getLabel() == null){
               return 0;
           } else {
               return 1;
           }
       }

       if (fb2.getLabel() == null){
           return -1;
       }

       return fb1.getLabel().compareToIgnoreCase(fb2.getLabel());
   }



}
