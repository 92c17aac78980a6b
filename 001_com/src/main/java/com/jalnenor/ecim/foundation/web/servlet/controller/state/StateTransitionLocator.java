package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/****************************************************************************
 * The 'StateTransitionLocator' stores state transitions under generated IDs
 * so that a transition can be found again by its ID later on.
 * <p>The IDs are built from the controller name and a counter. The start value
 * of the counter is read from the configuration setting
 * 'StateManagement/StateTransitionLocatorPartition'.</p>
 * 
 */
final public class StateTransitionLocator
{ // StateTransitionLocator

  ///////////////////////////////////////////////////////////////////////////
  //  DATA
  ///////////////////////////////////////////////////////////////////////////

  final private Object LOCK                    = new Object();
  
  /**
   * A raw HashMap that is accessed under LOCK in store and retrieve only; reset and toString work
   * on it without that lock.
   */
  final private Map stateIDMap                 = new HashMap();
  private long counter                         = 0;
  
  /**
   * Kept so reset can return the counter to the configured start value. Example: with a partition
   * of 1000, IDs continue again from "...-1000" after a reset.
   */
  private long initialCounter                  = 0;
  
  private String controllerName                = null;
  
  
  ///////////////////////////////////////////////////////////////////////////
  //  CONSTRUCTOR
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Constructor with initializing parameter.
   * 
   * @param controllerContext The controller context.
   * @param controllerName Name of the controller the locator is used with. The
   * name is part of the generated IDs.
   *
   * @exception ControllerException
   * Thrown in case of initialization errors.
   */
   public StateTransitionLocator(ControllerContext controllerContext, String controllerName) 
   throws ControllerException
  { // StateTransitionLocator
    super();
    this.controllerName = controllerName;
    // Start value of the ID counter; an empty setting starts at zero.
    String counter = controllerContext.getConfigurationSetting("StateManagement", "StateTransitionLocatorPartition");
    // counter.length() throws if the setting comes back null; catching Throwable turns that into
    // the same StateManagerException as a non-numeric value.
    try
    { // conversion
      // An empty string starts at 0; "500" starts the IDs at "state-transition-<controller>-500".
      if(counter.length() == 0) this.counter = 0;
      else this.counter = Long.parseLong(counter);
      this.initialCounter = this.counter;
    } // conversion
    catch(Throwable X)
    { // conversion error
      throw(new StateManagerException("Failed to initialize the state transition locator partition ('"+counter+"')!", X));
    } // conversion error
  } // StateTransitionLocator

 /**
  * This operation resets the internal transition map (allows repetitive initialization
  * if required). If the map is already filled, it is cleared and the counter is
  * set back to its initial value.
  * 
  * @param mayClean True to log a message if the map was already filled
  * when this method is called.
  */
  public void reset(boolean mayClean)
  { // reset
    LC.dbg2(this, "Resetting the state transition locator.");
    // An empty map needs no reset; the counter is only rewound when entries exist.
    if(this.stateIDMap.size() > 0)
    { // repeated initialization
      if(mayClean)
      {
        LC.println(2, this, "The state table was reset after "+
                            "it had been filled with values.");
        // The exception is built but never thrown, so a reset on a filled map continues normally
        // and only the log line above appears.
        StateTableException SAX = new StateTableException("Repetitive state transition locator initialization detected!");
      }
      // Clearing and rewinding happen without LOCK, so a reset that overlaps a store can lose an
      // entry or hand out an ID twice.
      this.stateIDMap.clear();
      this.counter = this.initialCounter;
    } // repeated initialization
  }  // reset
  
 /**
  * Stores the transition definition with the current ID value for later identification, i.e.
  * generates an ID for this transition and stores the object and the generated ID
  * in the local object map.
  * 
  * @param transition The transition to store.
  *
  * @exception StateTransitionLockedException 
  * Thrown if the transition is locked and its ID cannot be set.
  */
  
  public void store(StateTransition transition) throws StateTransitionLockedException
  { //store
    synchronized(this.LOCK)
    { // synchronized
      // The post-increment under LOCK gives each store its own number; with controller "main" and
      // counter 7 the ID is "state-transition-main-7", and the next is "-8".
      String id = "state-transition-" + this.controllerName + "-"+(this.counter++);
      // The ID is set before the put, so a locked transition throws here and the map stays
      // unchanged, but the counter has already moved on by one.
      transition.setID(id);
      this.stateIDMap.put(id, transition);
    } // synchronized
  } //store
  
 /**
  * Requests a specific transition definition on behalf of the 'ID'.
  * 
  * @param ID ID to retrieve StateTransition data for.
  * @return The stored transition or null if none is stored under this ID.
  */
  
  public StateTransition retrieve(String ID)
  { //retrieve
    StateTransition stateTable;
    synchronized(this.LOCK)
    { // synchronized
      stateTable = (StateTransition) this.stateIDMap.get(ID);
      // A miss is only logged, with the whole map, and null is returned; the caller has to handle
      // a transition that cannot be found.
      if(stateTable == null) LC.println(2, StateTransitionLocator.class, 
                                        "retrieve: Transition '"+ID+
                                        "' not discovered in the state transition "+
                                        "locator. "+
                                        "stateIDMap="+this.stateIDMap+
                                        ", map.size="+this.stateIDMap.size()+".");
    } // synchronized
    return(stateTable);
  } //retrieve

 /**
  * Returns a string representation of this instance.
  */
  @Override
  public String toString()
  { // toString
    StringBuffer s = new StringBuffer();
    // Iterates without LOCK; a store running at the same time can cause a
    // ConcurrentModificationException.
    Iterator ids = this.stateIDMap.keySet().iterator();
    String id = null;
    StateTransition st = null;
    while(ids.hasNext())
    { // information
      id = ids.next().toString();
      if(s.length() > 0) s.append(", ");
      // Each lookup takes LOCK separately; if a reset removes the entry in between, st is null and
      // the next line throws.
      st = retrieve(id);
      s.append(st.toString());
    } // information
    return("[StateTransitionLocator: "+s+"]");
  } // toString
  
} // StateTransitionLocator
