/*
 * Turns framework check results into exceptions for the API layer. check reads Spring binding
 * Errors and throws IllegalArgumentException with every default message joined. validate first
 * clears MessageUtil's message store, then runs the item checks declared in the model's @Page
 * annotation, then the logic checks. An item failure becomes IllegalArgumentException and a logic
 * failure becomes ConflictException, and each message is rebuilt from what the checkers left in
 * MessageUtil. Because pass or fail is read from that shared store, the clear at the start of
 * validate is what keeps earlier messages from failing a later call.
 */
package ps.service.api;

import fw.check.item.ItemCheckerHelper;
import fw.check.item.ItemErrorInfo;
import fw.check.item.annotation.Item;
import fw.check.item.annotation.Page;
import fw.check.logic.LogicCheckerHelper;
import fw.common.constant.ApplicationConstant;
import fw.common.message.MessageUnit;
import fw.common.util.MessageUtil;
import fw.exception.api.ConflictException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;
import org.springframework.validation.Errors;
import org.springframework.validation.ObjectError;

/**
 * PSAPIバリデーター
 * 
 */
@Component
public class ApiValidator {

  /**
   * リクエストボディのバリデーションチェック.
   * 
   * @param errors バリデーション条件が含まれるオブジェクト
   * @throws IllegalArgumentException バリデーションエラー
   */
  public void check(Errors errors) throws IllegalArgumentException {

    // When there are no binding errors, the method returns without building a message.
    List<ObjectError> errorList = errors.getAllErrors();
    if (errorList.size() == 0) {
      return;
    }

    // エラーメッセージ作成
    StringBuilder errorMessage = new StringBuilder();
    // Each message is followed by the separator. For example, errors "A" and "B" give "A",
    // separator, "B", separator.
    for (ObjectError error : errorList) {
      errorMessage.append(error.getDefaultMessage());
      errorMessage.append(ApplicationConstant.LINE_SEPARATOR_RN);
    }

    // 400 Bad Request
    throw new IllegalArgumentException(errorMessage.toString());
  }

  /**
   * validate.
   * 
   * <pre>
   * <ul>
   * <li> プロパティの内部チェック</li>
   * <li> ロジックチェック</li>
   * </ul>
   * </pre>
   * 
   * @param viewStateId 画面ID
   * @param event イベント
   * @param model エンティティモデル
   * @throws IllegalArgumentException 項目チェックエラー
   * @throws ConflictException ロジックチェックエラー
   */
  void validate(String viewStateId, String event, Object model)
      throws IllegalArgumentException, ConflictException {

    // validateProperties decides its result by MessageUtil.hasMessage(), so any message left over
    // from earlier processing would cause a false failure if it were not cleared here.
    MessageUtil.clear();

    // プロパティの内部チェック
    if (!this.validateProperties(model)) {
      // Item errors stop processing here, so the logic checks never run on a model that failed its
      // item checks.
      throw new IllegalArgumentException(this.createItemErrorMessage());
    }

    // ロジックチェック
    if (!this.logicCheck(viewStateId, event, model)) {
      // The message for the logic failure is built from the alerts and errors that the logic
      // checkers left in MessageUtil.
      throw new ConflictException(this.createErrorMessage());
    }
  }

  /**
   * プロパティの内部チェック
   * 
   * <pre>
   * <ul>
   * <li> 基盤の入力項目チェックの呼び出し </li>
   * </ul>
   * </pre>
   * 
   * @param model エンティティモデル
   * @return true:内部チェックOK false:内部チェックNG
   */
  private boolean validateProperties(Object model) {

    // 入力項目ﾁｪｯｸのための@Pageアノテーションを取得する
    Class<?> modelClass = model.getClass();

    // model が CGLIBプロキシの場合の対応
    if (ClassUtils.isCglibProxy(model)) {
      // A CGLIB proxy is a generated subclass, and getAnnotation on it may not find @Page.
      // getUserClass returns the declared class that carries the annotation.
      modelClass = ClassUtils.getUserClass(model);
    }

    Page pageInfo = modelClass.getAnnotation(Page.class);

    // A model class without @Page has no item rules, so the item checks pass.
    if (null == pageInfo) {
      return true;
    }

    Item[] items = pageInfo.items();

    // A @Page with an empty items array also counts as a pass.
    if (items != null && items.length > 0) {

      ItemCheckerHelper itemCheckerHelper;
      // Every item is checked even after an earlier item fails, so the resulting message lists all
      // item errors together.
      for (Item item : items) {
        // 項目ごとに新しいヘルパーでチェックする
        itemCheckerHelper = new ItemCheckerHelper();
        itemCheckerHelper.validator(item, model);
      }

      // エラーメッセージが無ければチェックOK
      return !MessageUtil.hasMessage();
    }

    // This line is reached only when @Page declares no items.
    return true;

  }

  /**
   * 基盤の入力項目ﾁｪｯｸの結果を取得します.
   * 
   * @return 入力項目ﾁｪｯｸからのエラーメッセージ
   */
  private String createItemErrorMessage() {

    // Only item errors are read here. Alerts and logic errors are handled by createErrorMessage.
    List<ItemErrorInfo> itemErrorInfoList = MessageUtil.getMessageContext().getAllItemError();
    StringBuilder messageBuilder = new StringBuilder();

    for (ItemErrorInfo itemErrorInfo : itemErrorInfoList) {
      messageBuilder.append(itemErrorInfo.getErrorCode());
      messageBuilder.append(" ");
      messageBuilder.append(itemErrorInfo.getErrorMessage());
      messageBuilder.append(ApplicationConstant.LINE_SEPARATOR_RN);
    }

    return messageBuilder.toString();
  }

  /**
   * ロジックチェック.
   * 
   * @param viewStateId 画面ID
   * @param event イベント
   * @param model エンティティモデル
   * @return true:チェックOK false:チェックNG
   */
  private boolean logicCheck(String viewStateId, String event, Object model)
      throws ConflictException {

    // The three stages run in a fixed order (existence, policy, exclusive), and a later stage runs
    // only if the earlier ones passed. The first false result is returned.
    LogicCheckerHelper logicCheckerHelper = new LogicCheckerHelper(viewStateId, event, model);
    boolean result = logicCheckerHelper.existCheck();

    if (result) {
      result = logicCheckerHelper.policyCheck();
    }

    if (result) {
      result = logicCheckerHelper.exclusiveCheck();
    }

    return result;

  }

  /**
   * ロジックチェックの結果を取得します.
   * 
   * @return ロジックチェックからのエラーメッセージ
   */
  private String createErrorMessage() {

    // Alerts are listed before errors in the combined message.
    List<MessageUnit> messageUnitList = new ArrayList<MessageUnit>();

    List<MessageUnit> alertMessageUnitList = MessageUtil.getMessageContext().getAllAlert();
    messageUnitList.addAll(alertMessageUnitList);
    List<MessageUnit> errorMessageUnitList = MessageUtil.getMessageContext().getAllError();
    messageUnitList.addAll(errorMessageUnitList);

    StringBuilder messageBuilder = new StringBuilder();
    for (MessageUnit messageUnit : messageUnitList) {
      // Each line holds the message code, a space, and the text resolved from that code and its
      // arguments.
      messageBuilder.append(messageUnit.getMessageCode());
      messageBuilder.append(" ");
      messageBuilder
          .append(MessageUtil.getMessage(messageUnit.getMessageCode(), messageUnit.getArguments()));
      // These lines end with "\n", whereas check and createItemErrorMessage use
      // ApplicationConstant.LINE_SEPARATOR_RN.
      messageBuilder.append("\n");
    }

    return messageBuilder.toString();

  }
}
