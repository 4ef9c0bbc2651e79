/*
 * Each CollectionItemsRequest set on itemsRequest is turned by switchMap into a fresh
 * LivePagedListBuilder. Its data source fetches pages of PAGE_SIZE items for the current shop and
 * collection. setCollectionId and setListSegment have to be called before loading, because every
 * request reads those fields. getCollectionConfigAndItems fetches the config first and then issues
 * the first items request, and a sort change rebuilds the request with the stored filter. The
 * paging callbacks use postValue because they run on the io scheduler with no observeOn, while the
 * title and config handlers use setValue.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.collection.CollectionConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.collection.CollectionItemsRequest;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection screen data: title, config (menu and filter options), and the items paged by
 * PAGE_SIZE with the chosen sort and filter. getRefreshState follows the first page (FAILED when
 * it is empty), getNetworkState the later ones; getTotalItemsCount counts the items loaded.
 */
public class CollectionViewModel extends BaseViewModel {
    /**
     * Used both as the page size requested and as the last-page test: a page with fewer than 20
     * items stops further loads.
     */
    private static final int PAGE_SIZE = 20;

    /** Sort keys in the order the sort sheet lists them. */
    public final String[] sortOptions = {"CREATE_DATE_DESC", "CREATE_DATE_ASC", "PRICE_ASC", "PRICE_DESC",
            "BEST_SELLING", "NAME_ASC", "NAME_DESC", "RATING_DESC", "RATING_ASC"};
    /** The same sorts as the server's "field,dir" values. */
    private static final String[] SORT_VALUES = {"createdDate,desc", "createdDate,asc", "price,asc", "price,desc",
            "bestSelling,desc", "name,asc", "name,desc", "rating,desc", "rating,asc"};

    private long collectionId;
    private List<Long> listSegment;
    /**
     * Holds a SORT_VALUES entry; it stays null until a sort is picked, so the first load sends a
     * request with a null sort.
     */
    private String selectedSort;
    /**
     * The last filter chosen on this screen; it is reused by every reload, so a sort change keeps
     * the filter.
     */
    private CollectionConfigModel.FilterOptions filterConfig;

    private final MutableLiveData<MutableLiveDataEvent<String>> liveDataCollectionTitle = new MutableLiveData<>();
    private final MutableLiveData<Boolean> liveDataErrorUnHandle = new MutableLiveData<>();
    private final MutableLiveData<MutableLiveDataEvent<CollectionConfigModel>> liveDataCollectionConfig = new MutableLiveData<>();
    private final MutableLiveData<CollectionConfigModel.FilterOptions> liveDataFilterConfig = new MutableLiveData<>();
    private final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    private final MutableLiveData<NetworkState> refreshState = new MutableLiveData<>();
    private final MutableLiveData<Integer> totalItemsCount = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showHideSort = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showHideSortSelected = new MutableLiveData<>();
    private final MutableLiveData<CollectionItemsRequest> itemsRequest = new MutableLiveData<>();
    /**
     * switchMap drops the previous PagedList when a new request arrives. Each getCollectionItems
     * call therefore restarts paging from page 0 with a new ItemsSource and a fresh loaded
     * counter.
     */
    private final LiveData<PagedList<GSProductModel>> liveDataCollectionItems = Transformations.switchMap(itemsRequest,
            request -> new LivePagedListBuilder<>(new ItemsSourceFactory(request),
                    new PagedList.Config.Builder().setPageSize(PAGE_SIZE).setInitialLoadSizeHint(PAGE_SIZE).setEnablePlaceholders(false).build())
                    .build());

    private long storeId() {
        // Reads the shop id from the mobile theme config on every request, so that config must be
        // loaded before any call here.
        return GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public void setListSegment(List<Long> listSegment) {
        this.listSegment = listSegment;
    }

    public void getCollectionTitle() {
        disposable.add(GoSellApi.getGoSellService().getCollectionDetail(collectionId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(response -> {
                    // An unsuccessful response or an empty body posts nothing and leaves the title
                    // as it was; only a thrown error is reported, through liveDataErrorUnHandle.
                    if (response.isSuccessful() && response.body() != null) {
                        liveDataCollectionTitle.setValue(new MutableLiveDataEvent<>(response.body().getName()));
                    }
                }, e -> liveDataErrorUnHandle.setValue(true)));
    }

    /**
     * Loads the config, then the items with it; a failed config still loads the items.
     */
    public void getCollectionConfigAndItems() {
        disposable.add(GoSellApi.getGoSellService().getCollectionConfig(storeId(), collectionId, AppUtils.getUserChangedLang())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(response -> {
                    // A non-2xx response gives a null config, which observers receive in an event
                    // just as they do after a thrown error.
                    CollectionConfigModel config = response.isSuccessful() ? response.body() : null;
                    liveDataCollectionConfig.setValue(new MutableLiveDataEvent<>(config));
                    // The items are filtered by the stored filterConfig, which is null on a first
                    // load.
                    getCollectionItems(config, filterConfig);
                }, e -> {
                    liveDataCollectionConfig.setValue(new MutableLiveDataEvent<>(null));
                    getCollectionItems(null, filterConfig);
                }));
    }

    /**
     * Starts a new paged list for the current sort and the given filter.
     */
    public void getCollectionItems(CollectionConfigModel config, CollectionConfigModel.FilterOptions filter) {
        CollectionItemsRequest request = new CollectionItemsRequest();
        request.sort = selectedSort;
        request.segmentIds = listSegment;
        if (filter != null) {
            // A bound below 0 is sent as null, so -1 from the filter sheet means no bound; for
            // example, priceFrom 0 and priceTo -1 send minPrice 0 and no maxPrice.
            request.minPrice = filter.getPriceFrom() >= 0 ? filter.getPriceFrom() : null;
            request.maxPrice = filter.getPriceTo() >= 0 ? filter.getPriceTo() : null;
            // Only branch ids are sent; branchIds stays null rather than empty when no branch is
            // given.
            if (filter.getBranch() != null && !filter.getBranch().isEmpty()) {
                request.branchIds = new ArrayList<>();
                for (CollectionConfigModel.Branch branch : filter.getBranch()) {
                    request.branchIds.add(branch.getId());
                }
            }
            request.units = filter.getUnit();
            request.promotions = filter.getPromotion();
            request.variations = filter.getVariation();
        }
        // Setting a value, even an identical one, triggers the switchMap above and rebuilds the
        // list, which is how a sort change forces a reload.
        itemsRequest.setValue(request);
    }

    public void setSelectedSortOption(int position) {
        // position must be 0 to 8; any other value throws ArrayIndexOutOfBoundsException before
        // anything changes.
        selectedSort = SORT_VALUES[position];
        showHideSortSelected.setValue(true);
        getCollectionItems(null, filterConfig);
    }

    public CollectionConfigModel.FilterOptions getFilterConfig() {
        return filterConfig;
    }

    public void setFilterConfig(CollectionConfigModel.FilterOptions filterConfig) {
        this.filterConfig = filterConfig;
        // Only stores and publishes the filter; the items are not reloaded here, so
        // getCollectionItems has to be called as well to apply it.
        liveDataFilterConfig.setValue(filterConfig);
    }

    public LiveData<MutableLiveDataEvent<String>> getLiveDataCollectionTitle() {
        return liveDataCollectionTitle;
    }

    public LiveData<Boolean> getLiveDataErrorUnHandle() {
        return liveDataErrorUnHandle;
    }

    public LiveData<MutableLiveDataEvent<CollectionConfigModel>> getLiveDataCollectionConfig() {
        return liveDataCollectionConfig;
    }

    public LiveData<CollectionConfigModel.FilterOptions> getLiveDataFilterConfig() {
        return liveDataFilterConfig;
    }

    public LiveData<PagedList<GSProductModel>> getLiveDataCollectionItems() {
        return liveDataCollectionItems;
    }

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public LiveData<NetworkState> getRefreshState() {
        return refreshState;
    }

    public LiveData<Integer> getTotalItemsCount() {
        return totalItemsCount;
    }

    public LiveData<Boolean> getShowHideSortLiveData() {
        return showHideSort;
    }

    public LiveData<Boolean> getShowHideSortSelectedLiveData() {
        return showHideSortSelected;
    }

    /**
     * Holds one request, and every ItemsSource created from it, for example after an invalidation,
     * reuses the same sort and filters.
     */
    private class ItemsSourceFactory extends DataSource.Factory<Integer, GSProductModel> {
        private final CollectionItemsRequest request;

        ItemsSourceFactory(CollectionItemsRequest request) {
            this.request = request;
        }

        @NonNull
        @Override
        public DataSource<Integer, GSProductModel> create() {
            return new ItemsSource(request);
        }
    }

    /**
     * Pages keyed by page number from 0; a short page ends the list.
     */
    private class ItemsSource extends PageKeyedDataSource<Integer, GSProductModel> {
        private final CollectionItemsRequest request;
        /**
         * Running count of items fetched by this source, published as totalItemsCount; each new
         * source starts again at 0.
         */
        private int loaded;

        ItemsSource(CollectionItemsRequest request) {
            this.request = request;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, GSProductModel> callback) {
            refreshState.postValue(NetworkState.LOADING);
            // Requests page 0; loadAfter continues from key 1.
            disposable.add(GoSellApi.getGoSellService().getCollectionItems(storeId(), collectionId, request, 0, PAGE_SIZE)
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        // A non-2xx response is treated as an empty page, so it ends the list and
                        // sets refreshState to the "Get no item" error.
                        List<GSProductModel> items = response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>();
                        loaded = items.size();
                        totalItemsCount.postValue(loaded);
                        showHideSort.postValue(!items.isEmpty());
                        refreshState.postValue(items.isEmpty() ? NetworkState.error("Get no item") : NetworkState.LOADED);
                        // The previous key is always null; the next key is 1 only after a full
                        // page. For example, 20 items lead to a request for page 1, while 7 items
                        // end paging.
                        callback.onResult(items, null, items.size() < PAGE_SIZE ? null : 1);
                    }, e -> refreshState.postValue(NetworkState.error(e.getMessage()))));
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, GSProductModel> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, GSProductModel> callback) {
            int page = params.key;
            networkState.postValue(NetworkState.LOADING);
            disposable.add(GoSellApi.getGoSellService().getCollectionItems(storeId(), collectionId, request, page, PAGE_SIZE)
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        List<GSProductModel> items = response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>();
                        // Accumulates over pages, so totalItemsCount counts everything loaded: 20
                        // + 20 + 5 gives 45.
                        loaded += items.size();
                        totalItemsCount.postValue(loaded);
                        networkState.postValue(NetworkState.LOADED);
                        // Same short-page rule as loadInitial: a page of 20 asks for page + 1
                        // next, and fewer ends paging.
                        callback.onResult(items, items.size() < PAGE_SIZE ? null : page + 1);
                    }, e -> networkState.postValue(NetworkState.error(e.getMessage()))));
        }
    }
}
