/*
 * Signs an API caller in for the length of one request and signs them out again. login copies the
 * header credential into the session as a LoginAuthenticate plus a fixed token. It then
 * authenticates the user id and password through Spring Security's AuthenticationManager, stores
 * the result in the thread's security context, and tags the logging ThreadContext with company and
 * user. Both logout variants undo this: they clear the logging map, clear the security context,
 * and invalidate either the session passed in or the one bound to the current request.
 */
package ps.controller.api;

import com.procuresuite.api.dto.xml.header.Credential;
import com.procuresuite.api.security.Token;

import fw.common.util.CsrfTokenManager;
import fw.domain.slip.common.login.LoginAuthenticate;
import fw.security.SecurityAdapter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.logging.log4j.ThreadContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * APIのログインに関するヘルパーです。
 */
@Component
public class ApiLoginHelper {

	/**
	 * Key of the logging ThreadContext entry that login writes and that clearMap in both logout
	 * variants removes.
	 */
	private static final String COMPANY_CD_USER_ID = "companyCd_userId";

	@Autowired
	protected AuthenticationManager authenticationManager;

	/**
	 * APIログインを行います。
	 *
	 * @param credential 認証情報
	 * @param session 認証情報を保持するセッション
	 * @param request リクエストオブジェクト
	 * @throws AuthenticationException 認証エラー
	 */
	void login(Credential credential, HttpSession session, HttpServletRequest request)
				throws AuthenticationException {

		// Each credential element is dereferenced, so a null one throws NullPointerException
		// before anything is stored in the session.
		String companyCd = credential.getCompanyCode().getValue();
		String userId = credential.getUserId().getValue();
		String password = credential.getPassword().getValue();

		// The session attributes are written before authentication, so they are present even when
		// authenticate throws; in that case the controllers' 403 handler invalidates the session.
		setLoginAuthenticate(companyCd, userId, password, session);
		// The token is the constant Token.VALUE, stored under the CSRF session attribute name
		// defined by CsrfTokenManager.
		setToken(Token.VALUE, session);

		authenticate(userId, password, request);

		// Reached only after authentication succeeded; the value joins company code and user id as
		// returned by SecurityAdapter with an underscore, so A01 and u100 give A01_u100.
		ThreadContext.put(COMPANY_CD_USER_ID,
					SecurityAdapter.getCommonCompanyCd() + "_" + SecurityAdapter.getCommonUserId());
	}

	/**
	 * APIログアウトを行います。
	 *
	 * @param session 認証情報を保持するセッション
	 */
	void logout(HttpSession session) {
		// Log4j's ThreadContext and, by default, SecurityContextHolder are bound to the thread, so
		// clearing them stops this caller's identity from carrying over to the next request served
		// on the same pooled thread.
		ThreadContext.clearMap();
		SecurityContextHolder.clearContext();
		sessionInvalidate(session);
	}

	/**
	 * APIログアウトを行います。
	 */
	void logout() {
		ThreadContext.clearMap();
		SecurityContextHolder.clearContext();
		sessionInvalidate();
	}

	/**
	 * セッション内にログイン認証を設定します。
	 *
	 * @param companyCd 企業コード
	 * @param userId ユーザId
	 * @param password パスワード
	 * @param session 認証情報を保持するセッション
	 */
	private void setLoginAuthenticate(String companyCd, String userId, String password, HttpSession session) {
		LoginAuthenticate loginAuthenticate = createLoginAuthenticate(companyCd, userId, password);

		synchronized (session) {
			session.setAttribute("loginAuthenticate", loginAuthenticate);
		}
	}

	/**
	 * ログイン認証を作成します。
	 *
	 * @param companyCd 企業コード
	 * @param userId ユーザId
	 * @param password パスワード
	 * @return ログイン認証
	 */
	private LoginAuthenticate createLoginAuthenticate(String companyCd, String userId, String password) {
		LoginAuthenticate loginAuthenticate = new LoginAuthenticate();
		loginAuthenticate.setCompanyCd(companyCd);
		loginAuthenticate.setPassword(password);
		loginAuthenticate.setUserId(userId);
		return loginAuthenticate;
	}

	/**
	 * セッションにトークンを設定します。
	 *
	 * @param token トークン
	 * @param session 認証情報を保持するセッション
	 */
	private void setToken(String token, HttpSession session) {
		synchronized (session) {
			session.setAttribute(CsrfTokenManager.CSRF_TOKEN_FOR_SESSION_ATTR_NAME, token);
		}
	}

	/**
	 * 認証処理を行います。
	 *
	 * @param userId ユーザId
	 * @param password パスワード
	 * @param request リクエストオブジェクト
	 * @throws AuthenticationException 認証エラー
	 */
	private void authenticate(String userId, String password, HttpServletRequest request) {
		// WebAuthenticationDetails records the request's remote address and session id alongside
		// the user id and password for the authentication providers.
		UsernamePasswordAuthenticationToken authRequest = new UsernamePasswordAuthenticationToken(userId, password);
		authRequest.setDetails(new WebAuthenticationDetails(request));

		// Throws AuthenticationException for a bad user id or password, leaving the security
		// context without an authentication.
		Authentication authenticatedUser = authenticationManager.authenticate(authRequest);
		SecurityContextHolder.getContext().setAuthentication(authenticatedUser);
	}

	/**
	 * セッションを無効化します。
	 */
	private void sessionInvalidate() {
		// Returns without doing anything when no request is bound to the current thread, because
		// getSession then yields null.
		HttpSession session = getSession();
		if (session == null) {
			return;
		}

		sessionInvalidate(session);
	}

	/**
	 * セッションを取得します。
	 *
	 * @return セッション
	 */
	private HttpSession getSession() {
		ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		if (requestAttributes == null) {
			return null;
		}

		// getSession() without an argument creates a session if none exists, so a handler reached
		// before login still gets a session to invalidate.
		return requestAttributes.getRequest().getSession();
	}

	/**
	 * セッションを無効化します。
	 *
	 * @param session セッション
	 */
	private void sessionInvalidate(HttpSession session) {
		// Sets the session to never time out and then invalidates it; by the servlet rules,
		// invalidate throws IllegalStateException on a session that is already invalid.
		session.setMaxInactiveInterval(-1);
		session.invalidate();
	}

}
