package fw.exception.api;

/**
 * Thrown when a request conflicts with the state of the data it addresses.
 */
public class ConflictException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception.
   *
   * @param message what conflicts
   */
  public ConflictException(String message) {
    super(message);
  }
}
