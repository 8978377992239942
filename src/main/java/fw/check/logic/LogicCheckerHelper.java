package fw.check.logic;

import fw.common.EventEnum;
import fw.common.message.MessageUnit;
import fw.common.util.MessageUtil;
import fw.domain.mst.userauthority.user.User;
import fw.domain.slip.approval.approval.AppManagement;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * Runs the logic checks of one screen's event on its model. Each stage records its message
 * through {@link MessageUtil} and returns false when it fails.
 */
public class LogicCheckerHelper {

  /** Message code of a send-back user that does not exist */
  private static final String EXIST_ERROR = "E020";

  /** Message code of a blank send-back reason */
  private static final String POLICY_ALERT = "W030";

  /** Message code of a slip that another request has updated */
  private static final String EXCLUSIVE_ERROR = "E040";

  /** The event id */
  private final String event;

  /** The model */
  private final Object model;

  /** What the checks read of the model and the database */
  private final LogicCheckTarget<Object> logicCheckTarget;

  /**
   * Creates the checks of a screen's event.
   *
   * @param viewStateId the screen id, the bean name of the screen's {@link LogicCheckTarget}
   * @param event the event id
   * @param model the model of the screen
   */
  @SuppressWarnings("unchecked")
  public LogicCheckerHelper(String viewStateId, String event, Object model) {
    this.event = event;
    this.model = model;
    HttpServletRequest request =
        ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    this.logicCheckTarget = RequestContextUtils.findWebApplicationContext(request)
        .getBean(viewStateId, LogicCheckTarget.class);
  }

  /**
   * Existence check: on sendBack, the user the slip goes back to must exist.
   *
   * @return false when the check fails
   */
  public boolean existCheck() {
    if (!this.isSendBack()) {
      return true;
    }
    User backAppFirstUser = this.getAppManagement().getBackApp().getBackAppFirstUser();
    if (backAppFirstUser != null && backAppFirstUser.getUserId() != null) {
      return true;
    }
    MessageUtil.getMessageContext().addError(new MessageUnit(EXIST_ERROR));
    return false;
  }

  /**
   * Policy check: on sendBack, a blank send-back reason is an alert that a screen's user would
   * confirm. The API has nobody to confirm it, so the check fails.
   *
   * @return false when the check fails
   */
  public boolean policyCheck() {
    if (!this.isSendBack()) {
      return true;
    }
    String comment = this.getAppManagement().getBackApp().getBackAppReason().getBackReason().getComment();
    if (StringUtils.isNotBlank(comment)) {
      return true;
    }
    MessageUtil.getMessageContext().addAlert(new MessageUnit(POLICY_ALERT));
    return false;
  }

  /**
   * Exclusive check: the stored last-updated timestamp, read with a row lock, must still be the one
   * the model was read with. A concurrent request on the same slip waits for the lock, then fails
   * here.
   *
   * @return false when the check fails
   */
  public boolean exclusiveCheck() {
    String storedLastUpdDate = this.logicCheckTarget.selectLastUpdDateForUpdate(this.model);
    if (StringUtils.equals(storedLastUpdDate, this.logicCheckTarget.getLastUpdDate(this.model))) {
      return true;
    }
    MessageUtil.getMessageContext().addError(new MessageUnit(EXCLUSIVE_ERROR));
    return false;
  }

  /**
   * Tells whether the event is sendBack.
   *
   * @return true on sendBack
   */
  private boolean isSendBack() {
    return EventEnum.sendBack.value().equals(this.event);
  }

  /**
   * Returns the approval management of the model.
   *
   * @return the approval management
   */
  private AppManagement getAppManagement() {
    return this.logicCheckTarget.getAppManagement(this.model);
  }
}
