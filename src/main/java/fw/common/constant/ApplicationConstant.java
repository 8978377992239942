package fw.common.constant;

import java.time.format.DateTimeFormatter;

/**
 * Constants of the application.
 */
public final class ApplicationConstant {

  /** CR LF */
  public static final String LINE_SEPARATOR_RN = "\r\n";

  /** The one format in which a last-updated timestamp travels as a string */
  public static final DateTimeFormatter LAST_UPD_DATE_FORMAT =
      DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSSSS");

  /**
   * Not to be created.
   */
  private ApplicationConstant() {}
}
