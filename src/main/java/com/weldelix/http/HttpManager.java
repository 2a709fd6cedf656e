package com.weldelix.http;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.melvaria.tbxcore.managers.RuntimeDataManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager que manejara las conexiones por HTTP.
 */

public class HttpManager {
    private String url;
    private HttpURLConnection conn;
    private String accesToken;

    /**
    * Constructor de la clase HttpManager.
    * @param token Token de acceso para realizar llamados a la API
    * @param url Url donde se encuentra endpoint
    */
    public HttpManager(String url, String token){
        this.accesToken = token;
        // The token must be set before the connection is created, because crearHttpUrlConn copies
        // it into the authorization header.
        this.conn = crearHttpUrlConn(url);

    }

    /**
    * Metodo que devuelve el user agent de la aplicacion.
    * @return String que representa el user agent.
    * @param isTablet Booleano que indica si se trabaja con una tablet
    */
    public static String getUserAgent(Boolean isTablet) {
        // isTablet is not used; the same runtime user agent goes to every caller.
        return RuntimeDataManager.INSTANCE.getUserAgent();
    }

    /**
    * Metodo para determinar si la conexion esta disponible
    * @return boolean.
    */
    public boolean isReady() {
        // False when the URL was malformed or opening failed; the request methods do not check
        // this and would fail on a null connection.
        return conn != null;
    }

    /**
    * Metodo para obtener la data por medio de una peticion HTTP GET.
    * @param isTablet Booleano que indica si se trabaja con una tablet
    * @return String con la data.
    * @exception IOException en caso de I/O error.
    */
    public String getStrDataByGET(Boolean isTablet) throws IOException {
        byte[] data = this.getBytesDataByGET(isTablet);
        return new String(data, "UTF-8");
    }

    public String getStrDataByDelete(Boolean isTablet) throws IOException  {
        byte[] data = this.getBytesDataByDelete(isTablet);
        return new String(data, "UTF-8");
    }

    /**
     * Any status other than 200, including 204, raises an IOException with no message.
     */
    public byte[] getBytesDataByDelete(Boolean isTablet) throws IOException {
        conn.setRequestMethod("DELETE");
        conn.setRequestProperty("User-Agent", getUserAgent(isTablet));
        conn.connect();
        int responseCode = conn.getResponseCode();
        Log.d("com/weldelix/http", "Response code:" + responseCode);
        if (responseCode != HttpURLConnection.HTTP_OK)
            throw new IOException();
        return readFully(conn.getInputStream());
    }

    /**
    * Metodo para obtener la data en formato byte[] por medio de una peticion HTTP GET.
    * @param isTablet Booleano que indica si se trabaja con una tablet
    * @return byte[] con la data.
    * @exception IOException en caso de I/O error.
    *
    */
    public byte[] getBytesDataByGET(Boolean isTablet) throws IOException {
        conn.setRequestMethod("GET");
        conn.setRequestProperty("User-Agent", getUserAgent(isTablet));
        conn.connect();

        int responseCode = conn.getResponseCode();
        byte[] data;
        Log.d("com/weldelix/http", "Response code:" + responseCode);
        // The error body is wrapped as JSON with errorCode and errorMsg so callers get the server
        // text in the exception message.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new IOException(buildErrorMessage(responseCode, conn.getErrorStream()));
        }
        else
            data = readFully(conn.getInputStream());

        return data;
    }

    /**
     * Returns "" when the body cannot be read, for example when getErrorStream gives null.
     */
    private String buildErrorMessage(Integer responseCode, InputStream inputStream){
        JSONObject error = new JSONObject();
        if (inputStream == null) {
            return "";
        }
        try {
            byte[] data = readFully(inputStream);
            String errorMessage = new String(data, "UTF-8");
            error.put("errorCode",String.valueOf(responseCode));

            error.put("errorMsg",errorMessage);
            return error.toString();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        // An empty message here reaches ObservableConexion as the failure text.
        return "";
    }

    /**
     * Metodo para obtener la data en formato String por medio de una peticion HTTP POST.
     *
     * @param postData Data que se utilizara para el POST en formato JSON.
     * @param isTablet Booleano que indica si se trabaja con una tablet.
     * @return String con la data que se obtiene por el POST.
     * @throws IOException
     */
    public String getStrDataByPOST(JSONObject postData, Boolean isTablet) throws IOException {
        byte[] data = this.getBytesDataByPOST(postData, isTablet);
        return new String(data, "UTF-8");
    }

    /**
     * Metodo para obtener la data en formato String por medio de una peticion HTTP PUT.
     *
     * @param postData Data que se utilizara para el PUT en formato JSON.
     * @param isTablet Booleano que indica si se trabaja con una tablet.
     * @return String con la data que se obtiene por el PUT.
     * @throws IOException
     */
    public String getStrDataByPut(JSONObject postData, Boolean isTablet) throws IOException {
        byte[] data = this.getBytesDataByPut(postData, isTablet);
        return new String(data, "UTF-8");
    }

    /**
     * Metodo para obtener la data en formato byte[] por medio de una peticion HTTP PUT.
     *
     * @param postData Data que se utilizara para el PUT en formato JSON.
     * @param isTablet Booleano que indica si se trabaja con una tablet.
     * @return byte[] con la data que se obtiene por el PUT.
     * @throws IOException
     */

    public byte[] getBytesDataByPut(JSONObject postData, Boolean isTablet) throws IOException {
        byte[] data;
        // Headers and method must be set before getOutputStream, which commits the request.
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestMethod("PUT");
        conn.setRequestProperty("User-Agent", getUserAgent(isTablet));
        conn.setDoOutput(true);

        // The writer uses the platform default charset, while responses are decoded as UTF-8.
        OutputStream outputStream = conn.getOutputStream();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
        outputStreamWriter.write(postData.toString());
        outputStreamWriter.flush();
        outputStreamWriter.close();
        outputStream.close();
        int responseCode = conn.getResponseCode();
        Log.d("com/weldelix/http", "Response code:" + responseCode);
        // PUT errors drop the error body and carry no message, unlike GET and POST.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new IOException();
        } else {
            data = readFully(conn.getInputStream());
        }

        return data;
    }

    /**
     * Metodo para obtener la data en formato byte[] por medio de una peticion HTTP POST.
     *
     * @param postData Data que se utilizara para el POST en formato JSON.
     * @param isTablet Booleano que indica si se trabaja con una tablet.
     * @return byte[] con la data que se obtiene por el POST.
     * @throws IOException
     */
    public byte[] getBytesDataByPOST(JSONObject postData, Boolean isTablet) throws IOException {
        byte[] data;
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", getUserAgent(isTablet));
        conn.setDoOutput(true);

        OutputStream outputStream = conn.getOutputStream();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream());
        outputStreamWriter.write(postData.toString());
        outputStreamWriter.flush();
        outputStreamWriter.close();
        outputStream.close();

        int responseCode = conn.getResponseCode();
        Log.d("com/weldelix/http", "Response code:" + responseCode);
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new IOException(buildErrorMessage(responseCode, conn.getErrorStream()));
        } else {
            data = readFully(conn.getInputStream());
        }
        return data;
    }

    /**
     * Reads to end of stream in 1 KB chunks and closes the stream; the whole body is held in
     * memory.
     */
    private byte[] readFully(InputStream inStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inStream.read(buffer)) != -1)
        {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        inStream.close();
        return byteArrayOutputStream.toByteArray();
    }
    /**
    * Metodo para realizar la conexion por medio de HTTP.
    * @param url donde se encuentra el endpoint
    * @return HttpURLConnection .
    *
    */
    private HttpURLConnection crearHttpUrlConn(String url) {
        HttpURLConnection conn = null;
        try {
            URL urlWS = new URL(url);
            conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(urlWS.openConnection());
            // Read timeout is 10 s and connect timeout 15 s; the request fails with an IOException
            // if either runs out.
            conn.setReadTimeout(10000 /*milliseconds*/);
            conn.setRequestProperty("authorization", accesToken);
            conn.setConnectTimeout(15000 /* milliseconds */);
        } catch (MalformedURLException e) {
            // Failures are only printed, and a null connection is returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return conn;
    }

}
