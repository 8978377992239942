package fw.security;

import fw.domain.mst.userauthority.user.User;
import fw.domain.slip.common.login.LoginAuthenticate;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Authenticates a login against the user master. The company code comes from the
 * {@code loginAuthenticate} session attribute, the user id and password from the token.
 */
@Component
public class LoginAuthenticationProvider implements AuthenticationProvider {

  /** Message code of a failed login */
  private static final String LOGIN_ERROR = "E053";

  /** Compares a password with its stored, encoded value */
  private final PasswordEncoder passwordEncoder = PasswordEncoderFactories.createDelegatingPasswordEncoder();

  @Autowired
  private JdbcTemplate jdbcTemplate;

  /**
   * Authenticates the user.
   *
   * @param authentication the user id and password
   * @return the authentication, whose principal is the logged-in {@link User}
   * @throws BadCredentialsException an unknown user or a wrong password
   */
  @Override
  public Authentication authenticate(Authentication authentication) {
    LoginAuthenticate loginAuthenticate = (LoginAuthenticate) RequestContextHolder
        .currentRequestAttributes().getAttribute("loginAuthenticate", RequestAttributes.SCOPE_SESSION);
    String companyCd = loginAuthenticate.getCompanyCd();
    String userId = authentication.getName();

    List<String[]> rows = this.jdbcTemplate.query(
        "SELECT PASSWORD, DEFAULT_SECTION_CD FROM USER_MST WHERE COMPANY_CD = ? AND USER_ID = ?",
        (rs, rowNum) -> new String[] {rs.getString(1), rs.getString(2)}, companyCd, userId);
    if (rows.isEmpty()
        || !this.passwordEncoder.matches((String) authentication.getCredentials(), rows.get(0)[0])) {
      throw new BadCredentialsException(LOGIN_ERROR);
    }

    User user = new User();
    user.setCompanyCd(companyCd);
    user.setUserId(userId);
    user.setDefaultSectionCd(rows.get(0)[1]);
    return new UsernamePasswordAuthenticationToken(user, null, Collections.emptyList());
  }

  /**
   * Tells whether this provider authenticates the given kind of token.
   *
   * @param authentication the kind of token
   * @return true for a user id and password
   */
  @Override
  public boolean supports(Class<?> authentication) {
    return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
  }
}
