package fw.common.message;

/**
 * One message: its code and the arguments of its text.
 */
public class MessageUnit {

  /** The message code */
  private final String messageCode;

  /** The arguments of the message text */
  private final Object[] arguments;

  /**
   * Creates a message.
   *
   * @param messageCode the message code
   * @param arguments the arguments of the message text
   */
  public MessageUnit(String messageCode, Object... arguments) {
    this.messageCode = messageCode;
    this.arguments = arguments;
  }

  /**
   * Returns the message code.
   *
   * @return the message code
   */
  public String getMessageCode() {
    return this.messageCode;
  }

  /**
   * Returns the arguments of the message text.
   *
   * @return the arguments of the message text
   */
  public Object[] getArguments() {
    return this.arguments;
  }
}
