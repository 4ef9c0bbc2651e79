/*
 * Lazily creates each Retrofit service interface once and keeps it in a static field. Every
 * service is built from the Retrofit instance and OkHttp client that ServiceGenerator shares, so
 * all of them send the same headers.
 */
package com.renrato.gosell.rest;

import com.renrato.gosell.rest.services.GeneralService;
import com.renrato.gosell.rest.services.GoSellService;
import com.renrato.gosell.rest.services.MarketService;
import com.renrato.gosell.rest.services.SocialService;

/**
 * Hands out one shared instance of each Retrofit service, created on first use.
 */
public class GoSellApi {

    private static GoSellService goSellService;
    private static MarketService marketService;
    private static SocialService socialService;
    private static GeneralService generalService;

    /**
     * The lock is on the class, so two threads calling at once cannot each create an instance. The
     * four getters also wait on one another while they create.
     */
    public static synchronized GoSellService getGoSellService() {
        if (goSellService == null) {
            goSellService = ServiceGenerator.createService(GoSellService.class);
        }
        return goSellService;
    }

    public static synchronized MarketService getMarketService() {
        if (marketService == null) {
            marketService = ServiceGenerator.createService(MarketService.class);
        }
        return marketService;
    }

    public static synchronized SocialService getSocialService() {
        if (socialService == null) {
            socialService = ServiceGenerator.createService(SocialService.class);
        }
        return socialService;
    }

    public static synchronized GeneralService getGeneralService() {
        if (generalService == null) {
            generalService = ServiceGenerator.createService(GeneralService.class);
        }
        return generalService;
    }
}
