/*
 * Performs blocking HTTP requests and file downloads with HttpURLConnection, so every method must
 * run off the main thread. The three request methods all POST, read the whole reply line by line,
 * and add a carriage return after each line. They return null on any exception and differ only in
 * whether a body is written and in their timeouts. The two download methods save a response body
 * to the given file and return its path, or the string "Error" on failure.
 */
package com.edu.dgdiary.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DdiaryUrlconnection {


    /**
     * POSTs with no body to an already built URL and waits up to 30 seconds each to connect and to
     * read.
     */
    public String mEstablishConnection(URL serviceURL) {
        String line;


        try {

            HttpURLConnection connection = (HttpURLConnection) serviceURL.openConnection();

            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.connect();


            InputStream in = new BufferedInputStream(connection.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            StringBuffer response = new StringBuffer();
            // readLine strips line endings, so each line is followed by \r instead; a reply "a\nb"
            // comes back as "a\rb\r".
            while ((line = reader.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            reader.close();

            return String.valueOf(response);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, including an HTTP error status, which surfaces as an
            // exception from getInputStream.
            return null;

        }


    }

    /**
     * Works like mEstablishConnection but writes content as UTF-8 bytes for the request body; a
     * malformed URL or null content ends in the catch and returns null.
     */
    public String mEstablishConnectionJSON(String serviceURL, String content) {
        String line;
        URL url = null;


        try {

            url = new URL(serviceURL);
            Log.d("log url:", "" + url);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();


            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.connect();


            DataOutputStream os = new DataOutputStream(connection.getOutputStream());

            os.write(content.getBytes("UTF-8"));

            os.close();
            os.flush();


            InputStream in = new BufferedInputStream(connection.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            StringBuffer response = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            reader.close();

            return String.valueOf(response);

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }


    }

    /**
     * Same as mEstablishConnectionJSON except for 60-second connect and read timeouts; MyAsyncTask
     * sends its payload through this method.
     */
    public String mEstablishConnectionNotify(String serviceURL, String content) {

        String line;
        URL url = null;


        try {

            url = new URL(serviceURL);
            Log.d("log url:", "" + url);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.connect();


            DataOutputStream os = new DataOutputStream(connection.getOutputStream());

            os.write(content.getBytes("UTF-8"));

            os.close();
            os.flush();


            InputStream in = new BufferedInputStream(connection.getInputStream());

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            StringBuffer response = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            reader.close();

            return String.valueOf(response);

        } catch (Exception e) {

            e.printStackTrace();
            return null;

        }
    }

    /**
     * Downloads with a GET through openStream; a first connection is opened only to learn the
     * length, and the body is read over a second one.
     */
    public static String downloadFile(String serviceUrl, File imageFile) {

        try {
            DataInputStream dataInputStream;
            DataOutputStream dataOutputStream;

            //store the url in the url type object
            URL url = new URL(serviceUrl);

            //get the total content length of the file being downloaded
            int contentLength = url.openConnection().getContentLength();
            Log.e("contentLength", "" + contentLength);

            //open a data input stream on the url
            dataInputStream = new DataInputStream(url.openStream());

            //create the byte array to store the data we get from the input
            byte[] byteData = new byte[Math.max(contentLength, 0)];

            // With a known length, readFully blocks until exactly that many bytes arrive, or
            // throws EOFException if the stream ends early, which returns "Error".
            dataInputStream.readFully(byteData);
            if (contentLength < 0) {
                //no length given (chunked reply): read to the end
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Copies up to 1024 bytes per read until read returns -1; for example, a 2500-byte
                // reply arrives as reads of 1024, 1024 and 452 bytes joined into one array.
                for (int len; (len = dataInputStream.read(buffer)) > 0; ) all.write(buffer, 0, len);
                byteData = all.toByteArray();
            }
            dataInputStream.close();

            // The file is opened only after the whole body is in memory, so a failed read leaves
            // an existing file untouched.
            dataOutputStream = new DataOutputStream(new FileOutputStream(imageFile));
            dataOutputStream.write(byteData);
            dataOutputStream.flush();
            dataOutputStream.close();

            return imageFile.toString();

        } catch (FileNotFoundException e) {
            // A malformed URL is also an IOException and ends up here.
            return "Error";
        } catch (IOException e) {
            return "Error";
        }
    }

    /**
     * Unlike downloadFile, this POSTs and streams the body straight to disk in 1024-byte pieces,
     * never holding it all in memory; the file is created before connecting, so a failure leaves
     * it empty or partial.
     */
    public static String DownloadFile(final String fileURL, File file) {
        try {
            // Create the file
            final FileOutputStream f = new FileOutputStream(file);

            HttpURLConnection urlConnection = (HttpURLConnection) (new URL(fileURL)).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.connect();

            final InputStream in = urlConnection.getInputStream();
            byte[] buffer = new byte[1024];
            int len1 = 0;
            // The loop ends when read returns -1 at end of stream; with a non-empty buffer, read
            // never returns 0, so the > 0 test does not stop early.
            while ((len1 = in.read(buffer)) > 0) {
                f.write(buffer, 0, len1);
            }
            f.close();

        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
        return file.getAbsolutePath();
    }
}
