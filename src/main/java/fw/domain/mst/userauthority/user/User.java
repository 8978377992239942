package fw.domain.mst.userauthority.user;

/**
 * User of the user master; also the principal of a logged-in user.
 */
public class User {

  /** The company code */
  private String companyCd;

  /** The user id */
  private String userId;

  /** The default section code */
  private String defaultSectionCd;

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
   * Returns the user id.
   *
   * @return the user id
   */
  public String getUserId() {
    return this.userId;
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
   * Returns the default section code.
   *
   * @return the default section code
   */
  public String getDefaultSectionCd() {
    return this.defaultSectionCd;
  }

  /**
   * Sets the default section code.
   *
   * @param defaultSectionCd the default section code
   */
  public void setDefaultSectionCd(String defaultSectionCd) {
    this.defaultSectionCd = defaultSectionCd;
  }
}
