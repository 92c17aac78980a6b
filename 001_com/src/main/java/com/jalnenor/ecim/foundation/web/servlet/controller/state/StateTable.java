package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.web.servlet.controller.Initializable;

/****************************************************************************
 * This is a helper class for the state table operations. The state table
 * contains one entry per expected transition. In addition, from a state machine
 * point of view, it contains the description of the edges in the external page
 * flow graph of the state machine. The following fields in the state table line
 * describe the actual state transition:
 * <ul>
 * <li>pageFrom: The page that triggers the state transition.
 * <li>stateFrom: The current control state of the system.
 * <li>eventFrom: The event that triggers the state transition.
 * <li>pageTo: The page to be shown if the given condition is satisfied (see
 * eventFrom).
 * <li>stateTo: The control state to be set.
 * <li>formValidator: Name of a formValidator that can be applied to the input
 * data. May be null if no validation is required.
 * <li>transactionBDClazz: Name of the transaction BusinessDelegate class to be
 * invoked as part of this state transition. May be null.
 * <li>transactionBDMethod: Name of the transaction BusinessDelegate method to
 * be invoked as part of this state transition. May be null.
 * <li>preprocessorClazz: Name of a state table Preprocessor class. May be null.
 * <li>preprocessorMethod: Name of a state table Preprocessor class method.
 * <li>permissions: Permissions required for the state transition. May be null.
 * <li>sessionActions: Session actions of the state transition. May be null.
 * </ul>
 */
public abstract interface StateTable extends Initializable
{ // StateTable

  ///////////////////////////////////////////////////////////////////////////
  //	METHODS
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Returns a state transition matching the given criteria.
   * 
   * @param fromPage
   *          The starting page of the state transition.
   * @param fromState
   *          State that is necessary to run the state transition. May be null
   *          if there is no state restriction to discover a state transition.
   * @return The discovered StateTransition object or null if no transition could
   *         be found.
   * @exception StateTableException
   *              Thrown in case of error.
   */
  public abstract StateTransition getTransition(String fromPage, String fromState)
      throws StateTableException;

  /**
   * Returns a state transition matching the given criteria.
   * 
   * @param fromPage
   *          The starting page of the state transition.
   * @param fromState
   *          State that is necessary to run the state transition. May be null
   *          if there is no state restriction to discover a state transition.
   * @param fromEvent
   *          Event that is necessary to run the state transition.
   * @return The discovered StateTransition object or null if no transition could
   *         be found.
   * @exception StateTableException
   *              Thrown in case of error.
   */
  public abstract StateTransition getTransition(String fromPage, String fromState,
      String fromEvent) throws StateTableException;

  /**
   * Adds a state transition to the end of the state transition table.
   * 
   * @param transition
   *          The state transition to add.
   * @exception StateTableException
   *              Thrown in case of error.
   */
  public abstract void addTransition(StateTransition transition)
      throws StateTableException;

  /**
   * Returns the actual number of StateTransition instances in this StateTable.
   * 
   * @return The number of StateTransition instances in this StateTable.
   */
  public abstract int getTransitionCount();

  /**
   * Returns a specific state transition from the state transition table based on
   * the table element position.
   * <p>
   * NOTE: The position (index) is just an indicator of the current location in
   * the table array. State tables can be reordered without touching their
   * content, so hard-coded positions should be avoided.
   * </p>
   * 
   * @param index
   *          The zero based index of a row.
   * @return The StateTransition object at the given position (index).
   */
  public abstract StateTransition getTransition(int index);
} // StateTable
