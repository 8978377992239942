package fw.domain.slip.approval.approval;

/**
 * One item of an approval route.
 */
public class AppItem {

  /** The position of the item in the route */
  private int appNo;

  /** The status of the item */
  private final AppItemStatus appItemStatus = new AppItemStatus();

  /** The approver of the item */
  private final AppUserName appUserName = new AppUserName();

  /**
   * Returns the position of the item in the route.
   *
   * @return the position of the item in the route
   */
  public int getAppNo() {
    return this.appNo;
  }

  /**
   * Sets the position of the item in the route.
   *
   * @param appNo the position of the item in the route
   */
  public void setAppNo(int appNo) {
    this.appNo = appNo;
  }

  /**
   * Returns the status of the item.
   *
   * @return the status of the item
   */
  public AppItemStatus getAppItemStatus() {
    return this.appItemStatus;
  }

  /**
   * Returns the approver of the item.
   *
   * @return the approver of the item
   */
  public AppUserName getAppUserName() {
    return this.appUserName;
  }
}
