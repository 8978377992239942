package fw.check.logic;

import fw.domain.slip.approval.approval.AppManagement;

/**
 * What the logic checks of one screen read of its model and of the database. The screen's service
 * implements it, under the bean name of the screen's view state id.
 *
 * @param <T> the model of the screen
 */
public interface LogicCheckTarget<T> {

  /**
   * Returns the approval route and send-back data of the model.
   *
   * @param model the model
   * @return the approval management
   */
  AppManagement getAppManagement(T model);

  /**
   * Returns the last-updated timestamp that the model was read with.
   *
   * @param model the model
   * @return the last-updated timestamp
   */
  String getLastUpdDate(T model);

  /**
   * Reads the stored last-updated timestamp of the model's slip and locks its row until the
   * transaction ends.
   *
   * @param model the model
   * @return the stored last-updated timestamp, or null when the slip is gone
   */
  String selectLastUpdDateForUpdate(T model);
}
