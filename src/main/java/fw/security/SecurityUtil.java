package fw.security;

import fw.domain.mst.userauthority.user.User;

import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The logged-in user of the current thread.
 */
public final class SecurityUtil {

  /**
   * Not to be created.
   */
  private SecurityUtil() {}

  /**
   * Returns the company code of the logged-in user.
   *
   * @return the company code
   */
  public static String getCompanyCd() {
    return getUser().getCompanyCd();
  }

  /**
   * Returns the default section code of the logged-in user.
   *
   * @return the default section code
   */
  public static String getDefaultSectionCd() {
    return getUser().getDefaultSectionCd();
  }

  /**
   * Returns the user id of the logged-in user.
   *
   * @return the user id
   */
  public static String getUserId() {
    return getUser().getUserId();
  }

  /**
   * Returns the logged-in user, the principal of the current authentication.
   *
   * @return the logged-in user
   */
  private static User getUser() {
    return (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
  }
}
