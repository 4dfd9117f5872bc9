/*
 * Sends authenticated HTTP GET requests to a recipe and microwave REST service and wraps each
 * reply in a WebResponseClass. Every public method runs the same sequence: build a URL (all but
 * getRecipe start from baseUrl), create a fresh DefaultHttpClient, attach the Basic Authorization
 * header, execute synchronously, store the raw body and the HttpResponse, and on status 200 also
 * store the Jsonloginset returned by Utill.getAuthenticationFromJson. The state they share is the
 * credential header, fixed at construction, and the connectionResponse field, which each call
 * replaces and then returns. The methods need no particular call order, and they print failures
 * rather than throw them, so callers must inspect the returned object.
 */
package com.evdevan.whirlpoolrecipes.Json;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Holds no per-request client: each method builds and discards its own DefaultHttpClient, so one
 * request's settings never carry over to the next.
 */
public class Post_Connection {
    /**
     * Credential text in user:password form, read once when the basicAuth initializer runs.
     */
    String validate = "API_USER:API_PASSWORD";
    /**
     * Computed at construction from validate, which is declared above it so it is already set;
     * reassigning validate afterwards does not change this header. NO_WRAP keeps the Base64 output
     * on one line with no trailing newline, which a header value needs. getBytes uses the platform
     * default charset.
     */
    final String basicAuth = "Basic " + Base64.encodeToString(validate.getBytes(), Base64.NO_WRAP);
    /**
     * Ends with a slash, so every path below is appended without a leading one, for example
     * baseUrl + "videos" gives ".../api/videos".
     */
    String baseUrl = "https://service.example/api/";
/**
 * Overwritten by each request method and returned from it, so a caller holding an earlier result
 * keeps that object while this field moves on to the newest one.
 */
WebResponseClass connectionResponse;

    /**
     * Reads the whole stream line by line and joins the lines. readLine strips line terminators
     * and nothing is added back, so "a\nb" becomes "ab". On a read error the stack trace is
     * printed and the text gathered so far is returned.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        try {
            while ((line = bufferedReader.readLine()) != null){
                result += line;
            }
            // Closes the stream only after the loop reaches end of stream.
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //Get Recipe
    public WebResponseClass getRecipe() {
        try {
            // A new client per call means no connection reuse between requests; each call pays its
            // own connection setup.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            // Connection-establishment timeout in milliseconds: 300000 ms is 300 seconds, five
            // minutes. It does not bound how long reading the response may take.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            // A full literal rather than baseUrl, so changing baseUrl does not redirect this
            // request.
            String URLTEXT = "https://service.example/api/recipes";
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // setHeader replaces the Content-Type added on the line above, so the request carries
            // a single Content-Type, the one with charset=UTF-8.
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            // Blocks until the server answers or the connection fails. On Android's main thread
            // this raises NetworkOnMainThreadException, which the catch below absorbs, so the call
            // returns an empty result.
            HttpResponse response = httpClient.execute(httpget);
            // EntityUtils.toString reads the entire body into memory, using the charset named by
            // the response's Content-Type and falling back to ISO-8859-1. This consumes the
            // entity, so the HttpResponse stored next cannot supply the body again; callers must
            // use getStrData.
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            // Stored even for non-200 replies so callers can read the status line and headers of a
            // failed request.
            connectionResponse.setResponse(response);
            // Only status 200 triggers parsing. Any other code, including other 2xx codes, leaves
            // data unset while strData and the response are still filled in.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // Every method passes its body through this same parser regardless of endpoint, so
                // the data field always holds a Jsonloginset.
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            // Any failure (connection, timeout, parse) ends up here. If it happens after the new
            // WebResponseClass is created, the caller gets that object with only the setters
            // reached before the failure applied.
            e.printStackTrace();
        }
        return connectionResponse;
    }
    //Get Recipe  by cat
    public WebResponseClass getRecipeCat(String modelId,String topcat) {
        try {
            // Both ids are concatenated without URL encoding, so they must already be URL-safe;
            // modelId "12" and topcat "3" give
            // ".../recipes/categories?model_id=12&mwo_top_category_id=3". A null argument becomes
            // the text "null".
            String URLTEXT = baseUrl+"recipes/categories?model_id="+modelId+"&mwo_top_category_id="+topcat;
            // Writes the full URL to standard output, which Android routes to logcat.
            System.out.println("URLTEXT"+URLTEXT);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }

    //Get State
    public WebResponseClass getStateList() {
        try {
            // Takes no arguments, so the URL is always the same.
            String URLTEXT = baseUrl+"users/states";
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }
//Get city by state id
    public WebResponseClass getCityList(String stateId) {
        try {
            // stateId goes into the query without encoding; a value containing '&' or a space
            // would change or break the query.
            String URLTEXT = baseUrl+"users/cities?state_id="+stateId;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }
    //Get NOTIFI
    public WebResponseClass getNotification() {
        try {
            // From here on each method repeats the timeout, headers, execute, store-and-parse
            // steps of getRecipe, differing only in the URL.
            String URLTEXT = baseUrl+"notifications";
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }
//GETUSERNOTE
public WebResponseClass getUserNote(String id) {
    try {
        // The user id is appended raw as the user_id query value, for example id "7" gives
        // ".../users/my_notes?user_id=7".
        String URLTEXT = baseUrl+"users/my_notes?user_id="+id;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        connectionResponse = new WebResponseClass();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
        HttpGet httpget = new HttpGet(URLTEXT);
        httpget.addHeader("Authorization", basicAuth);
        httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
        httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

        HttpResponse response = httpClient.execute(httpget);
        connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
        connectionResponse.setResponse(response);
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
            connectionResponse.setData(jsonobj);
        }

    } catch (Exception e) {
        e.printStackTrace();
    }
    return connectionResponse;
}
    //GET REC OF DAY
    public WebResponseClass getRecipeofDay(String id) {
        try {
            // Here the id is a path segment rather than a query value, giving
            // ".../recipes/featured/user_id/7" for id "7"; a slash inside id would add extra path
            // segments.
            String URLTEXT = baseUrl+ "recipes/featured/user_id/" + id;
            System.out.println("BASE" +baseUrl+ "recipes/featured/user_id/" + id);
            // Unlike the other methods, no connection timeout is set on this client, so it keeps
            // DefaultHttpClient's default.
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }

    //GET ALL FILTER TYPE
    public WebResponseClass getRecipeAllFilterTypeList(String id) {
        try {
            // Same path-segment form as getRecipeofDay: id "7" gives
            // ".../recipes/filters/user_id/7".
            String URLTEXT = baseUrl+ "recipes/filters/user_id/"  + id;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }
    //GET ALL MODEL
    public WebResponseClass getAllModel() {
        try {
            // Despite the method name, this requests the microwaves/top_categories path.
            String URLTEXT = baseUrl+ "microwaves/top_categories";
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }
    //GET SLIDE
    public WebResponseClass getAllSlide() {
        try {
            // The tutorials path; no parameters.
            String URLTEXT = baseUrl+"tutorials";
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }
    //GET USER DETAIL
    public WebResponseClass getUserDetail(String id) {
        try {
            // The id becomes the last path segment, for example ".../users/7".
            String URLTEXT = baseUrl+"users/" + id;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }


    //Get model details
    public WebResponseClass getModelDetails(String model) {
        try {
            // The model string is appended as a path segment without encoding, so it must not
            // contain '/', '?' or spaces.
            String URLTEXT = baseUrl+"microwaves/" + model;
            // Prints the request URL to standard output before the request is made.
            System.out.println("DATA "+URLTEXT);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }
    //Get MODEL BY CAT
    public WebResponseClass getModelByCat(String topCategoryId) {
        try {
            // Keeps a slash before the query, giving ".../microwaves/?top_category_id=5" for "5".
            String URLTEXT = baseUrl+"microwaves/?top_category_id=" + topCategoryId;
            System.out.println("URLTEXT"+URLTEXT);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }
    //Get getIngredients
    public WebResponseClass getIngredients() {
        try {
            // Requests the ingredient_units path, though the method is named for ingredients.
            String URLTEXT = baseUrl+"recipes/ingredient_units";
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }

    //GET CONTENT
    public WebResponseClass getContent(String id) {
        try {
            // The id is appended directly after "content/", so id "3" gives ".../content/3".
            String URLTEXT = baseUrl+ "content/" +id;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }
    //GET Video
    public WebResponseClass getVideos() {
        try {
            // The videos path; no parameters.
            String URLTEXT = baseUrl+ "videos";
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionResponse;
    }
    //GET ALL SEARCH
    public WebResponseClass getAllRecipeSearch(String name) {
        try {
            // The only method that encodes its input: URLEncoder turns "mac cheese" into
            // "mac+cheese" and '&' into "%26". A null name throws here, before a new result is
            // created, so the previous connectionResponse (or null) is returned.
            String URLTEXT = baseUrl+  "recipes/autocomplete?input=" + URLEncoder.encode(name, "UTF-8");
            DefaultHttpClient httpClient = new DefaultHttpClient();
            connectionResponse = new WebResponseClass();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 300000);
            HttpGet httpget = new HttpGet(URLTEXT);
            httpget.addHeader("Authorization", basicAuth);
            httpget.addHeader("Content-Type", "application/x-www-form-urlencoded");
            httpget.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            // Same blocking execute as the others; a search typed character by character triggers
            // one full request per call.
            HttpResponse response = httpClient.execute(httpget);
            connectionResponse.setStrData(EntityUtils.toString(response.getEntity()));
            connectionResponse.setResponse(response);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Jsonloginset jsonobj = Utill.getAuthenticationFromJson(connectionResponse.getStrData());
                connectionResponse.setData(jsonobj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Holds the parsed Jsonloginset only when the server answered 200.
        return connectionResponse;
    }
}
