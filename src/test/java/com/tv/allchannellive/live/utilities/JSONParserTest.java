/*
 * Checks JSONParser against the TV API test server: a failed request returns an empty object, and
 * GET params reach the server in the query string.
 */
package com.tv.allchannellive.live.utilities;

import static org.junit.Assert.assertEquals;

import com.tv.allchannellive.live.WithTvApi;

import java.util.HashMap;

import org.junit.Test;

public class JSONParserTest extends WithTvApi {

    @Test
    public void failedRequestGivesAnEmptyObjectAndGetParamsGoInTheQuery() {
        JSONParser parser = new JSONParser();
        // The server answers this path with 404, so reading the body throws and the parser returns
        // an empty object of length 0.
        assertEquals(0, parser.makeHttpRequest("http://www.tvapi.example/api/none", "GET", new HashMap<String, String>()).length());

        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "news24");
        // The map becomes ?channel=news24. The server takes the text after the first '=' as the
        // channel and counts one view.
        parser.makeHttpRequest("http://www.tvapi.example/api/updateview", "GET", params);
        assertEquals(1, api.views("news24"));
    }
}
