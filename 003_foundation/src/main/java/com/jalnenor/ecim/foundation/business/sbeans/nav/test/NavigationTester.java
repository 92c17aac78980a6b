/*
 * Calls the expanded-navigation lookup for "main" and "top_home" with the group "gla" 100000
 * times; the first exception ends the loop, its trace goes to both error and standard output, then
 * the thread sleeps 100 seconds.
 */
package com.jalnenor.ecim.foundation.business.sbeans.nav.test;

import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BANavigation;
import com.jalnenor.ecim.foundation.business.sbeans.nav.NavItemContext;

public class NavigationTester
{
  public static void main(String[] args) throws InterruptedException
  {
    String[] groups = new String[] {"gla"};
    
    try
    {
      for (int i = 0; i < 100000; i++)
      {
        // Each call gets a fresh NavItemContext.
        BANavigation.getExpandedNavigation("main", "top_home", groups, new NavItemContext());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace(System.err);
      e.printStackTrace(System.out);
      
      NestingException ne = new NestingException("Blup!", e);
      
      Thread.sleep(100000L);
    }
  }
}
