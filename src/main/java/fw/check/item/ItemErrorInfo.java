package fw.check.item;

/**
 * An error of an item check: its code and text.
 */
public class ItemErrorInfo {

  /** The error code */
  private final String errorCode;

  /** The error text */
  private final String errorMessage;

  /**
   * Creates an item error.
   *
   * @param errorCode the error code
   * @param errorMessage the error text
   */
  public ItemErrorInfo(String errorCode, String errorMessage) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }

  /**
   * Returns the error code.
   *
   * @return the error code
   */
  public String getErrorCode() {
    return this.errorCode;
  }

  /**
   * Returns the error text.
   *
   * @return the error text
   */
  public String getErrorMessage() {
    return this.errorMessage;
  }
}
