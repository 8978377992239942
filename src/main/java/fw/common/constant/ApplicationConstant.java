package fw.common.constant;

/**
 * Constants of the application.
 */
public final class ApplicationConstant {

  /** CR LF */
  public static final String LINE_SEPARATOR_RN = "\r\n";

  /**
   * Not to be created.
   */
  private ApplicationConstant() {}
}
