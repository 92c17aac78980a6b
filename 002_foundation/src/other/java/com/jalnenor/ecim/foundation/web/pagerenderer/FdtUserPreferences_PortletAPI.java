/*
 * Adapts the portlet preferences of a PortletRequest to FdtUserPreferences: values are read, set
 * and reset on the request's PortletPreferences object and persisted by store(). Checked portlet
 * exceptions are rethrown as NestingException, so callers handle one exception type.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.NestingException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.ReadOnlyException;
import javax.portlet.ValidatorException;

public class FdtUserPreferences_PortletAPI implements FdtUserPreferences {

 PortletPreferences cPortletData = null;

 public FdtUserPreferences_PortletAPI(PortletRequest pRequest) {
  super();
  this.cPortletData = pRequest.getPreferences();
 }

 @Override
 public void setValue(String pName, String pValue) throws NestingException {
  try {
   this.cPortletData.setValue(pName, pValue);
  }
  catch (ReadOnlyException e) {
   throw new NestingException("ReadOnlyException", e);
  }

 }

 @Override
 public String getValue(String pName) {
  // The typed null is the default returned when no value exists for the name.
  String tmpStr = null;
  return this.cPortletData.getValue(pName, tmpStr);
 }

 @Override
 public Enumeration<String> getValueNames() {
  Enumeration<String> result = this.cPortletData.getNames();
  // Callers always get an Enumeration, empty instead of null when no names are available.
  if (result == null) {
   return new Hashtable<String, String>(0).keys();
  }
  return result;
 }

 @Override
 public void removeValue(String pName) throws NestingException {
  try {
   // Resetting removes the user's value, so a later getValue yields the configured default if
   // there is one.
   this.cPortletData.reset(pName);
  }
  catch (ReadOnlyException e) {
   throw new NestingException("Could not remove value: " + e.getMessage(), e);
  }
 }

 @Override
 public void store() throws NestingException{
  try {
   this.cPortletData.store();
  }
  catch (ValidatorException e) {
   throw new NestingException("ValidatorException - could not store UserPreferences...",e);
  }
  catch (IOException e) {
   throw new NestingException("IOException - could not store UserPreferences...",e);
  }
 }

}
