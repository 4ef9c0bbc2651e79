/*
 * Turns address codes into ISO3166Model records through the market REST service, and reads, saves
 * and formats customer addresses through the store service. The network methods subscribe to a
 * Retrofit Single composed with applyIOSchedulersSingle and answer through one of the callback
 * interfaces at the bottom, which carry no error cause. Country lists are kept in the static
 * lstCountry cache: getListCountries fills it, and loadCountryByCode reads it before falling back
 * to the network. loadFullAddress chooses between a country and state lookup or a city, district
 * and ward lookup, based on the address model. It joins those parallel requests with Single.zip
 * and hands the listener first the resolved parts, then a comma-joined string. generateAddressFull
 * builds a similar string synchronously from names that are already resolved.
 */
package com.renrato.gosell.ui.modules.address;

import android.text.TextUtils;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.general.model.CustomerProfileAddressModel;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.partner.create_order.model.CustomerProfileListModel;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import static com.renrato.gosell.rx.RxFunctions.applyIOSchedulersSingle;

/**
 * All members are static and lstCountry is the only state, so callers use the class without
 * creating an instance.
 */
public class AddressUtils {

    /**
     * Process-wide cache holding the last country list delivered by getListCountries.
     * loadCountryByCode searches it before making a request. It is public and mutable, so any
     * caller can change what later lookups see.
     */
    public static List<ISO3166Model> lstCountry = new ArrayList<>();

    /**
     * Fetches every country. On a usable response it replaces the contents of lstCountry with the
     * result, then passes that same list to the listener. The cache refresh sits inside the
     * listener null check, so with a null listener the response is dropped and the cache stays as
     * it was.
     */
    public static void getListCountries(final OnListISO3166ModelResponse listener){
        GoSellApi.getMarketService().getListCountries()
                .compose(applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<List<ISO3166Model>>>() {
                    @Override
                    public void onSuccess(Response<List<ISO3166Model>> response) {
                        if(listener != null){
                            // A null response, a status outside 2xx or a null body goes to onError
                            // instead of delivering a list. An empty list still passes and counts
                            // as success.
                            if(response != null && response.isSuccessful() && response.body() != null && !response.body().equals("")){
                                List<ISO3166Model> lstData = response.body();
                                // clear followed by addAll keeps the same list object, so any code
                                // holding a reference to lstCountry sees the new entries.
                                lstCountry.clear();
                                lstCountry.addAll(lstData);
                                listener.onSuccess(lstData);
                            } else{
                                listener.onError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(listener != null){
                            listener.onError();
                        }
                    }
                });
    }

    /**
     * Lists the states of one country. A null code skips the request and calls onError
     * synchronously, on the caller's thread, before this method returns.
     */
    public static void getListState(String countryCode, final OnListISO3166ModelResponse listener){
        if(countryCode != null){
            // Upper-casing means callers may pass any case: for example, 'vn' is sent as 'VN'.
            GoSellApi.getMarketService().getListState(countryCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<List<ISO3166Model>>>() {
                        @Override
                        public void onSuccess(Response<List<ISO3166Model>> response) {
                            if(listener != null){
                                if(response != null && response.isSuccessful() && response.body() != null && !response.body().equals("")){
                                    // Unlike getListCountries, this result is not written into
                                    // lstCountry.
                                    List<ISO3166Model> lstData = response.body();
                                    listener.onSuccess(lstData);
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            // Without a code there is nothing to request, so the error is reported immediately
            // instead of from a subscriber.
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Same flow as getListState but against the city endpoint. A country code yields that
     * country's cities, again upper-cased and not cached.
     */
    public static void getListCity(String countryCode, final OnListISO3166ModelResponse listener){
        if(countryCode != null){
            GoSellApi.getMarketService().getListCity(countryCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<List<ISO3166Model>>>() {
                        @Override
                        public void onSuccess(Response<List<ISO3166Model>> response) {
                            if(listener != null){
                                if(response != null && response.isSuccessful() && response.body() != null && !response.body().equals("")){
                                    listener.onSuccess(response.body());
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * One level down: a city code yields its districts. Null handling, upper-casing and error
     * reporting match getListState.
     */
    public static void getListDistrict(String cityCode, final OnListISO3166ModelResponse listener){
        if(cityCode != null){
            GoSellApi.getMarketService().getListDistrict(cityCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<List<ISO3166Model>>>() {
                        @Override
                        public void onSuccess(Response<List<ISO3166Model>> response) {
                            if(listener != null){
                                if(response != null && response.isSuccessful() && response.body() != null && !response.body().equals("")){
                                    listener.onSuccess(response.body());
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Lowest level: a district code yields its wards, with the same null and error handling as the
     * other list lookups.
     */
    public static void getListWard(String districtCode, final OnListISO3166ModelResponse listener){
        if(districtCode != null){
            GoSellApi.getMarketService().getListWard(districtCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<List<ISO3166Model>>>() {
                        @Override
                        public void onSuccess(Response<List<ISO3166Model>> response) {
                            if(listener != null){
                                if(response != null && response.isSuccessful() && response.body() != null && !response.body().equals("")){
                                    listener.onSuccess(response.body());
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Resolves a country code to its model and prefers lstCountry, so repeated lookups skip the
     * network. On a cache miss it fetches the full list, refills the cache and searches again. A
     * code that is still not found ends in onError.
     */
    public static void loadCountryByCode(String countryCode, final OnISO3166ModelResponse listener){
        if(countryCode != null){
            ISO3166Model model = null;
            // The match ignores case, and the loop does not stop at the first hit, so when two
            // entries share a code the later one wins. Example: the code 'vn' matches a cached
            // entry whose code is 'VN'.
            for (ISO3166Model item : lstCountry) {
                if(countryCode.equalsIgnoreCase(item.getCode())){
                    model = item;
                }
            }
            if(model != null){
                // Cache hit: the listener is called synchronously, before this method returns. No
                // request is made.
                listener.onSuccess(model);
            } else{
                // Cache miss, including an empty cache on first use. getListCountries has already
                // refilled lstCountry by the time it calls back here.
                getListCountries(new OnListISO3166ModelResponse() {
                    @Override
                    public void onSuccess(List<ISO3166Model> lstData) {
                        if(lstData != null){
                            // Rebuilds the cache from the delivered list, so the search below runs
                            // over exactly what the server returned.
                            lstCountry.clear();
                            lstCountry.addAll(lstData);

                            ISO3166Model model = null;
                            // Same case-insensitive, last-match-wins search as above, now over the
                            // fresh data.
                            for (ISO3166Model item : lstCountry) {
                                if(countryCode.equalsIgnoreCase(item.getCode())){
                                    model = item;
                                }
                            }
                            if(model != null){
                                listener.onSuccess(model);
                            } else{
                                // The code is missing from the server's list as well, so the
                                // lookup fails.
                                if(listener != null){
                                    listener.onError();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // Any failure of the country list request, whatever its cause, is passed
                        // on as a plain error.
                        if(listener != null){
                            listener.onError();
                        }
                    }
                });
            }
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Fetches one state by its code. The reply is a single model, not a list.
     */
    public static void loadStateByCode(String stateCode, final OnISO3166ModelResponse listener){
        if(stateCode != null){
            GoSellApi.getMarketService().getStateByCode(stateCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<ISO3166Model>>() {
                        @Override
                        public void onSuccess(Response<ISO3166Model> response) {
                            if(listener != null){
                                // For single-model replies, a non-null body is all that is
                                // required; there is no emptiness test like the one on lists.
                                if(response != null && response.isSuccessful() && response.body() != null){
                                    listener.onSuccess(response.body());
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Fetches a country's states and delivers only the first one, in the order the server sent
     * them. Example: a reply of [A, B, C] delivers A, and a reply of [] ends in onError.
     */
    public static void loadFirstState(String countryCode, final OnISO3166ModelResponse listener){
        if(countryCode != null){
            GoSellApi.getMarketService().getListState(countryCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<List<ISO3166Model>>>() {
                        @Override
                        public void onSuccess(Response<List<ISO3166Model>> response) {
                            if(listener != null){
                                // The size check guards get(0) below, so an empty list leads to
                                // onError instead of an IndexOutOfBoundsException.
                                if(response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0){
                                    List<ISO3166Model> lstData = response.body();
                                    listener.onSuccess(lstData.get(0));
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Like loadFirstState, but takes the first city of the given country.
     */
    public static void loadFirstCity(String countryCode, final OnISO3166ModelResponse listener){
        if(countryCode != null){
            GoSellApi.getMarketService().getListCity(countryCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<List<ISO3166Model>>>() {
                        @Override
                        public void onSuccess(Response<List<ISO3166Model>> response) {
                            if(listener != null){
                                if(response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0){
                                    List<ISO3166Model> lstData = response.body();
                                    if(lstData.size() > 0){
                                        listener.onSuccess(lstData.get(0));
                                    } else{
                                        listener.onError();
                                    }
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Fetches a single city by its code, with the same null and error handling as loadStateByCode.
     */
    public static void loadCityByCode(String cityCode, final OnISO3166ModelResponse listener){
        if(cityCode != null){
            GoSellApi.getMarketService().getCityByCode(cityCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<ISO3166Model>>() {
                        @Override
                        public void onSuccess(Response<ISO3166Model> response) {
                            if(listener != null){
                                if(response != null && response.isSuccessful() && response.body() != null){
                                    listener.onSuccess(response.body());
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Delivers the first district of a city, or onError when the city has none or the request
     * fails.
     */
    public static void loadFirstDistrict(String cityCode, final OnISO3166ModelResponse listener){
        if(cityCode != null){
            GoSellApi.getMarketService().getListDistrict(cityCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<List<ISO3166Model>>>() {
                        @Override
                        public void onSuccess(Response<List<ISO3166Model>> response) {
                            if(listener != null){
                                if(response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0){
                                    List<ISO3166Model> lstData = response.body();
                                    if(lstData.size() > 0){
                                        listener.onSuccess(lstData.get(0));
                                    } else{
                                        listener.onError();
                                    }
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Fetches one district by its code. A null body or a non-2xx status becomes onError.
     */
    public static void loadDistrictByCode(String districtCode, final OnISO3166ModelResponse listener){
        if(districtCode != null){
            GoSellApi.getMarketService().getDistrictByCode(districtCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<ISO3166Model>>() {
                        @Override
                        public void onSuccess(Response<ISO3166Model> response) {
                            if(listener != null){
                                if(response != null && response.isSuccessful() && response.body() != null){
                                    listener.onSuccess(response.body());
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Delivers the first ward of a district, or onError when the list is empty or the request
     * fails.
     */
    public static void loadFirstWard(String districtCode, final OnISO3166ModelResponse listener){
        if(districtCode != null){
            GoSellApi.getMarketService().getListWard(districtCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<List<ISO3166Model>>>() {
                        @Override
                        public void onSuccess(Response<List<ISO3166Model>> response) {
                            if(listener != null){
                                if(response != null && response.isSuccessful() && response.body() != null && response.body().size() > 0){
                                    List<ISO3166Model> lstData = response.body();
                                    if(lstData.size() > 0){
                                        listener.onSuccess(lstData.get(0));
                                    } else{
                                        listener.onError();
                                    }
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    /**
     * Fetches one ward by its code, with the same handling as the other by-code lookups.
     */
    public static void loadWardByCode(String wardCode, final OnISO3166ModelResponse listener){
        if(wardCode != null){
            GoSellApi.getMarketService().getWardByCode(wardCode.toUpperCase())
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<ISO3166Model>>() {
                        @Override
                        public void onSuccess(Response<ISO3166Model> response) {
                            if(listener != null){
                                if(response != null && response.isSuccessful() && response.body() != null){
                                    listener.onSuccess(response.body());
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });
        } else{
            if(listener != null){
                listener.onError();
            }
        }
    }

    public static void loadFullAddress(CustomerProfileAddressModel model, final OnGroupISO3166ModelResponse listener){
        // Overload that keeps the country name at the end of the generated string (hideCountry is
        // false).
        loadFullAddress(model, false, listener);
    }

    /**
     * Resolves every coded part of an address at once and reports it twice: first the models
     * through onSuccessOutsideVietnam or onSuccessInsideVietnam, then the joined text through
     * onSuccess. A null model returns without calling the listener at all, not even onError.
     */
    public static void loadFullAddress(CustomerProfileAddressModel model, boolean hideCountry, final OnGroupISO3166ModelResponse listener){
        if(model != null){
            // The model's own flag picks the scheme: country plus state outside Vietnam, or city,
            // district and ward inside it.
            if(model.isOutSideVietnamAddress()){
                //Country - State
                String countryCode = model.getCountryCode();
                // Outside Vietnam the location code is what gets sent to the state endpoint below.
                String cityCode = model.getLocationCode();
                // A missing country code falls back to 'VN', so the country request is still made.
                if(countryCode == null){
                    countryCode = "VN";
                }
                // A missing location code becomes an empty string, so toUpperCase() cannot throw.
                // The state request is still sent, carrying that empty code.
                if(cityCode == null){
                    cityCode = "";
                }

                // Single.zip waits for both lookups. If either Single errors, the whole zip errors
                // and only onError runs. An unsuccessful HTTP status is not an error at this
                // level.
                Single.zip(
                        GoSellApi.getMarketService().getCountryByCode(countryCode.toUpperCase()),
                        GoSellApi.getMarketService().getStateByCode(cityCode.toUpperCase()),
                        (countryResponse, cityResponse) -> {
                            List<ISO3166Model> lstData = new ArrayList<>();

                            // A failed or empty part is replaced by a blank ISO3166Model instead
                            // of being dropped, so the positions stay fixed: index 0 is the
                            // country and index 1 the state. Example: country OK and state 404
                            // gives [country, blank].
                            if(countryResponse.isSuccessful() && countryResponse.body() != null){
                                lstData.add(countryResponse.body());
                            } else{
                                lstData.add(new ISO3166Model());
                            }

                            if(cityResponse.isSuccessful() && cityResponse.body() != null){
                                lstData.add(cityResponse.body());
                            } else{
                                lstData.add(new ISO3166Model());
                            }
                            return lstData;
                        })
                    .compose(applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<List<ISO3166Model>>() {
                        @Override
                        public void onSuccess(List<ISO3166Model> datas) {
                            if(listener != null){
                                // Both branches of the zipper add one entry per response, so the
                                // list always has two entries when the zip succeeds.
                                if(datas != null && datas.size() == 2){
                                    // Models are delivered before the string, so a listener sees
                                    // onSuccessOutsideVietnam first and then onSuccess with the
                                    // joined address.
                                    listener.onSuccessOutsideVietnam(datas.get(0), datas.get(1));

                                    //GENERATE ADDRESS STRING HERE
                                    String fullAddressStr = generateAddressStringOutsideVietnam(model, datas.get(0), datas.get(1), hideCountry);

                                    listener.onSuccess(fullAddressStr);
                                } else{
                                    listener.onError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(listener != null){
                                listener.onError();
                            }
                        }
                    });

            } else{
                //City - District - Ward
                String cityCode = model.getLocationCode();
                String districtCode = model.getDistrictCode();
                String wardCode = model.getWardCode();
                // Each missing code becomes an empty string so that toUpperCase() cannot throw.
                // The matching request still goes out with that empty code, and if it comes back
                // unsuccessful or without a body, that level is filled with a blank placeholder.
                if(cityCode == null){
                    cityCode = "";
                }
                if(districtCode == null){
                    districtCode = "";
                }
                if(wardCode == null){
                    wardCode = "";
                }

                // Three lookups joined into one result. An error in any one of the Singles fails
                // the whole group and goes to onError.
                Single.zip(
                        GoSellApi.getMarketService().getCityByCode(cityCode.toUpperCase()),
                        GoSellApi.getMarketService().getDistrictByCode(districtCode.toUpperCase()),
                        GoSellApi.getMarketService().getWardByCode(wardCode.toUpperCase()),
                        (cityResponse, districtResponse, wardResponse) -> {
                            List<ISO3166Model> lstData = new ArrayList<>();

                            // Same placeholder rule as the country branch, which gives a fixed
                            // order: index 0 city, 1 district, 2 ward.
                            if(cityResponse.isSuccessful() && cityResponse.body() != null){
                                lstData.add(cityResponse.body());
                            } else{
                                lstData.add(new ISO3166Model());
                            }

                            if(districtResponse.isSuccessful() && districtResponse.body() != null){
                                lstData.add(districtResponse.body());
                            } else{
                                lstData.add(new ISO3166Model());
                            }

                            if(wardResponse.isSuccessful() && wardResponse.body() != null){
                                lstData.add(wardResponse.body());
                            } else{
                                lstData.add(new ISO3166Model());
                            }
                            return lstData;
                        })

                        .compose(applyIOSchedulersSingle())
                        .subscribe(new DisposableSingleObserver<List<ISO3166Model>>() {
                            @Override
                            public void onSuccess(List<ISO3166Model> datas) {
                                if(listener != null){
                                    // The zipper always adds exactly three entries, matching the
                                    // two-entry check in the other branch.
                                    if(datas != null && datas.size() == 3){
                                        // Same callback order as the other branch: the three
                                        // models first, then the joined string.
                                        listener.onSuccessInsideVietnam(datas.get(0), datas.get(1), datas.get(2));

                                        //GENERATE ADDRESS STRING HERE
                                        String fullAddressStr = generateAddressStringInsideVietnam(model, datas.get(0), datas.get(1), datas.get(2), hideCountry);

                                        listener.onSuccess(fullAddressStr);
                                    } else{
                                        listener.onError();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(listener != null){
                                    listener.onError();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Joins the model's free-text fields with the resolved state and country names, separated by
     * ', ', in this order: address, address2, city text, state, zip, country. Parts rejected by
     * StringUtils.isEmpty are skipped. Example: '12 Main St', no address2, 'Springfield',
     * 'Oregon', '97477', 'United States' gives '12 Main St, Springfield, Oregon, 97477, United
     * States'. A null model returns an empty string.
     */
    private static String generateAddressStringOutsideVietnam(CustomerProfileAddressModel model, ISO3166Model countryModel, ISO3166Model cityModel, boolean hideCountry){
        String fullAddressStr = "";
        if(model != null){
            /**
             * Ví dụ:
             * Son Tra, Da Nang city, Da Nang State, Postal Code, Viet Nam
             */
            if(model.getAddress() != null){
                // The address line is the base and gets no separator. When it is null the string
                // starts out empty, and the next part still carries its ', ' prefix.
                fullAddressStr = model.getAddress();
            }
            if(!StringUtils.isEmpty(model.getAddress2())){
                fullAddressStr += ", " + model.getAddress2();
            }
            if(!StringUtils.isEmpty(model.getCity())){
                fullAddressStr += ", " + model.getCity();
            }
            // cityModel here is the state that loadFullAddress resolved. A placeholder whose
            // display name is empty adds nothing.
            if(cityModel != null && !StringUtils.isEmpty(cityModel.getDisplayName())){
                fullAddressStr += ", " + cityModel.getDisplayName();
            }
            if(!StringUtils.isEmpty(model.getZipCode())){
                fullAddressStr += ", " + model.getZipCode();
            }
            // hideCountry removes only the trailing country name; every earlier part is unchanged.
            if(!hideCountry){
                if(countryModel != null && !StringUtils.isEmpty(countryModel.getDisplayName())){
                    fullAddressStr += ", " + countryModel.getDisplayName();
                }
            }
        }
        return fullAddressStr;
    }

    /**
     * Builds the address from the street line upward: address, ward, district, city, then the
     * localized Vietnam name unless hideCountry is set. Unlike the variant for outside Vietnam, it
     * uses none of the model's address2, city text or zip code. The country name comes from a
     * string resource, not from a lookup.
     */
    private static String generateAddressStringInsideVietnam(CustomerProfileAddressModel model, ISO3166Model cityModel, ISO3166Model districtModel, ISO3166Model wardModel, boolean hideCountry){
        String fullAddressStr = "";
        if(model != null){
            /**
             * Ví dụ:
             * 123 Đường ABC, Phường Kim Mã, Quận Ba Đình, Thành Phố Hà Nội, Việt Nam
             */
            if(model.getAddress() != null){
                fullAddressStr = model.getAddress();
            }
            if(wardModel != null && !StringUtils.isEmpty(wardModel.getDisplayName())){
                fullAddressStr += ", " + wardModel.getDisplayName();
            }
            if(districtModel != null && !StringUtils.isEmpty(districtModel.getDisplayName())){
                fullAddressStr += ", " + districtModel.getDisplayName();
            }
            if(cityModel != null && !StringUtils.isEmpty(cityModel.getDisplayName())){
                fullAddressStr += ", " + cityModel.getDisplayName();
            }

            if(!hideCountry){
                // When the country is shown, it is appended even if every other part was empty.
                // The result then consists of the separator followed by the country name.
                fullAddressStr += ", " + AppUtils.getString(R.string.general_vietnam);
            }
        }
        return fullAddressStr;
    }

    /**
     * Load dữ liệu Address của Customer từ Customer Profile
     * */
    public static void getFromCustomerProfile(String storeId, String userId, final OnGetAddressFromCustomerProfileResponse listener){
        // Fetches the stored address for one store and user. A successful status with a null body
        // counts as an error.
        GoSellApi.getGoSellService().getCustomerAddress(storeId, userId)
                .compose(applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<CustomerProfileAddressModel>>() {
                    @Override
                    public void onSuccess(Response<CustomerProfileAddressModel> response) {
                        if(listener != null){
                            if(response != null && response.isSuccessful() && response.body() != null){
                                listener.onSuccess(response.body());
                            } else{
                                listener.onError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(listener != null){
                            listener.onError();
                        }
                    }
                });
    }

    /**
     * Lưu Address vào Customer Profile
     * */
    public static void saveAddressToProfile(CustomerProfileAddressModel model, final OnSaveAddressToProfileResponse listener){
        // Sends the model to be saved. Only the HTTP status matters: any 2xx reply is success, and
        // the string body is not read.
        GoSellApi.getGoSellService().saveCustomerAddress(model)
                .compose(applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if(listener != null){
                            if(response != null && response.isSuccessful()){
                                listener.onSuccess();
                            } else{
                                listener.onError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(listener != null){
                            listener.onError();
                        }
                    }
                });
    }

    /**Gen address full*/
    public static String generateAddressFull(CustomerProfileAddressModel model, CustomerProfileListModel.CustomerAddressFull addressFull) {
        // Builds the string synchronously from names already held in addressFull, with no network
        // call. A null addressFull is replaced by an empty one so its getters can be called, and
        // then only the model's own text fields can appear. Parts are joined with ', ', and parts
        // that TextUtils.isEmpty rejects are skipped.
        StringBuilder addressFullBuilder = new StringBuilder();
        if (addressFull == null) {
            addressFull = new CustomerProfileListModel.CustomerAddressFull();
        }
        // Order outside Vietnam: address, address2, model city, addressFull city, zip, addressFull
        // country. Example: '5 Rue X', no address2, 'Lyon', 'Rhone', '69001', 'France' gives '5
        // Rue X, Lyon, Rhone, 69001, France'.
        if (model.isOutSideVietnamAddress()) {
            // A null address is appended as '' because StringBuilder.append would otherwise write
            // the text 'null'.
            addressFullBuilder.append(model.getAddress() != null ? model.getAddress() : "");
            if (!TextUtils.isEmpty(model.getAddress2())) {
                addressFullBuilder.append(", ");
                addressFullBuilder.append(model.getAddress2());
            }
            if (!TextUtils.isEmpty(model.getCity())) {
                addressFullBuilder.append(", ");
                addressFullBuilder.append(model.getCity());
            }
            if (!TextUtils.isEmpty(addressFull.getCity())) {
                addressFullBuilder.append(", ");
                addressFullBuilder.append(addressFull.getCity());
            }
            if (!TextUtils.isEmpty(model.getZipCode())) {
                addressFullBuilder.append(", ");
                addressFullBuilder.append(model.getZipCode());
            }
            if (!TextUtils.isEmpty(addressFull.getCountry())) {
                addressFullBuilder.append(", ");
                addressFullBuilder.append(addressFull.getCountry());
            }
        } else{
            //Address inside Vietnam
            addressFullBuilder.append(model.getAddress() != null ? model.getAddress() : "");
            // Inside Vietnam the model supplies only the street line. Ward, district, city and
            // country come from addressFull in that order, so with an empty addressFull the result
            // is just the address.
            if (!TextUtils.isEmpty(addressFull.getWard())) {
                addressFullBuilder.append(", ");
                addressFullBuilder.append(addressFull.getWard());
            }
            if (!TextUtils.isEmpty(addressFull.getDistrict())) {
                addressFullBuilder.append(", ");
                addressFullBuilder.append(addressFull.getDistrict());
            }
            if (!TextUtils.isEmpty(addressFull.getCity())) {
                addressFullBuilder.append(", ");
                addressFullBuilder.append(addressFull.getCity());
            }
            // This country name comes from addressFull, not from the string resource that
            // generateAddressStringInsideVietnam uses, so it is left out when that field is empty.
            if (!TextUtils.isEmpty(addressFull.getCountry())) {
                addressFullBuilder.append(", ");
                addressFullBuilder.append(addressFull.getCountry());
            }
        }
        return addressFullBuilder.toString();
    }

    /**
     * ----------------------------------------------------------------------------------------------------------------
     * RESPONSES INTERFACE
     * ----------------------------------------------------------------------------------------------------------------
     * */
    public interface OnListISO3166ModelResponse{
        /**
         * Receives a list body exactly as the server sent it. An empty list still arrives here as
         * success.
         */
        void onSuccess(List<ISO3166Model> lstData);
        /**
         * Carries no cause. Null codes, transport failures, non-2xx statuses and missing bodies
         * all end up here alike.
         */
        void onError();
    }

    public interface OnISO3166ModelResponse{
        /**
         * Receives one model: a cached or fetched country match, a record looked up by code, or
         * the first entry of a list.
         */
        void onSuccess(ISO3166Model data);
        void onError();
    }

    public interface OnGetAddressFromCustomerProfileResponse{
        /**
         * Receives the body of getFromCustomerProfile, which that method has already checked to be
         * non-null.
         */
        void onSuccess(CustomerProfileAddressModel model);
        void onError();
    }

    public interface OnSaveAddressToProfileResponse{
        /**
         * Takes no argument; the body of the save reply is not passed on.
         */
        void onSuccess();
        void onError();
    }

    public interface OnGroupISO3166ModelResponse{
        /**
         * Called after the matching onSuccessOutsideVietnam or onSuccessInsideVietnam, with the
         * address joined into one string.
         */
        void onSuccess(String fullAddressStr);
        /**
         * Country and state from positions 0 and 1 of the zipped result. Either may be a blank
         * placeholder if its request came back unsuccessful.
         */
        void onSuccessOutsideVietnam(ISO3166Model countryModel, ISO3166Model cityModel);
        /**
         * City, district and ward in zip order. Any of them may be a blank placeholder.
         */
        void onSuccessInsideVietnam(ISO3166Model cityModel, ISO3166Model districtModel, ISO3166Model wardModel);
        /**
         * Raised when the zipped requests fail. A null model passed to loadFullAddress calls
         * nothing, so this is not raised then.
         */
        void onError();
    }
}
