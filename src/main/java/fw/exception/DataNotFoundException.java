package fw.exception;

/**
 * Thrown when the data that a request addresses does not exist.
 */
public class DataNotFoundException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception.
   */
  public DataNotFoundException() {
    super();
  }
}
