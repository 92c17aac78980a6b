package com.jalnenor.ecim.foundation.web.servlet.controller.state;

/****************************************************************************
 * Exception to show that 'StateTransition' content changes are not allowed.
 * 
 */
public class StateTransitionLockedException extends StateTableException
{ // StateTransitionLockedException

  // ///////////////////////////////////////////////////////////////////////////
  // CONSTRUCTORS
  // ///////////////////////////////////////////////////////////////////////////

  /**
   * Constructor.
   * 
   * @param title
   *          Exception title/message.
   */
  public StateTransitionLockedException(String title)
  { // StateTransitionLockedException
    // Only a message constructor exists; lock violations carry no cause and no message key.
    super(title);
  } // StateTransitionLockedException

} // StateTransitionLockedException
