package com.jalnenor.ecim.foundation.web.servlet.controller.state;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.BusinessDelegate;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.NameQualifier;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.OnPaging;
import com.jalnenor.ecim.foundation.web.servlet.controller.business.Preprocessor;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormValidator;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormValidatorCache;

/****************************************************************************
 * This class handles a single state transition of a given state table.
 * 
 */
public class StateTransition
{  // StateTransition

  /**
   * Stays null until StateTransitionLocator.store assigns a generated ID; toString then prints
   * 'null'.
   */
  private String ID                         = null;
  private ControllerContext controllerContext = null;
  private String fromPage                   = null;
  private String fromState                  = null;
  private String fromEvent                  = null;
  private String toPage                     = null;
  private String toState                    = null;
  /**
   * The configured validator name; formValidator below caches the object resolved from this name.
   */
  private String fromFormValidator          = null;
  private FormValidator formValidator       = null;
  private String toBDClass                  = null;
  private String toBDMethod                 = null;
  private String toPreprocessorClass        = null;
  private String toPreprocessorMethod       = null;
  private String toPermissions              = null;
  private String toSessionAction            = null;
  /**
   * Once set to true, lock() offers no way to clear it, so from then on every setter, setID
   * included, throws.
   */
  private boolean locked                    = false;

  /**
   * These three objects are created lazily with double-checked locking. They are neither volatile
   * nor final, so under the Java memory model another thread can see a reference that is not fully
   * initialised.
   */
  private BusinessDelegate businessDelegate = null;
  private Preprocessor preprocessor         = null;
  private OnPaging onPaging                 = null;
  
  ///////////////////////////////////////////////////////////////////////////
  //  CONSTRUCTOR
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Simple constructor. 
   *
   * @param controllerContext The controller context providing paths and other
   * web application related services.
   */
   public StateTransition(ControllerContext controllerContext)
   {  // StateTransition
      // The fields stay null until setters (normally StateTableMapping.map) fill them in, and that
      // must happen before lock() is called.
      super();
      this.controllerContext = controllerContext;
   }  // StateTransition
   
  /**
   * Constructor with initializing parameters.
   *
   * @param controllerContext The controller context providing paths and other
   * web application related services.
   * @param fromPage The page that triggers the transition.
   * @param fromState State which is necessary for the state transition. May be null.
   * @param fromEvent Event necessary to perform the transition.
   * @param toPage The new (destination) page.
   * @param toState State that may be set by this operation.
   * @param fromFormValidator Name of the formValidator to apply to the input data.
   * @param toBDClass Name of the BusinessDelegate class to be applied.
   * @param toBDMethod Name of the BusinessDelegate method to be applied.
   * @param toPreprocessorClass Name of the Preprocessor class to be applied.
   * @param toPreprocessorMethod Name of the Preprocessor method being applied.
   * @param toPermissions Permissions required for this state transition. May 
   * be null.
   * @param toSessionAction Session actions.
   */
   public StateTransition(ControllerContext controllerContext, String fromPage, String fromState, String fromEvent, 
                          String toPage, String toState, String fromFormValidator, String toBDClass, String toBDMethod,
                          String toPreprocessorClass, String toPreprocessorMethod, String toPermissions, 
                          String toSessionAction)
   {  // StateTransition
      // Nothing is locked and nothing is checked here; null arguments are stored as they are.
      super();
      this.controllerContext      = controllerContext;
      this.fromPage               = fromPage;
      this.fromState              = fromState;
      this.fromEvent              = fromEvent;
      this.toPage                 = toPage;
      this.toState                = toState;
      this.fromFormValidator      = fromFormValidator;
      this.toBDClass              = toBDClass;
      this.toBDMethod             = toBDMethod;
      this.toPreprocessorClass    = toPreprocessorClass;
      this.toPreprocessorMethod   = toPreprocessorMethod;
      this.toPermissions          = toPermissions;
      this.toSessionAction        = toSessionAction;
   }  // StateTransition
   
  ///////////////////////////////////////////////////////////////////////////
  //  METHODS
  ///////////////////////////////////////////////////////////////////////////

 /**
  * Returns the page that triggers the transition.
  *
  * @return Returns the fromPage.
  */ 
  public String getFromPage()
  { // getFromPage
    return(this.fromPage);  
  } // getFromPage
  
 /**
  * Returns the state which is necessary for the state transition.
  *
  * @return Returns the fromState.
  */ 
  public String getFromState()
  { // getFromState
    return(this.fromState);  
  } // getFromState
  
 /**
  * Returns the event to perform the transition.
  *
  * @return Returns the fromEvent.
  */ 
  public String getFromEvent()
  { // getFromEvent
    return(this.fromEvent);  
  } // getFromEvent
  
 /**
  * Returns the destination page.
  *
  * @return Returns the toPage.
  */ 
  public String getToPage()
  { // getToPage
    return(this.toPage);  
  } // getToPage
  
 /**
  * Returns the state that may be set by this operation.
  *
  * @return Returns the toState.
  */ 
  public String getToState()
  { // getToState
    return(this.toState);  
  } // getToState
  
 /**
  * Returns the formValidator to apply.
  *
  * @return Returns the formValidator.
  *
  * @exception ControllerException 
  * In case of error.
  */ 
  public FormValidator getFormValidator() throws ControllerException
  { // getFormValidator
    //  The validator is looked up once per transition and kept in this
    //  instance (synchronized access because of this cache).
    if(this.fromFormValidator == null) return(null);
    // Null is also cached as "not looked up yet", so a lookup that returns null is repeated on
    // every call.
    if(this.formValidator == null)
    { // instance validation
      // The lock is taken only on the first call; later calls go through the unsynchronised check
      // above.
      synchronized(this)
      { // synchronized
        if(this.formValidator == null)
        {  // cache lookup/update
          // The short name from the table is qualified before the cache lookup, so the cache key
          // is the qualified name and not the table text.
          NameQualifier nameQualifier = getControllerContext().getNameQualifier();
          FormValidatorCache cache = getControllerContext().getFormValidatorCache();
          this.formValidator = cache.getFormValidator(nameQualifier.getQualifiedName(this.fromFormValidator));
        }  // cache lookup/update
      } // synchronized
    } // instance validation
    return(this.formValidator);  
  } // getFormValidator
  
 /**
  * Returns the initialized BusinessDelegate instance for this state table transition.
  *
  * @return The requested BusinessDelegate instance.
  */ 
  public BusinessDelegate getBusinessDelegate()
  { // getBusinessDelegate
    // With no delegate class configured no BusinessDelegate is ever created; only a non-null class
    // name triggers creation.
    if(this.toBDClass == null) return(null);
    if(this.businessDelegate == null)
    { // instance initialisation
      synchronized(this)
      { // synchronized
        // The delegate receives this transition and reads its class and method names from it, so
        // those names should be set before the first call.
        if(this.businessDelegate == null) this.businessDelegate = new BusinessDelegate(this);
      } // synchronized
    } // instance initialisation
    return(this.businessDelegate);
  } // getBusinessDelegate
  
 /**
  * Returns the initialized Preprocessor instance for this state table transition.
  *
  * @return The requested Preprocessor instance.
  */ 
  public Preprocessor getPreprocessor()
  { // getPreprocessor
    // With no preprocessor class configured nothing is created.
    if(this.toPreprocessorClass == null) return(null);
    if(this.preprocessor == null)
    { // instance initialisation
      synchronized(this)
      { // synchronized
        if(this.preprocessor == null) this.preprocessor = new Preprocessor(this);
      } // synchronized
    } // instance initialisation
    return(this.preprocessor);
  } // getPreprocessor
  
 /**
  * Returns the initialized OnPaging instance for this state table transition.
  *
  * @return The requested OnPaging instance.
  */ 
  public OnPaging getOnPaging()
  { // getOnPaging
    // Unlike the other lazy getters this one has no configuration guard, so every transition can
    // hand out an OnPaging object.
    if(this.onPaging == null)
    { // instance initialisation
      synchronized(this)
      { // synchronized
        if(this.onPaging == null) this.onPaging = new OnPaging(this);
      } // synchronized
    } // instance initialisation
    return(this.onPaging);
  } // getOnPaging
  
 /**
  * Returns the name of the BusinessDelegate class to be applied.
  *
  * @return Returns the toBDClass.
  */ 
  public String getBusinessDelegateClass()
  { // getBusinessDelegateClass
    return(this.toBDClass);  
  } // getBusinessDelegateClass
  
 /**
  * Returns the name of the BusinessDelegate method being applied.
  *
  * @return Returns the toBDMethod.
  */ 
  public String getBusinessDelegateMethod()
  { // getBusinessDelegateMethod
    return(this.toBDMethod);  
  } // getBusinessDelegateMethod
  
 /**
  * Returns the name of the Preprocessor class to be applied.
  *
  * @return Returns the toPreprocessorClass.
  */ 
  public String getPreprocessorClass()
  { // getPreprocessorClass
    return(this.toPreprocessorClass);  
  } // getPreprocessorClass
  
 /**
  * Returns the name of the Preprocessor method being applied.
  *
  * @return Returns the toPreprocessorMethod.
  */ 
  public String getPreprocessorMethod()
  { // getPreprocessorMethod
    return(this.toPreprocessorMethod);  
  } // getPreprocessorMethod
  
 /**
  * Returns the permissions required for this state transition. 
  *
  * @return Returns the toPermissions.
  */ 
  public String getPermissions()
  { // getPermissions
    return(this.toPermissions);  
  } // getPermissions
  
 /**
  * Returns the session actions. 
  *
  * @return Returns the toSessionAction.
  */ 
  public String getSessionAction()
  { // getSessionAction
    return(this.toSessionAction);  
  } // getSessionAction
  

 /**
  * Sets the page that triggers the transition.
  *
  * @param fromPage The fromPage to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'fromPage' on a locked
  * 'StateTransition' instance.
  */ 
  public void setFromPage(String fromPage) throws StateTransitionLockedException
  { // setFromPage
    // Every setter applies the same lock check before it writes the field.
    if(this.locked) throw(new StateTransitionLockedException("'setFromPage' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.fromPage = fromPage;  
  } // setFromPage
  
 /**
  * Sets the state which is necessary for this state transition.
  *
  * @param fromState The fromState to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'fromState' on a locked
  * 'StateTransition' instance.
  */ 
  public void setFromState(String fromState) throws StateTransitionLockedException
  { // setFromState
    if(this.locked) throw(new StateTransitionLockedException("'setFromState' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.fromState = fromState;  
  } // setFromState
  
 /**
  * Sets the event to perform this state transition.
  *
  * @param fromEvent The fromEvent to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'fromEvent' on a locked
  * 'StateTransition' instance.
  */ 
  public void setFromEvent(String fromEvent) throws StateTransitionLockedException
  { // setFromEvent
    if(this.locked) throw(new StateTransitionLockedException("'setFromEvent' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.fromEvent = fromEvent;  
  } // setFromEvent
  
 /**
  * Sets the destination page.
  *
  * @param toPage The toPage to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'toPage' on a locked
  * 'StateTransition' instance.
  */ 
  public void setToPage(String toPage) throws StateTransitionLockedException
  { // setToPage
    if(this.locked) throw(new StateTransitionLockedException("'setToPage' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.toPage = toPage;  
  } // setToPage
  
 /**
  * Sets the state that may be set by this state transition.
  *
  * @param toState The toState to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'toState' on a locked
  * 'StateTransition' instance.
  */ 
  public void setToState(String toState) throws StateTransitionLockedException
  { // setToState
    if(this.locked) throw(new StateTransitionLockedException("'setToState' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.toState = toState;  
  } // setToState
  
 /**
  * Sets the FormValidator to apply to the input data.
  *
  * @param formValidator The formValidator to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'formValidator' on a locked
  * 'StateTransition' instance.
  */ 
  public void setFormValidator(String formValidator) throws StateTransitionLockedException
  { // setFormValidator
    if(this.locked) throw(new StateTransitionLockedException("'setFormValidator' is locked. "
                                                            +"No changes to the content are allowed!"));
    // Changing the name has no effect on an already cached formValidator object; the change only
    // takes effect before the first getFormValidator call.
    this.fromFormValidator = formValidator;  
  } // setFormValidator
  
 /**
  * Set the name of the BusinessDelegate class to be applied.
  *
  * @param toBDClass The toBDClass to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'toBDClass' on a locked
  * 'StateTransition' instance.
  */ 
  public void setBusinessDelegateClass(String toBDClass) throws StateTransitionLockedException
  { // setBusinessDelegateClass
    if(this.locked) throw(new StateTransitionLockedException("'setBusinessDelegateClass' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.toBDClass = toBDClass;  
  } // setBusinessDelegateClass
  
 /**
  * Sets the name of the BusinessDelegate method to be applied.
  *
  * @param toBDMethod The toBDMethod to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'toBDMethod' on a locked
  * 'StateTransition' instance.
  */ 
  public void setBusinessDelegateMethod(String toBDMethod) throws StateTransitionLockedException
  { // setBusinessDelegateMethod
    if(this.locked) throw(new StateTransitionLockedException("'setBusinessDelegateMethod' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.toBDMethod = toBDMethod;  
  } // setBusinessDelegateMethod
  
 /**
  * Sets the name of the Preprocessor class to be applied.
  *
  * @param preprocessorClass The toPreprocessorClass to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'toPreprocessorClass' on a locked
  * 'StateTransition' instance.
  */ 
  public void setPreprocessorClass(String preprocessorClass) throws StateTransitionLockedException
  { // setPreprocessorClass
    if(this.locked) throw(new StateTransitionLockedException("'setPreprocessorClass' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.toPreprocessorClass = preprocessorClass;  
  } // setPreprocessorClass
  
 /**
  * Sets the Preprocessor method to be applied.
  *
  * @param preprocessorMethod The toPreprocessorMethod to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'toPreprocessorMethod' on a locked
  * 'StateTransition' instance.
  */ 
  public void setPreprocessorMethod(String preprocessorMethod) throws StateTransitionLockedException
  { // setPreprocessorMethod
    if(this.locked) throw(new StateTransitionLockedException("'setPreprocessorMethod' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.toPreprocessorMethod = preprocessorMethod;  
  } // setPreprocessorMethod
  
 /**
  * Sets the permissions required for this state transition. 
  *
  * @param permissions The toPermissions to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'toPermissions' on a locked
  * 'StateTransition' instance.
  */ 
  public void setPermissions(String permissions) throws StateTransitionLockedException
  { // setPermissions
    if(this.locked) throw(new StateTransitionLockedException("'setPermissions' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.toPermissions = permissions;  
  } // setPermissions
  
 /**
  * Sets the session actions to be applied.
  *
  * @param sessionAction The toSessionAction to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'toSessionAction' on a locked
  * 'StateTransition' instance.
  */ 
  public void setSessionAction(String sessionAction) throws StateTransitionLockedException
  { // setSessionAction
    if(this.locked) throw(new StateTransitionLockedException("'setSessionAction' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.toSessionAction = sessionAction;  
  } // setSessionAction
  
 /**
  * Locks the object in order to prevent content changes. After locking, all
  * setters throw a StateTransitionLockedException.
  */
  public void lock()
  { //lock
    // A one-way switch, and the field is not volatile; other threads see the lock reliably only
    // through some other happens-before edge, such as the locator's synchronized store.
    this.locked = true;
  } //lock
  
 /**
  * Returns a string representation of this table entry. 
  *
  * @return A string representation of this table element.
  */ 
  @Override
  public String toString() 
  { // toString
    // StringTool.embed presumably leaves out the label of null fields, but fromPage has no leading
    // comma, so when it is missing the next entry starts with ", ".
    return("[StateTransition '"+this.ID+"': "+
           StringTool.embed(this.fromPage,          "fromPage=",            "")+
           StringTool.embed(this.fromState,         ", fromState=",         "")+
           StringTool.embed(this.fromEvent,         ", fromEvent=",         "")+
           StringTool.embed(this.toPage,            ", toPage=",            "")+
           StringTool.embed(this.toState,           ", toState=",           "")+
           StringTool.embed(this.fromFormValidator, ", fromFormValidator=", "")+
           StringTool.embed(this.toBDClass,         ", toBDClass=",         "")+
           StringTool.embed(this.toBDMethod,        ", toBDMethod=",        "")+
           StringTool.embed(this.toPreprocessorClass, ", toPreprocessorClass=", "")+
           StringTool.embed(this.toPreprocessorMethod,", toPreprocessorMethod=","")+
           StringTool.embed(this.toPermissions,     ", toPermissions=",     "")+
           StringTool.embed(this.toSessionAction,   ", toSessionAction=",   "")+"]");
  } // toString
  
 /**
  * Sets the ID under which the transition is stored in the StateTransitionLocator.
  * <p>The ID is not part of the content of a state transition configuration object,
  * but it is locked as well to secure the object from unpermitted changes.</p>
  *
  * @param ID The ID to set.
  *
  * @exception StateTransitionLockedException 
  * Thrown if you try to change 'ID' on a locked
  * 'StateTransition' instance.
  */ 
  void setID(String ID) throws StateTransitionLockedException
  { // setID
    // Package-private, so only classes in this package, such as StateTransitionLocator, can assign
    // IDs. Because the lock is checked here too, a transition must be stored before it is locked.
    if(this.locked) throw(new StateTransitionLockedException("'setID' is locked. "
                                                            +"No changes to the content are allowed!"));
    this.ID = ID;
  } // setID
  
 /**
  * Returns the ID of this object if it has been stored in the 'StateTransitionLocator'.
  *
  * @return the ID that was set when storing the transition in the
  * 'StateTransitionLocator', or null.
  */ 
  public String getID()
  { // getID
    return(this.ID);
  } // getID
  
 /**
  * Returns the controller context providing paths and other
  * web application related services.
  *
  * @return Returns the controller context.
  */ 
  protected ControllerContext getControllerContext()
  { // getControllerContext
    // Can be null if a caller passed null; getFormValidator would then throw a
    // NullPointerException.
    return(this.controllerContext);  
  } // getControllerContext
  
} // StateTransition
