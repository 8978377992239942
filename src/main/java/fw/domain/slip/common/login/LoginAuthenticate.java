package fw.domain.slip.common.login;

/**
 * Login input: the company code, user id and password that a user logs in with.
 */
public class LoginAuthenticate {

  /** The company code */
  private String companyCd;

  /** The user id */
  private String userId;

  /** The password */
  private String password;

  /**
   * Returns the company code.
   *
   * @return the company code
   */
  public String getCompanyCd() {
    return this.companyCd;
  }

  /**
   * Sets the company code.
   *
   * @param companyCd the company code
   */
  public void setCompanyCd(String companyCd) {
    this.companyCd = companyCd;
  }

  /**
   * Sets the user id.
   *
   * @param userId the user id
   */
  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Sets the password.
   *
   * @param password the password
   */
  public void setPassword(String password) {
    this.password = password;
  }
}
