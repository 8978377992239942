package fw.domain.mst.organization.section;

import fw.domain.mst.organization.company.Company;

/**
 * Section of the section master.
 */
public class Section {

  /** The section code */
  private String sectionCd;

  /** The company of the section */
  private final Company company = new Company();

  /**
   * Returns the section code.
   *
   * @return the section code
   */
  public String getSectionCd() {
    return this.sectionCd;
  }

  /**
   * Sets the section code.
   *
   * @param sectionCd the section code
   */
  public void setSectionCd(String sectionCd) {
    this.sectionCd = sectionCd;
  }

  /**
   * Returns the company of the section.
   *
   * @return the company of the section
   */
  public Company getCompany() {
    return this.company;
  }
}
