/*
 * Builds a multipart entity, writes it as the body of a POST through HttpURLConnection, and
 * returns the reply read line by line as one string. Any exception is printed and turns into null,
 * and the connection is disconnected in every case.
 */
package com.edu.dgdiary.utils;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/* Posts a multipart form (GeneralActivity's notice and attachment); the reply comes back as DdiaryUrlconnection gives it. */
public class MultipartUrlConnection {

    public String mEstablishConnection(URL serviceURL, MultipartEntityBuilder builder) {
        String line;
        HttpURLConnection connection = null;
        try {
            HttpEntity entity = builder.build();
            connection = (HttpURLConnection) serviceURL.openConnection();
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // The header takes its value from the built entity, so it names the same boundary the
            // body is written with. It must be set before getOutputStream starts the request.
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());

            OutputStream os = connection.getOutputStream();
            entity.writeTo(os);
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer response = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                response.append(line);
                // readLine drops line endings and each line gets '\r' appended instead, so a reply
                // of "ok\nid=5" comes back as "ok\rid=5\r".
                response.append('\r');
            }
            reader.close();
            return String.valueOf(response);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs after both the return and the catch, releasing the connection
            // either way.
            if (connection != null) connection.disconnect();
        }
    }
}
