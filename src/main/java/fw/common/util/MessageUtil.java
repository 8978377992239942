package fw.common.util;

import fw.common.message.MessageContext;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Messages: the texts of message codes, and the messages that the checks of the current thread
 * record until {@link #clear()}.
 */
public final class MessageUtil {

  /** The texts of the message codes, from messages.properties on the classpath */
  private static final String BUNDLE_NAME = "messages";

  /** The messages of each thread */
  private static final ThreadLocal<MessageContext> MESSAGE_CONTEXT =
      ThreadLocal.withInitial(MessageContext::new);

  /**
   * Not to be created.
   */
  private MessageUtil() {}

  /**
   * Drops the messages of the current thread.
   */
  public static void clear() {
    MESSAGE_CONTEXT.remove();
  }

  /**
   * Tells whether the current thread has recorded any item error, alert or error.
   *
   * @return true when any message is recorded
   */
  public static boolean hasMessage() {
    MessageContext messageContext = getMessageContext();
    return !messageContext.getAllItemError().isEmpty() || !messageContext.getAllAlert().isEmpty()
        || !messageContext.getAllError().isEmpty();
  }

  /**
   * Returns the messages of the current thread.
   *
   * @return the messages of the current thread
   */
  public static MessageContext getMessageContext() {
    return MESSAGE_CONTEXT.get();
  }

  /**
   * Returns the text of a message code, its placeholders filled with the arguments.
   *
   * @param code the message code
   * @param arguments the arguments of the text
   * @return the text
   */
  public static String getMessage(String code, Object... arguments) {
    String pattern = ResourceBundle.getBundle(BUNDLE_NAME).getString(code);
    return MessageFormat.format(pattern, arguments);
  }
}
