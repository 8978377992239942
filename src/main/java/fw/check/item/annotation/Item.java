package fw.check.item.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One item check of a model: a property and the maximum length of its value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Item {

  /**
   * The property path on the model, such as {@code accept.identify.delivKeyNo}.
   *
   * @return the property path
   */
  String property();

  /**
   * The maximum length of the value.
   *
   * @return the maximum length
   */
  int maxLength();
}
