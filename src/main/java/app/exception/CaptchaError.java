package app.exception;

/**
 * Marker interface to recognize captcha errors
 */
public interface CaptchaError {}
