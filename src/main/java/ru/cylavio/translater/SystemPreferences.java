package ru.cylavio.translater;

/**
 * Класс, хранящий базовые адреса сервера.
 */
public class SystemPreferences {

    /**
     * The server's root, which the system property translater.server can set (ending in a slash).
     */
    private static final String SERVER = System.getProperty("translater.server", "https://dictionary-service.example/");

    /**
     * Both end with a slash so relative paths resolve beneath them.
     */
    public static final String BASE_URL_GET = SERVER + "translate/";
    public static final String BASE_URL_ADD = SERVER + "add/";


}
