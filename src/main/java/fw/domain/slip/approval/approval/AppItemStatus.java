package fw.domain.slip.approval.approval;

/**
 * Status of a route item: 0 pending, 1 approved.
 */
public class AppItemStatus {

  /** The status code */
  private String appItemStatus;

  /**
   * Returns the status code.
   *
   * @return the status code
   */
  public String getAppItemStatus() {
    return this.appItemStatus;
  }

  /**
   * Sets the status code.
   *
   * @param appItemStatus the status code
   */
  public void setAppItemStatus(String appItemStatus) {
    this.appItemStatus = appItemStatus;
  }
}
