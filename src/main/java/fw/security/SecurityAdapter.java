package fw.security;

/**
 * The logged-in user under the names of the common functions; hands on to {@link SecurityUtil}.
 */
public final class SecurityAdapter {

  /**
   * Not to be created.
   */
  private SecurityAdapter() {}

  /**
   * Returns the company code of the logged-in user.
   *
   * @return the company code
   */
  public static String getCommonCompanyCd() {
    return SecurityUtil.getCompanyCd();
  }

  /**
   * Returns the user id of the logged-in user.
   *
   * @return the user id
   */
  public static String getCommonUserId() {
    return SecurityUtil.getUserId();
  }
}
