package fw.domain.slip.approval.approval;

/**
 * Approval management of a slip: its approval route and send-back data.
 */
public class AppManagement {

  /** The approval route */
  private final AppList appList = new AppList();

  /** The send-back data */
  private final BackApp backApp = new BackApp();

  /**
   * Returns the approval route.
   *
   * @return the approval route
   */
  public AppList getAppList() {
    return this.appList;
  }

  /**
   * Returns the send-back data.
   *
   * @return the send-back data
   */
  public BackApp getBackApp() {
    return this.backApp;
  }
}
