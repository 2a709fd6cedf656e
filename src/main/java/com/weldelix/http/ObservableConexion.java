package com.weldelix.http;

import android.os.Message;

import com.melvaria.tbxcore.util.ExceptionAndLogReporter;
import com.weldelix.config.Config;
import com.weldelix.util.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ObservableConexion es la clase encargada de hacer conexion a traves de reactive extensions
 */

public class ObservableConexion {

    private String url;
    private Integer type;
    private String method;
    private String accessToken;
    private String url1;
    private JSONObject body;
    private Boolean isTablet = false;
    private JSONObject paramsRequest;
    private boolean hasParams = false;
    private Integer errorType = Config.TYPE_ERROR_DEFAULT;
    private String backUpResponse;

    /**
     * Constructor de clase ObservableConexion
     *
     * @param isTablet    Para indicar si es tableta o movil
     * @param url         link a consultar
     * @param type        tipo de la respuesta
     * @param method      Metodo usado en la consulta del link
     * @param accessToken Token de acceso
     * @param body        cuerpo de la llamada
     */
    public ObservableConexion(Boolean isTablet, String url, Integer type, String method, String accessToken, JSONObject body, Integer errorType) {
        this.url = url;
        this.type = type;
        this.method = method;
        this.accessToken = accessToken;
        this.body = body;
        this.errorType = errorType;
        // Only the paramsRequest constructor sets hasParams, so only its responses get wrapped.
        this.hasParams = false;
        if (isTablet != null) {
            this.isTablet = isTablet;
        }
    }

    /**
     * Constructor de clase ObservableConexion
     *
     * @param isTablet    Para indicar si es tableta o movil
     * @param url         link a consultar
     * @param type        tipo de la respuesta
     * @param method      Metodo usado en la consulta del link
     * @param accessToken Token de acceso
     * @param body        cuerpo de la llamada
     */
    public ObservableConexion(Boolean isTablet, String url, Integer type, String method, String accessToken, JSONObject body, Integer errorType, JSONObject paramsRequest) {
        this.url = url;
        this.type = type;
        this.method = method;
        this.accessToken = accessToken;
        this.body = body;
        this.errorType = errorType;
        this.hasParams = true;
        if (isTablet != null) {
            this.isTablet = isTablet;
        }
        this.paramsRequest = paramsRequest;

    }

    /**
     * Constructor de clase ObservableConexion
     *
     * @param isTablet         Para indicar si es tableta o movil
     * @param url              link a consultar
     * @param type             tipo de la respuesta
     * @param method           Metodo usado en la consulta del link
     * @param accessToken      Token de acceso
     * @param body             cuerpo de la llamada
     * @param backUpResponse   response por default
     * @param errorType        tipo del error
     *
     */
    public ObservableConexion(Boolean isTablet, String url, Integer type, String method, String accessToken, JSONObject body, Integer errorType, String backUpResponse) {
        this.backUpResponse = backUpResponse;
        this.url = url;
        this.type = type;
        this.method = method;
        this.accessToken = accessToken;
        this.body = body;
        this.errorType = errorType;
        this.hasParams = false;
        if (isTablet != null) {
            this.isTablet = isTablet;
        }
    }

    /**
     * With a backup response, a success returns the backup JSON with only the live "authorized"
     * flag copied in. With params, the reply is wrapped as {"params": ..., "body": text}.
     */
    public String setParamsToResponse(Boolean hasParams, JSONObject params, String respuesta) {
        if (!hasParams) {
            if (backUpResponse == null) {
                return respuesta;
            } else {
                JSONObject responseWithParams = JsonUtils.parseJson(backUpResponse);
                JsonUtils.addToJson(responseWithParams, "authorized", JsonUtils.getBooleanFromJson(JsonUtils.parseJson(respuesta), "authorized"));
                return responseWithParams.toString();
            }
        } else {
            JSONObject responseWrap = new JSONObject();
            try {
                responseWrap.put("params", params);
                responseWrap.put("body", respuesta);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return responseWrap.toString();
        }
    }


    /**
     * Observable que se encarga de retornar un mensaje Http
     *
     * @return Observable<Message>
     */
    public Observable<Message> getInfo() {
        return Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> emitter) {
                Message m = new Message();
                HttpManager manager = new HttpManager(url, accessToken);
                try {
                    String respuesta;
                    m.arg1 = type;
                    // Any method other than get, put or delete is sent as POST. Every reply goes
                    // through setParamsToResponse.
                    switch (method) {
                        case "get":
                            respuesta = manager.getStrDataByGET(isTablet);
                            m.obj = setParamsToResponse(hasParams, paramsRequest, respuesta);
                            break;
                        default:
                            respuesta = manager.getStrDataByPOST(body, isTablet);
                            m.obj = setParamsToResponse(hasParams, paramsRequest, respuesta);
                            break;
                        case "put":
                            respuesta = manager.getStrDataByPut(body, isTablet);
                            m.obj = setParamsToResponse(hasParams, paramsRequest, respuesta);
                            break;
                        case "delete":
                            respuesta = manager.getStrDataByDelete(isTablet);
                            m.obj = setParamsToResponse(hasParams, paramsRequest, respuesta);
                            break;
                    }
                } catch (Exception e) {
                    ExceptionAndLogReporter.INSTANCE.onException(e, String.format("GetInfo url: %s", url));
                    m.arg1 = errorType;
                    if (backUpResponse != null) {
                        m.obj = backUpResponse;
                    } else {
                        m.obj = setParamsToResponse(hasParams, paramsRequest, e.getMessage());
                    }
                }
                emitter.onNext(m);
                emitter.onComplete();
            }
        });
    }

    @Override
    public String toString() {
        // The output includes the access token.
        return String.format("Url: %s, url1: %s, type: %d, method: %s, token: %s, body: %s, paramRequest: %s, backUpResponse: %s.",
                url, url1, type, method, accessToken, body != null ? body.toString() : "", this.paramsRequest != null ? this.paramsRequest.toString() : "", this.backUpResponse);
    }
}
