package fw.common.util;

/**
 * CSRF token of a session.
 */
public final class CsrfTokenManager {

  /** Name of the session attribute that holds the CSRF token */
  public static final String CSRF_TOKEN_FOR_SESSION_ATTR_NAME = CsrfTokenManager.class.getName() + ".TOKEN";

  /**
   * Not to be created.
   */
  private CsrfTokenManager() {}
}
