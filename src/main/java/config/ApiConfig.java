package config;

import com.valrira.quickestmiddlecomposition.net.APIService;

/**
 * The server address every request goes to. It is read at each request, so changing it (the
 * login screen's server switch, the tests, the start example) takes effect at once. It must end
 * with a slash.
 */
public class ApiConfig {
    /**
     * The main address until something assigns another.
     */
    public static String baseUrl = APIService.MAIN_ADDRESS;
}
