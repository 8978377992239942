/*
 * Builds a mock Spring Web Flow request context and binds it to RequestContextHolder, so that
 * flow-dependent services can run outside a real flow. The pieces are built bottom-up: a Flow with
 * a single no-op state becomes a MockFlowSession, the session is wrapped in a
 * MockFlowExecutionContext, and that is wrapped in a MockRequestContext carrying the event and the
 * checkPass parameter. Callers pair emulateWebFlowSession with removeRequestContext, usually in a
 * finally block, because the holder keeps the context until it is replaced or cleared.
 */
package ps.service.api;

import fw.common.EventEnum;

import org.springframework.stereotype.Component;
import org.springframework.webflow.engine.Flow;
import org.springframework.webflow.engine.RequestControlContext;
import org.springframework.webflow.engine.State;
import org.springframework.webflow.engine.TransitionableState;
import org.springframework.webflow.execution.FlowExecutionContext;
import org.springframework.webflow.execution.FlowExecutionException;
import org.springframework.webflow.execution.FlowSession;
import org.springframework.webflow.execution.RequestContext;
import org.springframework.webflow.execution.RequestContextHolder;
import org.springframework.webflow.test.MockFlowExecutionContext;
import org.springframework.webflow.test.MockFlowSession;
import org.springframework.webflow.test.MockRequestContext;

/**
 * ラッパーサービスのヘルパー.
 * 
 */
@Component
public class ApiServiceHelper {

  /**
   * ウェブフローセッションを模する
   * 
   * <pre>
   * 既存のサービースをrestのサービスから使い回す場合、ckeckPath(ロジックチェックと項目チェック)を迂回する。
   * 既存のサービスはチェック迂回用に疑似的なFlowExecutionContextを受け取るため、これを模したものを生成する。
   * </pre>
   * 
   * @param flowId 画面id
   * @param stateId ステートID
   * @param event イベント
   */
  void emulateWebFlowSession(String flowId, String stateId, EventEnum event) {

    // 模したリクエストコンテキストの作成
    RequestContext requestContext = this.createRequestContext(flowId, stateId, event);

    // アプリ内でgetCurrentContext()としてリクエストコンテキストが呼ばれた時にこれが返るようにする
    RequestContextHolder.setRequestContext(requestContext);
  }

  /**
   * リクエストコンテキストを生成する.
   * 
   * @param flowId 画面id
   * @param stateId ステートID
   * @param event イベント
   * @return リクエストコンテキスト
   */
  private RequestContext createRequestContext(String flowId, String stateId, EventEnum event) {

    // フローエクセキューションコンテキストを作成する
    FlowExecutionContext flowExecutionContext = this.createFlowExecutionContext(flowId, stateId);

    // 作成したフローセッションからリクエストコンテキストを作成する
    MockRequestContext requestContext = new MockRequestContext(flowExecutionContext);

    // イベントキーとチェックパスキーを設定する
    requestContext.putRequestParameter("_eventId", event.value());
    // The request parameters hold the event ID taken from EventEnum.value() and a checkPass value
    // of "1". These are the values described in the class comment for going around the screen's
    // item and logic check path.
    requestContext.putRequestParameter("checkPass", "1");

    // ページングのための現在ページを設定する
    requestContext.getFlowScope().put("pageNow", 0);

    // Each call returns a new context, so nothing is shared between requests through this helper.
    return requestContext;
  }

  /**
   * フローエクセキューションコンテキストを生成する.
   * 
   * @param flowId 画面id
   * @param stateId ステートID
   * @return フローエクセキューションコンテキスト
   */
  private FlowExecutionContext createFlowExecutionContext(String flowId, String stateId) {

    // フローセッションを作成する、ステートを設定するために使用する
    FlowSession flowSession = this.createFlowSession(flowId, stateId);

    // フローセッションからフローエクセキューションコンテキストを作成する
    FlowExecutionContext flowExecutionContext = new MockFlowExecutionContext(flowSession);

    // The execution context exposes the session built below as its active session.
    return flowExecutionContext;
  }

  /**
   * フローセッションを生成する.
   * 
   * @param flowId 画面id
   * @param stateId ステートID
   * 
   * @return フローセッション
   */
  private FlowSession createFlowSession(String flowId, String stateId) {

    // フローを作成する
    Flow flow = new Flow(flowId);
    // The flow ID given here is also the ID of the mock flow, so code that reads the active flow's
    // ID sees the screen ID.
    MockFlowSession flowSession = new MockFlowSession(flow);

    // ステートを作成する
    State state = new TransitionableState(flow, stateId) {
      // Entering this state does nothing. The state exists only so the session reports a current
      // state whose ID is stateId.
      @Override
      protected void doEnter(RequestControlContext context) throws FlowExecutionException {}
    };

    // Without this call the session would have no current state, so code asking for the current
    // state ID would find none.
    flowSession.setState(state);

    // The flow has no transitions or other states, so it cannot move past this state.
    return flowSession;
  }

  /**
   * ラッパーサービス利用によるウェブフローセッションの破棄.
   * 
   * <pre>
   * ラッパーサービス内でwebフロセッションを模したあとに、それを破棄する
   * アプリ内エラー処理への影響を防ぐため、疑似セッションの残骸は残さない
   * </pre>
   */
  void removeRequestContext() {

    // Setting null clears the binding made by emulateWebFlowSession rather than restoring any
    // earlier context.
    RequestContextHolder.setRequestContext(null);
  }
}
