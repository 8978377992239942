package fw.common.message;

import fw.check.item.ItemErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages recorded by the checks of one thread: item errors, alerts and errors.
 */
public class MessageContext {

  /** The item errors */
  private final List<ItemErrorInfo> itemErrors = new ArrayList<>();

  /** The alerts */
  private final List<MessageUnit> alerts = new ArrayList<>();

  /** The errors */
  private final List<MessageUnit> errors = new ArrayList<>();

  /**
   * Records an item error.
   *
   * @param itemErrorInfo the item error
   */
  public void addItemError(ItemErrorInfo itemErrorInfo) {
    this.itemErrors.add(itemErrorInfo);
  }

  /**
   * Records an alert.
   *
   * @param messageUnit the alert
   */
  public void addAlert(MessageUnit messageUnit) {
    this.alerts.add(messageUnit);
  }

  /**
   * Records an error.
   *
   * @param messageUnit the error
   */
  public void addError(MessageUnit messageUnit) {
    this.errors.add(messageUnit);
  }

  /**
   * Returns the item errors in the order recorded.
   *
   * @return the item errors
   */
  public List<ItemErrorInfo> getAllItemError() {
    return this.itemErrors;
  }

  /**
   * Returns the alerts in the order recorded.
   *
   * @return the alerts
   */
  public List<MessageUnit> getAllAlert() {
    return this.alerts;
  }

  /**
   * Returns the errors in the order recorded.
   *
   * @return the errors
   */
  public List<MessageUnit> getAllError() {
    return this.errors;
  }
}
