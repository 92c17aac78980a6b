package com.jalnenor.ecim.foundation.gui.logviewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

import javax.swing.table.AbstractTableModel;

/**
 * Class is the model for all resource keys reported as missing.
 */

public class MissingTagModel extends AbstractTableModel {
	  
      private static final long serialVersionUID = 1L;
      private ArrayList rows=new ArrayList();
      /**
       * Used only while adding, to skip duplicates; it is null after finishAdding and in copies.
       */
      private HashSet tagSet=null;
      /**
       * Sorted positions into rows; this is null until finishAdding runs, and getValueAt fails
       * before then.
       */
      private Integer rowIndex[]=null;
      
      /**
       * Copy constructor for the missing tag model.
       */
      
      public MissingTagModel (MissingTagModel model) {
    	  
    	    rows=model.rows;
    	    rowIndex=model.rowIndex;
      }
      
	  /**
	   * Constructor for the unsorted missing tag model.
	   */

      public MissingTagModel () {

    	    rows=new ArrayList();
    	    tagSet=new HashSet();
      }
      
      /**
       * Returns the number of rows in the model.
       */

      public int getRowCount () {

    	    return(rows.size());
      }

      /**
       * Returns the number of columns in the model.
       */

      public int getColumnCount () {

    	    return(6);
      }

      /**
       * Returns the value of the model at the
       * given position in sorted order.
       */
      
      public Object getValueAt (int rowIndex,int columnIndex) {
    	  
    	    // The row index is first mapped through the sorted index, so row 0 is the smallest
    	    // entry, not the first one added.
    	    return(((ArrayList)rows.get(this.rowIndex[rowIndex])).get(columnIndex));
      }
      
      /**
       * Returns the name of the columns of the model.
       */

      public String getColumnName (int index) {

    	    switch (index) {
    	    case 0:
    	    	  return "Mandant";
    	    case 1:
    	    	  return "Component";
    	    case 2:
    	    	  return "Page";
    	    case 3:
    	    	  return "Tag";
    	    case 4:
    	    	  return "Language";
    	    case 5:
    	    	  return "Country";
    	    default:
    	    	  return "Unknown column";
    	    }
      }

      /**
       * Adds a missing tag information to the model.
       */
      
      void addMissingTag (ArrayList tagData) {
    	  
    	  	// -- Create the identifying tag
    	  
    	  	StringBuffer buffer=new StringBuffer();
    	  	for (int i=0;i<tagData.size();i++) {
    	  			buffer.append(tagData.get(i));
    	  			buffer.append(':');
    	  	}

    	  	String tag=buffer.toString();
    	  
    	  	// -- Check if the tag is not already registered
    	  
    	  	if (!tagSet.contains(tag)) {
    	  		
    	  			// -- Add to the missing tags
    	  			
    	  			rows.add(tagData);
    	  			// Stores the list it was given, not a copy, so later changes by the caller
    	  			// show up in the model.
    	  			tagSet.add(tag);	
    	  	}
      }
      
      /**
       * Cleans up internal memory and sorts the rows found.
       */
      
      public void finishAdding () {
    	  
    	  // -- Drop the tag set to save memory
    	  
    	  tagSet=null;
    	  
    	  // -- Recreate all strings as independent copies
    	  
    	  for (int i=0;i<rows.size();i++) {
    		   // Every row must have at least six String entries; a missing or non-String entry
    		   // throws here.
    		   ArrayList element=(ArrayList)rows.get(i);
    		   for (int j=0;j<getColumnCount();j++) {
    			    String string=(String)element.get(j);
    			    // new String of a null entry throws a NullPointerException.
    			    element.set(j,new String(string));
    		   }
    	  }
    	  
    	  // -- Index by order
		  
    	  rowIndex=new Integer[rows.size()];
          for (int i=0;i<rowIndex.length;i++) {
         	   rowIndex[i]=new Integer(i);
          }
          
          // -- Comparator
          
          Arrays.sort(rowIndex,new Comparator() {
        	    public int compare (Object o1,Object o2) {
        	    	    int key1=((Integer)o1).intValue();
        	    	    int key2=((Integer)o2).intValue();
        	    	    if (key1==key2) return(0);
        	    	    
        	    		// -- Sort according to mandant first
        	    	    
        	    		String s1=(String)((ArrayList)rows.get(key1)).get(0);
        	    		String s2=(String)((ArrayList)rows.get(key2)).get(0);
        	    		// Case-insensitive, so "de" and "DE" are equal here; rows that differ only
        	    		// in case have no fixed order among themselves.
        	    		int i=s1.toLowerCase().compareTo(s2.toLowerCase());
        	    		if (i==0) {
    	    		    
        	    			// -- Second component to order by
    	    		    
        	    	    	s1=(String)((ArrayList)rows.get(key1)).get(1);
        	    	    	s2=(String)((ArrayList)rows.get(key2)).get(1);
        	    	    	i=s1.toLowerCase().compareTo(s2.toLowerCase());
        	    	    	if (i==0) {
	    		    
        	    	    		// -- Third page to order by
        	    		    
        	    	    		s1=(String)((ArrayList)rows.get(key1)).get(2);
        	    	    		s2=(String)((ArrayList)rows.get(key2)).get(2);
        	    	    		i=s1.toLowerCase().compareTo(s2.toLowerCase());
        	    	    		if (i==0) {
        	    	    			
    	    		    
        	    	    			// -- Fourth tag to order by
    	    		    
        	    	    			s1=(String)((ArrayList)rows.get(key1)).get(3);
        	    	    			s2=(String)((ArrayList)rows.get(key2)).get(3);
        	    	    			i=s1.toLowerCase().compareTo(s2.toLowerCase());
        	    	    			if (i==0) {
        	    	    				
        	    	    				// -- Sort by language
        	    	    				
        	    	    				s1=(String)((ArrayList)rows.get(key1)).get(4);
           	    	    				s2=(String)((ArrayList)rows.get(key2)).get(4);
            	    	    			i=s1.toLowerCase().compareTo(s2.toLowerCase());
            	    	    			if (i==0) {
            	    	    				
            	    	    				// -- Sort by country
            	    	    				
            	    	    				s1=(String)((ArrayList)rows.get(key1)).get(5);
               	    	    				s2=(String)((ArrayList)rows.get(key2)).get(5);
                	    	    			i=s1.toLowerCase().compareTo(s2.toLowerCase());
            	    	    			}
        	    	    			}
        	    	    		}
        	    	    	}
        	    		}
    		    
        	    		// -- Return result
        	    		
        	    		return(i);
        	    }
          });
      }
}
