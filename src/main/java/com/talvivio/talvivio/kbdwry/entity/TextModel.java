/*
 * Maps a JSON reply whose Response object holds a RequestId and an optional Error with Code and
 * Message, and parses it with Gson in getGsonModel. Fields are capitalised to match the JSON keys,
 * because by default Gson matches keys to field names exactly.
 */
package com.talvivio.talvivio.kbdwry.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class TextModel {

    private ResponseModel Response;

    public static class ResponseModel{
        private String RequestId;

        private ErrorModel Error;

        public static class ErrorModel{
            private String Code;

            private String Message;

            public String getCode() {
                return Code;
            }

            public String getMessage() {
                return Message;
            }

            public void setCode(String code) {
                Code = code;
            }

            public void setMessage(String message) {
                Message = message;
            }
        }

        public ErrorModel getError() {
            return Error;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setError(ErrorModel error) {
            Error = error;
        }

        public void setRequestId(String requestId) {
            RequestId = requestId;
        }
    }

    public ResponseModel getResponse() {
        return Response;
    }

    public void setResponse(ResponseModel response) {
        Response = response;
    }

    /**
     * Returns null for an empty string, or when Gson throws, printing the trace in that case. A
     * null argument throws NullPointerException because isEmpty runs outside the try. JSON with no
     * Response key still parses, but getResponse on the result is null.
     */
    public static TextModel getGsonModel(String str){
        if (str.isEmpty()){
            return null;
        }

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<TextModel>(){}.getType();
            return gson.fromJson(str,type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
