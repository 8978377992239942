package fw.domain.mst.organization.company;

/**
 * Company of the company master.
 */
public class Company {

  /** The company code */
  private String companyCd;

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
}
