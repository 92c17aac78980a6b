package com.jalnenor.ecim.foundation.gui.old;

import java.util.EventObject;

/**
 * Event fired by a source when data has changed, carrying the data and a state.
 */
public class DataChangeEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    /**
     * Construct a DataChangeEvent to be fired by a source.<br>
     * Data and state can be any values.
     *
     * @param _source - Object
     * @param _data - Object
     * @param _state - int
     */
    public DataChangeEvent(Object _source, Object _data, int _state) {
        // EventObject rejects a null source.
        super(_source);
        data = _data;
        state = _state;
    }

    /**
     * Get the state delivered in creation of this object.
     * @return int - The state information.
     */
    public int getDataState() { return state; }
    /**
     * Get the data container of this object.
     * @return Object - data container
     */
    public Object getData() { return data; }

    /**
     * The data container.
     */
    protected Object data = null;
    /**
     * The state information.
     */
    protected int    state = 0;

}
