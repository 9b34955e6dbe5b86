/*
 * Builds event URLs by appending an endpoint name to the SDK base URL plus "/event/".
 */
package com.galdetor.analytics.event;

import com.galdetor.core.common.SdkConfig;

public class EventEndpoint {

   private final static String eventBaseUrl = SdkConfig.getBaseUrl() + "/event/";

   public static String eventUrl(String endpoint) {
        return eventBaseUrl + endpoint;
   }
}
