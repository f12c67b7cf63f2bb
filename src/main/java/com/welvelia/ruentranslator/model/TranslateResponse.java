/*
 * Plain holder for the web reply's nested translated text; callers read it through
 * getResponseData() and then getTranslatedText().
 */
package com.welvelia.ruentranslator.model;

/**
 * The web service's answer: {"responseData":{"translatedText":"..."}}.
 */
public class TranslateResponse {
    public ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

    public static class ResponseData {
        public String translatedText;

        public String getTranslatedText() {
            return translatedText;
        }
    }
}
