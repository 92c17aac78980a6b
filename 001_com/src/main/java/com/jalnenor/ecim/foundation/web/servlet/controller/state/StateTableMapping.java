package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;

/****************************************************************************
 * Maps the columns of a state table definition to the fields of a
 * StateTransition.
 * 
 */
public abstract class StateTableMapping implements Initializable
{ // StateTableMapping

  // ///////////////////////////////////////////////////////////////////////////
  // DATA
  // ///////////////////////////////////////////////////////////////////////////

  /** Index in mapping array. */
  public static final int FROM_PAGE = 0;

  /** Index in mapping array. */
  public static final int FROM_STATE = FROM_PAGE + 1;

  /** Index in mapping array. */
  public static final int FROM_EVENT = FROM_PAGE + 2;

  /** Index in mapping array. */
  public static final int TO_PAGE = FROM_PAGE + 3;

  /** Index in mapping array. */
  public static final int TO_STATE = FROM_PAGE + 4;

  /** Index in mapping array. */
  public static final int FROM_FORM_VALIDATOR = FROM_PAGE + 5;

  /** Index in mapping array. */
  public static final int TO_BD_CLASS = FROM_PAGE + 6;

  /** Index in mapping array. */
  public static final int TO_BD_METHOD = FROM_PAGE + 7;

  /** Index in mapping array. */
  public static final int TO_PREPROC_CLASS = FROM_PAGE + 8;

  /** Index in mapping array. */
  public static final int TO_PREPROC_METHOD = FROM_PAGE + 9;

  /** Index in mapping array. */
  public static final int TO_PERMISSIONS = FROM_PAGE + 10;

  /** Index in mapping array. */
  public static final int TO_SESSION_ACTION = FROM_PAGE + 11;

  ///////////////////////////////////////////////////////////////////////////
  //  METHODS
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Initialization hook; does nothing by default.
   *
   * @param context
   * The controller context providing web application related services.
   * @param params
   * List of parameter strings.
   *
   * @exception com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException
   * In case of initialization errors.
   */
   public void initialize(ControllerContext context, String[] params) throws ControllerException
   { // initialize
   } // initialize

   /**
   * Maps an entry coming from the state table to the StateTransition object.
   *
   * @param stateTransition
   * The state transition to fill.
   * @param content
   * Content provided in the state table field.
   * @param COLUMN
   * Column containing this value. The column index must be one of the constants
   * defined in this class.
   *
   * @exception com.jalnenor.ecim.foundation.web.servlet.controller.state.StateTableException
   * Thrown if the state transition is locked or if the column index is unknown.
   */
   public static void map(StateTransition stateTransition, String content, int COLUMN) throws StateTableException 
   { // map
     // Every column constant from FROM_PAGE to TO_SESSION_ACTION (0 to 11) needs a case here; a
     // constant added without a case falls into the default branch and makes loading the table
     // fail.
     switch(COLUMN) 
     {  // switch                            
     // Every setter checks the lock first, so mapping into a transition that is already locked
     // throws StateTransitionLockedException, a subclass of StateTableException.
     case FROM_PAGE:                           stateTransition.setFromPage(content);                  break;
     case FROM_STATE:                          stateTransition.setFromState(content);                 break;
     case FROM_EVENT:                          stateTransition.setFromEvent(content);                 break;
     case TO_PAGE:                             stateTransition.setToPage(content);                    break;
     case TO_STATE:                            stateTransition.setToState(content);                   break;
     // The column holds only the validator name; the FormValidator object itself is looked up
     // later, on the first call to getFormValidator.
     case FROM_FORM_VALIDATOR:                 stateTransition.setFormValidator(content);             break;
     case TO_BD_CLASS:                         stateTransition.setBusinessDelegateClass(content);     break;
     case TO_BD_METHOD:                        stateTransition.setBusinessDelegateMethod(content);    break;
     case TO_PREPROC_CLASS:                    stateTransition.setPreprocessorClass(content);         break;
     case TO_PREPROC_METHOD:                   stateTransition.setPreprocessorMethod(content);        break;
     case TO_PERMISSIONS:                      stateTransition.setPermissions(content);               break;
     case TO_SESSION_ACTION:                   stateTransition.setSessionAction(content);             break;
     // An index outside 0..11, for example a bad entry in the array from getMapping(), ends up
     // here; the content is part of the message so the faulty cell can be found.
     default: throw(new StateTableException("Unknown index '"+COLUMN+"' for state table value '"+content+"'."));
     } // switch 
   } // map

   /**
   * Returns an array describing the mapping between data columns in the table row
   * definition and the abstract field indices.
   * For example, if we use only FROM_PAGE at the zeroeth position and TO_PAGE at the
   * first position, then the mapping would look like this:
   * <p>
   * <li><tt>column[0].getName().equals("pageFrom")  --> getMapping()[0] = FROM_PAGE;</tt>
   * <li><tt>column[1].getName().equals("pageTo")    --> getMapping()[1] = TO_PAGE;</tt>
   * </p>
   * The <tt>map(StateTransition stateTransition, String content, int COLUMN)</tt> method
   * is called with the numeric constant as third argument.
   *
   * @return An array of numeric constants (FROM_PAGE, TO_PAGE, ...) describing the table data representation.
   */
   public abstract int[] getMapping();

} // StateTableMapping
