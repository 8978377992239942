package ps;

import fw.security.LoginAuthenticationProvider;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.ProviderManager;

/**
 * Starts the approval APIs: the controllers and services of {@code ps}, the framework of
 * {@code fw} and the response document factories.
 */
@SpringBootApplication(scanBasePackages = {"ps", "fw", "com.procuresuite.api.dto.xml"})
public class Application {

	/**
	 * Starts the service.
	 *
	 * @param args command-line arguments
	 */
	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}

	/**
	 * The authentication manager of the API login: the user master, through
	 * {@link LoginAuthenticationProvider}.
	 *
	 * @param loginAuthenticationProvider the provider that checks a login
	 * @return the authentication manager
	 */
	@Bean
	public AuthenticationManager authenticationManager(LoginAuthenticationProvider loginAuthenticationProvider) {
		return new ProviderManager(loginAuthenticationProvider);
	}

}
