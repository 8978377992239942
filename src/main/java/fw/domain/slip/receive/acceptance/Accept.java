package fw.domain.slip.receive.acceptance;

import fw.domain.slip.approval.approval.AppManagement;

/**
 * Acceptance slip: its key, delivery key number, acceptance result and approval route.
 */
public class Accept {

  /** The key of the slip */
  private final Identify identify = new Identify();

  /** The delivery key number of the slip */
  private final DelivKeyNo delivKeyNo = new DelivKeyNo();

  /** The acceptance result */
  private final AcceptResult acceptResult = new AcceptResult();

  /** The approval route and send-back data */
  private final AppManagement appManagement = new AppManagement();

  /**
   * Returns the key of the slip.
   *
   * @return the key of the slip
   */
  public Identify getIdentify() {
    return this.identify;
  }

  /**
   * Returns the delivery key number of the slip.
   *
   * @return the delivery key number of the slip
   */
  public DelivKeyNo getDelivKeyNo() {
    return this.delivKeyNo;
  }

  /**
   * Returns the acceptance result.
   *
   * @return the acceptance result
   */
  public AcceptResult getAcceptResult() {
    return this.acceptResult;
  }

  /**
   * Returns the approval route and send-back data.
   *
   * @return the approval route and send-back data
   */
  public AppManagement getAppManagement() {
    return this.appManagement;
  }
}
