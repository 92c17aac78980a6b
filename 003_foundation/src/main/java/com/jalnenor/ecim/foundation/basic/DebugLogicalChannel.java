package com.jalnenor.ecim.foundation.basic;

/**
* Auxiliary class for grouping all relevant information about a logical debug channel.
*/
public final class DebugLogicalChannel {

  String shortname;
  String name;
  String propertyExt;
  boolean active;
  boolean defaultActive;
  /**
   * Running count of characters printed through this channel; it is only ever increased.
   */
  long charOut = 0;
  /**
   * One entry per physical channel; -1 marks an unmapped slot.
   */
  int[] mapping;

  /** Default constructor.
   * @param shortname  short name
   * @param name name
   * @param propertyExt property extension
   * @param active am I active or not
   * @param mapping my mapping to the physical channels, for details see {@link #toString()}
   */
  public DebugLogicalChannel(String shortname, String name, String propertyExt, boolean active, int[] mapping) {
    this.shortname = shortname;
    this.name = name;
    this.propertyExt = propertyExt;
    this.active = active;
    // Keeps the start-up state, so that toString can show it beside the current one.
    this.defaultActive = active;
    this.mapping = mapping;
  }

  /** Internal method for counting the characters printed through this channel.
   * @param o all the string-able objects
   */
  public void addCharacters(Object o) {
    // A null object counts as zero characters.
    charOut += StringTool.nullToEmpty(o).length();
  }

  /** @return whether this channel is active */
  public boolean getActive() {
    return active;
  }

  /** Switches this channel on or off.
   * @param pActive new state
   */
  public void setActive(boolean pActive) {
    active = pActive;
  }

  /** @param pIdx mapping slot
   * @return the physical channel of the slot, -1 if unmapped
   */
  public int getMapping(int pIdx) {
    return mapping[pIdx];
  }

  /** Maps a slot to a physical channel (-1 unmaps it).
   * @param pIdx mapping slot
   * @param pPhysChannel physical channel number
   */
  public void setMapping(int pIdx, int pPhysChannel) {
    mapping[pIdx] = pPhysChannel;
  }

  /** Returns a generic header of the {@link #toString()} informations.
   * @return a header string
   */
  public static String toStringHeader() {
    // The column widths must match the padding used in toString.
    return "| Name:                     | Shortname: | Property-Prefix:               | A | DA | Characters: | Phys-Chann-Map: |";
  }

  /**
   * Returns prepared information about the logical channel and its mapping to the physical channels.
   * "+" or "-" indicates whether the channel is active (and the status of active at program start), unmapped entries are shown as "..".
   * @return the informations about the logical channel/mapping
   */
  public String toString() {
    // For example, a mapping of {3, -1} gives " 3 .. ".
    StringBuffer sb = new StringBuffer(20);

    for (int i = 0; i < mapping.length; i++)
      sb.append((mapping[i] != -1 ? StringTool.minLString("" + mapping[i], 2, ' ') : "..") + " ");
    return new StringBuilder().append("| ").append(StringTool.normRLString(name, 25, ' ', "..")).append(" | ").append(StringTool.minRString(shortname, 10, ' ')).
        append(" | ").append(StringTool.minRString(propertyExt, 30, ' ')).append(" | ").append(active ? '+' : '-').append(" | ").append(defaultActive ? '+' : '-').
        append(" ").append(" | ").append(StringTool.minLString( (active ? "" : "-") + charOut, 11, ' ')).append(" | ").append(StringTool.minRString(sb.toString(), 10, ' ')).
        append(" |").
        toString();
  }

}
