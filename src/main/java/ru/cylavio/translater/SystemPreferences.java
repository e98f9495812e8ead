package ru.cylavio.translater;

/**
 * Класс, хранящий базовые адреса сервера.
 */
public class SystemPreferences {

    /**
     * Both end with a slash so relative paths resolve beneath them.
     */
    public static final String BASE_URL_GET = "https://dictionary-service.example/translate/";
    public static final String BASE_URL_ADD = "https://dictionary-service.example/add/";


}
