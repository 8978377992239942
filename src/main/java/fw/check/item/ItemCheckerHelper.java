package fw.check.item;

import fw.check.item.annotation.Item;
import fw.common.util.MessageUtil;

import org.springframework.beans.PropertyAccessorFactory;

/**
 * Runs one item check of a model and records its error through {@link MessageUtil}.
 */
public class ItemCheckerHelper {

  /** Message code of a value longer than its maximum length */
  private static final String MAX_LENGTH_ERROR = "E010";

  /**
   * Checks one item: a value longer than the item's maximum length is an item error.
   *
   * @param item the item check
   * @param model the model that holds the item
   */
  public void validator(Item item, Object model) {
    Object value = PropertyAccessorFactory.forBeanPropertyAccess(model).getPropertyValue(item.property());

    if (value != null && value.toString().length() > item.maxLength()) {
      String errorMessage = MessageUtil.getMessage(MAX_LENGTH_ERROR, item.property(), item.maxLength());
      MessageUtil.getMessageContext().addItemError(new ItemErrorInfo(MAX_LENGTH_ERROR, errorMessage));
    }
  }
}
