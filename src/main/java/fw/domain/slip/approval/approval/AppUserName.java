package fw.domain.slip.approval.approval;

import fw.domain.mst.organization.section.Section;

/**
 * Approver of a route item: section and user id.
 */
public class AppUserName {

  /** The section of the approver */
  private final Section section = new Section();

  /** The user id of the approver */
  private String userID;

  /**
   * Returns the section of the approver.
   *
   * @return the section of the approver
   */
  public Section getSection() {
    return this.section;
  }

  /**
   * Returns the user id of the approver.
   *
   * @return the user id of the approver
   */
  public String getUserID() {
    return this.userID;
  }

  /**
   * Sets the user id of the approver.
   *
   * @param userID the user id of the approver
   */
  public void setUserID(String userID) {
    this.userID = userID;
  }
}
