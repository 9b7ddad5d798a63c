package sk.zalnevex.lanranex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "sk.zalnevex.lanranex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BASE_URL = "https://www.app.example/rest/";
  public static final String HTML_ABOUT_NID = "17807";
  public static final String HTML_ADVERTISING_NID = "17808";
  public static final String HTML_CONDITIONS_NID = "17809";
  public static final String HTML_GDPR_NID = "17810";
}
