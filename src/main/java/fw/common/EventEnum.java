package fw.common;

/**
 * Events of the approval screens.
 */
public enum EventEnum {

  /** Approve the slip */
  approval("approval"),

  /** Send the slip back */
  sendBack("sendBack");

  /** The event id */
  private final String value;

  /**
   * Creates an event.
   *
   * @param value the event id
   */
  EventEnum(String value) {
    this.value = value;
  }

  /**
   * Returns the event id.
   *
   * @return the event id
   */
  public String value() {
    return this.value;
  }
}
