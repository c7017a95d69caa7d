/*
 * Holds purchase-service settings as public mutable statics that any code may overwrite. The
 * request parameters are null until assigned, except version "1". The endpoints are HTTPS for
 * purchase, subscribe, subscription display and consumption, with plain-HTTP fallbacks for
 * purchase and subscribe.
 */
package com.ralvodex.sdk.purchase.config;

public class PurchaseUrls {

    public static String version = "1";
    public static String appKey;
    public static String appId;
    public static String token;
    public static String packageName;
    public static String deviceId;
    public static String orderId;
    public static String secret;

    public static String consumptionUrl = "https://iap.example/api/purchase/google/consumption";
    public static String fallbackPurchaseUrl = "http://203.0.113.10/api/purchase/google";
    public static String fallbackSubscribeUrl = "http://203.0.113.10/api/subscribe/google";

    public static String subscribeShowUrl = "https://iap.example/api/subscribe/google/show";
    public static String purchaseUrl = "https://iap.example/api/purchase/google";
    public static String subscribeUrl = "https://iap.example/api/subscribe/google";

}
